/*
 * Shows one multi-pick picture question in a five-column grid, grades the learner's taps against
 * the items marked correct, sends the answer through the presenter and may move the pager on once
 * the server accepts it. onViewCreated reads the homework and student ids from the host activity's
 * intent and the question from the fragment arguments, then wires the adapter's tap callback. Once
 * as many items are picked as there are correct ones, that callback grades the picks, builds the
 * answer string, calls addWork and, when the picks are right, plays a curved fly-to-card
 * animation. The reply lands in requestWorkSubmit or onError, which either lock the question and
 * schedule the skip or clear the picks for another try. The flags isSelect, isSubmiting and next
 * are shared by the tap handler, the reply callbacks and the Last/Next buttons, and together
 * decide whether Next may advance.
 */
package com.welvivia.work.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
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
import com.welvivia.work.ui.adapter.SelectSellAdapter;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

import java.util.ArrayList;
import java.util.List;

public class SelectSellFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {


    @BindView(R2.id.imgplayvoice)
    ImageView mImgplayvoice;
    @BindView(R2.id.tvtitle)
    TextView mTvtitle;
    /**
     * Grid of answer cards; onViewCreated gives it five columns.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R2.id.content)
    TextView mContent;
    @BindView(R2.id.img_gif)
    ImageView mImgGif;
    /**
     * Parent that the flying card copy is added to in addGoodsToCart; its window position is the
     * origin for all the animation coordinates.
     */
    @BindView(R2.id.ll_check)
    RelativeLayout mLlCheck;
    /**
     * Target that the card copy flies toward.
     */
    @BindView(R2.id.img_card)
    ImageView mImgCard;
    /**
     * mImg1 to mImg3 show the first three selected pictures once the fly animation ends.
     */
    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;

    /**
     * Question shown on this page, read from the "lines" argument; its items carry the check flags
     * that the tap handler and resetPicks change.
     */
    private QuestionListBean mDataInfoBean;
    /**
     * True once the question is answered or locked; while set, taps are ignored and Next may
     * advance.
     */
    private boolean isSelect = false;
    /**
     * Cleared for the 3-second wait after an accepted submit so Next cannot advance or complete a
     * second time; set back when that wait ends or the view is destroyed.
     */
    private boolean next = true;
    /**
     * Pager index recorded at submit time, used as the base for the skip after an accepted reply.
     */
    private int position;
    private String homeworkId;
    /**
     * Auto-skip setting of the first homework entry; only "1" turns on the jump after an accepted
     * submit.
     */
    private String isAutoSkip;
    private String gradeId;
    private String courseId;
    private String studentId;
    private ViewPager vp;
    /**
     * Number of items whose result is "true", counted once in onViewCreated.
     */
    private int count =0;
    /**
     * Number of distinct items picked so far; grading starts when it reaches count.
     */
    private int count2 =0;
    /**
     * Number of picked items that are also correct, counted at grading time.
     */
    private int count3=0;
    SelectSellAdapter mAdapter;
    WorkActivity mWorkActivity;
    /**
     * Set while addWork is in flight; Next then shows a toast instead of acting, and onError
     * clears the picks only when it is set.
     */
    boolean isSubmiting=false;
    public int itemcount=-1;
    public String itemid="";
    /**
     * Earlier answer passed in the arguments; when non-empty, Next treats the question as already
     * answered.
     */
    private UserQuestionList mUserQuestionList;

    /**
     * Packs the question and any earlier answer as parcelables under the keys that onViewCreated
     * reads back.
     */
    public static SelectSellFragment newInstance(QuestionListBean dataInfoBean, UserQuestionList userQuestionList) {
        SelectSellFragment fragment = new SelectSellFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", dataInfoBean);
        bundle.putParcelable("userquestionlist",userQuestionList);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Each time the page becomes visible, the host title is set to this question's title so the
     * title follows the pager.
     */
    @Override
    public void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        Log.d("log","===>onVisible isFirstVisible=SelectOneFragment"+mIsFirstVisible+isFirstVisible);

        if (mWorkActivity != null) {
            if (mDataInfoBean != null) {
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
            }

        }

    }

    /**
     * Stops the host's audio when the page is hidden, so the prompt does not keep playing over the
     * next question.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("log", "===>onInvisible");
        mWorkActivity.pause();
    }


    /**
     * Runs on the first show only: plays the voice prompt, sets the title, labels Next "Submit" on
     * the host's final page and hides Last on its first page.
     */
    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        Log.d("log","===>onVisible onIsFirstLoad=SelectOneFragment");
        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
        }

        if (mWorkActivity != null) {
            if (mDataInfoBean != null) {
                mWorkActivity.setTitle(mDataInfoBean.getTitle());
            }
        }

        if (mWorkActivity.getIsFinally()){
            mTvNext.setText("Submit");
        }

        if (mWorkActivity.getIsOne()){
            mTvLast.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWorkActivity = ((WorkActivity) getActivity());
        // The host intent carries the whole homework; only its first data entry supplies the
        // homework id and auto-skip flag used for every submit, and with an empty list both stay
        // null.
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        vp = ((WorkActivity) getActivity()).getViewPager();

        if (workBean.getData().getDataInfo().size()>0){
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip =  workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }

        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        mDataInfoBean = getArguments().getParcelable("lines");
        mWorkActivity.setTitle(mDataInfoBean.getTitle());
        Log.d("log", "===SelectFraOnegment" + new Gson().toJson(mDataInfoBean));
        Log.d("log", "===getType" + mDataInfoBean.getType());
        position = vp.getCurrentItem();
        mTvtitle.setText(mDataInfoBean.getContent());
        mContent.setText(mDataInfoBean.getContent());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        mAdapter = new SelectSellAdapter(mContext,mDataInfoBean.getType(),mDataInfoBean.getQuestionItem(),mUserQuestionList);
        mRecyclerview.setAdapter(mAdapter);


        // Counts the correct items; for example, results true, false, true give count 2, so
        // grading happens on the second distinct pick.
        count = 0;
        for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
            if (itemBean.getResult().equals("true")) {
                count++;
            }

        }

        // Loads the animated image once; it is later started or stopped by a tap on it and by a
        // correct answer.
        GlideUtils.loadOneTimeGif(mContext,R.mipmap.toubi, mImgGif, new GlideUtils.GifListener() {
            @Override
            public void gifPlayComplete() {

            }
        });


        mImgGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the drawable in mImgGif to a GifDrawable; a tap toggles it between running
                // and stopped.
                GifDrawable gifDrawable = (GifDrawable) mImgGif .getDrawable();
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                } else {
                    gifDrawable.start();
                }
            }
        });


        // Each tap marks the tapped item checked, and grading waits until the number of distinct
        // picks equals the number of correct items.
        mAdapter.setOnItemClickListener(new SelectSellAdapter.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(QuestionItemBean questionItemBean, ImageView cardGoods, int viewPos) {


                // Once the question is answered or locked, a tap only logs and refreshes the grid.
                if (!isSelect){

                    // Matching by id and checking isCheck first keeps a second tap on the same
                    // item from raising count2.
                    for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                        //判断点选的是当前点选的位置
                        if (itemBean.getId().equals(questionItemBean.getId())) {
                            //当前选中等于当前点选对象
                            if (!itemBean.isCheck()) {
                                itemBean.setCheck(true);
                                count2++;
                            }
                        }
                    }

                    Log.d("log", count+"===select" + count2);
                    // Grade only when as many items are picked as there are correct ones; with
                    // count 2, the first pick just waits.
                    if (count2 == count) {


                        // count3 equals count only if every pick is correct; for example, picks A
                        // and B with both correct give 2 == 2.
                        for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                            if (itemBean.getResult().equals("true")) {
                                if (itemBean.isCheck()){
                                    count3++;
                                }
                            }
                        }
                        if (count3 == count) {

                            GifDrawable gifDrawable = (GifDrawable) mImgGif .getDrawable();
                            if (gifDrawable.isRunning()) {
                                gifDrawable.stop();
                            } else {
                                gifDrawable.start();
                            }

                            // The answer lists the correct items: for correct sorts 1 and 3 the
                            // buffer becomes "1":"true","3":"true" once the trailing comma is cut.
                            final List<String> selectList = new ArrayList<>();
                            isSelect = true;
                            StringBuffer answerBuff = new StringBuffer();
                            for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                                if (itemBean.getResult().equals("true")){
                                    answerBuff.append("\"" + itemBean.getSort() + "\":\"" + itemBean.getResult() + "\"");
                                    answerBuff.append(",");
                                    selectList.add(itemBean.getImageUrl());
                                }
                            }

                            StringBuffer stringBuffer = answerBuff;
                            // Drops the final comma; with no correct items the buffer stays empty
                            // and is sent as an empty string.
                            if (stringBuffer.length() > 0) {
                                 stringBuffer = answerBuff.deleteCharAt(answerBuff.length() - 1);
                            }

                            // isSubmiting and position are set before addWork so the reply
                            // callbacks see the in-flight state and the page this answer belongs
                            // to.
                            isSubmiting=true;
                            position = vp.getCurrentItem();
                            mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                    questionItemBean.getQuestionId(), stringBuffer.toString()));
                            // On a right answer the card flies to the target at once, and dialog
                            // view 0 follows after 1.5 s.
                            addGoodsToCart(cardGoods, selectList);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    new PopupDialog(mContext).setView(0);

                                }
                            }, 1500);
                        }else {
                            // Wrong picks: both counters restart so a new round of picks can be
                            // graded.
                            count2=0;
                            count3=0;
                            // When the host says not to move on, every check is cleared and dialog
                            // view 1 is shown, leaving isSelect false so the learner can pick
                            // again; nothing is sent.
                            if (mWorkActivity.isNotNext()){

                                    for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
                                        itemBean.setCheck(false);
                                    }
                                    new PopupDialog(mContext).setView(1);

                            } else {
                                // Otherwise the wrong answer is final: isSelect locks the question
                                // and the checked items are sent as they are.
                                isSelect = true;
                                final List<String> selectList = new ArrayList<>();


                                StringBuffer answerBuff = new StringBuffer();
                                boolean isNext = true;
                                // Each checked item adds "sort":"result", with an empty result
                                // sent as "false"; checks on sort 2 (true) and sort 4 (empty) give
                                // "2":"true","4":"false".
                                for (int i =0;i<mDataInfoBean.getQuestionItem().size();i++) {

                                    QuestionItemBean itemBean = mDataInfoBean.getQuestionItem().get(i);
                                    if (itemBean.isCheck()) {
                                        String result = "false";
                                        if (!ObjectUtils.isEmpty(itemBean.getResult())){
                                            result = itemBean.getResult();
                                        }
                                        answerBuff.append("\"" + itemBean.getSort() + "\":\"" + result + "\"");
                                        answerBuff.append(",");
                                        selectList.add(itemBean.getImageUrl());
                                    }
                                    // one wrong selection makes the whole answer wrong
                                    if (itemBean.isCheck()&&(itemBean.getResult().equals("false")||TextUtils.isEmpty(itemBean.getResult()))){
                                        isNext = false;
                                    }
                                    Log.d("log","===isNext11111"+isNext);
                                }

                                StringBuffer stringBuffer = answerBuff;
                                if (stringBuffer.length() > 0) {
                                    stringBuffer = answerBuff.deleteCharAt(answerBuff.length() - 1);
                                }


                                isSubmiting=true;
                                position = vp.getCurrentItem();
                                mPresenter.addWork(UIUtils.getAnswerBean(gradeId, courseId, homeworkId, studentId, mDataInfoBean.getType(),
                                        questionItemBean.getQuestionId(), stringBuffer.toString()));

                                // After 1.5 s an all-right set plays the fly animation and dialog
                                // view 0; any wrong pick shows dialog view 33 instead.
                                boolean finalIsNext = isNext;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalIsNext) {
                                            addGoodsToCart(cardGoods, selectList);
                                            new PopupDialog(mContext).setView(0);
                                        }else {
                                            new PopupDialog(mContext).setView(33);
                                        }
                                    }
                                }, 1500);
                            }
                            Log.d("log", count+"===select" + count2);
                        }

                    }
                }else {
                    Log.d("log", "===isNext33" + count2);
                }

                // Refreshes the grid after every tap so the check marks follow the item flags.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Replays the voice prompt; the play call is made from a new background thread.
        mImgplayvoice.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
                            mWorkActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
                        }
                    }
                }).start();
            }

        });




    }


    /**
     * Reused output buffer for getPosTan, holding the current x and y along the path.
     */
    private float[] mCurrentPosition = new float[2];
    private PathMeasure mPathMeasure;
    /**
     * Handler on the looper of the thread that builds the fragment; it runs the delayed dialogs
     * and skips, and onDestroyView drops its pending posts.
     */
    Handler handler = new Handler();
    /**
     * Incremented each time a fly animation ends.
     */
    private int goodsCount = 0;
    /**
     * Animates a 100x100 copy of the tapped card's picture along a quadratic curve from the card's
     * centre to the target image, then fills mImg1 to mImg3 and removes the copy. Coordinates are
     * window positions minus mLlCheck's window position, so they are relative to the parent the
     * copy is added to.
     */
    private void addGoodsToCart(ImageView cardGoods,  final List<String> selectList) {

            final ImageView goods = new ImageView(mContext);
            //设置图片为路过该商品的图片
            goods.setImageDrawable(cardGoods.getDrawable());
            //设置初始位置(商品的初始位置)
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
            // With no layout rules the copy sits at the parent's top-left corner, so the
            // translations set below act as positions inside mLlCheck.
            mLlCheck.addView(goods, params);

            //获取父布局动画的位置
            int[] mParentOffset = new int[2];
            mLlCheck.getLocationInWindow(mParentOffset);

            //得到商品图片的坐标(用于计算动画开始的坐标)
            int startLoc[] = new int[2];
            //这只是开始动画的坐标
            cardGoods.getLocationInWindow(startLoc);

            //得到商品购物车图片的坐标，结束动画的坐标
            int endLoc[] = new int[2];
            mImgCard.getLocationInWindow(endLoc);


            //开始掉落的商品的起始点：商品起始点-父布局起始点+该商品图片的一半
            float startX = startLoc[0] - mParentOffset[0] + cardGoods.getWidth() / 2;
            float startY = startLoc[1] - mParentOffset[1] + cardGoods.getHeight() / 2;

            //商品掉落后的终点坐标：购物车起始点-父布局起始点+购物车图片的1/5
            float toX = endLoc[0] - mParentOffset[0] + mImgCard.getWidth() / 5;
            float toY = endLoc[1] - mParentOffset[1];


            //开始绘制贝塞尔曲线
            Path path = new Path();
            //移动到起始点（贝塞尔曲线的起点）
            path.moveTo(startX, startY);
            //使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
            path.quadTo((startX + toX) / 2, startY, toX, toY);
            //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
            // 如果是true，path会形成一个闭环
            mPathMeasure = new PathMeasure(path, false);

            //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
            valueAnimator.setDuration(500);
            // 匀速线性插值器
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 获取当前点坐标封装到mCurrentPosition
                    // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                    // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                    // mCurrentPosition此时就是中间距离点的坐标值
                    float value = (Float) animation.getAnimatedValue();
                    // getPosTan writes the point at that distance into mCurrentPosition; the
                    // tangent is not needed, so null is passed.
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    //移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                    goods.setTranslationX(mCurrentPosition[0]);
                    goods.setTranslationY(mCurrentPosition[1]);
                }
            });
            //开始执行动画
            valueAnimator.start();

            //动画结束后的处理
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    goodsCount++;

                    // Pictures fill mImg1, mImg2 and mImg3 in list order; any picture after the
                    // third is not shown, and with fewer pictures the remaining slots keep what
                    // they showed.
                    for (int i = 0; i < selectList.size(); i++) {
                        String imgUrl = selectList.get(i);
                        if (i==0){
                            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(imgUrl),mImg1);
                        }
                        if (i==1){
                            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(imgUrl),mImg2);
                        }
                        if (i==2){
                            GlideUtils.loadImage(mContext, UIUtils.getUrlPrefix(imgUrl),mImg3);
                        }
                    }
                    // 把移动的图片imageview从父布局里移除
                    mLlCheck.removeView(goods);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }



    @Override
    public void requestSuccess(WorkBean body) {

    }

    @Override
    public void requestSuccess(CommonBean body) {

    }




    /**
     * An accepted reply locks the question and tells the adapter. Then, 3 s later, it either
     * completes the homework on the final page or, when isAutoSkip is "1", moves to the page after
     * the one recorded at submit time; next stays false during that wait.
     */
    @Override
    public void requestWorkSubmit(CommonWorkBean commonWorkBean) {
        isSubmiting=false;

        // Only code 0 counts as accepted; any other reply clears the picks so the question can be
        // answered again.
        if (commonWorkBean==null||commonWorkBean.getCode()!=0) resetPicks();
        if (commonWorkBean!=null&&commonWorkBean.getCode()==0) {

            // With no pager, an accepted reply locks nothing and schedules nothing.
            if (vp!=null) {
                isSelect = true;
                mAdapter.setSelect(isSelect);
                next = false;

                // The page index was recorded when the answer was sent, so the skip goes one past
                // this question's page.
                final int skipFrom = position;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mWorkActivity.getIsFinally()) {
                            mWorkActivity.addWorkComplete();
                        } else {
                            if ("1".equals(isAutoSkip)) {
                                mWorkActivity.getViewPager().setCurrentItem(skipFrom + 1);
                            }
                        }
                        next = true;

                    }
                }, 3000);
            }
        }
    }

    @Override
    public void requestWorkComplete(CommonBean body) {

    }

    @Override
    public void onError(String msg) {
        // Cleared on failure too, otherwise Next would keep showing the submitting toast. A failed
        // submit also clears the picks so the question can be answered again.
        if (isSubmiting) resetPicks();
        isSubmiting=false;

    }

    /**
     * Returns the question to its unanswered state: it clears the counters, the isSelect lock and
     * every item's check and first flags, then redraws the grid.
     */
    private void resetPicks() {
        count2=0;
        count3=0;
        isSelect = false;
        for (QuestionItemBean itemBean : mDataInfoBean.getQuestionItem()) {
            itemBean.setCheck(false);
            itemBean.setFirst(false);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Drops pending dialog and skip posts so they cannot run after the views are gone, and reopens
     * Next for a recreated view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        next = true;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectsell;
    }

    /**
     * Last always steps back one page. Next acts only when UIUtils.isFastClick returns true. It
     * waits while a submit is in flight and treats a question with an earlier answer as selected.
     * While next is true, it completes the homework on the final page or steps forward; an
     * unanswered question shows dialog view 2.
     */
    @OnClick({R2.id.tv_last, R2.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_next) {
            if(UIUtils.isFastClick()) {
                if (isSubmiting) {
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

                        if (next) {
                            mWorkActivity.getViewPager().setCurrentItem(mWorkActivity.getViewPager().getCurrentItem() + 1);
                        }

                    }

                } else {
                    new PopupDialog(mContext).setView(2);
                }
            }
        }
    }
}
