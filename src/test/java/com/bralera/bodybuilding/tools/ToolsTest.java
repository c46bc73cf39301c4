/*
 * Checks that Tools.isShowAd is false at first, true once GlobalInfo.setIsHuaWeiUp marks the app,
 * and false again after login("tom", "id1", true).
 */
package com.bralera.bodybuilding.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.Test;

public class ToolsTest extends AppTestBase {

    @Test
    public void adsOnlyForAnUpgradedVersionAndNoMember() {
        assertFalse(Tools.isShowAd());
        GlobalInfo.setIsHuaWeiUp(app(), true);
        assertTrue(Tools.isShowAd());
        login("tom", "id1", true);
        assertFalse(Tools.isShowAd());
    }
}
