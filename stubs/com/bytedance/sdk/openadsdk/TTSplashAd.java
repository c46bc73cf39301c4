// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A splash ad: a full-screen placeholder with the word 广告 and a 跳过 button. The display time
 * starts when the view is attached to a window. A tap on 跳过 calls onAdSkip; otherwise
 * onAdTimeOver is called when the time is up. Only one of the two is ever called.
 */
public class TTSplashAd {

    // 广告展示时长，单位毫秒
    private static final long SHOW_TIME_MS = 3000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdInteractionListener mListener;
    private View mSplashView;
    private boolean mFinished = false;

    private final Runnable mTimeOverRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFinished) {
                return;
            }
            mFinished = true;
            if (mListener != null) {
                mListener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context) {
        mContext = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mSplashView == null) {
            mSplashView = createSplashView();
        }
        return mSplashView;
    }

    private View createSplashView() {
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0xFF3F51B5);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView adText = new TextView(mContext);
        adText.setText("广告");
        adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        adText.setTextColor(0xFFFFFFFF);
        root.addView(adText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button skipButton = new Button(mContext);
        skipButton.setText("跳过");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinished) {
                    return;
                }
                mFinished = true;
                mHandler.removeCallbacks(mTimeOverRunnable);
                if (mListener != null) {
                    mListener.onAdSkip();
                }
            }
        });
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(margin, margin, margin, margin);
        root.addView(skipButton, skipParams);

        // 展示后开始计时，移出窗口时停止计时
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only the timer starts here. The SDK also calls onAdShow once the ad is shown,
                // which this stub never does.
                mHandler.postDelayed(mTimeOverRunnable, SHOW_TIME_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mTimeOverRunnable);
            }
        });
        return root;
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
