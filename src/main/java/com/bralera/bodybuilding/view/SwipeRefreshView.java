package com.bralera.bodybuilding.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralera.bodybuilding.R;

/**
 * 下拉刷新，上拉加载更多
 * Its first child must be the ListView. More is loaded when the list's last row is in view and the
 * finger moves up; only while the list holds at least a page (setItemCount) and no load is running.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private final int mScaledTouchSlop;
    private final View mFooterView; //加载中的底部布局
    private ListView mListView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoading;
    private int mItemCount; //一页的条目数
    private float mDownY;
    /**
     * Set once a gesture has asked for more, so the moves after it in the same gesture do not ask
     * again; callers may end loading at once and load later.
     */
    private boolean mLoadRequested;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest move in pixels that counts as a drag; it separates a pull-up from a tap.
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once without a parent, so the same footer view is added and removed each time.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, null, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a ListView in the first slot is picked up. Otherwise mListView stays null, and both
        // load-more and the footer are never used.
        if (getChildCount() > 0 && getChildAt(0) instanceof ListView) {
            mListView = (ListView) getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // A new gesture may ask for more once again.
                mLoadRequested = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The lift point is checked too, so an upward drag counts even when only its final
                // position is past the slop.
                if (!mLoadRequested && canLoadMore(ev.getY())) {
                    mLoadRequested = true;
                    loadData();
                }
                break;
        }
        // Events are always passed on, so the refresh layout and the list still receive every
        // touch; loading more never consumes one.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否满足加载更多条件
     */
    private boolean canLoadMore(float y) {
        if (mOnLoadMoreListener == null || mIsLoading || mListView == null) {
            return false;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // 上拉
        boolean isPullUp = mDownY - y > mScaledTouchSlop;
        // 最后一条可见 (the count includes header and footer rows, like the positions)
        boolean isLastVisible = mListView.getLastVisiblePosition() == adapter.getCount() - 1;
        // 数据够一页
        int dataCount = adapter.getCount() - mListView.getHeaderViewsCount()
                - mListView.getFooterViewsCount();
        // For example, 22 adapter rows made of 1 header, 20 data rows and 1 footer give dataCount
        // 20. mItemCount starts at 0, so until setItemCount is called any count qualifies.
        boolean isFullPage = dataCount >= mItemCount;
        return isPullUp && isLastVisible && isFullPage;
    }

    /**
     * The footer is shown before the listener runs, so a listener that calls setLoading(false)
     * right away also removes it.
     */
    private void loadData() {
        setLoading(true);
        mOnLoadMoreListener.onLoadMore();
    }

    /**
     * 设置加载状态，加载中在列表底部显示加载布局
     */
    public void setLoading(boolean loading) {
        // Without a ListView only the flag changes.
        mIsLoading = loading;
        if (mListView == null) {
            return;
        }
        if (loading) {
            // Passed as not selectable, so a tap on the footer is not an item click.
            mListView.addFooterView(mFooterView, null, false);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    public void setItemCount(int itemCount) {
        // Compared against the data rows only; headers and footers are left out.
        mItemCount = itemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
