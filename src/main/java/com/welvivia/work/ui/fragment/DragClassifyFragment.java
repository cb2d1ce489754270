/*
 * Runs one drag-and-drop sorting question inside the WorkActivity pager. Question items with an
 * empty frame become up to eight draggable images, and the first two items with a frame become the
 * left and right categories. onTouch starts a drag and hides the picked image. onDrag places the
 * image in the next free slot of the zone it lands on, and showImage records the answer and
 * submits through WorkPresenter once every image is placed. isSubmiting and isNext, shared by
 * requestWorkSubmit, onError and the next button, decide whether a tap resubmits or changes page;
 * a stored answer list makes initView show saved placements instead.
 */
package com.welvivia.work.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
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
import com.welvivia.work.R2;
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
 * @Desc 拖放 分类
 */
public class DragClassifyFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {

    /**
     * Image of the first category (list1 index 0); its title goes into tv1, and the zone
     * llBottomLeft stands for it.
     */
    @BindView(R2.id.iv_left)
    ImageView ivLeft;
    @BindView(R2.id.tv_1)
    TextView tv1;
    /**
     * Left answer slots, filled in order 1 to 8 by the running leftCount, so the n-th image placed
     * on the left lands in slot n.
     */
    @BindView(R2.id.iv_bottom_left_1)
    ImageView ivBottomLeft1;
    @BindView(R2.id.iv_bottom_left_2)
    ImageView ivBottomLeft2;
    @BindView(R2.id.iv_bottom_left_3)
    ImageView ivBottomLeft3;
    @BindView(R2.id.iv_bottom_left_4)
    ImageView ivBottomLeft4;
    @BindView(R2.id.iv_bottom_left_5)
    ImageView ivBottomLeft5;
    @BindView(R2.id.iv_bottom_left_6)
    ImageView ivBottomLeft6;
    @BindView(R2.id.iv_bottom_left_7)
    ImageView ivBottomLeft7;
    @BindView(R2.id.iv_bottom_left_8)
    ImageView ivBottomLeft8;
    /**
     * Image of the second category (list1 index 1), titled in tv2, with llBottomRight as its zone.
     */
    @BindView(R2.id.iv_right)
    ImageView ivRight;
    @BindView(R2.id.tv_2)
    TextView tv2;
    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.iv_bottom_right_1)
    ImageView ivBottomRight1;
    @BindView(R2.id.iv_bottom_right_2)
    ImageView ivBottomRight2;
    @BindView(R2.id.iv_bottom_right_3)
    ImageView ivBottomRight3;
    @BindView(R2.id.iv_bottom_right_4)
    ImageView ivBottomRight4;
    @BindView(R2.id.iv_bottom_right_5)
    ImageView ivBottomRight5;
    @BindView(R2.id.iv_bottom_right_6)
    ImageView ivBottomRight6;
    @BindView(R2.id.iv_bottom_right_7)
    ImageView ivBottomRight7;
    @BindView(R2.id.iv_bottom_right_8)
    ImageView ivBottomRight8;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    /**
     * The two drop targets; initListener registers this fragment as their drag listener, and
     * onDrag tells them apart by view id.
     */
    @BindView(R2.id.ll_bottom_left)
    LinearLayout llBottomLeft;
    @BindView(R2.id.ll_bottom_right)
    LinearLayout llBottomRight;
    /**
     * Second row of slots, holding slots 5 to 8 of each side; it is made visible only when a
     * side's count reaches 4.
     */
    @BindView(R2.id.ll_bottom_bottom_left)
    LinearLayout llBottomBottomLeft;
    @BindView(R2.id.ll_bottom_bottom_right)
    LinearLayout llBottomBottomRight;

    /**
     * Packs the question and the optional saved answers into the arguments; a null answer list
     * means the question is being answered fresh rather than reviewed.
     */
    public static DragClassifyFragment newInstance(QuestionListBean data, UserQuestionList mUserQuestionList) {
        DragClassifyFragment fragment = new DragClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    /**
     * Read from the arguments in onViewCreated; initView depends on data being set, so it must not
     * be called earlier.
     */
    QuestionListBean data;
    UserQuestionList mUserQuestionList;

    /**
     * Arguments are read before initView, which loads the images, and initListener runs last, so
     * touches and drags only start after the item lists are built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        initView();
        initListener();
    }

    /**
     * Refreshes the title and the buttons when the page is first shown: the next button reads
     * "Submit" on the final question and the back button is hidden on the first.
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
    }

    /**
     * Source images that can be dragged; the index of each one matches the index of the same item
     * in list.
     */
    @BindView(R2.id.iv1)
    ImageView iv1;
    @BindView(R2.id.iv2)
    ImageView iv2;
    @BindView(R2.id.iv3)
    ImageView iv3;
    @BindView(R2.id.iv4)
    ImageView iv4;
    @BindView(R2.id.iv5)
    ImageView iv5;
    @BindView(R2.id.iv6)
    ImageView iv6;
    @BindView(R2.id.iv7)
    ImageView iv7;
    @BindView(R2.id.iv8)
    ImageView iv8;

    /**
     * The order in which the views are added to imageViews fixes the index that movePosition and
     * list share, so iv1 must stay at 0 through iv8 at 7.
     */
    private void initListener() {
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv4.setOnTouchListener(this);
        iv5.setOnTouchListener(this);
        iv6.setOnTouchListener(this);
        iv7.setOnTouchListener(this);
        iv8.setOnTouchListener(this);
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        imageViews.add(iv5);
        imageViews.add(iv6);
        imageViews.add(iv7);
        imageViews.add(iv8);
        llBottomLeft.setOnDragListener(this);
        llBottomRight.setOnDragListener(this);
    }

    /**
     * Time of the last ACTION_DOWN; it lets a press be told apart from a drag.
     */
    long time = 0;

    /**
     * Always returns true so the image keeps receiving the whole gesture. A press longer than 200
     * ms with movement starts a system drag. A release plays the item's sound and shows the image
     * again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击的时候记录当前的时间
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否是拖动操作，只有拖动才执行拖动函数
                if (System.currentTimeMillis() - time > 200) {
                    // The drag carries plain text so that the zones' ACTION_DRAG_STARTED check for
                    // a plain-text MIME type accepts it. Setting clipData also marks that a drag
                    // began, which ACTION_CANCEL reads.
                    clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                    // startDragAndDrop needs API 24; older versions fall back to startDrag and
                    // pass no local state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);
                    } else {
                        v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
                    }
                }
                // Every move event records which image is being moved and hides it, including
                // moves before the 200 ms mark; the index later selects the item in onDrag.
                if (v.getId() == R.id.iv1) {
                    movePosition = 0;
                } else if (v.getId() == R.id.iv2) {
                    movePosition = 1;
                } else if (v.getId() == R.id.iv3) {
                    movePosition = 2;
                } else if (v.getId() == R.id.iv4) {
                    movePosition = 3;
                } else if (v.getId() == R.id.iv5) {
                    movePosition = 4;
                } else if (v.getId() == R.id.iv6) {
                    movePosition = 5;
                } else if (v.getId() == R.id.iv7) {
                    movePosition = 6;
                } else if (v.getId() == R.id.iv8) {
                    movePosition = 7;
                }
                imageViews.get(movePosition).setVisibility(View.GONE);
                // flag stays true until a drop is accepted; ACTION_DRAG_ENDED uses it to bring the
                // image back after an unaccepted drag.
                flag = true;
                break;
            case MotionEvent.ACTION_UP:
                // A release ends any drag still running, so a short tap does not leave a shadow
                // behind.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                //松开的时候播报当前图片的声音
                if (list == null || list.size() == 0) {
                    // With no items there is no sound to look up, and list.get would throw.
                    return true;
                }
                // The index of the touched image picks both the item whose voice URL is played and
                // the view made visible again; an id outside iv1 to iv8 falls back to index 0.
                int position = 0;
                if (v.getId() == R.id.iv1) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(0).getVoiceUrl()));
                    position = 0;
                } else if (v.getId() == R.id.iv2) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(1).getVoiceUrl()));
                    position = 1;
                } else if (v.getId() == R.id.iv3) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(2).getVoiceUrl()));
                    position = 2;
                } else if (v.getId() == R.id.iv4) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(3).getVoiceUrl()));
                    position = 3;
                } else if (v.getId() == R.id.iv5) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(4).getVoiceUrl()));
                    position = 4;
                } else if (v.getId() == R.id.iv6) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(5).getVoiceUrl()));
                    position = 5;
                } else if (v.getId() == R.id.iv7) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(6).getVoiceUrl()));
                    position = 6;
                } else if (v.getId() == R.id.iv8) {
                    parentActivity.play(UIUtils.getUrlPrefix(list.get(7).getVoiceUrl()));
                    position = 7;
                }
                imageViews.get(position).setVisibility(View.VISIBLE);
                break;
            // A cancelled gesture during which no drag started would otherwise leave the image
            // hidden by ACTION_MOVE.
            case MotionEvent.ACTION_CANCEL:
                // A touch taken over before any drag started leaves the source hidden, so show it again.
                if (clipData == null) {
                    v.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Indexed by movePosition; filled in initListener.
     */
    List<ImageView> imageViews = new ArrayList<>();

    /**
     * Taken from the host activity's intent; empty values are replaced by defaults in submit.
     */
    private String gradeId;
    private String courseId;

    /**
     * Host activity, used for the title, the page flags, audio playback, the pager and completing
     * the work.
     */
    WorkActivity parentActivity;

    /**
     * Reads the homework settings from the activity intent and splits the question items into
     * draggable images and categories. In review mode it then places each saved answer on its side
     * with a badge.
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        // In check mode every drop is accepted and marked right or wrong. Otherwise only a correct
        // drop is accepted.
        isCheck = !parentActivity.isNotNext();
        WorkBean dataHomework = getActivity().getIntent().getParcelableExtra("work");
        // The homework id and the auto-skip setting come from the first entry only; when there is
        // none, both stay null.
        if (dataHomework.getData().getDataInfo().size() > 0) {
            homeworkId = dataHomework.getData().getDataInfo().get(0).getId();
            isAutoSkip = dataHomework.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        // An item with an empty frame is something to sort, and goes into list. An item with a
        // frame is a category, and goes into list1 in the order given.
        List<QuestionItemBean> item = data.getQuestionItem();
        for (int i = 0; i < item.size(); i++) {
            QuestionItemBean dataBean = item.get(i);
            if (StringUtils.isEmpty(dataBean.getFrame())) {
                list.add(dataBean);
            } else {
                list1.add(dataBean);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // In review mode the source images are left without pictures, because every item is
            // shown in its result slot instead.
            if (mUserQuestionList != null) {
                continue;
            }
            QuestionItemBean dataBean = list.get(i);
            if (i == 0) {
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv1);
            } else if (i == 1) {
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv2);
            } else if (i == 2) {
                // From the third item onward the source image is made visible before loading. iv1
                // and iv2 are loaded without that call, and views for items beyond the list are
                // left as they are.
                iv3.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv3);
            } else if (i == 3) {
                iv4.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv4);
            } else if (i == 4) {
                iv5.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv5);
            } else if (i == 5) {
                iv6.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv6);
            } else if (i == 6) {
                iv7.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv7);
            } else if (i == 7) {
                iv8.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(iv8);
            }
        }
        // Maps each category frame to its side: true for the first category (left) and false for
        // the second (right). Review mode uses it to put a saved answer on the side of the frame
        // that was chosen.
        Map<String, Boolean> map = new HashMap<>();
        for (int i = 0; i < list1.size(); i++) {
            QuestionItemBean dataBean = list1.get(i);
            if (i == 0) {
                map.put(dataBean.getFrame(), true);
                tv1.setText(dataBean.getTitle());
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(ivLeft);
            } else if (i == 1) {
                map.put(dataBean.getFrame(), false);
                tv2.setText(dataBean.getTitle());
                Glide.with(mContext)
                        .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                        .into(ivRight);
            }
        }

        // 如果有已提交的作业
        if (mUserQuestionList != null) {
            //将结果格式化
            String result = mUserQuestionList.getResult();
            try {
                // {"1":"frame01","2":"frame02","3":"frame02","4":"frame02"}
                JSONObject jsonObj = new JSONObject(result);
                for (int i = 0; i < list.size(); i++) {
                    QuestionItemBean dataBean = list.get(i);
                    // The saved value under the item's sort key is the frame chosen for that item,
                    // for example "frame02" for key "2". optString gives an empty string when the
                    // key is absent.
                    String frame = jsonObj.optString(dataBean.getSort());
                    String result1 = jsonObj.optString(dataBean.getSort());
                    // A chosen frame that is in neither category gives null here, and unboxing it
                    // in the switch below throws, which the surrounding catch handles.
                    Boolean isLeft = map.get(frame);
                    // The saved answer counts as correct when the chosen frame equals the item's
                    // expected result.
                    boolean correct = result1.equals(dataBean.getResult());
                    ImageView imageView = null;
                    // The current count of the chosen side picks the slot. For example, with
                    // leftCount at 4, a left answer reveals the second row and goes into
                    // ivBottomLeft5.
                    switch (isLeft ? leftCount : rightCount) {
                        case 0:
                            if (isLeft) {
                                imageView = ivBottomLeft1;
                            } else {
                                imageView = ivBottomRight1;
                            }
                            break;
                        case 1:
                            if (isLeft) {
                                imageView = ivBottomLeft2;
                            } else {
                                imageView = ivBottomRight2;
                            }
                            break;
                        case 2:
                            if (isLeft) {
                                imageView = ivBottomLeft3;
                            } else {
                                imageView = ivBottomRight3;
                            }
                            break;
                        case 3:
                            if (isLeft) {
                                imageView = ivBottomLeft4;
                            } else {
                                imageView = ivBottomRight4;
                            }
                            break;
                        case 4:
                            if (isLeft) {
                                llBottomBottomLeft.setVisibility(View.VISIBLE);
                            } else {
                                llBottomBottomRight.setVisibility(View.VISIBLE);
                            }
                            if (isLeft) {
                                imageView = ivBottomLeft5;
                            } else {
                                imageView = ivBottomRight5;
                            }
                            break;
                        case 5:
                            if (isLeft) {
                                imageView = ivBottomLeft6;
                            } else {
                                imageView = ivBottomRight6;
                            }
                            break;
                        case 6:
                            if (isLeft) {
                                imageView = ivBottomLeft7;
                            } else {
                                imageView = ivBottomRight7;
                            }
                            break;
                        case 7:
                            if (isLeft) {
                                imageView = ivBottomLeft8;
                            } else {
                                imageView = ivBottomRight8;
                            }
                            break;
                    }
                    // The count rises only after the slot has been picked, so the first answer on
                    // each side uses slot 1.
                    if (isLeft) {
                        leftCount++;
                    } else {
                        rightCount++;
                    }
                    setVisibility(imageView);
                    Glide.with(mContext)
                            .load(UIUtils.getUrlPrefix(dataBean.getImageUrl()))
                            .into(imageView);
                    // The badge shows a green check mark for a correct answer and a red cross for
                    // a wrong one, at the slot's lower end corner.
                    new BadgeView(getContext()).bindTarget(imageView).setBadgeGravity(Gravity.END | Gravity.BOTTOM).setBadgeTextSize(8, true)
                            .setBadgeBackgroundColor(ContextCompat.getColor(mContext,
                                    correct ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                            .setBadgeText(correct ? "√" : "×");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Overwritten in initView from the host activity.
     */
    boolean isCheck = true;
    /**
     * Cleared by any wrong placement made in check mode; submit uses it to choose which result
     * dialog to show.
     */
    boolean isCorrect = true;
    /**
     * list holds the draggable items and list1 the categories; both are filled once, in initView.
     */
    List<QuestionItemBean> list = new ArrayList<>();
    List<QuestionItemBean> list1 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_classify;
    }

    /**
     * Non-null while a drag started by onTouch is running; ACTION_DRAG_ENDED resets it to null.
     */
    ClipData clipData;
    //定义左右拖放区域的数量
    int leftCount = 0;
    /**
     * Images placed on each side so far. They choose the next slot and, added together, show
     * whether a drop was accepted.
     */
    int rightCount = 0;
    /**
     * Index of the image being dragged; -1 until the first move.
     */
    int movePosition = -1;
    /**
     * True while a drag has not been accepted; set to false by an accepted drop.
     */
    boolean flag = true;

    /**
     * Handles drag events for both zones. A drop places the dragged item if the mode allows it,
     * and the return value tells the framework whether the event was used.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int eventAction = event.getAction();
        // The total count before the event; comparing it with the total after a drop shows whether
        // the drop placed anything.
        int before = leftCount + rightCount;
        //根据事件属性的类型进行分支操作
        switch (eventAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true only for plain-text drags makes this zone receive the later
                // events of drags started in onTouch.
                return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                //判断在结束拖动的时候，如果没有拖动完成，应该复原到未操作状态
                if (flag) {
                    flag = true;
                    if (movePosition != -1) {
                        imageViews.get(movePosition).setVisibility(View.VISIBLE);
                    }
                }
                clipData = null;
                return true;
            case DragEvent.ACTION_DROP:
                // The left zone maps to category 0 and the right zone to category 1; the dragged
                // item is list[movePosition].
                QuestionItemBean dataBean = list1.get(v.getId() == R.id.ll_bottom_left ? 0 : 1);
                QuestionItemBean dataBean1 = list.get(movePosition);
                // Example outside check mode: the category frame is "frame01" and the item result
                // is "frame02", so nothing is placed, the counts stay the same, and the check
                // below restores the image and opens dialog 1.
                if (dataBean.getFrame().equals(dataBean1.getResult()) || isCheck) {
                    boolean correct;
                    // Outside check mode only correct drops get here, yet correct is set to false;
                    // showImage then adds no badge and leaves isCorrect as it is.
                    if (isCheck) {
                        correct = dataBean.getFrame().equals(dataBean1.getResult());
                    } else {
                        correct = false;
                    }
                    // Hides the source image again before it is shown in its slot. showImage reads
                    // the zone's count as the slot index, so the count must rise only after the
                    // call.
                    if (v.getId() == R.id.ll_bottom_left) {
                        if (movePosition == 0) {
                            iv1.setVisibility(View.GONE);
                        }
                        if (movePosition == 1) {
                            iv2.setVisibility(View.GONE);
                        }
                        if (movePosition == 2) {
                            iv3.setVisibility(View.GONE);
                        }
                        if (movePosition == 3) {
                            iv4.setVisibility(View.GONE);
                        }
                        if (movePosition == 4) {
                            iv5.setVisibility(View.GONE);
                        }
                        if (movePosition == 5) {
                            iv6.setVisibility(View.GONE);
                        }
                        if (movePosition == 6) {
                            iv7.setVisibility(View.GONE);
                        }
                        if (movePosition == 7) {
                            iv8.setVisibility(View.GONE);
                        }
                        showImage(v, dataBean1.getImageUrl(), correct, dataBean1, dataBean);
                        leftCount++;
                    } else if (v.getId() == R.id.ll_bottom_right) {
                        if (movePosition == 0) {
                            iv1.setVisibility(View.GONE);
                        }
                        if (movePosition == 1) {
                            iv2.setVisibility(View.GONE);
                        }
                        if (movePosition == 2) {
                            iv3.setVisibility(View.GONE);
                        }
                        if (movePosition == 3) {
                            iv4.setVisibility(View.GONE);
                        }
                        if (movePosition == 4) {
                            iv5.setVisibility(View.GONE);
                        }
                        if (movePosition == 5) {
                            iv6.setVisibility(View.GONE);
                        }
                        if (movePosition == 6) {
                            iv7.setVisibility(View.GONE);
                        }
                        if (movePosition == 7) {
                            iv8.setVisibility(View.GONE);
                        }
                        showImage(v, dataBean1.getImageUrl(), correct, dataBean1, dataBean);
                        rightCount++;
                    }
                    // Marks the drag as accepted so that ACTION_DRAG_ENDED does not bring the
                    // source image back.
                    flag = false;
                }
                // 没有放入任何区域时复原图片并提示
                int after = leftCount + rightCount;
                // A drop that placed nothing shows the dragged image again at once and opens the
                // dialog.
                if (before == after) {
                    imageViews.get(movePosition).setVisibility(View.VISIBLE);
                    new PopupDialog(mContext).setView(1);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Puts the picture at result1 into the zone's next slot and badges it in check mode. It then
     * appends the item's sort key and the category frame to result, and submits once every item
     * has been placed. Here dataBean is the dragged item and dataBean1 is the category.
     */
    private void showImage(View v, String result1, boolean correct, QuestionItemBean dataBean, QuestionItemBean dataBean1) {
        ImageView imageView = null;
        int position;
        // The count is read before the caller raises it, so it is the zero-based index of the free
        // slot on that side.
        if (v.getId() == R.id.ll_bottom_left) {
            position = leftCount;
        } else {
            position = rightCount;
        }
        switch (position) {
            case 0:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft1;
                } else {
                    imageView = ivBottomRight1;
                }
                break;
            case 1:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft2;
                } else {
                    imageView = ivBottomRight2;
                }
                break;
            case 2:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft3;
                } else {
                    imageView = ivBottomRight3;
                }
                break;
            case 3:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft4;
                } else {
                    imageView = ivBottomRight4;
                }
                break;
            // The fifth placement on a side reveals the second row, which holds slots 5 to 8.
            case 4:
                if (v.getId() == R.id.ll_bottom_left) {
                    llBottomBottomLeft.setVisibility(View.VISIBLE);
                } else {
                    llBottomBottomRight.setVisibility(View.VISIBLE);
                }
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft5;
                } else {
                    imageView = ivBottomRight5;
                }
                break;
            case 5:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft6;
                } else {
                    imageView = ivBottomRight6;
                }
                break;
            case 6:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft7;
                } else {
                    imageView = ivBottomRight7;
                }
                break;
            case 7:
                if (v.getId() == R.id.ll_bottom_left) {
                    imageView = ivBottomLeft8;
                } else {
                    imageView = ivBottomRight8;
                }
                break;
        }
        setVisibility(imageView);
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(result1))
                .into(imageView);
        // Badges appear only in check mode; outside it only correct drops are placed, so no mark
        // is needed.
        if (isCheck) {
            new BadgeView(getContext()).bindTarget(imageView).setBadgeGravity(Gravity.END | Gravity.BOTTOM).setBadgeTextSize(8, true)
                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext,
                            correct ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                    .setBadgeText(correct ? "√" : "×");
        }
        if (!correct) {
            if (isCheck) {
                isCorrect = false;
            }
        }
        // Appends one entry with a trailing comma. For example, item sort "3" placed on frame
        // "frame02" adds "3":"frame02", and submit removes the last comma.
        if (v.getId() == R.id.ll_bottom_left) {
            result += "\"" + dataBean.getSort() + "\":\"" + dataBean1.getFrame() + "\",";
        } else {
            result += "\"" + dataBean.getSort() + "\":\"" + dataBean1.getFrame() + "\",";
        }
        // Counts placed items; when it equals the number of draggable items, the question is done.
        nextCount += 1;
        if (nextCount == list.size()) {//说明作题完成
            submit();
        }
    }

    /**
     * Sends the collected answer through the presenter as Gson JSON and shows the result dialog
     * right away, without waiting for the server. It is called once all items are placed, and
     * again from the next button until a reply confirms.
     */
    private void submit() {
        // Set before the request so the next button shows a toast instead of sending a second
        // request while this one is running.
        isSubmiting = true;
        AnswerBean mAnswerBean = new AnswerBean();
        mAnswerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        AnswerBean.UserHomeworkBean mUserHomeworkBean = new AnswerBean.UserHomeworkBean();
        // Missing course ids are sent as "-1" and missing grade ids as an empty string.
        mUserHomeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        mUserHomeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        mUserHomeworkBean.setHomeworkId(homeworkId);
        mUserHomeworkBean.setType(data.getType());
        mUserHomeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean mUserQuestionBean = new AnswerBean.UserQuestionBean();
        mUserQuestionBean.setQuestionId(data.getId());
        // Drops the trailing comma of the last entry; result must not be empty here, or substring
        // is given a negative end.
        mUserQuestionBean.setResult(result.substring(0, result.length() - 1));
        mAnswerBean.setUserHomework(mUserHomeworkBean);
        mAnswerBean.setUserQuestion(mUserQuestionBean);
        mPresenter.addWork(new Gson().toJson(mAnswerBean));

        // Dialog 0 when every placement was correct, 33 otherwise.
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);
        // Paging stays blocked until requestWorkSubmit confirms success.
        isNext = false;
    }

    /**
     * Makes the chosen answer slot visible.
     */
    private void setVisibility(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Number of items placed so far; compared with list.size() in showImage and in click.
     */
    int nextCount = 0;

    /**
     * The back button moves the pager one page back. The next button changes page in review mode,
     * after a confirmed submission, or resubmits; otherwise it opens dialog 2.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void click(View view) {
        // The tap is handled only when UIUtils.isFastClick returns true.
        if (UIUtils.isFastClick()) {
            if (view.getId() == R.id.tv_last) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
            } else if (view.getId() == R.id.tv_next) {
                if (!isSubmiting) {
                    // In review mode nothing is submitted, and the button only moves the pager
                    // forward.
                    if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                        parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                        return;
                    }
                    // If not every item is placed, a dialog is shown. If all are placed but the
                    // server has not confirmed, the answer is submitted again.
                    if (nextCount == list.size()) {
                        // isNext is true only after a successful reply, so the pager moves forward
                        // only once the answer has been saved.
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
                        new PopupDialog(mContext).setView(2);
                    }
                } else {
                    // A submission is still running, so the tap only shows a toast.
                    ToastUtils.showShort("作业提交中....");
                }
            }
        }
    }

    /**
     * Comma-separated "sort":"frame" entries, appended in showImage and sent by submit.
     */
    String result = "";

    /**
     * A failed request clears both flags, so the next tap on the next button submits again.
     */
    @Override
    public void onError(String info) {
        isNext = false;
        isSubmiting = false;
    }

    /**
     * Set to true by a successful reply; it lets the next button go forward instead of
     * resubmitting.
     */
    boolean isNext = false;

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    /**
     * Taken from the host activity's intent in initView and sent with the answer in submit.
     */
    private String studentId, homeworkId;

    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

    /**
     * Code 0 counts as success. Two seconds later the flags are updated, and the work is completed
     * on the final page, or the pager moves forward when auto-skip is "1". Any other reply ends
     * the submission and shows a toast.
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        if (bean != null && bean.getCode() == 0) {
            // The page index is recorded when the reply arrives, so the delayed move is relative
            // to that page even if the user has moved since.
            position = parentActivity.getViewPager().getCurrentItem();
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
            // Clearing the flag lets the next button try submitting again.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    /**
     * Read from the first homework entry; the pager moves on by itself only when this is "1".
     */
    private String isAutoSkip;
    /**
     * The page index recorded in requestWorkSubmit for the delayed move.
     */
    private int position;
    /**
     * True from submit until the server replies; while it is set, taps on the next button only
     * show a toast.
     */
    boolean isSubmiting = false;

    @Override
    public void requestSuccess(WorkBean bean) {

    }
}
