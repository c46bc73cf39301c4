// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A template (express) ad. render() hands over a solid coloured placeholder with the word 广告.
 * It is never a download ad, and the placeholder has no dislike button, so the download listener,
 * the dislike callback and the dislike dialog are never used.
 */
public class TTNativeExpressAd {

    // 占位广告的高度，单位 dp
    private static final int PLACEHOLDER_HEIGHT_DP = 100;
    // 普通（非下载类）广告
    private static final int INTERACTION_TYPE_PLAIN = 2;

    private final Context mContext;
    private final AdSlot mAdSlot;
    private ExpressAdInteractionListener mInteractionListener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_PLAIN;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // 占位广告不是下载类广告，不会回调
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // 占位广告没有不喜欢按钮，不会回调
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        // 占位广告没有不喜欢按钮，不会弹出
    }

    /**
     * This is a fixed list. The SDK gives each ad's own words.
     */
    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<FilterWord>();
        words.add(new FilterWord("不感兴趣"));
        words.add(new FilterWord("看过了"));
        return words;
    }

    /**
     * Builds the placeholder view and reports it at once; width and height are in dp, the width
     * being the one the slot asked for.
     */
    public void render() {
        TextView view = new TextView(mContext);
        view.setText("广告");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFFFD54F);
        view.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PLACEHOLDER_HEIGHT_DP,
                mContext.getResources().getDisplayMetrics());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (mInteractionListener != null) {
            // The reported height is always the placeholder's, whatever the slot asked for.
            // onAdShow and onAdClicked are never called here, unlike in the SDK.
            mInteractionListener.onRenderSuccess(view, mAdSlot.getExpressViewAcceptedWidth(), PLACEHOLDER_HEIGHT_DP);
        }
    }

    public void destroy() {
        mInteractionListener = null;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
