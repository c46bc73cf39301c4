/*
 * Stand-in for the youth banner 1.4 library's Banner: a carousel that shows one image at a time
 * with its title over it, and moves on to the next one every delay while auto-play is on. The
 * style and the indicator gravity are only kept.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    private TextView mTitleView;
    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mBannerStyle;
    private int mIndicatorGravity;
    private boolean mIsAutoPlay = true;
    private int mDelayTime = 2000;
    private int mCurrentItem;

    /**
     * Shows the next image, after the last one the first again, and schedules itself once more.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.isEmpty()) {
                return;
            }
            showItem((mCurrentItem + 1) % mImages.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A light grey ground shows the banner's place until the first image arrives.
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The title sits on a dark strip along the bottom, white text on it.
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setBackgroundColor(Color.parseColor("#99000000"));
        mTitleView.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mTitleView.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView.setVisibility(GONE);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * Only stored here, so the title shows whenever one exists; in the library the style decides
     * whether indicators and titles are drawn.
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Shows the first image with its title, then starts turning the pages if auto-play is on.
     */
    public Banner start() {
        if (!mImages.isEmpty()) {
            showItem(0);
        }
        if (mIsAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    public void releaseBanner() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Loads image number position through the image loader and shows the title of the same
     * index; an image without a title hides the title strip.
     */
    private void showItem(int position) {
        mCurrentItem = position;
        if (mImageLoader != null) {
            mImageLoader.displayImage(getContext(), mImages.get(position), mImageView);
        }
        if (mTitles != null && position < mTitles.size()) {
            mTitleView.setText(mTitles.get(position));
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }
}
