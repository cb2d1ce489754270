/*
 * Runs a memory card game in a RecyclerView. A card whose first flag is unset when bound is turned
 * over by a 3D flip three seconds later, hiding ll_tv and showing bg_img. In normal mode, with no
 * UserQuestionList, a tap flips the card and reports it to the OnItemClickListener. The same tap
 * plays the card's voice through the WorkActivity, toggles its check flag and rebinds every card;
 * the check flag then sets which way the next tap flips.
 */
package com.welvivia.work.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.UIUtils;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectLinkAdapter extends RecyclerView.Adapter<SelectLinkAdapter.ViewHolder> {
    private List<QuestionItemBean> data = new ArrayList<>();

    private Context mContext;
    /**
     * Starts true and is not changed here, so the reminder toast shows on every construction.
     */
    private boolean isFirst = true;
    private OnItemClickListener onItemClickListener;
    UserQuestionList userQuestionList;
    private String lastId="";


    public SelectLinkAdapter(Context mContext, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.userQuestionList=userQuestionList;
        if (isFirst){
            ToastUtils.showShort("请记住记住所有卡片的位置【8s】");
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselectlink, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * Created with the constructing thread's Looper, so the adapter must be built on a thread that
     * has one, such as the main thread. The delayed flips run on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionItemBean item = data.get(position);
        GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.bg_img, RoundedCornersTransformation.CornerType.ALL);
        holder.tv_title.setText(item.getTitle());

        // One-element arrays let the click listener swap which layout it hides and which it shows.
        // For an unchecked card a tap hides holder.ll_img and shows holder.ll_tv; for a checked
        // card the roles are reversed.
        final LinearLayout[] ll_img = {item.isCheck() ? holder.ll_tv : holder.ll_img};
        final LinearLayout[] ll_tv = {item.isCheck() ? holder.ll_img : holder.ll_tv};

        // The timed flip is scheduled once per item. first is set right away, and the runnable
        // clears it again if the holder has moved to another position by then, so the next bind
        // schedules it anew.
        if (!item.isFirst()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Holders are reused. Comparing adapter positions keeps a late runnable from
                    // flipping a view that now shows another card.
                    if (holder.getAdapterPosition() == position) {
                        flip(holder.ll_tv,holder.bg_img);
                    } else {
                        item.setFirst(false);
                    }
                }
            },3000);
            item.setFirst(true);
        }


        // Only normal mode gets a click listener. With a stored UserQuestionList, the cards only
        // get the timed flip.
        if (!ObjectUtils.isNotEmpty(userQuestionList))
        {
            item.isNotNext();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // 获取小标的点击
                        int pos = holder.getLayoutPosition();

                        flip(ll_img[0],ll_tv[0]);

                        LinearLayout ll_img_data = ll_tv[0];
                        LinearLayout ll_tv_data = ll_img[0];
                        ll_img[0] = ll_img_data;
                        ll_tv[0] = ll_tv_data;
                        onItemClickListener.onItemClick(item, pos);

                        // mContext must be a WorkActivity, since the cast throws otherwise. The
                        // voice plays only when the card has a non-empty URL.
                        WorkActivity mainActivity = (WorkActivity)mContext;
                        if (!TextUtils.isEmpty(item.getVoiceUrl())){
                            mainActivity.play(UIUtils.getUrlPrefix(item.getVoiceUrl()));
                        }
                        
                        StringBuffer check = new StringBuffer();
                        StringBuffer back = new StringBuffer();

                        for (QuestionItemBean i : data) {
                            i.setNext(mainActivity.isNotNext());
                            if (i.getId().equals(item.getId())) {
                                // item.isCheck() is read at each match, so the tapped item's flag
                                // is inverted. A later entry with the same id then gets the tapped
                                // item's old value.
                                if (item.isCheck()){
                                    i.setCheck(false);
                                }else {
                                    i.setCheck(true);
                                    Log.d("log","===isNext11111"+item.getId());
                                }
                            }
                            // check and back only build strings of every item's flags for the log.
                            check.append(""+i.isCheck());
                            back.append(""+i.isBack());
                        }


                        Log.d("log","===isNext11111"+check.toString());
                        Log.d("log","===isNext22221"+back.toString());

                        // Rebinding creates fresh ll_img/ll_tv arrays from the item's check state,
                        // so after this refresh the next tap flips the card back.
                        notifyDataSetChanged();
                        return;
                    }
                }
            });

            Log.d("log","===isCheck"+position+item.isCheck());
        }
    }

    /**
     * The first view rotates about Y from 0 to 90 degrees over 300 ms, then the second rotates
     * from -90 to 0 over 300 ms. The whole flip takes 600 ms and ends with only the second view
     * visible.
     */
    private void flip(final View ll_img,final View ll_tv) {

        AnimatorSet set = new AnimatorSet();
        /*
         * 安卓中的3d翻转动画
         * */
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_img, "rotationY", 0, 90);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_tv, "rotationY", -90, 0f);
        animator.setDuration(300);
        animator1.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At 90 degrees the first view is edge-on, so swapping visibility here hides the
                // change.
                ll_img.setVisibility(View.GONE);
                ll_tv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Sets the starting state: the first view shows during its half turn even if it was
        // hidden, and the second stays gone until the swap.
        ll_img.setVisibility(View.VISIBLE);
        ll_tv.setVisibility(View.GONE);

        // before() chains the two, so the second animation starts only after the first ends.
        set.play(animator).before(animator1);

        set.start();

    }





    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_title)
        TextView tv_title;
        @BindView(R2.id.bg_img)
        ImageView bg_img;
        @BindView(R2.id.ll_tv)
        LinearLayout ll_tv;
        @BindView(R2.id.ll_img)
        LinearLayout ll_img;
        @BindView(R2.id.ll_item)
        FrameLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * RecyclerView item的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionItemBean item, int position);

        void onItemLongClick(View v, int position);
    }
}
