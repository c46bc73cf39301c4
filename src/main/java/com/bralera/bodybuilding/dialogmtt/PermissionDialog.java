/*
 * Shows a PermissionBaseDialog with an HTML message and up to three buttons, cancel, privacy
 * policy and OK, in that order. Each button dismisses the dialog first and then runs the caller's
 * listener, and a null listener leaves its button out.
 */
package com.bralera.bodybuilding.dialogmtt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bralera.bodybuilding.R;

public class PermissionDialog {
    /**
     * Fills in the standard cancel, privacy policy and sure labels.
     */
    public static PermissionBaseDialog show(Activity activity, String message,
                                            final View.OnClickListener cancel, final View.OnClickListener privacyPolicy, final View.OnClickListener ok) {
        return show(activity, message, cancel, R.string.button_cancel, privacyPolicy, R.string.button_privacy_policy,
                ok, R.string.button_sure);
    }

    /**
     * The context is cast to Activity, so any other context throws; each text id pairs with the
     * listener before it.
     */
    public static PermissionBaseDialog show(final Context activity, String message,
                                            final View.OnClickListener cancel, final int cancelTextId,
                                            final View.OnClickListener privacyPolicy, final int privacyPolicyId,
                                            final View.OnClickListener ok, final int okTextId) {
        final PermissionBaseDialog dlg = new PermissionBaseDialog(activity);
        // For a finishing activity the dialog is returned without buttons, message or show.
        if (!((Activity) activity).isFinishing()) {
            if (cancel != null) {
                dlg.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        cancel.onClick(v);
                    }
                }, cancelTextId, R.layout.dialog_btn_gray);
            }

            // Added between cancel and OK, so it sits in the middle of the footer when all three
            // are given.
            if (privacyPolicy != null) {
                dlg.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        privacyPolicy.onClick(v);
                    }
                }, privacyPolicyId, R.layout.dialog_btn_permission);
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

            // With all three listeners null, buildButtons is skipped and the footer stays as laid
            // out.
            if (ok != null || cancel != null || privacyPolicy != null) {
                dlg.buildButtons();
            }
            // Outside touches are ignored, so the user must press a button or the back key.
            dlg.setCanceledOnTouchOutside(false);
            dlg.message(message);
            dlg.show();
        }
        return dlg;
    }
}
