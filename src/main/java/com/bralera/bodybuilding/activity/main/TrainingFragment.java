/*
 * Builds a training screen with a rotating image banner, eight tappable rows and, when
 * Tools.isShowAd() allows, two express ads from the ad SDK. onCreateView runs findViewById, then
 * initView, then the ad requests, and each step relies on fields set by the one before. Each
 * tapped row opens VideoPlayerActivity with a title and a video address. Each ad request picks one
 * loaded ad at random, keeps it in a field, binds its listeners and renders it; its view enters
 * its container only once rendering succeeds. onStart, onStop and onDestroy drive banner autoplay,
 * release the banner and destroy the kept ads.
 */
package com.bralera.bodybuilding.activity.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.activity.VideoPlayerActivity;
import com.bralera.bodybuilding.adapter.PicassoImageLoader;
import com.bralera.bodybuilding.tools.Tools;
import com.bralera.bodybuilding.tools.toutiaoAD.DislikeDialog;
import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrainingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "TrainingFragment";
    /**
     * Ad loader created in findViewById; addTTBannerAd and addTTNativeAd both use it, so it must
     * exist before either runs.
     */
    private TTAdNative mTTAdNative;

    /**
     * Container for the banner ad; it is emptied before each request, on load error, on a dislike
     * choice and just before a rendered view is added.
     */
    private FrameLayout mTTBannerContainer;
    /**
     * The one banner ad kept after a load; earlier ads are destroyed when a new one replaces it,
     * and onDestroy destroys the one still held.
     */
    private TTNativeExpressAd mTTBannerAd;


    /**
     * Container and kept ad for the second ad slot, handled the same way as the banner pair above.
     */
    private FrameLayout mTTNativeContainer;
    private TTNativeExpressAd mTTNativeAd;

    /**
     * Clickable rows, one per training video; onClick tells them apart only by their view id.
     */
    private RelativeLayout mTrainFuji01Layout, mTrainFuji02Layout,mTrainFuji03Layout,mTrainShangzhi01Layout, mTrainXiong01Layout, mTrainBei01Layout,
            mTrainShouyao01Layout, mTrainYaozhui01Layout;
    /**
     * Image carousel, set up in findViewById and filled in initBanner; onStart and onStop assume
     * it is already non-null.
     */
    private Banner mMainBanner = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the fragment's container are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_train, null);
        // findViewById must come before initView, which sets listeners on the fields it assigns.
        findViewById(view);
        initView();

        // When ads are off, no ad is requested, so both ad fields stay null and onDestroy skips
        // them.
        if(Tools.isShowAd()) {//条件  就是是否可以显示广告
            addTTBannerAd();
            addTTNativeAd();
        }
        return view;
    }

    /**
     * Assigns every view field and the ad loader from the inflated layout; a missing id would
     * leave a field null and fail later in initView or onStart.
     */
    public void findViewById(View layout) {
        mTrainFuji01Layout = layout.findViewById(R.id.fuji_01_layout);
        mTrainFuji02Layout = layout.findViewById(R.id.fuji_02_layout);
        mTrainFuji03Layout = layout.findViewById(R.id.fuji_03_layout);
        mTrainShangzhi01Layout = layout.findViewById(R.id.shangzhi_01_layout);
        mTrainXiong01Layout = layout.findViewById(R.id.xiong_01_layout);
        mTrainBei01Layout = layout.findViewById(R.id.bei_01_layout);
        mTrainShouyao01Layout = layout.findViewById(R.id.shouyao_01_layout);
        mTrainYaozhui01Layout = layout.findViewById(R.id.yaozhui_01_layout);

        // The carousel is styled here, but images and titles are only supplied and started in
        // initBanner.
        mMainBanner = layout.findViewById(R.id.main_banner);
        //设置banner样式
        mMainBanner.setBannerStyle(4);
        //设置指示器位置（当banner模式中有指示器时）
        mMainBanner.setIndicatorGravity(6);
        //设置是否应该允许自动轮播
        mMainBanner.isAutoPlay(true);
        //设置轮播图片间隔时间
        mMainBanner.setDelayTime(3000);

        // Both ad containers are looked up even when ads are off; they then simply stay empty.
        mTTBannerContainer = layout.findViewById(R.id.tt_banner_container);
        mTTNativeContainer = layout.findViewById(R.id.tt_native_container);

        // The loader is built from getActivity(), so this needs the fragment to be attached, which
        // holds during onCreateView.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());    //创建广告加载对象
    }

    /**
     * Registers this fragment as the click handler of all eight rows, then fills and starts the
     * carousel.
     */
    public void initView() {
        mTrainFuji01Layout.setOnClickListener(this);
        mTrainFuji02Layout.setOnClickListener(this);
        mTrainFuji03Layout.setOnClickListener(this);
        mTrainShangzhi01Layout.setOnClickListener(this);
        mTrainXiong01Layout.setOnClickListener(this);
        mTrainBei01Layout.setOnClickListener(this);
        mTrainShouyao01Layout.setOnClickListener(this);
        mTrainYaozhui01Layout.setOnClickListener(this);

        //执行轮播图
        initBanner();
    }

    /**
     * 实现监听与按钮关联事件
     */
    @Override
    public void onClick(View view) {
        // The intent is built before the id is known; if no case matches, it is dropped and
        // nothing starts.
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        String videoUrl;
        // Every case puts the same two extra keys, a display title and a video address, so
        // VideoPlayerActivity can read any row the same way.
        switch (view.getId()) {
            // Each case differs only in its title and address; adding a row means a layout id, a
            // field, a listener in initView and a case here.
            case R.id.fuji_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "腹肌锻炼第1级");
                videoUrl = "https://media.example/20200615-trainvideo/%E8%85%B9%E8%82%8C%E9%94%BB%E7%82%BC%E7%AC%AC1%E7%BA%A7.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.fuji_02_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "腹肌锻炼第2级");
                videoUrl = "https://media.example/20200615-trainvideo/%E8%85%B9%E8%82%8C%E9%94%BB%E7%82%BC%E7%AC%AC2%E7%BA%A7.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.fuji_03_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "腹肌锻炼第3级");
                videoUrl = "https://media.example/20200615-trainvideo/%E8%85%B9%E8%82%8C%E9%94%BB%E7%82%BC%E7%AC%AC3%E7%BA%A7.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.shangzhi_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "10分钟上肢训练");
                videoUrl = "https://media.example/20200615-trainvideo/10%E5%88%86%E9%92%9F%E4%B8%8A%E8%82%A2%E8%AE%AD%E7%BB%83%EF%BC%8C%E5%9C%A8%E5%AE%B6%E4%B9%9F%E8%83%BD%E7%98%A6%E6%89%8B%E8%87%82%E5%95%A6%EF%BC%81.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.xiong_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "10分钟胸部锻炼");
                videoUrl = "https://media.example/20200615-trainvideo/10%E5%88%86%E9%92%9F%E8%83%B8%E9%83%A8%E9%94%BB%E7%82%BC%EF%BC%8C%E5%A2%9E%E5%8A%A0%E8%83%B8%E9%83%A8%E8%82%8C%E8%82%89%E5%B9%B6%E5%87%8F%E5%B0%91%E8%84%82%E8%82%AA.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.bei_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "10分钟背部训练");
                videoUrl = "https://media.example/20200615-trainvideo/10%E5%88%86%E9%92%9F%E8%83%8C%E9%83%A8%E8%AE%AD%E7%BB%83%EF%BC%8C%E9%80%82%E5%90%88%E4%B9%85%E5%9D%90%E6%97%8F%EF%BC%8C%E4%B8%8A%E8%83%8C%E3%80%81%E4%B8%8B%E8%83%8C%E3%80%81%E8%84%96%E9%A2%88%E9%83%BD%E7%BB%83%E5%88%B0%EF%BC%8C%E5%AE%9E%E7%94%A8%EF%BC%81.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.shouyao_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "10分钟瘦腰训练");
                videoUrl = "https://media.example/20200615-trainvideo/10%E5%88%86%E9%92%9F%E7%98%A6%E8%85%B0%E8%AE%AD%E7%BB%83%EF%BC%8C%E5%9C%A8%E5%AE%B6%E7%BB%83%E5%87%BA%E9%A9%AC%E7%94%B2%E7%BA%BF.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
            case R.id.yaozhui_01_layout:
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE", "10钟肩颈腰椎放松操");
                videoUrl = "https://media.example/20200615-trainvideo/10%E9%92%9F%E8%82%A9%E9%A2%88%E8%85%B0%E6%A4%8E%E6%94%BE%E6%9D%BE%E6%93%8D%EF%BC%8C%E4%BD%8E%E5%A4%B4%E5%85%9A%E4%B9%85%E5%9D%90%E6%97%8F%E7%9A%84%E7%A6%8F%E5%88%A9%E6%9D%A5%E4%BA%86.mp4";
                intent.putExtra("PREFERENCES_GLOBAL_TRAIN_URL", videoUrl);
                startActivity(intent);
                break;
        }
    }

/*  *************************************      以下是使用mBanner实现图片轮播     ************************************** */
    //初始化显示  图片
    private void initBanner() {
        // Images and titles are paired by list position, so both lists must stay the same length
        // and order.
        List<String> imagesUrl = new ArrayList<>();//网络图片地址
        List<String> imageTitle = new ArrayList<>();//图片标题
        imagesUrl.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3599217432,121033426&fm=26&gp=0.jpg");
        imageTitle.add("想拥有好的身材吗");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1592226487299&di=b5144c1d9a5a3398fed534ccb1f87d07&imgtype=0&src=http%3A%2F%2Fclubfiles.libaclub.com%2F2017%2F11%2F14%2F15%2F46249371.jpg");
        imageTitle.add("汗水从不说谎");
        imagesUrl.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3244084526,3450752348&fm=26&gp=0.jpg");
        imageTitle.add("加油，给自己一个机会");

        //设置图片地址
        mMainBanner.setImages(imagesUrl);
        //设置轮播图形标题
        mMainBanner.setBannerTitles(imageTitle);
        //设置图片加载器
        mMainBanner.setImageLoader(new PicassoImageLoader());
        //开始轮播
        mMainBanner.start();
    }

/*    *************************************************   以下是实现穿山甲SDK广告显示和点击   ********************************************** */
    private void addTTBannerAd() {
        // Clearing first removes any view left from an earlier request before the new one arrives.
        mTTBannerContainer.removeAllViews();
        int bannerAdWidth = 640;    //banner广告位宽高,单位dp,
        // A height of 0 is passed so the rendered view sets its own height.
        int bannerAdHeight = 0; //高度设置为0,则高度会自适应
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945583105")    //广告位id
                .setSupportDeepLink(true)   //是否支持直接打开商品或appDeepLink,true支持,false不支持
                .setAdCount(3)  //请求广告数量
                .setExpressViewAcceptedSize(bannerAdWidth,bannerAdHeight)   //期望模版广告view的size,单位dp,
                .setImageAcceptedSize(640,320)
                .build();
        //请求广告，加载到广告后，随机取一条渲染展示
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a failed load the container is left empty, so no old ad stays shown.
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is ignored; the field and container keep whatever they
                // held before.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // nextInt(n) returns 0 to n-1; with the three ads requested here a result of 2
                // picks the last one.
                int index = new Random().nextInt(ads.size());
                // Only the chosen ad is kept in the field, so onDestroy destroys only this one;
                // an earlier stored ad and the other loaded ads are destroyed here.
                if (mTTBannerAd != null) {
                    mTTBannerAd.destroy();
                }
                mTTBannerAd = ads.get(index);
                // The kept ad is passed so destroyOthers can skip it while destroying the rest of
                // the list.
                TTAdManagerHolder.destroyOthers(ads, mTTBannerAd);
                //下面设置广告互动监听
                bindBannerAdListener(mTTBannerAd);
                //执行显示广告布局
                mTTBannerAd.render();
            }
        });
    }

    /**
     * Wires render, click and show callbacks, the dislike choice and, for download-type ads only,
     * download progress logging onto one banner ad.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG,"广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG,"广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView","render suc ");
                Log.i(TAG,"渲染成功");
                //返回view的宽高 单位 dp
                mTTBannerContainer.removeAllViews();
                // Clearing before adding keeps at most one ad view in the container, even if a
                // later render succeeds again.
                mTTBannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislikeBannerAd(ad,false);//true：使用弹出对话框的形式  false:使用默认弹出样式
        // The download listener is set only when the ad's interaction type is download; other ads
        // never get one.
        if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            ad.setDownloadListener(new TTAppDownloadListener() { //下载app的监听
                @Override
                public void onIdle() {
                    Log.i(TAG,"点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i(TAG,"下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i(TAG,"下载失败，点击重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.i(TAG,"安装完成，点击图片打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.i(TAG,"点击安装");
                }
            });
        }
    }

    /**
     * Attaches a dislike handler to a banner ad; any choice the user makes empties the banner
     * container.
     */
    private void bindDislikeBannerAd(TTNativeExpressAd ad,boolean customStyle){
        // The custom branch returns early, so exactly one of the two dislike styles is set per ad.
        if(customStyle){
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if(words==null || words.isEmpty()){
                return;
            }

            // Without filter words there is nothing to list, so no custom dialog is set and the ad
            // keeps no dislike handler.
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.i(TAG,"点击 " + filterWord.getName());
                    //用户选择了 dislike原因，移除广告view
                    mTTBannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            // Only a chosen reason clears the ad; cancel or refuse leave it shown.
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG,"点击 " + value);
                //用户选择了 dislike原因，移除广告view
                mTTBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG,"点击取消");
            }

            @Override
            public void onRefuse() {

            }
        });
    }




/*    ********************           以下是原生广告位         ***************************   */
    private void addTTNativeAd() {
        // Same request flow as addTTBannerAd, but through loadNativeExpressAd with its own slot id
        // and two ads requested.
        mTTNativeContainer.removeAllViews();
        //创建广告请求参数AdSlot
        int nativeWidth = 640;  //模板广告位宽度,单位dp
        int nativeHeight = 0; //模板广告位高度,单位dp,高度设置为0,则高度会自适应
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945583114")    //广告位id
                .setSupportDeepLink(true)   //是否支持直接打开商品或appDeepLink,true支持,false不支持
                .setAdCount(2)  //请求广告数量
                .setExpressViewAcceptedSize(nativeWidth,nativeHeight)   //期望模版广告view的size,单位dp,
                .setImageAcceptedSize(640,320)
                .build();
        //请求广告，加载到广告后，随机取一条渲染展示
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeContainer.removeAllViews();
            }

            // Runs when a load succeeds; only one returned ad is kept and shown, and the rest are
            // discarded.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Same random pick as the banner ad, over the ads returned for this request; the
                // guard above keeps the bound above zero. The ads not kept are destroyed here.
                int index = new Random().nextInt(ads.size());
                if (mTTNativeAd != null) {
                    mTTNativeAd.destroy();
                }
                // With two ads returned, nextInt(2) gives 0 or 1, so either ad may be kept.
                mTTNativeAd = ads.get(index);
                TTAdManagerHolder.destroyOthers(ads, mTTNativeAd);
                //绑定 监听回调
                bindAdListener(mTTNativeAd);
                //绑定后开始渲染广告
                mTTNativeAd.render();
            }
        });
    }

    /**
     * Same listener setup as bindBannerAdListener, but for the second ad slot, with its views
     * going into mTTNativeContainer.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        //设置广告交互监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG,"广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG,"广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView","render suc ");
                Log.i(TAG,"渲染成功");
                //返回view的宽高 单位 dp
                mTTNativeContainer.removeAllViews();
                // Added only after removeAllViews, so a later successful render replaces rather
                // than stacks.
                mTTNativeContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad,false);
        // As for the banner ad, download callbacks are only bound for download-type ads.
        if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            ad.setDownloadListener(new TTAppDownloadListener() { //下载app的监听
                @Override
                public void onIdle() {
                    Log.i(TAG,"点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i(TAG,"下载中，点击暂停");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i(TAG,"下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i(TAG,"下载失败，点击重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.i(TAG,"安装完成，点击图片打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.i(TAG,"点击安装");
                }
            });
        }
    }
    /**
     * Always sets the SDK's default dislike popup; customStyle does not change what this method
     * does.
     */
    private void bindDislike(TTNativeExpressAd ad,boolean customStyle){
        // The callback keeps a reference to the current activity, and a selection clears the
        // second container.
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG,"点击 " + value);
                //用户选择了 dislike原因，移除广告view
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG,"点击取消");
            }

            @Override
            public void onRefuse() {
                Log.i(TAG,"点击拒绝");
            }
        });
    }

/*    ************************************     以下声明周期       **********************************************  */
    @Override
    public void onStart() {
        // Autoplay resumes whenever the fragment becomes visible again, pairing with stopAutoPlay
        // in onStop.
        super.onStart();
        //开始轮播
        mMainBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        // Stops the carousel timer while the fragment is not visible.
        super.onStop();
        //结束轮播
        mMainBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Runs after the view has been built, so the carousel and any kept ads are released here.
        super.onDestroy();
        // Null check covers a fragment destroyed before onCreateView assigned the carousel.
        if(mMainBanner != null) {
            mMainBanner.releaseBanner();
        }

        // Each kept ad is destroyed only if one was loaded; with ads off or no successful load,
        // the fields are still null.
        if (mTTNativeAd != null) {//添加广告销毁释放
            mTTNativeAd.destroy();
        }
        if(mTTBannerAd != null){
            mTTBannerAd.destroy();
        }
    }
}
