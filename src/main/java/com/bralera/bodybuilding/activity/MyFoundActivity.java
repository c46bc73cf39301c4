/*
 * Lists the current user's own UserReleaseNews posts, newest first and twenty per Bmob query, and
 * opens FoundDetailActivity with the post id when a row is tapped. Pull to refresh and load more
 * both post messages to MyHandler, which calls getInitData with false to reload from the first row
 * or true to fetch the next page. getInitData sends 1002 to show a progress dialog before the
 * query and 1003 to hide it when the callback arrives. Results are copied into NewsListForFound
 * items in mItemLists, the list the adapter shares, and an image is shown when nothing was found.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bralera.bodybuilding.MyApplication;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.adapter.FoundNewsAdapter;
import com.bralera.bodybuilding.bmobobject.UserReleaseNews;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.LoadProgress;
import com.bralera.bodybuilding.entity.NewsListForFound;
import com.bralera.bodybuilding.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 * 显示添加了一个上拉刷新
 * 
 */
public class MyFoundActivity extends Activity implements
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshView.OnLoadMoreListener, View.OnClickListener {
    private static final String TAG = "MyFoundActivity";
    private ImageView mBackImageView = null;
    private ImageView mNoDataImageView = null;
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private FoundNewsAdapter mListAdapter = null;
    private ArrayList<NewsListForFound> mItemLists = null;
    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;
    //setSkip
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_found);
        initView();
        initData();
    }

    public void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mNoDataImageView = findViewById(R.id.no_data_iv);

        mSwipeRefreshView = findViewById(R.id.swipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(20);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setOnLoadMoreListener(this);

        mListView = findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mLoadProgressDialog = LoadProgress.createDialog(MyFoundActivity.this, "处理中...");
        mMyHandler = new MyHandler();
        mItemLists = new ArrayList<>();
        // The adapter holds this same list instance, so later clears and adds appear after
        // notifyDataSetChanged.
        mListAdapter = new FoundNewsAdapter(MyApplication.getContext(), mItemLists);
        mListView.setAdapter(mListAdapter);
        // The dialog and handler must exist before this call, as getInitData sends handler
        // messages at once.
        getInitData(false);
    }

    private void getInitData(final boolean setSkipState) {
        Message msg = new Message();
        msg.arg1 = 1002;
        mMyHandler.sendMessage(msg);
        if (!setSkipState) {
            // A refresh restarts paging from the first row.
            mCurrentPage = 1;
        }
        BmobQuery<UserReleaseNews> query = new BmobQuery<>();
        query.order("-createdAt");
        query.addWhereEqualTo("username", GlobalInfo.getUserName(MyApplication.getContext()));
        query.setLimit(20);
        if(setSkipState){
            // Example: after the first load mCurrentPage is 1, so load more skips 20 rows and
            // fetches rows 21 to 40; on success the page becomes 2 and the next load skips 40.
            query.setSkip(mCurrentPage * 20);
        }
        query.findObjects(new FindListener<UserReleaseNews>() {
            @Override
            public void done(List<UserReleaseNews> object, BmobException e) {
                Message msg = new Message();
                // Sent before the result is checked, so the dialog also closes on errors and empty
                // results.
                msg.arg1 = 1003;
                mMyHandler.sendMessage(msg);
                if (e == null) {
                    //条目很多时，采用分页加载更多
                    if (object.size() > 0) {
                        if(setSkipState){
                            mCurrentPage++;
                        }else{
                            // The old rows are cleared only once fresh rows have arrived, so a
                            // refresh that returns nothing keeps what is shown.
                            mItemLists.clear();
                        }
                        for (int i = 0; i < object.size(); i++) {
                            NewsListForFound newDetails = new NewsListForFound();
                            newDetails.setNewsId(object.get(i).getObjectId());
                            newDetails.setUsername(object.get(i).getUsername());
                            newDetails.setTitle(object.get(i).getTitle());
                            newDetails.setContent(object.get(i).getContent());
                            newDetails.setReleasetime(object.get(i).getCreatedAt());
                            newDetails.setImageurl(object.get(i).getImageurl());
                            mItemLists.add(newDetails);
                        }
                        mNoDataImageView.setVisibility(View.GONE);
                        mListAdapter.notifyDataSetChanged();
                    } else if (mItemLists.isEmpty()) {
                        mNoDataImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the list and page count stay as they were.
                    Log.e(TAG, "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = 1000;
        mMyHandler.sendMessage(msg);
        // The swipe spinner is hidden at once, and the progress dialog covers the reload instead.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        Message msg = new Message();
        msg.arg1 = 1001;
        mMyHandler.sendMessage(msg);
        // As with refresh, the loading indicator is turned off right away and the query is left to
        // the handler.
        mSwipeRefreshView.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views, so they are subtracted; a tap on a header gives a negative
        // index and is ignored by the check below.
        int finalPosition = position - mListView.getHeaderViewsCount();
        if (mItemLists.isEmpty() || mItemLists.size() <= finalPosition || finalPosition <= -1) {
            return;
        }
        NewsListForFound details = mItemLists.get(finalPosition);
        if (details != null) {
            Intent intent = new Intent(MyFoundActivity.this, FoundDetailActivity.class);
            //传递动态id
            intent.putExtra("ITEM_DETAIL_ID", details.getNewsId());
            startActivity(intent);
        }
    }

    /****************************************************************************
     * 消息处理
     *******************************************************************************/
    private class MyHandler extends Handler {
        public MyHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 and 1001 start loads, while 1002 and 1003 show and hide the progress dialog.
            switch (msg.arg1) {
                case 1000:
                    getInitData(false);
                    break;
                case 1001:
                    getInitData(true);
                    break;
                case 1002:
                    // No dialog is shown once the activity is finishing.
                    if (MyFoundActivity.this.isFinishing()) {
                        return;
                    }
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1003:
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            default:
                break;
        }
    }
}
