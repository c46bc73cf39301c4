/*
 * Title-less player screen: initData reads a title and a video URL from intent extras, shows the
 * title, attaches a MediaController and starts streaming into the VideoView. onDestroy stops
 * playback, so the player is released when the screen goes away.
 */
package com.bralera.bodybuilding.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bralera.bodybuilding.R;

/**
 * 训练视频播放：标题和视频地址由 TrainingFragment 通过 Intent 传入。
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "VideoPlayerActivity";

    private ImageView mBackImageView = null;
    private TextView mTitleTv = null;
    private VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_player);

        initView();

        initData();
    }

    private void initView() {

        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mTitleTv = findViewById(R.id.video_title_tv);
        mVideoView = findViewById(R.id.video_view);
    }

    private void initData() {
        String title = getIntent().getStringExtra("PREFERENCES_GLOBAL_TRAIN_MESSAGE");
        String url = getIntent().getStringExtra("PREFERENCES_GLOBAL_TRAIN_URL");
        // A missing title extra leaves the text view empty.
        mTitleTv.setText(title);

        // 带进度条和暂停按钮的系统播放控制器
        mVideoView.setMediaController(new MediaController(this));
        // If the URL extra is missing, url is null and Uri.parse throws, so the starting intent
        // must always carry it.
        mVideoView.setVideoURI(Uri.parse(url));
        // start may be called before the video is prepared; VideoView begins playing once
        // preparation finishes.
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back_imageView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
