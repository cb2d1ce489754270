/*
 * Shows QuestionItemBean options in a RecyclerView, each row with an image loaded from the item's
 * URL, a title and a selection background. A row's background first follows the item's own check
 * flag. When a non-empty UserQuestionList is present, setBackg then overrides the background and
 * title colour from that list's stored result JSON, matched by the item's sort value, and no click
 * listener is attached. Without it, tapping a row passes the item, its image view and its current
 * layout position to the registered OnItemClickListener.
 */
package com.welvivia.work.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.work.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectSellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by copying the constructor's list, so later adds or removes on the caller's list do
     * not reach the adapter without a new adapter.
     */
    private List<QuestionItemBean> data = new ArrayList<>();
    private Context mContext; //上下文
    /**
     * getItemViewType returns only PROGRESS_VIEW1, so onCreateViewHolder always inflates
     * item_workselect5.
     */
    private final int PROGRESS_VIEW1 = 0x0001;
    private final int PROGRESS_VIEW2 = 0x0002;
    private final int PROGRESS_VIEW3 = 0x0003;
    private boolean isSelect = false;
    public int types = 0;
    private OnItemClickListener onItemClickListener; //item点击监听
    /**
     * When ObjectUtils.isNotEmpty holds for this, binding reads stored results from it and rows
     * get no click handler.
     */
    UserQuestionList userQuestionList;//我的提问实体类
    public boolean isone = false;
    public String itemid = "";
    Handler handler = new Handler();

    RecyclerView.ViewHolder holders2;

    public SelectSellAdapter(Context mContext, int types, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        // data must not be null, because addAll throws NullPointerException on a null collection.
        this.data.addAll(data);
        this.userQuestionList = userQuestionList;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == PROGRESS_VIEW1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselect5, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselect, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int i) {
        //源数据
        QuestionItemBean item = data.get(i);
        // onCreateViewHolder only creates ViewHolder, so this check only guards the cast.
        if (holders instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holders;

            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.bg_img);
            holder.tvtitle.setText(item.getTitle());
            // Holders are recycled, so the title colour is reset first; otherwise a green, red or
            // other colour set for an earlier item would carry over to this row.
            holder.tvtitle.setTextColor(holder.defaultTitleColor);

            if (item.isCheck()) {
                holder.ll_select.setBackgroundResource(R.mipmap.sellselect);
            } else {
                holder.ll_select.setBackgroundResource(R.mipmap.sellunselect);
            }

            if (ObjectUtils.isNotEmpty(userQuestionList)) {
                // getResult must be non-null here or equals throws. For example, isNotNext false
                // and result "true" give the selected background and a green title.
                if (item.isNotNext() == false && item.getResult().equals("true")) {

                    holder.ll_select.setBackgroundResource(R.mipmap.sellselect);
                    holder.tvtitle.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                }
            }

            // Runs last, so a stored result for this item's sort overrides the settings above.
            // Both the true and false backgrounds are sellselect here, so only the title colour
            // tells them apart.
            setBackg(item, holder.ll_select, holder.tvtitle, R.mipmap.sellselect, R.mipmap.sellselect, R.mipmap.sellunselect);

            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                holders.itemView.setOnClickListener(new View.OnClickListener() { //点击这条数据事件
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The position is read when the click happens, not taken from the
                            // bind-time index i, so it matches the row's current place in the
                            // layout.
                            int pos = holders.getLayoutPosition();
                            onItemClickListener.onItemClick(item, holder.bg_img, pos);
                        }
                    }
                });
            }

        }
        Log.d("log", item.getResult() + "===isCheck" + item.isFirst() + item.isCheck());
    }


    /**
     * 根据已提交的结果设置选项背景和文字颜色
     */
    private void setBackg(QuestionItemBean questionItemBean, LinearLayout imageView, TextView textView, int t, int f, int d) {
        if (ObjectUtils.isNotEmpty(userQuestionList)) {
            Object jsonType = null;
            try {
                // nextValue only peeks at the JSON type. On malformed text the exception is
                // printed and jsonType stays null, so neither branch runs and the views keep what
                // onBindViewHolder set.
                jsonType = new JSONTokener(userQuestionList.getResult()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Object form maps sort values to results. For example, {"2":true} with item sort "2"
            // gives background t and a green title.
            if (jsonType instanceof JSONObject) {
                JsonParser parser = new JsonParser(); //创建JSON解析器
                JsonObject json = (JsonObject) parser.parse(userQuestionList.getResult());
                // 遍历出result之后来进行抽取出来结果
                Set<Map.Entry<String, JsonElement>> iterator = json.entrySet();
                for (Map.Entry<String, JsonElement> entry : iterator) {
                    if (entry.getKey().equals(questionItemBean.getSort())) {
                        Log.d("log", entry.getValue() + "===>isCheck");
                        // JsonElement.toString keeps quotes around strings, so stripping them lets
                        // both true and "true" match. Any other value, such as null or 1, falls to
                        // the default background d with the cheng colour.
                        String isCheck = (entry.getValue() + "").replace("\"", "");
                        if (isCheck.equals("true")) {
                            imageView.setBackgroundResource(t);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                        } else if (isCheck.equals("false")) {
                            imageView.setBackgroundResource(f);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        } else {
                            imageView.setBackgroundResource(d);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cheng));
                        }
                    }
                }
            } else if (jsonType instanceof JSONArray && ((JSONArray) jsonType).length() > 0) {
                JsonParser parser = new JsonParser(); //创建JSON解析器
                JsonArray jsonArray = (JsonArray) parser.parse(userQuestionList.getResult());
                int size = jsonArray.size();
                JsonObject json = jsonArray.get(size - 1).getAsJsonObject();
                // 遍历出result之后来进行抽取出来结果
                Set<Map.Entry<String, JsonElement>> iterator = json.entrySet();
                for (Map.Entry<String, JsonElement> entry : iterator) {
                    if (entry.getKey().equals(questionItemBean.getSort())) {
                        Log.d("log", entry.getValue() + "===>isCheck");
                        String isCheck = (entry.getValue() + "").replace("\"", "");
                        if (isCheck.equals("true")) {
                            imageView.setBackgroundResource(t);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                        } else if (isCheck.equals("false")) {
                            imageView.setBackgroundResource(f);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        } else {
                            imageView.setBackgroundResource(d);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cheng));
                        }
                    }
                }
            }
            Log.d("log", userQuestionList.getResult() + "===isCheck");
            Log.d("log", "===>isCheck");
        }
    }


    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }


    //自定义接口
    public interface OnItemClickListener {
        /**
         * Called from a row click with the bound item, the row's image view and its layout
         * position at click time.
         */
        void onItemClick(QuestionItemBean categoryBean, ImageView imageView, int pos); //点击事件

        void onItemLongClick(View view, int pos); //长按事件
    }


    /**
     * The click handler reads this field when the click happens, so a listener set after binding
     * still gets clicks; while it is null, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size(); //返回默认数据
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so all rows share the item_workselect5 layout.
        return PROGRESS_VIEW1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bg_img)
        ImageView bg_img;

        @BindView(R.id.title)
        TextView tvtitle;

        @BindView(R.id.ll_select)
        LinearLayout ll_select;

        ColorStateList defaultTitleColor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before any bind changes the colour, so it holds the
            // layout's original title colours for the reset in onBindViewHolder.
            defaultTitleColor = tvtitle.getTextColors();
        }
    }

    private void doRotationAnimation(View view) {
        // Rotates the view from 0 to 90 degrees and back over one second. AccelerateInterpolator
        // with factor 2 makes the motion speed up toward the end.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 90f, 0f);
        rotation.setDuration(1000);
        rotation.setInterpolator(new AccelerateInterpolator(2.0f));
        rotation.start();
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rotation.cancel();
            }
        });
    }

    private void doTypeEvaluator(final View view) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(3000);
        valueAnimator.setObjectValues(new PointF(0, 0));
        final PointF point = new PointF();
        // The evaluator ignores the start and end values and builds a parabola from the fraction,
        // with t = fraction * 5. For example, fraction 0.5 gives x 250 and y 937.5, and fraction 1
        // gives x 500 and y 3750. One PointF is reused for every frame.
        valueAnimator.setEvaluator((TypeEvaluator<PointF>) (fraction, startValue, endValue) -> {
            float t = fraction * 5;
            point.x = 100 * t;
            point.y = 150 * t * t; //根据时间的变化，y轴也跟着变化
            return point;
        });

        //获取当前的点坐标
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            PointF pointF = (PointF) valueAnimator1.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        //添加旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).with(rotation);
        // setDuration on the set applies 2000 ms to both child animations, replacing the 3000 ms
        // set earlier. The rotation from 0 to 360 degrees and back runs at the same time as the
        // move.
        animatorSet.setDuration(2000).start();
    }

    private void doTranslationAnimation(View view) {
        // The five values give four equal segments of progress: the first half holds still, the
        // third quarter moves up 100 pixels, and the last quarter returns to 0.
        ObjectAnimator bottomWaverAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, 0f, 0f, -100, 0f);
        AnimatorSet bottomAnimatorSet = new AnimatorSet();
        bottomAnimatorSet.play(bottomWaverAnimator);
        bottomAnimatorSet.setDuration(2000);
        bottomAnimatorSet.start();
    }
}
