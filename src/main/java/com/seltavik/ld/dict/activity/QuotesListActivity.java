/*
 * Shows the quotes for one category or subcategory, or the user's favourite quotes, and filters
 * them as the user types in the search box. onCreate reads the intent extras, then starts
 * DataLoadTask, which fills the shared quotes list in the background and hands it to showQuotes
 * once loading ends. The text watcher filters that same list and rebuilds the adapter with
 * highlighting on. Clearing the search box starts a fresh load instead of reusing the list.
 */
package com.seltavik.ld.dict.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.adapter.QuotesAdapter;
import com.seltavik.ld.dict.binding.QuotesListBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;

public class QuotesListActivity extends NavigationHomeActivity {

	private QuotesListBinding binding;
    private String subCatName, catName;
    private String searchText;
    /**
     * fromFavorites is set from the "fromPage"-style extra in onCreate and decides both the
     * toolbar title and which repository query DataLoadTask runs.
     */
    private boolean firstLoad=true, fromFavorites=false;
    private int searchLength;
    /**
     * quotes holds the full list written by DataLoadTask; filteredQuotes is rebuilt from it on
     * every non-empty keystroke.
     */
    private ArrayList<Quote> quotes,filteredQuotes;
    private int catId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotes_list);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        subCatName = getIntent().getStringExtra("subcatname");
        catName = getIntent().getStringExtra("catname");
        fromFavorites = getIntent().getBooleanExtra("fromFavPage",false);
        // Favourites get a fixed title, while category views use the category name passed in the
        // intent.
        if (fromFavorites) {
            setupNavigationWithoutView("EduBank", null, null, true);
        } else {
            setupNavigationWithoutView(catName, null, null, true);
        }

        new DataLoadTask().execute();
        // Reading catId after the task starts still works, because onPostExecute runs on the main
        // thread and so cannot run before onCreate returns.
        catId=AppState.getInstance().getSelectedCategoryId();
        System.out.println("cat id "+catId);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchText = binding.searchEditText.getText().toString().trim();
				searchLength = searchText.trim().length();
                    // A query that is only whitespace counts as empty, because it is trimmed
                    // before its length is taken.
                    if (searchLength > 0) {
                        filteredQuotes = new ArrayList<>();
                        for (int i = 0; i < quotes.size(); i++) {
                            if (searchLength > 0) {
                                // A quote matches if its name starts with the query or has a word
                                // starting with it, ignoring case. For example, "lo" matches "Love
                                // wins" and "All love" but not "Glow". The length check skips
                                // names shorter than the query.
                                if (searchLength <= quotes.get(i).getName().length() && (quotes.get(i).getName().toLowerCase().startsWith(searchText.toLowerCase()) || quotes.get(i).getName().toLowerCase().contains(" " + searchText.toLowerCase()))) {
                                    filteredQuotes.add(quotes.get(i));
                                } else if (searchLength <= quotes.get(i).getAuthor().length() && (quotes.get(i).getAuthor().toLowerCase().startsWith(searchText.toLowerCase()) || quotes.get(i).getAuthor().toLowerCase().contains(" " + searchText.toLowerCase()))) {
                                    filteredQuotes.add(quotes.get(i));
                                }
                            }
                        }
                        showQuotes(filteredQuotes, true, searchText);
                        if (filteredQuotes.size() == 0) {
                            binding.noResultsText.setVisibility(View.VISIBLE);
                        } else {
                            binding.noResultsText.setVisibility(View.GONE);
                        }

                    }else {
                        binding.noResultsText.setVisibility(View.GONE);
                        new DataLoadTask().execute();
                    }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


    }

    /**
     * Each call builds a new adapter, so a filter or reload replaces the whole list. The highlight
     * flag and search text decide how the adapter marks matches.
     */
    private void showQuotes(ArrayList<Quote> quotes, boolean highlight, String searchText) {
        QuotesAdapter adapter = new QuotesAdapter(this, quotes, highlight, searchText, catId,((view, position) -> onQuoteClick(view, position)));
        binding.quotesRecyclerView.setAdapter(adapter);
    }

    private static void onQuoteClick(View view, int position) {
    }
    /**
     * The dialog is created and set up when the task is built, so it exists before onPreExecute
     * shows it.
     */
    class DataLoadTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressDialog = new ProgressDialog(QuotesListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);

        DataLoadTask() {
            progressDialog.setMessage(getResources().getString(R.string.loadingData));
            // Being non-cancelable, the dialog blocks input until onLoadFinished cancels it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Favourites are loaded by the stored ids. Otherwise the repository setting decides
            // whether the category name is used along with the subcategory name.
            if(fromFavorites){
                ArrayList<Integer> favQuotesIds=AppState.getInstance().getFavoriteQuoteIds();
                quotes = DictionaryRepository.getInstance().getQuotesByIds(favQuotesIds);
            }else {
                if (DictionaryRepository.getInstance().usesCategoryFilter()){
                    quotes = DictionaryRepository.getInstance().getQuotesByCategory(catName,subCatName);
                }else{
                    quotes = DictionaryRepository.getInstance().getQuotesBySubCategory(subCatName);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            onLoadFinished(s);
        }

        protected void onLoadFinished(String s) {
            super.onPostExecute(s);
            progressDialog.cancel();
            // The full list is shown with no highlighting and an empty search string.
            showQuotes(quotes, false, "");
        }
    }

}
