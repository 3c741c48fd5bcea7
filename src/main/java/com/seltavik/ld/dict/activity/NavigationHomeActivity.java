/*
 * Gives the screens that use this activity a shared toolbar and navigation drawer, banner,
 * interstitial and rewarded-video ads, cross-promotion of other apps, and Google sign-in through
 * Firebase. onCreate reads the preferences and the local image folder but sets no layout, so the
 * drawer is wired only when setupNavigation or setupNavigationWithoutView is called after a layout
 * with a toolbar and drawer exists. Cross-app items come either from a sync service
 * (syncCrossAppData) or from a view-model callback. They are split into static more-app and flyer
 * lists that fill five drawer slots and, paced by a counter kept in preferences, may open a flyer
 * dialog. Sign-in starts an AuthUI screen with request code 2145. onActivityResult then stores the
 * user in preferences and Firestore and rebuilds the drawer header, and sign-out reverses that.
 * The ad objects, cross-app lists, intervals and image folder are static, so every instance of
 * this activity shares them.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.CalculatorsListActivity;
import com.seltavik.ld.dict.archit.ui.activities.CategoriesActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.archit.ui.activities.SelectCategoryForQuizActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.FeedItem;
import com.seltavik.ld.dict.model.CrossAppItem;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.listeners.DialogCallback;
import com.seltavik.ld.dict.listeners.EdubankSyncListener;
import com.seltavik.ld.dict.listeners.CrossAppSyncListener;
import com.seltavik.ld.dict.viewmodel.CrossAppViewModel;
import com.seltavik.ld.dict.services.SyncCrossAppFirebaseService;
import com.seltavik.ld.dict.services.SyncEdubankWithFirebaseService;
import com.firebase.ui.auth.AuthUI;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.seltavik.ld.dict.model.UserProfile;
import com.seltavik.ld.dict.model.AppCollectionItem;
import com.seltavik.ld.dict.model.FlyerRecord;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class NavigationHomeActivity extends AppCompatActivity
        implements SocialShareSheet.BottomSheetListener, NavigationView.OnNavigationItemSelectedListener {

    public boolean isActive = true;
    public static ArrayList<FeedItem> itemList;
    protected static boolean sessionFlag = false;
    protected static boolean sharedFlag = false;
    protected Boolean primaryOption = true;
    protected Boolean secondaryOption = false;
    protected Boolean extraOption = false;
    protected boolean flagR, flagQ, isMainScreen, isHomeScreen, isRootScreen, isHomeActivity, screenFlag,
            navigationFlag, isMoreGamesPage, refreshOnResume, fromCategoryList;
    /**
     * One rewarded-video object shared by all instances. loadRewardedVideoAd creates it lazily and
     * requests an ad, and showRewardedVideoAd shows it and installs the listener that drives the
     * reward flow.
     */
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Set true by the load callback and false when the video closes. onResume asks for a new ad
     * whenever it is false, so a used ad is replaced when the user comes back to any of these
     * screens.
     */
    public static boolean rewardedVideoLoaded;
    /**
     * Created lazily by loadInterstitialAd with the interstitial unit id and reused across
     * instances, so an ad loaded on one screen can be shown from another.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Both intervals are copied from the first cross-app item of the last sync or observer update.
     * flyerInterval is the number of flyer chances skipped before one flyer is shown.
     */
    private static int factInterval;
    private static int flyerInterval;
    /**
     * Items flagged as more-apps, in sync order. Index 0 to 4 feed drawer slots more_apps1 to
     * more_apps5. Because the list is static, a screen created after a sync can fill its drawer in
     * setupNavigation without waiting for another sync.
     */
    private static ArrayList<CrossAppItem> moreAppsList;
    /**
     * Items flagged as flyers. showAppFlyer picks one of them at random.
     */
    private static ArrayList<CrossAppItem> flyerAppList;
    private boolean pendingState = false;
    private boolean spareState = false;
    /**
     * Counts reload attempts after failed rewarded-video loads. The check in
     * onRewardedVideoAdFailedToLoad caps this at four for each activity instance, because the
     * counter only ever grows.
     */
    private int videoAdRetryCount = 0;
    /**
     * Starts true so that a load callback with no pending request does not pop up a video.
     * showRewardedVideoAd clears it, which lets the next load callback show the ad automatically.
     */
    private boolean videoStarted = true;
    /**
     * Once a reward is granted, closing the video no longer requests a replacement from the close
     * callback. onResume can still request one.
     */
    private boolean rewardGranted = false;
    /**
     * Ensures the flyer counter is checked at most once per activity instance, even if both the
     * sync path and the observer path deliver flyers.
     */
    private boolean flyerShown = false;
    private boolean drawerIndicatorEnabled;
    private String titleText;
    private ProgressDialog progressDialog;
    private ArrayList<MenuItem> moreAppMenuItems;
    /** Picasso keeps its targets only weakly, so the more-apps icon targets are held here. */
    private final ArrayList<com.squareup.picasso.Target> moreAppIconTargets = new ArrayList<>();
    private Menu navMenu;
    private ArrayList<CrossAppItem> crossAppItems;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private LinearLayout adContainer;
    /**
     * Folder of locally stored images, ending in "/dbimages/". It is static so that
     * loadImageWithFallback, which is static, can read it. It is set in onCreate, so it stays null
     * until some instance has been created.
     */
    private static String dbImagesPath;
    private ImageView userImageView;
    private AdView bannerAd;
    private AdView adView;
    private TextView userNameView;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Screen to open once sign-in succeeds. It is kept from startFirebaseLogin until
     * onActivityResult receives request 2145.
     */
    private Intent pendingIntent;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    private Activity hostActivity;
    private CrossAppViewModel crossAppViewModel;
    private Observer<ArrayList<CrossAppItem>> crossAppObserver;
    private ActionBar actionBar;
    /**
     * Remembered from startFirebaseLogin so that onFirebaseLoginSuccess knows whether to start the
     * edubank sync service after login.
     */
    private boolean syncEdubankOnLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that the sync listeners, which are anonymous classes, can pass this activity to
        // AppPrefs.
        hostActivity = this;
        prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Created here because showRewardedVideoAd calls setMessage on it without a null check.
        // Every rewarded-video path depends on onCreate having run.
        progressDialog = new ProgressDialog(this);

        // A non-empty external path wins over the internal one. For example, an externalDbPath of
        // "/sdcard/app" gives "/sdcard/app/dbimages/" after the suffix is added. Each onCreate
        // rewrites the shared static value.
        if (prefs.getString("externalDbPath", "").equalsIgnoreCase("")) {
            dbImagesPath = prefs.getString("internalDbPath", "");
        } else {
            dbImagesPath = prefs.getString("externalDbPath", "");
        }
        dbImagesPath += "/dbimages/";

    }

    /**
     * Shows an adaptive banner inside the given container for non-premium users, or collapses the
     * container to zero height for premium users. The ad view from the layout is hidden first and
     * shown again only on the non-premium path. The banner object itself is created in code and
     * reused across calls.
     */
    public void loadBannerAd(Activity activity, int bannerLayoutId, int adViewId) {
        adContainer = findViewById(bannerLayoutId);
        adView = findViewById(adViewId);
        adView.setVisibility(View.GONE);

        if (!prefs.getBoolean("ispremium", false)) {
            // The container may have been collapsed to zero height by a previous failed load or a
            // premium check, so its size is reset to wrap the banner before a new request.
            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adView.setVisibility(View.VISIBLE);
            // Removes what the container holds, including this same banner from an earlier call,
            // so adding it again does not fail because the view already has a parent.
            adContainer.removeAllViews();

            if (bannerAd == null) {
                bannerAd = new AdView(this);
                bannerAd.setAdUnitId(getString(R.string.adUnitBannerId));
            }

            bannerAd.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adContainer.addView(bannerAd);

            // The adaptive size depends on the current screen width, so it is worked out on every
            // call rather than once when the banner is created.
            AdSize adSize = getAdaptiveBannerSize();

            bannerAd.setAdSize(adSize);
            bannerAd.setVisibility(View.VISIBLE);

            try {
                if (bannerAd != null) {
                    AdRequest.Builder request = new AdRequest.Builder();

                    // With the non-personalized flag set, the request carries the AdMob extra
                    // "npa"="1", asking for ads that are not personalized. The same extra is built
                    // in both other ad loaders.
                    if (prefs.getBoolean("is_ad_non_personalized", false)) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }
                    bannerAd.loadAd(request.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is attached after loadAd is called. The only override that does
            // anything is the failure callback, which hides the empty slot by setting the
            // container height to zero.
            bannerAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adContainer.getLayoutParams().height = 0;
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }
            });
        } else {
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Converts the display width from pixels to density-independent pixels for the anchored
     * adaptive banner. For example, 1080 px at density 2.625 gives 411.43, which the int cast
     * truncates to 411 dp, and the banner is sized for that width in the current orientation.
     */
    private AdSize getAdaptiveBannerSize() {
        // Get current size information.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Calculate the width for the AdSize.
        int adWidthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Installs the toolbar as the action bar with a scrolling title, attaches a drawer toggle, and
     * fills the given NavigationView's header and menu from preferences and boolean resources.
     * Call it after the layout is set. It stores the title, toolbar and drawer so that
     * onFirebaseLoginSuccess can rebuild the drawer later.
     */
    public void setupNavigation(String title, Toolbar toolbar,
                                DrawerLayout drawerLayout, boolean drawerIndicatorEnabled,
                                NavigationView navigationView) {
        this.toolbar = toolbar;
        titleText = title;
        this.drawerLayout = drawerLayout;
        this.drawerIndicatorEnabled = drawerIndicatorEnabled;

        if (this.toolbar != null) {
            try {
                setSupportActionBar(this.toolbar);
                // A marquee scrolls only while the single-line TextView is focused and selected,
                // so focus is requested and selected is set. A repeat limit of 1 scrolls a long
                // title once.
                TextView titleTextView = this.toolbar.findViewById(R.id.title);

                titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleTextView.setMarqueeRepeatLimit(1);
                titleTextView.setFocusable(true);
                titleTextView.setFocusableInTouchMode(true);
                titleTextView.requestFocus();
                titleTextView.setSingleLine(true);
                titleTextView.setSelected(true);
                titleTextView.setText(titleText);

                actionBar = getSupportActionBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                actionBar = getSupportActionBar();
                actionBar.setTitle(Html.fromHtml(
                        "<normal><b>" + titleText + "</b></normal>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both branches set actionBar. These lines apply the up indicator, the header colour and
        // the title to whichever bar was found.
        actionBar.setDisplayHomeAsUpEnabled(this.drawerIndicatorEnabled);
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.headerColor)));
        actionBar.setTitle(titleText);


        if (this.drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this,
                    this.drawerLayout,
                    R.string.nav_open,
                    R.string.nav_close);

            this.drawerLayout.addDrawerListener(drawerToggle);
            // Makes the toggle icon match the drawer's current open or closed state, for example
            // after the activity is recreated with the drawer open.
            drawerToggle.syncState();

            this.navigationView = navigationView;
            navMenu = this.navigationView.getMenu();
            View headerView = this.navigationView.getHeaderView(0);

            userNameView = headerView.findViewById(R.id.user_name);
            userImageView = headerView.findViewById(R.id.user_image);
            // The header reflects the sign-in state stored in preferences. The sign-out item is
            // shown only when the user is signed in.
            if (userNameView != null) {
                if (prefs.getBoolean("is_firebase_login", false)) {

                    userNameView.setText(prefs.getString("firebase_user_name", ""));
                    navMenu.findItem(R.id.sign_out).setVisible(true);
                } else {
                    userNameView.setText(getString(R.string.hello_signin_text));
                    navMenu.findItem(R.id.sign_out).setVisible(false);
                }
                // A tap on the name starts sign-in only for a user who is signed out. The avatar
                // click is sent to this view, so both share the behaviour.
                userNameView.setOnClickListener(view -> onLoginClicked(view));
            }


            if (userImageView != null) {
                if (prefs.getBoolean("is_firebase_login", false)) {
                    // AppHelper supplies the signed-in user's photo. When it has none, the default
                    // user drawable is loaded instead, which also replaces any picture left from
                    // an earlier user.
                    String photoUrl = AppHelper.getUserImageUrl();
                    if (photoUrl != null) {
                        Picasso.get().load(photoUrl).placeholder(R.drawable.user).into(userImageView);
                    } else {
                        Picasso.get().load(R.drawable.user).into(userImageView);
                    }
                } else {
                    Picasso.get().load(R.drawable.user).into(userImageView);
                }

                userImageView.setOnClickListener(view -> onAvatarClicked(view));
            }

            // Each visibility switch first checks findItem for null, so a menu without that item
            // is skipped. Each switch has its own try block, so one failing resource lookup does
            // not stop the ones that follow.
            try {
                if (navMenu.findItem(R.id.cat_box) != null)
                    navMenu.findItem(R.id.cat_box).setVisible(getResources().getBoolean(R.bool.showCategoryInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.fav_box) != null)
                    navMenu.findItem(R.id.fav_box).setVisible(getResources().getBoolean(R.bool.showEdubankInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.search) != null)
                    navMenu.findItem(R.id.search).setVisible(getResources().getBoolean(R.bool.showSearchInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The calculator entry is hidden whatever the resources say. Its case in
            // onNavigationItemSelected still launches the calculators list if the item is ever
            // shown.
            try {
                if (navMenu.findItem(R.id.calculator) != null)
                    navMenu.findItem(R.id.calculator).setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (navMenu.findItem(R.id.quick_box) != null)
                    navMenu.findItem(R.id.quick_box).setVisible(getResources().getBoolean(R.bool.showQuickGuide));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (navMenu.findItem(R.id.feature_box) != null)
                    navMenu.findItem(R.id.feature_box).setVisible(getResources().getBoolean(R.bool.showFeature));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The resource flag is applied first. The AppPrefs setting then decides the final
            // visibility and overrides the resource value.
            try {
                if (navMenu.findItem(R.id.more_games) != null)
                    navMenu.findItem(R.id.more_games).setVisible(getResources().getBoolean(R.bool.showMoreGames));
                if (AppPrefs.isMoreGamesEnabled(this)) {
                    navMenu.findItem(R.id.more_games).setVisible(true);
                } else {
                    navMenu.findItem(R.id.more_games).setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The upgrade entry appears only for users who are not premium.
            try {
                if (navMenu.findItem(R.id.upgrade_to_premium) != null) {
                    if (prefs.getBoolean("ispremium", false)) {
                        navMenu.findItem(R.id.upgrade_to_premium).setVisible(false);
                    } else {
                        navMenu.findItem(R.id.upgrade_to_premium).setVisible(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the more-app slots straight away from the static list left by an earlier sync.
            // A later sync calls updateMoreAppsMenu again.
            if (moreAppsList != null && moreAppsList.size() > 0)
                updateMoreAppsMenu(moreAppsList);
        }

    }

    /**
     * Starts a Google sign-in with no pending screen, asking for the edubank sync afterwards. It
     * does nothing when the user is already signed in.
     */
    private void onLoginClicked(View view) {
        if (!prefs.getBoolean("is_firebase_login", false)) {
            startFirebaseLogin(null, true);
        }
    }

    /**
     * Sends avatar taps to the name view's click listener so that both behave alike.
     */
    private void onAvatarClicked(View view) {
        if (userNameView != null) {
            userNameView.performClick();
        }
    }

    /**
     * Same setup as setupNavigation, except that the NavigationView is looked up here by id
     * R.id.nv. That is why onFirebaseLoginSuccess can call it with only the stored toolbar, drawer
     * and title to refresh the header and menu after login.
     */
    public void setupNavigationWithoutView(String title, Toolbar toolbar,
                                           DrawerLayout drawerLayout, boolean drawerIndicatorEnabled) {
        this.toolbar = toolbar;
        titleText = title;
        this.drawerLayout = drawerLayout;
        this.drawerIndicatorEnabled = drawerIndicatorEnabled;

        if (this.toolbar != null) {
            try {
                setSupportActionBar(this.toolbar);
                TextView titleTextView = this.toolbar.findViewById(R.id.title);

                titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleTextView.setMarqueeRepeatLimit(1);
                titleTextView.setFocusable(true);
                titleTextView.setFocusableInTouchMode(true);
                titleTextView.requestFocus();
                titleTextView.setSingleLine(true);
                titleTextView.setSelected(true);
                titleTextView.setText(titleText);

                actionBar = getSupportActionBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                actionBar = getSupportActionBar();
                actionBar.setTitle(Html.fromHtml(
                        "<normal><b>" + titleText + "</b></normal>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        actionBar.setDisplayHomeAsUpEnabled(this.drawerIndicatorEnabled);
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.headerColor)));
        actionBar.setTitle(titleText);


        if (this.drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this,
                    this.drawerLayout,
                    R.string.nav_open,
                    R.string.nav_close);

            this.drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();

            // Requires the current layout to contain a NavigationView with id nv, because the menu
            // and header are read from it straight away.
            navigationView = findViewById(R.id.nv);
            navMenu = navigationView.getMenu();
            View headerView = navigationView.getHeaderView(0);

            userNameView = headerView.findViewById(R.id.user_name);
            userImageView = headerView.findViewById(R.id.user_image);
            if (userNameView != null) {
                if (prefs.getBoolean("is_firebase_login", false)) {

                    userNameView.setText(prefs.getString("firebase_user_name", ""));
                    navMenu.findItem(R.id.sign_out).setVisible(true);
                } else {
                    userNameView.setText(getString(R.string.hello_signin_text));
                    navMenu.findItem(R.id.sign_out).setVisible(false);
                }

                // Same rule as the other setup path: the name starts sign-in only while the user
                // is signed out.
                userNameView.setOnClickListener(view -> onUserNameClicked(view));
            }

            if (userImageView != null) {
                if (prefs.getBoolean("is_firebase_login", false)) {
                    String photoUrl = AppHelper.getUserImageUrl();
                    if (photoUrl != null) {
                        Picasso.get().load(photoUrl).placeholder(R.drawable.user).into(userImageView);
                    } else {
                        Picasso.get().load(R.drawable.user).into(userImageView);
                    }
                } else {
                    Picasso.get().load(R.drawable.user).into(userImageView);
                }

                userImageView.setOnClickListener(view -> onUserImageClicked(view));
            }

            try {
                if (navMenu.findItem(R.id.cat_box) != null)
                    navMenu.findItem(R.id.cat_box).setVisible(getResources().getBoolean(R.bool.showCategoryInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.fav_box) != null)
                    navMenu.findItem(R.id.fav_box).setVisible(getResources().getBoolean(R.bool.showEdubankInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.search) != null)
                    navMenu.findItem(R.id.search).setVisible(getResources().getBoolean(R.bool.showSearchInNavigation));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (navMenu.findItem(R.id.calculator) != null)
                    navMenu.findItem(R.id.calculator).setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (navMenu.findItem(R.id.quick_box) != null)
                    navMenu.findItem(R.id.quick_box).setVisible(getResources().getBoolean(R.bool.showQuickGuide));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (navMenu.findItem(R.id.feature_box) != null)
                    navMenu.findItem(R.id.feature_box).setVisible(getResources().getBoolean(R.bool.showFeature));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // show more games
            try {
                if (navMenu.findItem(R.id.more_games) != null)
                    navMenu.findItem(R.id.more_games).setVisible(getResources().getBoolean(R.bool.showMoreGames));
                if (AppPrefs.isMoreGamesEnabled(this)) {
                    navMenu.findItem(R.id.more_games).setVisible(true);
                } else {
                    navMenu.findItem(R.id.more_games).setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (navMenu.findItem(R.id.upgrade_to_premium) != null) {
                    if (prefs.getBoolean("ispremium", false)) {
                        navMenu.findItem(R.id.upgrade_to_premium).setVisible(false);
                    } else {
                        navMenu.findItem(R.id.upgrade_to_premium).setVisible(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // As in setupNavigation, the slots are filled from the shared list of an earlier sync
            // if there is one.
            if (moreAppsList != null && moreAppsList.size() > 0)
                updateMoreAppsMenu(moreAppsList);
        }
    }

    /**
     * Counterpart of onLoginClicked for the header wired by setupNavigationWithoutView.
     */
    private void onUserNameClicked(View view) {
        if (!prefs.getBoolean("is_firebase_login", false)) {
            startFirebaseLogin(null, true);
        }
    }

    private void onUserImageClicked(View view) {
        if (userNameView != null)
            userNameView.performClick();
    }

    /**
     * Puts up to five cross-app entries into the drawer slots more_apps1 to more_apps5 in list
     * order, and hides slots that have no entry. For example, a list of three items shows slots 1
     * to 3 with those names and icons and leaves slots 4 and 5 hidden. Any exception is printed
     * and the menu keeps whatever state it had reached.
     */
    private void updateMoreAppsMenu(ArrayList<CrossAppItem> appsList) {
        try {
            moreAppMenuItems = new ArrayList<>();
            moreAppMenuItems.add(navMenu.findItem(R.id.more_apps1));
            moreAppMenuItems.add(navMenu.findItem(R.id.more_apps2));
            moreAppMenuItems.add(navMenu.findItem(R.id.more_apps3));
            moreAppMenuItems.add(navMenu.findItem(R.id.more_apps4));
            moreAppMenuItems.add(navMenu.findItem(R.id.more_apps5));

            // Hides every slot first, so slots filled from a longer earlier list do not stay
            // visible after a shorter one arrives.
            for (int i = 0; i < moreAppMenuItems.size(); i++) {
                if (moreAppMenuItems.get(i) != null)
                    moreAppMenuItems.get(i).setVisible(false);
            }

            if (appsList != null)
                for (int i = 0; i < moreAppMenuItems.size() && i < appsList.size(); i++) {
                    if (moreAppMenuItems.get(i) != null) {
                        System.out.println("crossAppMenuItems " + appsList.get(i).getName() + " " + appsList.get(i).getIconUrl());
                        moreAppMenuItems.get(i).setTitle(appsList.get(i).getName());
                        // A final copy of the loop index, so each Picasso callback sets the icon
                        // of its own slot after the loop has moved on.
                        final int itemIndex = i;
                        String imageUrl = appsList.get(i).getIconUrl();

                        // A blank or missing icon URL starts no load, so the slot keeps whatever
                        // icon it already had while its title and visibility are still updated.
                        if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {
                            Picasso.get().load(imageUrl)
                                    .placeholder(R.drawable.nav_more_app)
                                    .into(new com.squareup.picasso.Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            moreAppMenuItems.get(itemIndex).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }

                                        @Override
                                        public void onBitmapFailed(Exception e, Drawable drawable) {
                                            System.out.println("exception: - " + e);
                                            moreAppMenuItems.get(itemIndex).setIcon(R.drawable.nav_more_app);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable drawable) {
                                            // Called as the load starts; from here this activity holds the target.
                                            moreAppIconTargets.add(this);
                                        }
                                    });
                        }
                        // The slot is shown at once, before its icon arrives. The placeholder or
                        // the earlier icon stays until the image loads.
                        moreAppMenuItems.get(i).setVisible(true);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes an open drawer first. Only when no drawer is open does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // No menu is inflated here, but returning true still lets the options menu be shown if a
        // subclass or fragment adds items.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /** The banner goes with the screen, so it no longer runs nor holds this activity. */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each time a screen comes to the front, a rewarded video is requested if none is loaded.
        // loadRewardedVideoAd itself skips premium users.
        super.onResume();
        if (!rewardedVideoLoaded)
            loadRewardedVideoAd();
    }

    /**
     * The toolbar home button toggles the drawer when there is one and acts as back otherwise.
     * Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                } else {
                    onBackPressed();
                }
                break;
            default:
        }
        return true;
    }


    /**
     * Loads imageName into the view, preferring the copy under the shared image folder and falling
     * back to pathForImage plus imageName from the network. It relies on dbImagesPath having been
     * set by an earlier onCreate. A null or empty imageName loads nothing and leaves the view as
     * it was.
     */
    public static void loadImageWithFallback(final Context context, final String pathForImage, final String imageName, final ImageView imageView) {

        if (imageName == null || imageName.equalsIgnoreCase("")) {
        } else {
            File imageFile = new File(dbImagesPath + imageName);
            if (imageFile.exists()) {
                // The offline policy keeps Picasso from trying the network for a local file. On
                // success the view is made visible and enabled, in case the caller hid or disabled
                // it while waiting.
                Picasso.get().load(imageFile)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setEnabled(true);
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed local decode falls back to the remote copy only when a
                                // base path is given. Otherwise the view keeps whatever it showed
                                // before.
                                if (pathForImage == null || pathForImage.equalsIgnoreCase("")) {

                                } else {
                                    Picasso.get().load(pathForImage + imageName)
                                            .placeholder(R.drawable.default_image)
                                            .into(imageView, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {

                                                    Log.v("Picasso", "Could not fetch image" + imageName);
                                                }
                                            });
                                }
                            }
                        });

            } else {
                if (pathForImage == null || pathForImage.equalsIgnoreCase("")) {
                } else {
                    System.out.println("pageno setpage  instantiateItem :- " + imageName);
                }
                Picasso.get().load(pathForImage + imageName)
                        .placeholder(R.drawable.default_image)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setEnabled(true);
                            }

                            @Override
                            public void onError(Exception e) {


                                Log.v("Picasso", "Could not fetch image" + imageName);
                            }
                        });
            }
        }
    }

    public void noOp() {

    }

    /**
     * Requests an interstitial for non-premium users, creating the shared instance on first use. A
     * request is sent only when no ad is already loaded, so repeated calls do not replace a ready
     * ad.
     */
    public void loadInterstitialAd() {
        if (!prefs.getBoolean("ispremium", false)) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.adMobInterstitialId));
            }

            AdRequest.Builder request = new AdRequest.Builder();

            if (prefs.getBoolean("is_ad_non_personalized", false)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            if ((interstitialAd != null) && (!interstitialAd.isLoaded())) {
                interstitialAd.loadAd(request.build());
            }
        }
    }

    /**
     * Shows the preloaded interstitial if one is ready and returns true in that case. Otherwise it
     * starts a load and returns false, and the caller should carry on without waiting for the
     * callback. For premium users it does nothing and returns false.
     */
    public boolean showInterstitialAd(final AdCallback callback) {
        boolean adShown = false;

        if (!prefs.getBoolean("ispremium", false)) {
            try {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();

                    adShown = true;

                } else {
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is replaced on each call. After the user closes the ad, the caller is
            // told and the next ad is requested straight away, and a failed load also triggers
            // another request.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    callback.onAdClosed(true);

                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    loadInterstitialAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    System.out.println("admob onAdLeftApplication ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
        return adShown;
    }

    /**
     * For non-premium users, asks for a rewarded video with the app's video unit id unless one is
     * already loaded, creating the shared instance on first use.
     */
    public void loadRewardedVideoAd() {
        if (!prefs.getBoolean("ispremium", false)) {
            if (rewardedVideoAd == null) {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            }

            if (!rewardedVideoAd.isLoaded()) {
                AdRequest.Builder adRequest = new AdRequest.Builder();

                if (prefs.getBoolean("is_ad_non_personalized", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                rewardedVideoAd.loadAd(getString(R.string.adMobVideoId), adRequest.build());
            }
        }
    }

    /**
     * Shows the rewarded video if it is loaded. Otherwise it requests one and keeps a progress
     * dialog up, and the load callback shows the video as soon as it arrives. The return value is
     * true only when the video was shown immediately. Without a network connection nothing is
     * shown or requested and false is returned.
     */
    public boolean showRewardedVideoAd(final DialogCallback callback) {
        boolean videoShown = false;
        // Clearing this marks a pending request, so onRewardedVideoAdLoaded knows it should show
        // the ad it just received.
        videoStarted = false;
        progressDialog.setMessage(getString(R.string.loadingMsgForVideo));
        if (AppHelper.checkNetwork(this, true, null)) {
            progressDialog.show();

            if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                videoStarted = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                videoShown = true;
            } else {
                loadRewardedVideoAd();
            }

            // Installed on every call and replacing any earlier listener, so the callback passed
            // most recently receives onRewarded.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    rewardedVideoLoaded = true;

                    // Auto-shows only if the user asked for a video that was not ready. Network
                    // availability is checked again because the load may finish after the
                    // connection has dropped.
                    if (videoStarted == false) {
                        if (rewardedVideoAd != null && AppHelper.checkNetwork(NavigationHomeActivity.this, true, null)) {
                            rewardedVideoAd.show();
                        }

                        videoStarted = true;
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onRewardedVideoStarted() {
                    videoStarted = true;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // The shown ad is used up, so resume and a failed load may request another.
                    rewardedVideoLoaded = false;
                    // Without a reward, closing the video requests another at once. After a reward
                    // is granted, the replacement comes from onResume instead.
                    if (rewardGranted == false) {
                        loadRewardedVideoAd();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // Unlocks terms for one hour from now: 1000 * 60 * 60 = 3,600,000 ms is added
                    // to the current time. For example, a reward at 1,000,000 ms stores 4,600,000.
                    long timestamp = System.currentTimeMillis() + (1000 * 60 * 60);

                    prefsEditor.putLong("terms_unlocked_using_rewarded_video_till", timestamp);
                    // commit writes synchronously, so the unlock time is already saved when the
                    // caller's onRewarded runs and reads it.
                    prefsEditor.commit();

                    rewardGranted = true;

                    callback.onRewarded(true);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // Retries only while no ad is loaded. The counter is checked before it is
                    // incremented, so attempts 0 to 3 each send one more request, four retries in
                    // all for this activity instance.
                    if (rewardedVideoLoaded == false && videoAdRetryCount < 4) {
                        loadRewardedVideoAd();
                        videoAdRetryCount++;
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
        }
        return videoShown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 306 comes back from a screen that can ask the app to exit. The flag is saved
        // through AppPrefs before this activity finishes, so other screens can read it.
        if (requestCode == 306 && resultCode == RESULT_OK && data != null) {
            boolean isExit = data.getBooleanExtra("is_to_app_exit", false);
            if (isExit) {
                AppPrefs.setAppExit(this, true);
                finish();
            }
        } else if (requestCode == 2145) {
            if (resultCode == RESULT_OK) {
                // Signed in successfully
                System.out.println("Firebase login callback on actionbar page");
                onFirebaseLoginSuccess();

                if (pendingIntent != null)
                    startActivity(pendingIntent);

            } else {
                prefsEditor.putBoolean("is_firebase_login", false).apply();
                System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data
                        + "]");
            }
        }
    }

    /**
     * Handles drawer selections. Each case opens a screen, a store page, a share or e-mail
     * chooser, or a dialog. Network-dependent targets first pass AppHelper.checkNetwork, which
     * takes the same arguments everywhere. The drawer is closed after any selection.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The general more-apps entry opens a fixed developer page in the Play Store and logs
            // the click under the name "Other apps".
            case R.id.more_apps:
                if (AppHelper.checkNetwork(this, true, null)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    startActivity(intent);
                    AppHelper.getInstance(this).logSelectContent("Featured clicked", "Other apps");
                }
                break;
            // Slots more_apps1 to more_apps5 open moreAppsList entries 0 to 4. The size check
            // makes sure the entry exists, so a slot with no app behind it does nothing.
            case R.id.more_apps1:
                if (AppHelper.checkNetwork(this, true, null)) {
                    try {
                        if (moreAppsList != null && moreAppsList.size() >= 1) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse(moreAppsList.get(0).getLinkUrl()));
                            startActivity(intent);
                            AppHelper.getInstance(this).logSelectContent("Featured clicked", moreAppsList.get(0).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.more_apps2:
                if (AppHelper.checkNetwork(this, true, null)) {
                    try {
                        if (moreAppsList != null && moreAppsList.size() >= 2) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse(moreAppsList.get(1).getLinkUrl()));
                            startActivity(intent);
                            AppHelper.getInstance(this).logSelectContent("Featured clicked", moreAppsList.get(1).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.more_apps3:
                if (AppHelper.checkNetwork(this, true, null)) {
                    try {
                        if (moreAppsList != null && moreAppsList.size() >= 3) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse(moreAppsList.get(2).getLinkUrl()));
                            startActivity(intent);
                            AppHelper.getInstance(this).logSelectContent("Featured clicked", moreAppsList.get(2).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.more_apps4:
                if (AppHelper.checkNetwork(this, true, null)) {
                    try {
                        if (moreAppsList != null && moreAppsList.size() >= 4) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse(moreAppsList.get(3).getLinkUrl()));
                            startActivity(intent);
                            AppHelper.getInstance(this).logSelectContent("Featured clicked", moreAppsList.get(3).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.more_apps5:
                if (AppHelper.checkNetwork(this, true, null)) {
                    try {
                        if (moreAppsList != null && moreAppsList.size() >= 5) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse(moreAppsList.get(4).getLinkUrl()));
                            startActivity(intent);
                            AppHelper.getInstance(this).logSelectContent("Featured clicked", moreAppsList.get(4).getName());
                        } else {
                            // Only the fifth slot hides itself when the list has fewer than five
                            // entries.
                            item.setVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.share:
                if (AppHelper.checkNetwork(this, true, null)) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    // The subject is built from three string resources, with a space only after
                    // the prefix. The body is the Play Store details page for this app's own
                    // package name.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_prefix_android_text) + " "
                            + (getString(R.string.app_share_msg)) + getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app_via)));
                }
                break;

            case R.id.calculator:
                final Intent calculatorsIntent = new Intent(this, CalculatorsListActivity.class);

                calculatorsIntent.putExtra("pagename", "toc");
                startActivity(calculatorsIntent);

                break;
            case R.id.cat_box:
                Intent categoryIntent;
                // A boolean resource chooses between the category list with sub-categories and the
                // flat categories screen. Both are started with pagename "toc".
                if (getResources().getBoolean(R.bool.useCategoryWithSubCat)) {
                    categoryIntent = new Intent(this, CategoryListActivity.class);
                } else {
                    categoryIntent = new Intent(this, CategoriesActivity.class);
                }
                categoryIntent.putExtra("pagename", "toc");
                startActivity(categoryIntent);

                break;
            case R.id.contribute:
                startActivity(new Intent(this, ContributeActivity.class));
                break;
            case R.id.fav_box:
                final Intent favoritesIntent = new Intent(this, FavoritesActivity.class);
                favoritesIntent.putExtra("fromPage", "Home Page");
                startActivity(favoritesIntent);

                break;
            case R.id.feature_box:

                startActivity(new Intent(this, CallFeatureActivity.class));
                break;
            case R.id.get_in_touch:
                SocialShareSheet.newInstance().show(getSupportFragmentManager(), "BOTTOM_SHEET_DIALOG");
                break;

            case R.id.more_games:
                if (AppHelper.checkNetwork(this, true, null))
                    startActivity(new Intent(this, MoreGameActivity.class));

                break;
            case R.id.quick_box:

                startActivity(new Intent(this, QuickGuideActivity.class));
                break;
            case R.id.quiz_box:
                if (getResources().getBoolean(R.bool.showSelectQuizTypeAndCatActivity)) {
                    startActivity(new Intent(this, SelectQuizTypeAndCatActivity.class));
                } else {
                    startActivity(new Intent(this, SelectCategoryForQuizActivity.class));
                }
                break;
            case R.id.rate:
                if (AppHelper.checkNetwork(this, true, null)) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri
                            .parse("market://details?id=" + getPackageName()));
                    startActivity(rateIntent);
                }
                break;
            case R.id.search:
                Intent searchIntent;

                // For one build's package name, the search screen is loaded by class name at
                // runtime. If that class is missing, the ClassNotFoundException is printed and
                // nothing opens.
                if (getPackageName().equalsIgnoreCase("com.ma.ld.vocab.toefl.lite")) {
                    try {
                        searchIntent = new Intent(this, Class.forName("com.seltavik.ld.dict.activity.SearchActivityToefl"));
                        startActivity(searchIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    searchIntent = new Intent(this, SearchActivity.class);
                    startActivity(searchIntent);
                }
                break;
            case R.id.send_feedback:
                String app_name = getResources().getString(
                        R.string.app_name);

                System.out.println("App name : - " + app_name);

                if (AppHelper.checkNetwork(this, true, null)) {
                    Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                    // The e-mail chooser is pre-filled with the support address and the app name
                    // as subject. The message/rfc822 type limits the choices to mail apps.
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app.support@company.example"});
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "" + app_name);
                    feedbackIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(feedbackIntent, "Send Email"));
                }
                break;
            case R.id.sign_out:
                confirmSignOut();
                break;
            case R.id.upgrade_to_premium:
                if (AppHelper.checkNetwork(this, true, null)) {
                    Intent premiumIntent = new Intent(this, PremiumActivity.class);
                    premiumIntent.putExtra("title", "Main Premium");
                    premiumIntent.putExtra("fromPage", "Navigation Page");
                    startActivity(premiumIntent);
                }
                break;
            default:
                break;
        }

        // Closes the drawer after any item, so coming back from the opened screen shows the
        // content and not the menu.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Starts the cross-app sync service once per process. The GlobalApplication flags block a
     * second sync while one is running or after one has succeeded, and crossAppItems blocks it on
     * an instance that already has data. A successful sync is processed on a background thread and
     * then shown in the drawer and possibly in a flyer.
     */
    public void syncCrossAppData() {
        crossAppViewModel = ViewModelProviders.of(this).get(CrossAppViewModel.class);
        crossAppObserver = (ArrayList<CrossAppItem> crossAppItemArrayList) -> onCrossAppDataChanged(crossAppItemArrayList);

        if (crossAppItems == null && !GlobalApplication.isCrossAppSynced && !GlobalApplication.isCrossAppSyncing) {
            // Set before the work is enqueued, so another screen calling this method before the
            // service reports back does not start a second sync.
            GlobalApplication.isCrossAppSyncing = true;
            SyncCrossAppFirebaseService.enqueueWork(this, new Intent(this, SyncCrossAppFirebaseService.class), "english", new CrossAppSyncListener() {
                @Override
                public void onSyncStarted() {

                    // Cross-app content is marked unavailable while a sync runs. onPostExecute
                    // marks it available again only when at least one item arrived.
                    GlobalApplication.isCrossAppSynced = false;
                    AppPrefs.setCrossAppAvailable(hostActivity, false);
                }

                @Override
                public void onSyncSuccess() {
                    GlobalApplication.isCrossAppSynced = true;
                    GlobalApplication.isCrossAppSyncing = false;

                    // save cross app sync time
                    prefsEditor.putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // The lists are rebuilt from AppState on a worker thread. An item can
                            // be both a more-app and a flyer, and then it goes into both lists.
                            crossAppItems = new ArrayList<>();
                            flyerAppList = new ArrayList<>();
                            moreAppsList = new ArrayList<>();
                            crossAppItems = AppState.getInstance().getCrossAppItems();

                            for (CrossAppItem item : crossAppItems) {
                                if (item.isMoreApp()) {
                                    moreAppsList.add(item);
                                }
                                if (item.isFlyer()) {
                                    flyerAppList.add(item);
                                }
                            }

                            // The intervals come from the first item only. With an empty result,
                            // the values from the previous sync stay.
                            if (crossAppItems.size() > 0) {
                                factInterval = crossAppItems.get(0).getFactInterval();
                                flyerInterval = crossAppItems.get(0).getFlyerInterval();
                            }
                            System.out.println("Fact interval:" + factInterval + " : Flyer interval:" + flyerInterval);

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (crossAppItems.size() > 0) {
                                AppPrefs.setCrossAppAvailable(hostActivity, true);
                            }

                            if (navMenu != null && moreAppsList.size() > 0) {
                                updateMoreAppsMenu(moreAppsList);
                            }

                            // Flyer pacing, once per instance and never for premium users: below
                            // the interval the stored counter is increased, and at or above it a
                            // flyer is shown and the counter is reset. With flyerInterval 3 the
                            // counter goes 0 to 1, 1 to 2, 2 to 3, and the fourth chance shows a
                            // flyer. With interval 0 every chance shows one.
                            if (flyerAppList.size() > 0 && flyerShown == false) {
                                flyerShown = true;

                                if (!prefs.getBoolean("ispremium", false)) {
                                    System.out.println("Flyer interval count:" + prefs.getInt("sp_app_flyer_counter", 0));
                                    if (prefs.getInt("sp_app_flyer_counter", 0) < flyerInterval) {
                                        System.out.println("Flyer interval below");
                                        prefsEditor.putInt("sp_app_flyer_counter", prefs.getInt("sp_app_flyer_counter", 0) + 1).apply();
                                    } else {
                                        System.out.println("Flyer called");
                                        showAppFlyer(flyerAppList);
                                        prefsEditor.putInt("sp_app_flyer_counter", 0).apply();
                                    }
                                }
                            }

                            super.onPostExecute(aVoid);
                        }
                    }.execute();
                }

                @Override
                public void onSyncFailed() {
                    System.out.println("Cross app sync failed");
                    GlobalApplication.isCrossAppSynced = false;
                    GlobalApplication.isCrossAppSyncing = false;
                }
            });
        }
    }

    /**
     * Observer handler holding the same logic as the sync's onPostExecute. It takes a raw list and
     * casts each element to CrossAppItem. An empty or null list changes nothing, so the old drawer
     * slots and intervals stay.
     */
    private void onCrossAppDataChanged(ArrayList crossAppItems) {
        System.out.println("Cross app observer called");
        if (crossAppItems != null && crossAppItems.size() > 0) {
            factInterval = ((CrossAppItem) crossAppItems.get(0)).getFactInterval();
            flyerInterval = ((CrossAppItem) crossAppItems.get(0)).getFlyerInterval();
            System.out.println("Fact interval:" + factInterval + " : Flyer interval:" + flyerInterval);
            this.crossAppItems = new ArrayList<>();
            flyerAppList = new ArrayList<>();
            moreAppsList = new ArrayList<>();
            // The field now refers to the list the caller passed in. Later changes to that list
            // are visible through crossAppItems.
            this.crossAppItems = crossAppItems;

            for (CrossAppItem item : this.crossAppItems) {
                if (item.isMoreApp()) {
                    moreAppsList.add(item);
                }
                if (item.isFlyer()) {
                    flyerAppList.add(item);
                }
            }
            if (navMenu != null && moreAppsList.size() > 0) {
                updateMoreAppsMenu(moreAppsList);
            }

            if (flyerAppList.size() > 0 && flyerShown == false) {
                flyerShown = true;

                if (!prefs.getBoolean("ispremium", false)) {
                    System.out.println("Flyer interval count:" + prefs.getInt("sp_app_flyer_counter", 0));
                    if (prefs.getInt("sp_app_flyer_counter", 0) < flyerInterval) {
                        System.out.println("Flyer interval below");
                        prefsEditor.putInt("sp_app_flyer_counter", prefs.getInt("sp_app_flyer_counter", 0) + 1).apply();
                    } else {
                        System.out.println("Flyer called");
                        showAppFlyer(flyerAppList);
                        prefsEditor.putInt("sp_app_flyer_counter", 0).apply();
                    }
                }
            }
        }
    }

    /**
     * Opens a dialog with the image of one randomly chosen flyer. The dialog cannot be cancelled
     * until the image is ready, only closed with the cross. A tap on the image opens the flyer's
     * link. The dialog is shown only when the flyer has a non-blank image, and a failed load
     * dismisses it.
     */
    public void showAppFlyer(ArrayList<CrossAppItem> flyerAppList) {
        if (hostActivity != null && flyerAppList != null && flyerAppList.size() > 0) {
            CrossAppItem flyer = flyerAppList.get(AppHelper.randomInt(0, flyerAppList.size() - 1));
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_app_flyer);
            ImageView cross = dialog.findViewById(R.id.cross);
            ImageView flyerImg = dialog.findViewById(R.id.flyer);
            ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            cross.setOnClickListener(view -> onFlyerCloseClicked(dialog, view));

            flyerImg.setOnClickListener(view -> onFlyerClicked(dialog, flyer, view));

            String image = flyer.getFlyerImage();
            if (image != null && !image.trim().equalsIgnoreCase("")) {
                // several flyer images may be given, separated by "|"
                if (image.contains("|")) {
                    // split takes a regular expression, so the bar is escaped. Without it, the
                    // string would be split between every character. For example, "a.gif|b.gif"
                    // gives two paths and one of them is picked at random.
                    String[] imagePath = image.split("\\|");
                    image = imagePath[AppHelper.randomInt(0, imagePath.length - 1)];
                }

                Glide.with(this)
                        .load(image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                System.out.println("Flyer gif load failed");
                                if (dialog != null) {
                                    progressBar.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the image is ready the spinner is hidden, and back or an
                                // outside tap may now close the dialog.
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                if (dialog != null) {
                                    dialog.setCancelable(true);
                                }

                                return false;
                            }
                        })
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(flyerImg);
                // Non-cancelable until onResourceReady switches it back, so the user cannot
                // dismiss a dialog that is still blank.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    private void onFlyerCloseClicked(Dialog dialog, View view) {
        AppHelper.getInstance(this).logSelectContent("Flyer clicked", "Flyer close");
        dialog.dismiss();
    }

    /**
     * Closes the dialog, opens the flyer's link if the network is available, logs the click, and
     * saves a record of the flyer on a new single-thread executor so the database write does not
     * run on the main thread.
     */
    private void onFlyerClicked(Dialog dialog, CrossAppItem flyer, View view) {
        dialog.dismiss();
        try {
            if (AppHelper.checkNetwork(this, true, null) && flyer != null) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(flyer.getLinkUrl()));
                startActivity(launchIntent);

                AppHelper.getInstance(this).logSelectContent("Flyer clicked", flyer.getName());
                dialog.dismiss();

                Executors.newSingleThreadExecutor().execute(() -> saveFlyerAsync(flyer));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveFlyerAsync(CrossAppItem flyerItem) {
        saveFlyerToDb(flyerItem);
    }

    /**
     * Saves the clicked flyer's id, name and link. The old record with the same id is deleted
     * first, so repeated clicks leave one record per flyer. Any failure is printed and ignored.
     */
    private void saveFlyerToDb(CrossAppItem flyerItem) {
        try {
            if (flyerItem != null) {
                FlyerRecord flyerRecord = new FlyerRecord();

                flyerRecord.setId(flyerItem.getId());
                flyerRecord.setName(flyerItem.getName());
                flyerRecord.setUrl(flyerItem.getLinkUrl());

                AppState.getInstance().deleteFlyerRecord(flyerRecord.getId());
                AppState.getInstance().insertFlyerRecord(flyerRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the AuthUI sign-in screen with Google as the only provider, after a network check. The
     * pending screen and the sync choice are stored first, so the result handler for request 2145
     * can use them. Offline, nothing is stored or launched.
     */
    public void startFirebaseLogin(Intent pending, boolean syncEdubankOnLogin) {
        if (AppHelper.checkNetwork(this, true, null)) {
            pendingIntent = pending;
            this.syncEdubankOnLogin = syncEdubankOnLogin;
            // Choose authentication providers
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build()
            );


            try {
                // Create and launch sign-in intent
                startActivityForResult(
                        AuthUI.getInstance().createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .setTosUrl("http://www.company.example/terms.php")
                                .setPrivacyPolicyUrl("http://www.company.example/privacy.php")
                                .setLogo(R.mipmap.ic_launcher)
                                .setTheme(R.style.MyAppTheme)
                                .build(),
                        2145);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records a newly signed-in Firebase user: saves the id, name and e-mail to preferences,
     * writes the profile and this app's entry to Firestore, optionally starts the edubank sync,
     * and rebuilds the drawer with the user's name and photo. Nothing is recorded when there is no
     * current user.
     */
    public void onFirebaseLoginSuccess() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth != null) {
            FirebaseUser user = firebaseAuth.getCurrentUser();

            if (navMenu != null) {
                navMenu.findItem(R.id.sign_out).setVisible(true);
            }

            if (user != null) {
                prefsEditor.putBoolean("is_firebase_login", true)
                        .putString("firebase_user_id", user.getUid())
                        .putString("firebase_user_name", user.getDisplayName())
                        .putString("useremailid", user.getEmail());
                // apply saves in the background, but the in-memory preferences update at once, so
                // the drawer rebuild below already reads the user as signed in.
                prefsEditor.apply();

                // store profile data to firebase
                FirebaseFirestore db = GlobalApplication.getFirestore();
                // A write batch commits both documents together: the profile under
                // user_detail/{uid}/profile/login_info and this app's entry under
                // user_detail/{uid}/app_collection. Either both are saved or neither is.
                WriteBatch writeBatch = db.batch();

                String image = null;
                if (user.getPhotoUrl() != null)
                    image = user.getPhotoUrl().toString();

                UserProfile userProfile = new UserProfile(user.getUid(),
                        user.getDisplayName(),
                        user.getEmail(),
                        user.getPhoneNumber(),
                        image);

                Map<String, Object> map = userProfile.toMap();

                writeBatch.set(db
                        .collection("user_detail")
                        .document(user.getUid())
                        .collection("profile")
                        .document("login_info"), map);

                // setting this package id in collection
                AppCollectionItem appCollectionItem = new AppCollectionItem("135",
                        getString(R.string.app_name),
                        getPackageName(),
                        null);
                writeBatch.set(db
                        .collection("user_detail")
                        .document(user.getUid())
                        .collection("app_collection")
                        .document("135"), appCollectionItem.toMap());

                try {
                    // Registered with this activity, so the result is logged only while the
                    // activity is started. A failure is logged, not retried.
                    writeBatch.commit().addOnCompleteListener(this, task -> logSaveResult(task));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // sync edubank data from firebase after new login
                if (syncEdubankOnLogin) {
                    // The listener only marks the edubank as synced on completion. Start and
                    // failure are ignored.
                    SyncEdubankWithFirebaseService.enqueueWork(this, new Intent(this, SyncEdubankWithFirebaseService.class), new EdubankSyncListener() {
                        @Override
                        public void onSyncCompleted() {
                            GlobalApplication.isEdubankSynced = true;
                        }

                        @Override
                        public void onSyncStarted() {

                        }

                        @Override
                        public void onSyncFailed() {

                        }
                    });
                }

                try {
                    // Re-runs the drawer setup with the stored title, toolbar and drawer so that
                    // the header and sign-out entry show the signed-in state. The name and photo
                    // lines after it then use AppHelper's values.
                    setupNavigationWithoutView(titleText, toolbar, drawerLayout, drawerIndicatorEnabled);

                    if (userNameView != null) {
                        String name = AppHelper.getUserDisplayName();
                        if (name != null) {
                            userNameView.setText(name);
                        }
                    }

                    if (userImageView != null) {
                        String photoUrl = AppHelper.getUserImageUrl();
                        if (photoUrl != null) {
                            Picasso.get().load(photoUrl).placeholder(R.drawable.user).into(userImageView);
                        } else {
                            Picasso.get().load(R.drawable.user).into(userImageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints whether the Firestore batch was committed, with the exception when it was not.
     */
    private static void logSaveResult(Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("Data saved");
        } else {
            System.out.println("Data not saved :" + task.getException());
        }
    }

    /**
     * Asks a signed-out user whether to sign in. The dialog can be closed only with one of its
     * buttons. Confirming starts sign-in with the given edubank choice, and a user who is already
     * signed in sees nothing.
     */
    public void promptSignIn(final boolean syncEdubankOnLogin) {
        if (!prefs.getBoolean("is_firebase_login", false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.sign_in_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sign_in, (di, which) -> onSignInConfirmed(syncEdubankOnLogin, di, which))
                    .setNegativeButton(R.string.later_button_alert_text, (di, which) -> onSignInLaterClicked(di, which))
                    .show();
        }
    }

    private void onSignInConfirmed(boolean syncEdubank, DialogInterface di, int which) {
        startFirebaseLogin(null, syncEdubank);
    }

    private static void onSignInLaterClicked(DialogInterface di, int which) {
        di.dismiss();
    }

    /**
     * Asks for confirmation before signing out, and only when the network is available, since the
     * AuthUI sign-out needs it.
     */
    private void confirmSignOut() {
        if (AppHelper.checkNetwork(this, true, null)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sign_out_title)
                    .setMessage(R.string.sign_out_msg)
                    .setPositiveButton(R.string.sign_out_button_text, (di, which) -> signOut(di, which))
                    .setNegativeButton(R.string.cancel, (di, which) -> dismissDialog(di, which))
                    .show();
        }
    }

    private void openHome() {
        System.out.println("Called home Activity");
        // CLEAR_TOP ends the activities above an existing HomeActivity in the task, so after
        // sign-out the user returns to home and not to screens that showed account data.
        final Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        System.out.println("User logged out");
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    /**
     * Clears the app's user session before calling AuthUI. The preferences, header and local data
     * are reset in onSignOutComplete. Nothing happens when the preferences say no user is signed
     * in.
     */
    private void signOut(DialogInterface di, int which) {
        if (prefs.getBoolean("is_firebase_login", false)) {
            AppHelper.clearUserSession();

            AuthUI.getInstance().signOut(this)
                    .addOnCompleteListener(this, task -> onSignOutComplete(task))
                    .addOnFailureListener(this, e -> logException(e));
        }
    }

    /**
     * Runs when the sign-out task finishes, whether it succeeded or failed. It marks the user as
     * signed out in preferences, resets the header to the sign-in prompt, and hides the sign-out
     * entry.
     */
    private void onSignOutComplete(Task<Void> task) {
        prefsEditor.putBoolean("is_firebase_login", false).putString("useremailid", null).apply();

        try {
            if (userNameView != null) {
                userNameView.setText(getString(R.string.hello_signin_text));
            }
            if (userImageView != null) {
                Picasso.get().load(R.drawable.user).into(userImageView);
            }
            navMenu.findItem(R.id.sign_out).setVisible(false);

            // Cleared so that the next login's sync can set it again for the new user.
            GlobalApplication.isEdubankSynced = false;

            // clear local data
            Executors.newSingleThreadExecutor().execute(() -> clearLocalData());

            // Home opens after a short 200 ms delay on the main thread, while the local user data
            // is cleared on its own executor thread.
            new Handler().postDelayed(() -> openHome(), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the signed-in user's local data through AppState. Any error is printed, so a failure
     * leaves the sign-out flow running.
     */
    private static void clearLocalData() {
        try {
            AppState.getInstance().clearUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logException(Exception e) {
        e.printStackTrace();
    }
}
