/*
 * Lists the user's favourite words in a single-column RecyclerView. The words are built by looking
 * up AppState's favourite ids in DictionaryRepository. When the network is up, the user is signed
 * in to Edubank and no sync has finished yet, a sync service is queued and its listener reloads
 * the list on the UI thread when it ends. showFavourites either builds a new adapter or, with no
 * favourites and no sync showing, toasts and closes the screen. Opening a word starts
 * TermsDetailActivity for result 3121, and returning reloads the list. Deleting asks first, then
 * removes the word and reloads at the saved scroll position.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltavik.ld.dict.adapter.FavoritesAdapter;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.binding.FavoritesBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.listeners.EdubankSyncListener;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.services.SyncEdubankWithFirebaseService;

import java.util.ArrayList;

public class FavoritesActivity extends NavigationHomeActivity {

	private FavoritesBinding binding;
	private GridLayoutManager layoutManager;
	/**
	 * -1 means no position to restore; it is set just before the adapter is rebuilt after opening
	 * or deleting an item.
	 */
	private int scrollPosition = -1;
	private String pageSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppHelper.setUncaughtExceptionHandler();
		if (SplashActivity.launchState == 0) {
			AppHelper.openSplashIfNeeded(this);
			finish();
			return;
		}
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_favorites);
		// The "fromPage" value is only used for the onStart analytics call, so a missing extra
		// becomes an empty string.
		pageSource = getIntent().getStringExtra("fromPage");
		loadBannerAd(this, R.id.adViewLayout, R.id.adView);
		if(pageSource == null)
			pageSource = "";
		binding.navigationLayout.navigationView.setNavigationItemSelectedListener(this);
		isRootScreen = false;

		// A sync about to run shows its indicator before the list is built, so an empty list waits
		// for the synced favourites instead of closing the screen.
		boolean syncing = AppHelper.checkNetwork(this, false, null) && AppPrefs.isEdubankSignedIn(this)
				&& !GlobalApplication.isEdubankSynced;
		binding.syncProgress.setVisibility(syncing ? View.VISIBLE : View.GONE);

		binding.favoritesList.setHasFixedSize(false);
		// A span count of 1 gives a plain vertical list while still allowing
		// findFirstVisibleItemPosition for scroll restoring.
		layoutManager = new GridLayoutManager(this, 1);
		binding.favoritesList.setLayoutManager(layoutManager);
		showFavourites(loadFavourites());

		if (syncing) {
			Intent service = new Intent(FavoritesActivity.this, SyncEdubankWithFirebaseService.class);
			EdubankSyncListener edubankSyncListener = new EdubankSyncListener() {
				@Override
				public void onSyncStarted() {
					System.out.println("Edubank sync start");
					FavoritesActivity activity = FavoritesActivity.this;
					if (activity != null)
						activity.runOnUiThread(this::showSyncProgress);
				}

				private void showSyncProgress() {
					if (binding.syncProgress != null)
						binding.syncProgress.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSyncCompleted() {
					System.out.println("Edubank sync Complete");
					// The flag is set only on success; after a failure it stays false, so a later
					// creation of this screen tries the sync again.
					GlobalApplication.isEdubankSynced = true;
					FavoritesActivity activity = FavoritesActivity.this;
					if (activity != null)
						activity.runOnUiThread(this::hideProgressAndRefresh);
				}

				private void hideProgressAndRefresh() {
					if (binding.syncProgress != null)
						binding.syncProgress.setVisibility(View.GONE);
					showFavourites(loadFavourites());
				}

				@Override
				public void onSyncFailed() {
					FavoritesActivity activity = FavoritesActivity.this;
					if (activity != null)
						activity.runOnUiThread(this::hideSyncProgress);
				}

				// Even on failure the list is reloaded, and with the progress now hidden an empty
				// result closes the screen.
				private void hideSyncProgress() {
					if (binding.syncProgress != null)
						binding.syncProgress.setVisibility(View.GONE);
					showFavourites(loadFavourites());
				}
			};
			SyncEdubankWithFirebaseService.enqueueWork(this, service, edubankSyncListener);
		} else {
			binding.syncProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The navigation title and drawer are set up again on each resume.
		setupNavigation(getString(R.string.favorite_txt), binding.toolbar, binding.drawerLayout, true, binding.navigationLayout.navigationView);
 	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showFavourites(loadFavourites());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3121) {
			System.out.println("Refresh page");
			showFavourites(loadFavourites());
		}
	}

	private ArrayList<Quote> loadFavourites() {
		ArrayList<Integer> wordIds = AppState.getInstance().getFavoriteWordIds();
		DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
		return dictionaryRepository.getWordsByIds(wordIds);
	}

	private void showFavourites(ArrayList<Quote> quotes) {
		// Example: with the sync indicator visible and zero favourites, an empty adapter is shown;
		// with it hidden and zero favourites, the toast appears and the activity finishes.
		if(binding.syncProgress.getVisibility() == View.VISIBLE || quotes.size() > 0) {
			FavoritesAdapter favoritesAdapter = new FavoritesAdapter(this,quotes, new FavoritesAdapter.FavoriteItemListener(){
				@Override
				public void onItemClick(View viewObject,final int possition) {
					// The list is disabled while the detail screen opens and is re-enabled 1200 ms
					// later by a Handler post.
					binding.favoritesList.setEnabled(false);
					new Handler().postDelayed(this::enableList, 1200);
					openTermDetail(quotes, possition);
					// The first visible row is saved so the list rebuilt after returning with code
					// 3121 scrolls back to it.
					scrollPosition = layoutManager.findFirstVisibleItemPosition();
				}

				private void enableList() {
					binding.favoritesList.setEnabled(true);
				}

				@Override
				public void onDeleteClick(View viewObject, final int possition) {
					new AlertDialog.Builder(FavoritesActivity.this)
					.setMessage(getString(R.string.delete_from_edubank_msg) + " " + quotes.get(possition).getName() + "?")
					.setPositiveButton(R.string.delete_text,(dialog,which) -> deleteFavourite(quotes, possition,dialog,which))
					.setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog,which))
					.show();
				}

				private void deleteFavourite(ArrayList<Quote> quotes, int possition, DialogInterface dialog, int which){
					// The id is removed from both AppState and AppHelper's store. If this was the
					// last favourite and no sync is showing, the reload closes the screen.
					AppState.getInstance().removeFavourite(quotes.get(possition).getId());
					AppHelper.removeWordFavourite(quotes.get(possition).getId());
					scrollPosition = layoutManager.findFirstVisibleItemPosition();
					showFavourites(loadFavourites());
				}

				private static void dismissDialog(DialogInterface dialog, int which){
					dialog.dismiss();
				}
			});
			binding.favoritesList.setAdapter(favoritesAdapter);
			try {
				if(scrollPosition != -1)
					binding.favoritesList.scrollToPosition(scrollPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// suggest user to sign up to edubank if not signed up
			if(!AppPrefs.isEdubankSignedIn(this) && AppPrefs.shouldPromptSignIn(this)){
				promptSignIn(true);
				AppPrefs.setPromptSignIn(this, false);
			}
		} else {
			AppHelper.showToast(this, getString(R.string.kContentNofavoritesWord), Toast.LENGTH_LONG);
			finish();
		}
	}

	/**
	 * The extras carry the tapped index ("termpos") and the ids of the list in display order
	 * ("wordIds"), so the index refers to that id list.
	 */
	private void openTermDetail(ArrayList<Quote> quotes, int possition) {
		Intent intent = new Intent(FavoritesActivity.this,TermsDetailActivity.class);
		intent.putExtra("fromFavPage", true);
		intent.putExtra("termpos", possition);
		ArrayList<Integer> wordIds = new ArrayList<>();
		for (int i = 0; i < quotes.size(); i++)
			wordIds.add(quotes.get(i).getId());
		intent.putExtra("wordIds", wordIds);
		startActivityForResult(intent, 3121);
	}

	@Override
	protected void onStart() {
		try {
			AppHelper.getInstance(this).onStart(this);
			// pageSource records which page opened favourites, defaulting to empty.
			AppHelper.getInstance(this).logSelectContent("Favorite Page", pageSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();

	}

	@Override
	protected void onStop() {
		try {
			// Tracking runs before AppHelper.onStop, and any exception is printed so
			// super.onStop() still runs.
			AppHelper.getInstance(this).trackAction("favorite Page");
			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

}
