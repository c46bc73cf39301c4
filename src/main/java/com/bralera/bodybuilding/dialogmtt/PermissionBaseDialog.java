/*
 * Builds a themed dialog from one inflated layout with a title header, a body frame and a button
 * footer, set up by chained calls before it is shown. Its message body uses the permission message
 * layout. The constructor inflates the layout and finds its parts, so builder calls work right
 * away, and onCreate only installs that root. Buttons gathered by button() are placed in the
 * footer only by buildButtons(), which puts divider lines between them.
 */
package com.bralera.bodybuilding.dialogmtt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.bodybuilding.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionBaseDialog extends Dialog {

    /**
     * Buttons in the order button() was called, which is also the order buildButtons() adds them.
     */
    private final List<Button> mButtons = new ArrayList<Button>();
    private final Context mContext;
    private FrameLayout mBody;
    private LinearLayout mFoot;
    private View mHead;
    private TextView mTextView;
    private View mRoot;

    /**
     * Uses the MessageDialog style unless the other constructor is given a theme.
     */
    public PermissionBaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        this.mContext = context;
        initView();
    }

    public PermissionBaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    // init views
    private void initView() {
        // Inflated with no parent so it can be passed to setContentView in onCreate.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        mFoot = mRoot.findViewById(R.id.ll_dialog_foot);
        mBody = mRoot.findViewById(R.id.ll_dialog_body);
        mHead = mRoot.findViewById(R.id.ll_dialog_head);
        mTextView = mRoot.findViewById(R.id.tv_dialog_title);
    }

    /**
     * Sets the root as content with full width and wrapped height, after the builder calls have
     * filled it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 0 hides the header; any other id sets the title text and makes the header visible.
     */
    public PermissionBaseDialog title(int resId) {
        if (resId != 0) {
            mTextView.setText(resId);
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }
        return this;
    }

    public PermissionBaseDialog titleRightIcon(int resId, View.OnClickListener listener) {
        return this;
    }

    /**
     * 0 removes any left drawable; other ids put the drawable left of the title at its intrinsic
     * size.
     */
    public PermissionBaseDialog titleIcon(int resId) {
        if (resId == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(resId);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return this;
    }

    /**
     * The layout id names the button layout to inflate, and its root must be a Button; the footer
     * only supplies layout params, and the button is held until buildButtons().
     */
    public Button button(View.OnClickListener listen, int textId, int drawableId) {
        Button bt = (Button) LayoutInflater.from(mContext).inflate(drawableId, mFoot, false);
        bt.setText(textId);
        bt.setOnClickListener(listen);
        mButtons.add(bt);
        return bt;
    }

    /**
     * Call once, after all button() calls, since the added buttons then have a parent and adding
     * them again throws; with no buttons nothing changes.
     */
    public PermissionBaseDialog buildButtons() {
        if (mButtons != null && mButtons.size() > 0) {
            mFoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mButtons.size(); i++) {
                Button button = mButtons.get(i);
                addButton(mFoot, button);
                // Every button but the last is followed by a divider: two buttons give button,
                // line, button.
                if (i < mButtons.size() - 1) {
                    addBlankView(mFoot);
                }
            }
        }
        return this;
    }

    private void addButton(LinearLayout foot, Button bt) {
        // Buttons inflated by button() normally carry params from the footer; a button without
        // them gets width 0 and weight 1 to split the width equally.
        if (bt.getLayoutParams() == null) {
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            buttonParams.weight = 1;
            foot.addView(bt, buttonParams);
        } else {
            foot.addView(bt);
        }
    }

    // thin separator line between buttons
    private void addBlankView(LinearLayout foot) {
        // A one-pixel width with weight 0 keeps the divider out of the weight split.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.weight = 0;
        View line = new View(mContext);
        line.setBackgroundResource(R.color.divider);
        foot.addView(line, lineParams);
    }

    /**
     * Parses the text as HTML into the permission message layout; a null message throws at
     * toString, and each call adds another child to the body frame.
     */
    public void message(CharSequence message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_message, mBody, false);
        TextView tv = view.findViewById(R.id.message);
        tv.setText(Html.fromHtml(message.toString()));
        mBody.addView(view);
    }

    /**
     * Puts the caller's view into the body frame alongside any message.
     */
    public void view(View view) {
        mBody.addView(view);
    }

    public static LinearLayout.LayoutParams getButtonLayoutParams(int height, int width) {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1;
        return buttonParams;
    }
}
