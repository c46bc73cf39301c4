/*
 * Shows one posted item, chosen by the "ITEM_DETAIL_ID" intent extra, with its title, content,
 * author, time and image in a list header above its comments. From here the user can comment,
 * delete their own post, view the image full-screen and pull to refresh. onCreate runs initView
 * and then initData, which fetches the post only when the id is non-empty; a successful post fetch
 * then fetches the comments, so header and list are refreshed together. The post fetch, the
 * comment fetch and the comment save each send arg1 1003 to MyHandler before starting and 1004 in
 * their callback, which shows and hides one shared progress dialog. When Tools.isShowAd() is true,
 * a native express ad is requested, one returned ad is kept and rendered into a container inside
 * the header, and it is destroyed in onDestroy.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.adapter.ReplyListAdapter;
import com.bralera.bodybuilding.bmobobject.CommentLists;
import com.bralera.bodybuilding.bmobobject.UserReleaseNews;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.LoadProgress;
import com.bralera.bodybuilding.dialogmtt.MessageDialog;
import com.bralera.bodybuilding.entity.ReplyItemModel;
import com.bralera.bodybuilding.tools.Tools;
import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;
import com.bralera.bodybuilding.view.SwipeRefreshView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Receives clicks for the back icon, delete text, header image and send button through one
 * onClick, and pull-down gestures through onRefresh.
 */
public class FoundDetailActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "FoundDetailActivity"; //TAG
    private ImageView mBackImageView = null; //返回
    private TextView mDeleteTextView = null; //删除
    /**
     * Object id of the post. It stays "" when the intent carries no extras, and is used for the
     * post fetch, as the comment filter, as the new comment's detailId and as the delete target.
     */
    private String mDetailId = "";
    /**
     * Inflated on its own and added as the list header, so the post detail scrolls together with
     * the comments.
     */
    private View mHeadView = null;
    private View mParentView = null;
    /**
     * Full-screen view of the post image. It is closed by tapping it, by tapping the header image
     * again, or by the back key.
     */
    private PopupWindow mImagePopWindow = null;
    private ImageView mBigImageView = null;
    private SwipeRefreshView mSwipeRefreshView = null; //下拉刷新
    private ListView mListView = null;
    private ReplyListAdapter mReplyListAdapter = null;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ReplyItemModel> mReplyItemModelLists = null; //要显示的对象数组
    private EditText mCommentEditText = null; //评论内容
    private Button mCommentButton = null; //回复
    //HeadView里的内容
    private ImageView mHeadDetail_bg; //背景
    private TextView mHeadDetail_title; //标题
    private TextView mHeadDetail_content; //内容
    private TextView mHeadDetail_username; //用户名
    private TextView mHeadDetail_time; //发布时间

    /**
     * Set by each successful post fetch and read when the header image is tapped.
     */
    private String mMainImageUrl = ""; //主图url
    /**
     * Lies inside the header view. It is emptied on ad load errors, on a dislike choice and before
     * each rendered ad is added.
     */
    private FrameLayout mTTNativeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_found);

        // initView must run first because initData sets the adapter on the ListView that initView
        // finds.
        initView();
        initData();

        /**
         * 广告
         */
        if (Tools.isShowAd()) {
            addTTNativeAd();
        }
    }

    /**
     * Finds the views, builds the header and the image popup, and configures the refresh view. The
     * ad loader is created here even when ads are off; it is used only by addTTNativeAd.
     */
    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mDeleteTextView = findViewById(R.id.delete_tv);
        mDeleteTextView.setOnClickListener(this);

        mCommentEditText = findViewById(R.id.comment_edittext);

        mCommentButton = findViewById(R.id.send_button);
        mCommentButton.setOnClickListener(this);

        // Passing no parent is enough because ListView.addHeaderView attaches the header itself.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_found_detail_headview, null, false);
        mHeadDetail_bg = mHeadView.findViewById(R.id.found_list_icon);
        mHeadDetail_bg.setOnClickListener(this);

        mHeadDetail_title = mHeadView.findViewById(R.id.found_list_item_title);
        mHeadDetail_content = mHeadView.findViewById(R.id.found_list_item_content);
        mHeadDetail_username = mHeadView.findViewById(R.id.found_list_item_username);
        mHeadDetail_time = mHeadView.findViewById(R.id.found_list_item_time);

        mTTNativeContainer = mHeadView.findViewById(R.id.tt_native_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_detail_found, null, false);
        final View popView = LayoutInflater.from(this).inflate(R.layout.activity_show_picture, null, false);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImagePopWindow != null && mImagePopWindow.isShowing()) {
                    mImagePopWindow.setFocusable(false);
                    mImagePopWindow.dismiss();
                }
            }
        });

        // MATCH_PARENT in both directions makes the popup cover the screen. On older Android
        // versions a background drawable is needed for outside touches to dismiss a PopupWindow.
        mImagePopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mImagePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mImagePopWindow.setOutsideTouchable(true);
        mImagePopWindow.setTouchable(true);

        mBigImageView = popView.findViewById(R.id.show_imageView);

        mSwipeRefreshView = findViewById(R.id.reply_SwipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(30);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);

        mListView = findViewById(R.id.reply_listView);
        // Added before initData calls setAdapter, the order older ListView versions require.
        // Passing false makes the header unselectable.
        mListView.addHeaderView(mHeadView, null, false);
    }

    private void initData() {
        // A Handler built with no arguments binds to the current thread's Looper. Created in
        // onCreate, it runs the dialog messages on the main thread even when they are sent from
        // network callbacks.
        mMyHandler = new MyHandler();

        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Falls back to "" when the key is absent.
            mDetailId = getIntent().getExtras().getString("ITEM_DETAIL_ID", "");
            Log.i(TAG, "mDetailId is " + mDetailId);
        }

        mReplyItemModelLists = new ArrayList<>();
        mReplyListAdapter = new ReplyListAdapter(this, mReplyItemModelLists);
        mListView.setAdapter(mReplyListAdapter);

        //获取detail
        if (!TextUtils.isEmpty(mDetailId)) {
            // With an empty id nothing is fetched, so the header keeps its layout text and the
            // list stays empty.
            getInitData();
        }

    }

    /**
     * Shows the progress dialog, then fetches the post by object id. On success it fills the
     * header, sets delete visibility, loads the image and chains to getReplyLists. On failure it
     * only logs, and the old header and comments stay.
     */
    private void getInitData() {
        Message message = new Message();
        message.arg1 = 1003;
        mMyHandler.sendMessage(message);

        Log.i(TAG, "mDetailId is " + mDetailId);
        BmobQuery<UserReleaseNews> query = new BmobQuery<>();

        query.getObject(mDetailId, new QueryListener<UserReleaseNews>() {
            @Override
            public void done(UserReleaseNews userReleaseNews, BmobException e) {
                Message message = new Message();
                message.arg1 = 1004;
                // Sent before the error check, so the dialog closes on failure as well.
                mMyHandler.sendMessage(message);

                if (e == null) {
                    mHeadDetail_title.setText(userReleaseNews.getTitle());
                    mHeadDetail_content.setText(userReleaseNews.getContent());
                    mHeadDetail_username.setText(userReleaseNews.getUsername());
                    // The delete action appears only when the post's author equals the logged-in
                    // user name. INVISIBLE hides it but keeps its layout space.
                    if (userReleaseNews.getUsername().equals(GlobalInfo.getUserName(FoundDetailActivity.this))) {
                        mDeleteTextView.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteTextView.setVisibility(View.INVISIBLE);
                    }
                    mHeadDetail_time.setText(userReleaseNews.getCreatedAt());

                    mMainImageUrl = userReleaseNews.getImageurl();

                    // With no image URL the header image keeps its layout default. Nothing is loaded
                    // once the user has left the page, since Glide refuses a destroyed activity.
                    if (!TextUtils.isEmpty(mMainImageUrl) && !isDestroyed()) {
                        Glide.with(FoundDetailActivity.this)
                                .load(mMainImageUrl)
                                .into(mHeadDetail_bg);
                    }

                    // Comments are fetched only after the post loads, so the dialog shows twice in
                    // a row on each refresh.
                    getReplyLists();
                } else {
                    Log.e(TAG, "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }

    /**
     * Fetches every comment whose detailId matches this post and rebuilds the adapter's list from
     * the results.
     */
    private void getReplyLists() {
        Message message = new Message();
        message.arg1 = 1003;
        mMyHandler.sendMessage(message);

        BmobQuery<CommentLists> query = new BmobQuery<>();
        query.addWhereEqualTo("detailId", mDetailId);
        // The leading "-" sorts by creation time descending, so the newest comment is first.
        query.order("-createdAt");
        query.findObjects(new FindListener<CommentLists>() {
            @Override
            public void done(List<CommentLists> list, BmobException e) {
                Message message = new Message();
                message.arg1 = 1004;
                mMyHandler.sendMessage(message);

                if (e == null) {
                    // Clearing first keeps repeated refreshes from duplicating entries; an empty
                    // result leaves the list empty.
                    mReplyItemModelLists.clear();
                    for (int i = 0; i < list.size(); i++) {
                        //构造item对象实例并添加到mReplyItemModelLists中
                        ReplyItemModel tempItem = new ReplyItemModel();
                        tempItem.setReply_id(list.get(i).getObjectId());
                        tempItem.setReply_name(list.get(i).getUserName());
                        tempItem.setReply_message(list.get(i).getCommentContent());
                        tempItem.setReply_time(list.get(i).getCreatedAt());
                        mReplyItemModelLists.add(tempItem);
                    }

                    // Called once after the whole loop, so the list redraws a single time.
                    mReplyListAdapter.notifyDataSetChanged();
                } else {
                    Log.e(TAG, "获取失败：" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView: //返回
                finish();
                break;
            case R.id.found_list_icon: //点击图片
                // Tapping the header image toggles the popup: it closes when open and opens
                // otherwise.
                if (mImagePopWindow != null && mImagePopWindow.isShowing()) {
                    mImagePopWindow.setFocusable(false);
                    mImagePopWindow.dismiss();
                } else {
                    // The drawable placeholder is shown until the full-size image arrives. With no
                    // image URL yet, Picasso gets null and shows only the placeholder.
                    Picasso.with(this)
                            .load(TextUtils.isEmpty(mMainImageUrl) ? null : mMainImageUrl)
                            .placeholder(getResources().getDrawable(R.drawable.topic_female))
                            .into(mBigImageView);
                    mImagePopWindow.showAsDropDown(mParentView, 0, 0);
                }
                break;
            case R.id.send_button: //评论
                gotoComment();
                break;
            case R.id.delete_tv: //删除
                // The first listener only closes the dialog. The second closes it and then deletes
                // the post. The reference is kept in mDeleteDialog so both listeners can dismiss
                // it.
                mDeleteDialog = MessageDialog.show(this, "确定要删除该条记录吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDeleteDialog != null) {
                                    mDeleteDialog.dismiss();
                                }

                            }

                        }, R.string.button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDeleteDialog != null) {
                                    mDeleteDialog.dismiss();
                                }

                                // Only the object id is set on a new instance; the delete request
                                // targets the row with that id.
                                UserReleaseNews userReleaseNews = new UserReleaseNews();
                                userReleaseNews.setObjectId(mDetailId);
                                userReleaseNews.delete(new UpdateListener() {

                                    @Override
                                    public void done(BmobException e) {
                                        if (e == null) {
                                            Toast.makeText(FoundDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                            // After a successful delete the page closes. No
                                            // progress dialog is shown for this request.
                                            finish();
                                        } else {
                                            Toast.makeText(FoundDetailActivity.this, "删除失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                        }, R.string.button_sure);
                break;
        }
    }

    /**
     * Validates and saves a new comment for this post. Empty text shows a toast and sends nothing.
     * An empty stored user name opens LoginActivity instead and keeps the typed text.
     */
    private void gotoComment() {
        if (TextUtils.isEmpty(mCommentEditText.getText().toString())) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Message message = new Message();
            message.arg1 = 1003;
            mMyHandler.sendMessage(message);

            CommentLists commentLists = new CommentLists();
            commentLists.setDetailId(mDetailId);
            commentLists.setUserName(GlobalInfo.getUserName(this));
            commentLists.setCommentContent("" + mCommentEditText.getText().toString());
            // The target is read from the displayed author name, so it reflects the last
            // successful post fetch.
            commentLists.setTargetName("" + mHeadDetail_username.getText().toString());
            commentLists.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    Message message = new Message();
                    message.arg1 = 1004;
                    mMyHandler.sendMessage(message);

                    if (e == null) {
                        Toast.makeText(FoundDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // Reloads the post as well as its comments, so the new comment appears at
                        // the top. The text box is cleared only on success; on failure the text
                        // stays for another try.
                        getInitData(); //跟新数据
                        mCommentEditText.setText(""); //清空评论框
                    } else {
                        Log.e(TAG, "评论失败：" + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getInitData();
        mSwipeRefreshView.setRefreshing(false);
    }

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeAd;
    /**
     * Clears the container, then asks for two express ads 640 wide. On load one is picked at
     * random, its listeners are bound and it is rendered. An empty or null result leaves the
     * container empty.
     */
    private void addTTNativeAd() {
        mTTNativeContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(640, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                Random random = new Random();
                // nextInt(size) returns 0 to size-1. With two ads returned, position is 0 or 1.
                int position = random.nextInt(ads.size());
                // The chosen ad is kept so that onDestroy can release it; the other is released
                // here.
                mTTNativeAd = ads.get(position);
                TTAdManagerHolder.destroyOthers(ads, mTTNativeAd);

                bindAdListener(mTTNativeAd);
                // Listeners are bound before render() so the render callbacks reach the container
                // code.
                mTTNativeAd.render();
            }
        });
    }

    /**
     * Binds the ad's callbacks. Only a successful render puts the ad view into the container; the
     * other interaction callbacks just log. The download listener is attached only to
     * download-type ads, and other types return early.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                Log.i(TAG, "渲染成功");
                mTTNativeContainer.removeAllViews();
                // Removing first keeps a single ad view in the container.
                mTTNativeContainer.addView(view);
            }
        });

        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //绑定下载监听
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢回调，选择后移除广告
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mTTNativeContainer.removeAllViews();
            }

            // Cancelling or refusing the dislike menu leaves the ad on screen.
            @Override
            public void onCancel() {
                Log.i(TAG, "点击取消");
            }

            @Override
            public void onRefuse() {
                Log.i(TAG, "点击拒绝");
            }
        });
    }

    /**
     * While the image popup is showing, a back or home key press closes it and is consumed, so the
     * activity stays open. Otherwise the key is handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (mImagePopWindow != null && mImagePopWindow.isShowing()) {
                mImagePopWindow.setFocusable(false);
                mImagePopWindow.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the single ad kept in mTTNativeAd; the others were released when the ads loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTTNativeAd != null) {
            mTTNativeAd.destroy();
        }
        System.gc();
    }

    //等待框
    private Dialog mLoadProgressDialog = null;
    private MyHandler mMyHandler = null;
    /**
     * Maps arg1 1003 to showing the progress dialog and 1004 to hiding it; other values are
     * ignored.
     */
    private class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1003:
                    // Showing a dialog on an activity that is finishing can fail with a
                    // window-token error, so the show is skipped then.
                    if (FoundDetailActivity.this.isFinishing()) {
                    } else {
                        if (mLoadProgressDialog != null) {
                            mLoadProgressDialog.show();
                        }
                    }
                    break;
                case 1004:
                    // The isShowing check makes a 1004 harmless when no dialog is up.
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Replaced each time delete is tapped; the dialog's button listeners read it to dismiss the
     * dialog.
     */
    private Dialog mDeleteDialog = null;
}
