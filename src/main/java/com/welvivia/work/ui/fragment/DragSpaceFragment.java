/*
 * Runs one drag-and-drop fill-in question inside the homework pager: up to six answer tiles (tv1
 * to tv6) are dragged onto answer slots (tvBottom1 to tvBottom6), one slot per character of the
 * first item's result string. onTouch starts a drag and records which tile moved in movePosition.
 * onDrag on a slot checks that tile against listYes, fills the slot, counts it in nextCount and
 * builds the answer text. When nextCount reaches the slot count, submit sends the answer through
 * the presenter, and requestWorkSubmit or onError later set isNext and isSubmiting, which the Next
 * button reads. Given a stored UserQuestionList, the question shows the saved answer without touch
 * or drag listeners.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the touch listener for the tiles, the drag listener for the slots, and the WorkView that
 * receives the presenter's submit results.
 */
public class DragSpaceFragment extends MVPBaseFragment<WorkView, WorkPresenter>
        implements View.OnTouchListener, View.OnDragListener, WorkView {

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Source tiles; for a fresh question the n-th item is shown on the n-th of these, so a tile's
     * position is also its index into items and textViews.
     */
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

    /**
     * Answer slots; slot n takes the n-th character of the expected result, and a slot loses its
     * drag listener once filled.
     */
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

    @BindView(R2.id.tv_last)
    TextView tvLast;

    @BindView(R2.id.tv_next)
    TextView tvNext;


    /**
     * Question being shown, read from the arguments in onViewCreated.
     */
    QuestionListBean data;

    /**
     * Saved answer for this question; when present, no touch or drag listeners are attached and
     * the slots are filled from it.
     */
    UserQuestionList mUserQuestionList;

    private boolean isReset;
    private boolean isHistory;

    private String homeworkId;
    private String courseId;
    private String gradeId;

    private String studentId;

    /**
     * Read from the first work entry; only the value "1" makes a confirmed submit move to the next
     * page.
     */
    private String isAutoSkip;

    /**
     * Expected character per slot, in slot order; its size is the count that nextCount must reach.
     */
    List<String> listYes = new ArrayList<>();
    List<QuestionItemBean> listNo = new ArrayList<>();

    /**
     * isCheck is the negation of parentActivity.isNotNext(); when true, any tile is accepted on
     * any slot and marked with a badge. isCorrect turns false on the first wrong drop in that mode
     * and picks the result popup.
     */
    boolean isCheck = false;
    boolean isCorrect = true;

    int showCount = 0;

    /**
     * Packs the question, the saved answer (null for a fresh question) and the two flags under the
     * keys that onViewCreated reads back.
     */
    static public DragSpaceFragment newInstance(QuestionListBean item, UserQuestionList userQuestionList,
                                          boolean isReset, boolean isHistory) {
        DragSpaceFragment fragment = new DragSpaceFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", item);
        args.putBoolean("isReset", isReset);
        args.putBoolean("isHistory", isHistory);
        args.putParcelable("userquestionlist", userQuestionList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True once the server has confirmed this answer, or at once for a saved answer; Next advances
     * only when it is true.
     */
    boolean isNext = false;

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
        return R.layout.fragment_drag_space;
    }

    WorkActivity parentActivity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        initView();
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

    List<QuestionItemBean> items;

    /**
     * Fills the tiles and slots from data and, for a saved answer, rebuilds the filled slots from
     * its JSON.
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        isCheck = !parentActivity.isNotNext();

        // The work bean comes from the hosting activity's intent; if its info list is empty,
        // homeworkId and isAutoSkip stay null.
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }

        tvTitle.setText(data.getContent());

        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");

        items = data.getQuestionItem();
        // Each item goes on the tile of the same index and into textViews in that order, which
        // keeps textViews.get(i) paired with items.get(i) for onTouch and onDrag; the layout has
        // six tiles, so at most six items can be placed.
        for (int i = 0; i < items.size(); i++) {
            QuestionItemBean questionItemBean = items.get(i);
            if (mUserQuestionList == null) {
                TextView viewById = null;
                switch (i) {
                    case 0:
                        viewById = tv1;
                        break;
                    case 1:
                        viewById = tv2;
                        break;
                    case 2:
                        viewById = tv3;
                        break;
                    case 3:
                        viewById = tv4;
                        break;
                    case 4:
                        viewById = tv5;
                        break;
                    case 5:
                        viewById = tv6;
                        break;
                }
                textViews.add(viewById);
                viewById.setVisibility(View.VISIBLE);
                viewById.setOnTouchListener(this);
                viewById.setText(questionItemBean.getTitle());
            }
        }
        // The whole expected answer sits on the first item's result, one character per slot.
        // Example: result "BAC" gives listYes [B, A, C] and shows slots 1 to 3; a tile titled A is
        // then accepted only on slot 2 unless isCheck is set.
        char[] resultCharArray = items.get(0).getResult().toCharArray();
        for (int j = 0; j < resultCharArray.length; j++) {
            listYes.add(String.valueOf(resultCharArray[j]));
            if (j == 0) {
                tvBottom1.setVisibility(View.VISIBLE);
            } else if (j == 1) {
                tvBottom2.setVisibility(View.VISIBLE);
            } else if (j == 2) {
                tvBottom3.setVisibility(View.VISIBLE);
            } else if (j == 3) {
                tvBottom4.setVisibility(View.VISIBLE);
            } else if (j == 4) {
                tvBottom5.setVisibility(View.VISIBLE);
            } else if (j == 5) {
                tvBottom6.setVisibility(View.VISIBLE);
            }
        }

        //历史数据
        if (mUserQuestionList != null) {
            // A saved answer counts as complete: nextCount equals the slot count and isNext is
            // true, so Next advances without submitting.
            nextCount = listYes.size();
            isNext = true;
            String result = mUserQuestionList.getResult();
            try {
                JSONObject mJSONObject = new JSONObject(result);
                int flag = 0;
                // Tiles not used in the saved answer are shown packed from tv1 onward, since flag
                // counts only items whose sort key has no value in the saved JSON; if item 0 was
                // used and item 1 was not, item 1 appears on tv1.
                for (int i = 0; i < items.size(); i++) {
                    QuestionItemBean questionItemBean = items.get(i);
                    if (StringUtils.isEmpty(mJSONObject.optString(questionItemBean.getSort()))) {
                        TextView viewById = null;
                        Log.i("aaaaaaa", "count=" + flag);
                        if (flag == 0) {
                            viewById = tv1;
                        } else if (flag == 1) {
                            viewById = tv2;
                        } else if (flag == 2) {
                            viewById = tv3;
                        } else if (flag == 3) {
                            viewById = tv4;
                        } else if (flag == 4) {
                            viewById = tv5;
                        } else if (flag == 5) {
                            viewById = tv6;
                        }
                        viewById.setVisibility(View.VISIBLE);
                        viewById.setText(questionItemBean.getTitle());
                        flag++;
                    }
                }
                // The saved JSON is read again with Gson to walk its entries in their stored
                // order; the n-th entry fills slot n and is compared with listYes at n.
                JsonParser parser = new JsonParser();                //创建JSON解析器
                //创建JsonObject对象
                JsonObject jsonObject = (JsonObject) parser.parse(result);
                Iterator iterator = jsonObject.entrySet().iterator();
                int count = 0;
                //遍历jsonObject数据，填入底部答案
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // The value is a JsonElement whose string form keeps its JSON quotes, so the
                    // quotes are stripped before the value is shown and compared.
                    String value = "" + entry.getValue();
                    value = value.replace("\"", "");
                    TextView viewById = null;
                    if (count == 0) {
                        viewById = tvBottom1;
                    } else if (count == 1) {
                        viewById = tvBottom2;
                    } else if (count == 2) {
                        viewById = tvBottom3;
                    } else if (count == 3) {
                        viewById = tvBottom4;
                    } else if (count == 4) {
                        viewById = tvBottom5;
                    } else if (count == 5) {
                        viewById = tvBottom6;
                    }
                    boolean flag2 = false;
                    if (listYes.get(count).equals(value)) {
                        flag2 = true;
                    }
                    count++;
                    viewById.setText(value);
                    viewById.setVisibility(View.VISIBLE);
                    // In check mode each saved slot gets a green √ or red × badge, the same
                    // marking a live drop gets in onDrag.
                    if (isCheck) {
                        BadgeView badgeView = new BadgeView(getContext());
                        badgeView.bindTarget(viewById)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext,
                                        flag2 ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(flag2 ? "√" : "×");
                    }
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Tiles in item order, filled only for a fresh question; indexed by movePosition.
     */
    List<TextView> textViews = new ArrayList<>();

    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_play})
    public void click(View view){
        if (view.getId() == R.id.iv_play) {
            parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
        } else if (view.getId() == R.id.tv_last) {
            if (parentActivity.getViewPager() != null) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
            }
        } else if (view.getId() == R.id.tv_next) {

            // Next does nothing but show a toast while a submit is in flight, so the same answer
            // is not sent twice.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // A saved answer shown with isReset set just moves to the next page, without
            // submitting or finishing the work.
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            // Once every slot is filled, Next finishes or advances only after the server has
            // confirmed (isNext); otherwise it sends the answer again. An unfinished question
            // shows popup 2 instead.
            if (nextCount == listYes.size()) {
                if (!isNext) {
                    submit();
                    return;
                }
                if (parentActivity.getIsFinally() && !isHistory) {
                    parentActivity.addWorkComplete();
                } else {
                    parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                }
            } else {
                PopupDialog popupDialog = new PopupDialog(mContext);
                popupDialog.setView(2);
            }

        }
    }


    /**
     * Index of the tile being dragged, set on ACTION_MOVE in onTouch and read by onDrag; -1 until
     * the first move.
     */
    int movePosition = -1;

    /**
     * Time of the last ACTION_DOWN, used for the 200 ms hold before a drag starts.
     */
    long time = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("cccqqq", "onTouch");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("cccqqq", "ACTION_DOWN");
                time = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("cccqqq", "ACTION_MOVE");
                // A move within 200 ms of touch-down starts no drag, yet the tile is still hidden
                // below and ACTION_UP shows it again. After 200 ms each move calls
                // startDragAndDrop, or startDrag before Android N, with a plain-text clip, the
                // MIME type onDrag accepts.
                if (nextCount < listYes.size()) {
                    if (System.currentTimeMillis() - time > 200) {
                        clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);
                        } else {
                            v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
                        }
                    }
                    // The tile's index comes from its view id, matching the order used to fill
                    // textViews.
                    if (v.getId() == R.id.tv1) {
                        movePosition = 0;
                    } else if (v.getId() == R.id.tv2) {
                        movePosition = 1;
                    } else if (v.getId() == R.id.tv3) {
                        movePosition = 2;
                    } else if (v.getId() == R.id.tv4) {
                        movePosition = 3;
                    } else if (v.getId() == R.id.tv5) {
                        movePosition = 4;
                    } else if (v.getId() == R.id.tv6) {
                        movePosition = 5;
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    Log.i("cccqqq", "GONE111");
                    // flag marks a tile as lifted and not yet placed; an accepted drop clears it,
                    // otherwise the tile is shown again when the drag ends.
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the drag is cancelled on Android N and later, and the tile is shown
                // again unless the question is complete.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                int index = 0;
                if (nextCount < listYes.size()) {
                    if (v.getId() == R.id.tv1) {
                        index = 0;
                    } else if (v.getId() == R.id.tv2) {
                        index = 1;
                    } else if (v.getId() == R.id.tv3) {
                        index = 2;
                    } else if (v.getId() == R.id.tv4) {
                        index = 3;
                    } else if (v.getId() == R.id.tv5) {
                        index = 4;
                    } else if (v.getId() == R.id.tv6) {
                        index = 5;
                    }
                    textViews.get(index).setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Set by submit and cleared by the presenter callbacks; guards Next.
     */
    boolean isSubmiting = false;


    /**
     * Number of slots filled; the question is complete when it equals listYes.size().
     */
    int nextCount = 0;

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.i("cccqqq", "onDrag");
        // 记录本次事件开始时已完成的数量
        int countTemp = nextCount;
        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("cccqqq", "ACTION_DRAG_STARTED");

                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // 表示我们已经接受接下来的事件
                    return true;
                }
                // 返回false表示我们不关心后面的传递的事件
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;

            //拖动位置变化
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");

                // The dragged item is looked up by movePosition, the index onTouch recorded for
                // the lifted tile.
                QuestionItemBean questionItemBean = items.get(movePosition);
                int index = 0;
                TextView viewById = null;
                if (v.getId() == R.id.tv_bottom1) {
                    index = 0;
                    viewById = tvBottom1;
                } else if (v.getId() == R.id.tv_bottom2) {
                    index = 1;
                    viewById = tvBottom2;
                } else if (v.getId() == R.id.tv_bottom3) {
                    index = 2;
                    viewById = tvBottom3;
                } else if (v.getId() == R.id.tv_bottom4) {
                    index = 3;
                    viewById = tvBottom4;
                } else if (v.getId() == R.id.tv_bottom5) {
                    index = 4;
                    viewById = tvBottom5;
                } else if (v.getId() == R.id.tv_bottom6) {
                    index = 5;
                    viewById = tvBottom6;
                }
                // A drop is accepted when the tile's title equals the slot's expected character,
                // or for any tile in check mode; a rejected drop leaves the slot empty and the
                // tile is restored at ACTION_DRAG_ENDED.
                String yesValue = listYes.get(index);
                if (yesValue.equals(questionItemBean.getTitle()) || isCheck) {
                    boolean flag2 = false;
                    if (isCheck) {
                        if (yesValue.equals(questionItemBean.getTitle())) {
                            flag2 = true;
                        }
                    }
                    // Filling the slot also removes its drag listener, so each slot adds to
                    // nextCount at most once.
                    textViews.get(movePosition).setVisibility(View.GONE);
                    viewById.setText(questionItemBean.getTitle());
                    viewById.setOnDragListener(null);
                    nextCount++;
                    flag = false;
                    if (isCheck) {
                        BadgeView badgeView = new BadgeView(getContext());
                        badgeView.bindTarget(viewById)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext,
                                        flag2 ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(flag2 ? "√" : "×");
                    }
                    // Only a wrong drop in check mode clears isCorrect; outside check mode a wrong
                    // tile is not accepted, so isCorrect stays true.
                    if (!flag2) {
                        if (isCheck) {
                            isCorrect = false;
                        }
                    }

                    // Each slot keeps its own "sort":"title", fragment, so the submitted answer is
                    // ordered by slot, while result collects the same fragments in drop order.
                    // Example: an item with sort 3 titled A dropped on slot 1 sets str1 to
                    // "3":"A",.
                    if (v.getId() == R.id.tv_bottom1) {
                        str1 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom2) {
                        str2 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom3) {
                        str3 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom4) {
                        str4 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom5) {
                        str5 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom6) {
                        str6 = "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                    }
                    result += "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getTitle() + "\",";
                }
                // Filling the last slot submits at once.
                if (nextCount == listYes.size()) {
                    submit();
                }
                // No change in nextCount during this drop means it was rejected, so popup 1 is
                // shown.
                if (countTemp == nextCount) {
                    PopupDialog popupDialog = new PopupDialog(mContext);
                    popupDialog.setView(1);
                }
                return true;
            // Each slot whose listener accepted the drag gets this event, so the tile may be shown
            // more than once with the same result. countTemp is read at the start of this same
            // event, so the check comes down to flag: a tile lifted but never placed is shown
            // again.
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i("cccqqq", "ACTION_DRAG_ENDED flag=" + flag + " ,countTemp=" + countTemp + ", nextCount=" + nextCount + ",movePosition=" + movePosition);
                if (flag == true && countTemp == nextCount) {
                    flag = true;
                    if (movePosition != -1) {
                        textViews.get(movePosition).setVisibility(View.VISIBLE);
                        Log.i("cccqqq", "VISIBLE");
                    }
                }
                clipData = null;
                return (true);
            default:
                break;
        }
        return false;
    }

    /**
     * True from a tile's lift until an accepted drop; starts true.
     */
    boolean flag = true;

    /**
     * Answer fragments in drop order; its length sets the cut point in submit.
     */
    private String result = "";

    /**
     * Answer fragment per slot, each ending in a comma, empty until that slot is filled.
     */
    String str1 = "", str2 = "", str3 = "", str4 = "", str5 = "", str6 = "";

    /**
     * Builds and sends the answer, then shows the result popup. It runs when the last slot is
     * filled, and again from Next if the server did not confirm. isNext stays false until the
     * server confirms, so Next does not advance in the meantime.
     */
    private void submit() {
        // Set first so Next is blocked until requestWorkSubmit or onError clears it.
        isSubmiting = true;
        AnswerBean answerBean = new AnswerBean();
        // A missing grade id goes out as an empty string and a missing course id as -1.
        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);

        AnswerBean.UserHomeworkBean userHomeworkBean = new AnswerBean.UserHomeworkBean();
        userHomeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        userHomeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        userHomeworkBean.setHomeworkId(homeworkId);
        userHomeworkBean.setType(data.getType());
        userHomeworkBean.setStudentId(studentId);

        AnswerBean.UserQuestionBean userQuestionBean = new AnswerBean.UserQuestionBean();
        userQuestionBean.setQuestionId(data.getId());
        // The slot fragments joined in slot order have the same total length as result, because
        // each accepted drop adds the same fragment to both; cutting at result.length() - 1 drops
        // the final comma. Example: "1":"B", and "2":"A", become "1":"B","2":"A".
        userQuestionBean.setResult((str1 + str2 + str3 + str4 + str5 + str6).substring(0, result.length() - 1));
        answerBean.setUserHomework(userHomeworkBean);
        answerBean.setUserQuestion(userQuestionBean);
        // Gson serialises the whole bean; the reply arrives in requestWorkSubmit or onError.
        mPresenter.addWork(new Gson().toJson(answerBean));

        PopupDialog popupDialog = new PopupDialog(mContext);
        // Popup 0 shows when every checked drop was right and 33 otherwise; it appears before the
        // server replies.
        popupDialog.setView(isCorrect ? 0 : 33);
        isNext = false;
    }

    ClipData clipData;

    /**
     * A failed request lets Next submit again: isNext false makes Next call submit, and
     * isSubmiting false lets the tap through.
     */
    @Override
    public void onError(String msg) {
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void requestSuccess(CommonBean dailyBean) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean workBean) {
        if (workBean != null && workBean.getCode() == 0) {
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
            // Any other reply clears isSubmiting but leaves isNext false, so Next submits again,
            // and shows a failure toast.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void requestWorkComplete(CommonBean dailyBean) {

    }

    /**
     * Page index taken when the submit succeeded, used by the delayed page move.
     */
    private int position;

}
