/*
 * Tests the dialog helpers. MessageDialog and PermissionDialog put cancel first with separators
 * between buttons, and the shown cases drop a button whose listener is null. The message is
 * rendered with its HTML tags stripped, a tap closes the dialog and fires that button's listener,
 * and a finishing activity gets a dialog that is not showing. The file also checks that title
 * shows the head only for a nonzero string id and that LoadProgress shows its message. A
 * SuggestActivity serves only as the host activity.
 */
package com.bralera.bodybuilding.dialogmtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.SuggestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends AppTestBase {

    /**
     * Names of the listeners that fired, in firing order, collected within one test.
     */
    private final List<String> mTapped = new ArrayList<>();

    /**
     * A listener that only records its name, so the test can see which buttons invoked their
     * callbacks.
     */
    private View.OnClickListener tap(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTapped.add(name);
            }
        };
    }

    /** The footer's children: a button's text, or | for a separator. */
    private static String foot(Dialog dialog) {
        LinearLayout foot = dialog.findViewById(R.id.ll_dialog_foot);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < foot.getChildCount(); i++) {
            View child = foot.getChildAt(i);
            // Any child that is not a Button is treated as a separator.
            s.append(child instanceof Button ? ((Button) child).getText() : "|");
        }
        return s.toString();
    }

    @Test
    public void oneButtonAListenerCancelFirstWithSeparators() {
        Activity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        Dialog both = MessageDialog.show(activity, "<b>删</b>", tap("cancel"), tap("ok"));
        assertTrue(both.isShowing());
        assertEquals("取消|确定", foot(both));
        // The <b> tags are parsed away, leaving only the text.
        assertEquals("删", ((TextView) both.findViewById(R.id.message)).getText().toString());
        tapDialog("确定");
        assertFalse(both.isShowing());
        // A null cancel listener drops the cancel button and its separator, leaving only the sure
        // button.
        assertEquals("确定", foot(MessageDialog.show(activity, "m", null, R.string.button_cancel, tap("ok"), R.string.button_sure)));
        assertEquals("取消|隐私政策|确定", foot(PermissionDialog.show(activity, "m", tap("c"), tap("policy"), tap("ok"))));
        tapDialog("隐私政策");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Null listeners with id 0 for cancel and sure leave only the policy button.
        assertEquals("隐私政策", foot(PermissionDialog.show(activity, "m", null, 0, tap("p"), R.string.button_privacy_policy, null, 0)));
        // Only the two tapped buttons fired: ok on the first dialog and policy on the third. No
        // cancel button was tapped.
        assertEquals("[ok, policy]", mTapped.toString());
        activity.finish();
        // After finish, show returns a dialog that is not showing.
        assertFalse(MessageDialog.show(activity, "m", tap("c"), tap("ok")).isShowing());
    }

    @Test
    public void titleShowsItsHeadOnlyForANonZeroId() {
        Activity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // Two dialog classes are given a real title id, and a third dialog is given id 0.
        Dialog[] dialogs = {new BaseDialog(activity).title(R.string.app_name),
                new PermissionBaseDialog(activity).title(R.string.app_name), new BaseDialog(activity).title(0)};
        for (Dialog dialog : dialogs) {
            dialog.show();
        }
        for (int i = 0; i < 2; i++) {
            assertEquals("健身", ((TextView) dialogs[i].findViewById(R.id.tv_dialog_title)).getText().toString());
            assertEquals(View.VISIBLE, dialogs[i].findViewById(R.id.ll_dialog_head).getVisibility());
        }
        // Id 0 hides the whole head.
        assertEquals(View.GONE, dialogs[2].findViewById(R.id.ll_dialog_head).getVisibility());
    }

    @Test
    public void loadProgressShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        Dialog dialog = LoadProgress.createDialog(activity, "登录中...");
        dialog.show();
        assertEquals("登录中...", ((TextView) dialog.findViewById(R.id.loading_msg)).getText().toString());
    }
}
