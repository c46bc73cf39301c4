/*
 * Builds a themed dialog from one inflated layout that has a title header, a body frame and a
 * button footer, filled in by chained calls before it is shown. The constructor inflates the
 * layout and looks up its parts, so title, icon, button, message and view calls work at once,
 * while onCreate only installs the root as content. Buttons are collected by button() and reach
 * the footer only when buildButtons() lays them out, with divider lines between them.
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

public class BaseDialog extends Dialog {

    /**
     * Kept in the order button() was called, and buildButtons() adds them to the footer in that
     * same order.
     */
    private final List<Button> mButtons = new ArrayList<Button>();
    private final Context mContext;
    private FrameLayout mBody;
    private LinearLayout mFoot;
    private View mHead;
    private TextView mTextView;
    private View mRoot;

    /**
     * Uses the MessageDialog style; the other constructor takes any theme instead.
     */
    public BaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        this.mContext = context;
        initView();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    // init views
    private void initView() {
        // Inflated with no parent so the root can later be handed to setContentView in onCreate.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        mFoot = mRoot.findViewById(R.id.ll_dialog_foot);
        mBody = mRoot.findViewById(R.id.ll_dialog_body);
        mHead = mRoot.findViewById(R.id.ll_dialog_head);
        mTextView = mRoot.findViewById(R.id.tv_dialog_title);
    }

    /**
     * The root goes in here with full width and content-wrapped height, after the builder calls
     * have filled it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A resId of 0 hides the whole header; any other id sets the title text and shows the header.
     */
    public BaseDialog title(int resId) {
        if (resId != 0) {
            mTextView.setText(resId);
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog titleRightIcon(int resId, View.OnClickListener listener) {
        return this;
    }

    /**
     * 0 clears any left drawable; any other id puts that drawable left of the title at its
     * intrinsic size.
     */
    public BaseDialog titleIcon(int resId) {
        if (resId == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(resId);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return this;
    }

    /**
     * The layout id names the button layout to inflate, and its root must be a Button or the cast
     * fails; the footer gives it layout params but it is not added until buildButtons().
     */
    public Button button(View.OnClickListener listen, int textId, int drawableId) {
        Button bt = (Button) LayoutInflater.from(mContext).inflate(drawableId, mFoot, false);
        bt.setText(textId);
        bt.setOnClickListener(listen);
        mButtons.add(bt);
        return bt;
    }

    /**
     * Call once, after every button() call: the buttons then have the footer as parent, and adding
     * them again throws. With no buttons the footer keeps the visibility from its layout.
     */
    public BaseDialog buildButtons() {
        if (mButtons != null && mButtons.size() > 0) {
            mFoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mButtons.size(); i++) {
                Button button = mButtons.get(i);
                addButton(mFoot, button);
                // A divider follows every button but the last, so three buttons give button, line,
                // button, line, button.
                if (i < mButtons.size() - 1) {
                    addBlankView(mFoot);
                }
            }
        }
        return this;
    }

    private void addButton(LinearLayout foot, Button bt) {
        // Buttons from button() were inflated against the footer and so usually carry params
        // already; one without params gets width 0 and weight 1, so such buttons share the width
        // equally.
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
        // Width 1 and weight 0 keep the divider out of the weight split, so it stays one pixel
        // wide.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.weight = 0;
        View line = new View(mContext);
        line.setBackgroundResource(R.color.divider);
        foot.addView(line, lineParams);
    }

    /**
     * The text is parsed as HTML, so tags render and a literal '<' must be escaped; a null message
     * throws at toString. Each call adds one more child to the body frame.
     */
    public void message(CharSequence message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, mBody, false);
        TextView tv = view.findViewById(R.id.message);
        tv.setText(Html.fromHtml(message.toString()));
        mBody.addView(view);
    }

    /**
     * Adds the caller's view to the same body frame that message() uses.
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
