/*
 * Tests the user-agreement screen. Opening it clears the first-login flag, and each choice is
 * recorded in shared preferences. Agree stores true and closes the screen. Not-agree opens a
 * confirmation: sure stores false and closes, while cancel leaves the key unset and the screen
 * open. The back key and the back arrow do not leave directly; they open a dialog offering agree
 * and not-agree.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserConcealActivityTest extends AppTestBase {

    private static UserConcealActivity start() {
        return Robolectric.buildActivity(UserConcealActivity.class).setup().get();
    }

    /**
     * Reads the agreement key with a default the caller chooses. agreed(true) returning false
     * means false was written, and agreed(false) returning true means true was written. Getting
     * each default back means the key is unset.
     */
    private static boolean agreed(boolean unset) {
        return app().getSharedPreferences("PREFERENCES_GLOBAL", 0)
                .getBoolean("PREFERENCES_GLOBAL_AGREE_USER_CONCEAL", unset);
    }

    @Test
    public void openingClearsFirstLoginAndAgreeRecordsAgree() {
        UserConcealActivity a = start();
        assertFalse(GlobalInfo.getFirstLogin(app()));
        click(a, R.id.agree_btn);
        assertTrue(agreed(false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notAgreeThenSureRecordsRefusalAndCloses() {
        UserConcealActivity a = start();
        click(a, R.id.no_agree_btn);
        tapDialog("确定");
        assertFalse(agreed(true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notAgreeThenCancelStays() {
        UserConcealActivity a = start();
        click(a, R.id.no_agree_btn);
        tapDialog("取消");
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each default comes back, so nothing was written.
        assertTrue(agreed(true) && !agreed(false));
    }

    @Test
    public void backIsConsumedAndAsksThenNotAgreeRefuses() {
        UserConcealActivity a = start();
        // onKeyDown returns true, so the back key is consumed and the activity stays open.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(a.isFinishing());
        assertNotNull(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        // Not-agree in the back dialog leads to the same confirmation as the not-agree button.
        tapDialog("不同意");
        tapDialog("确定");
        assertFalse(agreed(true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backArrowAsksThenAgreeRecordsAgree() {
        UserConcealActivity a = start();
        click(a, R.id.go_back_imageView);
        tapDialog("同意");
        assertTrue(agreed(false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyPolicyOpensThePolicy() {
        UserConcealActivity a = start();
        click(a, R.id.privacy_policy_tv);
        assertEquals(PrivacyPolicyActivity.class.getName(), startedClass(a));
    }
}
