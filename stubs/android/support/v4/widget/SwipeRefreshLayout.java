/*
 * Stand-in for the support library's SwipeRefreshLayout (which the served support-v4 r7 jar
 * predates): a container around one scrolling child. Pulling down while the child is at its top
 * shows a spinner, a plain circle in the first scheme colour, and calls the refresh listener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int mTouchSlop;
    private final float mCircleRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCircleRadius = 20 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.GRAY);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only the first colour is used: it fills the spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
        // The support library's spinner cycles through all the given colours.
        if (colorResIds.length > 0) {
            mPaint.setColor(getContext().getColor(colorResIds[0]));
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View child = getTarget();
        if (child != null) {
            int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getTarget();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The spinner is drawn over the child, centred near the top.
        if (mRefreshing) {
            canvas.drawCircle(getWidth() / 2f, mCircleRadius * 2, mCircleRadius, mPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        handlePull(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        handlePull(ev);
        // Keeps the gesture that started here, so the following moves arrive too.
        return true;
    }

    /**
     * A move of more than the touch slop downward from where the finger went down, while the child
     * is at its top, starts the refresh, once a gesture.
     */
    private void handlePull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // This stub starts the refresh as soon as a downward move passes the touch slop;
                // the support library's layout waits for the finger to lift after a longer pull.
                if (!mIsBeingDragged && !mRefreshing && !canChildScrollUp()
                        && ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }
}
