/*
 * Shows the ad SDK's dislike reasons as a vertical column of tappable text rows built in onCreate.
 * Tapping a row passes its FilterWord to the listener given through setOnDislikeItemClick, if one
 * is set, and then closes the dialog.
 */
package com.bralera.bodybuilding.tools.toutiaoAD;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * 自定义的不喜欢原因对话框：列出原因，点击一条后回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private final Context mContext;
    /**
     * Holds the list it was given. Rows are built from whatever it contains when onCreate runs, in
     * list order, and an empty list gives an empty dialog body.
     */
    private final List<FilterWord> mFilterWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.mContext = context;
        this.mFilterWords = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("不喜欢的原因");

        // 每个原因一行
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        LinearLayout listLayout = new LinearLayout(mContext);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord word : mFilterWords) {
            TextView itemView = new TextView(mContext);
            itemView.setText(word.getName());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The 12 dp padding is converted to pixels for this screen, so on a display with
            // density 2 each side gets 24 px.
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                    // Dismisses after every tap, whether or not a listener was set.
                    dismiss();
                }
            });
            listLayout.addView(itemView);
        }
        setContentView(listLayout);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {

        void onItemClick(FilterWord filterWord);
    }
}
