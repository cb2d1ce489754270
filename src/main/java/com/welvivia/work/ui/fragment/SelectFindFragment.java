/*
 * Shows one find-and-pick question page inside WorkActivity's pager: a five-column grid of items,
 * a title text and a button that replays the current audio prompt. The learner must tap items in
 * order of their resultSort. selectitem holds the next expected value, starting at 1, and each
 * counted pick moves it on and schedules the next prompt through a shared Handler. When selectitem
 * passes the last item, the answers go to the presenter's addWork, and requestWorkSubmit or
 * onError then either locks the page and moves on or clears the picks. The Previous and Next views
 * move the pager, and Next is gated on isSubmiting, isSelect and next.
 */
package com.welvivia.work.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.welvivia.work.ui.adapter.SelectFindAdapter;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Acts both as the MVP view for WorkPresenter, which delivers submit results through the WorkView
 * callbacks, and as a page of WorkActivity's ViewPager, which it reaches by casting getActivity(),
 * so it only works when hosted by WorkActivity.
 */
public class SelectFindFragment extends MVPBaseFragment<WorkView, WorkPresenter>
        implements WorkView {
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
     * Question page data from the "lines" argument, read in both onViewCreated and onIsFirstLoad;
     * its item list is changed in place to hold the check, first and answer state of each item.
     */
    private QuestionListBean mDataInfoBean;
    WorkActivity mWorkActivity;

    /**
     * Packs the question page and any saved answers into the fragment arguments under "lines" and
     * "userquestionlist", the keys read back in onViewCreated and onIsFirstLoad.
     */
    public static SelectFindFragment newInstance(QuestionListBean dataInfoBean, UserQuestionList mUserQuestionList) {
        SelectFindFragment fragment = new SelectFindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", dataInfoBean);
        bundle.putParcelable("userquestionlist", mUserQuestionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plays a short clip from the app's assets with a new MediaPlayer on each call: it prepares
     * asynchronously, starts once prepared and releases itself on completion. It is used for the
     * praise sound after a correct pick that is not the last.
     */
    private void setVideo(final String name) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getContext().getAssets().openFd(name);
            MediaPlayer mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());

            // prepare 完成后再开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once, so playback starts in onPrepared rather than here.
            mediaPlayer.prepareAsync();
            //设置播放结束监听事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // MediaPlayer lets the caller close the descriptor once setDataSource has returned, so
            // it is closed here on success as well as on failure.
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ids taken from the host activity's intent and from the homework's first entry, and sent with
     * every answer submission; an isAutoSkip of "1" lets a successful submit move to the next page
     * by itself.
     */
    private String courseId, gradeId, studentId, isAutoSkip;
    private String homeworkId;

    /**
     * False only during the one-second wait after a successful submit; while it is false, Next
     * does nothing.
     */
    private boolean next = true;

    @Override
    public void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        if (mWorkActivity != null) {
            if (mDataInfoBean != null)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        mWorkActivity.pause();
    }

    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        if (mWorkActivity.getIsFinally()) {
            mTvNext.setText("Submit");
        }
        if (mWorkActivity.getIsOne()) {
            mTvLast.setVisibility(View.INVISIBLE);
        }
        mDataInfoBean = getArguments().getParcelable("lines");
        // Two play requests follow: first the voice of the first item, then the voice of the item
        // whose resultSort equals selectitem.
        if (!ObjectUtils.isEmpty(mDataInfoBean.getQuestionItem())) {
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getQuestionItem().get(0).getVoiceUrl()));
        }
        if (mWorkActivity != null) {
            if (mDataInfoBean != null)
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
        }
        for (QuestionItemBean questionListBean : mDataInfoBean.getQuestionItem()) {
            if (questionListBean.getResultSort() == selectitem) {
                mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean.getVoiceUrl()));
            }
        }
        // The replay button plays the prompt for the item currently expected; once every item is
        // picked, selectitem is size + 1, no item matches and nothing plays.
        mImgplayvoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (QuestionItemBean questionListBean : mDataInfoBean.getQuestionItem()) {
                    if (questionListBean.getResultSort() == selectitem) {
                        mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean.getVoiceUrl()));
                    }
                }
            }
        });
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean isSelect = false;
    private ViewPager vp;
    private int position;
    private int count = 0, count2 = 0;

    SelectFindAdapter mAdapter;
    private UserQuestionList mUserQuestionList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWorkActivity = (WorkActivity) getActivity();
        WorkBean mWorkBean = getActivity().getIntent().getParcelableExtra("work");
        vp = ((WorkActivity) getActivity()).getViewPager();
        // Only the first homework entry supplies homeworkId and isAutoSkip; with an empty list
        // both stay null.
        if (mWorkBean.getData().getDataInfo().size() > 0) {
            homeworkId = mWorkBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = mWorkBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        new Gson();
        position = vp.getCurrentItem();
        mTvtitle.setText(mDataInfoBean.getContent());
        mLlItem.setBackgroundResource(R.mipmap.bg_find);
        // Five columns per row, with a 10dp divider converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 10)));
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        // Saved answers arrive as a JSON object keyed by sort. An item is checked when its stored
        // value equals its own sort: {"3":"3"} checks the item with sort "3", but {"3":"5"} does
        // not. Every item is marked first, so recording mode treats all of them as already
        // answered. If the result can't be parsed, all flags stay unset.
        if (mUserQuestionList != null) {
            String result = mUserQuestionList.getResult();
            try {
                JSONObject jsonObject = new JSONObject(result);
                for (QuestionItemBean questionListBean : mDataInfoBean.getQuestionItem()) {
                    if (jsonObject.optString(questionListBean.getSort()).equals(questionListBean.getSort())) {
                        questionListBean.setCheck(true);
                    }
                    questionListBean.setFirst(true);
                }
            } catch (Exception e) {

            }
        }
        mAdapter = new SelectFindAdapter(mContext, mDataInfoBean.getQuestionItem(), mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectFindAdapter.OnItemClickListener() {
            // Handles a grid tap. Once isSelect is set, a tap only shows a toast. Otherwise the
            // activity's isNotNext chooses the mode. In strict mode only the expected item counts,
            // and wrong taps replay the prompt. In recording mode each tap on an item not yet
            // marked first advances selectitem, and a wrong choice is saved as that step's answer.
            @Override
            public void onItemClick(QuestionItemBean questionListBean, int position) {

                if (!isSelect) {
                    if (mWorkActivity.isNotNext()) {
                        //选中当前选项
                        if (selectitem == questionListBean.getResultSort()) {
                            if (!questionListBean.isCheck()) {
                                questionListBean.setCheck(true);
                                selectitem += 1;
                                // With 3 items, picking resultSort 3 makes selectitem 4, which is
                                // size + 1, so the last pick skips the praise sound and the first
                                // flag and goes straight to submission below.
                                if (selectitem != mDataInfoBean.getQuestionItem().size() + 1) {
                                    questionListBean.setFirst(true);
                                    setVideo("goodjob.mp3");

                                }

                                // Two seconds later the prompt of the newly expected item plays;
                                // after the last pick no item has resultSort size + 1, so nothing
                                // plays.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (QuestionItemBean questionListBean : mDataInfoBean.getQuestionItem()) {
                                            if (questionListBean.getResultSort() == selectitem) {
                                                mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean.getVoiceUrl()));
                                            }
                                        }
                                    }
                                }, 2000);
                                if (selectitem == mDataInfoBean.getQuestionItem().size() + 1) {

                                    //第一次全部选对了,提交

                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Builds comma-separated "sort":"answer" pairs with no
                                    // surrounding braces, using the sort itself when no answer is
                                    // stored: sorts 1 and 2 with no answers give "1":"1","2":"2".
                                    // The trailing comma is dropped, and an empty list leaves an
                                    // empty string.
                                    for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
                                        stringBuffer.append("\"" + item.getSort() + "\":" + "\"" + (StringUtils.isEmpty(item.getAnswer()) ? item.getSort() : item.getAnswer()) + "\"");
                                        stringBuffer.append(",");
                                    }
                                    StringBuffer content = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;

                                    // Set before the request so that Next stays blocked and
                                    // onError knows a submission failed.
                                    isSubmiting = true;
                                    mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId,
                                            mDataInfoBean.getType(), questionListBean.getQuestionId(), content.toString()));
                                    new PopupDialog(mContext)
                                            .setView(0);
                                }
                            }

                        } else {
                            // A wrong tap leaves selectitem unchanged, shows popup 1 and replays
                            // the expected prompt after 1.5 seconds.
                            new PopupDialog(mContext).setView(1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (QuestionItemBean questionListBean : mDataInfoBean.getQuestionItem()) {
                                        if (questionListBean.getResultSort() == selectitem) {
                                            mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean.getVoiceUrl()));
                                        }
                                    }
                                }
                            }, 1500);
                        }
                    } else if (!questionListBean.isFirst()) {
                        // Recording mode, reached only when the tapped item is not marked first. A
                        // correct tap works as in strict mode, except that the item just answered
                        // is found by its resultSort and marked first.
                        if (selectitem == questionListBean.getResultSort()) {
                            if (!questionListBean.isCheck()) {
                                questionListBean.setCheck(true);
                                selectitem += 1;
                                if (selectitem != mDataInfoBean.getQuestionItem().size() + 1)
                                    setVideo("goodjob.mp3");
                                // Marks the item answered at this step as first, and queues the
                                // prompt of the next expected item for two seconds later.
                                for (QuestionItemBean questionListBean1 : mDataInfoBean.getQuestionItem()) {
                                    if (questionListBean1.getResultSort() == selectitem - 1) {
                                        questionListBean1.setFirst(true);
                                    }
                                    if (questionListBean1.getResultSort() == selectitem) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean1.getVoiceUrl()));
                                            }
                                        }, 2000);

                                    }
                                }

                                if (selectitem == mDataInfoBean.getQuestionItem().size() + 1) {

                                    //第一次全部选对了,提交

                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
                                        stringBuffer.append("\"" + item.getSort() + "\":" + "\"" + (StringUtils.isEmpty(item.getAnswer()) ? item.getSort() : item.getAnswer()) + "\"");
                                        stringBuffer.append(",");
                                    }
                                    StringBuffer content = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;

                                    isSubmiting = true;
                                    mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId,
                                            mDataInfoBean.getType(), questionListBean.getQuestionId(), content.toString()));
                                    new PopupDialog(mContext)
                                            .setView(0);
                                }
                            }
                        } else {
                            // A wrong tap still advances. The item expected at this step is marked
                            // first and stores, as its answer, the sort of the item at the tapped
                            // position; here position is the listener's parameter, which hides the
                            // field. For example, expecting resultSort 2 and tapping the item with
                            // sort "4" saves answer "4" on the item with resultSort 2.
                            selectitem += 1;
                            for (QuestionItemBean questionListBean1 : mDataInfoBean.getQuestionItem()) {
                                if (questionListBean1.getResultSort() == selectitem - 1) {
                                    questionListBean1.setFirst(true);
                                    questionListBean1.setAnswer(mDataInfoBean.getQuestionItem().get(position).getSort());
                                }

                                if (questionListBean1.getResultSort() == selectitem) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWorkActivity.play(UIUtils.getUrlPrefix(questionListBean1.getVoiceUrl()));
                                        }
                                    }, 2000);
                                }

                            }
                            // Once every step is answered, the recorded answers are submitted
                            // without the success popup; until then each wrong tap shows popup 1.
                            if (selectitem == mDataInfoBean.getQuestionItem().size() + 1) {

                                //全部作答完毕,提交
                                StringBuffer stringBuffer = new StringBuffer();
                                for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
                                    // An empty answer falls back to the sort, as for correct
                                    // picks.
                                    stringBuffer.append("\"" + item.getSort() + "\":" + "\"" + (StringUtils.isEmpty(item.getAnswer()) ? item.getSort() : item.getAnswer()) + "\"");
                                    stringBuffer.append(",");
                                }
                                StringBuffer content = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;

                                isSubmiting = true;
                                mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId,
                                        mDataInfoBean.getType(), questionListBean.getQuestionId(), content.toString()));
                            } else {
                                new PopupDialog(mContext).setView(1);
                            }


                        }


                    }

                    Log.d("log", "===selectitem" + selectitem);

                    // Redraws the whole grid so that changes to check and first show on every
                    // affected item.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Reached once isSelect is set, after a successful submit or after Next on a
                    // page with saved answers.
                    ToastUtils.showShort("不能重复选择");

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        next = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectone;
    }

    /**
     * resultSort of the next item expected, starting at 1; size + 1 means every step is answered.
     */
    int selectitem = 1;
    /**
     * Every delayed prompt and delayed page change goes through this one Handler, so onDestroyView
     * can cancel them all together.
     */
    Handler handler = new Handler();

    @Override
    public void requestSuccess(WorkBean mWorkBean) {

    }

    /**
     * True from sending the answers until requestWorkSubmit or onError runs; it blocks Next and
     * makes onError reset the picks.
     */
    boolean isSubmiting = false;

    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_last) {
            //上一个vp

            vp.setCurrentItem(vp.getCurrentItem() - 1);

        } else if (id == R.id.tv_next) {
            if (!UIUtils.isFastClick()) {
                return;
            }
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }

            //下一个vp
            if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                // Saved answers count as a finished page.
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
                new PopupDialog(mContext)
                        .setView(2);
            }
        }
    }

    /**
     * Code 0 means success. Success locks the grid and, after one second, either completes the
     * homework on the last page or moves forward. A failure clears the picks so they can be made
     * again.
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean mCommonWorkBean) {
        isSubmiting = false;
        if (mCommonWorkBean == null || mCommonWorkBean.getCode() != 0) resetPicks();
        if (mCommonWorkBean != null && mCommonWorkBean.getCode() == 0) {
            if (vp != null) {
                isSelect = true;
                // Next stays held off until the delayed step below sets next back to true.
                next = false;
                // Captures the current page so that the delayed move goes one page past the page
                // where the response arrived.
                position = mWorkActivity.getViewPager().getCurrentItem();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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

        }
    }

    @Override
    public void requestWorkComplete(CommonBean mCommonBean) {

    }

    @Override
    public void requestSuccess(CommonBean mCommonBean) {

    }

    /**
     * Clearing the flag lets Next work again after a failed request, and a failed submit clears
     * the picks so they can be made again.
     */
    @Override
    public void onError(String error) {
        if (isSubmiting) resetPicks();
        isSubmiting = false;
    }

    /**
     * Returns the page to its starting state: step 1 expected, no item checked, marked first or
     * holding an answer, and the grid redrawn.
     */
    private void resetPicks() {
        selectitem = 1;
        for (QuestionItemBean item : mDataInfoBean.getQuestionItem()) {
            item.setCheck(false);
            item.setFirst(false);
            item.setAnswer(null);
        }
        mAdapter.notifyDataSetChanged();
    }
}
