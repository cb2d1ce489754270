/*
 * Shows one drag-and-drop ordering question with up to six answer chips (tv1 to tv6), built from
 * the question items. It also shows one drop slot (tv_bottom1 to tv_bottom6) per character of the
 * first item's result string. A touch held past 200 ms and then moved starts a platform drag;
 * onDrag on a slot checks the dropped item against that slot's expected character, and accepted
 * drops fill per-slot strings that submit joins and sends through the presenter. When an earlier
 * answer is supplied, chips and slots are restored from its JSON with right/wrong badges, and no
 * drag listeners are set. nextCount, isNext and isSubmiting together decide whether Next submits,
 * waits, or turns the page.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

//拖动题(潜水艇)
public class DragSubmarineFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {
    @BindView(R2.id.tv_bottom1)
    TextView tvBottom1;
    @BindView(R2.id.tv_bottom2)
    TextView tvBottom2;
    @BindView(R2.id.tv_bottom3)
    TextView tvBottom3;
    @BindView(R2.id.tv_bottom4)
    TextView tvBottom4;
    @BindView(R2.id.tv_bottom5)
    TextView tvBottom5;
    @BindView(R2.id.tv_bottom6)
    TextView tvBottom6;
    @BindView(R2.id.tv1)
    TextView tv1;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.tv3)
    TextView tv3;
    @BindView(R2.id.tv4)
    TextView tv4;
    @BindView(R2.id.tv5)
    TextView tv5;
    @BindView(R2.id.tv6)
    TextView tv6;
    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    // 作业id
    private String homeworkId;
    // 提交后是否自动跳到下一题
    private String isAutoSkip;
    // 年级
    private String gradeId;
    //    课程
    private String courseId;
    //学生id
    private String studentId;

    /**
     * Each slot's answer piece in the form "sort":"title", with a trailing comma. submit joins
     * them in slot order, not drop order, and an unfilled slot contributes an empty string.
     */
    String str1 = "";
    String str2 = "";
    String str3 = "";
    String str4 = "";
    String str5 = "";
    String str6 = "";

    /**
     * Chip views in item order, filled only when there is no earlier answer; an index into this
     * list is what movePosition holds.
     */
    List<TextView> textViews = new ArrayList<>();
    QuestionListBean data;
    List<QuestionItemBean> items;
    UserQuestionList mUserQuestionList;
    /**
     * Index of the chip being dragged, set on ACTION_MOVE and read on drop and drag end; stays -1
     * until the first drag.
     */
    int movePosition = -1;


    WorkActivity parentActivity;
    private int position;

    /**
     * Time of the last ACTION_DOWN, used to require the finger to be held more than 200 ms before
     * a drag starts.
     */
    long time = 0;

    /**
     * Number of slots filled so far; once it equals listYes.size() the answer is complete and Next
     * may submit or move on.
     */
    int nextCount = 0;
    /**
     * Grows by one piece per accepted drop; submit reads only its length to cut the trailing comma
     * from the slot-ordered string.
     */
    private String result = "";
    //对错 true 代表显示对错
    boolean isCheck = false;
    /**
     * Turns false on the first wrong drop made while isCheck is on, and picks which result popup
     * submit shows.
     */
    boolean isCorrect = true;
    /**
     * Expected answer per slot, one character each, taken from the first question item's result.
     */
    List<String> listYes = new ArrayList<>();

    /**
     * True once the current answer has been accepted by the server or restored, letting Next turn
     * the page instead of submitting.
     */
    boolean isNext = false;
    /**
     * Set from submit until the server reply is handled (including its 2 s delay), so Next shows a
     * toast instead of sending twice.
     */
    boolean isSubmiting = false;

    private boolean isReset;/*
    true:批阅模式，不需要提交作业了
    false:不是批阅模式，需要提交作业了*/

    private boolean isHistory;

    /**
     * Packs the question, the earlier answer (null for a fresh attempt) and both mode flags into
     * arguments, which onViewCreated reads back.
     */
    public static DragSubmarineFragment newInstance(QuestionListBean data, UserQuestionList mUserQuestionList, boolean isReset, boolean isHistory) {
        DragSubmarineFragment fragment = new DragSubmarineFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putBoolean("isReset", isReset);
        bundle.putBoolean("isHistory", isHistory);
        bundle.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onIsFirstLoad() {
        // Runs when the page is first shown: relabels Next as Submit on the last question, hides
        // Last on the first, and plays the question audio.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initView, which depends on data and mUserQuestionList.
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        initView();
        // With an earlier answer the slots get no drag listeners, so nothing can be dropped while
        // reviewing.
        if (mUserQuestionList == null) {
            initListener();
        }
    }

    private void initListener() {
        tvBottom1.setOnDragListener(this);
        tvBottom2.setOnDragListener(this);
        tvBottom3.setOnDragListener(this);
        tvBottom4.setOnDragListener(this);
        tvBottom5.setOnDragListener(this);
        tvBottom6.setOnDragListener(this);
    }

    /**
     * Example: items titled A, B, C with first result "CAB" make tv1 to tv3 show A, B, C, open
     * three slots, and set listYes to [C, A, B].
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        // isCheck on means marks are shown right away, and wrong drops are kept instead of
        // refused.
        isCheck = !parentActivity.isNotNext();
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        // Only the first entry of the work's data supplies the homework id and the auto-skip
        // setting.
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        tvTitle.setText(data.getContent());
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        items = data.getQuestionItem();
        // Item i goes to chip i, so textViews ends up holding the chips in item order.
        for (int i = 0; i < items.size(); i++) {
            QuestionItemBean bean = items.get(i);
            if (mUserQuestionList == null) {
                TextView textView = null;
                switch (i) {
                    case 0:
                        textView = tv1;
                        break;
                    case 1:
                        textView = tv2;
                        break;
                    case 2:
                        textView = tv3;
                        break;
                    case 3:
                        textView = tv4;
                        break;
                    case 4:
                        textView = tv5;
                        break;
                    case 5:
                        textView = tv6;
                        break;
                }
                textViews.add(textView);
                textView.setVisibility(View.VISIBLE);
                textView.setOnTouchListener(this);
                textView.setText(bean.getTitle());
            }

        }
        // The first item's result string alone decides how many slots open and what each one
        // expects.
        char[] chars = items.get(0).getResult().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            listYes.add(String.valueOf(chars[i]));
            if (i == 0) {
                tvBottom1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                tvBottom2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                tvBottom3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                tvBottom4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                tvBottom5.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                tvBottom6.setVisibility(View.VISIBLE);
            }
        }


        if (mUserQuestionList != null) {
            // A restored answer counts as complete and already accepted, so Next moves on without
            // sending it again.
            nextCount = listYes.size();
            isNext = true;
            String result = mUserQuestionList.getResult();

            try {
                // Items whose sort key has no value in the stored JSON were never placed. They are
                // shown again as chips, packed into the first free chip positions by count rather
                // than by their own index.
                JSONObject json = new JSONObject(result);
                int count = 0;
                for (int j = 0; j < items.size(); j++) {
                    QuestionItemBean bean = items.get(j);
                    if (StringUtils.isEmpty(json.optString(bean.getSort()))) {
                        Log.i("aaaaaaa", "count=" + count);
                        TextView textView = null;
                        switch (count) {
                            case 0:
                                textView = tv1;
                                break;
                            case 1:
                                textView = tv2;
                                break;
                            case 2:
                                textView = tv3;
                                break;
                            case 3:
                                textView = tv4;
                                break;
                            case 4:
                                textView = tv5;
                                break;
                            case 5:
                                textView = tv6;
                                break;
                        }
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(bean.getTitle());
                        count++;
                    }
                }

                // Gson's JsonObject keeps the key order of the stored JSON. The nth key therefore
                // fills the nth slot and is checked against the nth expected character.
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                int count2 = 0;
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    // Converting a JSON string element to text keeps its quotes; the replace below
                    // strips them, so "\"B\"" becomes B.
                    String value = entry.getValue() + "";
                    TextView textView = null;
                    switch (count2) {
                        case 0:
                            textView = tvBottom1;
                            break;
                        case 1:
                            textView = tvBottom2;
                            break;
                        case 2:
                            textView = tvBottom3;
                            break;
                        case 3:
                            textView = tvBottom4;
                            break;
                        case 4:
                            textView = tvBottom5;
                            break;
                        case 5:
                            textView = tvBottom6;
                            break;
                    }
                    value = value.replace("\"", "");
                    boolean isRight = listYes.get(count2).equals(value);
                    count2++;
                    textView.setText(value);
                    textView.setVisibility(View.VISIBLE);
                    // Badges appear only when marking is on: a green tick when the value matches
                    // the expected character, a red cross otherwise.
                    if (isCheck) {
                        new BadgeView(getContext()).bindTarget(textView)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, isRight ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(isRight ? "√" : "×");
                    }

                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_submarine;
    }

    /**
     * Next checks in this order: a toast while a submit is pending, a plain page turn in marking
     * review, submit or advance once every slot is filled, and a popup otherwise.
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
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // In marking mode with a stored answer nothing is sent; Next only turns the page.
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                //批阅模式
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            //下一步
            if (nextCount == listYes.size()) {
                // All slots are filled but no submission has been accepted yet, so this sends the
                // answer.
                if (!isNext) {
                    submit();
                    return;
                }

                // On the last question, unless viewing history, Next completes the whole homework
                // instead of paging.
                if (parentActivity.getIsFinally() && !isHistory) {
                    //是最后一道题　结束作业请求
                    parentActivity.addWorkComplete();
                } else {
                    parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                }
            } else {
                // Some slots are still empty, so a popup is shown instead of moving on.
                new PopupDialog(mContext).setView(2);
            }
        }
    }


    /**
     * Cleared by an accepted drop so that the following DRAG_ENDED does not show the dragged chip
     * again; set back to true on each move.
     */
    boolean flag = true;
    int showCount = 0;

    //点击事件监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                // Drags are offered only while some slot is still empty.
                if (nextCount < listYes.size()) {
                    // A move within 200 ms of touching down starts no drag, so a quick swipe over
                    // a chip is ignored.
                    if (System.currentTimeMillis() - time > 200) {
                        ClipData.Item item = new ClipData.Item("aaa");
                        ClipData dragData = new ClipData("view1", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                        clipData = dragData;
                        // startDragAndDrop exists from API 24 and passes this fragment as local
                        // state; older devices use startDrag with no local state.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(dragData, new View.DragShadowBuilder(v), this, 0);
                        } else {
                            v.startDrag(dragData, new View.DragShadowBuilder(v), null, 0);
                        }
                    }
                    // The chip's id gives its index into textViews; the chip is hidden while
                    // dragged so it appears to leave its place.
                    if (v.getId()==R.id.tv1){
                        movePosition = 0;
                    }if (v.getId()==R.id.tv2){
                        movePosition = 1;
                    }if (v.getId()==R.id.tv3){
                        movePosition = 2;
                    }if (v.getId()==R.id.tv4){
                        movePosition = 3;
                    }if (v.getId()==R.id.tv5){
                        movePosition = 4;
                    }if (v.getId()==R.id.tv6){
                        movePosition = 5;
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    flag = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger cancels any drag on API 24 and up, and shows the chip again
                // while slots remain.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                if (nextCount < listYes.size()){
                    int viewPosition = 0;
                    if (v.getId()==R.id.tv1){
                        viewPosition = 0;
                    }if (v.getId()==R.id.tv2){
                        viewPosition = 1;
                    }if (v.getId()==R.id.tv3){
                        viewPosition = 2;
                    }if (v.getId()==R.id.tv4){
                        viewPosition = 3;
                    }if (v.getId()==R.id.tv5){
                        viewPosition = 4;
                    }if (v.getId()==R.id.tv6){
                        viewPosition = 5;
                    }
                    textViews.get(viewPosition).setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
        return true;
    }


    ClipData clipData;

    /**
     * 拖动事件监听
     *
     * @param v     目标View
     * @param event 拖动事件
     * @return 是否消耗事件
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.i("cccqqq", "onDrag");
        // Snapshot of nextCount before this event, so the drop and end cases can tell whether this
        // drag filled a slot.
        int count = nextCount;
        switch (event.getAction()) {
            // Returning true for plain-text drags keeps this slot receiving events for the rest of
            // the drag; every drag started in onTouch carries that type.
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                //getClipDescription：获取剪贴板内容描述
                //hasMimeType("text/plain")：内容描述中是否有指定的文本类型
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                }else {
                    return false;
                }

            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                //当拖动事件没有进入也没退出容器 而保持在某个容器上活动的时候不断响应移动事件
                break;
            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                // The slot's id gives its index, used both to pick the expected character and to
                // choose which strN records the answer.
                QuestionItemBean bean = items.get(movePosition);
                TextView textView = null;
                int count2 = 0;
                if (v.getId() == R.id.tv_bottom1) {
                    textView = tvBottom1;
                    count2 = 0;
                } else if (v.getId() == R.id.tv_bottom2) {
                    textView = tvBottom2;
                    count2 = 1;
                } else if (v.getId() == R.id.tv_bottom3) {
                    textView = tvBottom3;
                    count2 = 2;
                } else if (v.getId() == R.id.tv_bottom4) {
                    textView = tvBottom4;
                    count2 = 3;
                } else if (v.getId() == R.id.tv_bottom5) {
                    textView = tvBottom5;
                    count2 = 4;
                } else if (v.getId() == R.id.tv_bottom6) {
                    textView = tvBottom6;
                    count2 = 5;
                }
                // Example: with listYes [C, A, B], chip B dropped on the third slot compares
                // listYes.get(2)=B and is right; dropped on the first slot it is wrong.
                boolean isRight = listYes.get(count2).equals(bean.getTitle());

                // A wrong drop is refused unless marking is on, in which case it is kept and shown
                // with a red badge.
                if (isRight || isCheck) {
                    textViews.get(movePosition).setVisibility(View.GONE);

                    textView.setText(bean.getTitle());
                    // Removing the listener locks the slot, so it cannot take a second chip and
                    // adds to nextCount only once.
                    textView.setOnDragListener(null);
                    nextCount++;
                    flag = false;
                    if (isCheck) {
                        new BadgeView(getContext()).bindTarget(textView)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, isRight ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(isRight ? "√" : "×");
                    }
                    if (!isRight && isCheck) {
                        isCorrect = false;
                    }
                    if (v.getId() == R.id.tv_bottom1) {
                        str1 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    } else if (v.getId() == R.id.tv_bottom2) {
                        str2 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    } else if (v.getId() == R.id.tv_bottom3) {
                        str3 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    } else if (v.getId() == R.id.tv_bottom4) {
                        str4 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    } else if (v.getId() == R.id.tv_bottom5) {
                        str5 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    } else if (v.getId() == R.id.tv_bottom6) {
                        str6 = "\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",";
                    }
                    result += ("\"" + bean.getSort() + "\"" + ":" + "\"" + bean.getTitle() + "\"" + ",");
                }
                // Filling the last slot sends the answer straight away, without waiting for Next.
                if (nextCount == listYes.size()) {
                    submit();
                }
                // An unchanged nextCount means this drop was refused, and the popup reports it.
                if (count == nextCount) {
                    new PopupDialog(mContext).setView(1);
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // After a refused drop, or a drop outside any slot, the dragged chip is made
                // visible again.
                if (flag && count == nextCount) {
                    flag = true;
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


    /**
     * 提交
     * 数据：{"gradeId":"1","userHomework":{"courseId":"1","gradeId":"1","homeworkId":"1sfd","type":"1","studentId":"1sfd"},"userQuestion":{"questionId":"1dfg","result":"2fadf"}}
     */
    private void submit() {
        // Builds the AnswerBean and hands its Gson JSON to the presenter; the reply arrives in
        // requestWorkSubmit or onError. Example: str1 "\"2\":\"C\"," and str2 "\"1\":\"A\"," give
        // the result "\"2\":\"C\",\"1\":\"A\"", sent without braces.
        isSubmiting = true;
        AnswerBean.UserHomeworkBean userHomeworkBean;
        AnswerBean.UserQuestionBean userQuestionBean;
        AnswerBean answerBean = new AnswerBean();
        // An empty grade is sent as an empty string, and an empty course as -1.
        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);

        userHomeworkBean = new AnswerBean.UserHomeworkBean();
        userHomeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        userHomeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        userHomeworkBean.setHomeworkId(homeworkId);
        userHomeworkBean.setType(data.getType());
        userHomeworkBean.setStudentId(studentId);

        userQuestionBean = new AnswerBean.UserQuestionBean();
        userQuestionBean.setQuestionId(data.getId());
        userQuestionBean.setResult((str1 + str2 + str3 + str4 + str5 + str6).substring(0, result.length() - 1));

        answerBean.setUserHomework(userHomeworkBean);
        answerBean.setUserQuestion(userQuestionBean);

        Gson gson = new Gson();
        mPresenter.addWork(gson.toJson(answerBean));
        // The correct or incorrect popup appears as soon as the answer is sent, not after the
        // server replies.
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);
        // isNext stays false until the server accepts the answer, so Next cannot skip ahead in the
        // meantime.
        isNext = false;
    }

    @Override
    public void onError(String msg) {
        // Submitting is unlocked again, and Next sends the answer again.
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestWorkSubmit(CommonWorkBean commonWorkBean) {
        // Code 0 means the answer was accepted. After a 2 s delay the flags are released, and the
        // page either completes the homework or, when auto-skip is "1", moves one page on.
        if (commonWorkBean != null && commonWorkBean.getCode() == 0) {
            // The page index is captured now, so the delayed step moves one past the page the
            // submit came from, even if the user pages meanwhile.
            position = parentActivity.getViewPager().getCurrentItem();
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSubmiting = false;
                    isNext = true;
                    if (parentActivity.getIsFinally()) {
                        //是最后一道题　结束作业请求
                        parentActivity.addWorkComplete();
                    } else if ("1".equals(isAutoSkip)) {
                        parentActivity.getViewPager().setCurrentItem(
                                position + 1);
                    }
                }
            }, 2000);
        } else {
            // A null reply or a nonzero code unlocks Next without setting isNext, so the answer
            // can be submitted again.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void requestWorkComplete(CommonBean commonBean) {

    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

}
