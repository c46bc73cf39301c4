/*
 * Tests the splash screen's start flow. On every start a permission dialog appears with a
 * privacy-policy button. Cancelling it goes to MainActivity, or to CSJSplashActivity with the
 * GlobalInfo flag set when the in-use MakeMoney row carries a version one above the app's version
 * code. Opening the policy hides the dialog and starts the policy screen with request code 1000,
 * and its result brings the dialog back. Confirming requests phone-state and coarse-location
 * permissions, and a granted or denied answer both lead to MainActivity.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.activity.main.MainActivity;
import com.bralera.bodybuilding.bmobobject.MakeMoney;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    /**
     * Runs queued work after setup so the dialog and any backend lookup have settled before the
     * test asserts.
     */
    private SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Marks the row as in use and sets only the version number, which the splash compares with the
     * app's version code.
     */
    private static void makeMoney(int huaWeiVersion) {
        MakeMoney row = new MakeMoney();
        row.setUseNow(true);
        row.setHuaWeiVersion(huaWeiVersion);
        save(row);
    }

    @Test
    public void firstStartAsksThenCancelOpensMain() {
        SplashActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "隐私政策"));
        tapDialog("取消");
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
        // With no MakeMoney row saved, the flag stays off.
        assertFalse(GlobalInfo.getIsHuaWeiUp(activity));
    }

    @Test
    public void anotherBackendVersionSetsTheFlagAndOpensTheAdSplash() {
        // One above the installed version code turns the flag on and routes through the ad splash.
        makeMoney(Tools.getVersionCode() + 1);
        SplashActivity activity = start();
        tapDialog("取消");
        assertTrue(GlobalInfo.getIsHuaWeiUp(activity));
        assertEquals(CSJSplashActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void thisBackendVersionClearsTheFlag() {
        // Preset to true so the test proves that an equal version actively clears the flag.
        GlobalInfo.setIsHuaWeiUp(app(), true);
        makeMoney(Tools.getVersionCode());
        SplashActivity activity = start();
        tapDialog("取消");
        assertFalse(GlobalInfo.getIsHuaWeiUp(activity));
        assertEquals(MainActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void privacyPolicyReturnsToTheDialog() {
        SplashActivity activity = start();
        tapDialog("隐私政策");
        ShadowActivity.IntentForResult policy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.intent.getComponent().getClassName());
        assertEquals(1000, policy.requestCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A cancelled result for the same intent is enough to bring the dialog back.
        shadowOf(activity).receiveResult(policy.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sureRequestsBothPermissionsAndEitherAnswerGoesOn() {
        // Runs the whole flow once per answer, building a fresh activity on each pass.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            SplashActivity activity = start();
            tapDialog("确定");
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
            org.junit.Assert.assertArrayEquals(asked, request.requestedPermissions);
            // only the system's permission request has started
            assertEquals(null, nextStarted(activity).getComponent());
            // Both permissions get the same answer, and the request code from the recorded request
            // is passed back.
            activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{answer, answer});
            idle();
            assertEquals(MainActivity.class.getName(), startedClass(activity));
        }
    }
}
