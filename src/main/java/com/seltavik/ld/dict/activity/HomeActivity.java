/*
 * Runs the app's home screen. If SplashActivity.launchState is 0 it opens the splash screen and
 * finishes; otherwise it sizes and places four tiles from a screen size stored in preferences,
 * links each tile to a screen, and reveals them one by one with a timer-driven cascade. onCreate
 * must assign prefs before trackLaunchAndSync, which counts launches in that store, runs a daily
 * contribution sync and decides whether to show the rate dialog. Extras from a word-of-day or
 * notification launch are forwarded to TermsDetailActivity. Back either closes the drawer or opens
 * an exit screen whose result, request code 306, can finish this activity.
 */
package com.seltavik.ld.dict.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.ui.activities.CategoriesActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listener.FeaturedClickListener;
import com.seltavik.ld.dict.util.RippleBackground;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends NavigationHomeActivity{

    /**
     * Editor shared by the steps of trackLaunchAndSync; its puts reach storage only when apply is
     * called.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * These three values are read from and written back to the "myPref" store by
     * trackLaunchAndSync; the two dates are epoch milliseconds.
     */
    private long launchCount;
    private long firstLaunchDate;
    private long contributeDate;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private ImageView catBox;
    private ImageView feature1Box;
    private ImageView favBox;
    private ImageView quizBox;
    private RippleBackground rippleBackground;
    private ImageView appLogo;
    ArrayList<View> handViews;
    private int ready;
    private List<ObjectAnimator> animators = new LinkedList<ObjectAnimator>();
    private int tapCount = 0;
    /**
     * Tiles in cascade order: index 0 is quizBox, then catBox, feature1Box and favBox, and
     * runTileCascade reveals them in that order.
     */
    ArrayList<View> boxViews;
    private Handler handler;
    /**
     * Next tile to reveal. The Timer thread reads it, and the main thread advances it.
     */
    private int currentIndex;
    /**
     * Period in milliseconds that runTileCascade hands to the timer when it schedules it.
     */
    private int animDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // When launchState is 0, the splash screen opens and this activity finishes before any
        // layout is set, so nothing below runs.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(HomeActivity.this);
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        flagR = true;
        // Cross-app data is synced only when checkNetwork reports a connection.
        if (AppHelper.checkNetwork(this, false, null)) syncCrossAppData();

        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.main_parent_layout);
        NavigationView navigationView = findViewById(R.id.nv);

        navigationView.setNavigationItemSelectedListener(this);

        // Must run after prefs is assigned, because it edits and reads that store.
        trackLaunchAndSync();

        catBox = findViewById(R.id.cat_box);
        feature1Box = findViewById(R.id.feature1_box);
        favBox = findViewById(R.id.fav_box);
        quizBox = findViewById(R.id.quiz_box);
        LinearLayout hand = findViewById(R.id.handwithstript);
        appLogo = findViewById(R.id.appLogofrnt);

        rippleBackground = findViewById(R.id.content);
        catBox.setX(0);
        catBox.setY(0);
        feature1Box.setX(0);
        feature1Box.setY(0);
        favBox.setX(0);
        favBox.setY(0);
        boxViews = new ArrayList<View>();
        handViews = new ArrayList<View>();
        handViews.add(hand);
        boxViews.add(quizBox);
        boxViews.add(catBox);
        boxViews.add(feature1Box);
        boxViews.add(favBox);

        // All tiles start hidden, and popIn makes each one visible when its turn comes.
        for (int i = 0; i < boxViews.size(); i++) {
            boxViews.get(i).setVisibility(View.INVISIBLE);
        }

        // The stored dimensions are in dp. With no stored value, the default 0 makes every size
        // and offset below 0.
        int screenWidth = prefs.getInt("screenWidth",0);
        int screenHeight = prefs.getInt("screenHeight",0);

        // Converts to pixels for this display; the cast drops the fraction.
        int screenW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidth, getResources().getDisplayMetrics());
        int screenH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenHeight, getResources().getDisplayMetrics());
        // Example at 360 dp wide with density 2: screenW is 720, boxW 360, boxMargin 90,
        // boxPadding 22 (integer division of 360 by 16) and smallBoxW 180.
        int boxW = screenW / 2;
        int boxMargin = screenW / 8;
        int boxPadding = boxW/16;
        int smallBoxW = boxW / 2;



            //Size and place the boxes relative to the screen
            quizBox.getLayoutParams().height = boxW + smallBoxW/2;
            // quizBox is the large tile: in the example it is 360 + 90 = 450 px square, while the
            // other three are 180 px square.
            quizBox.getLayoutParams().width = boxW + smallBoxW/2;
            catBox.getLayoutParams().height = smallBoxW;
            catBox.getLayoutParams().width = smallBoxW;
            feature1Box.getLayoutParams().height = smallBoxW;
            feature1Box.getLayoutParams().width = smallBoxW;
            favBox.getLayoutParams().height = smallBoxW;
            favBox.getLayoutParams().width = smallBoxW;
            favBox.setX(0);
            favBox.setY(0);
            feature1Box.setX(0);
            feature1Box.setY(0);
            // Continuing the example, favBox sits at x 472 and catBox at x 68, both at y screenH/4
            // + 225 (180 + 90 + 45 - 90). quizBox is at x 135, y screenH/4 - 90, and feature1Box
            // is at x 270, y screenH/4 + 360.
            favBox.setX(boxW + boxMargin + boxPadding);
            favBox.setY(screenH/4 + smallBoxW + smallBoxW/2 + smallBoxW/4 - boxMargin);
            catBox.setX(boxMargin - boxPadding);
            catBox.setY(screenH/4 + smallBoxW + smallBoxW/2 + smallBoxW/4 - boxMargin);
            quizBox.setX(screenW/4 - smallBoxW/4);
            quizBox.setY(screenH/4 - boxMargin);
            feature1Box.setX(screenW/2 - smallBoxW/2);
            feature1Box.setY(screenH/4 + boxW + smallBoxW/2 - boxMargin);

        // Holds only the logo, so setViewsEnabled can turn it off while its click animation runs
        // and turn it back on when the animation ends.
        final View views[] = new View[]{appLogo};

        // Tile codes passed to onBoxClicked: catBox 1, favBox 2, feature1Box 3, quizBox 4.
        catBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked( 1);
            }
        });

        feature1Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked( 3);
            }
        });


        appLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing happens. With one, the developer page opens only after
                // the click animation ends, and the selection is then logged.
                if (AppHelper.checkNetwork(HomeActivity.this, true, null))
                    AppHelper.animateClick(appLogo, new FeaturedClickListener() {
                        @Override
                        public void onClickAnimationStart() {
                            AppHelper.setViewsEnabled(views, false);
                        }

                        @Override
                        public void onClickAnimationEnd() {
                            AppHelper.setViewsEnabled(views, true);
                            AppHelper.openCustomTab(HomeActivity.this, "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                            AppHelper.getInstance(HomeActivity.this).logSelectContent("Featured clicked", "Other apps");
                        }
                    });
            }
        });

        favBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked(2);
            }
        });

        quizBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked(4);
            }
        });

        // Both handlers read this activity's launch intent, so a word-of-day or notification
        // launch opens the term screen on top of home once home is built.
        handleWordOfDayIntent();
        handleNotificationIntent();

        ready = 1;

        // Started last, after every tile has been sized, placed and hidden.
        startTileCascade();

    }//end of onCreate

    /**
     * Posting with zero delay queues the cascade on the main thread, so it starts once the current
     * work, such as the rest of onCreate, has finished.
     */
    void startTileCascade() {
        // Creating The Handler
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runTileCascade();
            }
        }, 0);
    }

    /**
     * A java.util.Timer fires first after 100 ms and then every animDelay (1000) ms on its own
     * thread. Each tick posts the reveal of tile currentIndex to the main thread, and the tick
     * after the last tile cancels the timer. With four tiles, reveals start at about 100, 1100,
     * 2100 and 3100 ms.
     */
    void runTileCascade() {
        //set up a timed animation cascade
        currentIndex = 0;
        animDelay = 1000;
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This check runs on the timer thread; the posted runnable checks again on the
                // main thread before using the index.
                if (currentIndex < boxViews.size()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks that queued up while the main thread was busy find every
                            // tile shown already.
                            if (currentIndex >= boxViews.size()) return;
                            //the first box pops in slower
                            if(currentIndex ==0){
                                popIn(getBoxView(currentIndex), 800);
                                animDelay = 700;
                            } else {
                                popIn(getBoxView(currentIndex), 500);
                                // Only tiles after the first start bobbing, so quizBox stays still
                                // after its pop-in.
                                startBobbing(boxViews.get(currentIndex));
                            }
                            currentIndex++;
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Cancelling stops further ticks once every tile has been shown.
                    timer.cancel();
                    currentIndex=0;
                }
            }
        }, 100, animDelay);
    }

    /**
     * Moves the view between 10 px above and 10 px below its place over 1500 ms, then reverses,
     * forever, and fillAfter keeps the last frame. As a view animation it shifts only the drawing,
     * so the tile's touch area stays where the layout put it.
     */
    private void startBobbing(View v){
        TranslateAnimation animation = new TranslateAnimation(0, 0, -10, 10);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        v.startAnimation(animation); //to start animation
    }

    /**
     * Scales both axes together from 0.3 up to 1.2 and then back to 1 over animDuration ms. The
     * view is made visible here because every tile starts invisible.
     */
    private void popIn(final View view, final int animDuration){
        AnimatorSet scaleAnimatorset = new AnimatorSet();
        scaleAnimatorset.setDuration(animDuration);
        scaleAnimatorset.setInterpolator(new AccelerateDecelerateInterpolator());
        Collection<Animator> animatorCollection = new ArrayList<Animator>();
        animatorCollection.add(ObjectAnimator.ofFloat(view, "ScaleX", 0.3f, 1.2f, 1f));
        animatorCollection.add(ObjectAnimator.ofFloat(view, "ScaleY", 0.3f, 1.2f, 1f));
        scaleAnimatorset.playTogether(animatorCollection);
        view.setVisibility(View.VISIBLE);
        scaleAnimatorset.start();
    }

    private View getBoxView( int idx){
        return boxViews.get(idx);
    }

    private void openFavorites() {
        Intent intent = new Intent(this, FavoritesActivity.class);
        intent.putExtra("fromPage", "toc");
        startActivity(intent);
    }

    private void openCategories() {
        Intent intent = new Intent(HomeActivity.this, CategoriesActivity.class);
        intent.putExtra("pagename", "toc");
        startActivity(intent);
    }

    private void openQuiz() {
        Intent intent = new Intent(HomeActivity.this, SelectQuizTypeAndCatActivity.class);
        intent.putExtra("fromPage", "toc");
        startActivity(intent);
    }

    private void openContribute() {
        Intent intent = new Intent(HomeActivity.this, ContributeActivity.class);
        intent.putExtra("fromPage", "toc");
        startActivity(intent);
    }

    /**
     * Maps tile codes to screens; a code outside 1 to 4 does nothing.
     */
    private void onBoxClicked(int button) {
        switch (button) {
            case 1:
                openCategories();
                break;
            case 2:
                openFavorites();
                break;
            case 3:
                openContribute();
                break;
            case 4:
                openQuiz();
                break;
        }
    }

    private void handleWordOfDayIntent() {
        // Acts only when the launch intent has fromWOD set to true. The word id defaults to 0 when
        // absent, and the term position is always 0.
        if (getIntent().getBooleanExtra("fromWOD", false)) {
            Intent intent = new Intent(HomeActivity.this, TermsDetailActivity.class);
            intent.putExtra("catname", getString(R.string.word_of_the_day_text));
            intent.putExtra("fromWOD", true);
            intent.putExtra("wordsid", getIntent().getIntExtra("wordsid", 0));
            intent.putExtra("termpos", 0);
            startActivity(intent);
        }
    }

    private void handleNotificationIntent() {
        if (getIntent().getBooleanExtra("fromGcm", false)) {
            String entityId = getIntent().getStringExtra("entityId");
            // A missing or empty entityId leaves the user on home with nothing opened.
            if (entityId != null && !entityId.equalsIgnoreCase("")) {
                Intent intent = new Intent(HomeActivity.this, TermsDetailActivity.class);
                intent.putExtra("fromGcm", true);
                intent.putExtra("catname", "Notification");
                intent.putExtra("entityId", entityId);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        // Analytics errors are printed and swallowed so super.onStart still runs; onStop follows
        // the same pattern.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Home Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupNavigationWithoutView(getString(R.string.app_name), toolbar, drawerLayout, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Home Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the exit screen starts with request
        // code 306, which onActivityResult matches.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            startActivityForResult(new Intent(this, AppExitActivity.class), 306);
        }
    }

    /**
     * Needs prefs assigned. On the first run the contribution date is set to now, so the first
     * sync can happen only a day later. If no network is available when it is due, the stored date
     * stays and a later launch tries again.
     */
    public void trackLaunchAndSync() {
        prefsEditor = prefs.edit();

        //Sync contributions at most once a day i.e. 86400000 ms
        contributeDate = prefs.getLong("date_forcontribute", 0);
        if (contributeDate == 0) {
            contributeDate = System.currentTimeMillis();
            prefsEditor.putLong("date_forcontribute", contributeDate);
        }
        // Example: with the date stored at time T, a launch at T+23h does nothing, while a launch
        // at T+25h with a network syncs and stores the new time.
        if (System.currentTimeMillis() >= (contributeDate + 86400000)) {
            if (AppHelper.checkNetwork(this, false, null)) {
                System.out.println("Contribution called from DB");
                AppHelper.syncContributions(this);
                contributeDate = System.currentTimeMillis();
                prefsEditor.putLong("date_forcontribute", contributeDate);
            }
        }

        // Applied here so the contribution date is saved even when the rate check below returns
        // early.
        prefsEditor.apply();

        //Stop here if the user chose not to be asked to rate again
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // Launches are counted only while dontshowagain is false, because of the early return
        // above.
        launchCount = prefs.getLong("launch_count", 0) + 1;
        prefsEditor.putLong("launch_count", launchCount);

        // Get date of first launch
        firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            prefsEditor.putLong("date_firstlaunch", firstLaunchDate);
        }

        // Show the rate dialog after at least 6 launches and 3 days
        if (launchCount >= 6 && System.currentTimeMillis() >= (firstLaunchDate + (3 * 86400000))) {
            // Example: first launch on day 0, the 6th launch on day 2 shows nothing, and a 7th
            // launch on day 3 or later shows the dialog. 3 * 86400000 = 259200000 fits in an int.
            AppHelper.showAppRateDialog(this);
        }else{
            // Otherwise, premium users see the dialog only once today's millis reach the stored
            // stop date and the show-after-in-app flag is set. Showing it stores a new stop date
            // from setRateReminderDays(1, prefs) and clears the flag, so each setting of the flag
            // yields at most one showing.
            if(prefs.getBoolean("ispremium",false)){
                if(AppHelper.getTodayMillis()>=prefs.getLong("stop apprater for days",0l)) {
                    if (prefs.getBoolean("for show appirater after in app",false)){
                        AppHelper.showAppRateDialog(this);
                        prefsEditor.putLong("stop apprater for days", AppHelper.setRateReminderDays(1,prefs));
                        prefsEditor.putBoolean("for show appirater after in app",false);
                        prefsEditor.apply();
                    }
                }
            }
        }
        // Saves the launch count and first-launch date put above.
        prefsEditor.apply();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the exit screen that carries is_to_app_exit set to true stores
        // isAppStart and finishes home; any other result leaves home open.
        if (requestCode == 306 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_to_app_exit",false)) {
            final SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isAppStart", true);
            prefsEditor.apply();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the search action starts a screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        return true;
    }
}
