/*
 * Static helpers that wire Android views to view models and app objects. They set adapters on
 * lists, pagers and spinners, and forward text, focus, click and selection events to view-model or
 * activity methods. They also load images into ImageViews with Picasso. The image loaders look up
 * a file name by id in DictionaryRepository and try a local copy under a dbimages folder, in the
 * external storage path or the internal one when that is empty, before falling back to a remote
 * load. The animated category list shares a one-element array between its listeners so only one
 * group stays expanded. That list is briefly disabled while its first group opens after a delay.
 */
package com.seltavik.ld.dict.archit.binding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.dict.activity.HorsePowerWattCal;
import com.seltavik.ld.dict.archit.adapter.ExpandableGroupAdapter;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.viewmodel.CableSizeViewModel;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorViewModel;
import com.seltavik.ld.dict.archit.viewmodel.CategoryViewModel;
import com.seltavik.ld.dict.archit.viewmodel.EventViewModel;
import com.seltavik.ld.dict.archit.viewmodel.EventsViewModel;
import com.seltavik.ld.dict.archit.viewmodel.ForceViewModel;
import com.seltavik.ld.dict.archit.viewmodel.ListDataSource;
import com.seltavik.ld.dict.archit.viewmodel.PeopleViewModel;
import com.seltavik.ld.dict.archit.viewmodel.TopicListViewModel;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.util.ExpandableListViewAnimated;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class BindingAdapters {

    public static void bindFocusChange(EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Forwards only non-null values to the view model, so a null binding value never clears the
     * search. The EditText argument is not read.
     */
    public static void bindSearchText(EditText editText, EventViewModel eventViewModel, String searchValue) {
        System.out.println("search Value onTextChange BindingAdapter : " + searchValue);
        if (searchValue != null) {
            eventViewModel.onSearchTextChanged(searchValue);
        }
    }


    /**
     * Same null guard as the search binding: a null value leaves the calculator view model
     * untouched, and the EditText is not read.
     */
    public static void bindTextValue(EditText editText, CalculatorViewModel calculatorViewModel, String value) {
        if (value != null) {
            calculatorViewModel.onValueChanged(value);
        }
    }

    public static void bindBoldText(TextView textView, Boolean isBold) {
        // The bold branch keeps the current typeface and adds the bold style. The normal branch
        // builds a new typeface from the current one with NORMAL style, which drops a bold style
        // set earlier.
        if (isBold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        } else {
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
        }
    }

    public static void bindPagerAdapter(ViewPager pager, EventsViewModel eventViewModel) {
        pager.setAdapter(eventViewModel.getPagerAdapter());
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * Selection is reset to the top. Group clicks are consumed by ignoreGroupClick, so tapping a
     * header never toggles it, and groups open only through expandGroups.
     */
    public static void bindExpandableAdapter(ExpandableListView listView, Context context, ArrayList<String> group, ArrayList<String> children) {
        System.out.println(" show first set android:adapterLargeImage" + group.size() + "  , " + children.size());

        listView.setAdapter(new ExpandableGroupAdapter((Activity) context, group, children));
        listView.setSelection(0);
        listView.setOnGroupClickListener(BindingAdapters::ignoreGroupClick);
    }

    /**
     * Expands groups 0 to groups-1, so zero or a negative count expands nothing.
     */
    public static void expandGroups(ExpandableListView listView, int groups) {
        for (int i = 0; i < groups; i++) {
            System.out.println(" show Adapter expand for group :- " + listView.expandGroup(i));
            listView.expandGroup(i);
        }
    }

    public static void bindListAdapter(ListView listView, ListDataSource dataSource) {
        listView.setAdapter(dataSource.getListAdapter());
    }

    /**
     * Resolves the image name for the id and loads it from the local dbimages file with network
     * disabled when that file exists, otherwise from the remote base plus the name. On success the
     * view is shown and enabled; when every source fails, or the name is null or empty, it is
     * hidden and disabled. Example: name a.png with an empty external path is looked for at the
     * internal storage path + /dbimages/a.png.
     */
    public static void loadImageById(ImageView imageView, final int imageId) {
        Context context = imageView.getContext();
        System.out.println("image id : - " + imageId);
        final String imageName = DictionaryRepository.getInstance().getImageName(imageId);
        System.out.println("image name :- " + imageName);
        String imageDir = "";

            // An empty external path means the internal one is used instead. The folder path is
            // built even when no name comes back.
            imageDir = AppPrefs.getExternalStoragePath(context);
            if (imageDir.equalsIgnoreCase("")) {
                imageDir = AppPrefs.getInternalStoragePath(context);
            }
            imageDir = imageDir + "/dbimages/";

        if (imageName != null && !imageName.equalsIgnoreCase("")) {
            final File file = new File(imageDir + imageName);
            // Final copy of the view so the anonymous callbacks can reach it.
            final ImageView image = imageView;
            if (file.exists()) {
                // The OFFLINE policy keeps Picasso off the network for this file load. If that
                // load fails, onError below retries from the remote source.
                Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        image.setVisibility(View.VISIBLE);
                        image.setEnabled(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Remote retry for a local file that failed to load; the placeholder shows
                        // while it loads.
                        String url = "https://storage.googleapis.com/example_bucket/";
                        if (url != null && !url.equalsIgnoreCase("")) {
                            Picasso.get().load(url + imageName).placeholder(R.drawable.default_image).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    image.setVisibility(View.VISIBLE);
                                    image.setEnabled(true);
                                }

                                @Override
                                public void onError(Exception e) {
                                    image.setVisibility(View.GONE);
                                    image.setEnabled(false);
                                    Log.v("Picasso", "Could not fetch image" + imageName);
                                }
                            });
                        }
                    }
                });
            } else {
                // No local file, so the load goes straight to the remote source; the check before
                // the print only gates a log line.
                String url = "https://storage.googleapis.com/example_bucket/";
                if (!url.equalsIgnoreCase("")) {
                    System.out.println("pageno setpage  instantiateItem :- " + imageName);
                }
                Picasso.get().load(url + imageName).placeholder(R.drawable.default_image).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        image.setVisibility(View.VISIBLE);
                        image.setEnabled(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        image.setVisibility(View.GONE);
                        image.setEnabled(false);
                        Log.v("Picasso", "Could not fetch image" + imageName);
                    }
                });
            }
        } else {
            // No name for this id: hide and disable the view without starting any load.
            imageView.setVisibility(View.GONE);
            imageView.setEnabled(false);
        }
    }

    /**
     * Same lookup and load order as loadImageById, but every failure path keeps the view visible
     * and enabled and shows R.drawable.default_image instead of hiding it, so the view never drops
     * out of the layout.
     */
    public static void loadImageByIdWithFallback(ImageView imageView, final int imageId) {
        Context context = imageView.getContext();
        System.out.println("image id : - " + imageId);
        final String imageName = DictionaryRepository.getInstance().getImageName(imageId);
        System.out.println("image name :- " + imageName);
        String imageDir = "";

            imageDir = AppPrefs.getExternalStoragePath(context);
            if (imageDir.equalsIgnoreCase("")) {
                imageDir = AppPrefs.getInternalStoragePath(context);
            }
            imageDir = imageDir + "/dbimages/";

        if (imageName != null && !imageName.equalsIgnoreCase("")) {
            final File file = new File(imageDir + imageName);
            final ImageView image = imageView;
            if (file.exists()) {
                Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        image.setVisibility(View.VISIBLE);
                        image.setEnabled(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        String url = "https://storage.googleapis.com/example_bucket/";
                        if (url != null && !url.equalsIgnoreCase("")) {
                            Picasso.get().load(url + imageName).placeholder(R.drawable.default_image).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    image.setVisibility(View.VISIBLE);
                                    image.setEnabled(true);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // Unlike loadImageById, a failed remote retry leaves the
                                    // default image showing and the view enabled.
                                    image.setVisibility(View.VISIBLE);
                                    image.setImageResource(R.drawable.default_image);
                                    image.setEnabled(true);
                                    Log.v("Picasso", "Could not fetch image" + imageName);
                                }
                            });
                        }
                    }
                });
            } else {
                String url = "https://storage.googleapis.com/example_bucket/";
                if (!url.equalsIgnoreCase("")) {
                    System.out.println("pageno setpage  instantiateItem :- " + imageName);
                }
                Picasso.get().load(url + imageName).placeholder(R.drawable.default_image).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        image.setVisibility(View.VISIBLE);
                        image.setEnabled(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.default_image);
                        image.setEnabled(true);
                        Log.v("Picasso", "Could not fetch image" + imageName);
                    }
                });
            }
        } else {
            // A missing name shows the default image rather than hiding the view.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.default_image);
            imageView.setEnabled(true);
        }
    }

    /**
     * Loads only for a non-null, non-empty url, so otherwise the view keeps whatever it showed
     * before. Only success touches visibility; on error the placeholder stays and the failure is
     * logged.
     */
    public static void loadImageByUrl(ImageView imageView, final String url) {
        if (url != null && !url.equalsIgnoreCase("")) {
            Picasso.get().load(url).placeholder(R.drawable.default_image).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setEnabled(true);
                }

                @Override
                public void onError(Exception e) {
                    Log.v("Picasso", "Could not fetch image" + url);
                }
            });
        }
    }

    public static void bindSpinnerAdapter(Spinner spinner, CableSizeViewModel cableSizeViewModel) {
        spinner.setAdapter(cableSizeViewModel.getSpinnerAdapter());
    }

    /**
     * Items and entries come from two different adapters of the same view model. Binding both to
     * one spinner leaves only the adapter set last.
     */
    public static void bindSpinnerItems(Spinner spinner, PeopleViewModel peopleViewModel) {
        spinner.setAdapter(peopleViewModel.getItemsAdapter());
    }

    public static void bindSpinnerEntries(Spinner spinner, PeopleViewModel peopleViewModel) {
        spinner.setAdapter(peopleViewModel.getEntriesAdapter());
    }

    /**
     * Passes the selected position to the activity's unit-label setter; a cleared selection is
     * ignored.
     */
    public static void bindSpinnerSelection(Spinner spinner, HorsePowerWattCal powerWattCal) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                powerWattCal.setUnitLabel(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Notifies the view model on every edit without passing the text, so the view model gets only
     * the signal that the input changed.
     */
    public static void bindTextWatcher(EditText view, ForceViewModel viewModel){
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                viewModel.onInputChanged();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sets the category adapter. When the adapter has groups, the list is disabled and, after 300
     * ms, group 0 expands with animation and the list is re-enabled, so taps cannot interleave
     * with the opening animation. An empty adapter is neither disabled nor expanded.
     */
    public static void bindAnimatedList(ExpandableListViewAnimated list, CategoryViewModel mainViewModel) {
        list.setAdapter(mainViewModel.getExpandableAdapter());

        if (mainViewModel.getExpandableAdapter().getGroupCount() > 0) {
            list.setEnabled(false);
            new Handler().postDelayed(() -> restoreList(list), 300);
        }

        // keeps only one group expanded at a time
        int[] lastExpanded = {0};
        // The array starts at 0 because restoreList opens group 0 first.
        list.setOnGroupExpandListener(groupPosition -> collapseOthers(lastExpanded, list, groupPosition));
        // Group taps are animated here and consumed, so the list's own expand and collapse does
        // not also run.
        list.setOnGroupClickListener((parent, view, groupPosition, id) -> toggleGroup(list, parent, view, groupPosition, id));
        list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClicked(mainViewModel, parent, v, groupPosition, childPosition, id));

    }

    private static void restoreList(ExpandableListViewAnimated list) {
        list.expandGroupWithAnimation(0);
        list.setEnabled(true);
    }

    /**
     * Collapses the last recorded group when a different one expands, then records the new
     * position. Example: group 0 open, group 2 expands, so group 0 collapses and the stored value
     * becomes 2. Re-expanding the recorded group collapses nothing.
     */
    private static void collapseOthers(int[] lastExpanded, ExpandableListViewAnimated list, int groupPosition) {
        if (groupPosition != lastExpanded[0]) {
            list.collapseGroup(lastExpanded[0]);
        }
        lastExpanded[0] = groupPosition;
    }

    private static boolean toggleGroup(ExpandableListViewAnimated list, ExpandableListView parent, android.view.View v, int groupPosition, long id) {
        if (list.isGroupExpanded(groupPosition)) {
            list.collapseGroupWithAnimation(groupPosition);
        } else {
            list.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }

    /**
     * Returns false, so the child click is not marked as handled and the list's default
     * child-click handling still runs.
     */
    private static boolean onChildClicked(CategoryViewModel mainViewModel, ExpandableListView parent, android.view.View v, int groupPosition, int childPosition, long id) {
        mainViewModel.onChildClick(groupPosition, childPosition);

        return false;
    }

    public static void bindItemClick(ListView list, TopicListViewModel mainViewModel) {
        list.setOnItemClickListener((parent, view, position, id) -> onItemClicked(mainViewModel, parent, view, position, id));
    }

    /**
     * Opens the detail for the tapped position; parent, view and id are not used.
     */
    private static void onItemClicked(TopicListViewModel mainViewModel, AdapterView parent, android.view.View view, int position, long id) {
        mainViewModel.openDetail(position);
    }

    /**
     * Consumes every group click, so headers of lists set up by bindExpandableAdapter cannot be
     * toggled by tapping.
     */
    private static boolean ignoreGroupClick(ExpandableListView list, android.view.View v, int groupPosition, long id) {
        return true;
    }
}
