/*
 * Shows one question page of a homework ViewPager: the question's title, text or image, with a
 * vertical list of answer items below. Tapping an item plays its voice clip on a background thread
 * and marks it checked. The tap then either submits the answer through the presenter or, for a
 * wrong answer while the activity's isNotNext is true, shows a dialog and clears the checks a
 * second later. The isSelect and isSubmiting flags gate repeat choices and the next button.
 * requestWorkSubmit and onError reset them once the presenter answers. On success, a 1 s delayed
 * step completes the work on the last page or advances the pager when isAutoSkip is "1", and the
 * next flag blocks a manual advance until that step runs.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.SimpleDividerItemDecoration;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.Gson;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.adapter.SelectReadAdapter;
import com.welvivia.work.ui.bean.WorkTypeItem;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

public class SelectReadFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {

    /**
     * The bound view fields are assigned by SelectReadFragment_ViewBinding from the layout and set
     * back to null when it unbinds.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.img_subject)
    ImageView mImgSubject;
    @BindView(R2.id.tvtitle)
    TextView mTvtitle;
    @BindView(R2.id.tvcontent)
    TextView mTvcontent;
    @BindView(R2.id.ll_content2)
    LinearLayout mLlContent2;
    /**
     * Read from the "lines" argument in onViewCreated; its questionItem list is the same list the
     * adapter draws.
     */
    private QuestionListBean mDataInfoBean;

    SelectReadAdapter mAdapter;

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }


    private ViewPager vp;
    /**
     * Becomes true once an answer has been submitted for this page, or when saved answers exist.
     * Item taps are then refused, and the next button may advance.
     */
    private boolean isSelect = false;

    /**
     * Both beans go into the arguments bundle under "lines" and "userquestionlist", the keys
     * onViewCreated reads back.
     */
    public static SelectReadFragment newInstance(QuestionListBean bean, UserQuestionList list) {
        SelectReadFragment fragment = new SelectReadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", bean);
        bundle.putParcelable("userquestionlist", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        Log.d("log", "===>onVisible isFirstVisible=SelectReadFragment" + mIsFirstVisible + isVisible);
    }

    /**
     * Only acts once onViewCreated has set mWorkActivity and mDataInfoBean. On the activity's
     * final page the next button reads "Submit", and on its first page the previous button is
     * hidden.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (mWorkActivity != null && mDataInfoBean != null) {
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
            if (mWorkActivity.getIsFinally()) {
                mTvNext.setText("Submit");
            }
            if (mWorkActivity.getIsOne()) {
                mTvLast.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saved answers from the arguments; when not empty, the next button treats the page as already
     * answered.
     */
    private UserQuestionList mUserQuestionList;

    WorkActivity mWorkActivity;

    //用户防止重复点击
    boolean isSubmiting = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments built by newInstance are required here, since mDataInfoBean is used on the
        // next lines without a check.
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity = (WorkActivity) getActivity();
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        vp = ((WorkActivity) getActivity()).getViewPager();
        new Gson().toJson(mDataInfoBean);
        // This page's index; requestWorkSubmit overwrites it with the current item before the
        // delayed advance.
        position = vp.getCurrentItem();
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        // homeworkId and isAutoSkip come only from the first dataInfo entry. With an empty list
        // they stay null, so "1".equals(isAutoSkip) is false and auto-advance never happens.
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        int type = mDataInfoBean.getType();
        // TYPE29 shows the title with scrollable text, or falls back to the image when the content
        // is empty. TYPE30, or any other type with an image URL, shows only the image. Any other
        // case keeps the layout's default visibility.
        if (type == WorkTypeItem.TYPE29) {
            mImgSubject.setVisibility(View.GONE);
            mLlContent2.setVisibility(View.VISIBLE);
            mTvtitle.setText(mDataInfoBean.getTitle());
            if (ObjectUtils.isNotEmpty(mDataInfoBean.getContent())) {
                // ScrollingMovementMethod lets the TextView scroll long content inside its own
                // bounds.
                mTvcontent.setMovementMethod(new ScrollingMovementMethod());
                mTvcontent.setText(mDataInfoBean.getContent());
            } else if (ObjectUtils.isNotEmpty(mDataInfoBean.getImageUrl())) {
                mTvcontent.setVisibility(View.GONE);
                mImgSubject.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(mDataInfoBean.getImageUrl()), mImgSubject);
            }
        } else if (type == WorkTypeItem.TYPE30 || ObjectUtils.isNotEmpty(mDataInfoBean.getImageUrl())) {
            mImgSubject.setVisibility(View.VISIBLE);
            mLlContent2.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(mDataInfoBean.getImageUrl()), mImgSubject);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        // The divider height is 14 dp converted to pixels.
        mRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 14)));
        // The adapter is handed the same questionItem list that the click handler changes, so
        // setCheck calls appear after notifyDataSetChanged.
        mAdapter = new SelectReadAdapter(mContext, type, mDataInfoBean.getQuestionItem(), mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectReadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionItemBean questionItemBean, int position) {


                // After a submission, taps only show a toast until requestWorkSubmit or onError
                // clears isSelect.
                if (!isSelect) {
                    // Playback is started off the main thread and nothing waits for it; an empty
                    // voice URL plays nothing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(questionItemBean.getVoiceUrl())) {
                                mWorkActivity.play(UIUtils.getUrlPrefix(questionItemBean.getVoiceUrl()));
                            }
                        }
                    }).start();

                    // Every item gets the activity's isNotNext value and first set to true. Only
                    // the item whose id matches the tapped one stays checked.
                    for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                        itemBean.setNext(mWorkActivity.isNotNext());
                        itemBean.setFirst(true);
                        if (itemBean.getId().equals(questionItemBean.getId())) {
                            questionItemBean.setCheck(true);
                        } else {
                            itemBean.setCheck(false);
                        }
                    }
                    // Results are compared as strings, so getResult must not be null. The answer
                    // is sent as a quoted pair: sort 2 with result true gives "2":"true".
                    if (questionItemBean.getResult().equals("true")) {
                        isSelect = true;
                        isSubmiting = true;
                        (mPresenter).addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), questionItemBean.getQuestionId(), "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getResult() + "\""));
                        new PopupDialog(mContext).setView(0);
                    } else {

                        // When isNotNext is true, a wrong answer is not submitted and isSelect
                        // stays false, so the student can try again. The checks are cleared after
                        // 1000 ms.
                        if (mWorkActivity.isNotNext()) {
                            new PopupDialog(mContext).setView(1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                                        itemBean.setCheck(false);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        } else {
                            // Otherwise a wrong answer is submitted too and locks the page,
                            // showing dialog variant 33 for "false" and variant 0 for "true".
                            isSelect = true;
                            isSubmiting = true;
                            (mPresenter).addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), questionItemBean.getQuestionId(), "\"" + questionItemBean.getSort() + "\":" + "\"" + questionItemBean.getResult() + "\""));
                            if (questionItemBean.getResult().equals("false")) {
                                new PopupDialog(mContext).setView(33);
                            } else if (questionItemBean.getResult().equals("true")) {
                                new PopupDialog(mContext).setView(0);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();


                } else {
                    ToastUtils.showShort("不能重复选择");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Posts the delayed advance and the check reset on the looper of the thread that builds the
     * fragment. onDestroyView clears it.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectread;
    }

    /**
     * Previous moves the pager back one page. Next acts only when UIUtils.isFastClick returns true
     * and no submission is in flight. Next also needs an answer, given or saved, and otherwise
     * shows dialog variant 2. While next is false, a delayed step is pending, and the click is
     * ignored so the page cannot advance twice.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            if (UIUtils.isFastClick()) {
                if (isSubmiting){
                    ToastUtils.showShort("作业提交中....");
                    return;
                }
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
                    new PopupDialog(mContext).setView(2);
                }

            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");
    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

    private String gradeId;
    private String courseId;
    private String homeworkId;
    private String studentId;
    private String isAutoSkip;//是否自动下一题 0不自动 1自动

    @Override
    public void onError(String errMessage) {
        // Re-enables the next button after a failed request and lets the answer be chosen again.
        isSubmiting = false;
        isSelect = false;
    }

    /**
     * Captured when the submit succeeds, so the delayed step moves to position + 1 whatever page
     * is current when it fires.
     */
    private int position = 0;

    /**
     * Stays false from a successful submit until its delayed step runs.
     */
    private boolean next = true;

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        // Code 0 is the only result that schedules the advance or completion. A null bean or a
        // non-zero code lets the answer be chosen again.
        isSubmiting = false;
        if (bean == null || bean.getCode() != 0) isSelect = false;
        if (bean != null) {
            if (bean.getCode() == 0) {
                // vp is only set in onViewCreated, so a success before that schedules nothing.
                if (vp != null) {
                    //防止连续两次提交 否则翻页无效
                    isSelect = true;
                    next = false;
                    position = mWorkActivity.getViewPager().getCurrentItem();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On the final page the work is completed whatever isAutoSkip is.
                            // Other pages advance only when isAutoSkip is "1".
                            if (mWorkActivity.getIsFinally()) {
                                mWorkActivity.addWorkComplete();
                                next = true;
                            } else {
                                if ("1".equals(isAutoSkip)) {
                                    mWorkActivity.getViewPager().setCurrentItem(position + 1);
                                }
                                next = true;
                            }
                        }
                    }, 1000L);
                }
            }

        }
    }
    /**
     * Removes every pending runnable, so a delayed advance or check reset cannot touch a destroyed
     * view. It also resets next so a recreated view can advance.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }
}
