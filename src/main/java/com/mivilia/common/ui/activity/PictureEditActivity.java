package com.mivilia.common.ui.activity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.mivilia.common.R;
import com.mivilia.common.base.BaseActivity;

/**
 * A picture full screen (route /common/picture_edit): the one at "path", zoomable; a tap closes it.
 */
public class PictureEditActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_custom_picture;
    }

    @Override
    protected void init() {
        PhotoView photoView = findViewById(R.id.photoBigView);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(photoView);
        photoView.enable();
        photoView.setOnClickListener(v -> finish());
        findViewById(R.id.textView2).setOnClickListener(v -> finish());
    }
}
