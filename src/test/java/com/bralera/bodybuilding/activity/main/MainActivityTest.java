/*
 * Tests the main screen. The first start launches the agreement screen, and once the first-login
 * flag is cleared a start launches nothing. The training and me tabs toggle which fragment is
 * visible. The banner shows its first title and moves to the next one after 3000 ms. Tapping a
 * training entry opens the player with that entry's title and video URL.
 */
package com.bralera.bodybuilding.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.UserConcealActivity;
import com.bralera.bodybuilding.activity.VideoPlayerActivity;
import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Joins the simple names of all non-hidden fragments. A single name means only that fragment
     * is visible; two visible fragments would show both names run together.
     */
    private static String shown(MainActivity activity) {
        String shown = "";
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            shown += f.isHidden() ? "" : f.getClass().getSimpleName();
        }
        return shown;
    }

    /**
     * Relies on the banner's second child being the TextView that holds the current title.
     */
    private static String title(ViewGroup banner) {
        return ((TextView) banner.getChildAt(1)).getText().toString();
    }

    @Test
    public void firstStartOpensUserConcealThenNotOnceCleared() {
        assertEquals(UserConcealActivity.class.getName(), startedClass(start()));
        GlobalInfo.setFirstLogin(app(), false);
        // With the flag cleared, starting MainActivity starts no other activity.
        assertNull(nextStarted(start()));
    }

    @Test
    public void tabsSwitchFragments() {
        MainActivity activity = start();
        assertEquals("TrainingFragment", shown(activity));
        click(activity, R.id.tab_me);
        assertEquals("MeFragment", shown(activity));
        click(activity, R.id.tab_train);
        assertEquals("TrainingFragment", shown(activity));
    }

    @Test
    public void bannerShowsFirstTitleThenTurns() {
        GlobalInfo.setFirstLogin(app(), false);
        ViewGroup banner = start().findViewById(R.id.main_banner);
        assertEquals("想拥有好的身材吗", title(banner));
        // Advances the looper by 3000 ms, after which the second title must be shown.
        idleFor(3000);
        assertEquals("汗水从不说谎", title(banner));
    }

    @Test
    public void entryOpensItsVideo() {
        GlobalInfo.setFirstLogin(app(), false);
        MainActivity activity = start();
        click(activity, R.id.fuji_01_layout);
        Intent intent = nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("腹肌锻炼第1级", intent.getStringExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE"));
        assertEquals("https://media.example/20200615-trainvideo/%E8%85%B9%E8%82%8C%E9%94%BB%E7%82%BC%E7%AC%AC1%E7%BA%A7.mp4",
                intent.getStringExtra("PREFERENCES_GLOBAL_TRAIN_URL"));
    }
}
