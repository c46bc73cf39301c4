/*
 * Builds a centered, cancelable loading dialog with a running spinner animation and a message
 * line, and returns it without showing it, so the caller decides when to show and dismiss it.
 */
package com.bralera.bodybuilding.dialogmtt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.bodybuilding.R;

/**
 * 数据加载提示框.
 */
public class LoadProgress {
    /**
     * The views are kept in locals, so no static field holds the activity after it is destroyed.
     */
    public static Dialog createDialog(Context context, CharSequence value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_progress, null);
        ImageView wLoading = v.findViewById(R.id.loading_image);
        wLoading.setBackgroundResource(R.drawable.spinner_small);
        // The cast holds only while spinner_small is an animation-list drawable; the animation
        // starts now, so it is already running when the dialog shows.
        AnimationDrawable anima = (AnimationDrawable) wLoading
                .getBackground();
        anima.start();

        TextView msg = v.findViewById(R.id.loading_msg);
        msg.setText(value);

        // Uses the DialogLoading style; the content view is set on the next lines, after gravity
        // is placed on the window attributes.
        final Dialog loadingDialog = new Dialog(context, R.style.DialogLoading);// 创建自定义样式dialog
        WindowManager.LayoutParams attributes = loadingDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER; // 这里可以设置dialog显示的位置
        loadingDialog.setContentView(v);
        // Cancelable, so the back key dismisses the dialog.
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

}
