package com.mivilia.common.ui.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.mivilia.common.R;
import com.mivilia.common.base.BaseActivity;

/**
 * A video full screen (route /common/video): the one at "url" plays with the player's controls; the
 * text below closes it.
 */
public class VideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.common_video;
    }

    @Override
    protected void init() {
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
        findViewById(R.id.textView2).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
