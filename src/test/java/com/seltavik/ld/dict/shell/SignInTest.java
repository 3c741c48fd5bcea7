/*
 * Drives sign-in and sign-out on a Robolectric HomeActivity, then checks the drawer header and
 * menu, the myPref shared preferences, Firestore documents and AppState. Each test gets a fresh
 * home screen from openHome. After each test signOut logs out of FirebaseAuth and clears the
 * static sync flag, so no user or synced state carries into the next test. signInScreen and answer
 * must be called as a pair, in that order. The first records the intent home started and builds
 * the sign-in activity from it. The second hands that activity's result back to home and drains
 * the main looper before any assertion runs.
 */
package com.seltavik.ld.dict.shell;

import static com.seltavik.ld.dict.shell.DrawerTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** Sign-in through the AuthUI stand-in from the drawer header, and sign-out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Adding System.nanoTime gives each test instance its own user id, so Firestore documents
     * under user_detail and user_contribution written by one test are never read back by another.
     */
    private final String uid = "user" + System.nanoTime();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private HomeActivity home;
    private SharedPreferences prefs;
    /**
     * Set by signInScreen and reused by answer, so receiveResult pairs the result with the exact
     * intent that home started.
     */
    private Intent asked;

    @Before
    public void openHome() throws Exception {
        // AppRun.start on the launch intent returns the running activity; the cast holds only if
        // the launcher resolves to HomeActivity.
        home = (HomeActivity) AppRun.start(AppRun.launch()).get();
        // The assertions read login flags such as is_firebase_login, firebase_user_id and
        // useremailid from this preferences file.
        prefs = home.getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    @After
    public void signOut() {
        // Runs after every test, so a user signed in by one test is never current when the next
        // one starts.
        FirebaseAuth.getInstance().signOut();
        // The static flag lives as long as the process; clearing it stops a later runUntil on it
        // from passing at once.
        GlobalApplication.isEdubankSynced = false;
    }

    private TextView userName() {
        // Header view 0 of the drawer holds the name label; tapping it starts sign-in, and a
        // completed sign-in replaces its text with the display name.
        return ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name);
    }

    private Menu menu() {
        return ((NavigationView) home.findViewById(R.id.nv)).getMenu();
    }

    /** Taps the header's name; the sign-in screen answers; its result goes back to home. */
    private SignInActivity signInScreen() {
        userName().performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // only activities started after this one.
        asked = shadowOf(home).getNextStartedActivity();
        // Resolving through the package manager checks that the intent reaches SignInActivity,
        // whether it names the class or only an action.
        assertEquals(SignInActivity.class.getName(),
                home.getPackageManager().resolveActivity(asked, 0).activityInfo.name);
        // A copy of the intent is passed, so the new activity cannot alter asked, which answer
        // later hands to receiveResult.
        return Robolectric.buildActivity(SignInActivity.class, new Intent(asked)).setup().get();
    }

    private void answer(SignInActivity screen) {
        // The screen must already be finishing, by cancel or by completion, before its result code
        // and data mean anything.
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling the main looper lets home handle the result and any work it posts before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String doc(String path, String field) throws Exception {
        DocumentSnapshot d = db.document(path).get().getResult(); // the store answers at once
        // String.valueOf turns a number into its digits and a missing field into "null", which is
        // why favourite id 3 is compared with "3".
        return String.valueOf(d.get(field));
    }

    @Test
    public void signInStoresTheUserAndSyncsFavourites() throws Exception {
        // Favourite 3 exists only on this device and favourite 9 only on the server, so the sync
        // has to move data both ways.
        AppState.getInstance().addFavourite(0, 3); // kept on this device
        String favourites = "user_contribution/dict/user_collection/" + uid + "/favourite_collection/";
        db.document(favourites + "entity_master_9").set(Collections.singletonMap("entity_id", 9)); // from another device

        // Leaving the sign-in screen cancels: the user stays signed out.
        SignInActivity cancelled = signInScreen();
        // Back finishes the sign-in screen with a cancelled result, which answer passes on to
        // home.
        cancelled.onBackPressed();
        answer(cancelled);
        // The default is true, so this passes only if the flag was actually stored as false.
        assertFalse(prefs.getBoolean("is_firebase_login", true));

        SignInActivity screen = signInScreen();
        // completeSignIn ends the screen as a successful sign-in for this FirebaseUser, with uid,
        // name and email taken from its constructor.
        screen.completeSignIn(new FirebaseUser(uid, "Ann Lee", "ann@mail.example", null, null));
        answer(screen);
        assertTrue(prefs.getBoolean("is_firebase_login", false));
        assertEquals(uid, prefs.getString("firebase_user_id", null));
        assertEquals("ann@mail.example", prefs.getString("useremailid", null));
        assertEquals("Ann Lee", userName().getText().toString());
        assertTrue(menu().findItem(R.id.sign_out).isVisible());
        // Sign-in writes login_info and app_collection document 135 under the user's uid; doc
        // reads them back.
        assertEquals("ann@mail.example", doc("user_detail/" + uid + "/profile/login_info", "email"));
        assertEquals(home.getPackageName(), doc("user_detail/" + uid + "/app_collection/135", "package_name"));

        // The sync runs asynchronously, so runUntil polls until the static flag is set and
        // favourite 9 from the server has reached AppState.
        assertTrue(AppRun.runUntil(() -> GlobalApplication.isEdubankSynced && AppState.getInstance().isFavourite(9)));
        // The favourite that existed only locally must now have been uploaded under the same
        // collection path.
        assertEquals("3", doc(favourites + "entity_master_3", "entity_id"));
        // A signed-in user's header tap does not ask again.
        userName().performClick();
        // Null means the tap started no activity, because the earlier sign-in intents were already
        // taken from the queue.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signOutAsksThenClearsTheUsersDataAndGoesHome() throws Exception {
        // Sets up a user who was signed in before home opened; commit writes the matching
        // preferences synchronously, so the new activity reads them.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(uid, "Ann Lee", "ann@mail.example", null, null));
        prefs.edit().putBoolean("is_firebase_login", true).putString("firebase_user_name", "Ann Lee")
                .putString("useremailid", "ann@mail.example").commit();
        AppState.getInstance().addFavourite(0, 3);
        // A second HomeActivity is started so that its drawer is built from the signed-in state
        // set just above.
        home = (HomeActivity) AppRun.start(new Intent(home, HomeActivity.class)).get();
        assertEquals("Ann Lee", userName().getText().toString());

        // Cancelling comes first and confirming second. The last assertion in the loop expects the
        // user to stay signed in after NEGATIVE and to be signed out after POSITIVE.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // pick is the DrawerTest helper; it is expected to return null for the sign-out item,
            // whose tap opens the confirmation dialog.
            assertNull(pick(home, R.id.sign_out));
            // getLatestAlertDialog returns the newest dialog, so each pass of the loop inspects
            // the one that pass just opened.
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.sign_out_msg), shadowOf(ask).getMessage().toString());
            ask.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, FirebaseAuth.getInstance().getCurrentUser() != null);
        }
        // After confirming, the preferences, the header text and the sign-out item must all be
        // back in their signed-out state.
        assertFalse(prefs.getBoolean("is_firebase_login", true));
        assertNull(prefs.getString("useremailid", null));
        assertEquals(home.getString(R.string.hello_signin_text), userName().getText().toString());
        assertFalse(menu().findItem(R.id.sign_out).isVisible());
        // The local favourite is cleared asynchronously, so it is polled rather than checked once.
        assertTrue(AppRun.runUntil(() -> !AppState.getInstance().isFavourite(3)));
        // Advancing 250 ms lets the delayed return to home start before its intent is read.
        AppRun.run(250);
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The flag is tested by masking because other flags may be set on the same intent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
