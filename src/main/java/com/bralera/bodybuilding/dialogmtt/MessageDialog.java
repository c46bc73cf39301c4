/*
 * Shows a BaseDialog holding an HTML message and up to two buttons, cancel then OK, each
 * dismissing the dialog before it calls the caller's listener.
 */
package com.bralera.bodybuilding.dialogmtt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bralera.bodybuilding.R;

/**
 * 提示消息对话框
 */
public class MessageDialog {
    /**
     * Uses the standard cancel and sure labels.
     */
    public static BaseDialog show(Activity activity, String message,
                                  final View.OnClickListener cancel, final View.OnClickListener ok) {
        return show(activity, message, cancel, R.string.button_cancel, ok,
                R.string.button_sure);
    }

    public static BaseDialog show(final Context activity, String message,
                                  final View.OnClickListener cancel, final int cancelTextId,
                                  final View.OnClickListener ok, final int okTextId) {
        final BaseDialog dlg = new BaseDialog(activity);
        // The context must be an Activity or the cast throws; if it is finishing, the dialog is
        // returned unconfigured and never shown.
        if (!((Activity) activity).isFinishing()) {
            if (cancel != null) {
                dlg.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the callback leaves the dialog closed even when the
                        // listener opens another one.
                        dlg.dismiss();
                        cancel.onClick(v);
                    }
                }, cancelTextId, R.layout.dialog_btn_gray);
            }

            if (ok != null) {
                dlg.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        ok.onClick(v);
                    }
                }, okTextId, R.layout.dialog_btn_bright);
            }

            // With neither listener, buildButtons is skipped and the dialog has no buttons.
            if (ok != null || cancel != null) {
                dlg.buildButtons();
            }
            // Touches outside do not close the dialog, so it is closed through a button or the
            // back key.
            dlg.setCanceledOnTouchOutside(false);
            dlg.message(message);
            dlg.show();
        }
        return dlg;
    }
}
