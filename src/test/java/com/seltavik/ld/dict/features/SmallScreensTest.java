/*
 * Covers the smaller screens and background jobs: the drawer's more-games list fed from a
 * Firestore app directory, contact options online and offline, the news feed loader against a
 * local HTTP server, the news web view and its loading dialog, the house ad, what's new, the
 * image-pack download and the splash gate. Every test starts from AppRun.launch, and its intent is
 * kept so the home screen can be started again. Tests that change static state
 * (GlobalApplication.isCrossAppSynced, HomeActivity.itemList, SplashActivity.launchState) set it
 * again before they end.
 */
package com.seltavik.ld.dict.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.ContactUsOptionsActivity;
import com.seltavik.ld.dict.activity.ContentLoadTask;
import com.seltavik.ld.dict.activity.FeatureDetailActivity;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.activity.MoreGameActivity;
import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.activity.NewAdActivity;
import com.seltavik.ld.dict.activity.NewsDetailWebViewActivity;
import com.seltavik.ld.dict.activity.NewsFeedLoader;
import com.seltavik.ld.dict.activity.PeopleGridActivity;
import com.seltavik.ld.dict.activity.TopicsListActivity;
import com.seltavik.ld.dict.activity.UspFeaturesActivity;
import com.seltavik.ld.dict.activity.WhatsNewInterstitial;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** More games, contact us, news, house ad, what's new, the image pack download and the splash gate. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    /**
     * Firestore path of the mapping document whose lists name app ids by number. The more-games
     * test writes it and deletes it in its finally block.
     */
    private static final String MAPPING = "app_detail/135/mapping/app_list";

    /**
     * Intent returned by AppRun.launch, reused to start the home screen again.
     */
    private Intent home;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test gets a newly launched app and its own home intent.
        home = AppRun.launch();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        // Starts the screen with a plain explicit intent and no extras, then returns the activity.
        return AppRun.start(new Intent(AppRun.context(), screen)).get();
    }

    private static void offline() {
        // Clearing the active network info makes the connectivity check see no network. Later
        // calls in the same test stay offline.
        shadowOf((ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the image pack task to its end: background part, then its result on the main thread. */
    private static void downloadImages() {
        // execute() only queues the task. runUntil keeps driving the loopers until the status
        // reaches FINISHED, which covers both the background part and its result on the main
        // thread.
        ContentLoadTask task = new ContentLoadTask(AppRun.context());
        task.execute();
        assertTrue(AppRun.runUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED));
    }

    /** An app of the app directory that home's cross-app sync reads. */
    private static void app(FirebaseFirestore db, int id, String name) {
        // Every text field except the store link is an empty string, and the store status is 1.
        // The document goes under localized_detail/english, e.g.
        // app_detail/201/localized_detail/english.
        Map<String, Object> d = new HashMap<>();
        d.put("app_id", id);
        d.put("app_name", name);
        for (String k : new String[]{"app_logo_url", "factfile", "featured", "flyer", "play_store_logo_url"}) d.put(k, "");
        d.put("play_store_url", "https://store.example/app" + id);
        d.put("app_play_store_status", 1);
        db.document("app_detail/" + id + "/localized_detail/english").set(d);
    }

    @Test
    public void moreGamesFromTheDrawerListsSyncedGamesWithTheirStoreLinks() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> mapping = new HashMap<>();
        // App 201 is in the more-games list and 202 only in the featured list, so the games screen
        // should show only Word Quest.
        mapping.put("app_list_more_games", Arrays.asList(201));
        mapping.put("app_list_featured", Arrays.asList(202));
        db.document(MAPPING).set(mapping);
        app(db, 201, "Word Quest");
        app(db, 202, "Not A Game");
        try {
            // The flag is cleared so that starting home runs the sync again, and runUntil waits
            // until the sync sets the flag back.
            GlobalApplication.isCrossAppSynced = false;
            NavigationHomeActivity h = (NavigationHomeActivity) AppRun.start(home).get();
            assertTrue(AppRun.runUntil(() -> GlobalApplication.isCrossAppSynced));
            // The drawer item is selected by calling the listener directly with the menu item,
            // without opening the drawer.
            h.onNavigationItemSelected(((NavigationView) h.findViewById(R.id.nv)).getMenu().findItem(R.id.more_games));
            ActivityController<? extends Activity> gamesRun = AppRun.next(h);
            Activity games = gamesRun.get();
            assertTrue(games instanceof MoreGameActivity);
            FeaturesTest.layout(games);
            RecyclerView list = games.findViewById(R.id.gamesList);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Word Quest", FeaturesTest.text(list.getChildAt(0).findViewById(R.id.gameName)));
            // Tapping the row sends an ACTION_VIEW intent whose data is the play_store_url stored
            // for app 201.
            list.getChildAt(0).performClick();
            Intent store = shadowOf(games).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://store.example/app201", store.getDataString());
            // Leaving the screen stops it once.
            int[] stops = {0};
            // The callback is registered on the whole application, so it counts the stop of any
            // activity. Stopping the games screen alone must raise the count to exactly one.
            games.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStopped(Activity a) { stops[0]++; }
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {}
            });
            gamesRun.pause().stop();
            assertEquals(1, stops[0]);
        } finally {
            // An emptied directory, synced again, empties the static more-apps list too.
            db.document(MAPPING).delete();
            // Both app documents are removed along with the mapping, so the resync sees an empty
            // directory.
            for (int id : new int[]{201, 202}) db.document("app_detail/" + id + "/localized_detail/english").delete();
            GlobalApplication.isCrossAppSynced = false;
            AppRun.start(home);
            assertTrue(AppRun.runUntil(() -> GlobalApplication.isCrossAppSynced));
            AppRun.run(100);
        }
    }

    @Test
    public void contactUsClosesMailsAndOpensSocialPages() throws Exception {
        Activity c = open(ContactUsOptionsActivity.class);
        // Mail goes through a chooser. The real send intent is carried as its EXTRA_INTENT with
        // type message/rfc822.
        c.findViewById(R.id.emailButton).performClick();
        Intent chooser = shadowOf(c).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        c.findViewById(R.id.twitterButton).performClick();
        assertEquals("https://twitter.com/examplepublisher", shadowOf(c).getNextStartedActivity().getDataString());
        c.findViewById(R.id.closeButton).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void contactUsOfflineSaysSoInsteadOfMailing() throws Exception {
        Activity c = open(ContactUsOptionsActivity.class);
        offline();
        // Offline, the mail button and the social buttons show different messages:
        // kContentNoNetwork for mail and checknetwork for Facebook. Neither starts anything.
        c.findViewById(R.id.emailButton).performClick();
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(c.getString(R.string.kContentNoNetwork), ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.facebookButton).performClick();
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(c.getString(R.string.checknetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsLoaderReadsFeedItemsUntilAnIncompleteOne() throws Exception {
        // Each full item has a title, link, description and pubDate. The third item has no
        // pubDate, and the fourth comes after it, so a loader that stops at the incomplete item
        // keeps only T1 and T2.
        String item = "<item><title>T%d</title><link>https://news.example/%d</link><description>D</description><pubDate>P%d</pubDate></item>";
        byte[] rss = ("<rss><channel>" + String.format(item, 1, 1, 1) + String.format(item, 2, 2, 2)
                + "<item><title>no date</title><link>x</link><description>D</description></item>"
                + String.format(item, 4, 4, 4) + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        // A local server on port 8765 answers /news.rss with the feed built above, for as long as
        // the loader runs.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/news.rss", x -> {
            x.sendResponseHeaders(200, rss.length);
            x.getResponseBody().write(rss);
            x.close();
        });
        server.start();
        PausedExecutorService tasks = new PausedExecutorService();
        // AsyncTask work is held in the paused executor, so loadNews returns at once. runAll then
        // runs the background part while the server is still up, before finally stops it.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        try {
            new NewsFeedLoader(AppRun.context()).loadNews();
            tasks.runAll();
        } finally {
            server.stop(0);
        }
        assertEquals(2, HomeActivity.itemList.size());
        Object second = HomeActivity.itemList.get(1);
        for (String[] f : new String[][]{{"title", "T2"}, {"link", "https://news.example/2"}, {"pubDate", "P2"}}) {
            // The item class exposes no getters here, so its fields are read by name through
            // reflection.
            java.lang.reflect.Field field = second.getClass().getDeclaredField(f[0]);
            field.setAccessible(true);
            assertEquals(f[1], field.get(second));
        }
        // The static list is cleared, so later tests do not see these items.
        HomeActivity.itemList = null;
    }

    @Test
    public void newsDetailShowsItsPageWhileLoadingDialogIsUp() throws Exception {
        Intent i = new Intent(AppRun.context(), NewsDetailWebViewActivity.class).putExtra("url", "https://news.example/2");
        Activity a = AppRun.start(i).get();
        WebView web = a.findViewById(R.id.webviewhelp);
        assertEquals("https://news.example/2", shadowOf(web).getLastLoadedUrl());
        // The loading dialog is up as soon as the page starts. Calling onPageFinished by hand
        // stands for the page finishing and must dismiss it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Left before its page finished: the dialog goes with the screen.
        AppRun.start(i).pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void houseAdClosesOrOpensItsPageAndCloses() throws Exception {
        Activity ad = open(NewAdActivity.class);
        // The open button starts a view of the ad page and finishes the ad. A close tap on a new
        // instance only finishes it.
        ad.findViewById(R.id.openButton).performClick();
        assertEquals("http://www.event.example/autobots.php", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());
        Activity again = open(NewAdActivity.class);
        again.findViewById(R.id.closeButton).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void whatsNewShowsItsPage() throws Exception {
        Activity w = open(WhatsNewInterstitial.class);
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains whats_new_text. found.get(0) throws if none exists, and
        // isShown needs the view and all its parents visible.
        w.getWindow().getDecorView().findViewsWithText(found, w.getString(R.string.whats_new_text), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(w.isFinishing());
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void imagePackDownloadIsQueuedAndItsIdStored() {
        downloadImages();
        ShadowDownloadManager dm = shadowOf((DownloadManager) AppRun.context().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued. Its id is stored in the "myPref" preferences under
        // "downloadId", and the request's destination ends in dbimages.zip.
        assertEquals(1, dm.getRequestCount());
        long id = AppRun.context().getSharedPreferences("myPref", 0).getLong("downloadId", -1);
        assertEquals("dbimages.zip", shadowOf(dm.getRequest(id)).getDestination().getLastPathSegment());
    }

    @Test
    public void imagePackSecondRequestWhileRunningOrOfflineOnlySaysSo() {
        Context ctx = AppRun.context();
        ShadowDownloadManager dm = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE));
        downloadImages();
        // The first request is marked as running, so the next call finds a download in progress.
        shadowOf(dm.getRequest(ctx.getSharedPreferences("myPref", 0).getLong("downloadId", -1))).setStatus(DownloadManager.STATUS_RUNNING);
        downloadImages();
        // The request count stays at 1: the second call only shows the progress message.
        assertEquals(1, dm.getRequestCount());
        assertEquals(ctx.getString(R.string.msg_downloading_progress), ShadowToast.getTextOfLatestToast());
        offline();
        // Offline, a further call shows the no-network message instead.
        downloadImages();
        assertEquals(ctx.getString(R.string.kContentNoNetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensOpenedBeforeTheSplashHandOverToItUnbuilt() throws Exception {
        // With launchState 0, each screen created on its own finishes in onCreate, sets no content
        // view and starts SplashActivity instead.
        SplashActivity.launchState = 0;
        Class<?>[] screens = {UspFeaturesActivity.class, TopicsListActivity.class, FeatureDetailActivity.class,
                PeopleGridActivity.class, MoreGameActivity.class, NewAdActivity.class, WhatsNewInterstitial.class};
        for (Class<?> s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s).create().get();
            assertTrue(s.getSimpleName(), a.isFinishing());
            assertEquals(s.getSimpleName(), 0, ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
            assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // launchState is set back to 1 at the end.
        SplashActivity.launchState = 1;
    }
}
