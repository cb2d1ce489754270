/*
 * Runs one drag-and-match question: up to three item images with no frame are dragged onto up to
 * three framed target slots, and each accepted drop appends a "sort":"frame" pair to an answer
 * string. initView splits the question's items into sources and targets and wires the listeners.
 * onTouch starts a drag and records which source moved in movePosition, which onDrag reads when a
 * slot receives the drop. Once every source is placed, submit posts the answer through the
 * presenter, and requestWorkSubmit later unlocks paging. When a saved user answer is passed in,
 * the fragment only replays it with right/wrong badges, and Next just pages forward.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the touch listener for the three source images, the drag listener for the three slots,
 * and the WorkView callback for the presenter's replies.
 */
public class DragThreeFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private static final String TAG = "DragThreeFragment";
    QuestionListBean data;
    WorkActivity parentActivity;
    /**
     * Source views in the order iv1, iv2, iv3, so movePosition indexes them the same way it
     * indexes list; filled by initListener.
     */
    List<ImageView> imageViews = new ArrayList<>();
    ClipData clipData;
    /**
     * Index of the source being dragged, set on ACTION_MOVE; stays -1 until the first move.
     */
    int movePosition = -1;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    long time = 0;
    /**
     * Number of accepted drops; reaching list.size() triggers submission, and onDrag compares it
     * with its value at entry to tell whether a drop was taken.
     */
    int nextCount = 0;
    /**
     * Accumulates one "sort":"frame", entry per accepted drop, each ending in a comma that submit
     * strips.
     */
    private String result = "";
    /**
     * When true, any drop is accepted and badged right or wrong; when false, only a drop whose
     * slot frame equals the source's result is taken.
     */
    boolean isCheck = true;
    /**
     * Cleared by any accepted wrong drop while isCheck is true; picks the dialog submit shows.
     */
    boolean isCorrect = true;
    private String homeworkId;
    /**
     * Items with an empty frame, the draggable sources, in question order.
     */
    List<QuestionItemBean> list = new ArrayList<>();
    /**
     * Items with a frame, the target slots, in question order.
     */
    List<QuestionItemBean> list1 = new ArrayList<>();
    /**
     * Set only after a successful submit reply; lets Next move on instead of submitting again.
     */
    boolean isNext = false;
    UserQuestionList mUserQuestionList;
    /**
     * True from submit until the reply is handled; Next only shows a toast meanwhile.
     */
    boolean isSubmiting = false;
    /**
     * One flag per slot iv4, iv5, iv6; a filled slot ignores later drops.
     */
    boolean isOneOccupy = false;
    boolean isTwoOccupy = false;
    boolean isThreeOccupy = false;
    private String gradeId;
    private String courseId;
    private String studentId;
    private int position;
    private String isAutoSkip;

    /**
     * Arguments are read back in onViewCreated; a non-null userQuestionList puts the fragment in
     * review mode.
     */
    public static DragThreeFragment newInstance(QuestionListBean data, UserQuestionList userQuestionList) {
        DragThreeFragment dragfillblanksfragment = new DragThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putParcelable("userquestionlist", userQuestionList);
        dragfillblanksfragment.setArguments(bundle);
        return dragfillblanksfragment;

    }

    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        // parentActivity and data are set in initView, so this does nothing if it runs before the
        // view is created.
        if (parentActivity != null && data != null) {
            parentActivity.setTitle(data.getTitle());
            if (parentActivity.getIsFinally())
                tvNext.setText("Submit");
            if (parentActivity.getIsOne()) {
                tvLast.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arguments must be read before initView, which dereferences data.
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        initView();

    }

    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        // Answers are checked and badged unless the activity reports isNotNext.
        isCheck = !parentActivity.isNotNext();
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        // The first homework entry supplies the homework id and auto-skip setting; with an empty
        // list both stay null.
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        Map<String, ImageView> map = new HashMap<>();
        List<QuestionItemBean> questionItem = data.getQuestionItem();
        // An empty frame marks a draggable source, any other value a target slot.
        for (int i = 0; i < questionItem.size(); i++) {
            QuestionItemBean questionItemBean = questionItem.get(i);
            if (StringUtils.isEmpty(questionItemBean.getFrame())) {
                list.add(questionItemBean);
            } else {
                list1.add(questionItemBean);
            }
        }
        // Only the first three sources are shown; iv3 is made visible only when a third source
        // exists. In review mode these are left empty and the images go into slots instead.
        for (int i = 0; i < list.size(); i++) {
            QuestionItemBean questionItemBean = list.get(i);
            if (i == 0) {
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv1);
            } else if (i == 1) {
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv2);
            } else if (i == 2) {
                iv3.setVisibility(View.VISIBLE);
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv3);
            }
        }
        // Only the first three targets are used; ll6 is shown only for a third target.
        for (int i = 0; i < list1.size(); i++) {
            QuestionItemBean questionItemBean = list1.get(i);
            if (i == 0) {
                // Slot i is keyed by its frame, the value a drop into it saves, so in review mode a
                // saved answer value finds the slot it was dropped into.
                map.put(questionItemBean.getFrame(), iv4);
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv4);
            } else if (i == 1) {
                map.put(questionItemBean.getFrame(), iv5);
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv5);
            } else if (i == 2) {
                ll6.setVisibility(View.VISIBLE);
                map.put(questionItemBean.getFrame(), iv6);
                if (mUserQuestionList == null)
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(iv6);
            }
        }
        initListener();
        // Review mode replays the saved answer instead of allowing drags to count.
        if (mUserQuestionList != null) {
            String result = mUserQuestionList.getResult();
            try {
                JSONObject jsonObject = new JSONObject(result);
                for (int i = 0; i < list.size(); i++) {
                    QuestionItemBean questionItemBean = list.get(i);
                    // The saved JSON maps each source's sort to the frame it was dropped on; that
                    // frame selects the slot through map and is compared with the source's
                    // expected result. Example: saved {"2":"B"} for an item with sort "2" and
                    // result "B" puts that item's image in the slot framed B with a green tick.
                    String optString = jsonObject.optString(questionItemBean.getSort());
                    ImageView imageView = map.get(optString);
                    boolean equals = optString.equals(questionItemBean.getResult());
                    Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean.getImageUrl())).into(imageView);
                    BadgeView badgeView = new BadgeView(getContext());
                    badgeView.bindTarget(imageView)
                            .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                            .setBadgeTextSize(8, true)
                            .setBadgeBackgroundColor(ContextCompat.getColor(mContext, (equals) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                            .setBadgeText((equals) ? "√" : "×");
                }
            } catch (Exception e) {

            }

        }

    }

    private void initListener() {
        // 拖拽事件
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);

        // 释放事件
        iv4.setOnDragListener(this);
        iv5.setOnDragListener(this);
        iv6.setOnDragListener(this);
        // Added in the same order as list so a position indexes both.
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_three;
    }

    @OnClick({R.id.tv_last, R.id.tv_next})
    public void click(View v) {
        if (v.getId() == R.id.tv_last) {
            if (parentActivity.getViewPager() != null) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
            }
        } else if (v.getId() == R.id.tv_next) {
            // Blocks a second submit while a request or its 2 s follow-up is pending.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // Review mode never submits; Next only pages forward.
            if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            // All sources placed: after a successful submit move on or complete the homework;
            // otherwise submit, which also covers a retry after a failed request.
            if (nextCount == list.size()) {
                if (isNext) {
                    if (parentActivity.getIsFinally()) {
                        parentActivity.addWorkComplete();
                    } else {
                        parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                    }
                } else {
                    submit();
                }
            } else {
                // Not every source has been placed yet.
                new PopupDialog(mContext).setView(2);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger has been down for over 200 ms, so a short tap
                // reaches ACTION_UP and plays the item's sound instead.
                if (System.currentTimeMillis() - time > 200) {
                    clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                    // From Android N the fragment is passed as the drag's local state; older
                    // versions use startDrag with none.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);
                    } else {
                        v.startDrag(clipData, new View.DragShadowBuilder(v), null,
                                0);
                    }
                }
                if (v.getId() == R.id.iv1) {
                    movePosition = 0;
                } else if (v.getId() == R.id.iv2) {
                    movePosition = 1;
                } else if (v.getId() == R.id.iv3) {
                    movePosition = 2;
                }
                // The source is hidden while dragged; onDrag's DRAG_ENDED shows it again when no
                // drop was accepted.
                imageViews.get(movePosition).setVisibility(View.GONE);
                // Marks a drag in progress; an accepted drop clears it.
                flag = true;
                break;
            case MotionEvent.ACTION_UP:
                int position = 0;
                // On Android N and later any drag this view started is cancelled when the finger
                // lifts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                // Without sources there is no sound to play and no view to restore.
                if (list == null || list.size() == 0) {
                    return true;
                }
                if (v.getId() == R.id.iv1) {
                    position = 0;
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(0).getVoiceUrl()));
                } else if (v.getId() == R.id.iv2) {
                    position = 1;
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(1).getVoiceUrl()));
                } else if (v.getId() == R.id.iv3) {
                    position = 2;
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(2).getVoiceUrl()));
                }
                // Restores the source tapped or released, since ACTION_MOVE may have hidden it.
                imageViews.get(position).setVisibility(View.VISIBLE);

                break;
        }
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        // Snapshot of the drop count at entry; a drop that leaves it unchanged was rejected.
        // Because it is read in the same call, the DRAG_ENDED branch depends only on flag.
        int countBefore = nextCount;
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                ClipDescription description = event.getClipDescription();
                // Only plain-text drags, which onTouch always creates, are accepted; returning
                // true makes this slot receive the rest of the drag's events.
                return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // Dropped nowhere: show the dragged image again
                if (flag && countBefore == nextCount) {
                    flag = true;
                    if (movePosition != -1) {
                        imageViews.get(movePosition).setVisibility(View.VISIBLE);
                    }
                }
                // DRAG_ENDED reaches each of the three slots, so the restore above can run once
                // per slot for the same drag.
                clipData = null;
                break;

            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                // Stays false when isCheck is false, since only correct drops are then accepted.
                boolean equals = false;
                if (v.getId() == R.id.iv4) {
                    // An occupied slot returns before the rejection dialog; flag stays set, so
                    // DRAG_ENDED restores the source.
                    if (isOneOccupy) {
                        return true;
                    }
                    QuestionItemBean questionItemBean = list1.get(0);
                    QuestionItemBean questionItemBean1 = list.get(movePosition);

                    // Example: a source whose result is "A" dropped on the slot framed "B" is
                    // taken and badged with a cross when isCheck is true, and rejected when it is
                    // false.
                    if (questionItemBean.getFrame().equals(questionItemBean1.getResult()) || isCheck) {
                        if (isCheck)
                            equals = questionItemBean.getFrame().equals(questionItemBean1.getResult());
                        if (movePosition == 0) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv4);
                            iv1.setVisibility(View.GONE);
                            nextCount++;
                            isOneOccupy = true;
                        }
                        if (movePosition == 1) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv4);
                            iv2.setVisibility(View.GONE);
                            nextCount++;
                            isOneOccupy = true;

                        }
                        if (movePosition == 2) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv4);
                            iv3.setVisibility(View.GONE);
                            nextCount++;
                            isOneOccupy = true;

                        }
                        // Stops DRAG_ENDED from showing the source again.
                        this.flag = false;
                        if (isCheck) {
                            BadgeView badgeView = new BadgeView(getContext());
                            badgeView.bindTarget(iv4)
                                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                    .setBadgeTextSize(8, true)
                                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, (equals) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                    .setBadgeText((equals) ? "√" : "×");
                        }
                        if (!equals) {
                            if (isCheck) {
                                isCorrect = false;
                            }
                        }
                        // Example: source sort "1" on a slot framed "A" appends "1":"A", to
                        // result.
                        result += "\"" + questionItemBean1.getSort() + "\":\"" + questionItemBean.getFrame() + "\",";
                    }

                } else if (v.getId() == R.id.iv5) {
                    // Same steps as the first slot, using the second target item list1.get(1).
                    if (isTwoOccupy) {
                        return true;
                    }
                    QuestionItemBean questionItemBean = list1.get(1);
                    QuestionItemBean questionItemBean1 = list.get(movePosition);
                    if (questionItemBean.getFrame().equals(questionItemBean1.getResult()) || isCheck) {
                        if (isCheck)
                            equals = questionItemBean.getFrame().equals(questionItemBean1.getResult());
                        if (movePosition == 0) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv5);
                            iv1.setVisibility(View.GONE);
                            nextCount++;
                            isTwoOccupy = true;
                        }
                        if (movePosition == 1) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv5);
                            iv2.setVisibility(View.GONE);
                            nextCount++;
                            isTwoOccupy = true;
                        }
                        if (movePosition == 2) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv5);
                            iv3.setVisibility(View.GONE);
                            nextCount++;
                            isTwoOccupy = true;


                        }
                        this.flag = false;
                        if (isCheck) {
                            BadgeView badgeView = new BadgeView(getContext());
                            badgeView.bindTarget(iv5)
                                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                    .setBadgeTextSize(8, true)
                                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, (equals) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                    .setBadgeText((equals) ? "√" : "×");
                        }
                        if (!equals) {
                            if (isCheck) {
                                isCorrect = false;
                            }
                        }
                        result += "\"" + questionItemBean1.getSort() + "\":\"" + questionItemBean.getFrame() + "\",";
                    }

                } else if (v.getId() == R.id.iv6) {
                    // Same steps again for the third target item list1.get(2).
                    if (isThreeOccupy) {
                        return true;
                    }
                    QuestionItemBean questionItemBean = list1.get(2);
                    QuestionItemBean questionItemBean1 = list.get(movePosition);
                    if (questionItemBean.getFrame().equals(questionItemBean1.getResult()) || isCheck) {
                        if (isCheck)
                            equals = questionItemBean.getFrame().equals(questionItemBean1.getResult());
                        if (movePosition == 0) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv6);
                            iv1.setVisibility(View.GONE);
                            nextCount++;
                            isThreeOccupy = true;
                        }
                        if (movePosition == 1) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv6);
                            iv2.setVisibility(View.GONE);
                            nextCount++;
                            isThreeOccupy = true;
                        }
                        if (movePosition == 2) {
                            Glide.with(mContext).load(UIUtils.getUrlPrefix(questionItemBean1.getImageUrl())).into(iv6);
                            iv3.setVisibility(View.GONE);
                            nextCount++;
                            isThreeOccupy = true;
                        }
                        this.flag = false;
                        if (isCheck) {
                            BadgeView badgeView = new BadgeView(getContext());
                            badgeView.bindTarget(iv6)
                                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                    .setBadgeTextSize(8, true)
                                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, (equals) ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                    .setBadgeText((equals) ? "√" : "×");
                        }
                        if (!equals) {
                            if (isCheck) {
                                isCorrect = false;
                            }
                        }
                        result += "\"" + questionItemBean1.getSort() + "\":\"" + questionItemBean.getFrame() + "\",";
                    }
                }
                // Submits automatically as soon as every source is placed.
                if (nextCount == list.size()) {
                    submit();
                }

                // Nothing was accepted, so dialog view 1 is shown.
                if (countBefore == nextCount) {
                    new PopupDialog(mContext).setView(1);
                }
                break;

            default:
                // Any other drag action is reported as not handled.
                return false;
        }

        return true;

    }

    private void submit() {
        // Set before the request so Next cannot resubmit until the reply arrives.
        isSubmiting = true;
        AnswerBean answerBean = new AnswerBean();
        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        AnswerBean.UserHomeworkBean userHomeworkBean = new AnswerBean.UserHomeworkBean();
        // A missing course id is sent as "-1" and a missing grade id as an empty string.
        userHomeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        userHomeworkBean.setGradeId((StringUtils.isEmpty(gradeId) ? "" : gradeId));
        userHomeworkBean.setHomeworkId(homeworkId);
        userHomeworkBean.setType(data.getType());
        userHomeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean userQuestionBean = new AnswerBean.UserQuestionBean();
        userQuestionBean.setQuestionId(data.getId());
        // Drops the trailing comma: "1":"A","2":"B", becomes "1":"A","2":"B".
        userQuestionBean.setResult(result.substring(0, result.length() - 1));
        answerBean.setUserHomework(userHomeworkBean);
        answerBean.setUserQuestion(userQuestionBean);
        mPresenter.addWork(new Gson().toJson(answerBean));
        // The dialog is shown at once, before the server replies, choosing its view from
        // isCorrect.
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);
        isNext = false;
    }

    @Override
    public void onError(String msg) {
        // Clears both flags so the next Next press submits again.
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(CommonBean message) {

    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        if (bean != null && bean.getCode() == 0) {
            // Captured now, so the delayed advance goes one past the page shown at reply time.
            position = parentActivity.getViewPager().getCurrentItem();
            // isSubmiting stays true through the 2000 ms delay, so Next presses only show a toast
            // until it runs.
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSubmiting = false;
                    isNext = true;
                    if (parentActivity.getIsFinally()) {
                        parentActivity.addWorkComplete();
                    } else {
                        // Without auto-skip the page stays; the next Next press sees isNext and
                        // advances.
                        if ("1".equals(isAutoSkip))
                            parentActivity.getViewPager().setCurrentItem(position + 1);
                    }
                }
            }, 2000);
        } else {
            // A non-zero code or null reply unlocks Next so the user can resubmit.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

    /**
     * True while a drag is pending; cleared by an accepted drop and set again by ACTION_MOVE.
     */
    boolean flag = true;

}
