/*
 * Checks the check-in calendar. It opens with date strings passed in the intent, marks matching
 * cells of the shown month, and turns months with the previous and next buttons. On check-in it
 * saves a training record for the signed-in user.
 */
package com.bralera.bodybuilding.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bralera.bodybuilding.AppTestBase;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserTrainRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DateCheckActivityTest extends AppTestBase {

    /**
     * Taken once per test instance; the expected strings and the opening month both come from it.
     */
    private final Calendar now = Calendar.getInstance();

    private String day(int day) {
        // Calendar.MONTH is zero-based, hence the plus one; month and day are not zero-padded, so
        // day(5) ends in -5.
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + day;
    }

    private static String title(Calendar month) {
        return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
    }

    private static DateCheckActivity start(ArrayList<String> dates) {
        Intent intent = new Intent(app(), DateCheckActivity.class)
                .putStringArrayListExtra("PREFERENCES_GLOBAL_USER_TRAIN_RECORD", dates);
        DateCheckActivity activity = Robolectric.buildActivity(DateCheckActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Collects the tags of selected cells in grid order, assuming each tag is the cell's date
     * string.
     */
    private static List<String> marked(DateCheckActivity activity) {
        GridView grid = activity.findViewById(R.id.date_gridView);
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.isSelected()) {
                marked.add((String) cell.getTag());
            }
        }
        return marked;
    }

    @Test
    public void marksTheGivenDatesAndTurnsMonths() {
        DateCheckActivity activity = start(new ArrayList<>(Arrays.asList(day(1), day(15))));
        assertEquals(Arrays.asList(day(1), day(15)), marked(activity));
        assertEquals(title(now), text(activity, R.id.date_month_tv));
        click(activity, R.id.date_prev_btn);
        // The day is set to 1 before stepping back, so only year and month count in the expected
        // title.
        Calendar month = (Calendar) now.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        assertEquals(title(month), text(activity, R.id.date_month_tv));
        // Marks given for this month do not carry over to the previous one.
        assertEquals(Collections.emptyList(), marked(activity));
        click(activity, R.id.date_next_btn);
        click(activity, R.id.date_next_btn);
        // From the previous month, two steps forward land one month after the current one: -1 + 2
        // = +1.
        month.add(Calendar.MONTH, 2);
        assertEquals(title(month), text(activity, R.id.date_month_tv));
    }

    @Test
    public void checkInSavesARecordAndMarksToday() {
        login("amy", "u1", false);
        DateCheckActivity activity = start(null);
        assertEquals(Collections.emptyList(), marked(activity));
        click(activity, R.id.date_check_btn);
        assertEquals(1, find(new Rows<UserTrainRecord>() {}, "username", "amy").size());
        assertEquals(Arrays.asList(day(now.get(Calendar.DAY_OF_MONTH))), marked(activity));
    }
}
