/*
 * Shows one matching question, in which left-hand images are joined to right-hand images in a
 * ConnectingView, and sends the answer through WorkPresenter. The question and any stored answer
 * come in as fragment arguments. onViewCreated reads them, the activity and the homework data from
 * the intent. onIsFirstLoad then splits the question items into left and right lists and calls
 * showData to build the adapter. The connecting view reports each check through a callback that
 * submits the answer, and requestWorkSubmit or onError clears the in-flight flag afterwards. The
 * flags isSelect, isSubmiting and next are shared by the click handler, the callback and the reply
 * methods to gate the Next button.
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
import com.welvivia.work.ui.adapter.ConnectAdapter;
import com.welvivia.work.ui.adapter.ConnectViewHolder;
import com.welvivia.work.ui.bean.ConnectListBean;
import com.welvivia.work.ui.bean.Result;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.welvivia.work.view.ConnectingView;

import java.util.ArrayList;
import java.util.List;

public class LineFragent extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.m_connect)
    ConnectingView mConnect;
    @BindView(R2.id.ll_check)
    LinearLayout mOk;
    @BindView(R2.id.reset)
    ImageView mReset;
    private ConnectAdapter<ConnectListBean> mConnectAdapter;
    private QuestionListBean mDataInfoBean;
    /**
     * Set once an answer has been sent or a stored answer exists. While true, check and reset only
     * show a toast, and Next may move on.
     */
    private boolean isSelect = false;
    private List<ConnectListBean> mLeftDataList = new ArrayList<>();
    private List<ConnectListBean> mRightDataList = new ArrayList<>();
    private ViewPager vp;//用于界面的跳转

    /**
     * Last goes to position - 1 and the auto skip after a submit to position + 1. It is read on
     * first load and read again on a successful submit.
     */
    private int position;//当前的position
    private String gradeId;
    private String courseId;
    private String studentId;
    private String homeworkId;
    private String isAutoSkip;
    /**
     * Cleared while the delayed step after a successful submit is pending, so a press on Next in
     * that second does not also move the pager or complete the homework.
     */
    private boolean next = true;
    WorkActivity mWorkActivity;

    /**
     * Packs the question and the stored answer, which may be null, under the keys that
     * onViewCreated and onIsFirstLoad read back.
     */
    public static LineFragent newInstance( QuestionListBean list,UserQuestionList userQuestionList) {
        LineFragent fragent = new LineFragent();
        Bundle bundle = new Bundle();

        bundle.putParcelable("lines", list);
        bundle.putParcelable("userquestionlist", userQuestionList);
        fragent.setArguments(bundle);
        return fragent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      }

    @Override
    public void onVisible(boolean visible) {
        super.onVisible(visible);
        Log.d("log", "===>onVisible=LineFragent" + visible);
        // Skipped until onViewCreated has set both the activity and the question.
        if(mWorkActivity!=null&&mDataInfoBean!=null)
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
    }

    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        // Runs only when the base class reports a first load while visible. The item lists are
        // appended to and never cleared here.
        if (mIsFirstLoad && onVisible) {
            if (mWorkActivity.getIsFinally()){
                mTvNext.setText("Submit");
            }
            if (mWorkActivity.getIsOne()){
                mTvLast.setVisibility(View.INVISIBLE);
            }
        Gson lines = new Gson();
        // A stored answer means the question is shown as history: no checking or resetting
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
            // The stored result is parsed into Result, and its getA, getB and getC entries are
            // read in the loop below.
            result = new Gson().fromJson(mUserQuestionList.getResult(), Result.class);
            mOk.setVisibility(View.GONE);
            mReset.setVisibility(View.GONE);
        }
        for (int i = 0; i < mDataInfoBean.getQuestionItem().size(); i++) {
            QuestionItemBean itemBean = mDataInfoBean.getQuestionItem().get(i);
            // The first half of the items, rounded down, goes to the left column and the rest to
            // the right. With 5 items pos is 2, so 2 go left and 3 go right.
            int pos = mDataInfoBean.getQuestionItem().size() / 2;

                // Without a stored answer, left items get (i, i) and right items get (i - pos, i).
                // With 6 items the right ones become (0,3), (1,4) and (2,5), so each column is
                // numbered from 0.
                if (i < pos) {
                    if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                        // For history, a left item gets 11, 12 or 13 when its sort is A, B or C
                        // and the stored result has an entry for that letter; otherwise it gets 0.
                        int isLeftIndex = 0;
                        if (ObjectUtils.isNotEmpty(result.getA()) && "A".equals(itemBean.getSort())) {

                           isLeftIndex = 11;
                        }
                        if (ObjectUtils.isNotEmpty(result.getB()) && "B".equals(itemBean.getSort())) {
                            isLeftIndex = 12;
                        }
                        if (ObjectUtils.isNotEmpty(result.getC()) && "C".equals(itemBean.getSort())) {
                            isLeftIndex = 13;
                        }
                        mLeftDataList.add(new ConnectListBean( i,isLeftIndex, itemBean.getImageUrl(), itemBean.getSort(), itemBean.getResult(), itemBean.getVoiceUrl()));
                        Log.d("log", "===noteid" + isLeftIndex);
                    } else
                        mLeftDataList.add(new ConnectListBean(i, i, itemBean.getImageUrl(), itemBean.getSort(), itemBean.getResult(), itemBean.getVoiceUrl()));
                } else {
                    if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                        // A right item gets the same value as the letter whose stored entry equals
                        // its own sort, so a joined pair shares one value. A later letter
                        // overwrites an earlier match, and an unmatched item keeps 0.
                        int isRightIndex = 0;
                        if (ObjectUtils.isNotEmpty(result.getA())) {

                            if (result.getA().equals(itemBean.getSort())) {
                                isRightIndex = 11;
                                Log.d("log", "===noteid11" + result.getA());
                            }
                        }
                        if (ObjectUtils.isNotEmpty(result.getB())) {

                            if (result.getB().equals(itemBean.getSort())) {
                                isRightIndex = 12;
                                Log.d("log", "===noteid22" + result.getB());
                            }
                        }
                        if (ObjectUtils.isNotEmpty(result.getC())) {

                            if (result.getC().equals(itemBean.getSort())) {
                                isRightIndex = 13;
                                Log.d("log", "===noteid33" + result.getC());
                            }
                        }
                        mRightDataList.add(new ConnectListBean(i, isRightIndex, itemBean.getImageUrl(), itemBean.getSort(), itemBean.getResult(), itemBean.getVoiceUrl()));
                        Log.d("log", "===noteid44" + isRightIndex);
                    } else
                        mRightDataList.add(new ConnectListBean(i - mDataInfoBean.getQuestionItem().size() / 2, i, itemBean.getImageUrl(), itemBean.getSort(), itemBean.getResult(), itemBean.getVoiceUrl()));

                }

            }

            // The position and the grade, course and student ids are read here so that the submit
            // in showData's callback has them.
            position = vp.getCurrentItem();
            gradeId = getActivity().getIntent().getStringExtra("gradeId");
            courseId = getActivity().getIntent().getStringExtra("courseId");
            studentId = getActivity().getIntent().getStringExtra("studentId");

            showData();
        }

        if(mWorkActivity!=null&&mDataInfoBean!=null)
            mWorkActivity.setTitle(mDataInfoBean.getTitle());
    }
       private UserQuestionList mUserQuestionList;
      Result result;
      @Override
      protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    /**
     * mDataInfoBean and mWorkActivity are set here, before onIsFirstLoad uses them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataInfoBean = (QuestionListBean) getArguments().get("lines");
        mWorkActivity = (WorkActivity) getActivity();
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        WorkBean mWorkBean = getActivity().getIntent().getParcelableExtra("work");
        // The homework id and auto-skip flag come from the first entry of the work data. They stay
        // null when that list is empty.
        if (mWorkBean.getData().getDataInfo().size()>0){
            homeworkId = mWorkBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = mWorkBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        vp = ((WorkActivity) getActivity()).getViewPager();
    }

    /**
     * Check and reset reach the connecting view only until an answer is fixed. Next is refused
     * while a submit is in flight, and a stored answer counts as answered. Once answered, Next
     * completes the homework on the last page or moves one page on elsewhere, in both cases only
     * when next is set. If there is no answer, a dialog is shown instead.
     */
    @OnClick({R2.id.ll_check, R2.id.reset,R2.id.tv_last,R2.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_check) {
           if (!isSelect)
            mConnect.verifyAnswer();
           else ToastUtils.showShort("不能重复选择");
        } else if (id == R.id.reset) {
            if (!isSelect)
            mConnect.reset();
           else ToastUtils.showShort("不能重复选择");
        }else if (view.getId() == R.id.tv_last) {
            // Last uses the position read on first load or after a submit, not the pager's current
            // index.
            vp.setCurrentItem(position-1);
        }else if (view.getId() == R.id.tv_next) {
            if (isSubmiting){
                ToastUtils.showShort("作业提交中....");
            } else {
               if (ObjectUtils.isNotEmpty(mUserQuestionList)){
                   isSelect = true;
               }

                if (isSelect){
                    if(mWorkActivity.getIsFinally()){
                        if (next)
                            mWorkActivity.addWorkComplete();
                    } else {
                        if (next)
                            mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem()+1);
                    }
                } else {
                    new PopupDialog(mContext).setView(2);
                }

            }

        }
    }

    /**
     * Builds the adapter from the two lists and wires up the connecting view. It needs mConnect
     * bound and the lists filled, which onIsFirstLoad does just before calling it.
     */
    private void showData() {
        mConnectAdapter = new ConnectAdapter<ConnectListBean>(getActivity(), mLeftDataList, mRightDataList, R.layout.item_conn_left, R.layout.item_conn_right) {
            @Override
            public void leftConvert(ConnectViewHolder viewHolder, ConnectListBean item, int position, boolean isHistory, boolean isCheck, boolean isTrue) {
                ImageView mMText = viewHolder.getView(R.id.m_text);

                GlideUtils.loadImage(LineFragent.this.mContext, UIUtils.getUrlPrefix(item.getTitle()), mMText);
            }

            @Override
            public void rightConvert(ConnectViewHolder viewHolder, ConnectListBean item, int position,boolean isHistory, boolean isCheck, boolean isTrue) {
                ImageView mMText = viewHolder.getView(R.id.m_text);
                ImageView isstatus = viewHolder.getView(R.id.isstatus);
                Log.d("log",isCheck + "===isCheck" + isTrue);
                GlideUtils.loadImage(LineFragent.this.mContext, UIUtils.getUrlPrefix(item.getTitle()), mMText);
                // The right-or-wrong mark on a right item is updated only when the activity's
                // isNotNext is false; otherwise its visibility is not touched.
                if (!mWorkActivity.isNotNext()) {
                    if (isCheck) {
                        isstatus.setVisibility(View.VISIBLE);
                         if (isTrue) {
                            isstatus.setBackgroundResource(R.mipmap.linetrue);
                        } else {
                            isstatus.setBackgroundResource(R.mipmap.error);
                        }
                    } else {
                        isstatus.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public boolean verifyAnswer(ConnectListBean leftItemData, ConnectListBean rightItemData, int leftItemPosition, int rightItemPosition) {
                // An answer is judged right when the left item's left id equals the right item's
                // right id.
                return leftItemData.getLeftId().equals(rightItemData.getRightId());
            }

            // Called with a right item; its voice clip is played through the activity only when it
            // has a URL.
            @Override
            public void getData(ConnectListBean rightItemData) {
                if (!TextUtils.isEmpty(rightItemData.getVoiceUrl()))
                    mWorkActivity.play(UIUtils.getUrlPrefix(rightItemData.getVoiceUrl()));
            }

        };
        mConnect.setAdapter(mConnectAdapter);
        if(ObjectUtils.isNotEmpty(mUserQuestionList))
            mConnect.setUserQuestionList(mUserQuestionList);
                // Automatic checking is off, so a check runs only when the user presses the check
                // button.
                mConnect.setAutoVerifyAnswer(false)
                .setIsnext(mWorkActivity.isNotNext())
                .setOnVerifyAnswer((answerAll, isFinish, isTrue, position) -> {
            // A complete and correct answer is sent at once. A complete but wrong answer is sent
            // only when isNotNext is false; otherwise a dialog is shown and the user may try
            // again. An incomplete answer only shows a dialog. The question id sent is always the
            // first item's.
            if (isTrue && isFinish) {
                // Both flags are set before the request so that check, reset and Next are held
                // until the reply arrives.
                isSelect = true;
                isSubmiting = true;
                mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), mDataInfoBean.getQuestionItem().get(0).getQuestionId(), answerAll));
                new PopupDialog(mContext).setView(0);
            } else if (!isTrue && isFinish) {

               if (mWorkActivity.isNotNext()){
                   new PopupDialog(mContext).setView(1);
               } else {
                   isSelect = true;
                   isSubmiting = true;
                   mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(), mDataInfoBean.getQuestionItem().get(0).getQuestionId(), answerAll));
                   new PopupDialog(mContext).setView(33);
               }
            } else {
                new PopupDialog(mContext).setView(2);
            }


        });
        // With a stored answer, the saved lines are drawn one second later through handler.
        if(ObjectUtils.isNotEmpty(mUserQuestionList)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConnect.userHistory();
                }
            },1000);
          }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_worklines;
    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    /**
     * True from the moment an answer is sent until requestWorkSubmit or onError runs; Next shows a
     * toast meanwhile.
     */
    boolean isSubmiting = false;
    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {
        // This is cleared on every reply so Next works again. Only code 0 counts as success; any
        // other reply lets the answer be checked and sent again.
        isSubmiting = false;
        if (bean == null || bean.getCode() != 0) isSelect = false;
        if(bean != null && bean.getCode() == 0 && vp!= null){
            isSelect = true;
            next = false;
            // Refreshed here so the delayed skip moves on from the page shown at reply time.
            position = mWorkActivity.getViewPager().getCurrentItem();
            // After one second the last page completes the homework and other pages advance only
            // when isAutoSkip is "1"; then Next is re-enabled.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mWorkActivity.getIsFinally()) {
                        mWorkActivity.addWorkComplete();
                    } else {
                        if ("1".equals(isAutoSkip))
                            mWorkActivity.getViewPager().setCurrentItem(position+1);
                    }
                    next = true;
                }
            },1000);

        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. It runs the one-second delays
     * for drawing history and for the step after a submit.
     */
    Handler handler = new Handler();
    @Override
    public void requestWorkComplete(CommonBean bean) {

    }

    @Override
    public void onError(String error) {
        // On failure the in-flight flag and isSelect are cleared, so the answer can be checked
        // and sent again and Next still requires an answer.
        isSubmiting = false;
        isSelect = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
