/*
 * Lays out ImageUploadBean items as square cells of one precomputed size. The constructor works
 * out the side length once from the screen width, and convert applies it to each cell. Then
 * convert shows either a resource-backed item with no delete or play icon, or a local file loaded
 * with Glide, with a delete icon and a play icon for type 1. Cells after position 8 are hidden, so
 * at most nine are shown.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.common.bean.ImageUploadBean;

import java.util.List;

public class ImageUploadAdapter extends BaseQuickAdapter<ImageUploadBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The side length of every cell in pixels. It is set only in the constructor, so it does not
     * follow later changes to the display width.
     */
    int width;

    /**
     * v is taken in dp and converted to px with rounding. Cell size is (widthPixels - v px) /
     * columns. For example, widthPixels 1080, density 3, v 20 and 4 columns give (1080 - 60) / 4
     * = 255. columns must be nonzero.
     */
    public ImageUploadAdapter(Context context, List<ImageUploadBean> data,int columns,int v) {
        super(R.layout.item_image_upload, data);
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5f before the int cast rounds the dp-to-px result to the nearest pixel instead
        // of truncating it.
        int vertical=(int) (v * dm.density + 0.5f);
        width=(dm.widthPixels - vertical)/columns;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageUploadBean mItem) {
        RelativeLayout rl = helper.getView(R.id.rl_item);
        // The cast requires rl_item's parent to be a LinearLayout, or binding throws
        // ClassCastException. Width and height are both set to the same value, which makes the
        // cells square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        params.width=width;
        params.height=width;
        rl.setLayoutParams(params);
        // A nonzero resourceId takes precedence over localUrl. Such an item is shown only as a
        // background resource, with both icons hidden.
        if (mItem.getResourceId()!=0){
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
            helper.getView(R.id.image).setBackgroundResource(mItem.getResourceId());
        }
        else if (!StringUtils.isEmpty(mItem.getLocalUrl())){
            if (mItem.getType()==1)
                helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            else
                helper.getView(R.id.iv_play).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(mItem.getLocalUrl())
                    .into((ImageView) helper.getView(R.id.image));
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        }
        // Positions 0 to 8 remain, so the tenth item and later are hidden.
        if (helper.getAdapterPosition()>8)
            rl.setVisibility(View.GONE);
    }
}
