/*
 * Runs one drag-and-drop question page inside the work activity's pager. Up to three answer labels
 * are dragged onto a drop area, and once enough items are placed the answer is posted through the
 * presenter. onTouch starts the system drag and hides the lifted label, onDrag records each
 * accepted drop in tvHat and appends it to a result string, and the server reply moves the page
 * forward. When a stored user answer is passed in, the page is instead rebuilt from that answer
 * and no touch or drag listeners are attached. The flags isNext and isSubmiting decide whether the
 * next button submits, waits or pages.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Acts as its own WorkView, so submit results come back here. It is also the touch listener for
 * the labels and the drag listener for the drop area.
 */
public class DragHatFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView{


    @BindView(R2.id.tv_hat1)
    TextView tv1;
    @BindView(R2.id.tv_hat2)
    TextView tv2;
    @BindView(R2.id.tv_hat3)
    TextView tv3;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_bear)
    RelativeLayout rlBear;
    @BindView(R2.id.tv_hat)
    TextView tvHat;

    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    /**
     * Labels in the same order as items, filled only when there is no stored answer. Item i maps
     * to tv1, tv2 or tv3, and movePosition indexes into this list.
     */
    List<TextView> textViews = new ArrayList<>();
    /**
     * Stays -1 until the first move. After that it holds the index of the label being dragged,
     * which the drop and drag-end handlers read.
     */
    int movePosition = -1;
    ClipData clipData;
    /**
     * Time of the last ACTION_DOWN. A move starts a system drag only when more than 200 ms have
     * passed since it.
     */
    long time = 0;
    /**
     * Number of accepted drops. The task counts as done when this equals listYes.size().
     */
    int nextCount = 0;

    QuestionListBean data;
    private boolean isReset;
    private boolean isHistory;
    private String gradeId;
    private String courseId;
    private String homeworkId;
    private String studentId;
    /**
     * Collects one "sort":"result", pair per accepted drop. For example, an item with sort 1 and
     * result true adds "1":"true", and submit later trims the final comma.
     */
    private String result = "";
    private String isAutoSkip;
    WorkActivity parentActivity;
    /**
     * True unless the activity reports not-next mode. In this check mode any item can be dropped,
     * and it gets a right or wrong badge.
     */
    boolean isCheck = false;
    /**
     * Turns false on the first wrong drop in check mode and stays false. It picks the dialog that
     * submit shows.
     */
    boolean isCorrect = true;
    /**
     * Items split on whether their result is the string "true". listYes.size() is the number of
     * drops needed.
     */
    List<QuestionItemBean> listYes = new ArrayList<>();
    List<QuestionItemBean> listNo = new ArrayList<>();
    /**
     * True after the server accepts the answer, or when a stored answer is shown. It lets the next
     * button page forward instead of submitting.
     */
    boolean isNext = false;
    boolean isSubmiting = false;
    /**
     * Set on every move and cleared by an accepted drop. Drag-end restores the lifted label only
     * while it is still set.
     */
    boolean flag = true;
    UserQuestionList mUserQuestionList;
    List<QuestionItemBean> items;
    private int position;


    /**
     * Packs the question, the optional stored answer and both mode flags into arguments, which
     * onViewCreated reads back.
     */
    public static DragHatFragment newInstance(QuestionListBean questionListBean, UserQuestionList userQuestion, boolean isReset, boolean isHistory) {
        DragHatFragment fragment = new DragHatFragment();
        Bundle args = new Bundle();
        args.putParcelable("data",questionListBean);
        args.putBoolean("isReset",isReset);
        args.putBoolean("isHistory",isHistory);
        args.putParcelable("userquestionlist",userQuestion);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Runs when the page is first shown. It refreshes the title and button state, then plays the
     * question audio.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (parentActivity!=null&&data!=null){
            parentActivity.setTitle(data.getTitle());
            if (parentActivity.getIsFinally()){//最后一题
                tvNext.setText("Submit");
            }
            // On the first question there is nothing to go back to, so the back label is hidden
            // but keeps its space.
            if (parentActivity.getIsOne()){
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initView, because it relies on data and mUserQuestionList.
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        initView();
        // With a stored answer no listeners are set, so nothing on the page can be dragged.
        if (mUserQuestionList==null){
            initListener();
        }
    }

    private void initListener() {
        tv1.setOnTouchListener(this);
        tv2.setOnTouchListener(this);
        tv3.setOnTouchListener(this);
        rlBear.setOnDragListener(this);
    }

    /**
     * Reads ids from the launching intent, splits the items into correct and wrong, and binds
     * their titles to the labels. In replay mode it also restores the stored answer.
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        isCheck = !parentActivity.isNotNext();

        // The launching intent must carry a WorkBean under "work". Its first data entry supplies
        // the homework id and the auto-skip setting.
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        if (workBean.getData().getDataInfo().size()>0){
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        tvTitle.setText(data.getContent());
        gradeId= getActivity().getIntent().getStringExtra("gradeId");
        courseId= getActivity().getIntent().getStringExtra("courseId");
        studentId= getActivity().getIntent().getStringExtra("studentId");
        items = data.getQuestionItem();
        // Items are bound by index to tv1, tv2 and tv3.
        for (int i = 0;i<items.size();i++){
            QuestionItemBean bean = items.get(i);
            if ("true".equals(bean.getResult())){
                listYes.add(bean);
            }else {
                listNo.add(bean);
            }
            if (mUserQuestionList==null) {

                TextView view = null;
                switch (i) {
                    case 0:
                        view = tv1;
                        break;
                    case 1:
                        view = tv2;
                        break;
                    case 2:
                        view = tv3;
                        break;
                }
                textViews.add(view);
                view.setVisibility(View.VISIBLE);
                view.setOnTouchListener(this);
                view.setText(bean.getTitle());
            }
        }


        // Replays a stored answer. All needed drops count as done and isNext is set, so the next
        // button pages on without submitting.
        if (mUserQuestionList!=null){
            nextCount = listYes.size();
            isNext = true;
            String res = mUserQuestionList.getResult();

            try {
                // The stored result is read as a JSON object keyed by each item's sort value. Any
                // item with a non-empty entry is shown in tvHat, and its label is hidden.
                JSONObject jsonObject = new JSONObject(res);

                for (int i = 0;i<items.size();i++){
                    QuestionItemBean bean = items.get(i);
                    String s =jsonObject.optString(bean.getSort());
                    boolean ok =false;
                    if (!StringUtils.isEmpty(s)){
                        ok = true;
                        tvHat.setVisibility(View.VISIBLE);
                        tvHat.setText(bean.getTitle());
                        if (isCheck) {
                            BadgeView badgeView = new BadgeView(getContext());
                            badgeView.bindTarget(tvHat)
                                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                    .setBadgeTextSize(8, true)
                                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, "true".endsWith(s) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                    .setBadgeText("true".endsWith(s) ? "√" : "×");
                        }

                    }
                    switch (i){
                        case 0:
                            tv1.setVisibility(!ok?View.VISIBLE:View.GONE);
                            tv1.setText(bean.getTitle());
                            break;
                        case 1:
                            tv2.setVisibility(!ok?View.VISIBLE:View.GONE);
                            tv2.setText(bean.getTitle());
                            break;
                        case 2:
                            tv3.setVisibility(!ok?View.VISIBLE:View.GONE);
                            tv3.setText(bean.getTitle());
                            break;
                    }
                }

            }catch (Exception e){

            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_hat;
    }

    /**
     * Handles the play, back and next buttons. Next either submits, pages forward, completes the
     * work or shows a dialog, depending on the drop count and the flags.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_play})
    public void click(View view) {
        if (view.getId() == R.id.iv_play) {//播放音频
            parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
        } else if (view.getId() == R.id.tv_last) {//上一题
            if (parentActivity.getViewPager() != null)
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            // Ignores next while a submit is still in progress.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // In reset mode with a stored answer, next only pages forward.
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            // All needed drops are done. isNext stays false from submit() until the server
            // confirms; a click after a failed request sends the answer again.
            if (nextCount==listYes.size()) {//下一题
                if (!isNext){
                    submit();
                    return;
                }
                // On the last question outside history mode, next asks the activity to complete
                // the work. Otherwise it moves one page on.
                if (!parentActivity.getIsFinally()||isHistory) {
                    parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                }else {//最后一题
                    parentActivity.addWorkComplete();
                }
            }else {
                // Shown when too few drops have been made to go on.
                new PopupDialog(mContext).setView(2);
            }
        }
    }


    /**
     * Always returns true, so the label keeps receiving the rest of the gesture's events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // On API 24 and above, lifting the finger cancels any drag this view started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                // While the task is unfinished, lifting the finger shows the touched label again.
                // It uses the same id-to-index mapping as ACTION_MOVE.
                if (nextCount<listYes.size()) {
                    int positon = 0;
                    if (v.getId() == R.id.tv_hat1) {
                        positon = 0;
                    } else if (v.getId() == R.id.tv_hat2) {
                        positon = 1;
                    } else if (v.getId() == R.id.tv_hat3) {
                        positon = 2;
                    }
                    textViews.get(positon).setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (nextCount<listYes.size()) {
                    // Only a move more than 200 ms after the press starts a drag. For example, a
                    // press at t=1000 and a move at t=1150 start nothing, while a move at t=1250
                    // starts one.
                    if (System.currentTimeMillis() - time > 200) {
                        // The clip carries plain text so that the MIME check in onDrag accepts it.
                        // Its text is never read.
                        clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);
                        } else {
                            v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
                        }
                    }

                    // The lifted label is hidden on every move event, even before the 200 ms mark
                    // starts a drag.
                    if (v.getId() == R.id.tv_hat1) {
                        movePosition = 0;
                    } else if (v.getId() == R.id.tv_hat2) {
                        movePosition = 1;
                    } else if (v.getId() == R.id.tv_hat3) {
                        movePosition = 2;
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    flag = true;
                }
                break;
        }
        return true;
    }


    /**
     * Drag handler for rlBear. It returns false for actions not listed here, and at drag start
     * when the clip is not plain text.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean isOkay = true;

        int startNext = nextCount;

        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:

                final ClipDescription description = event.getClipDescription();
                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                // Plain text is the only type onTouch puts in the clip. Returning false at drag
                // start means this view receives no further events for that drag.
                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                    isOkay = true;

                } else {

                    isOkay = false;

                }
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                int currentNext = nextCount;
                QuestionItemBean itemIs = items.get(movePosition);
                // Outside check mode only items whose result is "true" are accepted. In check mode
                // every drop is accepted and graded, so a wrong item still counts.
                if ("true".equals(itemIs.getResult())||isCheck) {
                    boolean isRgith = false;
                    if (isCheck) {
                        isRgith = "true".equals(itemIs.getResult());
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    tvHat.setVisibility(View.VISIBLE);
                    tvHat.setText(itemIs.getTitle());
                    Log.i("cccqqq", "GONE");
                    ++nextCount;
                    flag = false;
                    if (isCheck) {
                        BadgeView badgeView = new BadgeView(getContext());
                        badgeView.bindTarget(tvHat)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, isRgith ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(isRgith ? "√" : "×");
                    }

                    // A single wrong drop in check mode makes the whole answer count as incorrect.
                    if (!isRgith && isCheck) {
                        isCorrect = isRgith;
                    }
                    result += "\"" + itemIs.getSort() + "\":\"" + itemIs.getResult() + "\",";
                }
                // Submits as soon as the last needed drop lands. With two correct items, the
                // second accepted drop makes nextCount 2, which equals listYes.size().
                if (nextCount==listYes.size()){
                    submit();//提交
                }
                // An unchanged count means the drop was refused.
                if (currentNext==nextCount){
                    new PopupDialog(mContext).setView(1);
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // If the drag ends without an accepted drop, the lifted label is shown again.
                if (flag&&startNext==nextCount) {
                    flag = true;
                    if (movePosition != -1) {
                        textViews.get(movePosition).setVisibility(View.VISIBLE);
                        Log.i("cccqqq", "VISIBLE");
                    }
                }
                clipData = null;

                break;

            default:
                isOkay = false;
                break;

        }
        return isOkay;
    }

    /**
     * Builds an AnswerBean from the intent ids and the collected result, then posts it as JSON
     * through the presenter. The correct or wrong dialog shows before the server replies. An empty
     * gradeId is sent as "" and an empty courseId as "-1".
     */
    private void submit() {
        isSubmiting = true;
        AnswerBean answerBean = new AnswerBean();
        answerBean.setGradeId(StringUtils.isEmpty(gradeId)?"":gradeId);
        AnswerBean.UserHomeworkBean homeworkBean = new AnswerBean.UserHomeworkBean();
        homeworkBean.setCourseId(StringUtils.isEmpty(courseId)?"-1":courseId);
        homeworkBean.setGradeId(StringUtils.isEmpty(gradeId)?"":gradeId);
        homeworkBean.setHomeworkId(homeworkId);
        homeworkBean.setType(data.getType());
        homeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean userQuestionBean = new AnswerBean.UserQuestionBean();
        userQuestionBean.setQuestionId(data.getId());
        // Drops the trailing comma that each accepted drop adds.
        userQuestionBean.setResult(result.substring(0,result.length()-1));
        answerBean.setUserHomework(homeworkBean);
        answerBean.setUserQuestion(userQuestionBean);
        mPresenter.addWork(new Gson().toJson(answerBean));
        new PopupDialog(mContext).setView(isCorrect?0:33);
        // isNext stays false until the delayed task in requestWorkSubmit sets it.
        isNext = false;
    }

    @Override
    public void onError(String msg) {
        // Both flags are cleared, so the next button sends the answer again instead of paging
        // forward.
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    int showCount = 0;
    /**
     * On code 0 it waits 2 s on the main thread. Then it re-enables next, finishes the work on the
     * last question, or moves a page on when isAutoSkip is "1". Any other reply clears isSubmiting
     * so next can try again.
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {

        if (bean != null && bean.getCode() == 0) {
            // The page index is saved now, so the delayed jump is counted from this question and
            // not from whatever page is showing 2 s later.
            position = parentActivity.getViewPager().getCurrentItem();
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSubmiting = false;
                    isNext = true;
                    if (parentActivity.getIsFinally()){
                        parentActivity.addWorkComplete();
                        return;
                    }
                    if ("1".equals(isAutoSkip)){
                        parentActivity.getViewPager().setCurrentItem(position +1);
                    }
                }
            },2000);

        } else {
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

}
