/*
 * Shows one choice question as a two-column grid of options inside the host activity's ViewPager
 * and sends the picked answer through the presenter. The question and any earlier user answer
 * arrive as parcelable arguments, while the grade, course and student ids and the work data come
 * from the activity's intent. An option click marks that option and, depending on whether it is
 * right and on the activity's isNotNext flag, either submits it or clears it after a second so it
 * can be picked again. The isSelect, isSubmiting and next flags gate the last/next buttons until
 * the submit response and its delayed page change have run.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.adapter.SelectFraThreeAdapter;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

public class SelectThreeFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {


    @BindView(R2.id.tvtitle)
    TextView mTvtitle;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.img_subject)
    ImageView mImgSubject;

    /**
     * Pager index of this page, set when the view is created and read again from the pager on a
     * successful submit, so the delayed auto-skip goes one page past it.
     */
    private int position;

    private QuestionListBean mDataInfoBean;

    WorkActivity mWorkActivity;

    private UserQuestionList mUserQuestionList;

    SelectFraThreeAdapter mAdapter;


    private ViewPager vp;

    /**
     * Becomes true once an answer is submitted, or on a 'next' tap when an earlier answer list
     * exists. While true, option clicks only show a toast and 'next' may advance. A failed submit
     * sets it back to false.
     */
    private boolean isSelect = false;

    /**
     * False only in the second between a successful submit and its delayed task, so a 'next' tap
     * then neither pages nor completes a second time.
     */
    private boolean next = true;

    /**
     * Posts the delayed retry and auto-skip tasks; onDestroyView removes all of its pending
     * callbacks.
     */
    Handler handler = new Handler();

    private String gradeId;
    private String courseId;
    private String homeworkId;
    private String studentId;

    /**
     * True from an addWork call until requestWorkSubmit or onError; while true, 'next' only shows
     * a toast.
     */
    boolean isSubmiting = false;

    //是否可以自动跳转到下一题
    private String isAutoSkip;

    /**
     * Stores the question under "lines" and the earlier answers under "userquestionlist";
     * onViewCreated reads both keys back.
     */
    public static SelectThreeFragment newInstance(QuestionListBean info, UserQuestionList info1) {
        SelectThreeFragment fragment = new SelectThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", info);
        bundle.putParcelable("userquestionlist", info1);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        Log.d("log", "===>onVisible isFirstVisible=" + "SelectThreeFragment" + mIsFirstVisible + isVisible);
        // Guards the case where visibility is reported before onViewCreated has stored the
        // activity and the question.
        if (null != mWorkActivity) {
            if (null != mDataInfoBean)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    /**
     * 在加载第一次显示页面时才会调用该方法
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();

        Log.d("log", "===>onVisible onIsFirstLoad=" + "SelectThreeFragment");

        if (null != mWorkActivity) {
            if (null != mDataInfoBean)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }

        // Audio plays only when the question has a voice URL; the URL goes through
        // UIUtils.getUrlPrefix before reaching the activity.
        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl()))
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));

        // On the last question the next button reads "Submit", and its click then calls
        // addWorkComplete instead of paging.
        if (mWorkActivity.getIsFinally()) {
            mTvNext.setText("Submit");
        }

        // INVISIBLE hides 'last' on the first question but keeps its space in the layout.
        if (mWorkActivity.getIsOne()) {
            mTvLast.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");
    }

    /**
     * Fragment被新建时执行该方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity = (WorkActivity) getActivity();
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        vp = ((WorkActivity) getActivity()).getViewPager();
        position = vp.getCurrentItem();

        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");

        // Homework id and auto-skip come from the first work entry. With an empty list both stay
        // null, so auto-skip never fires, since only "1" triggers it.
        WorkBean info = getActivity().getIntent().getParcelableExtra("work");
        if (info.getData().getDataInfo().size() > 0) {
            homeworkId = info.getData().getDataInfo().get(0).getId();

            isAutoSkip = info.getData().getDataInfo().get(0).getIsAutoSkip();
        }

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);

        mImgSubject.setVisibility(View.GONE);
        mTvtitle.setText(mDataInfoBean.getContent());

        mRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 14f)));
        mUserQuestionList = getArguments().getParcelable("userquestionlist");

        // The adapter gets the same option list that the click handler changes, so
        // notifyDataSetChanged redraws the check states set there.
        mAdapter = new SelectFraThreeAdapter(mContext, mDataInfoBean.getType(), mDataInfoBean.getQuestionItem(), mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectFraThreeAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {


            }

            @Override
            public void onItemClick(QuestionItemBean info, int p) {
                if (!isSelect) {
                    // Every option gets the activity's isNotNext value and first=true; the clicked
                    // option is checked and all others unchecked.
                    for (QuestionItemBean bean : mDataInfoBean.getQuestionItem()) {
                        bean.setNext(mWorkActivity.isNotNext());
                        bean.setFirst(true);
                        if (bean.getId().equals(info.getId())) {
                            info.setCheck(true);
                        } else {
                            bean.setCheck(false);
                        }


                    }

                    // A correct option is always submitted at once. The answer is one quoted
                    // key/value pair of the option's sort and result: sort 2 with result "true"
                    // gives "2":"true".
                    if (info.getResult().equals("true")) {
                        isSelect = true;
                        isSubmiting = true;
                        mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), info.getQuestionId(), "\"" + info.getSort() + "\":\"" + info.getResult() + "\""));
                        new PopupDialog(mContext).setView(0);
                    } else {
                        // With isNotNext set, a wrong option is not submitted. A dialog shows, and
                        // a second later every option is unchecked. isSelect stays false, so the
                        // student can pick again.
                        if (mWorkActivity.isNotNext()) {
                            new PopupDialog(mContext).setView(1);

                            // clear the wrong choice after a short delay so it can be retried
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (QuestionItemBean bean : mDataInfoBean.getQuestionItem()) {
                                        bean.setCheck(false);
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        } else {
                            // Without isNotNext, a wrong option is submitted like a correct one,
                            // and the dialog shown depends on the result.
                            isSelect = true;
                            isSubmiting = true;
                            mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), info.getQuestionId(), "\"" + info.getSort() + "\":\"" + info.getResult() + "\""));

                            if (info.getResult().equals("false"))
                                new PopupDialog(mContext).setView(33);
                            else if (info.getResult().equals("true"))
                                new PopupDialog(mContext).setView(0);
                        }
                    }

                    // Redraws the grid with the check states set above.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("不能重复选择");
                }


            }
        });

    }

    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        // 'last' steps back one page with no checks.
        if (view.getId() == R.id.tv_last) {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            // Taps that UIUtils.isFastClick rejects are ignored.
            if (UIUtils.isFastClick()) {

                if (isSubmiting){
                    ToastUtils.showShort("作业提交中....");
                    return;
                }

                // A non-empty earlier answer list counts as already answered, so 'next' can
                // advance without a new choice.
                if (ObjectUtils.isNotEmpty(mUserQuestionList))
                    isSelect = true;

                if (isSelect == true) {
                    if (mWorkActivity.getIsFinally()) {
                        // When next is false, a successful submit's delayed task still owns the
                        // page change, so this tap does nothing.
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
    public int getLayoutId() {
        return R.layout.fragment_selectthree;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending retry or auto-skip task before the view goes away, and resets next for
        // when the view is rebuilt.
        handler.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }

    @Override
    public void requestSuccess(CommonBean info) {

    }

    @Override
    public void requestSuccess(WorkBean info) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean info) {
        // Cleared on every response, including a null body or a non-zero code, so "next" is usable
        // again. A null body or a non-zero code also lets the answer be chosen again.
        isSubmiting = false;
        if (null == info || info.getCode() != 0) isSelect = false;

        if (null != info) {
            if (info.getCode() == 0) {
                if (vp != null) {
                    isSelect = true;
                    next = false;
                    // The index is read again so the skip goes one past the page shown when the
                    // response arrives. If vp is null, none of this block runs.
                    position = mWorkActivity.getViewPager().getCurrentItem();
                    // After one second the last question completes the work. Any other question
                    // advances only when isAutoSkip is "1"; otherwise the student taps 'next'.
                    // Either way next becomes true again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mWorkActivity.getIsFinally()) {
                                mWorkActivity.addWorkComplete();
                            } else {
                                if ("1".equals(isAutoSkip)) {
                                    mWorkActivity.getViewPager().setCurrentItem(position + 1);
                                }
                            }
                            next = true;
                        }
                    }, 1000);
                }
            }
        }

    }

    @Override
    public void requestWorkComplete(CommonBean info) {

    }

    @Override
    public void onError(String info) {
        // A failed request unblocks "next" and lets the answer be chosen again.
        isSubmiting = false;
        isSelect = false;
    }
}
