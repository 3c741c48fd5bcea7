/*
 * Lists the quiz categories with a tick on each row and a select-all control, and pre-ticks the
 * rows whose names are held in AppState. On confirm, a background task writes the ticked names
 * back to AppState. The allSelected flag and the select-all image follow the rows: a row tap
 * clears them, then sets them again if every row is ticked. Confirming with no rows ticked keeps
 * the earlier AppState selection and shows a toast; otherwise the screen closes.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.dict.adapter.QuizListAdapter;
import com.seltavik.ld.dict.archit.model.CategoryItem;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;

public class Select_Categories extends Activity {

    private TextView labelView;
    private RelativeLayout selectAllLayout;
    private Button seekBarButton;
    private TextView quizButton;
    private TextView questionCountView;
    private ListView categoryListView;
    private ArrayList<CategoryItem> categories;
    private ArrayList<String> selectedNames;
    private ArrayList<String> quizTypes;
    private ArrayList<String> categoryNames;
    private boolean allSelected = false;
    private boolean selectionLocked = false;
    private QuizListAdapter adapter;
    private ImageView selectAllCheckbox;
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        boolean premium_user = prefs.getBoolean("ispremium", false);
        categoryListView = (ListView) findViewById(R.id.quizcategorylistview);
        quizButton = (TextView) findViewById(R.id.quizme);
        selectAllLayout = (RelativeLayout) findViewById(R.id.select_all);
        labelView = (TextView) findViewById(R.id.label);
        labelView.setTextColor(getResources().getColor(R.color.textColor));
        labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
        selectAllCheckbox = (ImageView) findViewById(R.id.chkboximg);
        seekBarButton = (Button) findViewById(R.id.seekbarbutton);
        seekBarButton.setVisibility(View.INVISIBLE);
        fromPage = getIntent().getStringExtra("fromPage");
        if (fromPage == null) {
            fromPage = "";
        }
        questionCountView = (TextView) findViewById(R.id.ques_numbers);

        // Under this package name the list depends on the stored food preference, with index 16
        // when none is stored; every other package gets the full list.
        if (getPackageName().equalsIgnoreCase("com.ma.ld.dict.ingredients")) {
            int catIndex = prefs.getInt("user_pref_food", 16);
            categories = DictionaryRepository.getInstance().getCategoryItemsByPreference(catIndex);
        } else {
            categories = DictionaryRepository.getInstance().getCategoryItems();
        }
        categoryNames = DictionaryRepository.getInstance().getAllCategoryNames();

        quizTypes = new ArrayList<String>();
        quizTypes.add(getString(R.string.multiple_answer));
        quizTypes.add(getString(R.string.knockout));
        adapter = new QuizListAdapter(Select_Categories.this, categories,
                false);
        categoryListView.setAdapter(adapter);

        selectAllLayout.setOnClickListener(view -> onSelectAllClick(view));
        categoryListView.setOnItemClickListener((parent, view, position, id) ->
                onCategoryItemClick(parent, view, position, id));

        quizButton.setOnClickListener(view -> onConfirmClick(view));

        restoreSelections();

    }

    private void onSelectAllClick(View view) {

        toggleSelectAll();
    }

    /**
     * Toggles the tapped row, then rescans the list. allChecked turns false at any unticked row,
     * so with rows ticked, ticked, unticked the select-all tick stays off.
     */
    private void onCategoryItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {

        CategoryItem item = categories.get(position);
        allSelected = false;
        selectAllCheckbox.setBackgroundResource(R.drawable.select_untick);
        if (item.isSelected() == true) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }
        Boolean allChecked = true;
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem itm = categories.get(i);
            if (itm.isSelected() == true) {
            } else
                allChecked = itm.isSelected();
        }

        if (allChecked == true) {
            allSelected = true;
            selectAllCheckbox.setBackgroundResource(R.drawable.select_tick);
        }
        // Redraws the rows so the changed tick shows.
        adapter.refresh();
    }

    private void onConfirmClick(View view) {

        new SaveCategoriesTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Flips allSelected and applies it to every row: a tap while all rows are ticked clears them
     * all, and any other tap ticks them all.
     */
    private void toggleSelectAll() {
        if (allSelected == true) {
            allSelected = false;
            setAllSelected(allSelected);
        } else {
            allSelected = true;
            setAllSelected(allSelected);
        }

        if (allSelected == true) {
            selectAllCheckbox.setBackgroundResource(R.drawable.select_tick);
        } else {
            selectAllCheckbox.setBackgroundResource(R.drawable.select_untick);
        }
    }

    private void setAllSelected(boolean allSelected) {
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            item.setSelected(allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For each row whose trimmed name is saved, runs the same toggle-and-rescan as a row tap.
     * Because it toggles rather than sets, the rows end up matching the saved set only when they
     * start unticked.
     */
    private void restoreSelections() {
        ArrayList<String> savedNames = AppState.getInstance().getSelectedCategories();
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            // The names are stored trimmed, so the item's name is trimmed to match.
            if (savedNames.contains(item.getName().trim())) {
                allSelected = false;
                selectAllCheckbox.setBackgroundResource(R.drawable.select_untick);
                if (item.isSelected() == true) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                Boolean allChecked = true;
                for (int j = 0; j < categories.size(); j++) {
                    CategoryItem itm = categories.get(j);
                    if (itm.isSelected() == true) {
                    } else
                        allChecked = itm.isSelected();
                }

                if (allChecked == true) {
                    allSelected = true;
                    selectAllCheckbox.setBackgroundResource(R.drawable.select_tick);
                }
                adapter.refresh();
            }
        }
    }

    /**
     * Collects and stores the selection off the UI thread while a progress dialog shows;
     * onPostExecute then either closes the screen or warns.
     */
    class SaveCategoriesTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Select_Categories.this,
                    null, getText(R.string.fetchData), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... params) {
            // Rebuilt on every run and read again in onPostExecute to choose the outcome.
            selectedNames = new ArrayList<String>();
            for (int i = 0; i < categories.size(); i++) {
                CategoryItem catItem = categories.get(i);
                if (catItem.isSelected() == true) {
                    // Names are trimmed so they match the trimmed lookup in restoreSelections.
                    selectedNames.add(catItem.getName().trim());
                }
            }
            // An empty selection is never stored, so AppState keeps its previous list.
            if (selectedNames.size() > 0) {
                AppState.getInstance().setSelectedCategories(selectedNames);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // for dismissed the progress dialog
            progressDialog.dismiss();
            // Finishing returns to the caller; the quiz menu reads the new selection in its
            // onResume.
            if (selectedNames.size() > 0) {
                finish();
            } else {
                Toast toast = Toast
                        .makeText(
                                getApplicationContext(),
                                (getResources().getString(R.string.select_category)),
                                Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
