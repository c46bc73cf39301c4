/*
 * Signs a user in by looking up the entered username in the Bmob UserInfo table and comparing the
 * stored password with the typed text, either as typed or as its MD5 digest. On a match it stores
 * the object id, username and member flag through GlobalInfo and closes the screen; otherwise it
 * shows a toast. A progress dialog is shown and dismissed around the query through MyHandler
 * messages 1000 and 1001. When Tools.isShowAd() allows, banner express ads are loaded, one is
 * picked at random and rendered into a container, and that ad is destroyed with the activity.
 */
package com.bralera.bodybuilding.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralera.bodybuilding.R;
import com.bralera.bodybuilding.bmobobject.UserInfo;
import com.bralera.bodybuilding.constants.GlobalInfo;
import com.bralera.bodybuilding.dialogmtt.LoadProgress;
import com.bralera.bodybuilding.tools.Md5Utils;
import com.bralera.bodybuilding.tools.Tools;
import com.bralera.bodybuilding.tools.toutiaoAD.DislikeDialog;
import com.bralera.bodybuilding.tools.toutiaoAD.TTAdManagerHolder;

import java.util.List;
import java.util.Random;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_username;
	private EditText et_password;
	private Button bt_login;
	private Button bt_register;

	// 消息处理相关
	private MyHandler mMyHandler = null;
	/**
	 * Created once in findViewById and reused for every login attempt; only MyHandler shows or
	 * dismisses it.
	 */
	private Dialog mLoadProgressDialog = null;
	private Context mContext;
	// 当前广告相关
	private FrameLayout mTTBannerContainer;
	/**
	 * The one banner ad kept after a load; the other loaded ads are destroyed at once, and this
	 * one is destroyed in onDestroy.
	 */
	private TTNativeExpressAd mTTBannerAd;
	private TTAdNative mTTAdNative;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = LoginActivity.this;
		// findViewById must run before initView, which sets listeners on the buttons it looks up,
		// and both must run before addTTBannerAd, which needs the container and TTAdNative set in
		// initView.
		findViewById();
		initView();
		// 绑定广告
		if(Tools.isShowAd()){
			addTTBannerAd();
		}
	}

	@Override
	protected void findViewById() {
		et_username = $(R.id.login_et_username);
		et_password = $(R.id.login_et_password);
		bt_login = $(R.id.login_bt_login);
		bt_register = $(R.id.login_bt_register);
		// A Handler binds to the looper of the thread that builds it, here the main thread during
		// onCreate, so showing and dismissing the dialog run there even when the message is sent
		// from the query callback.
		mMyHandler = new MyHandler();
		mLoadProgressDialog = LoadProgress.createDialog(LoginActivity.this,
				"登录中...");
	}

	@Override
	protected void initView() {
		bt_login.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		// Prefills the last saved username, while the password field always starts blank.
		String temp_username = GlobalInfo.getUserName(LoginActivity.this);
		et_username.setText(temp_username);
		et_password.setText("");
		
		mTTBannerContainer = findViewById(R.id.tt_banner_container);
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_bt_login:
			login();
			break;
		case R.id.login_bt_register:
			// The register screen replaces this one instead of stacking on top of it.
			openActivity(RegisterActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	private void login() {
		final String _username = et_username.getText().toString().trim();
		final String _password = et_password.getText().toString().trim();
		// Both values are trimmed first, so input of only spaces counts as empty, and then no
		// dialog or query is started.
		if (TextUtils.isEmpty(_username) || TextUtils.isEmpty(_password)) {
			Toast.makeText(mContext, "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 先显示进度条框
		Message msgStart = new Message();
		msgStart.arg1 = 1000;
		mMyHandler.sendMessage(msgStart);

		BmobQuery<UserInfo> query = new BmobQuery<UserInfo>();
		// Only the first returned row is checked, so if several rows share a username the others
		// are ignored.
		query.addWhereEqualTo("username", _username);
		query.findObjects(new FindListener<UserInfo>() {
			@Override
			public void done(List<UserInfo> object, BmobException e) {
				// 关闭进度条框
				Message msgEnd = new Message();
				// The dismiss message is sent before the result is examined, so the dialog closes
				// on success, mismatch and error alike.
				msgEnd.arg1 = 1001;
				mMyHandler.sendMessage(msgEnd);
				if (e == null) {
					if (object.size() > 0) {
						// Accepts a stored plain password or a stored MD5 digest; for example, a
						// stored value equal to Md5Utils.md5Digest of the typed text passes the
						// second test.
						if (object.get(0).getPassword().equals(_password)
								|| object.get(0).getPassword().equals(
										Md5Utils.md5Digest(_password))) {
							GlobalInfo.setUserObjectId(LoginActivity.this,
									object.get(0).getObjectId());
							GlobalInfo.setUserName(LoginActivity.this, object
									.get(0).getUsername());
							GlobalInfo.setIsMember(LoginActivity.this, object.get(0).isMember());
							Toast.makeText(LoginActivity.this, "登录成功",
									Toast.LENGTH_LONG).show();
							// Ends the activity after the session values are stored; no result
							// intent is set.
							finish();
						} else {
							Toast.makeText(LoginActivity.this, "用户名或密码错误，请重试",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// An unknown username gets the same message as a wrong password.
						Toast.makeText(LoginActivity.this, "用户名或密码错误，请重试！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(LoginActivity.this,
							"登录失败：" + e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}
	
	/**
	 * 添加广告图片
	 */
	private void addTTBannerAd(){
		// Clears any earlier ad view before a new load starts.
		mTTBannerContainer.removeAllViews();
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_AD_CODE_ID")
				.setSupportDeepLink(true)
				.setAdCount(3)
				.setExpressViewAcceptedSize(640, 0)
				.setImageAcceptedSize(640, 320)
				.build();
		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "load error : " + code + ", " + message);
				mTTBannerContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0){
					return;
				}
				// 随机展示一条，未选中的广告随即销毁
				int size = ads.size();
				// With three ads returned, nextInt(3) yields 0, 1 or 2, and the ad at that index
				// is the one kept.
				int currentPosition = new Random().nextInt(size);
				mTTBannerAd = ads.get(currentPosition);
				// Every other loaded ad is destroyed right away through TTAdManagerHolder.
				TTAdManagerHolder.destroyOthers(ads, mTTBannerAd);
				// Listeners are bound before render, so onRenderSuccess is in place to put the
				// rendered view into the container.
				bindBannerAdListener(mTTBannerAd);
				mTTBannerAd.render();
			}
		});
	}
	private void bindBannerAdListener(TTNativeExpressAd ad) {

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
				// Replaces whatever the container held with the newly rendered ad view.
				mTTBannerContainer.removeAllViews();
				mTTBannerContainer.addView(view);
			}
		});
		// Passed false, so the default template dislike dialog is used and the custom
		// DislikeDialog branch is not taken here.
		bindDislikeBannerAd(ad, false);
		// Download callbacks are attached only to ads whose interaction type is a download.
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				Log.i(TAG, "点击开始下载");
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
	 * With customStyle set, an ad without filter words gets no dislike dialog at all; in either
	 * style, choosing a reason removes the banner from the container.
	 */
	private void bindDislikeBannerAd(TTNativeExpressAd ad, boolean customStyle) {
		if (customStyle) {
			//使用自定义样式
			List<FilterWord> words = ad.getFilterWords();
			if (words == null || words.isEmpty()) {
				return;
			}

			final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					Log.i(TAG, "点击 " + filterWord.getName());
					//用户选择不喜欢原因后，移除广告展示
					mTTBannerContainer.removeAllViews();
				}
			});
			ad.setDislikeDialog(dislikeDialog);
			return;
		}
		//使用默认模板中默认dislike弹出样式
		ad.setDislikeCallback(LoginActivity.this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				Log.i(TAG, "点击 " + value);
				//用户选择不喜欢原因后，移除广告展示
				mTTBannerContainer.removeAllViews();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "点击取消");
			}

			@Override
			public void onRefuse() {
			}
		});
	}

	/**
	 * 注销广告
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still null when no ad was kept, for example when ads are off or the load failed.
		if (mTTBannerAd != null) {
			mTTBannerAd.destroy();
		}
		System.gc();
	}


	/****************************************************************************
	 * 消息处理
	 *******************************************************************************/
	private class MyHandler extends Handler {
		public MyHandler() {
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages are told apart by arg1: 1000 shows the progress dialog and 1001 dismisses
			// it.
			switch (msg.arg1) {
			case 1000:
				// 显示进度条框
				if (mLoadProgressDialog != null) {
					mLoadProgressDialog.show();
				}
				break;
			case 1001:
				// 消除进度条框（finish() 之后、销毁之前仍要关闭）
				if (LoginActivity.this.isDestroyed()) {
					return;
				}
				if (mLoadProgressDialog == null) {
					return;
				}
				if (mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}
}
