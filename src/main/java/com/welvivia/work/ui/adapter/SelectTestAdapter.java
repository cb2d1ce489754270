/*
 * Lists QuestionItemBean questions with a title, four imgline images that depend on the row's
 * position, and a solution background set to true, false or plain. With a non-empty
 * UserQuestionList, the hosting context must be a WorkActivity; its isNotNext picks the starting
 * background, and the stored result JSON, matched by each item's sort, may override it. Otherwise
 * the background comes from the item's own result, check, first and isNotNext fields, and a tap
 * passes the item and its layout position to the listener.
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
import com.welvivia.work.ui.activity.WorkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectTestAdapter extends RecyclerView.Adapter<SelectTestAdapter.ViewHolder> {

    /**
     * Copied from the constructor's list, so adds or removes on the caller's list are not seen;
     * data must not be null.
     */
    private List<QuestionItemBean> data = new ArrayList<>();
    private Context mContext; //上下文
    public int types = 0;
    private OnItemClickListener onItemClickListener; //item点击监听
    UserQuestionList userQuestionList;//我的提问实体类

    public SelectTestAdapter(Context mContext, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.userQuestionList = userQuestionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_worktest, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        //源数据
        QuestionItemBean item = data.get(i);

        //设置题目内容
        holder.tvtitle.setText(item.getTitle());

        // All four lines are made visible first because holders are recycled; otherwise a line
        // hidden for the first or last row would stay hidden on a middle row.
        holder.imgline1.setVisibility(View.VISIBLE);
        holder.imgline2.setVisibility(View.VISIBLE);
        holder.imgline3.setVisibility(View.VISIBLE);
        holder.imgline4.setVisibility(View.VISIBLE);
        //隐藏首尾两端的线条
        if (i == 0) {
            holder.imgline1.setVisibility(View.INVISIBLE);
            holder.imgline3.setVisibility(View.INVISIBLE);
        } else if (i == data.size() - 1) {
            holder.imgline2.setVisibility(View.INVISIBLE);
            holder.imgline4.setVisibility(View.INVISIBLE);
        }

        //第一种情况，已有提交结果
        if (ObjectUtils.isNotEmpty(userQuestionList)) {
            // The cast throws ClassCastException unless the adapter was built with a WorkActivity
            // as its context.
            WorkActivity workActivity = (WorkActivity) this.mContext;
            Log.d("log", workActivity.isNotNext() + "===>isNotNext");
            // This sets the background before the JSON is read; a matching stored result below
            // replaces it. getResult must be non-null here.
            if (workActivity.isNotNext() == false && item.getResult().equals("true")) {
                holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
            } else {
                holder.ll_solution.setBackgroundResource(R.mipmap.solution);
            }
            Object jsonType = null;
            try {
                // nextValue only peeks at the type. Malformed text leaves jsonType null, so only
                // the starting background applies.
                jsonType = new JSONTokener(userQuestionList.getResult()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonType instanceof JSONObject) { //这个来解析数据
                JsonParser parser = new JsonParser(); //创建JSON解析器
                JsonObject json = (JsonObject) parser.parse(userQuestionList.getResult());
                // 遍历出result之后来进行抽取出来结果
                Set<Map.Entry<String, JsonElement>> iterator = json.entrySet();
                for (Map.Entry<String, JsonElement> entry : iterator) {
                    if (entry.getKey().equals(item.getSort())) {
                        Log.d("log", entry.getValue() + "===>isCheck");
                        // Quotes are stripped so a stored string "false" compares the same as the
                        // boolean false.
                        String isCheck = (entry.getValue() + "").replace("\"","");
                        if ("true".equals(isCheck)) {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
                        } else if ("false".equals(isCheck)) {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution_false);
                        } else {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution);
                        }
                    }
                }
            } else if (jsonType instanceof JSONArray) { /// 这个来解析数据
                JsonParser parser = new JsonParser(); //创建JSON解析器
                JsonArray jsonArray = (JsonArray) parser.parse(userQuestionList.getResult());
                int size = jsonArray.size();
                // An empty array becomes an empty object, so no key matches and the starting
                // background stays. Otherwise only the last element is read.
                JsonObject json = size > 0 ? jsonArray.get(size - 1).getAsJsonObject() : new JsonObject();
                // 遍历出result之后来进行抽取出来结果
                Set<Map.Entry<String, JsonElement>> iterator = json.entrySet();
                for (Map.Entry<String, JsonElement> entry : iterator) {
                    if (entry.getKey().equals(item.getSort())) {
                        Log.d("log", entry.getValue() + "===>isCheckJSONArray");
                        String isCheck = (entry.getValue() + "").replace("\"","");
                        if ("true".equals(isCheck)) {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
                        } else if ("false".equals(isCheck)) {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution_false);
                        } else {
                            holder.ll_solution.setBackgroundResource(R.mipmap.solution);
                        }
                    }
                }
                Log.d("log", userQuestionList.getResult() + "===isCheck");
            }
        } else {
            //第二种情况，根据题目数据
            if (item.isNotNext()) {
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution_false);
                } else if (item.isCheck() == false) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution);
                }
            } else {
                // A "true" result on the first item shows as true even when it is unchecked. For
                // example, result "true", isFirst true and isCheck false give solution_true.
                if (item.getResult().equals("true") && item.isFirst()) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
                } else if (item.getResult().equals("true") && item.isCheck()) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution_true);
                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution_false);
                } else if (item.isCheck() == false) {
                    holder.ll_solution.setBackgroundResource(R.mipmap.solution);
                }
            }
            // The listener field is read at click time, so one set after binding is still used.
            holder.itemView.setOnClickListener(new View.OnClickListener() { //点击这条数据事件
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(item, pos);
                    }
                }
            });
            Log.d("log", "===isCheck" + i + item.isCheck());
        }
        Log.d("log", "===isCheck" + i + item.isCheck());

    }

    //自定义接口
    public interface OnItemClickListener {
        /**
         * Called with the tapped item and the row's layout position at click time.
         */
        void onItemClick(QuestionItemBean categoryBean, int pos); //点击事件

        void onItemLongClick(View view, int pos); //长按事件
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size(); //返回默认数据
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvtitle)
        TextView tvtitle;

        @BindView(R.id.imgline1)
        ImageView imgline1;

        @BindView(R.id.imgline2)
        ImageView imgline2;

        @BindView(R.id.imgline3)
        ImageView imgline3;

        @BindView(R.id.imgline4)
        ImageView imgline4;

        @BindView(R.id.ll_solution)
        LinearLayout ll_solution;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
