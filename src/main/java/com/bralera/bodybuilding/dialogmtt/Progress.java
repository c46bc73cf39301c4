/*
 * Creates, but does not show, a centered and cancelable loading dialog with a running spinner and
 * a message, using its own layout and LLDialogLoading style.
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
 * 数据加载提示框
 */
public class Progress {
    /**
     * The views are kept in locals, so no static field holds the activity after it is destroyed.
     */
    public static Dialog createDialog(Context context, String value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.ll_loading, null);
        ImageView wLoading = v.findViewById(R.id.ll_loading_image);
        wLoading.setBackgroundResource(R.drawable.spinner_small);
        // The cast needs spinner_small to be an animation-list; starting it here means it already
        // runs when the dialog appears.
        AnimationDrawable anima = (AnimationDrawable) wLoading.getBackground();
        anima.start();

        TextView msg = v.findViewById(R.id.ll_loading_msg);
        msg.setText(value);
        // Gravity goes on the window attributes before the content view is set.
        final Dialog loadingDialog = new Dialog(context, R.style.LLDialogLoading);
        WindowManager.LayoutParams attributes = loadingDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        loadingDialog.setContentView(v);
        // Cancelable, so the back key closes it; the caller must show and dismiss it.
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }
}
