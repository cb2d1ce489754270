/*
 * Shows a list of QuestionItemBean answers in a RecyclerView. The layout and holder come from the
 * adapter-wide types value rather than from each item, so all rows share one view type. The
 * adapter has two modes, keyed on userQuestionList. When it is non-empty, rows show stored
 * results: its JSON result string, either an object or an array whose last element is read, is
 * matched by each item's sort key, and no row gets a click listener. When it is empty, rows show
 * live state from the item's result, check, first and notNext flags, and clicks reach the
 * OnItemClickListener, some only after an animation and a 1200 ms delay on the shared Handler.
 * setBackg and setQingwaBackg hold the image-picking logic that the holder branches share.
 */
package com.welvivia.work.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.welvivia.work.ui.bean.WorkTypeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectFraOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * PROGRESS_VIEW1 is the view type of the plain ViewHolder layout. The other view types are
     * WorkTypeItem codes passed through unchanged.
     */
    private final int PROGRESS_VIEW1 = 1;
    private final int PROGRESS_VIEW2 = 2;
    private final int PROGRESS_VIEW3 = 3;
    /**
     * The adapter's own list: the constructor copies the caller's items into it, so later changes
     * to the caller's list are not seen here.
     */
    private List<QuestionItemBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * When true, the click handlers skip their bg_img and hammer animations but still post the
     * delayed click callback.
     */
    private boolean isSelect = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Non-empty selects result mode: images come from its JSON result and no row gets a click
     * listener. Empty or null selects answering mode.
     */
    UserQuestionList userQuestionList;
    /**
     * Single type code for the whole list. getItemViewType derives every row's view type from it,
     * and the QingqiuViewHolder and DishuViewHolder branches pick their images by it.
     */
    public int types = 0;


    /**
     * The list is copied with addAll, so passing null data throws here. types should be set now,
     * because every row's view type comes from it.
     */
    public SelectFraOneAdapter(Context context, int types, List<QuestionItemBean> data, UserQuestionList userQuestionList) {
        this.mContext = context;
        this.data.addAll(data);
        this.userQuestionList = userQuestionList;
        this.types = types;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("log", viewType
                + "===>isNotNext");

        // Maps the view type to a layout and holder. For example, TYPE22 gives item_workselect2
        // with a QingqiuViewHolder. PROGRESS_VIEW1 and any code not matched here fall back to
        // item_workselect with a ViewHolder.
        if (viewType == PROGRESS_VIEW1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workselect, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        } else if (viewType == WorkTypeItem.TYPE17 ||
                viewType == WorkTypeItem.TYPE22 ||
                viewType == WorkTypeItem.TYPE25 ||
                viewType == WorkTypeItem.TYPE26 ||
                viewType == WorkTypeItem.TYPE27
                || viewType == WorkTypeItem.TYPE28) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workselect2, parent, false);
            QingqiuViewHolder vh = new QingqiuViewHolder(view);
            return vh;
        } else if (viewType == WorkTypeItem.TYPE16 ||
                viewType == WorkTypeItem.TYPE20 ||
                viewType == WorkTypeItem.TYPE24) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workselect3, parent, false);
            DishuViewHolder vh = new DishuViewHolder(view);
            return vh;
        } else if (viewType == WorkTypeItem.TYPE14) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workselect4, parent, false);
            QingwaViewHolder vh = new QingwaViewHolder(view);
            return vh;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workselect, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Reads the default display's width in pixels through the WindowManager; the context must
     * provide the window service.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // position is ignored, so every row of one adapter gets the same type. TYPE1, TYPE2 and
        // TYPE4 share PROGRESS_VIEW1, each other listed code is returned as is so
        // onCreateViewHolder can match it, and an unlisted code also falls back to PROGRESS_VIEW1.
        if (types == WorkTypeItem.TYPE1 || types == WorkTypeItem.TYPE2 || types == WorkTypeItem.TYPE4) {
            return PROGRESS_VIEW1;
        } else if (types == WorkTypeItem.TYPE14) {
            return WorkTypeItem.TYPE14;
        } else if (types == WorkTypeItem.TYPE16) {
            return WorkTypeItem.TYPE16;
        } else if (types == WorkTypeItem.TYPE17) {
            return WorkTypeItem.TYPE17;
        } else if (types == WorkTypeItem.TYPE20) {
            return WorkTypeItem.TYPE20;
        } else if (types == WorkTypeItem.TYPE22) {
            return WorkTypeItem.TYPE22;
        } else if (types == WorkTypeItem.TYPE24) {
            return WorkTypeItem.TYPE24;
        }  else if (types == WorkTypeItem.TYPE25) {
            return WorkTypeItem.TYPE25;
        } else if (types == WorkTypeItem.TYPE26) {
            return WorkTypeItem.TYPE26;
        } else if (types == WorkTypeItem.TYPE27) {
            return WorkTypeItem.TYPE27;
        } else if (types == WorkTypeItem.TYPE28) {
            return WorkTypeItem.TYPE28;
        }
        return PROGRESS_VIEW1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        // Each holder branch below is a separate instanceof check; only the one matching the
        // holder built by onCreateViewHolder runs.
        QuestionItemBean item = data.get(position);

        if (holders instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holders;
            // An image URL hides the title and loads the image with all corners rounded; otherwise
            // the title text shows. Both visibilities are set on every bind because a recycled
            // holder keeps the previous row's state.
            if (ObjectUtils.isNotEmpty(item.getImageUrl())) {
                holder.tvtitle.setVisibility(View.GONE);
                holder.mImageView.setVisibility(View.VISIBLE);
                GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(item.getImageUrl()), holder.mImageView, RoundedCornersTransformation.CornerType.ALL);
            } else {
                holder.tvtitle.setVisibility(View.VISIBLE);
                holder.mImageView.setVisibility(View.GONE);
                holder.tvtitle.setText(item.getTitle());
            }
            // In result mode the background is cleared first. mContext must be a WorkActivity, or
            // the cast throws. When the activity's isNotNext() is false, an item whose result is
            // "true" is pre-marked select_true, and the JSON pass below may then overwrite that
            // mark.
            if (ObjectUtils.isNotEmpty(userQuestionList)) {
                holder.bg_img.setBackgroundResource(R.color.transparent);
                WorkActivity workActivity = (WorkActivity) mContext;
                Log.d("log", workActivity.isNotNext()
                        + "===>isNotNext");
                if (!workActivity.isNotNext()) {
                    if (item.getResult().equals("true")) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    }
                }
            }
            String isKey = "===>isCheck1";
            Log.d("log", isKey);


            // JSONTokener is used only to learn the shape of the result string, which Gson then
            // parses again. If tokenizing fails, json stays null and neither branch runs, so the
            // background keeps its earlier state.
            if (ObjectUtils.isNotEmpty(userQuestionList)) {
                String isCheck = "===>isCheck12";
                ImageView bgVisiView = holder.bg_img;
                Log.d("log", isCheck);
                Object json = null;
                try {
                    json = new JSONTokener(userQuestionList.getResult()).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Object form: the entry whose key equals this item's sort value picks the mark.
                // Gson's text for a string value keeps its quotes, so they are stripped. For
                // example, {"2":"false"} with sort "2" gives select_false, and true as a JSON
                // boolean or as a string gives select_true. Any other value leaves the background
                // as it was.
                if (json instanceof JSONObject) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObj = (JsonObject) parser.parse(userQuestionList.getResult());
                    for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                        if (entry.getKey().equals(item.getSort())) {
                            String isCheck2 = entry.getValue() + "===>isCheck1";
                            Log.d("log", isCheck2);

                            String chid = entry.getValue() + "";
                            chid = chid.replace("\"", "");
                            if ("true".equals(chid)) {
                                bgVisiView.setBackgroundResource(R.mipmap.select_true);
                            } else if ("false".equals(chid)) {
                                bgVisiView.setBackgroundResource(R.mipmap.select_false);
                            }
                        }
                    }

                } else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                    JsonParser parser = new JsonParser();
                    JsonArray json_arr = (JsonArray) parser.parse(userQuestionList.getResult());
                    // Only the last array element is read, and it must be a JSON object. An empty
                    // array is skipped.
                    for (Map.Entry<String, JsonElement> entry : json_arr.get(json_arr.size() - 1).getAsJsonObject().entrySet()) {
                        if (entry.getKey().equals(item.getSort())) {
                            String isCheck2 = entry.getValue() + "===>isCheck1";
                            Log.d("log", isCheck2);

                            String chid = entry.getValue() + "";
                            chid = chid.replace("\"", "");
                            if ("true".equals(chid)) {
                                bgVisiView.setBackgroundResource(R.mipmap.select_true);
                            } else if ("false".equals(chid)) {
                                bgVisiView.setBackgroundResource(R.mipmap.select_false);
                            }
                        }
                    }
                    Log.d("log", userQuestionList.getResult() + "===isCheck1");

                    Log.d("log", "===>isCheck1");

                }
            } else {
                // Answering mode. With item.isNotNext() true, only checked items show their result
                // and unchecked ones are cleared. Otherwise, an item marked first whose result is
                // "true" shows select_true even when unchecked, because that test comes before the
                // unchecked case.
                if (item.isNotNext()) {
                    if (item.getResult().equals("true") && item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    } else if (item.getResult().equals("false") && item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                    } else if (!item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.color.transparent);
                    }
                } else {
                    if (item.getResult().equals("true") && item.isFirst()) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    } else if (item.getResult().equals("false") && item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_false);
                    } else if (item.getResult().equals("true") && item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.mipmap.select_true);
                    } else if (!item.isCheck()) {
                        holder.bg_img.setBackgroundResource(R.color.transparent);
                    }
                }
            }

            // Clicks are wired only in answering mode. item is the one captured at bind time,
            // while the position is read from getLayoutPosition when the click happens.
            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                holders.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemClickListener) {
                            int realPosition = holders.getLayoutPosition();
                            onItemClickListener.onItemClick(item, realPosition);
                        }
                    }
                });
            }

        }

        // On every bind, bg_img is made visible and reset to the default image before
        // setQingwaBackg adjusts it. That reset matters because setQingwaBackg may hide the view
        // in result mode, and a recycled holder would otherwise stay hidden.
        if (holders instanceof QingwaViewHolder) {
            final QingwaViewHolder holder = (QingwaViewHolder) holders;
            final ImageView bgVisiView = holder.bg_img;
            holder.title.setText(item.getTitle());

            holder.bg_img.setVisibility(View.VISIBLE);
            holder.bg_img.setBackgroundResource(R.mipmap.qingwa);
            setQingwaBackg(item, bgVisiView, R.mipmap.qingwa, R.mipmap.qingwafalse, R.mipmap.qingwa);

            // With the activity's isNotNext() false, a "true" item's image is hidden again. This
            // matters when the JSON pass in setQingwaBackg found a "false" or other value and made
            // the image visible.
            if (ObjectUtils.isNotEmpty(userQuestionList)) {
                WorkActivity workActivity = (WorkActivity) mContext;
                Log.d("log", workActivity.isNotNext()
                        + "===>isNotNext");
                if (!workActivity.isNotNext()) {
                    if (item.getResult().equals("true")) {
                        holder.bg_img.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                holders.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A "true" item's image follows the doTypeEvaluator path, and any other
                        // item's image does the doTranslationAnimation bob. Both run for 2000 ms,
                        // so the 1200 ms delayed callback fires while they are still playing.
                        if (!isSelect) {
                            if (item.getResult().equals("true")) {
                                doTypeEvaluator(holder.bg_img);
                            } else {
                                doTranslationAnimation(holder.bg_img);
                            }
                        }
                        final int realPosition = holders.getLayoutPosition();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != onItemClickListener) {
                                    // The position is read at click time, not when the delayed
                                    // callback runs.
                                    onItemClickListener.onItemClick(item, realPosition);
                                }
                            }
                        }, 1200);
                    }
                });
            }

        }

        // Each type sets its default image first and passes its own true, false and default images
        // to setBackg. In result mode setBackg changes the image only for a "true" result or a
        // matching JSON key, so the default set here stays otherwise. visiView is null for this
        // holder.
        if (holders instanceof QingqiuViewHolder) {
            final QingqiuViewHolder holder = (QingqiuViewHolder) holders;
            final ImageView bgVisiView = holder.bg_img;
            holder.title.setText(item.getTitle());
            if (types == WorkTypeItem.TYPE17) {
                holder.bg_img.setBackgroundResource(R.mipmap.bottle);
                setBackg(item, null, bgVisiView, R.mipmap.bottletrue, R.mipmap.bottlefalse, R.mipmap.bottle);
            } else if (types == WorkTypeItem.TYPE22) {
                holder.bg_img.setBackgroundResource(R.mipmap.kaoyu);
                setBackg(item, null, bgVisiView, R.mipmap.kaoyu_true, R.mipmap.kaoyu_false, R.mipmap.kaoyu);
            }  else if (types == WorkTypeItem.TYPE25) {
                holder.bg_img.setBackgroundResource(R.mipmap.eggs);
                setBackg(item, null, bgVisiView, R.mipmap.eggs_true, R.mipmap.eggs_false, R.mipmap.eggs);
            } else if (types == WorkTypeItem.TYPE26) {
                holder.bg_img.setBackgroundResource(R.mipmap.weather);
                setBackg(item, null, bgVisiView, R.mipmap.weathertrue, R.mipmap.weatherfalse, R.mipmap.weather);
            } else if (types == WorkTypeItem.TYPE27) {
                holder.bg_img.setBackgroundResource(R.mipmap.balloon);
                setBackg(item, null, bgVisiView, R.mipmap.balloontrue, R.mipmap.balloonfalse, R.mipmap.balloon);
            }  else if (types == WorkTypeItem.TYPE28) {
                holder.bg_img.setBackgroundResource(R.mipmap.cookie);
                setBackg(item, null, bgVisiView, R.mipmap.cookie_true, R.mipmap.cookie_false, R.mipmap.cookie);
            }

            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                holders.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemClickListener) {

                            int realPosition = holders.getLayoutPosition();
                            onItemClickListener.onItemClick(item, realPosition);
                        }

                    }
                });
            }
        }

        if (holders instanceof DishuViewHolder) {
            final DishuViewHolder holder = (DishuViewHolder) holders;
            holder.title.setText(item.getTitle());
            Log.d("log", item.getTitle() + "===>isCheckgetTitle");
            final ImageView bgVisiView = holder.bg_img;
            final ImageView visiView = holder.hammer;
            holder.hammer.setVisibility(View.GONE);
            // Each type pairs a background trio with its own image for the hammer view. The hammer
            // view is passed to setBackg as visiView, so a matching result key makes it visible.
            if (types == WorkTypeItem.TYPE16) {
                holder.bg_img.setBackgroundResource(R.mipmap.dishu);
                holder.hammer.setBackgroundResource(R.mipmap.hammer);
                setBackg(item, visiView, bgVisiView, R.mipmap.dishuright, R.mipmap.dishuwrong, R.mipmap.dishu);
            } else if (types == WorkTypeItem.TYPE20) {
                holder.bg_img.setBackgroundResource(R.mipmap.wenzi);
                holder.hammer.setBackgroundResource(R.mipmap.swatter);
                setBackg(item, visiView, bgVisiView, R.mipmap.wenzi_true, R.mipmap.wenzi_false, R.mipmap.wenzi);
            } else if (types == WorkTypeItem.TYPE24) {
                holder.bg_img.setBackgroundResource(R.mipmap.shugen);
                holder.hammer.setBackgroundResource(R.mipmap.stump);
                setBackg(item, visiView, bgVisiView, R.mipmap.shugen_true, R.mipmap.shugen, R.mipmap.shugen);
            }

            // In answering mode the second image shows only on checked items. In result mode,
            // it starts hidden and setBackg shows it only when a matching key is found.
            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                if (item.isCheck()) {
                    holder.hammer.setVisibility(View.VISIBLE);
                } else {
                    holder.hammer.setVisibility(View.GONE);
                }
            }

            if (!ObjectUtils.isNotEmpty(userQuestionList)) {
                holders.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unless isSelect is set, the hammer view appears and swings through
                        // doRotationAnimation before the delayed callback. It stays visible
                        // afterwards until the next bind sets it again from item.isCheck().
                        if (!isSelect) {
                            holder.hammer.setVisibility(View.VISIBLE);
                            doRotationAnimation(holder.hammer);
                        }
                        final int realPosition = holders.getLayoutPosition();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != onItemClickListener) {
                                    onItemClickListener.onItemClick(item, realPosition);
                                }
                            }
                        }, 1200);
                    }
                });
            }

        }
        Log.d("log", item.getResult() + "===isCheck" + item.isFirst() + item.isCheck() + "");


    }

    /**
     * Sets bg_img's image and visibility for one item. tFrue, False and DFdefault are the image
     * ids for a "true" result, a "false" result and the default. In result mode, a "true" item is
     * hidden first, then the JSON entry for item.getSort() overrides: true hides the image, false
     * shows the False image, and anything else shows whatever image is current. In answering mode
     * only the image changes, and an unchecked "true" item marked first also starts
     * doTypeEvaluator during the bind itself.
     */
    private void setQingwaBackg(QuestionItemBean item, ImageView bgVisiView, int tFrue, int False, int DFdefault) {
        if (ObjectUtils.isNotEmpty(userQuestionList)) {
            Object json = null;
            try {
                json = new JSONTokener(userQuestionList.getResult()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Done before the JSON pass so that a stored false or other value can make the image
            // visible again.
            if (item.getResult().equals("true")) {
                bgVisiView.setVisibility(View.INVISIBLE);
                bgVisiView.setBackgroundResource(tFrue);
            }

            if (json instanceof JSONObject) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObj = (JsonObject) parser.parse(userQuestionList.getResult());
                for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                    if (entry.getKey().equals(item.getSort())) {
                        String isCheck2 = entry.getValue() + "===>isCheck";
                        Log.d("log", isCheck2);
                        String chid = entry.getValue() + "";
                        chid = chid.replace("\"", "");
                        if (chid.equals("true")) {
                            bgVisiView.setVisibility(View.INVISIBLE);
                        } else if (chid.equals("false")) {

                            bgVisiView.setVisibility(View.VISIBLE);
                            bgVisiView.setBackgroundResource(False);
                        } else {
                            bgVisiView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                JsonParser parser = new JsonParser();
                JsonArray json_arr = (JsonArray) parser.parse(userQuestionList.getResult());
                for (Map.Entry<String, JsonElement> entry : json_arr.get(json_arr.size() - 1).getAsJsonObject().entrySet()) {
                    if (entry.getKey().equals(item.getSort())) {
                        String isCheck2 = entry.getValue() + "===>isCheck";
                        Log.d("log", isCheck2);

                        String chid = entry.getValue() + "";
                        chid = chid.replace("\"", "");
                        if (chid.equals("true")) {
                            bgVisiView.setVisibility(View.INVISIBLE);
                        } else if (chid.equals("false")) {
                            bgVisiView.setVisibility(View.VISIBLE);
                            bgVisiView.setBackgroundResource(False);
                        } else {
                            bgVisiView.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
            Log.d("log", userQuestionList.getResult() + "===isCheck");
            Log.d("log", "===>isCheck");
        } else {
            // In isNotNext mode only checked items show their result. Unchecked items, and checked
            // ones whose result is neither "true" nor "false", get DFdefault.
            if (item.isNotNext()) {
                if (item.getResult().equals("true") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(tFrue);

                } else if (item.getResult().equals("false") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(False);
                } else if (!item.isCheck()) {
                    bgVisiView.setBackgroundResource(DFdefault);

                } else {
                    bgVisiView.setBackgroundResource(DFdefault);

                }
            } else {
                if (item.getResult().equals("true") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(tFrue);


                } else if (item.getResult().equals("true") && item.isFirst()) {
                    bgVisiView.setBackgroundResource(tFrue);
                    doTypeEvaluator(bgVisiView);

                } else if (item.getResult().equals("false") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(False);
                } else if (!item.isCheck()) {
                    bgVisiView.setBackgroundResource(DFdefault);

                } else {
                    bgVisiView.setBackgroundResource(DFdefault);

                }
            }
        }
    }

    /**
     * Makes the same choice as setQingwaBackg, but it changes only bg_img's image, never its
     * visibility. In result mode a "true" result preloads tFrue, and a matching JSON key then
     * picks tFrue, False or Default and makes visiView visible when one is given. In answering
     * mode every path sets one of the three images.
     */
    private void setBackg(QuestionItemBean item, ImageView visiView, ImageView bgVisiView, int tFrue, int False, int Default) {
        if (ObjectUtils.isNotEmpty(userQuestionList)) {
            Object json = null;
            try {
                json = new JSONTokener(userQuestionList.getResult()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (item.getResult().equals("true")) {
                bgVisiView.setBackgroundResource(tFrue);
            }

            if (json instanceof JSONObject) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObj = (JsonObject) parser.parse(userQuestionList.getResult());
                for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                    if (entry.getKey().equals(item.getSort())) {
                        String isCheck2 = entry.getValue() + "===>isCheck";
                        Log.d("log", isCheck2);
                        String chid = entry.getValue() + "";
                        chid = chid.replace("\"", "");
                        // ObjectUtils.isNotEmpty covers the null visiView passed by the
                        // QingqiuViewHolder branch.
                        if (ObjectUtils.isNotEmpty(visiView)) {
                            visiView.setVisibility(View.VISIBLE);
                        }
                        if (chid.equals("true")) {
                            bgVisiView.setBackgroundResource(tFrue);
                        } else if (chid.equals("false")) {
                            bgVisiView.setBackgroundResource(False);
                        } else {
                            bgVisiView.setBackgroundResource(Default);
                        }
                    }
                }

            } else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                JsonParser parser = new JsonParser();
                JsonArray json_arr = (JsonArray) parser.parse(userQuestionList.getResult());
                for (Map.Entry<String, JsonElement> entry : json_arr.get(json_arr.size() - 1).getAsJsonObject().entrySet()) {
                    if (entry.getKey().equals(item.getSort())) {
                        String isCheck2 = entry.getValue() + "===>isCheck";
                        Log.d("log", isCheck2);

                        String chid = entry.getValue() + "";
                        chid = chid.replace("\"", "");

                        if (ObjectUtils.isNotEmpty(visiView)) {
                            visiView.setVisibility(View.VISIBLE);
                        }
                        if (chid.equals("true")) {
                            bgVisiView.setBackgroundResource(tFrue);
                        } else if (chid.equals("false")) {
                            bgVisiView.setBackgroundResource(False);
                        } else {
                            bgVisiView.setBackgroundResource(Default);
                        }
                    }
                }
            }
            Log.d("log", userQuestionList.getResult() + "===isCheck");
            Log.d("log", "===>isCheck");
        } else {
            // In isNotNext mode only checked items show their result; every other item gets
            // Default.
            if (item.isNotNext()) {
                if (item.getResult().equals("true") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(tFrue);

                } else if (item.getResult().equals("false") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(False);
                } else if (!item.isCheck()) {
                    bgVisiView.setBackgroundResource(Default);

            } else {
                    bgVisiView.setBackgroundResource(Default);

                }
            } else {
                // Outside isNotNext mode, an item marked first shows an image even when unchecked.
                // For example, result "false", first true and unchecked misses the first three
                // tests and takes the isFirst case in the else, so it gets False.
                if (item.getResult().equals("true") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(tFrue);

            } else if (item.getResult().equals("true") && item.isFirst()) {
                    bgVisiView.setBackgroundResource(tFrue);


            } else if (item.getResult().equals("false") && item.isCheck()) {
                    bgVisiView.setBackgroundResource(False);
            } else {
                    if (item.isFirst()) {
                        bgVisiView.setBackgroundResource(False);

                } else if (!item.isCheck()) {
                        bgVisiView.setBackgroundResource(Default);

                } else {
                        bgVisiView.setBackgroundResource(Default);

                }

                }
            }
        }
    }


    /**
     * Counts the list copied in the constructor; no method here adds or removes items.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holder for item_workselect. ButterKnife.bind fills its fields through
     * SelectFraOneAdapter$ViewHolder_ViewBinding, which throws if a view is missing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_btn)
        ImageView mImageView;
        @BindView(R2.id.bg_img)
        ImageView bg_img;
        @BindView(R2.id.tvtitle)
        TextView tvtitle;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item_workselect4, used only for TYPE14; setQingwaBackg may hide its bg_img.
     */
    public class QingwaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.title)
        TextView title;
        @BindView(R2.id.bg_img)
        ImageView bg_img;


        public QingwaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item_workselect2, shared by six types that differ only in the images chosen at
     * bind time.
     */
    public class QingqiuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.title)
        TextView title;
        @BindView(R2.id.bg_img)
        ImageView bg_img;


        public QingqiuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item_workselect3. The hammer view is an overlay that each bind hides first and
     * then shows again depending on mode and check state.
     */
    public class DishuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.title)
        TextView title;

        @BindView(R2.id.bg_img)
        ImageView bg_img;

        @BindView(R2.id.hammer)
        ImageView hammer;


        public DishuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keyframes 0, 0, 0, -100, 0 are evenly spaced in progress, so the view rests through the
     * first half, is 100 px up at three quarters and is back at the end, over 2000 ms.
     */
    private void doTranslationAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "translationY", new float[]{0f, 0f, 0f, -100f, 0f});

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(2000);
        set.start();
    }


    /**
     * Built with the looper of the thread that creates the adapter, so the delayed click callbacks
     * run on that thread.
     */
    Handler handler = new Handler();

    /**
     * The evaluator ignores its start and end values and computes the point from fraction alone.
     * For example, at fraction 0.4, time is 2, x is 200 and y is 600, and at the end x is 500 and
     * y is 3750. setX and setY place the view at those coordinates in its parent, not relative to
     * where it started. A single PointF is reused for every frame.
     */
    private void doTypeEvaluator(View view) {
        ValueAnimator pathAnimator = new ValueAnimator();
        pathAnimator.setDuration(3000);
        pathAnimator.setObjectValues(new PointF(0, 0));
        PointF point = new PointF();
        pathAnimator.setEvaluator((TypeEvaluator<PointF>) (fraction, startValue, endValue) -> {
            float time = fraction * 5f;
            //沿着X轴正方向移动
            point.x = 100f * time;
            //降落路径符合抛物线
            point.y = 150f * time * time;
            return point;
        });

        pathAnimator.addUpdateListener(animation -> {
            PointF newPoint = (PointF) animation.getAnimatedValue();
            view.setX(newPoint.x);
            view.setY(newPoint.y);
        });

        pathAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        ObjectAnimator rotationAnimator = ObjectAnimator
                .ofFloat(view, "rotation", 0f, 360f, 0f);

        AnimatorSet set = new AnimatorSet();

        // The rotation 0 → 360 → 0 runs alongside the path, and the set's 2000 ms overrides the
        // path's own 3000 ms.
        set.play(pathAnimator).with(rotationAnimator);
        set.setDuration(2000).start();
    }


    /**
     * AccelerateInterpolator(2) maps time t to progress t⁴ over the whole run, so the 90° peak
     * comes at about 840 ms (t⁴ = 0.5). That leaves about 160 ms for the swing back to 0.
     */
    private void doRotationAnimation(View view) {
        //创建属性对象
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, "rotation", 0f, 90f, 0f);
        //配置动画
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator(2));
        //启动动画
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.cancel();

            }
        });
    }


    /**
     * The click handlers read isSelect when they run, so a change takes effect on the next click
     * without rebinding.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * onItemClick receives the item captured at bind time and the layout position read at click
     * time.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionItemBean item, int pos);

        void onItemLongClick(View view, int pos);

    }

    /**
     * Can be set or replaced after binding. Handlers check the field when clicked, and the delayed
     * ones check it when their callback runs, so setting null stops delivery.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
