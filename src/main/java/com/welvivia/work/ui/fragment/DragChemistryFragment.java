/*
 * Shows one drag-and-drop question: each question item becomes a source label in the top row, and
 * the first item's result string sets one answer slot per character in the bottom row. A touch
 * that moves after being held more than 200 ms starts a platform drag. onDrag on a slot checks the
 * dropped item against that slot's expected character, records a "sort":"title" pair and counts
 * filled slots in nextCount. Filling the last slot calls submit(), and requestWorkSubmit or
 * onError later release the isSubmiting and isNext flags that click() reads. When a saved answer
 * is passed in, the saved answer is drawn into the slots and the slots get no drag listeners, so
 * nothing can be dropped on them.
 */
package com.welvivia.work.ui.fragment;

import android.annotation.SuppressLint;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as its own touch listener for the source labels, drag listener for the slots, and
 * WorkView for the presenter's callbacks. movePosition, nextCount and flag carry state from
 * onTouch into onDrag.
 */
public class DragChemistryFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements View.OnTouchListener, View.OnDragListener, WorkView {


    /**
     * tv1 to tv6 are the draggable source labels; item i of the question fills tv(i+1).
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
     * tvBottom1 to tvBottom6 are the answer slots; slot k is compared with listYes.get(k).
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
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * One "sort":"title", pair per slot, written when a drop on that slot is accepted. submit
     * joins them in slot order, so the answer order follows slot position and not drop order.
     */
    String str1 = "";
    String str2 = "";
    String str3 = "";
    String str4 = "";
    String str5 = "";
    String str6 = "";

    /**
     * Read from the arguments in onViewCreated before initView runs, since initView needs it.
     */
    QuestionListBean data;
    /**
     * A non-null value switches the fragment to showing a saved answer instead of taking a new
     * one.
     */
    UserQuestionList mUserQuestionList;
    WorkActivity parentActivity;
    List<QuestionItemBean> items;

    /**
     * Filled only when there is no saved answer, in item order, so index movePosition here is the
     * same item as items.get(movePosition).
     */
    List<TextView> textViews = new ArrayList<>();

    ClipData clipData;

    /**
     * Index of the source label being dragged. onTouch sets it on ACTION_MOVE and onDrag reads it.
     * It stays -1 until the first move.
     */
    int movePosition = -1;

    /**
     * Time of the last ACTION_DOWN, used to require a 200 ms hold before a drag starts.
     */
    long time = 0;

    /**
     * Count of accepted drops. It equals listYes.size() once every slot is filled, which stops new
     * drags and lets next go forward. For a saved answer it is set to that size at once.
     */
    int nextCount = 0;

    private boolean isReset, isHistory;

    /**
     * Pager index taken when a submit succeeds, so the delayed step advances from that page.
     */
    private int position;

    /**
     * Gets the same pair as the strN field of the slot on every accepted drop. Its length
     * therefore equals the length of str1 to str6 joined, and submit uses that length to drop the
     * final comma.
     */
    private String result = "";

    private String homeworkId;

    private String gradeId, courseId, studentId, isAutoSkip;

    /**
     * True when parentActivity.isNotNext() is false. In that mode any drop is accepted and marked
     * with a badge; otherwise only the correct item is accepted.
     */
    boolean isCheck = false;
    /**
     * Cleared by any wrong drop in check mode; submit then shows dialog 33 instead of 0.
     */
    boolean isCorrect = true;

    /**
     * Expected character per slot, taken from the first item's result. For example "ABC" gives
     * ["A","B","C"] and shows three slots.
     */
    List<String> listYes = new ArrayList<>();

    /**
     * Puts every parameter in the argument Bundle under the keys that onViewCreated reads back, so
     * the values survive the fragment being recreated.
     */
    public static DragChemistryFragment newInstance(QuestionListBean data, UserQuestionList mUserQuestionList, boolean isReset, boolean isHistory) {
        DragChemistryFragment fragment = new DragChemistryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putBoolean("isReset", isReset);
        bundle.putBoolean("isHistory", isHistory);
        bundle.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On first display it sets the title, labels next as "Submit" on the final question and hides
     * the previous button on the first one. It then plays the question's audio.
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


    /**
     * Reads the arguments first because initView uses data and mUserQuestionList.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        isReset = getArguments().getBoolean("isReset");
        isHistory = getArguments().getBoolean("isHistory");
        initView();
        // Slots get drag listeners only with no saved answer, so a shown answer can't be changed
        // by dropping.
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
     * Wires up the views. It is also where a saved answer is drawn into the slots.
     */
    private void initView() {
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(data.getTitle());
        isCheck = !parentActivity.isNotNext();
        // homeworkId and isAutoSkip come from the first dataInfo entry of the "work" intent extra.
        // With an empty list both stay null.
        WorkBean mWorkBean = getActivity().getIntent().getParcelableExtra("work");
        if (mWorkBean.getData().getDataInfo().size() > 0) {
            homeworkId = mWorkBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = mWorkBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        tvTitle.setText(data.getContent());
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");

        // Only up to six items have a label, since the switch maps indexes 0 to 5. With a saved
        // answer this loop shows nothing, and the labels are filled below instead.
        items = data.getQuestionItem();
        for (int i = 0; i < items.size(); i++) {
            QuestionItemBean questionItemBean = items.get(i);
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
                // This fragment handles touches on the label, which is how a drag begins.
                textView.setOnTouchListener(this);
                textView.setText(questionItemBean.getTitle());
            }
        }

        // Each character of the first item's result is one expected answer. Characters past the
        // sixth are still added to listYes but get no visible slot.
        char[] chars = items.get(0).getResult().toCharArray();
        for (int j = 0; j < chars.length; j++) {
            listYes.add(String.valueOf(chars[j]));
            if (j == 0){
                tvBottom1.setVisibility(View.VISIBLE);
            } else if (j == 1){
                tvBottom2.setVisibility(View.VISIBLE);
            } else if (j == 2){
                tvBottom3.setVisibility(View.VISIBLE);
            } else if (j == 3){
                tvBottom4.setVisibility(View.VISIBLE);
            } else if (j == 4){
                tvBottom5.setVisibility(View.VISIBLE);
            } else if (j == 5){
                tvBottom6.setVisibility(View.VISIBLE);
            }
        }

        // With a saved answer, a full nextCount blocks drags, and isNext set to true keeps the
        // next button from sending the answer again.
        if (mUserQuestionList != null) {
            nextCount = listYes.size();
            isNext = true;
            // This local shadows the result field; it holds the saved JSON text.
            String result = mUserQuestionList.getResult();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int count = 0;
                // Items whose sort key is missing or empty in the saved JSON were never placed.
                // They are packed into the top row in item order through count, so a gap in the
                // items leaves no gap in the labels.
                for (int i = 0; i < items.size(); i++) {
                    QuestionItemBean questionItemBean = items.get(i);
                    if (StringUtils.isEmpty(jsonObject.optString(questionItemBean.getSort()))) {
                        Log.i("aaaaaaa", "count=" + count);
                        TextView textView = null;
                        if (count == 0) {
                            textView = tv1;
                        } else if (count == 1) {
                            textView = tv2;
                        } else if (count == 2) {
                            textView = tv3;
                        } else if (count == 3) {
                            textView = tv4;
                        } else if (count == 4) {
                            textView = tv5;
                        } else if (count == 5) {
                            textView = tv6;
                        }
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(questionItemBean.getTitle());
                        count++;
                    }
                }

                // Saved entries fill the slots in the order the JSON object iterates them. Each
                // value's JSON text has its quotes removed, so "A" in quotes becomes A, and it is
                // then compared with listYes at the same index.
                int count1 = 0;
                JsonParser jsonParser = new JsonParser();
                //使用JsonParser 来解析对象
                JsonObject object = (JsonObject) jsonParser.parse(result);
                Set<Map.Entry<String, JsonElement>> entrySet = object.entrySet();//使用entrySet()方法
                Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String value = entry.getValue() + "";
                    String replace = value.replace("\"", "");
                    TextView textView = null;
                    if (count1 == 0) {
                        textView = tvBottom1;
                    } else if (count1 == 1) {
                        textView = tvBottom2;
                    } else if (count1 == 2) {
                        textView = tvBottom3;
                    } else if (count1 == 3) {
                        textView = tvBottom4;
                    } else if (count1 == 4) {
                        textView = tvBottom5;
                    } else if (count1 == 5) {
                        textView = tvBottom6;
                    }
                    boolean check = listYes.get(count1).equals(replace);
                    count1++;
                    textView.setText(replace);
                    textView.setVisibility(View.VISIBLE);
                    // The badge shows a green tick when the saved value matches the expected
                    // character and a red cross when it doesn't.
                    if (isCheck) {
                        new BadgeView(getContext())
                                .bindTarget(textView)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, check
                                        ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(check ? "√" : "×");
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_chemistry;
    }

    /**
     * Handles the audio, previous and next buttons. Next may submit, finish the work, move forward
     * or warn, depending on state.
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
            // While a submit request is in flight, further presses only show a toast.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // When a saved answer is shown and isReset is set, next only moves to the following
            // page.
            if (ObjectUtils.isNotEmpty(mUserQuestionList) && isReset) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                return;
            }
            if (nextCount == listYes.size()) {
                // isNext is false from submit until the server confirms. While the request is
                // pending isSubmiting blocks the press; after a failed request a press sends again.
                if (!isNext) {
                    submit();
                    return;
                }
                // After a confirmed submit, the final question (unless isHistory is set) finishes
                // the work; any other question moves forward.
                if (parentActivity.getIsFinally() && !isHistory) {
                    parentActivity.addWorkComplete();
                    return;
                } else {
                    parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                }
            } else {
                // Dialog 2 appears while some slots are still empty.
                new PopupDialog(mContext).setView(2);
            }
        }
    }

    /**
     * On ACTION_DOWN it records the time. On ACTION_MOVE it hides the touched label and, after 200
     * ms, starts a drag that carries a plain-text clip. On ACTION_UP it shows the label again. It
     * does nothing to labels once every slot is filled.
     */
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
                if (nextCount < listYes.size()) {
                    // Moves within 200 ms of ACTION_DOWN start no drag, but the code below still
                    // hides the label, and ACTION_UP then shows it again. For example, a move at
                    // 150 ms hides tv2 without starting a drag.
                    if ((System.currentTimeMillis() - time) > 200) {
                        clipData = new ClipData(ClipData.newPlainText("view1", "aaa"));
                        // startDragAndDrop exists from API 24 and passes this fragment as the
                        // drag's local state; older versions use the deprecated startDrag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(clipData, new View.DragShadowBuilder(v), this, 0);//控制阴影
                        } else {
                            v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
                        }
                    }

                    // Maps the touched label to its item index, which matches textViews because
                    // tv(i+1) was added at index i.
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
                    // The label is hidden while it is being dragged; ACTION_DRAG_ENDED shows it
                    // again unless a drop was accepted.
                    textViews.get(movePosition).setVisibility(View.GONE);
                    Log.i("cccqqq", "GONE111");
                    // Marks a drag with no accepted drop yet; an accepted drop clears it.
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On API 24 and up, lifting the finger cancels any drag this view started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.updateDragShadow(null);
                    v.cancelDragAndDrop();
                }
                if (nextCount < listYes.size()) {
                    int position = 0;
                    if (v.getId() == R.id.tv1) {
                        position = 0;
                    } else if (v.getId() == R.id.tv2) {
                        position = 1;
                    } else if (v.getId() == R.id.tv3) {
                        position = 2;
                    } else if (v.getId() == R.id.tv4) {
                        position = 3;
                    } else if (v.getId() == R.id.tv5) {
                        position = 4;
                    } else if (v.getId() == R.id.tv6) {
                        position = 5;
                    }
                    textViews.get(position).setVisibility(View.VISIBLE);
                }
                break;

        }
        // Returning true consumes the event so the view keeps getting MOVE and UP events.
        return true;
    }

    //此处为拖动目标控件监听
    boolean flag = true;
    int showCount = 0;

    /**
     * Called for each slot that still has a listener, so one drag delivers events to all the empty
     * slots. countTemp is read from nextCount at the start of each call.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.i("cccqqq", "onDrag");
        int countTemp = nextCount;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:

                Log.i("cccqqq", "ACTION_DRAG_STARTED");
                //表示开始拖动
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                }
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                //拖动中,在目标控件内
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                //拖动离开目标控件，没有放下
                return true;

            case DragEvent.ACTION_DROP:
                Log.i("cccqqq", "ACTION_DROP");
                //数据从这儿被拖下来，并放在了放下的控件中

                int count = nextCount;

                // The dropped item is found through movePosition, which onTouch set for this drag.
                QuestionItemBean questionItemBean = items.get(movePosition);

                TextView textView = null;
                int count1 = 0;
                // Maps the slot to its index in listYes, and to the view that will show the item.
                if (v.getId() == R.id.tv_bottom1) {
                    count1 = 0;
                    textView = tvBottom1;
                } else if (v.getId() == R.id.tv_bottom2) {
                    count1 = 1;
                    textView = tvBottom2;
                } else if (v.getId() == R.id.tv_bottom3) {
                    count1 = 2;
                    textView = tvBottom3;
                } else if (v.getId() == R.id.tv_bottom4) {
                    count1 = 3;
                    textView = tvBottom4;
                } else if (v.getId() == R.id.tv_bottom5) {
                    count1 = 4;
                    textView = tvBottom5;
                } else if (v.getId() == R.id.tv_bottom6) {
                    count1 = 5;
                    textView = tvBottom6;
                }
                String s = listYes.get(count1);
                // A drop is accepted if the item title matches the slot's expected character, or
                // always in check mode. For example, with listYes ["A","B"], dropping "B" on the
                // first slot is refused unless isCheck is set; in check mode it is placed with a
                // red cross.
                if (s.equals(questionItemBean.getTitle()) || isCheck) {
                    boolean check = false;
                    if (isCheck){
                         check = s.equals(questionItemBean.getTitle());
                    }
                    textViews.get(movePosition).setVisibility(View.GONE);
                    textView.setText(questionItemBean.getTitle());
                    // Removing the listener means a filled slot takes no more drops, and nextCount
                    // can't count it twice.
                    textView.setOnDragListener(null);
                    nextCount++;
                    // Keeps DRAG_ENDED from showing the placed label again.
                    flag = false;

                    if (isCheck) {
                        new BadgeView(getContext())
                                .bindTarget(textView)
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setBadgeTextSize(8, true)
                                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, check
                                        ? R.color.xui_btn_green_select_color : R.color.xui_config_color_red))
                                .setBadgeText(check ? "√" : "×");
                    }

                    if (!check && isCheck) {
                        isCorrect = false;
                    }

                    if (v.getId() == R.id.tv_bottom1) {
                        str1 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom2) {
                        str2 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom3) {
                        str3 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom4) {
                        str4 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom5) {
                        str5 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    } else if (v.getId() == R.id.tv_bottom6) {
                        str6 = "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                    }
                    // Adds the same pair as the slot's strN field, keeping result's length equal
                    // to the joined pairs.
                    result += "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getTitle() + "\",";
                }
                // Filling the last slot sends the answer at once; the next button does not need to
                // be pressed.
                if (nextCount == listYes.size()) {
                    submit();
                }
                // An unchanged nextCount means the drop was refused, so dialog 1 is shown.
                if (count == nextCount) {
                    new PopupDialog(mContext).setView(1);
                }
                return true;
            // Since countTemp was read in this same call, the test depends on flag: the dragged
            // label comes back only if no drop was accepted. This lets a drop outside every slot
            // return the label to the top row.
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i("cccqqq", "ACTION_DRAG_ENDED flag=" + flag + " ,countTemp=" + countTemp + ", nextCount=" + nextCount + ",movePosition=" + movePosition);
                //拖动结束
                if (flag && countTemp == nextCount) {
                    flag = true;
                    if (movePosition != -1) {
                        textViews.get(movePosition).setVisibility(View.VISIBLE);
                        Log.i("cccqqq", "VISIBLE");
                    }
                }
                clipData = null;
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * isSubmiting blocks next while a request is pending; isNext becomes true only after the
     * server confirms.
     */
    private boolean isNext = false, isSubmiting = false;

    /**
     * Builds the AnswerBean from the intent values and the slot pairs, sends it as JSON through
     * the presenter, and shows the correct or wrong dialog without waiting for the response.
     */
    private void submit() {
        isSubmiting = true;
        AnswerBean bean = new AnswerBean();
        // An empty gradeId is sent as ""; an empty courseId is sent as "-1".
        bean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);

        AnswerBean.UserHomeworkBean homeworkBean = new AnswerBean.UserHomeworkBean();
        homeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        homeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        homeworkBean.setHomeworkId(homeworkId);
        homeworkBean.setType(data.getType());
        homeworkBean.setStudentId(studentId);

        AnswerBean.UserQuestionBean questionBean = new AnswerBean.UserQuestionBean();
        questionBean.setQuestionId(data.getId());
        // Joins the pairs and cuts off the final comma. For example, a single pair "1":"A", in
        // quotes is 8 characters; substring(0, 7) keeps "1":"A" without the comma.
        questionBean.setResult((str1 + str2 + str3 + str4 + str5 + str6).substring(0, result.length() - 1));

        bean.setUserHomework(homeworkBean);
        bean.setUserQuestion(questionBean);

        mPresenter.addWork(new Gson().toJson(bean));
        new PopupDialog(mContext).setView(isCorrect ? 0 : 33);
        isNext = false;
    }

    /**
     * Unlocks both flags, so the next press of next calls submit again.
     */
    @Override
    public void onError(String error) {
        isNext = false;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    /**
     * A response code of 0 counts as success. After a 2000 ms delay it unlocks, sets isNext, and
     * either finishes the work on the final question or moves one page forward when isAutoSkip is
     * "1".
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean mBean) {
        if (mBean != null && mBean.getCode() == 0) {
            // Taken before the delay so the later move uses the page that was showing at the time
            // of success.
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
            // On failure isNext stays false, so a later press of next sends the answer again.
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
        }
    }

    @Override
    public void requestWorkComplete(CommonBean mBean) {

    }
}
