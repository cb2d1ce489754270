/*
 * Shows one choice-style question on a page of the work activity's ViewPager, records the
 * learner's taps until the question counts as answered, then submits the answer through
 * WorkPresenter. onViewCreated loads the question from the fragment arguments and the activity
 * intent, counts the options whose result is "true", and installs the adapter click handler. That
 * handler sets flags on the items, tallies picks in count2 and builds a "sort":"result" answer
 * string. When the tally reaches the count the answer is sent, and requestWorkSubmit or onError
 * then either locks the page and moves on or clears the picks. The Last and Next buttons move the
 * pager, gated by isSelect, isSubmiting and next.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.mivilia.common.view.SplitLayoutManager;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.adapter.SelectFraOneAdapter;
import com.welvivia.work.ui.bean.WorkTypeItem;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

public class SelectOneFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {

    @BindView(R2.id.imgplayvoice)
    ImageView mImgplayvoice;
    @BindView(R2.id.tvtitle)
    TextView mTvtitle;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.ll_item)
    LinearLayout mLlItem;

    /**
     * Question for this page, read from the "lines" argument. Check, first and next flags are set
     * on the items from getQuestionItem(), and the adapter is redrawn after each tap.
     */
    private QuestionListBean mDataInfoBean;

    SelectFraOneAdapter mAdapter;
    WorkActivity mWorkActivity;
    private UserQuestionList mUserQuestionList;
    /**
     * Once true, further option taps only show a toast. It is set after a successful submit, or by
     * the Next button when a non-empty UserQuestionList was passed in.
     */
    private boolean isSelect = false;
    /**
     * Gates the Next button: false for the 1 s between a successful submit and the delayed
     * advance, so a tap in that window does nothing.
     */
    private boolean next = true;
    /**
     * Number of options whose result is "true"; count2 must reach this value before the answer is
     * submitted.
     */
    private int count = 0;
    /**
     * Picks tallied so far; which picks count depends on the question type and on
     * WorkActivity.isNotNext(). resetPicks sets it back to 0.
     */
    private int count2 = 0;
    private ViewPager vp;
    /**
     * Pager index captured when a submit succeeds; the delayed auto-skip moves to position + 1.
     */
    private int position;
    private String gradeId, courseId, studentId;
    private String homeworkId;
    /**
     * Set just before each addWork call and cleared in requestWorkSubmit and onError. While it is
     * true the Next button only shows a toast, and it tells onError to clear the picks.
     */
    boolean isSubmiting = false;// 是否提交
    /**
     * Answer text built by the single-choice and fallback branches as comma-joined "sort":"result"
     * pairs; the trailing comma is cut off just before submitting.
     */
    String result = "";

    /**
     * Stores the question and the user's question list under the keys "lines" and
     * "userquestionlist"; onViewCreated reads them back with the same keys.
     */
    public static SelectOneFragment newInstance(QuestionListBean dataInfoBeanList, UserQuestionList userQuestionList) {
        SelectOneFragment fragment = new SelectOneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", dataInfoBeanList);
        bundle.putParcelable("userquestionlist", userQuestionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The activity title is one value for all pages, so each page puts its own question title back
     * whenever it becomes visible.
     */
    @Override
    public void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        Log.d("log", "===>onVisible isFirstVisible=SelectOneFragment" + mIsFirstVisible + isFirstVisible);
        if (mWorkActivity != null) {
            if (mDataInfoBean != null)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");
        mWorkActivity.pause();
    }

    /**
     * On first load: plays the question's voice URL, prefixed by UIUtils.getUrlPrefix, when it is
     * non-empty. It labels Next as "Submit" on the last question and hides Last on the first.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl()))
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
        if (mWorkActivity.getIsFinally()) {
            mTvNext.setText("Submit");
        }
        if (mWorkActivity.getIsOne()) {
            mTvLast.setVisibility(View.INVISIBLE);
        }
        if (mWorkActivity != null) {
            if (mDataInfoBean != null)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs a WorkActivity host whose intent carries a "work" WorkBean and the grade, course and
     * student ids, all of which are sent with every answer.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWorkActivity = (WorkActivity) getActivity();
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        vp = ((WorkActivity) getActivity()).getViewPager();
        // homeworkId and isAutoSkip come from the first data entry only. With an empty list both
        // stay null, and a null isAutoSkip means no auto-advance, because "1".equals(null) is
        // false.
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        mTvtitle.setText(mDataInfoBean.getContent());

        // Types 14, 20, 27, 22, 28 and 25 each get their own background image; every other type
        // uses the work_bg_blue colour.
        if (mDataInfoBean.getType() == WorkTypeItem.TYPE14) {
            mLlItem.setBackgroundResource(R.mipmap.bg_qingwa);
        } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE20) {
            mLlItem.setBackgroundResource(R.mipmap.bg_wenzi);
        } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE27) {
            mLlItem.setBackgroundResource(R.mipmap.bg_balloon);
        } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE22) {
            mLlItem.setBackgroundResource(R.mipmap.bg_kaoyu);
        } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE28) {
            mLlItem.setBackgroundResource(R.mipmap.bg_cookie);
        } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE25) {
            mLlItem.setBackgroundResource(R.mipmap.bg_eggs);
        } else {
            mLlItem.setBackgroundResource(R.color.work_bg_blue);
        }

        SplitLayoutManager manager = new SplitLayoutManager(0, mDataInfoBean.getQuestionItem().size());
        mRecyclerview.setLayoutManager(manager);
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        mAdapter = new SelectFraOneAdapter(mContext, mDataInfoBean.getType(), mDataInfoBean.getQuestionItem(), mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        // Reset before counting so a recreated view does not add to the old total. Example:
        // options with results true, false, true, false give count = 2.
        count = 0;
        for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
            if (questionItemBean.getResult().equals("true")) {
                count++;
            }
        }
        mAdapter.setOnItemClickListener(new SelectFraOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionItemBean questionItemBean, int position) {
                // After a successful submit isSelect is true, and every tap falls through to the
                // toast below.
                if (!isSelect) {
                    // TYPE2 is multi-select: a tap on an option that is already checked is
                    // ignored; otherwise the matching item is checked.
                    if (mDataInfoBean.getType() == WorkTypeItem.TYPE2) {
                        if (questionItemBean.isCheck()) return;
                        for (QuestionItemBean dataInfoBeanList : mDataInfoBean.getQuestionItem()) {
                            if (dataInfoBeanList.getId().equals(questionItemBean.getId())) {
                                dataInfoBeanList.setCheck(true);
                                // A correct pick always counts, but a wrong pick counts only when
                                // isNotNext() is false. In isNotNext mode the question ends only
                                // once all count correct options are found; otherwise it ends
                                // after any count picks.
                                if (questionItemBean.getResult().equals("true")) {
                                    count2++;
                                } else {
                                    if (!mWorkActivity.isNotNext()) {
                                        count2++;
                                    }
                                }
                            }
                            dataInfoBeanList.setNext(mWorkActivity.isNotNext());
                            // Tested on every pass of the loop; once count2 equals count, all
                            // items are marked first.
                            if (count2 == count) {
                                for (QuestionItemBean dataInfoBeanList1 : mDataInfoBean.getQuestionItem()) {
                                    dataInfoBeanList1.setFirst(true);
                                }
                            }
                        }
                        Log.d("log", count + "===isCheck" + count2);
                    } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE1
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE14
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE16
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE17
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE20
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE22
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE24
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE25
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE26
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE27
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE28) {
                        // Single-choice types: every item gets the activity's isNotNext flag, and
                        // the tapped item is marked first and checked.
                        for (QuestionItemBean dataInfoBeanList : mDataInfoBean.getQuestionItem()) {
                            dataInfoBeanList.setNext(mWorkActivity.isNotNext());
                            if (dataInfoBeanList.getId().equals(questionItemBean.getId())) {
                                dataInfoBeanList.setFirst(true);
                                dataInfoBeanList.setCheck(true);
                            } else {
                                // 单选题是答对一题后算答完
                                if (count2 + 1 == count) {
                                    dataInfoBeanList.setFirst(true);
                                }
                            }
                        }
                    }

//                    第一个if如果是true，就不会走下面的其它if了
                    if (mDataInfoBean.getType() == WorkTypeItem.TYPE2 && count2 == count && mWorkActivity.isNotNext()) {
                        // This local StringBuffer hides the result field; the field is used only
                        // by the single-choice and fallback branches.
                        StringBuffer result = new StringBuffer();
                        //判断所有的出项
                        for (QuestionItemBean dataInfoBeanList : mDataInfoBean.getQuestionItem()) {
                            if (dataInfoBeanList.getResult().equals("true")) {
                                result.append("\"" + dataInfoBeanList.getSort() + "\":\"" + dataInfoBeanList.getResult() + "\"");
                                result.append(",");
                            }
                        }
                        // Drops the trailing comma, turning "1":"true","3":"true", into
                        // "1":"true","3":"true".
                        if (result.length() > 0) {
                            result = result.deleteCharAt(result.length() - 1);
                        }
                        // Set before the call so the Next button is blocked and onError clears the
                        // picks if this request fails.
                        isSubmiting = true;
                        mPresenter.addWork(
                                UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                        questionItemBean.getQuestionId(), result.toString()));


                        PopupDialog dialog = new PopupDialog(mContext);
                        dialog.setView(0);

                    } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE2 && count2 == count && !mWorkActivity.isNotNext()) {
                        StringBuffer result = new StringBuffer();
                        boolean isNext = true;
                        //判断所有的出项
                        for (QuestionItemBean dataInfoBeanList : mDataInfoBean.getQuestionItem()) {
                            if (dataInfoBeanList.isCheck()) {
                                result.append("\"" + dataInfoBeanList.getSort() + "\":\"" + dataInfoBeanList.getResult() + "\"");
                                result.append(",");
                            }
                            // An item keeps isNext true if it is unchecked, checked with result
                            // "true", or has a non-empty result other than "false". Any checked
                            // "false" item makes isNext false for the rest of the loop.
                            boolean next = (dataInfoBeanList.isCheck() && dataInfoBeanList.getResult().equals("true"))
                                    || !dataInfoBeanList.isCheck()
                                    || (!dataInfoBeanList.getResult().equals("false") && !TextUtils.isEmpty(dataInfoBeanList.getResult()));
                            if (isNext && next) {
                                isNext = true;
                            } else {
                                isNext = false;
                            }
                            Log.d("log", "===isNextisRightall" + isNext);
                        }
                        if (result.length() > 0) {
                            result = result.deleteCharAt(result.length() - 1);
                        }
                        isSubmiting = true;
                        mPresenter.addWork(
                                UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                        questionItemBean.getQuestionId(), result.toString()));
                        // Popup view 0 when no checked option is "false", view 33 otherwise.
                        if (isNext) {
                            PopupDialog dialog = new PopupDialog(mContext);
                            dialog.setView(0);
                        } else {
                            PopupDialog dialog = new PopupDialog(mContext);
                            dialog.setView(33);
                        }

                        Log.d("log", "===isNext11" + isNext);
                    } else if (mDataInfoBean.getType() == WorkTypeItem.TYPE2 && count2 != count && !mWorkActivity.isNotNext()) {
                        Log.d("log", "===isNext22" + count2);
                    } else if ((mDataInfoBean.getType() == WorkTypeItem.TYPE1
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE14
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE16
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE17
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE20
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE22
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE24
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE25
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE26
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE27
                            || mDataInfoBean.getType() == WorkTypeItem.TYPE28) && questionItemBean.getResult().equals("true")) {
                        PopupDialog dialog = new PopupDialog(mContext);
                        dialog.setView(0);
                        count2++;
                        // Example: a tap on sort 2 appends "2":"true",; with count = 1 the comma
                        // is then cut, giving "2":"true".
                        result = result + "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getResult() + "\",";
                        if (count2 == count) {
                            result = result.substring(0, result.length() - 1);
                            isSubmiting = true;
                            mPresenter.addWork(
                                    UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                            questionItemBean.getQuestionId(), result));
                        }
                    } else if (mWorkActivity.isNotNext()) {//乱选一个秒秒看时只是显示答错的，不保存结果
                        if (questionItemBean.getResult().equals("false")) {
                            PopupDialog dialog = new PopupDialog(mContext);
                            dialog.setView(1);
                            // The Runnable uses this click's position parameter, not the field of
                            // the same name, and onDestroyView drops it if the view goes first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDataInfoBean.getQuestionItem().get(position).setCheck(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                    } else {
                        // Fallback when isNotNext() is false, for a wrong single-choice tap or a
                        // type not handled above. Every tap counts and is recorded with its own
                        // result, so the question ends after count taps, right or wrong.
                        count2++;
                        result = result + "\"" + questionItemBean.getSort() + "\":\"" + questionItemBean.getResult() + "\",";
                        if (count2 == count) {
                            result = result.substring(0, result.length() - 1);
                            isSubmiting = true;
                            mPresenter.addWork(
                                    UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                            questionItemBean.getQuestionId(), result));
                        }
                        // Popup view 33 for a "false" option and view 0 for a "true" one; any
                        // other result value shows no popup.
                        if (questionItemBean.getResult().equals("false")) {
                            PopupDialog dialog = new PopupDialog(mContext);
                            dialog.setView(33);
                        } else if (questionItemBean.getResult().equals("true")) {
                            PopupDialog dialog = new PopupDialog(mContext);
                            dialog.setView(0);
                        }
                        Log.d("log", "===isNext33" + count2);
                    }
                    // Redraws the items after the flag changes made by whichever branch ran.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("不能重复选择");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mImgplayvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new thread that asks the activity to play the question's voice
                // URL, if it has one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl()))
                            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
                    }
                }).start();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Removes pending Runnables, both the 1 s uncheck and the delayed advance, so none of them
        // touches the page after its view is gone; the Next gate is then reopened.
        handler.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectone;
    }

    /**
     * Created with the fragment and tied to the Looper of the thread that constructs it; used for
     * the 1 s delays.
     */
    Handler handler = new Handler();

    @Override
    public void requestSuccess(com.mivilia.common.mvp.CommonBean bean) {

    }

    /**
     * Auto-skip flag from the first WorkBean data entry; only "1" lets a successful submit move to
     * the next page on its own.
     */
    private String isAutoSkip;

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        isSubmiting = false;
        // A null bean, a non-zero code or a missing pager leaves the page open. isSelect stays
        // false, and the picks are cleared so the question can be answered again.
        if (bean == null || bean.getCode() != 0 || vp == null) {
            resetPicks();
            return;
        }
        // Success locks the page: further taps only toast, and the adapter receives
        // setSelect(true).
        isSelect = true;
        mAdapter.setSelect(isSelect);
        // next = false blocks the Next button until the delayed Runnable below reopens it 1 s
        // later.
        next = false;
        position = mWorkActivity.getViewPager().getCurrentItem();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the last question the activity completes the work. Otherwise the pager moves
                // one past the page shown when the response came, and only when isAutoSkip is "1".
                if (mWorkActivity.getIsFinally()) {
                    mWorkActivity.addWorkComplete();
                } else {
                    if ("1".equals(isAutoSkip))
                        mWorkActivity.getViewPager().setCurrentItem(position + 1);
                }
                next = true;
            }
        }, 1000);
    }

    @Override
    public void onError(String msg) {
        // Picks are cleared only when a submit was in flight, so the learner can answer again;
        // other request errors leave them as they are.
        if (isSubmiting) resetPicks();
        isSubmiting = false;
    }

    /**
     * Returns the question to its unanswered state: tally and answer text cleared, every item
     * unchecked and unmarked, list redrawn. isSelect is left unchanged.
     */
    private void resetPicks() {
        count2 = 0;
        result = "";
        for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
            item.setCheck(false);
            item.setFirst(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {
            // Last moves the pager back one page with no checks.
            vp.setCurrentItem(vp.getCurrentItem() - 1);

        } else if (view.getId() == R.id.tv_next) {
            if (!UIUtils.isFastClick()) return;
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // A non-empty UserQuestionList from the arguments lets Next pass without a new pick.
            if (ObjectUtils.isNotEmpty(mUserQuestionList)) isSelect = true;
            // With an answer in place, Next completes the work on the last question or moves one
            // page on, but only while next is true; without an answer it shows popup view 2.
            if (isSelect) {
                if (mWorkActivity.getIsFinally()) {
                    if (next)
                        mWorkActivity.addWorkComplete();
                } else {
                    if (next)
                        mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem() + 1);
                }

            } else {
                PopupDialog dialog = new PopupDialog(mContext);
                dialog.setView(2);
            }
        }
    }
}
