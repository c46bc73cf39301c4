/*
 * Shows the "Me" tab: the stored username, a count of the user's training records, menu rows that
 * open other screens, and logout and account-deletion actions, plus an optional banner ad.
 * onCreateView binds all views and the ad client through findViewById, then may start an ad load.
 * Each onResume reads the username kept by GlobalInfo (an empty name means logged out), shows or
 * hides the account rows, and queries Bmob for the user's records. The dates from that query fill
 * mUserTrainRecordLists, which is later handed to DateCheckActivity. The banner is loaded, one ad
 * is picked and rendered, its view is placed in mTTBannerContainer, and it is destroyed in
 * onDestroy.
 */
package com.bralera.bodybuilding.activity.main;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.AboutAppActivity;
import com.bralera.bodybuilding.activity.DateCheckActivity;
import com.bralera.bodybuilding.activity.LoginActivity;
import com.bralera.bodybuilding.activity.MyFoundActivity;
import com.bralera.bodybuilding.activity.PrivacyPolicyActivity;
import com.bralera.bodybuilding.activity.SuggestActivity;
import com.bralera.bodybuilding.activity.UserConcealActivity;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.bmobobject.UserTrainRecord;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.MessageDialog;
import com.bralera.bodybuilding.tools.Tools;
import com.bralera.bodybuilding.tools.toutiaoAD.DislikeDialog;
import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every view below is looked up once in onCreateView, and this fragment is the click listener for
 * all of them, so onClick dispatches on the view id.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "MeFragment";

    private LinearLayout my_record_layout; //我的作品UI
    private LinearLayout my_sign_layout;
    private LinearLayout mAboutAppLayout = null;//关于我们
    private LinearLayout mSuggestLayout = null;//意见反馈
    private LinearLayout mUserAgreementLayout = null;//会员法规
    private LinearLayout mPrivacyPolicyLayout = null;//隐私政策
    private LinearLayout mQuitAppLayout = null;//退出当前账户
    private LinearLayout mWrittenOffLayout = null;//注销账户
    private TextView usernameTV;//昵称
    private TextView recordTimesTextView;//记录次数

    /**
     * Holds the confirm dialog returned by MessageDialog.show so that both of its button listeners
     * can dismiss it.
     */
    private Dialog mWriteOffDialog = null;

    //查询当前用户的健身记录
    private ArrayList<String> mUserTrainRecordLists;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // findViewById must run before addTTBannerAd, because it sets mTTBannerContainer and
        // mTTAdNative, which the ad load uses.
        View view = inflater.inflate(R.layout.fragment_me, null);
        findViewById(view);
        if(Tools.isShowAd()){
            addTTBannerAd();
        }
        return view;
    }

    /**
     * Besides binding the menu rows, this also creates the ad client from the hosting activity, so
     * getActivity() must be non-null when it runs.
     */
    public void findViewById(View view) {
        my_record_layout = view.findViewById(R.id.my_record_layout);
        my_record_layout.setOnClickListener(this);
        my_sign_layout = view.findViewById(R.id.my_sign_layout);
        my_sign_layout.setOnClickListener(this);

        mSuggestLayout = view.findViewById(R.id.suggest_layout);
        mSuggestLayout.setOnClickListener(this);

        mAboutAppLayout = view.findViewById(R.id.about_us_layout);
        mAboutAppLayout.setOnClickListener(this);

        mUserAgreementLayout = view.findViewById(R.id.user_agreement_layout);
        mUserAgreementLayout.setOnClickListener(this);

        mPrivacyPolicyLayout= view.findViewById(R.id.privacy_policy_layout);
        mPrivacyPolicyLayout.setOnClickListener(this);

        mQuitAppLayout = view.findViewById(R.id.logout_layout);
        mQuitAppLayout.setOnClickListener(this);

        mWrittenOffLayout = view.findViewById(R.id.written_off_layout);
        mWrittenOffLayout.setOnClickListener(this);

        usernameTV = view.findViewById(R.id.me_homepage_username);
        // The username text is clickable in both states; onClick always opens LoginActivity from
        // it.
        usernameTV.setOnClickListener(this);

        recordTimesTextView = view.findViewById(R.id.me_record_times);
        recordTimesTextView.setOnClickListener(this);

        //广告
        mTTBannerContainer = view.findViewById(R.id.tt_banner_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so returning from LoginActivity or
        // another screen refreshes the name, the row visibility and the record count.
        if(TextUtils.isEmpty(GlobalInfo.getUserName(getActivity()))) {
            usernameTV.setText("点击登陆");
            mQuitAppLayout.setVisibility(View.GONE);
            mWrittenOffLayout.setVisibility(View.GONE);
        }else {
            usernameTV.setText(GlobalInfo.getUserName(getActivity()));
            mQuitAppLayout.setVisibility(View.VISIBLE);
            mWrittenOffLayout.setVisibility(View.VISIBLE);
        }

        getUserInfo();
    }

    /**
     * Does nothing when logged out, so the count keeps whatever text it had before. When logged
     * in, the result arrives later in the asynchronous callback. Until a query succeeds,
     * mUserTrainRecordLists keeps its earlier value, which is null before the first success.
     */
    private void getUserInfo(){
        if(!TextUtils.isEmpty(GlobalInfo.getUserName(getActivity()))) {
            BmobQuery<UserTrainRecord> query = new BmobQuery<>();
            // The leading minus sorts by createdAt descending, so the list comes back newest
            // first.
            query.order("-createdAt");//倒序
            query.addWhereEqualTo("username", GlobalInfo.getUserName(getActivity()));//用户名
            //执行查询方法
            query.findObjects(new FindListener<UserTrainRecord>() {
                @Override
                public void done(List<UserTrainRecord> list, BmobException e) {
                    if (e == null) {
                        // A new list is built on each successful query, so repeated resumes do not
                        // add entries twice.
                        mUserTrainRecordLists = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Takes the date part before the first space of createdAt, then splits
                            // it on '-' into year, month and day.
                            String date = list.get(i).getCreatedAt().split(" ")[0];
                            String year = date.split("-")[0];
                            String month = date.split("-")[1];
                            // Drops the leading zero of a one-digit month, so "07" becomes "7". A
                            // value of 10 or more, such as "10", is kept as it is. The day below
                            // is handled the same way, so entries take the form year-M-D.
                            if (Integer.valueOf(month) <10){
                                month=month.replace("0","");
                            }
                            String day = date.split("-")[2];
                            if (Integer.valueOf(day) <10){
                                day=day.replace("0","");
                            }
                            // One entry is added per record, so two records on the same day give
                            // two identical strings.
                            mUserTrainRecordLists.add(year + "-" + month + "-" + day);
                        }
                        // The count is the number of records returned, not the number of distinct
                        // days.
                        recordTimesTextView.setText(mUserTrainRecordLists.size()+"");

                    } else {
                        // On failure only a log line is written; the count and the list keep their
                        // previous values.
                        Log.e(TAG, "获取失败：" + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_homepage_username:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // The count text and my_sign_layout below lead to the same place: the login screen
            // with a prompt when logged out, otherwise DateCheckActivity.
            case R.id.me_record_times:
                if(TextUtils.isEmpty(GlobalInfo.getUserName(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请先登录或注册", Toast.LENGTH_SHORT).show();
                }else {
                    Intent dateIntent = new Intent(getActivity(), DateCheckActivity.class);
                    // Passes the list from the latest successful query. If none has finished yet,
                    // the extra is null.
                    dateIntent.putExtra("PREFERENCES_GLOBAL_USER_TRAIN_RECORD", mUserTrainRecordLists);
                    startActivity(dateIntent);
                }
                break;
            case R.id.my_record_layout:
                if(TextUtils.isEmpty(GlobalInfo.getUserName(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请先登录或注册", Toast.LENGTH_SHORT).show();
                }else {
                    Intent recapIntent = new Intent(getActivity(), MyFoundActivity.class);
                    startActivity(recapIntent);
                }
                break;
            case R.id.my_sign_layout:
                if(TextUtils.isEmpty(GlobalInfo.getUserName(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请先登录或注册", Toast.LENGTH_SHORT).show();
                }else {
                    Intent dateIntent = new Intent(getActivity(), DateCheckActivity.class);
                    dateIntent.putExtra("PREFERENCES_GLOBAL_USER_TRAIN_RECORD", mUserTrainRecordLists);
                    startActivity(dateIntent);
                }
                break;
            case R.id.about_us_layout:
                Intent aboutAppActivity = new Intent(getActivity(), AboutAppActivity.class);
                startActivity(aboutAppActivity);
                break;
            case R.id.suggest_layout:
                Intent suggestActivity = new Intent(getActivity(), SuggestActivity.class);
                startActivity(suggestActivity);
                break;
            case R.id.user_agreement_layout:
                Intent userConcealActivity = new Intent(getActivity(), UserConcealActivity.class);
                startActivity(userConcealActivity);
                break;
            case R.id.privacy_policy_layout:
                Intent privacyPolicyActivity = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(privacyPolicyActivity);
                break;
            // Both account rows are hidden in onResume when logged out, so these two cases are
            // reached only while a username is stored.
            case R.id.logout_layout:
                logout();
                break;
            case R.id.written_off_layout:
                writeOffUser();
                break;
            default:
                break;
        }
    }

    /**
     * 退出（登出）用户
     *  **/
    private void logout() {
        // Clearing the stored username is what makes every later login check treat the user as
        // logged out. The object id and member flag are reset with it.
        GlobalInfo.setUserName(getActivity(), "");
        GlobalInfo.setUserObjectId(getActivity(), "");
        GlobalInfo.setIsMember(getActivity(), false);
        // Both entries are hidden and the record count goes back to its layout default, as onResume
        // shows them for a logged-out user.
        mQuitAppLayout.setVisibility(View.GONE);
        mWrittenOffLayout.setVisibility(View.GONE);
        recordTimesTextView.setText("0");
        usernameTV.setText("点击登陆");
    }

    /**
     * 注销用户
     *
     */
    private void writeOffUser() {
        // The listener passed before R.string.button_cancel only dismisses the dialog. The one
        // passed before R.string.button_sure dismisses it and then starts the deletion.
        mWriteOffDialog = MessageDialog.show(getActivity(), "确定要注销您的账户吗？注销会将您的发布记录全部删除！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWriteOffDialog != null) {
                    mWriteOffDialog.dismiss();
                }
            }
        }, R.string.button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWriteOffDialog != null) {
                    mWriteOffDialog.dismiss();
                }
                // Both values are read at click time rather than when the dialog opened.
                String userName = GlobalInfo.getUserName(getActivity());
                String userObjectId = GlobalInfo.getUserObjectId(getActivity());
                // The server-side delete runs only when someone was logged in. It targets the
                // stored object id, and only once it succeeds is the user logged out and told so;
                // a failure keeps the user logged in.
                if (!TextUtils.isEmpty(userName)) {
                    UserInfo user = new UserInfo();
                    user.setObjectId(userObjectId);
                    user.delete(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            // On failure the method returns before logout(), so the stored login
                            // stays as it was.
                            if (e != null) {
                                Log.e(TAG, e.getMessage());
                                Toast.makeText(getActivity(), "注销失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            logout();
                            Toast.makeText(getActivity(), "注销成功！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, R.string.button_sure);
    }


    //穿山甲广告
    private static final String TAG_TT = MeFragment.class.getSimpleName();
    /**
     * Hosts the rendered banner view; it is emptied before each load, on load error, before a new
     * render is added, and when the user dislikes the ad.
     */
    private FrameLayout mTTBannerContainer;
    /**
     * Created in findViewById from the hosting activity and used only by addTTBannerAd.
     */
    private TTAdNative mTTAdNative;
    /**
     * The single ad currently kept. It is replaced on each successful load and destroyed in
     * onDestroy.
     */
    private TTNativeExpressAd mTTBannerAd;

    /**
     * Requests up to three express banner ads. No view is added here: the chosen ad is rendered
     * and its view is added only in onRenderSuccess.
     */
    private void addTTBannerAd() {
        // Clears any old banner first, so nothing stale remains shown while the new request is
        // pending.
        mTTBannerContainer.removeAllViews();

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(640, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        //请求Banner广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG_TT, "load error : " + i + ", " + s);
                mTTBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container as removeAllViews left it, with no
                // banner.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                //随机选取一条广告并渲染，之前保存的和未选中的广告都销毁
                int choice = new Random().nextInt(ads.size());
                // The previously kept ad is destroyed before its reference is overwritten, so only
                // one ad is held at a time.
                if (mTTBannerAd != null) {
                    mTTBannerAd.destroy();
                }
                mTTBannerAd = ads.get(choice);
                TTAdManagerHolder.destroyOthers(ads, mTTBannerAd);
                bindBannerAdListener(mTTBannerAd);
                mTTBannerAd.render();
            }
        });
    }

    /**
     * Wires the display listener, the dislike handling and, for download-type ads only, a download
     * listener.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG_TT, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG_TT, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                Log.i(TAG_TT, "渲染成功");
                // The container is cleared before the view is added, so at most one rendered
                // banner is shown.
                mTTBannerContainer.removeAllViews();
                mTTBannerContainer.addView(view);
            }
        });

        //dislike设置
        bindDislikeBannerAd(ad, false);
        // Ads of any other interaction type get no download listener and return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG_TT, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG_TT, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG_TT, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG_TT, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG_TT, "点击安装");
            }
        });

    }

    /**
     * In the custom branch, a dislike handler is set only when the ad has filter words; with none,
     * it returns without setting one. The default branch always sets a callback.
     */
    private void bindDislikeBannerAd(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.i(TAG_TT, "点击 " + filterWord.getName());
                    mTTBannerContainer.removeAllViews();
                }
            });
            // Once a pick is made in this dialog, the banner is removed from the container, just
            // as in the default callback.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG_TT, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mTTBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG_TT, "点击取消");
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is destroyed only if one was ever kept; a fragment that loaded no ad has a null
        // field here.
        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }
        // System.gc only asks the runtime to collect and does not guarantee a collection.
        System.gc();
    }
}
