/*
 * Binds each CommentBean into an item_comment row: avatar, name, time, like and reply counts,
 * reading time and text, an image/video grid, up to two audio rows and a preview of the first two
 * deep replies. The row's views are reset at the start of each bind, so a recycled row does not
 * keep the previous item's audio rows or grid. No click acts on its own. Each click is passed to
 * the one OnOperationListener with the row's current adapter position. Audio clicks also pass the
 * seek bar, media item, play icon and time labels so the listener can drive playback.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.common.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * LoadMoreModule lets the host attach BaseQuickAdapter's paged loading to this list.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    /**
     * These two fields are reassigned on every bind, so they only ever hold the drawables made for
     * the most recently bound row.
     */
    Drawable dzNoDrawable;
    Drawable dzYesDrawable;
    /**
     * Stays null until setOnOperationListener is called. Every click handler checks for null, so
     * clicks before then do nothing.
     */
    OnOperationListener mOnOperationListener;
    /**
     * Compared with "0" in convert, and the result applies to every row. Only "0" shows the
     * operation row; any other value, including null, hides it.
     */
    private String isPrivate;

    public CommentAdapter(Context context, List<CommentBean> data, String isPrivate) {
        super(R.layout.item_comment, data);
        mContext = context;
        this.isPrivate = isPrivate;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean mItem) {
        ImageView headImageView = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(mItem.getHeadImgUrl()))
                .error(R.mipmap.home_icon)
                .into(headImageView);
        helper.setText(R.id.tv_name, mItem.getStudentName());
        helper.setText(R.id.tv_time, mItem.getCreateTime());
        LinearLayout llAudio = helper.getView(R.id.ll_audio);
        LinearLayout llAudio1 = helper.getView(R.id.ll_audio1);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView ivPlay1 = helper.getView(R.id.iv_play1);
        SeekBar seekBar = helper.getView(R.id.seekBar);
        SeekBar seekBar1 = helper.getView(R.id.seekBar1);
        TextView tvStart = helper.getView(R.id.tv_start);
        TextView tvStart1 = helper.getView(R.id.tv_start1);
        TextView tvEnd = helper.getView(R.id.tv_end);
        TextView tvEnd1 = helper.getView(R.id.tv_end1);
        // Both audio rows are hidden and their progress and start labels zeroed before the media
        // loop. A row is shown again only when the current item has matching audio, so a recycled
        // view can't keep the last item's player state.
        llAudio.setVisibility(View.GONE);
        llAudio1.setVisibility(View.GONE);
        seekBar.setProgress(0);
        seekBar1.setProgress(0);
        tvStart.setText("00:00");
        tvStart1.setText("00:00");
        LinearLayout llOperation = helper.getView(R.id.ll_operation);
        TextView tvDzCount = helper.getView(R.id.tv_dz_count);
        // commentNnum is shown here as text and parsed again further down to decide whether the
        // total-replies label appears.
        helper.setText(R.id.tv_pl_count, mItem.getCommentNnum());
        helper.setText(R.id.tv_dz_count, mItem.getLikeCount());
        dzNoDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_no);
        // setCompoundDrawables draws with the drawable's existing bounds, so without setBounds the
        // icon would have zero size.
        dzNoDrawable.setBounds(0, 0, dzNoDrawable.getMinimumWidth(), dzNoDrawable.getMinimumHeight());
        dzYesDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_yes);
        dzYesDrawable.setBounds(0, 0, dzYesDrawable.getMinimumWidth(), dzYesDrawable.getMinimumHeight());
        // An isLike of exactly "0" gets the unliked icon. Any other value, null included, gets the
        // liked one.
        tvDzCount.setCompoundDrawables("0".equals(mItem.getIsLike()) ? dzNoDrawable : dzYesDrawable, null, null, null);
        llOperation.setVisibility("0".equals(isPrivate) ? View.VISIBLE : View.GONE);
        tvDzCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays right after items shift. It can be RecyclerView.NO_POSITION (-1) if the
                // row has been removed.
                if (mOnOperationListener != null)
                    mOnOperationListener.onGive(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_pl_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null)
                    mOnOperationListener.onComment(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.ll_hf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null)
                    mOnOperationListener.onCommentInfo(helper.getAdapterPosition());
            }
        });
        // tv_hf_yy1 and tv_hf_yy2 are the audio labels of the first and second deep-reply
        // previews. Their callbacks say which one was tapped.
        helper.getView(R.id.tv_hf_yy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null)
                    mOnOperationListener.onCommentChild1(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_hf_yy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null)
                    mOnOperationListener.onCommentChild2(helper.getAdapterPosition());
            }
        });
        RecyclerView rv = helper.getView(R.id.rv);
        // The grid is hidden by default and is shown again only when this item has at least one
        // type "1" or "2" media entry.
        rv.setVisibility(View.GONE);
        LinearLayout llHf = helper.getView(R.id.ll_hf);
        helper.setText(R.id.tv_read_time, "阅读时长:" + mItem.getReadTime() + "分钟");
        helper.setText(R.id.tv_read_comment, "阅读收获:" + mItem.getDescription());

        TextView tvHf1 = helper.getView(R.id.tv_hf1);
        TextView tvHfYy1 = helper.getView(R.id.tv_hf_yy1);
        TextView tvHf2 = helper.getView(R.id.tv_hf2);
        TextView tvHfYy2 = helper.getView(R.id.tv_hf_yy2);
        if (mItem.getMediaList().size() > 0) {
            List<MediaBean> listAudio = new ArrayList<>();
            List<MediaBean> listImg = new ArrayList<>();
            // Types "1" and "2" go to the grid list and types "3" and "6" to the audio list. Items
            // of any other type are dropped.
            for (final MediaBean mMediaBean : mItem.getMediaList()) {
                if ("1".equals(mMediaBean.getMediaType()))
                    listImg.add(mMediaBean);
                if ("2".equals(mMediaBean.getMediaType()))
                    listImg.add(mMediaBean);
                if ("3".equals(mMediaBean.getMediaType()))
                    listAudio.add(mMediaBean);
                if ("6".equals(mMediaBean.getMediaType()))
                    listAudio.add(mMediaBean);
            }
            if (listImg.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                // A new three-column layout manager and ImageAdapter are built on every bind of a
                // row that has images.
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                ImageAdapter mAdapter = new ImageAdapter(mContext, listImg);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // position indexes listImg, the same list handed to ImageAdapter, so the
                        // tapped cell and the media item always match.
                        MediaBean mMediaBean = listImg.get(position);
                        if ("1".equals(mMediaBean.getMediaType())) {
                            // Type "1" opens the picture route with the prefixed URL. Type "2"
                            // opens the video route with the raw media URL.
                            ARouter.getInstance().build("/common/picture_edit")
                                    .withString("path", UIUtils.getUrlPrefix(mMediaBean.getMediaUrl()))
                                    .navigation();
                        } else if ("2".equals(mMediaBean.getMediaType())) {
                            ARouter.getInstance().build("/common/video")
                                    .withString("url", mMediaBean.getMediaUrl())
                                    .navigation();
                        }
                    }
                });
                rv.setAdapter(mAdapter);
            }
            if (listAudio.size() > 0) {
                // Every type "3" entry writes to the same first-row views, and every type "6"
                // entry writes to the same second-row views. With duplicates, the last one in the
                // list decides the text and the play target.
                for (final MediaBean mMediaBean : listAudio) {
                    if (mMediaBean != null && "3".equals(mMediaBean.getMediaType())) {
                        helper.setText(R.id.tv_type, "录音音频");
                        // The duration is in seconds and goes through this class's showTime. For
                        // example, "125" gives 2 minutes 5 seconds, shown as "02:05".
                        tvEnd.setText(showTime(mMediaBean.getDuration()));
                        llAudio.setVisibility(View.VISIBLE);
                        ivPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnOperationListener != null)
                                    mOnOperationListener.onPlay(helper.getAdapterPosition(), seekBar, mMediaBean, ivPlay, tvStart, tvEnd);
                            }
                        });
                    }
                    if (mMediaBean != null && "6".equals(mMediaBean.getMediaType())) {
                        helper.setText(R.id.tv_type1, "我的跟读");
                        // The evaluation label is hidden when the score is empty, but its text is
                        // still set.
                        helper.getView(R.id.tv_evaluate1).setVisibility(StringUtils.isEmpty(mMediaBean.getScore()) ? View.GONE : View.VISIBLE);
                        helper.setText(R.id.tv_evaluate1, "语音评价:" + mMediaBean.getScore());
                        // Unlike the type "3" path, the duration is parsed directly, so an empty
                        // or non-numeric value throws NumberFormatException during binding.
                        tvEnd1.setText(UIUtils.showTime(Integer.parseInt(mMediaBean.getDuration())));
                        llAudio1.setVisibility(View.VISIBLE);
                        ivPlay1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnOperationListener != null)
                                    mOnOperationListener.onPlay(helper.getAdapterPosition(), seekBar1, mMediaBean, ivPlay1, tvStart1, tvEnd1);
                            }
                        });
                    }
                }
            }
        }

        // Only the first two deep replies are previewed. The total is shown through tv_count.
        if (mItem.getDeepCommentList() != null && mItem.getDeepCommentList().size() > 0) {
            llHf.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hf1, mItem.getDeepCommentList().get(0).getStudentName() + ":\n" + mItem.getDeepCommentList().get(0).getDescription());
            if (StringUtils.isEmpty(mItem.getDeepCommentList().get(0).getCommentMap3Url()))
                tvHfYy1.setVisibility(View.GONE);
            else {
                helper.setText(R.id.tv_hf_yy1, mItem.getDeepCommentList().get(0).getCommentMap3UrlTime() + "s");
                tvHfYy1.setVisibility(View.VISIBLE);
            }
            // The second preview is hidden first and shown again only when there is a second
            // reply, so a recycled row with one reply drops the old second line.
            tvHf2.setVisibility(View.GONE);
            tvHfYy2.setVisibility(View.GONE);
            if (mItem.getDeepCommentList().size() > 1) {
                tvHf2.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hf2, mItem.getDeepCommentList().get(1).getStudentName() + ":\n" + mItem.getDeepCommentList().get(1).getDescription());
                if (StringUtils.isEmpty(mItem.getDeepCommentList().get(1).getCommentMap3Url()))
                    tvHfYy2.setVisibility(View.GONE);
                else {
                    helper.setText(R.id.tv_hf_yy2, mItem.getDeepCommentList().get(1).getCommentMap3UrlTime() + "s");
                    tvHfYy2.setVisibility(View.VISIBLE);
                }
            }
            // For example, a commentNnum of "5" shows the total label with 5, while "2" hides it.
            // A value that fails to parse is caught, and tv_count keeps whatever visibility it had
            // from the view's last bind.
            try {
                int count = Integer.parseInt(mItem.getCommentNnum());
                if (count > 2) {
                    helper.setText(R.id.tv_count, "共" + count + "条回复>");
                    helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                } else
                    helper.getView(R.id.tv_count).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else
            llHf.setVisibility(View.GONE);
    }

    public void setOnOperationListener(OnOperationListener mOnOperationListener) {
        this.mOnOperationListener = mOnOperationListener;
    }

    /**
     * Returns "0:00" for an empty string. Otherwise it splits whole seconds into two-digit minutes
     * and seconds, with minutes taken modulo 60. For example, "3725" gives 62 minutes 5 seconds,
     * shown as "02:05". A non-numeric value throws NumberFormatException.
     */
    public String showTime(String duration) {
        if (StringUtils.isEmpty(duration))
            return "0:00";
        int time = Integer.parseInt(duration);
        int m = time / 60;
        int s = time % 60;
        return String.format("%02d:%02d", m % 60, s);
    }

    /**
     * Every position passed here comes from getAdapterPosition at click time.
     */
    public interface OnOperationListener {
        void onGive(int position);

        void onComment(int position);

        void onCommentInfo(int position);

        void onCommentChild1(int position);

        void onCommentChild2(int position);

        /**
         * The views passed are those of whichever audio row was tapped, the first or the second.
         * The listener can update the progress and labels of that row only.
         */
        void onPlay(int position, SeekBar seekBar, MediaBean mediaBean, ImageView ivPlay1, TextView tvStart, TextView tvEnd);
    }
}
