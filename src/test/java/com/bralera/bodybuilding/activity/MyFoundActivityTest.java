/*
 * Tests the screen that lists the logged-in user's own posts. Rows saved for other users are left
 * out, the newest row comes first, and an empty result shows a placeholder image. Tapping a row
 * passes its object id on, and swipes on the refresh container either reload or load the next
 * page. Pages hold 20 rows, so the paging test saves 25 and expects all of them after one pull-up
 * at the bottom. Each start and gesture is followed by idle so queued work runs before the list is
 * read.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserReleaseNews;
import com.bralera.bodybuilding.entity.NewsListForFound;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFoundActivityTest extends AppTestBase {

    /**
     * Only the owner and title vary; the content is fixed and the image url is empty.
     */
    private static UserReleaseNews news(String user, String title) {
        UserReleaseNews row = new UserReleaseNews();
        row.setUsername(user);
        row.setTitle(title);
        row.setContent("c");
        row.setImageurl("");
        return save(row);
    }

    private MyFoundActivity start() {
        // Logs in as "amy" before the activity is built, since the list should only show rows
        // whose username matches the logged-in user.
        login("amy", "u1", false);
        MyFoundActivity activity = Robolectric.buildActivity(MyFoundActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads titles from the adapter rather than from the visible children, so rows outside the
     * viewport still count.
     */
    private static List<String> titles(MyFoundActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((NewsListForFound) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Sends down, move and up events that share one timestamp, all at x 100. Down is at y 300;
     * move and up are at 300 + dy. A negative dy pulls up, a positive one pulls down.
     */
    private static void drag(MyFoundActivity activity, float dy) {
        View view = activity.findViewById(R.id.swipeRefreshView);
        long t = SystemClock.uptimeMillis();
        float y = 300;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0);
            view.dispatchTouchEvent(event);
            // Events from MotionEvent.obtain come from a pool and are handed back after dispatch.
            event.recycle();
        }
        idle();
    }

    @Test
    public void listsOwnRowsNewestFirstAndTapOpensDetail() {
        UserReleaseNews first = news("amy", "a1");
        news("bob", "b1");
        news("amy", "a2");
        MyFoundActivity activity = start();
        // a2 was saved last, so it leads; b1 belongs to bob and is absent.
        assertEquals(Arrays.asList("a2", "a1"), titles(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_iv).getVisibility());
        ListView list = activity.findViewById(R.id.listView);
        // Position 1 holds a1, the first row saved, whose object id must arrive as ITEM_DETAIL_ID.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(first.getObjectId(), nextStarted(activity).getStringExtra("ITEM_DETAIL_ID"));
    }

    @Test
    public void noRowsShowsNoDataImage() {
        news("bob", "b1");
        MyFoundActivity activity = start();
        assertEquals(0, titles(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_iv).getVisibility());
    }

    @Test
    public void pullUpAtTheEndLoadsTheNextPage() {
        for (int i = 0; i < 25; i++) {
            news("amy", "t" + i);
        }
        MyFoundActivity activity = start();
        assertEquals(20, titles(activity).size());
        ((ListView) activity.findViewById(R.id.listView)).setSelection(19);
        idle();
        drag(activity, -200);
        List<String> titles = titles(activity);
        assertEquals(25, titles.size());
        // Newest first across both pages runs t24 down to t0, so t0 lands at index 24.
        assertEquals("t0", titles.get(24));
    }

    @Test
    public void pullDownReloads() {
        news("amy", "a1");
        MyFoundActivity activity = start();
        // Saved after the first load, so it can only appear through a reload.
        news("amy", "a2");
        drag(activity, 200);
        assertEquals(Arrays.asList("a2", "a1"), titles(activity));
    }
}
