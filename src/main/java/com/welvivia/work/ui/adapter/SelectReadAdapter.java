/*
 * Shows one question's text options, with each title as content and each sort key as the option
 * label, and colors each option's ll_item background as right, wrong or neutral. With a non-empty
 * UserQuestionList the adapter is in review mode. In that mode backgrounds come from the list's
 * stored result JSON for the same question, matched by sort key, and options are not clickable.
 * Without one, backgrounds follow each item's result, check, first and notNext flags, and taps go
 * to the OnItemClickListener. mContext must be a WorkActivity in review mode, where it is cast.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectReadAdapter extends RecyclerView.Adapter<SelectReadAdapter.ViewHolder> {
    /**
     * The adapter's own list, filled once by the constructor from a non-null list. The item
     * objects are shared with the caller.
     */
    private List<QuestionItemBean> data = new ArrayList<>();

    private Context mContext;

    public int types = 0;


    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction, so all holders are bound in one mode.
     */
    UserQuestionList userQuestionList;

    public SelectReadAdapter(Context mContext, int types, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.types = types;
        this.userQuestionList=userQuestionList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselectread, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionItemBean item = data.get(position);
        holder.content.setText(item.getTitle());
        // The sort key also serves as the answer key in the stored result JSON.
        holder.option.setText(item.getSort());


        if (ObjectUtils.isNotEmpty(userQuestionList))
        {
            // Reset first, since holders are reused and later steps may leave the background
            // alone.
            holder.ll_item.setBackgroundResource(R.drawable.common_item_shape3);

            // When the activity's isNotNext is false, correct options are highlighted before any
            // stored answer is applied. getResult() must not be null here.
            if (!((WorkActivity)mContext).isNotNext()) {
                if (item.getResult().equals("true")){
                    holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                }
            }

            if (userQuestionList.getQuestionId().equals(item.getQuestionId())) {
                Object json = null;
                try {
                    // Tokenized only to tell an object from an array. A parse error leaves json
                    // null, and a bare value fits neither branch, so only the backgrounds set
                    // above remain.
                    json = new JSONTokener(userQuestionList.getResult()).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json instanceof JSONObject) {

                    JsonObject jsonObject = (JsonObject)new JsonParser().parse(userQuestionList.getResult());
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        // A key equal to this option's sort decides its color. Options with no
                        // matching key keep the earlier background.
                        if (entry.getKey().equals(item.getSort())){
                            Log.d("log",entry.getValue()+"===>isCheck");
                            // Quotes are stripped from the element's text, so true and "true" both
                            // count. A value such as 1 or null resets the option to the neutral
                            // shape.
                            String s = entry.getValue()+"";
                            s=s.replace("\"","");
                            if ("true".equals(s)){
                                holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                            }else if ("false".equals(s)){
                                holder.ll_item.setBackgroundResource(R.drawable.common_item_shape2);
                            }else {
                                holder.ll_item.setBackgroundResource(R.drawable.common_item_shape3);
                            }

                        }
                    }


                }else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                    JsonArray jsonArray = (JsonArray)new JsonParser().parse(userQuestionList.getResult());

                    // Only the last element is read. An empty array is skipped; otherwise it must
                    // end with an object, or getAsJsonObject throws.
                    JsonObject jsonObject = jsonArray.get(jsonArray.size()-1).getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        // Same match as the object branch; only the log tag differs.
                        if (entry.getKey().equals(item.getSort())){
                            Log.d("log",entry.getValue()+"===>isCheckJSONArray");
                            String s = entry.getValue()+"";
                            s=s.replace("\"","");
                            if ("true".equals(s)){
                                holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                            }else if ("false".equals(s)){
                                holder.ll_item.setBackgroundResource(R.drawable.common_item_shape2);
                            }else {
                                holder.ll_item.setBackgroundResource(R.drawable.common_item_shape3);
                            }
                        }
                    }
                }
                // Logged for every bind of the matching question, whatever shape the result had.
                Log.d("log",userQuestionList.getResult()+"===isCheck");
            }

        }else {
            //普通进入


            if (item.isNotNext())
            {
                // Normal mode with isNotNext set: only checked options show right or wrong. A
                // checked option whose result is neither true nor false keeps its background.
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.ll_item.setBackgroundResource(R.drawable.common_item_shape2);
                } else if(!item.isCheck()){
                    holder.ll_item.setBackgroundResource(R.drawable.common_item_shape3);
                }
            }else {
                // Otherwise a correct option with first set is highlighted even when unchecked.
                // The isCheck test that follows matters only for options without first.
                if (item.getResult().equals("true") && item.isFirst()) {
                    holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                } else if (item.getResult().equals("true") && item.isCheck()) {
                    holder.ll_item.setBackgroundResource(R.drawable.common_read_shape);
                } else if (item.getResult().equals("false") &&  item.isCheck()) {
                    holder.ll_item.setBackgroundResource(R.drawable.common_item_shape2);
                } else if(!item.isCheck()){
                    holder.ll_item.setBackgroundResource(R.drawable.common_item_shape3);
                }
            }


            // Attached only in normal mode. The listener field is read at tap time, so it may be
            // set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // 获取小标的点击
                        int pos = holder.getLayoutPosition();

                        // Passes the holder's current layout position, not the position captured
                        // at bind time.
                        onItemClickListener.onItemClick(item, pos);
                        return;
                    }
                }
            });

            Log.d("log","===isCheck"+position+item.isCheck());
        }

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_btn)
        ImageView mImageView;
        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.option)
        TextView option;
        @BindView(R2.id.ll_item)
        LinearLayout ll_item;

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
