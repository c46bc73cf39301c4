/*
 * Checks the splash screen. After start-up its container holds an ad view with a 跳过 button. The
 * activity opens MainActivity and finishes either when 3100 ms of looper time pass or when that
 * button is tapped.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CSJSplashActivityTest extends AppTestBase {

    private CSJSplashActivity start() {
        CSJSplashActivity activity = Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void assertOpensMain(CSJSplashActivity activity) {
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheAdThenOpensMainWhenItsTimeIsOver() {
        CSJSplashActivity activity = start();
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildAt(0);
        assertNotNull(button(ad, "跳过"));
        // Nothing has been started before the clock moves, so the hand-off waits on the timer.
        assertNull(nextStarted(activity));
        // Advances the main looper's clock by 3.1 seconds, so the test passes if the splash hands
        // off within that time.
        idleFor(3100);
        assertOpensMain(activity);
    }

    @Test
    public void skipOpensMain() {
        CSJSplashActivity activity = start();
        button(activity.findViewById(R.id.splash_container), "跳过").performClick();
        idle();
        assertOpensMain(activity);
    }
}
