/*
 * Monthly check-in calendar. initData takes the check-in dates passed in the intent, or an empty
 * list if none were passed, pins mMonth to the 1st of the current month and attaches DayAdapter.
 * The prev and next buttons shift mMonth by one month, and refreshMonth rewrites the title and
 * redraws the grid. DayAdapter compares each day's yyyy-M-d string with mRecordLists, so both
 * sides must build the string the same way, without zero padding. Checking in saves a
 * UserTrainRecord under the stored user name and, on success, appends today's string to the same
 * list and redraws.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserTrainRecord;
import com.bralera.bodybuilding.constants.GlobalInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 打卡日历：按月显示，打过卡的日期（列表里的 yyyy-M-d）用主题色标出。打卡按钮保存一条
 * UserTrainRecord，成功后把今天也标出来。
 */
public class DateCheckActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "DateCheckActivity";

    private ImageView mBackImageView = null;
    private TextView mMonthTv = null;
    private Button mPrevButton = null;
    private Button mNextButton = null;
    private Button mCheckButton = null;
    private GridView mDateGridView = null;

    private DayAdapter mDayAdapter = null;

    // 当前显示的月份，日固定为 1 号
    private Calendar mMonth = null;
    // 打过卡的日期，格式 yyyy-M-d（没有前导 0）
    private ArrayList<String> mRecordLists = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_date_check);

        initView();

        initData();
    }

    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mMonthTv = findViewById(R.id.date_month_tv);
        mPrevButton = findViewById(R.id.date_prev_btn);
        mPrevButton.setOnClickListener(this);
        mNextButton = findViewById(R.id.date_next_btn);
        mNextButton.setOnClickListener(this);
        mCheckButton = findViewById(R.id.date_check_btn);
        mCheckButton.setOnClickListener(this);
        mDateGridView = findViewById(R.id.date_gridView);
    }

    private void initData() {
        // MeFragment 还没查到记录时传的是 null
        mRecordLists = getIntent().getStringArrayListExtra("PREFERENCES_GLOBAL_USER_TRAIN_RECORD");
        if (mRecordLists == null) {
            mRecordLists = new ArrayList<>();
        }

        mMonth = Calendar.getInstance();
        // Keeping the day at 1 means adding months never clamps it (Jan 31 plus one month becomes
        // Feb 28 or 29, and then returns as Jan 28), and it lets DayAdapter read the weekday of
        // the 1st straight from mMonth.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);

        mDayAdapter = new DayAdapter();
        mDateGridView.setAdapter(mDayAdapter);
        refreshMonth();
    }

    private void refreshMonth() {
        // Calendar.MONTH is zero-based, so 1 is added for display; month index 0 is shown as 1月.
        mMonthTv.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
        mDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.date_prev_btn:
                // Calendar.add carries into the year, so going back from January shows December of
                // the previous year.
                mMonth.add(Calendar.MONTH, -1);
                refreshMonth();
                break;
            case R.id.date_next_btn:
                mMonth.add(Calendar.MONTH, 1);
                refreshMonth();
                break;
            case R.id.date_check_btn:
                checkIn();
                break;
            default:
                break;
        }
    }

    private void checkIn() {
        UserTrainRecord record = new UserTrainRecord();
        record.setUsername(GlobalInfo.getUserName(this));
        record.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // Only the local list changes on success; nothing is reloaded from the server.
                if (e == null) {
                    Toast.makeText(DateCheckActivity.this, "打卡成功", Toast.LENGTH_SHORT).show();
                    Calendar today = Calendar.getInstance();
                    // Built the same way DayAdapter builds a cell's date, so today's cell matches
                    // after the redraw; for example, March 5th becomes "<year>-3-5".
                    mRecordLists.add(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1)
                            + "-" + today.get(Calendar.DAY_OF_MONTH));
                    mDayAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DateCheckActivity.this, "打卡失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 当前月份的格子：先是 1 号之前的空格（周日为第一列），再是每一天。
     * 每天的格子 tag 为它的 yyyy-M-d 日期；打过卡的格子是选中状态，背景为主题色。
     */
    private class DayAdapter extends BaseAdapter {

        // 1 号前面空几格
        private int getOffset() {
            // Calendar.SUNDAY is 1, so a month whose 1st falls on a Wednesday (DAY_OF_WEEK 4) gets
            // 3 blank cells before day 1.
            return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            // Blank cells plus the days in the month; for example, 3 + 31 = 34 cells for a 31-day
            // month that starts on a Wednesday.
            return getOffset() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            // A cell carries its date in the view tag rather than as an item object.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every position and convertView is not used, so no state
            // from a recycled cell carries over.
            TextView dayTv = new TextView(DateCheckActivity.this);
            dayTv.setGravity(Gravity.CENTER);
            dayTv.setPadding(0, 24, 0, 24);
            // Maps a grid position to a day number: with an offset of 3, positions 0 to 2 give a
            // day below 1 and stay blank, and position 3 gives day 1.
            int day = position - getOffset() + 1;
            if (day < 1) {
                return dayTv;
            }
            String date = mMonth.get(Calendar.YEAR) + "-" + (mMonth.get(Calendar.MONTH) + 1) + "-" + day;
            dayTv.setText(String.valueOf(day));
            dayTv.setTag(date);
            // A linear search of the list; duplicate entries from repeated check-ins do not change
            // the result.
            boolean checked = mRecordLists.contains(date);
            dayTv.setSelected(checked);
            dayTv.setActivated(checked);
            if (checked) {
                dayTv.setBackgroundColor(getResources().getColor(R.color.color_theme));
                dayTv.setTextColor(Color.WHITE);
            } else {
                dayTv.setTextColor(Color.DKGRAY);
            }
            return dayTv;
        }
    }
}
