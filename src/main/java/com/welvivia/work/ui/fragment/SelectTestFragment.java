/*
 * Shows one choice question from the "lines" argument (image, text and a vertical list of options)
 * and records the student's taps on its options. Each counted tap is appended to `result`. Once
 * the number of counted taps (`count2`) reaches the number of options marked "true" (`count`), the
 * answer goes to `WorkPresenter.addWork`. The reply comes back through `requestWorkSubmit` or
 * `onError`: success locks the question and, after one second, finishes the homework or may turn
 * the page, while failure clears the picks. The flags `isSelect`, `isSubmiting` and `next` are
 * shared between the tap handler, the next button and that delayed task.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.Gson;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.adapter.SelectTestAdapter;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

public class SelectTestFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView{

    private QuestionListBean mDataInfoBean;

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.img_subject)
    ImageView mImgSubject;
    @BindView(R2.id.tv_content)
    TextView mTvcontent;
    SelectTestAdapter mAdapter;
    WorkActivity mWorkActivity;
    private boolean isSelect = false;
    private boolean next = true;
    private ViewPager vp;

    /**
     * Stores both beans under the keys "lines" and "userquestionlist", which `onViewCreated` reads
     * back.
     */
    public static SelectTestFragment newInstance(QuestionListBean lines, UserQuestionList userQuestionList) {
        SelectTestFragment   fragment = new SelectTestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines",lines);
        bundle.putParcelable("userquestionlist",userQuestionList);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the activity title on every showing, because the pages share one activity title bar.
     */
    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        if(null!=mWorkActivity&&mDataInfoBean!=null){
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        mWorkActivity.pause();
    }


    /**
     * On first load, plays the question audio only when its URL is non-empty, labels the next
     * button "Submit" on the last question, and hides the previous button on the first.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if(!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl()))
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
        if(null!=mWorkActivity&&mDataInfoBean!=null){
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
        if(mWorkActivity.getIsFinally()){
            mTvNext.setText("Submit");
        }
        if(mWorkActivity.getIsOne()){
            mTvLast.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }
    private UserQuestionList mUserQuestionList;
    /**
     * `count` is the number of options marked "true". `count2` is the number of taps counted so
     * far, and reaching `count` triggers submission.
     */
    private int count = 0;
    private int count2 = 0;
    /**
     * Holds comma-terminated "sort":"result" pairs, and the trailing comma is cut off before
     * sending.
     */
    private String result = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWorkActivity = (WorkActivity) getActivity();
        mDataInfoBean = getArguments().getParcelable("lines");
        vp = ((WorkActivity) getActivity()).getViewPager();
        // The homework ID and auto-skip flag come from the first entry of the activity's "work"
        // extra. If that list is empty, both stay null.
        new Gson();
        WorkBean gankBean = getActivity().getIntent().getParcelableExtra("work");
        if(gankBean.getData().getDataInfo().size()>0){
            homeworkId = gankBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = gankBean.getData().getDataInfo().get(0).getIsAutoSkip();

        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        mDataInfoBean.getImgAudio();
        GlideUtils.loadImage(mContext,  UIUtils.getUrlPrefix(mDataInfoBean.getImageUrl()), mImgSubject);
        mTvcontent.setText(""+mDataInfoBean.getContent());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        mAdapter = new SelectTestAdapter(mContext, mDataInfoBean.getQuestionItem(),mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        // Tallies the options whose result is the string "true". A question with two correct
        // options gives `count` = 2.
        count = 0;
        for (QuestionItemBean questionItemBean : mDataInfoBean.getQuestionItem()) {
            if(questionItemBean.getResult().equals("true")){
                count++;
            }
        }
        mAdapter.setOnItemClickListener(new SelectTestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionItemBean questionItemBean, int pos) {
                // Taps are ignored once `isSelect` is set, whether by a submission or a prior
                // answer, and a toast is shown instead.
                if(!isSelect){
                    // Re-tapping an option already checked does nothing, so it is never counted
                    // twice.
                    if (questionItemBean.isCheck()) return;
                    for (QuestionItemBean questionItemBean1 : mDataInfoBean.getQuestionItem()) {
                        questionItemBean1.setNext(mWorkActivity.isNotNext());
                        if(questionItemBean1.getId().equals(questionItemBean.getId())){
                            questionItemBean.setCheck(true);
                            questionItemBean.setFirst(true);
                        }else if(count==1){
                            questionItemBean1.setCheck(false);
                        }
                    }
                    // A correct tap always counts. For example, with correct options sorted "A"
                    // and "C", tapping A makes `result` equal to "A":"true", with no submit yet.
                    // Tapping C then makes `count2` = 2 = `count`, and the text sent is
                    // "A":"true","C":"true" without the final comma.
                    if(questionItemBean.getResult().equals("true")){
                        count2++;
                        result = result+"\""+questionItemBean.getSort()+"\":\""+questionItemBean.getResult()+"\",";
                        if(count==count2){
                            isSelect = true;
                            isSubmiting = true;
                            // `isSelect` and `isSubmiting` are set before the request, so further
                            // taps and next presses are blocked until the reply.
                            mPresenter.addWork(UIUtils.getAnswerBean(gradeId,courseId,homeworkId,studentId,mDataInfoBean.getType(),questionItemBean.getQuestionId(),result.substring(0,result.length()-1)));
                        }
                        new PopupDialog(mContext).setView(0);
                    }else{
                        // When `isNotNext()` is true, a wrong tap only shows a dialog and is not
                        // counted, so the student keeps trying. Otherwise it is counted like a
                        // correct one and may trigger submission.
                        if(mWorkActivity.isNotNext()){
                            new PopupDialog(mContext).setView(1);
                        }else{
                            count2++;
                            result =  result+"\""+questionItemBean.getSort()+"\":\""+questionItemBean.getResult()+"\",";
                            if(count==count2){
                                isSelect = true;
                                isSubmiting = true;
                                mPresenter.addWork(UIUtils.getAnswerBean(gradeId,courseId,homeworkId,studentId,mDataInfoBean.getType(),questionItemBean.getQuestionId(),result.substring(0,result.length()-1)));
                            }
                            if(questionItemBean.getResult().equals("false")){
                                new PopupDialog(mContext).setView(33);
                            }else if(questionItemBean.getResult().equals("true")){
                                new PopupDialog(mContext).setView(0);
                            }
                        }

                    }
                    // Redraws the whole list, since the checked state of several options may have
                    // changed.
                    mAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showShort("不能重复选择");
                }

            }
            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });

    }

    private String gradeId;
    private String courseId;
    private String studentId;
    private String homeworkId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selecttest;
    }

    /**
     * The previous button moves the pager back one page, the next button submits or advances, and
     * the sound button replays the question audio.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            // Acts only when `UIUtils.isFastClick()` returns true.
            if (UIUtils.isFastClick()) {
                if(isSubmiting) {
                    ToastUtils.showShort("作业提交中....");
                    return;
                }

                // A non-empty `UserQuestionList` argument counts as already answered, so the
                // student may move on.
                if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                    isSelect = true;
                }
                if (isSelect) {
                    if(mWorkActivity.getIsFinally()){
                        // `next` is false during the one-second delay after a successful submit,
                        // so the button cannot complete or advance while that delayed task is
                        // pending.
                        if(next)
                            mWorkActivity.addWorkComplete();
                    }else if(next){
                        mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem()+1);
                    }

                } else {//如果没有选过
                    new PopupDialog(mContext).setView(2);
                }
            }
        }else if(view.getId() == R.id.iv_sound){
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
        }
    }
    Handler handler = new Handler();
    private int position;
    private String isAutoSkip;
    boolean isSubmiting = false;

    /**
     * Empty on purpose: this page handles only submission replies.
     */
    @Override
    public void requestWorkComplete(CommonBean commonBean) {
    }



    @Override
    public void requestSuccess(WorkBean gankBean) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    /**
     * A null reply or a non-zero code counts as a failed submission and restores the question for
     * another try.
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean commonBean) {
        isSubmiting = false;
        if (commonBean == null || commonBean.getCode() != 0) {
            resetSelection();
            return;
        }
        isSelect = true;
        next = false;
        // Saves the page now, so the delayed advance moves one page past the page at submit time.
        position = mWorkActivity.getViewPager().getCurrentItem();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mWorkActivity.getIsFinally()){
                    mWorkActivity.addWorkComplete();
                }else {
                    // Advances automatically only when the homework's auto-skip flag is exactly
                    // "1".
                    if("1".equals(isAutoSkip)){
                        mWorkActivity.getViewPager().setCurrentItem(position+1);
                    }
                }
                next = true;
            }
        }, 1000);

    }

    @Override
    public void onError(String error) {
        // A failed submission clears the picks so the student can answer and submit again.
        if (isSubmiting) {
            resetSelection();
        }
        isSubmiting = false;
    }

    /**
     * Clears the counters, the built text and every option's checked and first flags, so the tap
     * handler starts again from scratch.
     */
    private void resetSelection() {
        isSelect = false;
        count2 = 0;
        result = "";
        for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
            item.setCheck(false);
            item.setFirst(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed task so it does not run after the views are gone, and restores
        // `next` so a rebuilt view is not left blocked.
        handler.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }
}
