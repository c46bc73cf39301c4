/*
 * Helpers the screen tests build on. They drive Robolectric's main looper so posted work and
 * backend callbacks run at once, and they save and query rows through the Bmob client, waiting for
 * each answer by draining the looper. They also set the signed-in user in GlobalInfo and find and
 * tap views, dialog buttons and started intents.
 */
package com.bralera.bodybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.bralera.bodybuilding.constants.GlobalInfo;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** What the screen tests share: the looper, backend rows saved as the app saves them, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Also moves the looper's clock forward, so delayed messages falling due within the given span
     * run, not only ones already due.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The save result is ignored; draining the looper is what lets the callback run before the row
     * is returned for chaining.
     */
    protected static <T extends BmobObject> T save(T row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        idle();
        return row;
    }

    /** A query's answer; made as new Rows<UserInfo>() {}, so the table is named as the app names it. */
    protected abstract static class Rows<T> extends FindListener<T> {
        /**
         * Null until done is called, so a query whose answer never arrives leaves it null.
         */
        List<T> list;

        @Override
        public void done(List<T> found, BmobException e) {
            // Any error is dropped; only the delivered list is kept.
            list = found;
        }
    }

    /** The rows whose key equals value, oldest first. */
    protected static <T> List<T> find(Rows<T> rows, String key, Object value) {
        BmobQuery<T> query = new BmobQuery<>();
        query.addWhereEqualTo(key, value);
        query.order("createdAt");
        query.findObjects(rows);
        idle();
        // Relies on idle having delivered the answer; otherwise this returns null, not an empty
        // list.
        return rows.list;
    }

    /**
     * Writes straight into GlobalInfo storage, so it must run before the activity under test reads
     * the user.
     */
    protected static void login(String name, String objectId, boolean member) {
        GlobalInfo.setUserName(app(), name);
        GlobalInfo.setUserObjectId(app(), objectId);
        GlobalInfo.setIsMember(app(), member);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Unlike peek, this removes the intent from the queue, so a second call returns the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String startedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button with this text in the latest dialog. */
    protected static void tapDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a null pointer when there is no dialog or no button with that exact label.
        button(dialog.getWindow().getDecorView(), label).performClick();
        idle();
    }

    protected static Button button(View view, String label) {
        // Matches on exact text and returns the first hit of a depth-first walk, or null.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
