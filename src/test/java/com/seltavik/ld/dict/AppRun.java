/*
 * Drives the app under Robolectric the way the system would, for the other tests to share. launch
 * installs the manifest's content providers, starts the launcher activity and waits until it asks
 * for another screen; start and next then build whichever activity an intent names. run and
 * runUntil advance two clocks together: they sleep the real thread so background threads can
 * finish, and idle the paused main looper by the same 10 ms so the work those threads post runs.
 * The assertion and screenshot helpers need an activity whose decor view is already laid out.
 */
package com.seltavik.ld.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.business.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as its host would: the manifest's providers, the launcher, the screens it starts. */
public final class AppRun {
    private AppRun() {}

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric does not create the manifest's content providers (Picasso's, the FileProvider). */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        // GET_PROVIDERS fills info.providers from the manifest, and providers is null when none
        // are declared, hence the check. Each class is loaded by name and created with its own
        // ProviderInfo, so its authority is the one the app uses; a class not on the classpath
        // ends in ClassNotFoundException.
        PackageInfo info = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo p : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
            }
        }
    }

    /** Lets real threads (executors, timers, image loaders) post back, for about ms milliseconds. */
    public static void run(long ms) {
        // Steps are 10 ms, so ms is rounded up to a multiple of 10 and zero or less does nothing.
        for (long t = 0; t < ms; t += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs until the condition holds, for 5 s at the most. */
    public static boolean runUntil(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, 5 s in all; the last check lets a condition met in the
        // final round still count, and false means the time ran out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            run(10);
        }
        return done.getAsBoolean();
    }

    /** Starts the launcher activity and waits until it hands over to the next screen; returns that intent. */
    public static Intent launch() throws Exception {
        // Providers must exist before the launcher's onCreate can use them.
        installProviders();
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<? extends Activity> splash = start(launcher);
        // peek leaves the intent queued for the get below; if nothing starts within 5 s, that get
        // returns null.
        runUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit: an intent without a component fails here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and visible; the idle then runs what those steps
        // posted.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity started = c.get();
        if (started instanceof HomeActivity) {
            // Home pops its tiles in from a timer thread: waiting for the last one keeps the
            // timer's posts inside the test that started it.
            runUntil(() -> started.isFinishing() || started.findViewById(R.id.fav_box).isShown());
        }
        return c;
    }

    /** Starts the screen that the activity asked for last. */
    public static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // followed once.
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Each control is on screen with room of its own, and a control's word stands on one line. */
    public static void assertOnScreenAndReadable(Activity activity, int... ids) {
        // A control of zero width, left of zero or past the decor view's width fails; an id
        // missing from the layout fails on null.
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        for (int id : ids) {
            View v = activity.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            assertTrue(name + " on screen", v.getWidth() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= screenWidth);
            if (v instanceof TextView) {
                // getLineCount is 0 for a text view not yet laid out, so that fails too.
                assertEquals(name + " on one line", 1, ((TextView) v).getLineCount());
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so a view of zero size makes createBitmap throw;
        // the path is relative to the working directory.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
