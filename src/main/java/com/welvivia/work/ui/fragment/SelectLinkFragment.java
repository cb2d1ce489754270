/*
 * Runs a card-pairing memory game on one page of the host activity's ViewPager. Up to twelve card
 * slots show their titles during an eight-second countdown, then flip over and become tappable.
 * Each tap goes to louji, which flips the card, plays its voice clip and compares the card waiting
 * from the previous tap (lastId) with the new card's result to record a match or a miss in result
 * and sb5. Matched frames are locked, missed cards flip back, and the answer goes out once through
 * WorkPresenter.addWork, either when every card is matched or when maxfalse reaches zero.
 * requestWorkSubmit then locks the board through isSelect and, after a one-second delay guarded by
 * next, finishes the work or moves the pager on. When saved answers are passed in, onViewCreated
 * colours the titles from them and louji ignores taps.
 */
package com.welvivia.work.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements WorkView so the presenter made in createPresenter can report back through
 * requestWorkSubmit and onError; the other callbacks are empty. All game state lives in this
 * fragment's fields, so one instance holds the state of one question page and nothing is shared
 * between pages except through the host activity.
 */
public class SelectLinkFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {


    /**
     * Becomes true after a successful submit, or in onViewClicked when saved answers exist. Once
     * it is true, louji ignores every tap and the Next button is allowed to leave the page;
     * nothing in this class sets it back to false.
     */
    private boolean isSelect = false;
    /**
     * Cleared for the one-second delay after a successful submit and set again when that delayed
     * step runs, or in onDestroyView. While it is false, onViewClicked cannot also call
     * addWorkComplete or change the page during that window.
     */
    private boolean next = true;
    /**
     * Misses left before a forced submit. onViewCreated replaces this default, and louji lowers it
     * once per recorded miss and submits only when it equals exactly 0.
     */
    private int maxfalse = 3;
    private int count2 = 0;
    /**
     * True from the moment addWork is called until requestWorkSubmit or onError runs. While it is
     * true, Next only shows a short toast and returns.
     */
    boolean isSubmiting = false;
    /**
     * Maps a question item id to the title TextView of the slot that onViewCreated placed the item
     * in. louji uses it to turn matched titles green, so it is filled only for the item counts 8,
     * 10 and 12.
     */
    Map<String, TextView> map = new HashMap<>();
    /**
     * Pair list built as text: each recorded pair appends a quoted key, a colon, a quoted value
     * and a comma. For example, after pairs (1,5) and (2,7) it holds "1":"5","2":"7", and the last
     * comma is cut off when it is sent. It grows only while mWorkActivity.isNotNext() is false.
     */
    String result = "";
    /**
     * Lets the setup in onIsFirstLoad run only once per instance, so a repeat call does not start
     * a second countdown or post a second round of flips.
     */
    boolean isInitialize = false;
    /**
     * Seconds left in the countdown. handlerTime prints it and then decrements it, so the label
     * shows 8 down to 1 and the cards become tappable on the next tick. It is never reset. The
     * 8000 ms flip delay in onIsFirstLoad assumes the same eight seconds, so changing one means
     * changing the other.
     */
    int time = 8;
    // Counts down the memorising time, then enables clicking the cards
    Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                mOption.setText("请记住所有卡片的位置 " + time-- + " s");
                handlerTime.sendEmptyMessageDelayed(100, 1000);
            } else {
                mOption.setVisibility(View.GONE);
                // The listeners are installed only here, after the countdown, so taps during the
                // memorising phase do nothing. Each frame passes its zero-based slot index, rl1 as
                // 0 through rl12 as 11, and louji turns that into an item index. Slots hidden for
                // smaller boards are GONE and so cannot be tapped.
                mRl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(0);
                    }
                });
                mRl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(1);
                    }
                });
                mRl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(2);
                    }
                });
                mRl4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(3);
                    }
                });
                mRl5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(4);
                    }
                });
                mRl6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(5);
                    }
                });
                mRl7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(6);
                    }
                });
                mRl8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(7);
                    }
                });
                mRl9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(8);
                    }
                });
                mRl10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(9);
                    }
                });
                mRl11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(10);
                    }
                });
                mRl12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        louji(11);
                    }
                });
            }
        }
    };
    /**
     * Posts the delayed work: the first flip, flip-backs one second after a miss, and the step
     * after a successful submit. onDestroyView empties its queue.
     */
    Handler handler = new Handler();
    /**
     * Second pair list in the same quoted format as result. It collects misses whatever
     * isNotNext() returns, plus checked items in the maxfalse branch, but never matches. It is the
     * payload whenever mWorkActivity.isNotNext() is true at submit time.
     */
    StringBuffer sb5 = new StringBuffer();
    /**
     * Sort value of the card tapped first in the current attempt, or empty when no card is waiting
     * for a partner. louji compares the next card's result against it to choose between a match
     * and a miss.
     */
    private String lastId = "";
    /**
     * Id of the same waiting card, set and cleared together with lastId.
     */
    private String lastStrId = "";
    private boolean lastId2 = false;
    boolean isRightall = true;

    /**
     * Packs the question and the saved answers under "lines" and "userquestionlist", the keys
     * onViewCreated reads back. A null userQuestionList counts as empty to ObjectUtils, which
     * gives a playable board. A non-empty one gives a board whose colours come from the saved
     * answers and whose taps are ignored.
     */
    public static SelectLinkFragment newInstance(QuestionListBean questionListBean, UserQuestionList userQuestionList) {
        SelectLinkFragment selectFragment = new SelectLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", questionListBean);
        bundle.putParcelable("userquestionlist", userQuestionList);
        selectFragment.setArguments(bundle);
        return selectFragment;
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        Log.d("log", "===>onVisible isFirstVisible=SelectOneFragment" + mIsFirstVisible + isVisibleToUser);
        if (mWorkActivity != null && mDataInfoBean != null) {
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");

        mWorkActivity.pause();
    }


    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (mWorkActivity != null && mDataInfoBean != null && !isInitialize) {
            isInitialize = true;
            if (mWorkActivity.getIsFinally()) {
                mTvNext.setText("Submit");
            }
            if (mWorkActivity.getIsOne()) {
                mTvLast.setVisibility(View.INVISIBLE);
            }
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
            // isReset defaults to true when the extra is missing. The countdown runs when it is
            // true or when there are no saved answers. So a saved-answer page with isReset true
            // still counts down and installs listeners, while louji goes on ignoring the taps.
            boolean inttle = getActivity().getIntent().getBooleanExtra("isReset", true);
            Log.d("log", "===>onInvisible" + inttle);
            if (inttle || ObjectUtils.isEmpty(mUserQuestionList)) {
                handlerTime.sendEmptyMessage(100);
                mOption.setVisibility(View.VISIBLE);
            }
            // The flip to the ll_img face happens only on a fresh board. It is posted for 8000 ms
            // so that it lands together with the tick that ends the countdown, since the ticks run
            // at 0 s through 8 s. All twelve slots flip, including any that the 8- or 10-item
            // layout hides.
            if (ObjectUtils.isEmpty(mUserQuestionList)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flip(mLlTv1, mLlImg1);
                        flip(mLlTv2, mLlImg2);
                        flip(mLlTv3, mLlImg3);
                        flip(mLlTv4, mLlImg4);
                        flip(mLlTv5, mLlImg5);
                        flip(mLlTv6, mLlImg6);
                        flip(mLlTv7, mLlImg7);
                        flip(mLlTv8, mLlImg8);
                        flip(mLlTv9, mLlImg9);
                        flip(mLlTv10, mLlImg10);
                        flip(mLlTv11, mLlImg11);
                        flip(mLlTv12, mLlImg12);
                    }
                }, 8000);
            }
        }
    }


    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Host activity, cast in onViewCreated. It supplies the pager, the title, sound playback, the
     * page flags getIsFinally, getIsOne and isNotNext, and addWorkComplete.
     */
    WorkActivity mWorkActivity;

    /**
     * homeworkId, studentId, gradeId and courseId come from the activity intent and go unchanged
     * into every addWork call. isAutoSkip, taken from the first data entry, decides whether a
     * successful submit moves the pager forward.
     */
    private String homeworkId;
    private String studentId;
    private String isAutoSkip;
    private String gradeId;
    private String courseId;
    private ViewPager vp;
    /**
     * This fragment's page index, read in onViewCreated and read again in requestWorkSubmit.
     * louji's parameter has the same name and hides this field, so taps never change it.
     */
    private int position;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWorkActivity = (WorkActivity) getActivity();
        WorkBean mWorkBean = getActivity().getIntent().getParcelableExtra(
                "work");
        vp = ((WorkActivity) getActivity()).getViewPager();
        // homeworkId and isAutoSkip stay null when the work bean has no data entries. A null
        // isAutoSkip simply never equals "1" later.
        if (mWorkBean.getData().getDataInfo().size() > 0) {
            homeworkId = mWorkBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = mWorkBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        // The question must be present here, because its title and item list are used with no null
        // check in the rest of the method and in louji.
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        Log.d("log", "===SelectFraOnegment" + new Gson().toJson(mDataInfoBean));
        position = vp.getCurrentItem();
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        GsonUtils.toJson(mUserQuestionList);
        Log.d("log", "===SelectFraOnegment" + mDataInfoBean.getQuestionItem().size());

        // Half the item count, rounded down by integer division: 8 items allow 4 misses, 10 allow
        // 5 and 12 allow 6 before louji forces a submit.
        maxfalse = mDataInfoBean.getQuestionItem().size() / 2;
        if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
            Object json = null;
            // JSONTokener is used only to tell an object from an array. If it throws, json stays
            // null and neither branch runs, so no history flags are set. The actual walk parses
            // the same text again with Gson's JsonParser.
            try {
                json = new JSONTokener(mUserQuestionList.getResult()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json instanceof JSONObject) {
                JsonParser jp = new JsonParser();
                JsonObject get = (JsonObject) jp.parse(mUserQuestionList.getResult());
                for (Map.Entry<String, JsonElement> entry : get.entrySet()) {
                    // JsonElement.toString returns JSON text, so a string value arrives wrapped in
                    // quotes, and removing every double quote leaves the bare value. Keys are
                    // already plain strings and numeric values carry no quotes, so for those the
                    // replace changes nothing.
                    String resurt = (entry.getValue() + "").replace("\"", "");
                    String s = (entry.getKey() + "").replace("\"", "");
                    for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
                        // An entry marks an item correct when it names the item's sort and result
                        // in either order. It marks the item wrong when only one side equals the
                        // item's sort. For example, entry "1":"5" marks sort 1 with result 5 and
                        // sort 5 with result 1 as true, and sort 1 with result 6 as false. A later
                        // entry can add a false flag to an item already marked true; the colouring
                        // below tests true first, so that item stays green.
                        if (s.equals(questionItemBean.getSort()) && resurt.equals(questionItemBean.getResult())) {
                            questionItemBean.setIstrueHistory(true);
                            Log.d("log", s + "===>111isNext");
                        } else if (resurt.equals(questionItemBean.getSort()) && s.equals(questionItemBean.getResult())) {
                            questionItemBean.setIstrueHistory(true);
                            Log.d("log", s + "===>111isNext");
                        } else if (s.equals(questionItemBean.getSort())) {
                            questionItemBean.setIsflaseHistory(true);
                            Log.d("log", s + "===>2222isNext");
                        } else if (resurt.equals(questionItemBean.getSort())) {
                            Log.d("log", resurt + "===>3333isNext");
                            questionItemBean.setIsflaseHistory(true);
                        }


                    }
                }
            } else if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                // Uses the same matching as the object branch. An empty array is skipped by the
                // length test above, and if the last element is not an object, Gson's
                // getAsJsonObject throws.
                JsonParser jp = new JsonParser();
                JsonArray jsonElement = (JsonArray) jp.parse(mUserQuestionList.getResult());
                // only the last recorded answer object is evaluated
                JsonObject jsonObject = jsonElement.get(jsonElement.size() - 1).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    String resurt = (entry.getValue() + "").replace("\"", "");
                    String s = (entry.getKey() + "").replace("\"", "");
                    for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
                        if (s.equals(questionItemBean.getSort()) && resurt.equals(questionItemBean.getResult())) {
                            questionItemBean.setIstrueHistory(true);
                            Log.d("log", s + "===>111isNext");
                        } else if (resurt.equals(questionItemBean.getSort()) && s.equals(questionItemBean.getResult())) {
                            questionItemBean.setIstrueHistory(true);
                            Log.d("log", s + "===>111isNext");
                        } else if (s.equals(questionItemBean.getSort())) {
                            questionItemBean.setIsflaseHistory(true);
                            Log.d("log", s + "===>isNext");
                        } else if (resurt.equals(questionItemBean.getSort())) {
                            questionItemBean.setIsflaseHistory(true);
                            Log.d("log", resurt + "===>isNext");
                        }


                    }
                }
            }
        }
        // 8- and 10-card layouts leave some of the twelve card slots unused
        for (int i = 0; i < mDataInfoBean.getQuestionItem().size(); i++) {
            // Slot placement depends on the item count. With 8 items, indices 0–3 go to slots 1–4
            // and indices 4–7 to slots 7–10. With 10 items, indices 0–4 go to slots 1–5 and 5–9 to
            // slots 7–11. With 12 items, index i goes to slot i+1. Any other count places nothing,
            // leaves map empty and leaves every title unset.
            QuestionItemBean questionItemBean = mDataInfoBean.getQuestionItem().get(i);
            Log.d("log", "===>4444isNext" + questionItemBean.isIsflaseHistory() + questionItemBean.isIstrueHistory());
            if (mDataInfoBean.getQuestionItem().size() == 8) {
                // rl5 and rl11 are hidden again on each pass for 8 items. rl6 and rl12 are made
                // visible only in the 12-item branch, so on the 8- and 10-item boards they keep
                // whatever visibility the layout gives them.
                mRl5.setVisibility(View.GONE);
                mRl11.setVisibility(View.GONE);
                if (i == 0) {
                    map.put(questionItemBean.getId(), mTvTitle1);
                    Log.d("log", "===SelectFraOnegment" + questionItemBean.getImageUrl() + questionItemBean.getTitle());
                    mTvTitle1.setText(questionItemBean.getTitle());
                    // Slot 1 loads its image with plain loadImage in all three layouts, while
                    // every other slot uses the rounded-corner variant with all corners rounded.
                    GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg1);
                    // Colours come only from saved history: green for a true flag, red for a false
                    // flag, and the default text colour otherwise. The same test repeats for every
                    // slot below.
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 1) {
                    map.put(questionItemBean.getId(), mTvTitle2);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg2, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle2.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 2) {
                    map.put(questionItemBean.getId(), mTvTitle3);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg3, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle3.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 3) {
                    map.put(questionItemBean.getId(), mTvTitle4);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg4, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle4.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 4) {
                    map.put(questionItemBean.getId(), mTvTitle7);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg7, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle7.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 5) {
                    map.put(questionItemBean.getId(), mTvTitle8);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg8, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle8.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 6) {
                    map.put(questionItemBean.getId(), mTvTitle9);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg9, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle9.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 7) {
                    map.put(questionItemBean.getId(), mTvTitle10);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg10, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle10.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                }
            } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                // The ten-item board leaves slot 6 and slot 12 unused, so item 5 lands in slot 7.
                // That is why louji subtracts 1 from taps on zero-based slots above 5.
                if (i == 0) {
                    Log.d("log", "===SelectFraOnegment" + questionItemBean.getImageUrl() + questionItemBean.getTitle());
                    mTvTitle1.setText(questionItemBean.getTitle());
                    map.put(questionItemBean.getId(), mTvTitle1);
                    GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg1);
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 1) {
                    map.put(questionItemBean.getId(), mTvTitle2);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg2, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle2.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 2) {
                    map.put(questionItemBean.getId(), mTvTitle3);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg3, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle3.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 3) {
                    map.put(questionItemBean.getId(), mTvTitle4);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg4, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle4.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 4) {
                    map.put(questionItemBean.getId(), mTvTitle5);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg5, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle5.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle5.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle5.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 5) {
                    map.put(questionItemBean.getId(), mTvTitle7);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg7, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle7.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 6) {
                    map.put(questionItemBean.getId(), mTvTitle8);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg8, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle8.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 7) {
                    map.put(questionItemBean.getId(), mTvTitle9);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg9, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle9.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 8) {
                    map.put(questionItemBean.getId(), mTvTitle10);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg10, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle10.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 9) {
                    map.put(questionItemBean.getId(), mTvTitle11);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg11, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle11.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle11.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle11.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                }
            } else if (mDataInfoBean.getQuestionItem().size() == 12) {
                // Twelve items use every slot, so rl6 and rl12 are made visible and item i sits at
                // zero-based slot i with no shift.
                mRl6.setVisibility(View.VISIBLE);
                mRl12.setVisibility(View.VISIBLE);
                if (i == 0) {
                    map.put(questionItemBean.getId(), mTvTitle1);
                    Log.d("log", "===SelectFraOnegment" + questionItemBean.getImageUrl() + questionItemBean.getTitle());
                    mTvTitle1.setText(questionItemBean.getTitle());
                    GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg1);
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 1) {
                    map.put(questionItemBean.getId(), mTvTitle2);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg2, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle2.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 2) {
                    map.put(questionItemBean.getId(), mTvTitle3);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg3, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle3.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle3.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 3) {
                    map.put(questionItemBean.getId(), mTvTitle4);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg4, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle4.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle4.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 4) {
                    map.put(questionItemBean.getId(), mTvTitle5);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg5, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle5.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle5.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle5.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 5) {
                    map.put(questionItemBean.getId(), mTvTitle6);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg6, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle6.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle6.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle6.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 6) {
                    map.put(questionItemBean.getId(), mTvTitle7);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg7, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle7.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle7.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 7) {
                    map.put(questionItemBean.getId(), mTvTitle8);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg8, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle8.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle8.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 8) {
                    map.put(questionItemBean.getId(), mTvTitle9);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg9, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle9.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle9.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 9) {
                    map.put(questionItemBean.getId(), mTvTitle10);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg10, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle10.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle10.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 10) {
                    map.put(questionItemBean.getId(), mTvTitle11);
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg11, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle11.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle11.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle11.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                } else if (i == 11) {
                    map.put(questionItemBean.getId(), mTvTitle12);
                    Log.d("log", "===SelectFraOnegment" + questionItemBean.getImageUrl() + questionItemBean.getTitle());
                    GlideUtils.loadCustRoundCircleImage(mContext, UIUtils.getUrlPrefix(questionItemBean.getImageUrl()), mBgImg12, RoundedCornersTransformation.CornerType.ALL);
                    mTvTitle12.setText(questionItemBean.getTitle());
                    if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIstrueHistory()) {
                        mTvTitle12.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                    } else if (ObjectUtils.isNotEmpty(mUserQuestionList) && questionItemBean.isIsflaseHistory()) {
                        mTvTitle12.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                }
            }

        }
    }

    /**
     * Two-stage flip around the vertical axis. v1 turns edge-on over 300 ms, then it is hidden and
     * v2 is shown, and v2 turns from edge-on back to flat over another 300 ms. That makes about
     * 600 ms in total, with only one face visible at a time.
     */
    private void flip(View v1, View v2) {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(v1, "rotationY", 0f, 90f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(v2, "rotationY", -90.0f, 0.0f);
        a1.setDuration(300);
        alpha1.setDuration(300);
        a1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swapping visibility at the edge-on moment hides the change of face. A cancelled
                // first half never swaps, because the cancel callback is empty.
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // Forcing the start state lets callers pass the faces in either order, and set*view
        // chooses the order from which face is visible. The explicit start angles of both
        // animators undo the 90° that an earlier flip left on the now-hidden face.
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        AnimatorSet mAnimationSet = new AnimatorSet();
        // before() chains the two animators, so the second half starts only after the first has
        // ended.
        mAnimationSet.play(a1).before(alpha1);
        mAnimationSet.start();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectlink;
    }

    private QuestionListBean mDataInfoBean;
    private UserQuestionList mUserQuestionList;

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean commonWorkBean) {
        isSubmiting = false;
        if (commonWorkBean != null && commonWorkBean.getCode() == 0) {
            if (vp != null) {
                isSelect = true;
                next = false;
                // The page index is read again so that the delayed step advances from wherever the
                // pager is now.
                position = mWorkActivity.getViewPager().getCurrentItem();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWorkActivity.getIsFinally()) {
                            mWorkActivity.addWorkComplete();
                        } else {
                            if ("1".equals(isAutoSkip)) {
                                mWorkActivity.getViewPager().setCurrentItem(position + 1);
                            }
                        }
                        next = true;
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void requestWorkComplete(CommonBean commonBean) {

    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void onError(String message) {
        isSubmiting = false;
    }

    /**
     * Handles one tap on zero-based slot position. It flips the card, turns the slot into an item
     * index and plays the item's voice. It then uses lastId to decide whether the tap starts an
     * attempt, completes a match or records a miss. Finally it locks matched frames, flips missed
     * cards back, and submits when all items are matched or maxfalse reaches 0. Taps are ignored
     * when saved answers exist or after a successful submit.
     */
    public void louji(int position) {

        if (ObjectUtils.isEmpty(mUserQuestionList)) {
            if (isSelect) {
            } else {
                // The flip takes the slot index, so it must run before position is turned into an
                // item index below.
                if (mDataInfoBean.getQuestionItem().size() == 8) {
                    set8view(position);
                } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                    set10view(position);
                } else if (mDataInfoBean.getQuestionItem().size() == 12) {
                    set12View(position);
                }
                // Converts slots to items for the layouts with gaps. With 8 items, slots 6–9
                // become items 4–7, so slot 9 becomes 7. With 10 items, slots 6–10 become items
                // 5–9, so slot 6 becomes 5. Twelve items need no change.
                if (mDataInfoBean.getQuestionItem().size() == 8) {
                    if (position > 4) {
                        position = position - 2;
                    }
                    Log.d("log", "===isNext11111" + position);

                } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                    if (position > 5) {
                        position = position - 1;
                    }
                } else {
                    if (mDataInfoBean.getQuestionItem().size() == 12) {

                    }
                }
                QuestionItemBean questionItemBean = mDataInfoBean.getQuestionItem().get(position);
                // Sound plays on every tap that gets this far, including a tap that turns a card
                // back.
                mWorkActivity.play(UIUtils.getUrlPrefix(questionItemBean.getVoiceUrl()));
                // count totals the items with the back flag, for the all-matched check. temp,
                // temp1, temp2 and temp3 only feed the log lines at the end.
                int count = 0;
                StringBuffer temp = new StringBuffer();
                StringBuffer temp2 = new StringBuffer();
                StringBuffer temp3 = new StringBuffer();
                StringBuffer temp1 = new StringBuffer();
                StringBuffer submitBuffer = new StringBuffer();
                // Only the tapped item, found by id, takes part in this loop's body; with unique
                // ids it runs once. Its check flag is toggled first, so a second tap on the same
                // card unchecks it.
                for (QuestionItemBean questionItemBean2 : mDataInfoBean.getQuestionItem()) {
                    if (questionItemBean2.getId().equals(questionItemBean.getId())) {
                        if (questionItemBean.isCheck()) {
                            questionItemBean2.setCheck(false);
                        } else {
                            questionItemBean2.setCheck(true);
                        }
                        // Match: a card is waiting and its sort equals the tapped card's result.
                        // The pair is written to result once. Then the waiting card is found by
                        // its sort, marked back, and every title equal to its title turns green.
                        // Clearing lastId inside the loop stops any later item from matching.
                        if (ObjectUtils.isNotEmpty(lastId) && lastId.equals(questionItemBean.getResult())) {

                            questionItemBean2.setBack(true);
                            boolean isNext = true;
                            for (int j = 0; j < mDataInfoBean.getQuestionItem().size(); j++) {
                                QuestionItemBean questionItemBean4 = mDataInfoBean.getQuestionItem().get(j);
                                // The append happens only when isNotNext() is false, and only on
                                // the first j, because isNext is then cleared. For example, a
                                // waiting sort "1" and a tapped sort "5" add "1":"5", to result.
                                if (!mWorkActivity.isNotNext()) {
                                    if (isNext) {
                                        result = result + "\"" + lastId + "\":\"" + questionItemBean2.getSort() + "\",";
                                        isNext = false;
                                    }
                                }
                                if (questionItemBean4.isCheck() && ObjectUtils.isNotEmpty(lastId) && lastId.equals(questionItemBean4.getSort())) {
                                    for (QuestionItemBean questionItemBean5 : mDataInfoBean.getQuestionItem()) {
                                        // Matching by title rather than by id recolours every item
                                        // that shares the waiting card's title, using the slot
                                        // views stored in map. An item missing from map is skipped
                                        // by the null test.
                                        if (questionItemBean5.getTitle().equals(questionItemBean4.getTitle())) {
                                            TextView textView = map.get(questionItemBean5.getId());
                                            if (textView != null) {
                                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.greend));
                                            }
                                        }
                                    }

                                    Log.d("log", "===isNext11111" + lastId + questionItemBean4.getSort());
                                    questionItemBean4.setBack(true);
                                    lastId = "";
                                    lastStrId = "";
                                }

                            }
                        } else if (!ObjectUtils.isEmpty(lastId) && !lastId.equals(questionItemBean.getSort())) {
                            if (ObjectUtils.isNotEmpty(lastId) && !lastId.equals(questionItemBean.getResult())) {
                                questionItemBean2.setLast(true);
                                Log.d("log", "===isNext3333" + lastId);
                                for (QuestionItemBean questionItemBean4 : mDataInfoBean.getQuestionItem()) {
                                    if (ObjectUtils.isNotEmpty(lastId) && lastId.equals(questionItemBean4.getSort())) {
                                        Log.d("log", "===isNext3333" + lastId + questionItemBean4.getSort());
                                        questionItemBean4.setLast(true);
                                        sb5.append("\"" + questionItemBean4.getSort() + "\":\"" + questionItemBean2.getSort() + "\"");
                                        sb5.append(",");
                                        if (!mWorkActivity.isNotNext()) {
                                            result = result + "\"" + questionItemBean4.getSort() + "\":\"" + questionItemBean2.getSort() + "\",";
                                        }
                                        Log.d("log", "===isNext5555" + sb5.toString());
                                        maxfalse--;
                                    }
                                }
                            }
                        } else {
                            for (QuestionItemBean questionItemBean3 : mDataInfoBean.getQuestionItem()) {
                                if (questionItemBean3.isCheck()) {
                                    lastId2 = true;
                                    Log.d("log", "===isNext222" + lastId + questionItemBean.getResult());
                                }
                            }
                        }
                        // Sets up the next tap. A card that is still checked and was not just
                        // matched becomes the waiting card, while a matched or unchecked card
                        // leaves nothing waiting. After a miss the tapped card becomes waiting
                        // here, and the loop below clears it again.
                        if (questionItemBean2.isCheck()) {
                            if (questionItemBean2.isBack()) {
                                lastId = "";
                                lastStrId = "";
                            } else {
                                lastId = questionItemBean.getSort();
                                lastStrId = questionItemBean.getId();
                            }
                        } else {
                            lastId = "";
                            lastStrId = "";
                        }
                    }

                }
                // This second pass over all items acts on the flags set above. last marks one card
                // of a miss, and back marks a matched card or, on the 10-card board, a miss shown
                // in red.
                for (int j = 0; j < mDataInfoBean.getQuestionItem().size(); j++) {
                    QuestionItemBean questionItemBean3 = mDataInfoBean.getQuestionItem().get(j);
                    if (questionItemBean3.isLast()) {
                        // Misses flip back after one second, so the player sees both faces first.
                        // The item index is turned back into a slot: with 8 items index 5 becomes
                        // slot 7, and with 12 items there is no shift.
                        if (mDataInfoBean.getQuestionItem().size() == 8) {
                            int finalJ = j > 3 ? j + 2 : j;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    set8view(finalJ);
                                }
                            }, 1000);
                        } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                            // With 10 items the index becomes a slot, so index 7 becomes slot 8.
                            // When isNotNext() is false, the missed card is not flipped back: its
                            // title turns red and it is marked back. It therefore counts toward
                            // the all-matched total and is locked on the next tap's pass.
                            // Otherwise it flips back after a second, as on the other boards.
                            int viewIndex = j;
                            if (j > 4) {
                                viewIndex = j + 1;
                            }

                            if (!mWorkActivity.isNotNext()) {

                                TextView textView = getTextView(viewIndex);
                                questionItemBean3.setBack(true);
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            } else {
                                int finalJ = viewIndex;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        set10view(finalJ);
                                    }
                                }, 1000);
                            }

                            Log.d("log", "===isNextnisLastisLastn" + viewIndex);
                        } else if (mDataInfoBean.getQuestionItem().size() == 12) {
                            int finalJ = j;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    set12View(finalJ);
                                }
                            }, 1000);
                        }
                        // Shows the same popup type as the forced submit below, but only when
                        // UIUtils.isFastClick() returns true.
                        if (UIUtils.isFastClick()) {
                            PopupDialog samll_alert = new PopupDialog(mContext);
                            samll_alert.setView(33);
                        }
                        // Clearing last and check makes both missed cards selectable again and
                        // leaves nothing waiting, so the next tap starts a new attempt.
                        questionItemBean3.setLast(false);
                        questionItemBean3.setCheck(false);
                        lastId = "";
                        lastStrId = "";
                    } else if (questionItemBean3.isBack()) {
                        Log.d("log", "===isNextnnnnnn");
                        if (mDataInfoBean.getQuestionItem().size() == 8) {
                            set8click(j > 3 ? j + 2 : j);
                        } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                            set10click(j > 4 ? j + 1 : j);
                        } else if (mDataInfoBean.getQuestionItem().size() == 12) {
                            set12click(j);
                        }
                    }
                    if (questionItemBean3.isBack()) {
                        count++;
                    }
                    temp.append("" + questionItemBean3.isCheck());
                    temp2.append("" + questionItemBean3.isBack());
                    temp3.append("" + questionItemBean3.isLast());
                    temp1.append("" + questionItemBean3.isIsflaseHistory());
                }
                // All items back means the board is finished, and getStringBuffer sends the
                // answer. Misses shown in red on the 10-card board also count here, so such a
                // board can finish without every pair matched.
                if (mDataInfoBean.getQuestionItem().size() == 8) {
                    if (count == 8) {
                        submitBuffer = getStringBuffer(questionItemBean, submitBuffer);
                    }
                } else if (mDataInfoBean.getQuestionItem().size() == 10) {
                    if (count == 10) {
                        submitBuffer = getStringBuffer(questionItemBean, submitBuffer);
                    }
                } else if (mDataInfoBean.getQuestionItem().size() == 12) {
                    if (count == 12) {
                        submitBuffer = getStringBuffer(questionItemBean, submitBuffer);
                    }
                }
                // Forced submit once the misses run out. This branch needs isNotNext() to be
                // false, so the request below sends result. The loop first adds to sb5 each
                // checked item in the first half as sort:result, then cuts the last comma.
                if (!mWorkActivity.isNotNext()) {
                    if (maxfalse == 0) {
                        for (int j = 0; j < mDataInfoBean.getQuestionItem().size() / 2; j++) {
                            QuestionItemBean questionItemBean3 = mDataInfoBean.getQuestionItem().get(j);
                            if (questionItemBean3.isCheck()) {
                                sb5.append("\"" + questionItemBean3.getSort() + "\":\"" + questionItemBean3.getResult() + "\"");
                                sb5.append(",");

                            }

                        }
                        if (sb5.length() > 0) {
                            sb5 = sb5.deleteCharAt(sb5.length() - 1);
                        }
                        PopupDialog samll_alert = new PopupDialog(mContext);
                        samll_alert.setView(33);
                        isSubmiting = true;
                        // result is non-empty here because every miss also appended to it while
                        // isNotNext() was false. Dropping its last character removes the trailing
                        // comma, so "1":"5","2":"7", is sent as "1":"5","2":"7".
                        mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), questionItemBean.getQuestionId(), mWorkActivity.isNotNext() ?
                                sb5.toString() : result.substring(0, result.length() - 1)));
                        // Takes the counter below zero, so this submit runs once.
                        maxfalse--;

                    }
                }
                Log.d("log", "===isNext11111" + isRightall + maxfalse);
                Log.d("log", "===isNext11111" + submitBuffer.toString());
                Log.d("log", "===isNext11111" + temp.toString());
                Log.d("log", "===isNext22221" + temp2.toString());
                Log.d("log", "===isNext22221" + temp3.toString());
                Log.d("log", "===isNext5555" + sb5.toString());
                Log.d("log", "===isNext5555" + temp1.toString());
            }
        }
        GsonUtils.toJson(mDataInfoBean);
        GsonUtils.toJson(mDataInfoBean);
    }

    /**
     * Turns a zero-based slot index into its title view, the same numbering louji receives. Any
     * value outside 0–11 returns null.
     */
    private TextView getTextView(int position) {
        TextView textView = null;
        switch (position) {
            case 0:
                textView = mTvTitle1;
                break;
            case 1:
                textView = mTvTitle2;
                break;
            case 2:
                textView = mTvTitle3;
                break;
            case 3:
                textView = mTvTitle4;
                break;
            case 4:
                textView = mTvTitle5;
                break;
            case 5:
                textView = mTvTitle6;
                break;
            case 6:
                textView = mTvTitle7;
                break;
            case 7:
                textView = mTvTitle8;
                break;
            case 8:
                textView = mTvTitle9;
                break;
            case 9:
                textView = mTvTitle10;
                break;
            case 10:
                textView = mTvTitle11;
                break;
            case 11:
                textView = mTvTitle12;
                break;
        }
        return textView;
    }

    /**
     * Submits a finished board. sb gathers sort:result for the back items in the first half of the
     * list (indices 0–3 for 8 items), cuts the last comma, and is returned for louji's log. The
     * request itself carries sb5 when isNotNext() is true, otherwise result without its last
     * character. Setting isSubmiting blocks Next until the presenter answers.
     */
    private StringBuffer getStringBuffer(QuestionItemBean questionItemBean, StringBuffer sb) {
        for (int j = 0; j < mDataInfoBean.getQuestionItem().size() / 2; j++) {
            QuestionItemBean questionItemBean3 = mDataInfoBean.getQuestionItem().get(j);
            if (questionItemBean3.isBack()) {
                sb.append("\"" + questionItemBean3.getSort() + "\":\"" + questionItemBean3.getResult() + "\"");
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }

        PopupDialog samll_alert = new PopupDialog(mContext);
        samll_alert.setView(0);
        isSubmiting = true;
        mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), questionItemBean.getQuestionId(), mWorkActivity.isNotNext() ?
                sb5.toString() : result.substring(0, result.length() - 1)));
        return sb;
    }

    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            if (UIUtils.isFastClick()) {
                // Saved answers make the page count as done, so such a page can be left without
                // playing.
                if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                    isSelect = true;
                }
                if (isSelect) {
                    if (mWorkActivity.getIsFinally()) {
                        if (next)
                            mWorkActivity.addWorkComplete();
                    } else {
                        if (next)
                            mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem() + 1);
                    }
                } else {
                    PopupDialog samll_alert = new PopupDialog(mContext);
                    samll_alert.setView(2);
                }
            }
        }
    }

    /**
     * Image of each slot. The ids count 1–12, while louji and the set* helpers count 0–11.
     * onViewCreated loads each item's image into the slot it assigns.
     */
    @BindView(R2.id.img1)
    ImageView mBgImg1;
    @BindView(R2.id.img2)
    ImageView mBgImg2;
    @BindView(R2.id.img3)
    ImageView mBgImg3;
    @BindView(R2.id.img4)
    ImageView mBgImg4;
    @BindView(R2.id.img5)
    ImageView mBgImg5;
    @BindView(R2.id.img6)
    ImageView mBgImg6;
    @BindView(R2.id.img7)
    ImageView mBgImg7;
    @BindView(R2.id.img8)
    ImageView mBgImg8;
    @BindView(R2.id.img9)
    ImageView mBgImg9;
    @BindView(R2.id.img10)
    ImageView mBgImg10;
    @BindView(R2.id.img11)
    ImageView mBgImg11;
    @BindView(R2.id.img12)
    ImageView mBgImg12;

    /**
     * Title of slot 1, with the other eleven title views bound further down. Titles are filled and
     * coloured in onViewCreated, found through map when louji marks a match, and through
     * getTextView for the red miss on the 10-card board.
     */
    @BindView(R2.id.tv_title1)
    TextView mTvTitle1;

    /**
     * Face shown first in each slot. flip turns it away after the countdown, and the set*view
     * helpers test its visibility to pick the direction of the next flip.
     */
    @BindView(R2.id.ll_tv1)
    LinearLayout mLlTv1;
    @BindView(R2.id.ll_tv2)
    LinearLayout mLlTv2;
    @BindView(R2.id.ll_tv3)
    LinearLayout mLlTv3;
    @BindView(R2.id.ll_tv4)
    LinearLayout mLlTv4;
    @BindView(R2.id.ll_tv5)
    LinearLayout mLlTv5;
    @BindView(R2.id.ll_tv6)
    LinearLayout mLlTv6;
    @BindView(R2.id.ll_tv7)
    LinearLayout mLlTv7;
    @BindView(R2.id.ll_tv8)
    LinearLayout mLlTv8;
    @BindView(R2.id.ll_tv9)
    LinearLayout mLlTv9;
    @BindView(R2.id.ll_tv10)
    LinearLayout mLlTv10;
    @BindView(R2.id.ll_tv11)
    LinearLayout mLlTv11;
    @BindView(R2.id.ll_tv12)
    LinearLayout mLlTv12;


    /**
     * The other face of each slot, shown after a flip away from the matching ll_tv face.
     */
    @BindView(R2.id.ll_img1)
    LinearLayout mLlImg1;
    @BindView(R2.id.ll_img2)
    LinearLayout mLlImg2;
    @BindView(R2.id.ll_img3)
    LinearLayout mLlImg3;
    @BindView(R2.id.ll_img4)
    LinearLayout mLlImg4;
    @BindView(R2.id.ll_img5)
    LinearLayout mLlImg5;
    @BindView(R2.id.ll_img6)
    LinearLayout mLlImg6;
    @BindView(R2.id.ll_img7)
    LinearLayout mLlImg7;
    @BindView(R2.id.ll_img8)
    LinearLayout mLlImg8;
    @BindView(R2.id.ll_img9)
    LinearLayout mLlImg9;
    @BindView(R2.id.ll_img10)
    LinearLayout mLlImg10;
    @BindView(R2.id.ll_img11)
    LinearLayout mLlImg11;
    @BindView(R2.id.ll_img12)
    LinearLayout mLlImg12;

    /**
     * Back and Next buttons handled by onViewClicked. onIsFirstLoad hides Back on the first page
     * and relabels Next on the last.
     */
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * Tap target of each slot. Listeners are added when the countdown ends, set*click makes
     * matched slots unclickable, and onViewCreated hides rl5 and rl11 for 8 items.
     */
    @BindView(R2.id.rl1)
    FrameLayout mRl1;
    @BindView(R2.id.rl2)
    FrameLayout mRl2;
    @BindView(R2.id.rl3)
    FrameLayout mRl3;
    @BindView(R2.id.rl4)
    FrameLayout mRl4;
    @BindView(R2.id.rl5)
    FrameLayout mRl5;
    @BindView(R2.id.rl6)
    FrameLayout mRl6;
    @BindView(R2.id.rl7)
    FrameLayout mRl7;
    @BindView(R2.id.rl8)
    FrameLayout mRl8;
    @BindView(R2.id.rl9)
    FrameLayout mRl9;
    @BindView(R2.id.rl10)
    FrameLayout mRl10;
    @BindView(R2.id.rl11)
    FrameLayout mRl11;
    @BindView(R2.id.rl12)
    FrameLayout mRl12;
    /**
     * Countdown label, made visible in onIsFirstLoad and hidden by the tick that ends the
     * countdown.
     */
    @BindView(R2.id.option_)
    TextView mOption;
    @BindView(R2.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R2.id.tv_title3)
    TextView mTvTitle3;
    @BindView(R2.id.tv_title4)
    TextView mTvTitle4;
    @BindView(R2.id.tv_title5)
    TextView mTvTitle5;
    @BindView(R2.id.tv_title6)
    TextView mTvTitle6;
    @BindView(R2.id.tv_title7)
    TextView mTvTitle7;
    @BindView(R2.id.tv_title8)
    TextView mTvTitle8;
    @BindView(R2.id.tv_title9)
    TextView mTvTitle9;
    @BindView(R2.id.tv_title10)
    TextView mTvTitle10;
    @BindView(R2.id.tv_title11)
    TextView mTvTitle11;
    @BindView(R2.id.tv_title12)
    TextView mTvTitle12;
    @BindView(R2.id.ll_item)
    LinearLayout mLlItem;

    /**
     * Flips one slot of the 8-card board, choosing the direction from which face is visible. Only
     * slots 0–3 and 6–9 are handled, so any other index does nothing.
     */
    private void set8view(int position) {
        if (position == 0) {
            if (mLlTv1.getVisibility() == View.VISIBLE) {
                flip(mLlTv1, mLlImg1);
            } else {
                flip(mLlImg1, mLlTv1);
            }
        } else if (position == 1) {
            if (mLlTv2.getVisibility() == View.VISIBLE) {
                flip(mLlTv2, mLlImg2);
            } else {
                flip(mLlImg2, mLlTv2);
            }
        } else if (position == 2) {
            if (mLlTv3.getVisibility() == View.VISIBLE) {
                flip(mLlTv3, mLlImg3);
            } else {
                flip(mLlImg3, mLlTv3);
            }
        } else if (position == 3) {
            if (mLlTv4.getVisibility() == View.VISIBLE) {
                flip(mLlTv4, mLlImg4);
            } else {
                flip(mLlImg4, mLlTv4);
            }
        } else if (position == 6) {
            if (mLlTv7.getVisibility() == View.VISIBLE) {
                flip(mLlTv7, mLlImg7);
            } else {
                flip(mLlImg7, mLlTv7);
            }

        } else if (position == 7) {
            if (mLlTv8.getVisibility() == View.VISIBLE) {
                flip(mLlTv8, mLlImg8);
            } else {
                flip(mLlImg8, mLlTv8);
            }
        } else if (position == 8) {
            if (mLlTv9.getVisibility() == View.VISIBLE) {
                flip(mLlTv9, mLlImg9);
            } else {
                flip(mLlImg9, mLlTv9);
            }
        } else if (position == 9) {
            if (mLlTv10.getVisibility() == View.VISIBLE) {
                flip(mLlTv10, mLlImg10);
            } else {
                flip(mLlImg10, mLlTv10);
            }
        }
    }

    /**
     * Same toggle for the 10-card board, covering slots 0–4 and 6–10 and ignoring any other index.
     */
    private void set10view(int position) {

        if (position == 0) {
            if (mLlTv1.getVisibility() == View.VISIBLE) {
                flip(mLlTv1, mLlImg1);
            } else {
                flip(mLlImg1, mLlTv1);
            }
        } else if (position == 1) {
            if (mLlTv2.getVisibility() == View.VISIBLE) {
                flip(mLlTv2, mLlImg2);
            } else {
                flip(mLlImg2, mLlTv2);
            }
        } else if (position == 2) {
            if (mLlTv3.getVisibility() == View.VISIBLE) {
                flip(mLlTv3, mLlImg3);
            } else {
                flip(mLlImg3, mLlTv3);
            }
        } else if (position == 3) {
            if (mLlTv4.getVisibility() == View.VISIBLE) {
                flip(mLlTv4, mLlImg4);
            } else {
                flip(mLlImg4, mLlTv4);
            }
        } else if (position == 4) {
            if (mLlTv5.getVisibility() == View.VISIBLE) {
                flip(mLlTv5, mLlImg5);
            } else {
                flip(mLlImg5, mLlTv5);
            }
        } else if (position == 6) {
            if (mLlTv7.getVisibility() == View.VISIBLE) {
                flip(mLlTv7, mLlImg7);
            } else {
                flip(mLlImg7, mLlTv7);
            }
        } else if (position == 7) {
            if (mLlTv8.getVisibility() == View.VISIBLE) {
                flip(mLlTv8, mLlImg8);
            } else {
                flip(mLlImg8, mLlTv8);
            }
        } else if (position == 8) {
            if (mLlTv9.getVisibility() == View.VISIBLE) {
                flip(mLlTv9, mLlImg9);
            } else {
                flip(mLlImg9, mLlTv9);
            }
        } else if (position == 9) {
            if (mLlTv10.getVisibility() == View.VISIBLE) {
                flip(mLlTv10, mLlImg10);
            } else {
                flip(mLlImg10, mLlTv10);
            }
        } else if (position == 10) {
            if (mLlTv11.getVisibility() == View.VISIBLE) {
                flip(mLlTv11, mLlImg11);
            } else {
                flip(mLlImg11, mLlTv11);
            }
        }
    }

    /**
     * Locks a matched slot on the 8-card board by clearing clickable on its frame, for the same
     * slots as set8view. Nothing here sets it back, and the listeners are installed only once,
     * when the countdown ends.
     */
    private void set8click(int position) {
        if (position == 0) {
            mRl1.setClickable(false);
        } else if (position == 1)
            mRl2.setClickable(false);
        else if (position == 2)
            mRl3.setClickable(false);
        else if (position == 3)
            mRl4.setClickable(false);
        else if (position == 6)
            mRl7.setClickable(false);
        else if (position == 7)
            mRl8.setClickable(false);
        else if (position == 8)
            mRl9.setClickable(false);
        else if (position == 9)
            mRl10.setClickable(false);

    }

    /**
     * Same lock for the 10-card board, covering slots 0–4 and 6–10.
     */
    private void set10click(int position) {
        if (position == 0) {
            mRl1.setClickable(false);
        } else if (position == 1)
            mRl2.setClickable(false);
        else if (position == 2)
            mRl3.setClickable(false);
        else if (position == 3)
            mRl4.setClickable(false);
        else if (position == 4)
            mRl5.setClickable(false);
        else if (position == 6)
            mRl7.setClickable(false);
        else if (position == 7)
            mRl8.setClickable(false);
        else if (position == 8)
            mRl9.setClickable(false);
        else if (position == 9)
            mRl10.setClickable(false);
        else if (position == 10)
            mRl11.setClickable(false);
    }

    /**
     * Lock for the 12-card board, where every slot from 0 to 11 is used.
     */
    private void set12click(int position) {
        if (position == 0) {
            mRl1.setClickable(false);
        } else if (position == 1)
            mRl2.setClickable(false);
        else if (position == 2)
            mRl3.setClickable(false);
        else if (position == 3)
            mRl4.setClickable(false);
        else if (position == 4)
            mRl5.setClickable(false);
        else if (position == 5)
            mRl6.setClickable(false);
        else if (position == 6)
            mRl7.setClickable(false);
        else if (position == 7)
            mRl8.setClickable(false);
        else if (position == 8)
            mRl9.setClickable(false);
        else if (position == 9)
            mRl10.setClickable(false);
        else if (position == 10)
            mRl11.setClickable(false);
        else if (position == 11)
            mRl12.setClickable(false);
    }

    /**
     * Flip toggle for the 12-card board across all slots 0–11, with the direction chosen from
     * which face is currently visible.
     */
    private void set12View(int position) {
        if (position == 0) {
            if (mLlTv1.getVisibility() == View.VISIBLE) {
                flip(mLlTv1, mLlImg1);
            } else {
                flip(mLlImg1, mLlTv1);
            }
        } else if (position == 1) {
            if (mLlTv2.getVisibility() == View.VISIBLE) {
                flip(mLlTv2, mLlImg2);
            } else {
                flip(mLlImg2, mLlTv2);
            }
        } else if (position == 2) {
            if (mLlTv3.getVisibility() == View.VISIBLE) {
                flip(mLlTv3, mLlImg3);
            } else {
                flip(mLlImg3, mLlTv3);
            }
        } else if (position == 3) {
            if (mLlTv4.getVisibility() == View.VISIBLE) {
                flip(mLlTv4, mLlImg4);
            } else {
                flip(mLlImg4, mLlTv4);
            }
        } else if (position == 4) {
            if (mLlTv5.getVisibility() == View.VISIBLE) {
                flip(mLlTv5, mLlImg5);
            } else {
                flip(mLlImg5, mLlTv5);
            }
        } else if (position == 5) {
            if (mLlTv6.getVisibility() == View.VISIBLE) {
                flip(mLlTv6, mLlImg6);
            } else {
                flip(mLlImg6, mLlTv6);
            }
        } else if (position == 6) {
            if (mLlTv7.getVisibility() == View.VISIBLE) {
                flip(mLlTv7, mLlImg7);
            } else {
                flip(mLlImg7, mLlTv7);
            }
        } else if (position == 7) {
            if (mLlTv8.getVisibility() == View.VISIBLE) {
                flip(mLlTv8, mLlImg8);
            } else {
                flip(mLlImg8, mLlTv8);
            }
        } else if (position == 8) {
            if (mLlTv9.getVisibility() == View.VISIBLE) {
                flip(mLlTv9, mLlImg9);
            } else {
                flip(mLlImg9, mLlTv9);
            }
        } else if (position == 9) {
            if (mLlTv10.getVisibility() == View.VISIBLE) {
                flip(mLlTv10, mLlImg10);
            } else {
                flip(mLlImg10, mLlTv10);
            }
        } else if (position == 10) {
            if (mLlTv11.getVisibility() == View.VISIBLE) {
                flip(mLlTv11, mLlImg11);
            } else {
                flip(mLlImg11, mLlTv11);
            }
        } else if (position == 11) {
            if (mLlTv12.getVisibility() == View.VISIBLE) {
                flip(mLlTv12, mLlImg12);
            } else {
                flip(mLlImg12, mLlTv12);
            }
        }
    }
}
