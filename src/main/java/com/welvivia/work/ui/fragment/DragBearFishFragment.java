/*
 * Runs one drag-and-drop question page inside WorkActivity: the question's answer fish sit in
 * three fixed views, and the child drags them onto a tray until as many have been accepted as the
 * question has correct items. onViewCreated reads the arguments, and initView splits the items
 * into correct and other lists. For a fresh attempt it lays out the fish; when a saved answer
 * exists it redraws that answer with no drag listeners. onTouch starts a drag after a short hold,
 * and onDrag on the tray scores each drop and appends it to the result string. Reaching the count
 * calls submit, which posts the answer through the presenter. requestWorkSubmit and onError reset
 * the isSubmiting and isNext flags, which click reads to choose between resubmitting, moving to
 * the next page or finishing the work.
 */
package com.welvivia.work.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
 * Acts as the touch listener for the fish and the drag listener for the tray, so both callbacks
 * and the presenter replies share the fields below.
 */
public class DragBearFishFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {

    @BindView(R2.id.tv_fish1)
    TextView tv1;
    @BindView(R2.id.tv_fish2)
    TextView tv2;
    @BindView(R2.id.tv_fish3)
    TextView tv3;
    /**
     * Fish views in item order, filled only for a fresh attempt; movePosition indexes into it, so
     * on a restored answer it stays empty.
     */
    List<TextView> textViews = new ArrayList<>();
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_bear)
    ImageView ivBear;
    @BindView(R2.id.iv_tray)
    ImageView ivTray;
    /**
     * Index of the fish last moved, 0 to 2, or -1 before any move; onDrag reads it on drop to pick
     * the item, because the drag clip does not identify the item.
     */
    int movePosition = -1;
    QuestionListBean data;
    UserQuestionList mUserQuestionList;
    /**
     * Time of the last ACTION_DOWN, used to require a hold of more than 200 ms before a drag
     * starts.
     */
    long time = 0;
    ClipData clipData;
    /**
     * Count of drops accepted by the tray; once it equals listYes.size() the answer is submitted
     * and onTouch stops starting drags.
     */
    int nextCount = 0;
    @BindView(R2.id.tv_fish_answer)
    TextView tvFishAnswer;
    private boolean isReset;
    private boolean isHistory;
    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_next)
    TextView tvNext;

    /**
     * Packs the question, the saved answer (null for a fresh attempt) and both flags into
     * arguments; onViewCreated reads them back under the same keys, so the keys must stay in step.
     */
    public static DragBearFishFragment newInstance(QuestionListBean data, UserQuestionList userQuestionList, boolean isReset, boolean isHistory) {
        DragBearFishFragment articleFragment = new DragBearFishFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putBoolean("isReset", isReset);
        bundle.putBoolean("isHistory", isHistory);
        bundle.putParcelable("userquestionlist", userQuestionList);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_bear_fish;
    }

    /**
     * Runs when the page is first shown: it labels Next as Submit on the final question, hides
     * Last on the first one and plays the question audio.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (null != parentActivity && null != data) {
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initView, which depends on data and mUserQuestionList.
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        initView();
        // With a saved answer no touch or drag listeners are set, so the page cannot take new
        // drops.
        if (null == mUserQuestionList) {
            initListener();
        }
    }

    private void initListener() {
        tv1.setOnTouchListener(this);
        tv2.setOnTouchListener(this);
        tv3.setOnTouchListener(this);
        ivTray.setOnDragListener(this);
    }

    WorkActivity parentActivity;

    /**
     * Binds parentActivity first, because the later steps and the other callbacks use it.
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        // isCheck is the inverse of parentActivity.isNotNext(); when it is set, onDrag accepts any
        // fish and badges it right or wrong.
        isCheck = !parentActivity.isNotNext();
        WorkBean mWorkBean = getActivity().getIntent().getParcelableExtra("work");
        // Homework id and auto-skip setting come from the first dataInfo entry; with an empty list
        // both stay null.
        if (mWorkBean.getData().getDataInfo().size() > 0) {
            homeworkId = mWorkBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = mWorkBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        tvTitle.setText(data.getContent());
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        items = data.getQuestionItem();
        // An item goes to listYes when its result is the string "true", else to listNo, so
        // listYes.size() is the number of accepted drops needed. Items 0, 1 and 2 are shown in
        // tv1, tv2 and tv3.
        for (int i = 0; i < items.size(); i++) {
            QuestionItemBean str = items.get(i);
            if ("true".equals(str.getResult())) {
                listYes.add(str);
            } else {
                listNo.add(str);
            }
            if (null == mUserQuestionList) {
                TextView tv = null;
                if (i == 0) {
                    tv = tv1;
                } else if (i == 1) {
                    tv = tv2;
                } else if (i == 2) {
                    tv = tv3;
                }
                // Adding at index i keeps textViews aligned with items, which onDrag relies on
                // when it uses movePosition for both lists.
                textViews.add(tv);
                tv.setVisibility(View.VISIBLE);
                tv.setOnTouchListener(this);
                tv.setText(str.getTitle());
            }
        }
        if (null != mUserQuestionList) {
            // Restore a previously submitted answer
            nextCount = listYes.size();
            // Setting nextCount to the target count and isNext to true makes the page count as
            // answered, so Next moves on without submitting again.
            isNext = true;
            ivBear.setImageResource(R.mipmap.work_bear1);
            String result1 = mUserQuestionList.getResult();
            try {
                // The saved result maps each item's sort key to its stored result. An item with no
                // entry keeps its fish visible, while an answered item hides its fish and is drawn
                // on the tray. When several items are answered, the tray shows the last one,
                // because each overwrites tvFishAnswer. A parse failure is swallowed, which leaves
                // whatever was set before it.
                JSONObject jsonObject = new JSONObject(result1);
                for (int i = 0; i < items.size(); i++) {
                    QuestionItemBean title = items.get(i);
                    boolean isVisible = true;
                    String result = jsonObject.optString(title.getSort());
                    if (StringUtils.isEmpty(result)) {
                        isVisible = false;
                    } else {
                        if (i == 0) {
                            tvFishAnswer.setBackgroundResource(R.mipmap.work_fish1);
                        } else if (i == 1) {
                            tvFishAnswer.setBackgroundResource(R.mipmap.work_fish2);
                        } else if (i == 2) {
                            tvFishAnswer.setBackgroundResource(R.mipmap.work_fish3);
                        }
                        tvFishAnswer.setVisibility(View.VISIBLE);
                        tvFishAnswer.setText(title.getTitle());
                        if (isCheck) {
                            // Green check when the stored value ends with "true", red cross
                            // otherwise, matching the badge onDrag draws for a live drop.
                            new BadgeView(getContext()).bindTarget(tvFishAnswer).setBadgeGravity(Gravity.END | Gravity.BOTTOM).setBadgeTextSize(8, true).setBadgeBackgroundColor(ContextCompat.getColor(mContext, "true".endsWith(result) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red)).setBadgeText("true".endsWith(result) ? "√" : "×");
                        }
                    }
                    if (i == 0) {
                        tv1.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                        tv1.setText(title.getTitle());
                    } else if (i == 1) {
                        tv2.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                        tv2.setText(title.getTitle());
                    } else if (i == 2) {
                        tv3.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                        tv3.setText(title.getTitle());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Receives clicks on Last, Next and the play icon, wired by the binding class.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_play})
    public void click(View view) {
        if (view.getId() == R.id.iv_play) {
            parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
        } else if (view.getId() == R.id.tv_last) {
            if (null != parentActivity.getViewPager()) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
            }
        } else if (view.getId() == R.id.tv_next) {
            // The order of checks matters: a submit in flight blocks Next, then a restored answer
            // being reset just pages forward, and only after that is the drop count checked.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            if (nextCount == listYes.size()) {
                // isNext is false while a submit is pending or after an error; after an error Next
                // sends the answer again.
                if (!isNext) {
                    submit();
                    return;
                }
                // Required fish placed and already confirmed: the final page completes the work
                // unless it is a history view, and other pages move forward; too few placed shows
                // dialog 2 instead.
                if (parentActivity.getIsFinally() && !isHistory) {
                    parentActivity.addWorkComplete();
                } else {
                    parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                }
            } else {
                new PopupDialog(mContext).setView(2);
            }
        }
    }

    List<QuestionItemBean> items;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once enough fish are accepted, moves no longer start drags or hide fish.
                if (nextCount < listYes.size()) {
                    // Start dragging only after the view has been held for a moment
                    if ((System.currentTimeMillis() - time) > 200) {
                        // The clip is plain text so that the tray's ACTION_DRAG_STARTED check
                        // accepts it; the item itself is found through movePosition.
                        clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                        // startDragAndDrop exists from API 24; older devices use startDrag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);
                        } else {
                            v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
                        }
                    }
                    if (v.getId() == R.id.tv_fish1) {
                        movePosition = 0;
                    } else if (v.getId() == R.id.tv_fish2) {
                        movePosition = 1;
                    } else if (v.getId() == R.id.tv_fish3) {
                        movePosition = 2;
                    }
                    // The fish is hidden on any move while drags are allowed, even before the hold
                    // passes, and flag marks that it still awaits acceptance; UP or DRAG_ENDED
                    // shows it again if the tray did not take it.
                    textViews.get(movePosition).setVisibility(View.GONE);
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On API 24 and later a release cancels any drag still tied to this view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                // The released fish is shown again by its id: fish1 is index 0, fish2 is 1 and
                // fish3 is 2.
                if (nextCount < listYes.size()) {
                    if (v.getId() == R.id.tv_fish1) {
                        textViews.get(0).setVisibility(View.VISIBLE);
                    } else {
                        int position = 0;
                        if (v.getId() == R.id.tv_fish2) {
                            position = 1;
                        } else if (v.getId() == R.id.tv_fish3) {
                            position = 2;
                        }
                        textViews.get(position).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Snapshot of the count before this event, so the drop branch can tell whether the drop
        // was accepted.
        int nextCount = this.nextCount;
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                // The tray takes part in a drag only when the clip is plain text; returning false
                // means it gets no further events for that drag.
                if (dragEvent.getClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                }
                return false;
            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                QuestionItemBean str = items.get(movePosition);
                boolean isTrue = false;
                // Accepted when the item is correct, or for any item in check mode. Example: items
                // true, false, true with isCheck false; dropping fish 2 is refused and dialog 1
                // appears, while in check mode it is accepted with a red cross and isCorrect
                // becomes false.
                if ("true".equals(str.getResult()) || isCheck) {
                    if (isCheck) {
                        isTrue = "true".equals(str.getResult());
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    if (movePosition == 0) {
                        tvFishAnswer.setBackgroundResource(R.mipmap.work_fish1);
                    } else if (movePosition == 1) {
                        tvFishAnswer.setBackgroundResource(R.mipmap.work_fish2);
                    } else if (movePosition == 2) {
                        tvFishAnswer.setBackgroundResource(R.mipmap.work_fish3);
                    }
                    tvFishAnswer.setVisibility(View.VISIBLE);
                    tvFishAnswer.setText(str.getTitle());
                    ivBear.setImageResource(R.mipmap.work_bear1);
                    Log.i("cccqqq", "GONE");
                    // Counting and clearing flag here keeps the following DRAG_ENDED from showing
                    // the fish again.
                    this.nextCount++;
                    flag = false;
                    if (isCheck) {
                        new BadgeView(getContext()).bindTarget(tvFishAnswer).setBadgeGravity(Gravity.END | Gravity.BOTTOM).setBadgeTextSize(8, true).setBadgeBackgroundColor(ContextCompat.getColor(mContext, isTrue ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red)).setBadgeText(isTrue ? "√" : "×");
                    }
                    if (!isTrue && isCheck) {
                        isCorrect = false;
                    }
                    // Appends one entry such as "3":"true", with a trailing comma that submit
                    // removes.
                    result += "\"" + str.getSort() + "\":\"" + str.getResult() + "\",";
                }
                // In check mode a wrong drop also counts, so the question submits after
                // listYes.size() drops whatever was chosen.
                if (this.nextCount == listYes.size()) {
                    submit();
                }
                // An unchanged count means the drop was refused.
                if (nextCount == this.nextCount) {
                    new PopupDialog(mContext).setView(1);
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Show the dragged fish again if it was not dropped on the tray
                if (flag && nextCount == this.nextCount) {
                    flag = true;
                    // Within this event the snapshot equals the field, so flag alone decides;
                    // movePosition of -1 means no fish was ever moved.
                    if (movePosition != -1) {
                        textViews.get(movePosition).setVisibility(View.VISIBLE);
                        Log.i("cccqqq", "VISIBLE");
                    }
                }
                clipData = null;
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestWorkComplete(CommonBean info) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        // A code of 0 counts as success. The page index is taken at once, and after 2 seconds on
        // the main thread the flags are cleared; then the final page completes the work, and
        // otherwise, when isAutoSkip is "1", the pager moves one past the recorded page. Any other
        // reply only clears isSubmiting, leaving isNext false so Next resubmits.
        if (null != bean && bean.getCode() == 0) {
            position = parentActivity.getViewPager().getCurrentItem();
            Handler handler = ThreadUtils.getMainHandler();
            handler.postDelayed(new Runnable() {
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
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Leaving isNext false makes the next press of Next call submit again.
        isNext = false;
        isSubmiting = false;
    }

    /**
     * Page index recorded on a successful submit for the delayed auto-skip.
     */
    private int position;

    boolean isCheck = false;
    /**
     * Cleared by any wrong drop in check mode; it chooses which dialog submit shows.
     */
    boolean isCorrect = true;
    /**
     * Comma-terminated sort-to-result pairs from accepted drops, sent by submit.
     */
    private String result = "";
    private String gradeId;

    private String courseId;
    private String studentId;
    /**
     * Correct items; its size is the number of accepted drops a question needs.
     */
    List<QuestionItemBean> listYes = new ArrayList<>();
    List<QuestionItemBean> listNo = new ArrayList<>();
    private String homeworkId;

    /**
     * Marks a submit as in flight and builds the answer, using an empty gradeId and a courseId of
     * "-1" when the intent lacks them. It sends the answer as Gson JSON through the presenter. The
     * last comma of result is cut, so two drops give "1":"true","3":"true". isNext stays false
     * until requestWorkSubmit confirms.
     */
    private void submit() {
        isSubmiting = true;
        AnswerBean answerBean = new AnswerBean();
        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        AnswerBean.UserHomeworkBean homeworkBean = new AnswerBean.UserHomeworkBean();
        homeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? -1 + "" : courseId);
        homeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        homeworkBean.setHomeworkId(homeworkId);
        homeworkBean.setType(data.getType());
        homeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean questionBean = new AnswerBean.UserQuestionBean();
        questionBean.setQuestionId(data.getId());
        questionBean.setResult(result.substring(0, result.length() - 1));
        answerBean.setUserHomework(homeworkBean);
        answerBean.setUserQuestion(questionBean);
        mPresenter.addWork(new Gson().toJson(answerBean));
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);
        isNext = false;
    }

    /**
     * Taken from the first dataInfo entry; "1" turns on moving to the next page after a confirmed
     * submit.
     */
    private String isAutoSkip;
    /**
     * True once the answer is confirmed or restored; click treats false as a need to submit.
     */
    boolean isNext = false;

    /**
     * True while the last moved fish has not been accepted by the tray.
     */
    boolean flag = true;
    /**
     * Set by submit and cleared by either presenter reply; while set, Next only shows a toast.
     */
    boolean isSubmiting = false;
    int showCount = 0;
}
