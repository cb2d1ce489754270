/*
 * Shows MediaBean items as fixed-height thumbnails, such as the grid that CommentAdapter builds.
 * Every cell's image height is 60% of the screen width, whatever the column count. Type "2" items
 * show a play overlay and load the media URL with a fixed query suffix. All other types load the
 * URL as given and hide the overlay.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.common.util.UIUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public ImageAdapter(Context context, List<MediaBean> data) {
        super(R.layout.item_image, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean mItem) {
        ImageView iv = helper.getView(R.id.iv);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        // The cast requires the image view's parent in item_image to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();

        //获取手机屏幕宽度
        int width = ScreenUtils.getScreenWidth();
        // For example, a screen width of 1080 px gives a height of 648 px. The cast drops any
        // fraction.
        params.height = (int) ((double) width * 0.6);
        iv.setLayoutParams(params);
        if ("2".equals(mItem.getMediaType())) {
            ivPlay.setVisibility(View.VISIBLE);
            // The suffix is added before getUrlPrefix runs, so the prefix logic sees the URL with
            // the query already attached.
            Glide.with(mContext)
                    .load(UIUtils.getUrlPrefix(mItem.getMediaUrl() + "?vframe/jpg/offset/1"))
                    .into(iv);
        } else {
            ivPlay.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(UIUtils.getUrlPrefix(mItem.getMediaUrl()))
                    .into(iv);
        }
    }
}
