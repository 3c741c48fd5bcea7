/*
 * Checks the start path end to end on a 360 by 640 dp screen: the launcher must set
 * SplashActivity.launchState to 1 and hand over to HomeActivity, whose four tiles must all show.
 * Native graphics mode draws real pixels, so the saved home.png holds the actual screen.
 */
package com.seltavik.ld.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the launcher prepares the app and opens home; home is saved as target/screenshots/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void launcherOpensHomeWithItsTiles() throws Exception {
        Intent next = AppRun.launch();
        assertEquals(1, SplashActivity.launchState);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = AppRun.start(next).get();
        int[] tiles = {R.id.quiz_box, R.id.cat_box, R.id.feature1_box, R.id.fav_box};
        // fav_box is the last tile to appear; the extra second lets later timer posts land before
        // every tile is checked.
        assertTrue(AppRun.runUntil(() -> home.findViewById(tiles[3]).isShown()));
        AppRun.run(1000);
        for (int tile : tiles) {
            assertTrue(home.findViewById(tile).isShown());
        }
        // The title shows once: in the toolbar's title view; the action bar's copy takes no room.
        Toolbar bar = home.findViewById(R.id.toolbar);
        // Any TextView in the toolbar other than the title view must have zero width, so a second
        // title never takes room.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            assertTrue(!(child instanceof TextView) || child.getId() == R.id.title || child.getWidth() == 0);
        }
        assertTrue(AppRun.screenshot(home, "home").length() > 0);
    }
}
