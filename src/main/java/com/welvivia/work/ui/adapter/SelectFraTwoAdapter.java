/*
 * Shows one question's image options and sets each option's bg_img to a right mark, a wrong mark
 * or transparent. With a non-empty UserQuestionList the adapter is in review mode. In that mode
 * marks come from the list's stored result JSON for the same question, matched by each option's
 * sort key, and options get no click listener. Without one, marks follow each item's result,
 * check, first and notNext flags, and a tap goes to the OnItemClickListener. mContext must be a
 * WorkActivity in review mode, because it is cast there.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectFraTwoAdapter extends RecyclerView.Adapter<SelectFraTwoAdapter.ViewHolder> {
    /**
     * The adapter's own list, filled once by the constructor from a non-null list. The item
     * objects are shared with the caller, so their flags can change between binds.
     */
    private List<QuestionItemBean> data = new ArrayList<>();

    private Context mContext;


    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction, so every holder is bound in the same mode.
     */
    UserQuestionList userQuestionList;

    public SelectFraTwoAdapter(Context mContext, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.userQuestionList=userQuestionList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselecttwo, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionItemBean item = data.get(position);
        GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.mImageView, RoundedCornersTransformation.CornerType.ALL);

        if (ObjectUtils.isNotEmpty(userQuestionList))
        {

            // Reset first because holders are reused. An option with no stored answer would
            // otherwise keep the previous option's mark.
            holder.bg_img.setBackgroundResource(R.color.transparent);
            // When the activity's isNotNext is false, every correct option is marked up front.
            // item.getResult() must not be null here.
            if (!((WorkActivity)mContext).isNotNext()) {
                if (item.getResult().equals("true")){
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                }
            }

            // Only an answer stored for this same question is applied. For other questions the
            // marks above stand.
            if (userQuestionList.getQuestionId().equals(item.getQuestionId())) {
                Object json = null;
                try {
                    // The tokener is used only to learn the shape of the result. A parse error
                    // leaves json null, and a bare value such as a string or number matches
                    // neither branch, so no answer mark is drawn.
                    json = new JSONTokener(userQuestionList.getResult()).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json instanceof JSONObject) {

                    JsonObject jsonObject = (JsonObject)new JsonParser().parse(userQuestionList.getResult());
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        if (entry.getKey().equals(item.getSort())){
                            Log.d("log",entry.getValue()+"===>isCheck");
                            // JsonElement text keeps the quotes around strings, so stripping them
                            // lets both {"B":true} and {"B":"true"} give s equal to true for an
                            // option whose sort is B. Any other value leaves the current mark.
                            String s = entry.getValue()+"";
                            s=s.replace("\"","");
                            if ("true".equals(s)){
                                holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                            }else if ("false".equals(s)){
                                holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                            }

                        }
                    }


                }else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                    JsonArray jsonArray = (JsonArray)new JsonParser().parse(userQuestionList.getResult());

                    // Only the last element of an array is read. An empty array is skipped, and
                    // that element must be an object, or getAsJsonObject throws.
                    JsonObject jsonObject = jsonArray.get(jsonArray.size()-1).getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    // Same key match as the object branch, applied to the entries of that last
                    // element.
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        if (entry.getKey().equals(item.getSort())){
                            Log.d("log",entry.getValue()+"===>isCheck");
                            String s = entry.getValue()+"";
                            s=s.replace("\"","");
                            if ("true".equals(s)){
                                holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                            }else if ("false".equals(s)){
                                holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                            }
                        }
                    }
                }
            }
        }else {
            // Normal mode. Checked options show right or wrong by their result, and unchecked ones
            // are cleared. A checked option whose result is neither true nor false keeps its
            // background.
            if (item.isNotNext())
            {
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);

                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_false);

                } else if(!item.isCheck()){
                    holder.bg_img.setBackgroundResource(R.color.transparent);
                }
            }else {
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);

                } else if (item.getResult().equals("true") && item.isFirst()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);

                } else if (item.getResult().equals("false") &&  item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_false);

                } else if(!item.isCheck()){
                    holder.bg_img.setBackgroundResource(R.color.transparent);
                }

            }

            // The listener is attached only in normal mode. It reads onItemClickListener at tap
            // time, so setting the listener after binding still works.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // 获取小标的点击
                        int pos = holder.getLayoutPosition();

                        // Passes the holder's layout position at tap time, not the position
                        // captured when binding.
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


    /**
     * Both image views are filled by ButterKnife.bind in the constructor, through the generated
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_btn)
        ImageView mImageView;
        @BindView(R2.id.bg_img)
        ImageView bg_img;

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
