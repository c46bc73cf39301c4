/*
 * Checks that the ad containers on several screens hold a test ad view only for non-members.
 * containers builds the login, main and release-detail activities with the upgrade flag on and
 * collects five containers, and each test asserts on their children.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.main.MainActivity;
import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTestBase {

    /** Login banner, me banner, training banner and native, release-detail native. */
    private static List<ViewGroup> containers() {
        GlobalInfo.setIsHuaWeiUp(app(), true);
        GlobalInfo.setFirstLogin(app(), false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_content);
        ListView list = Robolectric.buildActivity(FoundDetailActivity.class).setup().get().findViewById(R.id.reply_listView);
        idle();
        // The main content's first child is the training page and its second the me page.
        View training = content.getChildAt(0);
        return Arrays.<ViewGroup>asList(login.findViewById(R.id.tt_banner_container),
                content.getChildAt(1).findViewById(R.id.tt_banner_container),
                training.findViewById(R.id.tt_banner_container), training.findViewById(R.id.tt_native_container),
                list.getAdapter().getView(0, null, list).findViewById(R.id.tt_native_container));
    }

    @Test
    public void adsShowWhenOnAndNotMember() {
        for (ViewGroup c : containers()) {
            assertEquals(1, c.getChildCount());
            assertEquals("广告", ((TextView) c.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void membersSeeNoAds() {
        // Signing in as a member makes isShowAd false, so the same containers are expected to stay
        // empty.
        login("amy", "id1", true);
        for (ViewGroup c : containers()) {
            assertEquals(0, c.getChildCount());
        }
    }
}
