/*
 * Shows one drag-the-apples question: its answer items fill up to six tree slots, the student
 * drags them into a basket, and once the basket holds as many items as are marked correct the
 * answer is sent to the server. onViewCreated reads the arguments that newInstance wrote and calls
 * initView. initView either lays the items out for dragging or, when a saved answer is passed in,
 * fills the basket from it and blocks further dragging. onTouch starts a drag and records the
 * moved slot in movePosition; onDrag on the basket reads that index, moves the item and appends to
 * result. submit sends result through the presenter, and requestWorkSubmit and onError reset
 * isSubmiting and isNext, which click checks before leaving the page.
 */
package com.welvivia.work.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.work.AnswerBean;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.Gson;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own touch listener for the tree slots, drag listener for the basket and
 * WorkView callback target for the presenter, so all three paths share the counters and flags
 * declared here.
 */
public class DragAppleFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {

    @BindView(R2.id.tv_apple1)
    TextView tv1;
    @BindView(R2.id.tv_apple2)
    TextView tv2;
    @BindView(R2.id.tv_apple3)
    TextView tv3;
    @BindView(R2.id.tv_apple4)
    TextView tv4;
    @BindView(R2.id.tv_apple5)
    TextView tv5;
    @BindView(R2.id.tv_apple6)
    TextView tv6;

    @BindView(R2.id.tv_bottom_apple1)
    TextView tvBottomApple1;
    @BindView(R2.id.tv_bottom_apple2)
    TextView tvBottomApple2;
    @BindView(R2.id.tv_bottom_apple3)
    TextView tvBottomApple3;
    @BindView(R2.id.tv_bottom_apple4)
    TextView tvBottomApple4;
    @BindView(R2.id.tv_bottom_apple5)
    TextView tvBottomApple5;
    @BindView(R2.id.tv_bottom_apple6)
    TextView tvBottomApple6;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.ll_basket)
    LinearLayout llBasket;

    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    /**
     * The question shown, read from the arguments in onViewCreated; its items, title, voice URL,
     * type and id feed both the layout and the submitted answer.
     */
    QuestionListBean data;

    ClipData clipData;
    WorkActivity parentActivity;
    /**
     * Saved answer for this question; when non-null the page shows it and dragging is blocked,
     * because nextCount starts out full.
     */
    UserQuestionList mUserQuestionList;
    private boolean isReset;
    private boolean isHistory;
    private String homeworkId;
    private String gradeId;
    private String courseId;
    private String studentId;
    /**
     * Copied from the first homework entry; only the value "1" makes a confirmed submit turn the
     * page by itself.
     */
    private String isAutoSkip;
    /**
     * Page index captured when the server confirms, so the delayed auto-skip moves one past the
     * page the answer belongs to.
     */
    private int position;

    /**
     * The argument keys written here must match the ones onViewCreated reads back.
     */
    public static DragAppleFragment
    newInstance(QuestionListBean data, UserQuestionList mUserQuestionList, boolean isReset, boolean isHistory) {
        DragAppleFragment fragment = new DragAppleFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putBoolean("isReset", isReset);
        args.putBoolean("isHistory", isHistory);
        args.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on first display: sets the activity title, labels Next as Submit on the last page,
     * hides Last on the first page and plays the question's audio.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (parentActivity != null && data != null) {
            parentActivity.setTitle(data.getTitle());
            if (parentActivity.getIsFinally()) {
                tvNext.setText("Submit");
            }
            if (parentActivity.getIsOne()) {
                tvLast.setVisibility(View.INVISIBLE);
            }
        }
        parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));

    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_apple;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        // initView must run after the arguments are read, because it uses data and
        // mUserQuestionList.
        initView();
        // Drop handling on the basket is attached only for a fresh question, so a restored one
        // never accepts drops.
        if (mUserQuestionList == null) {
            initListener();
        }
    }

    /**
     * Makes this fragment handle touches on every tree slot and drops on the basket; initView also
     * sets the same touch listener on each slot it shows.
     */
    private void initListener() {


        tv1.setOnTouchListener(this);
        tv2.setOnTouchListener(this);
        tv3.setOnTouchListener(this);
        tv4.setOnTouchListener(this);
        tv5.setOnTouchListener(this);
        tv6.setOnTouchListener(this);

        llBasket.setOnDragListener(this);


    }

    private void initView() {
        // Assumes the host is WorkActivity; the cast throws otherwise.
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        // isCheck decides whether drops are graded with badges and whether wrong items may enter
        // the basket.
        isCheck = !parentActivity.isNotNext();
        work = getActivity().getIntent().getParcelableExtra("work");
        // homeworkId and isAutoSkip stay null when the work has no data entries.
        if (work.getData().getDataInfo().size() > 0) {
            homeworkId = work.getData().getDataInfo().get(0).getId();
            isAutoSkip = work.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        tvTitle.setText(data.getContent());
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        // Items are split by their result flag, and the size of listYes is how many items the
        // basket must hold before submitting.
        items = data.getQuestionItem();
        for (int i = 0; i < items.size(); i++) {
            QuestionItemBean item = items.get(i);
            if ("true".equals(item.getResult())) {
                listYes.add(item);
            } else {
                listNo.add(item);
            }
            // For a fresh question, index i maps to tree slot i+1 and basket slot i+1, so
            // textViews and answerTextViews stay index-aligned with items for onTouch and onDrag.
            if (mUserQuestionList == null) {
                TextView tv = null;
                TextView tvBottom = null;
                switch (i) {
                    case 0:
                        tvBottom = tvBottomApple1;
                        tv = tv1;
                        break;
                    case 1:
                        tvBottom = tvBottomApple2;
                        tv = tv2;
                        break;
                    case 2:
                        tvBottom = tvBottomApple3;
                        tv = tv3;
                        break;
                    case 3:
                        tvBottom = tvBottomApple4;
                        tv = tv4;
                        break;
                    case 4:
                        tvBottom = tvBottomApple5;
                        tv = tv5;
                        break;
                    case 5:
                        tvBottom = tvBottomApple6;
                        tv = tv6;
                        break;
                }
                textViews.add(tv);
                answerTextViews.add(tvBottom);
                tv.setVisibility(View.VISIBLE);
                tv.setOnTouchListener(this);
                tv.setText(item.getTitle());
            }
        }
        if (mUserQuestionList != null) {
            // Starting nextCount at the number of correct items makes the basket count as full, so
            // onTouch never starts a drag, and Next just moves on because isNext is true.
            nextCount = listYes.size();
            isNext = true;
            //回显数据
            String result = mUserQuestionList.getResult();
            try {
                JSONObject json = new JSONObject(result);
                int noCount = 0;
                int yesCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    QuestionItemBean item = items.get(i);
                    // optString returns an empty string for an item the saved answer lacks, and
                    // that item is put back on the tree.
                    String r = json.optString(item.getSort());
                    boolean isYes = !StringUtils.isEmpty(r);
                    // answered items go into the basket in order, the others stay on the tree in order
                    int position = isYes ? yesCount : noCount;
                    // Answered items fill the basket in the order they appear, and the rest fill
                    // the tree slots in order.
                    switch (position) {
                        // Example: with three items and a saved answer holding only the second,
                        // the first goes to tv1, the second to the first basket slot and the third
                        // to tv2.
                        case 0:
                            if (isYes) {
                                tvBottomApple1.setVisibility(View.VISIBLE);
                                tvBottomApple1.setText(item.getTitle());
                                // Badges appear only when isCheck is set, the same as for live
                                // drops.
                                if (isCheck) {
                                    new BadgeView(getContext()).bindTarget(tvBottomApple1)
                                            .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                            .setBadgeTextSize(8, true)
                                            .setBadgeBackgroundColor(ContextCompat.getColor(mContext, "true".endsWith(r) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                            .setBadgeText("true".endsWith(r) ? "\u221A" : "\u00D7");
                                }
                            } else {
                                tv1.setVisibility(View.VISIBLE);
                                tv1.setText(item.getTitle());
                            }
                            break;
                        case 1:
                            if (isYes) {
                                tvBottomApple2.setVisibility(View.VISIBLE);
                                tvBottomApple2.setText(item.getTitle());
                                if (isCheck) {
                                    new BadgeView(getContext()).bindTarget(tvBottomApple2)
                                            .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                            .setBadgeTextSize(8, true)
                                            .setBadgeBackgroundColor(ContextCompat.getColor(mContext, "true".endsWith(r) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                            .setBadgeText("true".endsWith(r) ? "\u221A" : "\u00D7");
                                }
                            } else {
                                tv2.setVisibility(View.VISIBLE);
                                tv2.setText(item.getTitle());
                            }
                            break;
                        case 2:
                            if (isYes) {
                                // Slots three to six use showAnswered, which does the same steps
                                // as the inline code for slots one and two.
                                showAnswered(tvBottomApple3, item.getTitle(), r);
                            } else {
                                tv3.setVisibility(View.VISIBLE);
                                tv3.setText(item.getTitle());
                            }
                            break;
                        case 3:
                            if (isYes) {
                                showAnswered(tvBottomApple4, item.getTitle(), r);
                            } else {
                                tv4.setVisibility(View.VISIBLE);
                                tv4.setText(item.getTitle());
                            }
                            break;
                        case 4:
                            if (isYes) {
                                showAnswered(tvBottomApple5, item.getTitle(), r);
                            } else {
                                tv5.setVisibility(View.VISIBLE);
                                tv5.setText(item.getTitle());
                            }
                            break;
                        case 5:
                            if (isYes) {
                                showAnswered(tvBottomApple6, item.getTitle(), r);
                            } else {
                                tv6.setVisibility(View.VISIBLE);
                                tv6.setText(item.getTitle());
                            }
                            break;
                    }
                    if (isYes) {
                        yesCount++;
                    } else {
                        noCount++;
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * The badge colour and symbol come from "true".endsWith(r): a saved value of "true" gives the
     * green badge and "false" the red one.
     */
    private void showAnswered(TextView tvBottom, String title, String r) {
        tvBottom.setVisibility(View.VISIBLE);
        tvBottom.setText(title);
        if (isCheck) {
            new BadgeView(getContext()).bindTarget(tvBottom)
                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                    .setBadgeTextSize(8, true)
                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, "true".endsWith(r) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                    .setBadgeText("true".endsWith(r) ? "\u221A" : "\u00D7");
        }
    }


    /**
     * Time of the last ACTION_DOWN, used by onTouch to wait 200 ms before starting a drag.
     */
    long time = 0;
    /**
     * Number of items in the basket, which is also the index of the next free basket slot in
     * answerTextViews.
     */
    int nextCount = 0;
    /**
     * Answer pairs built up by drops as "sort":"result", each followed by a comma that submit
     * strips off; it must be non-empty before submit runs.
     */
    private String result = "";
    WorkBean work;

    /**
     * Play replays the audio, Last goes back one page, and Next advances, resends or finishes
     * depending on isSubmiting, isNext and whether the basket is full.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_play})
    public void click(View view) {
        if (view.getId() == R.id.iv_play) {
            parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
        } else if (view.getId() == R.id.tv_last) {
            if (parentActivity.getViewPager() != null) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
            }
        } else if (view.getId() == R.id.tv_next) {
            // While a submit is in flight, Next only shows a toast.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }

            // A restored question with isReset set just moves on, with no basket check.
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
            } else {
                // Next needs a full basket. isNext is false from submit() until the server
                // confirms the answer, and a tap while it is false sends the answer again.
                if (nextCount == listYes.size()) {
                    if (!isNext) {
                        if (!result.isEmpty()) {
                            submit();
                        }
                        return;
                    }
                    // On the last page outside history mode, Next finishes the homework instead of
                    // paging.
                    if (parentActivity.getIsFinally()&&!isHistory) {
                        parentActivity.addWorkComplete();
                    } else {
                        parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                    }
                } else {
                    // A basket short of listYes.size() items shows the popup instead of moving on.
                    new PopupDialog(mContext).setView(2);
                }
            }
        }
    }

    //选中的索引 -1为未选中状态
    int movePosition = -1;

    /**
     * Returning true for every event keeps MOVE and UP coming to the slot after DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is allowed only while the basket has room; a full basket ignores moves.
                if (nextCount < listYes.size()) {
                    if (System.currentTimeMillis() - time > 200) {
                        // The clip is plain text so that the basket's ACTION_DRAG_STARTED check
                        // accepts it; its content is never read.
                        clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                        if (Build.VERSION.SDK_INT >= 24) {
                            v.startDragAndDrop(clipData,
                                    new View.DragShadowBuilder(v), this, 0);
                        } else {
                            v.startDrag(clipData,
                                    new View.DragShadowBuilder(v), null, 0);
                        }
                    }
                    // movePosition and the hiding of the slot happen on every move, even before
                    // the 200 ms wait ends; onDrag reads this index to know which item was
                    // dropped.
                    if (v.getId() == R.id.tv_apple1) {
                        movePosition = 0;
                    } else if (v.getId() == R.id.tv_apple2) {
                        movePosition = 1;
                    } else if (v.getId() == R.id.tv_apple3) {
                        movePosition = 2;
                    } else if (v.getId() == R.id.tv_apple4) {
                        movePosition = 3;
                    } else if (v.getId() == R.id.tv_apple5) {
                        movePosition = 4;
                    } else if (v.getId() == R.id.tv_apple6) {
                        movePosition = 5;
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    // flag true means the item is not yet accepted, so ACTION_DRAG_ENDED will show
                    // it again.
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On API 24 and later, lifting the finger cancels any drag still running.
                if (Build.VERSION.SDK_INT >= 24) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                // While the basket has room, the lifted slot is shown again on release.
                if (nextCount < listYes.size()) {
                    int position = 0;
                    if (v.getId() == R.id.tv_apple1) {
                        position = 0;
                    } else if (v.getId() == R.id.tv_apple2) {
                        position = 1;
                    } else if (v.getId() == R.id.tv_apple3) {
                        position = 2;
                    } else if (v.getId() == R.id.tv_apple4) {
                        position = 3;
                    } else if (v.getId() == R.id.tv_apple5) {
                        position = 4;
                    } else if (v.getId() == R.id.tv_apple6) {
                        position = 5;
                    }
                    textViews.get(position).setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    //正确答案集合
    List<QuestionItemBean> listYes = new ArrayList<>();
    //错误答案集合
    List<QuestionItemBean> listNo = new ArrayList<>();
    //题目选项
    List<QuestionItemBean> items;
    //选中的View集合
    List<TextView> textViews = new ArrayList<>();
    //显示在篮子里面
    List<TextView> answerTextViews = new ArrayList<>();
    /**
     * Copied from the activity in initView; when true, every item is accepted and marked right or
     * wrong.
     */
    boolean isCheck = false;
    /**
     * Stays true until a wrong item is dropped under isCheck; submit picks the popup from it.
     */
    boolean isCorrect = true;
    /**
     * True only after the server confirms the answer or when the page is restored; click needs it
     * to leave the page.
     */
    boolean isNext = false;
    /**
     * Set by submit and cleared by onError or the server reply, so a second tap on Next does not
     * resend meanwhile.
     */
    boolean isSubmiting = false;

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // 返回true或者false来确定是否监听整个事件
                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                // Only plain-text drags, like the one onTouch creates, are followed by the basket.
                if (event.getClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                } else {
                    return false;
                }
            case DragEvent.ACTION_DRAG_ENTERED:
                // 被拖动view 进入了监听view范围 ,保证这个方法里面不做耗时的操作
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // 被拖动view 在监听view 范围内移动 ,保证这个方法里面不做耗时的操作
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // 被拖动view 离开了监听View 范围 ,保证这个方法里面不做耗时的操作
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // dropped outside the basket: show the dragged apple again
                if (flag) {
                    flag = true;
                    if (movePosition != -1) {
                        textViews.get(movePosition).setVisibility(View.VISIBLE);
                        Log.i("cccqqq", "VISIBLE");
                    }
                }
                clipData = null;
                return true;
            // Without isCheck only correct items are accepted; with it any item is, and its badge
            // shows whether it was right.
            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                // leftCount keeps the count from before the drop, so an unchanged count afterwards
                // means the item was refused and the popup is shown.
                int leftCount = nextCount;
                QuestionItemBean item = items.get(movePosition);
                if ("true".equals(item.getResult()) || isCheck) {
                    boolean correctAnswers = false;
                    if (isCheck) {
                        correctAnswers = "true".equals(item.getResult());
                    }
                    TextView textView = textViews.get(movePosition);
                    // nextCount picks the basket slot, so items fill the basket in drop order.
                    TextView answerTextView = answerTextViews.get(nextCount);
                    textView.setVisibility(View.GONE);
                    answerTextView.setVisibility(View.VISIBLE);
                    answerTextView.setText(item.getTitle());
                    nextCount++;
                    // Clearing flag stops ACTION_DRAG_ENDED from showing the item on the tree
                    // again.
                    flag = false;
                    if (isCheck) {
                        new BadgeView(getContext()).bindTarget(answerTextView)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, correctAnswers ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(correctAnswers ? "\u221A" : "\u00D7");
                    }
                    if (!correctAnswers && isCheck) {
                        isCorrect = false;
                    }
                    // Example: dropping sort 2 (true) and then sort 5 (false) leaves
                    // "2":"true","5":"false", followed by one more comma.
                    result = result + "\"" + item.getSort() + "\":\"" + item.getResult() + "\",";
                }
                // The basket filling to listYes.size() sends the answer at once.
                if (nextCount == listYes.size()) {
                    submit();
                }

                if (leftCount == nextCount) {
                    new PopupDialog(mContext).setView(1);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Builds the answer from the fields read in initView: an empty gradeId becomes "", an empty
     * courseId becomes "-1", and the last comma of result is cut off, which needs result to be
     * non-empty.
     */
    private void submit() {
        isSubmiting = true;

        AnswerBean answerBean = new AnswerBean();

        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);

        AnswerBean.UserHomeworkBean userHomework = new AnswerBean.UserHomeworkBean();
        userHomework.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        userHomework.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        userHomework.setHomeworkId(homeworkId);
        userHomework.setType(data.getType());
        userHomework.setStudentId(studentId);
        AnswerBean.UserQuestionBean userQuestion = new AnswerBean.UserQuestionBean();
        userQuestion.setQuestionId(data.getId());
        userQuestion.setResult(this.result.substring(0, this.result.length() - 1));
        answerBean.setUserHomework(userHomework);
        answerBean.setUserQuestion(userQuestion);

        String json = new Gson().toJson(answerBean);
        mPresenter.addWork(json);

        // The popup is chosen from isCorrect before the server replies.
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);

        // isNext stays false until requestWorkSubmit succeeds, so Next resends in the meantime
        // instead of advancing.
        isNext = false;
    }

    /**
     * True while a dragged item has not been accepted by the basket; read in ACTION_DRAG_ENDED.
     */
    boolean flag = true;

    /**
     * A failed request clears both flags, so the next tap on Next sends the answer again.
     */
    @Override
    public void onError(String msg) {
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    @Override
    public void requestSuccess(WorkBean commonBean) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean commonBean) {
        // Only a non-null reply with code 0 counts as success.
        if (commonBean != null && commonBean.getCode() == 0) {
            // 1、添加完成
            position = parentActivity.getViewPager().getCurrentItem();
            // After a 2 s delay the flags are released, and the page either finishes the homework
            // or, when isAutoSkip is "1", moves to position + 1.
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSubmiting = false;
                    isNext = true;
                    if (parentActivity.getIsFinally()) {
                        parentActivity.addWorkComplete();
                    } else {
                        if ("1".equals(isAutoSkip)) {
                            parentActivity.getViewPager().setCurrentItem(position + 1);
                        }
                    }
                }
            }, 2000);
        } else {
            // isNext stays false, so tapping Next sends the answer again.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
            //失败

        }
    }

    @Override
    public void requestWorkComplete(CommonBean commonBean) {

    }
}
