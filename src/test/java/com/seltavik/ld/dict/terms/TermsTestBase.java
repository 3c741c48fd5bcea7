/*
 * Sets up and drives the terms tests under Robolectric. Before each test the app is launched
 * through AppRun, keeping the intent handed to home; after each test the user is signed out and
 * the sync flag cleared. The static helpers start screens from key/value extras, click views and
 * dialog buttons, and type text, each followed by a main-looper idle so posted work has run. They
 * also read back list rows, shown text, the sign-in result and the app's Firestore documents.
 */
package com.seltavik.ld.dict.terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.archit.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs every terms test behind the splash, and the steps a user takes on these screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class TermsTestBase {
    /** The intent the splash hands over to: home. */
    Intent home;

    @Before
    public void launchApp() throws Exception {
        home = AppRun.launch();
    }

    @After
    public void signOut() {
        // The sign-in and the sync flag are process-wide; each test starts signed out.
        FirebaseAuth.getInstance().signOut();
        GlobalApplication.isEdubankSynced = false;
    }

    /** As a rewarded video does: every term opens for an hour. */
    static void unlockByVideo() {
        // Mode 0 is MODE_PRIVATE. commit writes before returning, so a screen started right after
        // reads the expiry of now plus 3600000 ms.
        AppRun.context().getSharedPreferences("myPref", 0).edit()
                .putLong("terms_unlocked_using_rewarded_video_till", System.currentTimeMillis() + 3600000).commit();
    }

    static String str(int id) {
        return AppRun.context().getString(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Advances the main looper's clock, so posts delayed by up to ms run, which a plain idle
        // would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the screen with the extras its callers send (key, value, ...). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<T> screen, Object... extras) throws Exception {
        Intent intent = new Intent(AppRun.context(), screen);
        // Extras come in key, value pairs; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            // Boxed values are unboxed so they are stored as primitive boolean and int extras. Any
            // other non-null type that is not an ArrayList is cast to String and throws
            // ClassCastException.
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof ArrayList) {
                intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) value);
            } else {
                intent.putExtra(key, (String) value);
            }
        }
        return screen.cast(AppRun.start(intent).get());
    }

    static ArrayList<Integer> ids(Integer... ids) {
        // putIntegerArrayListExtra needs an ArrayList, so the varargs are copied into one.
        return new ArrayList<>(Arrays.asList(ids));
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // Only explicit intents have a component; for others getComponent returns null.
        return intent.getComponent().getClassName();
    }

    static void click(Activity a, int id) {
        // The idle lets work posted by the click run before the caller checks the screen.
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The row at position, laid out as the screen would show it. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels after the scroll binds the row,
        // so findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Lays the list out again for every position, so long lists are walked row by row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The view of the window that shows exactly this text (snackbars included), or null. */
    static View shown(View view, String text) {
        // Searches depth-first and returns the first TextView whose whole text equals the given
        // one; partial matches don't count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Completes the sign-in that the screen asked for, in the stand-in's sign-in screen. */
    static void completeSignIn(Activity from, String uid) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The screen must have asked for sign-in with request code 2145. The result is fed back
        // with receiveResult as if the sign-in screen had finished.
        assertEquals(2145, request.requestCode);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(request.intent)).setup().get();
        signIn.completeSignIn(new FirebaseUser(uid, "Tester", uid + "@example.com", null, null));
        shadowOf(from).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
    }

    /** The user's favourite of the word on the server, or null. */
    static Object serverFavourite(String uid, int wordId) {
        // Builds the document path from the uid and word id: for example, detail-user and 1 give
        // .../user_collection/detail-user/favourite_collection/entity_master_1. It reads the
        // task's result at once, without waiting.
        return GlobalApplication.getFirestore().document("user_contribution/dict/user_collection/" + uid
                + "/favourite_collection/entity_master_" + wordId).get().getResult().get("entity_name");
    }

    /** "title by author" of each contribution on the server. */
    static List<String> serverContributions() {
        List<String> found = new ArrayList<>();
        for (QueryDocumentSnapshot doc : GlobalApplication.getFirestore()
                .collection("user_contribution/dict/contribution_collection").get().getResult()) {
            found.add(doc.get("title") + " by " + doc.get("author"));
        }
        return found;
    }

    /**
     * Shorthands for the dialog's positive and negative buttons, in the form press and getButton
     * take them.
     */
    static final int YES = AlertDialog.BUTTON_POSITIVE;
    static final int NO = AlertDialog.BUTTON_NEGATIVE;
}
