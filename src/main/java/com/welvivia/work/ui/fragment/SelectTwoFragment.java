/*
 * Shows one question page inside WorkActivity's ViewPager. It reads a QuestionListBean and any
 * saved UserQuestionList from its arguments, draws the title, image and options in a two-column
 * grid, and sends the picked answer through WorkPresenter.addWork. isSelect locks the page once an
 * answer is taken, and isSubmiting blocks the next button while a submission is in flight;
 * requestWorkSubmit and onError reset both. After a successful reply, a delayed task on handler
 * either completes the work or, when isAutoSkip is "1", moves the pager on one page, and the next
 * flag holds the next button off until that task has run.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.welvivia.work.ui.adapter.SelectFraTwoAdapter;
import com.welvivia.work.ui.bean.WorkTypeItem;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

public class SelectTwoFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {
    @BindView(R2.id.imgplayvoice)
    ImageView mImgplayvoice;
    @BindView(R2.id.tvtitle)
    TextView mTvtitle;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Question model for this page, set from the "lines" argument in onViewCreated; onIsFirstLoad
     * and onViewClicked dereference it, so they rely on onViewCreated having run first.
     */
    private QuestionListBean mDataInfoBean;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    WorkActivity mWorkActivity;
    @BindView(R2.id.sselectimg)
    ImageView mSselectimg;
    @BindView(R2.id.tvcontent)
    TextView mTvcontent;
    SelectFraTwoAdapter mAdapter;
    private ViewPager vp;
    /**
     * True once an answer has been accepted or sent for this page. While it is true, option taps
     * only show a toast and the next button may move on. A failed submission or an error clears
     * it.
     */
    private boolean isSelect = false;
    private String homeworkId;
    private String gradeId;
    private String courseId;
    private String studentId;
    /**
     * Copied from the first entry of the intent's work data; only the value "1" lets a successful
     * submission turn the page by itself.
     */
    private String isAutoSkip;
    /**
     * Answers saved earlier; when non-empty, the next button treats the page as already answered.
     */
    private UserQuestionList mUserQuestionList;
    /**
     * Pager index, taken in onViewCreated and again on a successful submission; the delayed page
     * turn goes to position + 1.
     */
    private int position;
    /**
     * False from a successful submission until its delayed task runs, so the next button cannot
     * advance or complete in that window.
     */
    private boolean next = true;

    /**
     * The keys "lines" and "userquestionlist" must match the ones read back in onViewCreated.
     */
    public static SelectTwoFragment newInstance(QuestionListBean bean, UserQuestionList mUserQuestionList) {
        final SelectTwoFragment fragment = new SelectTwoFragment();
        final Bundle args = new Bundle();
        args.putParcelable("lines", bean);
        args.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        Log.d("log", "===>onVisible isFirstVisible=SelectTwoFragment" + mIsFirstVisible + isFirstVisible);
        // Each page sets the shared activity title when it becomes visible, so the title follows
        // the page being shown.
        if (mWorkActivity != null && mDataInfoBean != null) {
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");
        // Calls pause on the activity when the page leaves view, the counterpart of the play calls
        // in onIsFirstLoad and the voice button.
        mWorkActivity.pause();
    }

    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (mWorkActivity != null && mDataInfoBean != null) {
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
        Log.d("log", "===>onResume=SelectOneFragment" + onVisible);
        // On first load, the question voice plays at once when a voice URL is set, after passing
        // through UIUtils.getUrlPrefix.
        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
        }
        // On the last page the next button reads "Submit", and onViewClicked calls addWorkComplete
        // there instead of paging.
        if (mWorkActivity.getIsFinally()) {
            mTvNext.setText("Submit");
        }
        if (mWorkActivity.getIsOne()) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
            // the first page.
            mTvLast.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed tasks (the uncheck after a wrong answer and the post-submit page
        // turn) so they do not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity = ((WorkActivity) getActivity());
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        vp = ((WorkActivity) getActivity()).getViewPager();
        Gson gson = new Gson();
        mTvtitle.setText(mDataInfoBean.getTitle());
        position = vp.getCurrentItem();
        // For WorkTypeItem.TYPE34 the voice button is hidden, the plain image and the text content
        // are shown. Every other type loads the big image through loadRoundCircleImage and hides
        // the content.
        if (mDataInfoBean.getType() == WorkTypeItem.TYPE34) {
            mImgplayvoice.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(mDataInfoBean.getImageUrl()), mSselectimg);
            mTvcontent.setVisibility(View.VISIBLE);
            mTvcontent.setText(mDataInfoBean.getContent());
        } else {
            mTvcontent.setVisibility(View.GONE);
            GlideUtils.loadRoundCircleImage(mContext, UIUtils.getUrlPrefix(mDataInfoBean.getBigImage()), mSselectimg);
        }
        WorkBean bean = getActivity().getIntent().getParcelableExtra("work");
        // homeworkId and isAutoSkip come from the first data entry only; if the list is empty,
        // both stay null.
        if (bean.getData().getDataInfo().size() > 0) {
            homeworkId = bean.getData().getDataInfo().get(0).getId();
            isAutoSkip = bean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        // Two columns, laid out vertically; the divider gap is 6 dp converted to pixels.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        mRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 6)));
        // The adapter gets the same question item list, so the check flags set in the click
        // listener appear after notifyDataSetChanged.
        mAdapter = new SelectFraTwoAdapter(mContext, mDataInfoBean.getQuestionItem(), mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectFraTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionItemBean bean, int position) {
                // While the page is unlocked, the tapped item is checked, every other item is
                // unchecked, and each gets its next and first flags set.
                if (!isSelect) {
                    for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
                        questionItemBean.setNext(mWorkActivity.isNotNext());
                        questionItemBean.setFirst(true);
                        if (questionItemBean.getId().equals(bean.getId())) {
                            bean.setCheck(true);
                        } else {
                            questionItemBean.setCheck(false);
                        }
                    }
                    // Correct pick: the page is locked, marked in flight, and the answer is sent
                    // as a string built from sort and result, for example "2":"true" for sort 2;
                    // dialog view 0 is shown.
                    if (bean.getResult().equals("true")) {
                        isSelect = true;
                        isSubmiting = true;
                        mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), bean.getQuestionId(), "\"" + bean.getSort() + "\":\"" + bean.getResult() + "\""));
                        new PopupDialog(mContext).setView(0);
                    } else {
                        // Wrong pick while isNotNext is true: nothing is sent and isSelect stays
                        // false. Dialog view 1 shows, and after 1000 ms all checks are cleared so
                        // another option can be tried.
                        if (mWorkActivity.isNotNext()) {
                            new PopupDialog(mContext).setView(1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
                                        questionItemBean.setCheck(false);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        } else {
                            // Otherwise a wrong pick is sent as well and locks the page; a "false"
                            // result shows dialog view 33.
                            isSelect = true;
                            isSubmiting = true;
                            mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), bean.getQuestionId(), "\"" + bean.getSort() + "\":\"" + bean.getResult() + "\""));
                            if (bean.getResult().equals("false")) {
                                new PopupDialog(mContext).setView(33);
                            } else if (bean.getResult().equals("true")) {
                                new PopupDialog(mContext).setView(0);
                            }
                        }

                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Once the page is locked, further taps only raise a short toast.
                    ToastUtils.showShort("不能重复选择");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selecttwo;
    }

    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.imgplayvoice})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imgplayvoice) {
            if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
                mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
            }
        } else if (view.getId() == R.id.tv_last) {
            if (vp != null) {
                vp.setCurrentItem(vp.getCurrentItem() - 1);
            }
        } else if (view.getId() == R.id.tv_next) {

            // Clicks rejected by UIUtils.isFastClick are dropped before any other check.
            if (!UIUtils.isFastClick()) {
                return;
            }
            //答案正在提交中，不能下一步
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }
            // Saved answers count as a selection, so a page visited again can move on without a
            // new pick.
            if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                isSelect = true;
            }
            // An answered page completes the work on the last page or advances one page otherwise,
            // both only while next is true; an unanswered page shows dialog view 2.
            if (isSelect) {
                if (mWorkActivity.getIsFinally()) {
                    if (next)
                        mWorkActivity.addWorkComplete();
                } else if (next) {
                    mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem() + 1);
                }
            } else {
                new PopupDialog(mContext).setView(2);
            }
        }
    }

    /**
     * Set to true just before each addWork call and cleared by requestWorkSubmit and onError;
     * while true, the next button refuses to move on.
     */
    boolean isSubmiting = false;

    @Override
    public void requestWorkComplete(CommonBean bean) {
    }

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        // This runs for any response. A non-zero code clears the in-flight flag and unlocks the
        // page, so the answer can be picked again.
        isSubmiting = false;
        if (bean == null || bean.getCode() != 0) isSelect = false;
        // On success the page stays locked and next is held false. One second later the work is
        // completed on the last page, or, with isAutoSkip "1", the pager moves from the captured
        // index, for example from 3 to 4. Then next is restored.
        if (bean != null && bean.getCode() == 0 && vp != null) {
            isSelect = true;
            next = false;
            position = mWorkActivity.getViewPager().getCurrentItem();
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

    @Override
    public void onError(String msg) {
        // The in-flight flag and the page lock are reset, so the answer can be picked again.
        isSubmiting = false;
        isSelect = false;
    }
}
