/*
 * Binds each DeepCommentBean into an item_comment_reply row: avatar with a fallback icon, name,
 * time, reply text prefixed with "@" and the replied-to name, a like count with a liked or unliked
 * icon, and a seconds label. The seconds label is shown only when the reply has an audio URL.
 * There are no click handlers and no state beyond the context. Every view touched is set on each
 * bind, so a recycled row needs no separate reset.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.DeepCommentBean;
import com.mivilia.common.util.UIUtils;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<DeepCommentBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public CommentReplyAdapter(Context context, List<DeepCommentBean> data) {
        super(R.layout.item_comment_reply, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeepCommentBean mItem) {
        ImageView headImageView = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(mItem.getHeadImgUrl()))
                .error(R.mipmap.home_icon)
                .into(headImageView);
        TextView tvDzCount = helper.getView(R.id.tv_dz_count);
        helper.setText(R.id.tv_name, mItem.getStudentName());
        helper.setText(R.id.tv_time, mItem.getCreateTime());
        // For example, an original name "A" and description "ok" give "@A:ok". A null part is
        // joined as the text "null".
        helper.setText(R.id.tv_content, "@" + mItem.getOriginalStudentName() +":"+ mItem.getDescription());
        // The text is always set. Its visibility then depends only on whether commentMap3Url is
        // empty.
        helper.setText(R.id.tv_time_count, mItem.getCommentMap3UrlTime() + "S");
        if (StringUtils.isEmpty(mItem.getCommentMap3Url()))
            helper.getView(R.id.tv_time_count).setVisibility(View.GONE);
        else helper.getView(R.id.tv_time_count).setVisibility(View.VISIBLE);

        // The drawables are made per bind and kept local. setBounds is needed because
        // setCompoundDrawables draws with the drawable's existing bounds.
        Drawable dzNoDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_no);
        dzNoDrawable.setBounds(0, 0, dzNoDrawable.getMinimumWidth(), dzNoDrawable.getMinimumHeight());
        Drawable dzYesDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_yes);
        dzYesDrawable.setBounds(0, 0, dzYesDrawable.getMinimumWidth(), dzYesDrawable.getMinimumHeight());
        tvDzCount.setCompoundDrawables("0".equals(mItem.getIsLike()) ? dzNoDrawable : dzYesDrawable, null, null, null);
        tvDzCount.setText(mItem.getLikeCount());
    }
}
