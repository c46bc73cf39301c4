/*
 * Tests the me tab inside MainActivity. Logged out, it shows the login prompt and hides logout and
 * write-off; the record-count, records and sign-in entries open LoginActivity with a toast. Logged
 * in, it shows the name and counts only that user's UserTrainRecord rows. It also passes one date
 * per row to the sign-in screen and opens each remaining entry's screen. Logout clears GlobalInfo,
 * and write-off deletes the UserInfo row only after confirmation. A failed deletion keeps the user
 * logged in and shows an error toast.
 */
package com.bralera.bodybuilding.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.*;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.bmobobject.UserTrainRecord;
import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class MeFragmentTest extends AppTestBase {

    /**
     * Clears the first-login flag so the agreement screen is not started, then switches to the me
     * tab. Callers log in first when they need a logged-in view.
     */
    private static MainActivity me() {
        GlobalInfo.setFirstLogin(app(), false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.tab_me);
        return a;
    }

    /**
     * Only the user name is set; the test expects each such row to appear under today's date.
     */
    private static void record(String name) {
        UserTrainRecord r = new UserTrainRecord();
        r.setUsername(name);
        save(r);
    }

    private static int users(String name) {
        return find(new Rows<UserInfo>() {}, "username", name).size();
    }

    @Test
    public void loggedOutAsksToLogIn() {
        MainActivity a = me();
        assertEquals("点击登陆", text(a, R.id.me_homepage_username));
        assertEquals(View.GONE, a.findViewById(R.id.logout_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.written_off_layout).getVisibility());
        for (int id : new int[]{R.id.me_record_times, R.id.my_record_layout, R.id.my_sign_layout}) {
            // Reset on each pass so toast() sees the toast from this click rather than an earlier
            // one.
            ShadowToast.reset();
            click(a, id);
            assertEquals(LoginActivity.class.getName(), startedClass(a));
            assertEquals("请先登录或注册", toast());
        }
    }

    @Test
    public void loggedInCountsOwnRecordsAndOpensEachEntry() {
        record("amy");
        record("bob");
        record("amy");
        login("amy", "id1", false);
        MainActivity a = me();
        assertEquals("amy", text(a, R.id.me_homepage_username));
        // Two of the three saved rows belong to amy.
        assertEquals("2", text(a, R.id.me_record_times));
        click(a, R.id.my_sign_layout);
        Intent i = nextStarted(a);
        assertEquals(DateCheckActivity.class.getName(), i.getComponent().getClassName());
        Calendar c = Calendar.getInstance();
        // Builds today's date as year-month-day with a 1-based month and no zero padding, so month
        // 2 and day 5 give "year-2-5".
        String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        // One entry per own record, so today appears twice.
        assertEquals(Arrays.asList(today, today), i.getStringArrayListExtra("PREFERENCES_GLOBAL_USER_TRAIN_RECORD"));
        int[] ids = {R.id.my_record_layout, R.id.about_us_layout, R.id.suggest_layout,
                R.id.user_agreement_layout, R.id.privacy_policy_layout};
        Class<?>[] screens = {MyFoundActivity.class, AboutAppActivity.class, SuggestActivity.class,
                UserConcealActivity.class, PrivacyPolicyActivity.class};
        // ids and screens are parallel arrays, and each click must start the class at the same
        // index.
        for (int k = 0; k < ids.length; k++) {
            click(a, ids[k]);
            assertEquals(screens[k].getName(), startedClass(a));
        }
    }

    @Test
    public void logoutClearsTheStoredUser() {
        login("amy", "id1", true);
        MainActivity a = me();
        click(a, R.id.logout_layout);
        assertEquals("", GlobalInfo.getUserName(a));
        assertEquals("", GlobalInfo.getUserObjectId(a));
        assertFalse(GlobalInfo.getIsMember(a));
        assertEquals("点击登陆", text(a, R.id.me_homepage_username));
    }

    @Test
    public void writeOffDeletesTheUserOnlyWhenConfirmed() {
        UserInfo u = new UserInfo();
        u.setUsername("amy");
        save(u);
        // The stored object id matches the saved row, so the deletion has a real target.
        login("amy", u.getObjectId(), false);
        MainActivity a = me();
        click(a, R.id.written_off_layout);
        // Cancel must change nothing: the user stays logged in and the row stays.
        tapDialog("取消");
        assertEquals("amy", GlobalInfo.getUserName(a));
        assertEquals(1, users("amy"));
        click(a, R.id.written_off_layout);
        tapDialog("确定");
        assertEquals(0, users("amy"));
        assertEquals("", GlobalInfo.getUserObjectId(a));
        assertEquals("点击登陆", text(a, R.id.me_homepage_username));
    }

    @Test
    public void failedWriteOffKeepsTheUserLoggedIn() {
        // The object id matches no saved row, so the deletion fails.
        login("amy", "gone", false);
        MainActivity a = me();
        click(a, R.id.written_off_layout);
        tapDialog("确定");
        assertEquals("amy", GlobalInfo.getUserName(a));
        assertEquals("amy", text(a, R.id.me_homepage_username));
        assertTrue(toast().startsWith("注销失败"));
    }
}
