/*
 * Gives live term search with a paywall and ad gating on opening results. Each keystroke runs a
 * repository search of up to maxResults entries and rebuilds the result list. A result tap goes
 * through onResultClick, which may show an interstitial ad. openTermDetail then either asks for
 * premium or a rewarded video, or opens TermsDetailActivity with the list of ids the user may
 * browse. The ad callbacks onRewarded and onAdClosed come back into this flow using the saved
 * selectedPosition and the current search text.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.adapter.SearchResultAdapter;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.binding.SearchBaseBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.listeners.DialogCallback;

import java.util.ArrayList;

public class SearchActivity extends NavigationHomeActivity implements AdCallback, DialogCallback {

    private SearchBaseBinding binding;
    private ArrayList<Quote> results;
    private ProgressDialog progressDialog;
    /**
     * selectedPosition is kept so the ad callbacks know which result to open after an interstitial
     * or rewarded video.
     */
    private int selectedPosition = 0;
    /**
     * maxResults caps the number of rows each repository search returns.
     */
    private final int maxResults = 200;
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // Without a completed launch (launchState 0), the activity sends the user to the splash
        // screen and returns before any view is bound.
        if (SplashActivity.launchState == 0){
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        setupNavigationWithoutView("Search", null, null, true);
        binding.searchEditText.requestFocus();
        binding.resultsRecyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        binding.resultsRecyclerView.setLayoutManager(linearLayoutManager);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.loadingData));
        progressDialog.setCancelable(false);

        fromPage = getIntent().getStringExtra("fromPage");
        // fromPage defaults to an empty string when the extra is missing, so it is never null.
        if (fromPage == null) fromPage = "";

        binding.contributeButton.setOnClickListener((view -> openContribute(view)));

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change runs a new synchronous search on the trimmed text. An empty or
                // whitespace-only box just hides the list.
                if (binding.searchEditText.getText().toString().trim().length() > 0)
                    search(binding.searchEditText.getText().toString().trim());
                else {
                    binding.resultsRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.searchEditText.requestFocus();


    }

    private void openContribute(View view){
        Intent intent = new Intent(this, ContributeActivity.class);
        intent.putExtra("wordName", binding.searchEditText.getText().toString());
        intent.putExtra("fromPage", "Search Page");
        startActivity(intent);
    }

    private void search(String wordKey) {

        // For one specific app package, the search is limited to the category stored in
        // preferences.
        if (getPackageName().equalsIgnoreCase("com.ma.ld.dict.ingredients")){
            int selectedCat = AppPrefs.getSelectedCategory(this);
            results = DictionaryRepository.getInstance().searchTermsInCategory(wordKey, selectedCat, maxResults);
        }else{
            results = DictionaryRepository.getInstance().searchTerms(wordKey, maxResults);
        }

        // An empty result shows the no-results text and hides the list. Otherwise a new adapter is
        // built and given the query to mark matches.
        if (results.size() == 0) {
            binding.noResultsText.setVisibility(View.VISIBLE);
            binding.resultsRecyclerView.setVisibility(View.GONE);
        } else {
            binding.noResultsText.setVisibility(View.GONE);
            binding.resultsRecyclerView.setVisibility(View.VISIBLE);
            SearchResultAdapter adapter = new SearchResultAdapter(this, results, wordKey, ((view, position) -> onResultClick(view, position)));
            binding.resultsRecyclerView.setAdapter(adapter);
        }
    }

    private void onResultClick(View view, int position){
        selectedPosition = position;
        // The click counter is kept in preferences, so it carries over between visits.
        int clickCount = AppPrefs.getResultClickCount(this);
        clickCount++;
        AppPrefs.setResultClickCount(this, clickCount);
        // Non-premium users see an interstitial every fifth result click
        if ( ! AppPrefs.isPremiumUser(this) && AppPrefs.getResultClickCount(this) >= 5 ) {
            if (showInterstitialAd(this))
                AppPrefs.setResultClickCount(this, 0);
            else
                openTermDetail(selectedPosition);
        } else {
            openTermDetail(selectedPosition);
        }
    }

    private void openTermDetail(int position){
        // Full access means the user is premium or the current time is still before the stored
        // unlock time.
        boolean hasFullAccess = !(!AppPrefs.isPremiumUser(this) && System.currentTimeMillis() >= AppPrefs.getUnlockTime(this));
        // Without full access, a result not flagged free (freeFlag not 1) brings up the choice
        // between going premium and watching a rewarded video.
        if (!hasFullAccess && results.get(position).getFreeFlag() != 1) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.go_bepro_or_watch_video)).setTitle(Html.fromHtml("<b>" + getString(R.string.go_bepro_title) + "</b>")).setPositiveButton(getString(R.string.go_be_pro), (dialog, id) -> openPremium(dialog, id)).setNegativeButton(getString(R.string.watch_video), (dialog, id) -> watchRewardedVideo(dialog, id)).show();
        } else {
            ArrayList<Integer> filteredWordIDs = new ArrayList<>();
            // The detail screen gets every result id with full access, or only the free ones
            // without. Swiping there then never reaches a locked term.
            if (hasFullAccess){
                for (int i = 0; i < results.size(); i++) {
                    filteredWordIDs.add(results.get(i).getId());
                }
            }else{
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getFreeFlag() == 1) filteredWordIDs.add(results.get(i).getId());
                }
            }
            int selectedWordIdPosition = 0;
            // The loop finds the index of the tapped id inside the filtered list, keeping the last
            // match. For example, with results [7 free, 9 paid, 12 free] and no full access,
            // tapping 12 gives ids [7, 12] and termpos 1.
            for (int i = 0; i < filteredWordIDs.size(); i++) {
                if (filteredWordIDs.get(i) == results.get(position).getId()){
                    selectedWordIdPosition = i;
                }
            }

            // The keyboard is hidden before the detail screen opens.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

            Intent intent = new Intent(this, TermsDetailActivity.class);
            intent.putExtra("fromsearch", true);
            intent.putExtra("termpos", selectedWordIdPosition);
            intent.putExtra("showContributeIcon", true);
            intent.putExtra("wordIds", filteredWordIDs);
            intent.putExtra("catname", "Search Result");
            startActivity(intent);
        }
    }

    private void openPremium(DialogInterface dialog, int id) {
        // The premium screen opens only if the network check passes.
        if (AppHelper.checkNetwork(this, true, null)) {
            Intent i = new Intent(this, PremiumActivity.class);
            i.putExtra("title", "Term Premium");
            i.putExtra("fromPage", "Term Detail Page");
            startActivity(i);
        }
    }

    /**
     * Starts a rewarded video. onRewarded opens the saved position when the reward is granted.
     */
    private void watchRewardedVideo(DialogInterface d, int id) {
        showRewardedVideoAd(this);
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logSelectContent("Search Page", "Search Page Opened");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the inherited sessionFlag is set, it is cleared and the activity restarts itself
        // with its original intent.
        if (sessionFlag) {
            sessionFlag = false;
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the activity pauses.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Search Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRewarded(boolean result) {
        // A granted reward opens the result that was saved when the dialog appeared, ignoring the
        // lock once.
        if (result) openTermDetail(selectedPosition);
    }

    @Override
    public void onAdClosed(boolean result) {
        // After an ad closes with a true result, the current query is searched again to rebuild
        // the list, or the list stays hidden when the box is empty.
        if (result) {
            if (binding.searchEditText != null && binding.searchEditText.getText().toString().trim().length() > 0) {
                search(binding.searchEditText.getText().toString().trim());
            } else {
                binding.resultsRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
