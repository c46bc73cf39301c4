/*
 * Checks two static screens under Robolectric. The privacy policy screen must show text containing
 * the expected term and finish when its back arrow is tapped. The about screen must show the fixed
 * version label and the app name.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends AppTestBase {

    @Test
    public void privacyPolicyAndAboutShowTheirTextAndGoBack() {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertTrue(text(policy, R.id.privacy_policy_content_tv).contains("穿山甲"));
        click(policy, R.id.go_back_imageView);
        // A tapped back arrow shows up only as isFinishing, because the activity is never driven
        // further through its lifecycle here.
        assertTrue(policy.isFinishing());
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("版本：1.0", text(about, R.id.about_version_tv));
        assertEquals("健身", text(about, R.id.about_app_name_tv));
    }
}
