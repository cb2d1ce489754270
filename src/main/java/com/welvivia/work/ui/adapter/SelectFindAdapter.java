/*
 * RecyclerView adapter for a pick-and-find question: each row shows a title and a rounded image,
 * alternating between two row layouts by position. Binding picks the image and title style from
 * the item's check and first flags. Only when no saved answer list is present does a row click
 * reach the OnItemClickListener set by the caller. The items are copied into the adapter's own
 * list at construction.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.UIUtils;
import com.welvivia.work.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectFindAdapter extends RecyclerView.Adapter<SelectFindAdapter.ViewHolder> {
    private final int PROGRESS_VIEW1 = 1;
    private final int PROGRESS_VIEW2 = 2;
    private Context mContext;
    private List<QuestionItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Saved answers; when ObjectUtils counts it as not empty, rows get no click listener.
     */
    UserQuestionList userQuestionList;

    /**
     * 传递数据对象（集合）初始化
     */
    public SelectFindAdapter(Context mContext, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.userQuestionList=userQuestionList;
    }

    /**
     * 在adapter创建时调用 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == PROGRESS_VIEW1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_workselectfind, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_workselectfind2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use the first layout and odd ones the second, so position 0 gets
        // item_workselectfind and position 3 gets item_workselectfind2.
        if (position % 2 == 0) {
            return PROGRESS_VIEW1;
        }
        return PROGRESS_VIEW2;
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionItemBean item = data.get(position);
        holder.tv_title.setText(item.getTitle());
        // A checked item shows its effect picture, an unchecked one its plain image; either URL
        // goes through UIUtils.getUrlPrefix first.
        if (item.isCheck()){
            GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getEffectPicture()), holder.bg_img, RoundedCornersTransformation.CornerType.ALL);
        }else {
            GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.bg_img, RoundedCornersTransformation.CornerType.ALL);
        }

        // Order matters: first-and-checked is tested before first alone, so a checked first item
        // turns green and an unchecked first item red, both at 15 in setTextSize's default unit,
        // sp.
        if(item.isFirst()&&item.isCheck()){
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
            holder.tv_title.setTextSize(15);
        }else if (item.isFirst()) {
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tv_title.setTextSize(15);
        }else{
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor1));
            holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleSize);
        }
        // The listener is attached only when the saved answer list is empty or null; it reads the
        // holder's layout position at click time, not the bound position.
        if(!ObjectUtils.isNotEmpty(userQuestionList)){
            item.isNotNext();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(item, pos);
                    }
                }
            });
            Log.d("log", "===isCheck" + position + item.isCheck());
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return 返回总条数
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.bg_img)
        ImageView bg_img;
        @BindView(R.id.ll_tv)
        LinearLayout ll_tv;
        /**
         * Title size as inflated, in pixels, captured before any binding changes it.
         */
        private final float defaultTitleSize;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultTitleSize = tv_title.getTextSize();
        }
    }


    /**
     * 项目的点击/长按回调
     */
    public interface OnItemClickListener {
        //点击
        void onItemClick(QuestionItemBean data, int position);

        //长按
        void onItemLongClick(View view, int position);
    }
}
