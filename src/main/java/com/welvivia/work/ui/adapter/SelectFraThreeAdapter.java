/*
 * RecyclerView adapter for an image-choice question: each row shows a rounded picture, a mark
 * layer that shows a right, wrong or transparent background, and a play icon for the item's voice
 * clip. With a saved answer list present, marks come from its JSON result matched by the item's
 * sort key. Otherwise they come from the item's own result, check, first and not-next flags, and
 * row clicks go to the OnItemClickListener. One player is shared by all rows.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.bean.WorkTypeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectFraThreeAdapter extends RecyclerView.Adapter<SelectFraThreeAdapter.ViewHolder> {
    private Context mContext;
    private List<QuestionItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Public, and replaced by the constructor's type argument, so the TYPE7 default lasts only
     * until construction ends.
     */
    public int types = WorkTypeItem.TYPE7;
    UserQuestionList userQuestionList;
    /**
     * Created once per adapter, so every row's play icon goes through the same player.
     */
    private Player mPlayer;

    /**
     * 传递数据对象（集合）初始化
     */
    public SelectFraThreeAdapter(Context mContext, int type, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = mContext;
        this.data.addAll(data);
        this.mPlayer = new Player();
        types = type;
        this.userQuestionList = userQuestionList;
    }

    /**
     * 在adapter创建时调用 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workselectthree, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QuestionItemBean item = data.get(position);
        GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.mImageView, RoundedCornersTransformation.CornerType.ALL);
        // Review mode: the mark is reset to transparent first so a reused holder doesn't keep
        // another row's mark.
        if (ObjectUtils.isNotEmpty(userQuestionList)) {
            holder.bg_img.setBackgroundResource(R.color.transparent);
            // The context is cast to WorkActivity, so in review mode the adapter must be built
            // with that activity; when its isNotNext is false, an item whose result is the string
            // true is marked right before the saved answer is read, and getResult must not be null
            // here.
            if (!((WorkActivity)mContext).isNotNext()){
                if (item.getResult().equals("true")) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                }
            }
            // Saved marks apply only to rows of the question the saved answer belongs to; other
            // rows keep the mark set above.
            if (userQuestionList.getQuestionId().equals(item.getQuestionId())) {
                Object object = null;
                try {
                    // nextValue only tells whether the result text starts an object or an array;
                    // on a parse error object stays null, neither branch runs, and the mark set
                    // above stands.
                    object = new JSONTokener(userQuestionList.getResult()).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object instanceof JSONObject) {
                    //按选项键取出作答结果
                    JsonParser parser = new JsonParser();
                    // The text is parsed again with Gson for entry access; each key is compared
                    // with the item's sort value, so for {"A":true,"B":false} the row sorted B is
                    // marked wrong.
                    JsonObject jsonObject = (JsonObject) parser.parse(userQuestionList.getResult());
                    Set<Map.Entry<String, JsonElement>> entrySets = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySets) {
                        if (entry.getKey().equals(item.getSort())) {
                            Log.d("log", entry.getValue() + "===>isCheck");
                            // Quotes are stripped from the value's JSON text, so both true and
                            // "true" count; any other value leaves the mark as it was.
                            String ischeck = (entry.getValue() + "").replace("\"", "");
                            if ("true".equals(ischeck)) {
                                holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                            } else if ("false".equals(ischeck)) {
                                holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                            }
                        }
                    }
                } else if (object instanceof JSONArray && ((JSONArray) object).length() > 0) {
                    // An empty array is skipped, and the last element must be an object.
                    // Otherwise getAsJsonObject throws.
                    JsonArray jsonArray = (JsonArray) new JsonParser().parse(userQuestionList.getResult());
                    //取出最后一个
                    JsonObject jsonObject = jsonArray.get(jsonArray.size() - 1).getAsJsonObject();
                    // Same matching as the object case, applied to the last entry, so for
                    // [{"A":false},{"A":true}] row A is marked right.
                    Set<Map.Entry<String, JsonElement>> entrySets = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySets) {
                        if (entry.getKey().equals(item.getSort())) {
                            Log.d("log", entry.getValue() + "===>isCheck");
                            String ischeck = (entry.getValue() + "").replace("\"", "");
                            if ("true".equals(ischeck)) {
                                holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                            } else if ("false".equals(ischeck)) {
                                holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                            }
                        }
                    }
                }

            }

        } else {
            // Answering mode: checked rows show right or wrong from the item's result and hide the
            // play icon, while unchecked rows clear the mark and show it.
            if (item.isNotNext()) {
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    holder.playmp3.setVisibility(View.GONE);
                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                    holder.playmp3.setVisibility(View.GONE);
                } else if (!item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.color.transparent);
                    holder.playmp3.setVisibility(View.VISIBLE);
                }
            } else {
                // This branch also marks an unchecked first item right when its result is true, so
                // the right answer shows; that test comes before the unchecked one, so such a row
                // keeps its play icon hidden.
                if (item.getResult().equals("true") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    holder.playmp3.setVisibility(View.GONE);
                } else if (item.getResult().equals("true") && item.isFirst()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    holder.playmp3.setVisibility(View.GONE);
                } else if (item.getResult().equals("false") && item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                    holder.playmp3.setVisibility(View.GONE);
                } else if (!item.isCheck()) {
                    holder.bg_img.setBackgroundResource(R.color.transparent);
                    holder.playmp3.setVisibility(View.VISIBLE);
                }
            }
            // Clicks are wired only in this mode; the layout position is read at click time, so it
            // stays current after rows move.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(item, pos);
                    }
                }
            });
            Log.d("log", "===isCheck" + UIUtils.getUrlPrefix(item.getVoiceUrl()));
        }


        // Set in both modes; an empty or null voice URL makes the tap do nothing, otherwise the
        // prefixed URL goes to the shared player.
        holder.playmp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVoiceUrl())) {
                    mPlayer.playUrl(UIUtils.getUrlPrefix(item.getVoiceUrl()));
                }
            }
        });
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

    /**
     * Fields are filled by ButterKnife.bind from the img_btn, bg_img and playmp3 ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_btn)
        ImageView mImageView;
        @BindView(R.id.bg_img)
        ImageView bg_img;
        @BindView(R.id.playmp3)
        ImageView playmp3;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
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
