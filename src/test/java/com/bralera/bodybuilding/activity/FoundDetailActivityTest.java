/*
 * Drives the release-detail screen against rows saved through the Bmob client. start saves a
 * release by amy with a picture, and open builds the activity with that row's id and drains the
 * looper. The tests check the shown fields, the reply list, the header image loaded by Glide,
 * commenting, the author's delete, the picture popup and leaving early.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.CommentLists;
import com.bralera.bodybuilding.bmobobject.UserReleaseNews;
import com.bralera.bodybuilding.entity.ReplyItemModel;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoundDetailActivityTest extends AppTestBase {

    /**
     * Set by start and read by build, so build needs a saved row first.
     */
    private UserReleaseNews news;

    private FoundDetailActivity start() {
        return start(picture());
    }

    private FoundDetailActivity start(String imageurl) {
        news = new UserReleaseNews();
        news.setTitle("T");
        news.setContent("C");
        news.setUsername("amy");
        news.setImageurl(imageurl);
        // The row is saved first because build reads its object id into the intent.
        save(news);
        return open();
    }

    private ActivityController<FoundDetailActivity> build() {
        Intent intent = new Intent(app(), FoundDetailActivity.class).putExtra("ITEM_DETAIL_ID", news.getObjectId());
        return Robolectric.buildActivity(FoundDetailActivity.class, intent);
    }

    private FoundDetailActivity open() {
        // setup runs create, start and resume; idle then lets the queries started on creation
        // answer.
        FoundDetailActivity activity = build().setup().get();
        idle();
        return activity;
    }

    /** A small red PNG in the app's files directory, as a file URL. */
    private static String picture() {
        File file = new File(app().getFilesDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A file URL gives Glide a local source with no network.
        return "file://" + file.getAbsolutePath();
    }

    /** Glide delivers through delayed messages: moves the looper's clock until the picture shows, for about 10 s. */
    private static GlideBitmapDrawable headerPicture(FoundDetailActivity activity) throws InterruptedException {
        ImageView header = activity.findViewById(R.id.found_list_icon);
        // At most 100 rounds of 100 ms real sleep, letting decoding threads work, plus 100 ms of
        // looper time: about 10 s of waiting in all.
        for (int i = 0; i < 100 && !(header.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(100);
            idleFor(100);
        }
        // Null when the picture never arrived within the rounds.
        return header.getDrawable() instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) header.getDrawable() : null;
    }

    /**
     * Each comment comes from bob and is tied to a release by its detail id.
     */
    private static void comment(String detailId, String content) {
        CommentLists row = new CommentLists();
        row.setDetailId(detailId);
        row.setUserName("bob");
        row.setCommentContent(content);
        save(row);
    }

    private static List<String> replies(FoundDetailActivity activity) {
        ListView list = activity.findViewById(R.id.reply_listView);
        List<String> found = new ArrayList<>();
        // Starts past the header rows so only reply items, read as ReplyItemModel, are collected.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            found.add(((ReplyItemModel) list.getAdapter().getItem(i)).getReply_message());
        }
        return found;
    }

    private static void send(FoundDetailActivity activity, String content) {
        ((EditText) activity.findViewById(R.id.comment_edittext)).setText(content);
        click(activity, R.id.send_button);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheRowItsPictureAndItsRepliesNewestFirst() throws InterruptedException {
        // Signed in as bob, not the author amy, so the delete control should stay hidden.
        login("bob", "u2", false);
        start();
        comment(news.getObjectId(), "r1");
        comment("other", "x");
        comment(news.getObjectId(), "r2");
        // A second activity is opened so it loads the replies saved after the first one opened.
        FoundDetailActivity activity = open();
        assertEquals("T", text(activity, R.id.found_list_item_title));
        assertEquals("C", text(activity, R.id.found_list_item_content));
        assertEquals("amy", text(activity, R.id.found_list_item_username));
        assertEquals(news.getCreatedAt(), text(activity, R.id.found_list_item_time));
        // Newest first, so r2 precedes r1, and the reply on the other release is absent.
        assertEquals(Arrays.asList("r2", "r1"), replies(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_tv).getVisibility());
        GlideBitmapDrawable picture = headerPicture(activity);
        assertNotNull(picture);
        // The top-left pixel is red, which shows that the saved file was drawn.
        assertEquals(Color.RED, picture.getBitmap().getPixel(0, 0));
    }

    @Test
    public void commentNeedsTextAndLogin() {
        FoundDetailActivity activity = start();
        // Not signed in: empty text only shows a toast, and real text sends the user to
        // LoginActivity without saving.
        send(activity, "");
        assertEquals("评论不能为空", toast());
        send(activity, "hi");
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        assertTrue(find(new Rows<CommentLists>() {}, "detailId", news.getObjectId()).isEmpty());
    }

    @Test
    public void commentIsSavedListedAndTheBoxCleared() {
        login("bob", "u2", false);
        FoundDetailActivity activity = start();
        send(activity, "hi");
        // The comment is stored with the release author as targetName.
        List<CommentLists> rows = find(new Rows<CommentLists>() {}, "targetName", "amy");
        assertEquals(1, rows.size());
        assertEquals("hi", rows.get(0).getCommentContent());
        assertEquals("bob", rows.get(0).getUserName());
        assertEquals(1, find(new Rows<CommentLists>() {}, "detailId", news.getObjectId()).size());
        assertEquals(Arrays.asList("hi"), replies(activity));
        assertEquals("", text(activity, R.id.comment_edittext));
    }

    @Test
    public void authorDeletesAfterConfirming() {
        // Signed in as the author, so the delete control shows.
        login("amy", "u1", false);
        FoundDetailActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_tv).getVisibility());
        click(activity, R.id.delete_tv);
        // The delete takes effect only after the dialog's 确定 button; the release row is then gone
        // and the activity finishes.
        tapDialog("确定");
        assertTrue(find(new Rows<UserReleaseNews>() {}, "username", "amy").isEmpty());
        assertTrue(activity.isFinishing());
    }

    private static PopupWindow popup() {
        // The application shadow records the latest popup window shown anywhere in the app.
        return Shadows.shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void imageTapOpensThePictureAndBackClosesIt() {
        FoundDetailActivity activity = start();
        click(activity, R.id.found_list_icon);
        assertTrue(popup().isShowing());
        // While the popup is open, the activity consumes Back and closes the popup.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(popup().isShowing());
    }

    @Test
    public void imageTapBeforeAnyPictureShowsThePlaceholder() {
        FoundDetailActivity activity = start("");
        click(activity, R.id.found_list_icon);
        assertTrue(popup().isShowing());
    }

    @Test
    public void leavingBeforeTheRowArrivesIsSafe() {
        start();
        // A second activity is only created, so its row query is still pending when it is
        // destroyed.
        ActivityController<FoundDetailActivity> controller = build().create();
        controller.destroy();
        // Idle delivers the pending answer after destroy; the test passes if nothing throws on the
        // way.
        idle();
        assertTrue(controller.get().isDestroyed());
    }
}
