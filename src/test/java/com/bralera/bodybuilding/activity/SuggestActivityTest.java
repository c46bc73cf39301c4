/*
 * Tests the feedback screen. An empty suggestion is refused with a toast and nothing is saved.
 * Text plus the QQ field is saved as UserSuggest data and the screen finishes.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserSuggest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuggestActivityTest extends AppTestBase {

    /**
     * The QQ field always gets 12345, so that value finds any row written by this helper.
     */
    private static SuggestActivity send(String text) {
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.suggest_EditText)).setText(text);
        ((EditText) a.findViewById(R.id.qq_EditText)).setText("12345");
        click(a, R.id.suggest_Button);
        return a;
    }

    @Test
    public void emptyTextToastsAndSavesNothing() {
        assertFalse(send("").isFinishing());
        assertEquals("建议内容不能为空", toast());
        // Searches by QQ rather than by text, because an empty text would not single out this
        // attempt.
        assertEquals(0, find(new Rows<UserSuggest>() {}, "QQ", "12345").size());
    }

    @Test
    public void textAndQqAreSavedAndTheScreenCloses() {
        assertTrue(send("more sets").isFinishing());
        assertEquals(1, find(new Rows<UserSuggest>() {}, "suggest", "more sets").size());
        assertEquals(1, find(new Rows<UserSuggest>() {}, "QQ", "12345").size());
    }
}
