/*
 * Lays out two columns of item views from an adapter and lets the user drag from a left item to a
 * right item to join them with a straight line. It then checks the joined pairs through the
 * adapter. setAdapter must run first, because it builds the left and right view lists that every
 * hit test, line builder and check loop indexes into. A drag ends in drawLine, while sucess and
 * userHistory build lines in bulk from item ids. All three write the same three maps (line key to
 * line, view to its line key, left index to right index), which dispatchDraw reads to paint the
 * lines. Once there are as many lines as items, each pair is checked and its views are re-rendered
 * as right or wrong; verifyAnswer reports the result through OnVerifyAnswer.
 */
package com.welvivia.work.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.welvivia.work.R;
import com.welvivia.work.ui.adapter.ConnectAdapter;
import com.welvivia.work.ui.adapter.ConnectBean;
import com.welvivia.work.ui.bean.ConnectListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连线View
 */
public class ConnectingView extends RelativeLayout {
    /**
     * Source of the item views, the left and right data lists and the answer check. It is set in
     * setAdapter and used without null checks by the touch, build and check methods, so it must be
     * set before any of them run.
     */
    private ConnectAdapter mAdapter;/** 选中的左边View*/
    /** 选中的右边View*/
    private View mLeftSelectView, mRightSelectView;/** 选中的左边View和右边View的下标*/
    /**
     * -1 means nothing is selected. drawLine, sucess, userHistory and the touch handler put both
     * back to -1 after each use.
     */
    private int mLeftPosition = -1, mRightPosition = -1;/** 左边布局的View*/
    /**
     * One view per adapter item, in adapter order, so a list index equals the item position. Only
     * setAdapter adds to these lists.
     */
    private List<View> mLeftViewList = new ArrayList<>();/** 右边布局的View*/
    private List<View> mRightViewlist = new ArrayList<>();/** 存储状态属性的集合*/
    /**
     * Every drawn line, keyed by the left view's string followed by the right view's string. Its
     * size is compared with the adapter count to decide when every item is joined.
     */
    private Map<String, ConnectBean> mLineMap = new HashMap<>();
    /**
     * Maps each joined view, left or right, to the key of its line in mLineMap. Joining that view
     * again can then find and remove its old line, so each view keeps at most one line.
     */
    private Map<View, String> mDoneLineMap = new HashMap<>();
    /**
     * Left item position to joined right item position. The check loops read the right item
     * through this map, and verifyAnswer uses its size to tell whether every left item is joined.
     */
    private Map<Integer, Integer> mSelectMap = new HashMap<>();
    private Context mContext;
    private float bitmapR;
    private float width;
    private float height;

    private float touchDownX;
    private float offsetsX;
    private float offsetsY;
    private setOnSlideListener mSetOnSlideListener;

    /** 是否自动校验答案*/
    private boolean mIsAutoVerifyAnswer = true;
    /**
     * When true, verifyAnswer passes it on to sucess after a result that is not fully correct, so
     * the id-matched pairs get drawn.
     */
    private boolean isNext = true;

    /** 默认颜色*/
    private int COLOR_NOMAL = 0xff666666;
    /**
     * Each color is read from its styleable attribute in the constructor, falling back to the
     * constant above it. dispatchDraw paints unchecked lines with the normal color and checked
     * lines with the right or error color.
     */
    private int mNomalColor;/** 正确颜色*/
    private int COLOR_RIGHT = 0xff008000;
    private int mRightColor;/** 错误颜色*/
    private int COLOR_ERROR = 0xffff0000;
    private int mErrorColor;
    /** 连线回调事件*/
    private OnVerifyAnswer mOnVerifyAnswer;
    /**
     * Set true by each check pass and back to false by reset.
     */
    private boolean mIsFinsh = false;
    /**
     * Running y offset used by setAdapter to stack a column. Each view's top margin is the sum of
     * the measured heights above it.
     */
    int mTopMargin = 0;

    /**
     * True from an ACTION_DOWN that lands on a left item until the next ACTION_UP; moves look for
     * right items only while it is set.
     */
    private boolean isSelectPoint;//判断是不是手势触摸到记忆点了
    /**
     * Count of correct pairs from the last check pass. verifyAnswer sets it to -1 when not every
     * left item is joined and passes it to the callback.
     */
    private int mRightNum;//答案正确的数量

    private List<ConnectBean> leftTvsPointBeanList = new ArrayList<>();
    private List<ConnectBean> rightTvsPointBeanList = new ArrayList<>();

    public ConnectingView(Context context) {
        this(context, null);
    }

    /**
     * Reads the three line colors from the ConnectingView styleable and recycles the TypedArray
     * right away. The context is kept for dp2px.
     */
    public ConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取设置的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnectingView);
        mNomalColor = typedArray.getColor(R.styleable.ConnectingView_nomal_color, COLOR_NOMAL);
        mRightColor = typedArray.getColor(R.styleable.ConnectingView_right_color, COLOR_RIGHT);
        mErrorColor = typedArray.getColor(R.styleable.ConnectingView_error_color, COLOR_ERROR);
        typedArray.recycle();
        this.mContext=context;
    }

    /*** 设置适配器 *@param adapter*/
    public void setAdapter(ConnectAdapter adapter) {
        // Builds the left column and then the right column from the adapter, one view per item.
        // Each view is measured with UNSPECIFIED specs only to learn its natural height, which is
        // added to mTopMargin so the next view starts just below it. For example, heights of 60
        // and 80 give top margins 0, 60 and 140.
        this.mAdapter = adapter;
        mTopMargin = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //创建View
            View view = adapter.getLeftView(i, null, false, false, false);
            /** 依次为子项View设置位置参数*/
            params.topMargin = mTopMargin;
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            mTopMargin = mTopMargin + view.getMeasuredHeight();/** 将子项View设置布局参数*/
            view.setLayoutParams(params);
            mLeftViewList.add(view);
            addView(view);
        }
        // Restart the offset so the right column also begins at the top; the right views
        // additionally get ALIGN_PARENT_RIGHT.
        mTopMargin = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);/** 创建View*/
            View view = adapter.getRightView(i, null, false, false, false);
            params.topMargin = mTopMargin;
            params.addRule(ALIGN_PARENT_RIGHT);
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            mTopMargin = mTopMargin + view.getMeasuredHeight();/** 将子项View设置布局参数*/
            view.setLayoutParams(params);
            mRightViewlist.add(view);
            addView(view);
        }
        // This shared paint is used only for the line that follows the finger in dispatchDraw;
        // stored lines get their own paint there.
        paint.setColor(mNomalColor);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * When iss is true, joins every left item to each right item whose getRightId equals the left
     * item's getLeftId. It reuses drawLine's geometry and old-line removal but does not re-render
     * the item views. Then, whatever iss is, a full set of lines is checked. Line coordinates come
     * from the views' current bounds, so they are meaningful only after layout.
     */
    public void sucess(boolean iss) {

        Log.d("log", "===sucess" + iss);
        if(iss) {
            for (int m = 0; m < mAdapter.getLeftList().size(); m++) {
                ConnectListBean leftBean = (ConnectListBean) mAdapter.getLeftList().get(m);
                for (int mm = 0; mm < mAdapter.getRightList().size(); mm++) {
                    ConnectListBean leftBean1 = (ConnectListBean) mAdapter.getRightList().get(mm);
                    if (leftBean.getLeftId().equals(leftBean1.getRightId())) {
                        ConnectBean connectBean = new ConnectBean();
                        // The shared selection fields serve as scratch for each pair and are
                        // cleared afterwards, so any drag selection in progress is dropped.
                        mLeftPosition = m;
                        mLeftSelectView = mLeftViewList.get(mLeftPosition);
                        mRightPosition = mm;
                        mRightSelectView = mRightViewlist.get(mRightPosition);
                        connectBean.setPosition(mLeftPosition);
                        // The line starts 5dp past the left view's width and ends 5dp before the
                        // right view's left edge, both at mid-height. With a 200px-wide left view,
                        // density 2 and a right view at x 500, it runs from x 210 to x 490.
                        connectBean.setStartX(mLeftSelectView.getWidth() + dp2px(5));
                        connectBean.setStartY(mLeftSelectView.getTop() + mLeftSelectView.getHeight() / 2);
                        connectBean.setEndX(mRightSelectView.getLeft() - dp2px(5));
                        connectBean.setEndY(mRightSelectView.getTop() + mRightSelectView.getHeight() / 2);/** 如果为true则说明魔点已经设置线条*/
                        // A view may hold only one line, so any line already on either end is
                        // removed before the new one is stored.
                        if (mDoneLineMap.get(mLeftSelectView) != null) {
                            mLineMap.remove(mDoneLineMap.get(mLeftSelectView));
                            mDoneLineMap.remove(mLeftSelectView);
                        }
                        if (mDoneLineMap.get(mRightSelectView) != null) {
                            mLineMap.remove(mDoneLineMap.get(mRightSelectView));
                            mDoneLineMap.remove(mRightSelectView);
                        }
                        /** 添加线的信息*/
                        mLineMap.put(mLeftSelectView + "" + mRightSelectView, connectBean);
                        mDoneLineMap.put(mLeftSelectView, mLeftSelectView + "" + mRightSelectView);
                        mDoneLineMap.put(mRightSelectView, mLeftSelectView + "" + mRightSelectView);
                        mSelectMap.put(mLeftPosition, mRightPosition);
                        mLeftSelectView = null;
                        mRightSelectView = null;
                        mLeftPosition = -1;
                        mRightPosition = -1;
                        invalidate();    /** 绘制线条*/
                    }
                }
            }
        }
        // The check runs only once the line count equals the item count. For each position i, the
        // inner scan finds the line started from left item i and asks the adapter whether left i
        // and its joined right item match. It then re-renders both views as checked, counts a
        // correct pair and stores the result on the line for dispatchDraw.
        if (mLineMap.size() == mAdapter.getCount()) {
            mRightNum=0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                for (String verifyKey : mLineMap.keySet()) {
                    ConnectBean connectBean = mLineMap.get(verifyKey);
                    if (i == connectBean.getPosition()) {
                        // mSelectMap.get(i) has a value here because every line builder stores an
                        // mSelectMap entry for the line's position along with the line.
                        boolean isVerify = mAdapter.verifyAnswer(mAdapter.getLeftList().get(i), mAdapter.getRightList().get(mSelectMap.get(i)), i, mSelectMap.get(i));/** 界面显示校验结果*/
                        mAdapter.getLeftView(i, mLeftViewList.get(i), false, true, isVerify);
                        /** 界面显示校验结果*/
                        mAdapter.getRightView(mSelectMap.get(i), mRightViewlist.get(mSelectMap.get(i)), false, true, isVerify);
                        mRightNum=isVerify?mRightNum+1:mRightNum;

                        connectBean.setVerify(true);
                        connectBean.setRight(isVerify);
                        Log.d("log","===line"+isVerify);
                    }
                }
            }
            mIsFinsh = true;
            invalidate();
            Log.d("log","===line"+mRightNum+"");
        }
    }

    /*** 绘制线条*/
    private void drawLine() {
        // Turns the current left and right selection into a stored line. It relies on both views
        // and positions being set, which onTouchEvent checks before calling. Afterwards the
        // selection is cleared so the next drag starts fresh.
        ConnectBean connectBean = new ConnectBean();
        connectBean.setPosition(mLeftPosition);
        connectBean.setStartX(mLeftSelectView.getWidth() + dp2px(5));
        connectBean.setStartY(mLeftSelectView.getTop() + mLeftSelectView.getHeight() / 2);
        connectBean.setEndX(mRightSelectView.getLeft() - dp2px(5));
        connectBean.setEndY(mRightSelectView.getTop() + mRightSelectView.getHeight() / 2);/** 如果为true则说明魔点已经设置线条*/
        // Dropping the right end's old line also removes that line's left position from
        // mSelectMap, since that left item is now unjoined. The left end needs no such removal
        // because the put below overwrites the same key. Example: left 0 is joined to right 2,
        // then left 1 is dragged to right 2; the 0-to-2 line and mSelectMap key 0 go, leaving 1 to
        // 2.
        if (mDoneLineMap.get(mLeftSelectView) != null) {
            mLineMap.remove(mDoneLineMap.get(mLeftSelectView));
            mDoneLineMap.remove(mLeftSelectView);
        }
        if (mDoneLineMap.get(mRightSelectView) != null) {
            ConnectBean oldLine = mLineMap.remove(mDoneLineMap.get(mRightSelectView));
            if (oldLine != null) {
                mSelectMap.remove(oldLine.getPosition());
            }
            mDoneLineMap.remove(mRightSelectView);
        }
        /** 添加线的信息*/
        mLineMap.put(mLeftSelectView + "" + mRightSelectView, connectBean);
        mDoneLineMap.put(mLeftSelectView, mLeftSelectView + "" + mRightSelectView);
        mDoneLineMap.put(mRightSelectView, mLeftSelectView + "" + mRightSelectView);
        // Both views are passed back to the adapter with all three flags false, the same values
        // reset uses for the default look.
        mAdapter.getLeftView(mLeftPosition, mLeftSelectView, false, false, false);/** 界面显示连线状态*/
        mAdapter.getRightView(mRightPosition, mRightSelectView, false, false, false);
        mSelectMap.put(mLeftPosition, mRightPosition);    /** 选择map*/
        mLeftSelectView = null;
        mRightSelectView = null;
        mLeftPosition = -1;
        mRightPosition = -1;
        invalidate();    /** 绘制线条*/    /** 如果必须所有题的数字一致的时候才校验*/
        // Automatic checking happens only when the last missing pair is drawn and
        // mIsAutoVerifyAnswer is on; otherwise results wait for verifyAnswer.
        if (mLineMap.size() == mAdapter.getCount()) {
            if (mIsAutoVerifyAnswer) {
                mRightNum=0;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    for (String verifyKey : mLineMap.keySet()) {
                        ConnectBean lineBean = mLineMap.get(verifyKey);
                        if (i == lineBean.getPosition()) {
                            // Lines are matched to positions by scanning every key, so with n
                            // items this is n by n lookups.
                            boolean isVerify = mAdapter.verifyAnswer(mAdapter.getLeftList().get(i), mAdapter.getRightList().get(mSelectMap.get(i)), i, mSelectMap.get(i));/** 界面显示校验结果*/
                            mAdapter.getLeftView(i, mLeftViewList.get(i), false, true, isVerify);
                            /** 界面显示校验结果*/
                            mAdapter.getRightView(mSelectMap.get(i), mRightViewlist.get(mSelectMap.get(i)), false, true, isVerify);
                            mRightNum=isVerify?mRightNum+1:mRightNum;

                            lineBean.setVerify(true);
                            lineBean.setRight(isVerify);
                        }
                    }
                }
                mIsFinsh = true;
                invalidate();
            }
        }
    }

    /*** 设置是否自动校验答案 是在所有的连线线完成后自动校验 前提是在所有题目都作答完成的情况下*/
    public ConnectingView setAutoVerifyAnswer(boolean pIsAutoVerifyAnswer) {
        mIsAutoVerifyAnswer = pIsAutoVerifyAnswer;
        return this;
    }

    /**
     * Decides whether verifyAnswer, after a result that is not fully correct, also draws the
     * id-matched pairs through sucess.
     */
    public ConnectingView setIsnext(boolean iss) {
        isNext = iss;
        return this;
    }

    /*** 校验答案*/
    public ConnectingView verifyAnswer() {
        /** 未全部连线时正确数记为-1*/
        if (mSelectMap.size() != mAdapter.getCount()) {
            // -1 marks an incomplete answer; in this case no views or lines are changed.
            mRightNum=-1;
        } else {
            mRightNum=0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                for (String verifyKey : mLineMap.keySet()) {
                    ConnectBean connectBean = mLineMap.get(verifyKey);
                    if (i == connectBean.getPosition()) {
                        boolean isVerify = mAdapter.verifyAnswer(mAdapter.getLeftList().get(i), mAdapter.getRightList().get(mSelectMap.get(i)), i, mSelectMap.get(i));/** 界面显示校验结果*/
                        mAdapter.getLeftView(i, mLeftViewList.get(i), false, true, isVerify);
                        /** 界面显示校验结果*/
                        mAdapter.getRightView(mSelectMap.get(i), mRightViewlist.get(mSelectMap.get(i)), false, true, isVerify);
                        mRightNum=isVerify?mRightNum+1:mRightNum;

                        connectBean.setVerify(true);
                        connectBean.setRight(isVerify);
                    }
                }
            }
            mIsFinsh = true;
            invalidate();
        }
        // When not every left item is joined, the callback gets empty data with isVerify false;
        // otherwise it gets the joined pairs as text.
        if (mOnVerifyAnswer != null) {
            if (mSelectMap.size() != mAdapter.getCount()) {
                mOnVerifyAnswer.onVerifyAnswer("", false, false, mRightNum);
            } else {
                // Builds one quoted pair per joined left item, in mSelectMap's iteration order.
                // Both sides are taken from getLeftId of the left and right beans, and the
                // trailing comma is then dropped. Two pairs give text like "a":"b","c":"d". The
                // length check skips trimming when there are no pairs.
                StringBuffer stringBuffer = new StringBuffer();
                for (Map.Entry<Integer, Integer> entry : mSelectMap.entrySet()) {
                    Integer leftId = entry.getKey();
                    Integer rightId = entry.getValue();
                    Log.d("log", "===line" + leftId + "==" + rightId);
                    ConnectListBean leftBean = (ConnectListBean) mAdapter.getLeftList().get(leftId);
                    ConnectListBean rightBean = (ConnectListBean) mAdapter.getRightList().get(rightId);
                    stringBuffer.append("\"" + leftBean.getLeftId() + "\":\"" + rightBean.getLeftId() + "\"");
                    stringBuffer.append(",");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                // When not fully correct, the handler reports the result, records the miss in
                // isflag and then calls sucess. sucess draws the id-matched pairs if isNext is
                // true and re-checks the now complete set.
                if (mRightNum == mAdapter.getCount()) {
                    /** 全对时回调*/
                    if (isflag) {
                        mOnVerifyAnswer.onVerifyAnswer(stringBuffer.toString(), true, false, mRightNum);
                    } else {
                        mOnVerifyAnswer.onVerifyAnswer(stringBuffer.toString(), true, true, mRightNum);
                    }
                } else {
                    mOnVerifyAnswer.onVerifyAnswer(stringBuffer.toString(), true, false, mRightNum);
                    isflag = true;
                    sucess(isNext);
                }
            }
        }
        return this;
    }

    /*** 设置校验答案的回调*/
    public ConnectingView setOnVerifyAnswer(OnVerifyAnswer pOnVerifyAnswer) {
        mOnVerifyAnswer = pOnVerifyAnswer;
        return this;
    }

    /**
     * 根据作答历史恢复连线
     */
    public void userHistory() {
        // Restores lines from saved answers by joining each left item to every right item whose
        // getNoteid compares equal with ==. It uses the same steps as drawLine, including
        // re-rendering both views as joined. Once every item has a line, the set is checked
        // whether or not auto checking is on. Coordinates need the views to be laid out already.
        for (int j = 0; j < mAdapter.getLeftList().size(); j++) {
            ConnectListBean leftBean = (ConnectListBean) mAdapter.getLeftList().get(j);
            for (int m = 0; m < mAdapter.getRightList().size(); m++) {
                ConnectListBean leftBean1 = (ConnectListBean) mAdapter.getRightList().get(m);
                if (leftBean.getNoteid() == leftBean1.getNoteid()) {
                    ConnectBean connectBean = new ConnectBean();
                    mLeftPosition = j;
                    mLeftSelectView = mLeftViewList.get(mLeftPosition);
                    mRightPosition = m;
                    mRightSelectView = mRightViewlist.get(mRightPosition);
                    connectBean.setPosition(mLeftPosition);
                    connectBean.setStartX(mLeftSelectView.getWidth() + dp2px(5));
                    connectBean.setStartY(mLeftSelectView.getTop() + mLeftSelectView.getHeight() / 2);
                    connectBean.setEndX(mRightSelectView.getLeft() - dp2px(5));
                    connectBean.setEndY(mRightSelectView.getTop() + mRightSelectView.getHeight() / 2);/** 如果为true则说明魔点已经设置线条*/
                    if (mDoneLineMap.get(mLeftSelectView) != null) {
                        mLineMap.remove(mDoneLineMap.get(mLeftSelectView));
                        mDoneLineMap.remove(mLeftSelectView);
                    }
                    if (mDoneLineMap.get(mRightSelectView) != null) {
                        mLineMap.remove(mDoneLineMap.get(mRightSelectView));
                        mDoneLineMap.remove(mRightSelectView);
                    }
                    /** 添加线的信息*/
                    mLineMap.put(mLeftSelectView + "" + mRightSelectView, connectBean);
                    mDoneLineMap.put(mLeftSelectView, mLeftSelectView + "" + mRightSelectView);
                    mDoneLineMap.put(mRightSelectView, mLeftSelectView + "" + mRightSelectView);
                    mAdapter.getLeftView(mLeftPosition, mLeftSelectView, false, false, false);/** 界面显示连线状态*/
                    mAdapter.getRightView(mRightPosition, mRightSelectView, false, false, false);
                    mSelectMap.put(mLeftPosition, mRightPosition);    /** 选择map*/
                    mLeftSelectView = null;
                    mRightSelectView = null;
                    mLeftPosition = -1;
                    mRightPosition = -1;
                    invalidate();    /** 绘制线条*/
                }
            }
            Log.d("log", "===userHistoryuserHistory" + mLineMap.size());
        }
        if (mLineMap.size() == mAdapter.getCount()) {

            mRightNum=0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                for (String verifyKey : mLineMap.keySet()) {
                    ConnectBean connectBean = mLineMap.get(verifyKey);
                    if (i == connectBean.getPosition()) {
                        boolean isVerify = mAdapter.verifyAnswer(mAdapter.getLeftList().get(i), mAdapter.getRightList().get(mSelectMap.get(i)), i, mSelectMap.get(i));/** 界面显示校验结果*/
                        mAdapter.getLeftView(i, mLeftViewList.get(i), false, true, isVerify);
                        /** 界面显示校验结果*/
                        mAdapter.getRightView(mSelectMap.get(i), mRightViewlist.get(mSelectMap.get(i)), false, true, isVerify);
                        mRightNum=isVerify?mRightNum+1:mRightNum;

                        connectBean.setVerify(true);
                        connectBean.setRight(isVerify);
                        Log.d("log","===line"+isVerify);
                    }
                }
            }
            mIsFinsh = true;
            invalidate();
            Log.d("log","===line"+mRightNum+"");
        }
    }

    private UserQuestionList mUserQuestionList;

    /**
     * Only its emptiness matters here: dispatchDraw shows the finger-following line only when
     * ObjectUtils.isNotEmpty reports this as empty.
     */
    public ConnectingView setUserQuestionList(UserQuestionList userQuestionList) {
        this.mUserQuestionList = userQuestionList;
        return this;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Clears all lines and pairings, redraws every item view in the default state and clears
        // isflag. The next fully correct check then reports true as its third argument. mRightNum
        // and the view lists are left as they are.
        mIsFinsh = false;
        mSelectMap.clear();
        mLineMap.clear();
        mDoneLineMap.clear();
        for (int i = 0; i < mLeftViewList.size(); i++) {
            mAdapter.getLeftView(i, mLeftViewList.get(i), false, false, false);
        }
        for (int i = 0; i < mRightViewlist.size(); i++) {
            mAdapter.getRightView(i, mRightViewlist.get(i), false, false, false);
        }
        invalidate();
        isflag=false;
    }


    /** * 根据手机的分辨率从 dp 的单位 转成为 px(像素)*/
    public int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 连线回调事件
     */
    public interface OnVerifyAnswer {
        /**
         * selectData is the pair text built in verifyAnswer or empty. isVerify is false when not
         * every item was joined. rightNum is the correct count, or -1.
         */
        public void onVerifyAnswer(String selectData, boolean isVerify, boolean isAutoVerifyAnswer, int rightNum);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws the children first, so the lines are painted over the item views.
        super.dispatchDraw(canvas);/* 绘制自己的设置线条*/

        /* 绘制线条*/
        if (!ObjectUtils.isNotEmpty(mUserQuestionList)) {
            // pointList's first entry is the left item hit on ACTION_DOWN. The line runs from its
            // start point to the current touch position, and only on events that set moveNoPint.
            if (pointList.size() > 0) {
                ConnectBean n0 = pointList.get(0);
                if (moveNoPint) {
                    canvas.drawLine(n0.getStartX(), n0.getStartY(), eventX, eventY, paint);
                }
            }
        }
        // Each stored line gets a fresh paint, colored from the verify and right flags that a
        // check pass set on it.
        for (ConnectBean connectBean : mLineMap.values()) {
            canvas.save();
            Paint paint = new Paint();
            /** 已校验的连线按对错着色*/
            if (connectBean.isVerify()) {/** 如果为true则答案正确*/
                if (connectBean.isRight()) {
                    paint.setColor(mRightColor);
                } else {
                    paint.setColor(mErrorColor);
                }
            } else {
                paint.setColor(mNomalColor);
            }
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            Log.d("log","===line"+connectBean.isVerify()+"888"+connectBean.isRight());

            canvas.drawLine(connectBean.getStartX(), connectBean.getStartY(), connectBean.getEndX(), connectBean.getEndY(), paint);
        }
    }

    public setOnSlideListener getmSetOnSlideListener() {return mSetOnSlideListener;}

    public void setmSetOnSlideListener(setOnSlideListener mSetOnSlideListener) {this.mSetOnSlideListener = mSetOnSlideListener;}


    /*** 左右滑动监听的数据*/
    public interface setOnSlideListener {
        public void onLeftToRightSlide();

        public void onRightToLeftSlide();
    }

    private boolean mScrolling;

    /**
     * Set after a check that is not fully correct and cleared by reset. While it is set, a later
     * fully correct result reports false as the callback's third argument.
     */
    boolean isflag = false;

    private boolean isFinsh;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean isok;
    /**
     * Touch coordinates of the current event, read by the hit tests and by the finger-following
     * line.
     */
    private float eventX;
    private float eventY;
    /**
     * Reset to false at the start of every touch event. It is set during a drag that is not over a
     * right item, which tells dispatchDraw to draw the following line.
     */
    private boolean moveNoPint;
    /**
     * Items hit in the current drag: the left item from ACTION_DOWN, then right items reached
     * while moving. A line is made on ACTION_UP only if the list holds exactly two.
     */
    private List<ConnectBean> pointList = new ArrayList<>(); // 点集

    /**
     * Time of the last ACTION_DOWN; an ACTION_UP within 200 ms of it counts as a tap.
     */
    long time = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN picks a left item, MOVE tracks which right item is under the finger, and UP ends
        // the drag. Returning true for every event keeps the rest of the gesture coming to this
        // view, and a redraw is requested each time.
        eventX = event.getX();
        eventY = event.getY();
        moveNoPint = false;
        isFinsh = false;
        isok = false;
        ConnectBean checkSelectPoint = null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /* 选中点*/
                time = System.currentTimeMillis();
                // A new drag forgets the hit items of the previous one.
                pointList.clear();
                checkSelectPoint = checkSelectPoint(mLeftViewList);
                if (checkSelectPoint != null) {
                    isSelectPoint = true;
                }


                /* 获取选中的点*/
                mLeftSelectView = checkSelectPointView(mLeftViewList);
                // The view and its position come from separate scans over the same bounds, so they
                // agree.
                if (mLeftSelectView != null) {
                    mLeftPosition = checkPoint(mLeftViewList);
                }
                break;

            case MotionEvent.ACTION_MOVE:// 跟随移动手指到的点
                long now = System.currentTimeMillis();
                if (now - time > 200) {
                    Log.d("log", "ACTION_MOVE：" + "+");

                }
                // Moves are ignored unless the drag started on a left item.
                if (isSelectPoint) {
                    checkSelectPoint = checkSelectPoint2(mRightViewlist);
                    if (checkSelectPoint == null) {
                        moveNoPint = true;
                    }

                    // Overwritten on every move, so on ACTION_UP it holds the right item under the
                    // last move, or null if the finger had left every right item.
                    mRightSelectView = checkSelectPointView(mRightViewlist);
                    if (mRightSelectView != null) {
                        mRightPosition = checkPoint(mRightViewlist);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:        // 判断点集合的数量
                isFinsh = true;
                isSelectPoint = false;
                // A short press on a left item also hands that item's data bean to the adapter's
                // getData.
                if (System.currentTimeMillis() - time < 200) {
                    if (mLeftSelectView != null) {
                        ConnectListBean leftBean = (ConnectListBean) mAdapter.getLeftList().get(mLeftPosition);
                        mAdapter.getData(leftBean);
                    }
                }
                break;

        }


        // On DOWN and MOVE, a hit item is added to pointList unless crossPoint reports it is
        // already there, in which case the following line is drawn instead.
        if (!isFinsh) {
            if (isSelectPoint) {
                if (checkSelectPoint != null) {
                    if (crossPoint(checkSelectPoint)) {
                        moveNoPint = true;
                        Log.d("log", "点集合的数据有几个111：" + pointList.size() + "----" + pointList.toString());
                    } else {

                        pointList.add(checkSelectPoint);
                        Log.d("log", "--------这里走了吗-----");
                        Log.d("log", "点集合的数据有几个222：" + pointList.size() + "----" + pointList.toString());
                    }

                }

            }

        }


        if (isFinsh) {
            Log.d("log", "--------绘制完成-----");
            // Two hits means one left and one right item. The line is stored only if the finger
            // also ended over a right item; any other count drops the selection.
            if (pointList.size() == 2) {
                for (int i = 0; i < pointList.size(); i++) {
                    ConnectBean connectBean11 = pointList.get(i);
                    Log.d("log", "--------坐标1-----" + connectBean11.getStartX() + "==" + connectBean11.getStartY());
                }
                if (mRightSelectView != null && mLeftSelectView != null) {
                    drawLine();
                }
            } else {
                Log.d("log", "--------绘制完成-----");
                mLeftSelectView = null;
                mRightSelectView = null;
                mLeftPosition = -1;
                mRightPosition = -1;
            }

        }
        postInvalidate();
        return true;
    }


    /**
     * Membership uses List.contains, so the result depends on ConnectBean's equals; the beans
     * tested are new objects made by the hit tests.
     */
    private boolean crossPoint(ConnectBean point) {
        if (pointList.contains(point)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a bean for the first left view containing the touch point, or null. Its start is the
     * view's width plus 5dp at mid-height, the same start drawLine uses, and dispatchDraw reads it
     * for the following line. The right flag is false here and true in checkSelectPoint2.
     */
    private ConnectBean checkSelectPoint(List<View> pointList) {

        View view;
        ConnectBean connectBean = null;
        for (int i = 0; i < pointList.size(); i++) {
            view = pointList.get(i);//显示
            Point point1 = new Point();//4点坐标确定的区域内
            Point point2 = new Point();
            Point point3 = new Point();
            Point point4 = new Point();
            Point point5 = new Point();
            point1.x = view.getLeft();
            point1.y = view.getTop();
            point2.x = view.getRight();
            point2.y = view.getTop();
            point3.x = view.getLeft();
            point3.y = view.getBottom();
            point4.x = view.getRight();
            point4.y = view.getBottom();

            point5.x = (int) eventX;
            point5.y = (int) eventY;
            // Corners are listed top-left, bottom-left, bottom-right, top-right, going around the
            // rectangle in order as isInner requires; the other hit tests use the same order.
            int[][] position = new int[][]{{point1.x, point1.y}, {point3.x, point3.y}, {point4.x, point4.y}, {point2.x, point2.y}};
            if (isInner(position, (int) eventX, (int) eventY)) {
                connectBean = new ConnectBean();
                connectBean.setPosition(i);
                connectBean.setStartX(view.getWidth() + dp2px(5));
                connectBean.setRight(false);
                connectBean.setStartY(view.getTop() + view.getHeight() / 2);
                connectBean.setEndX(view.getLeft() - dp2px(5));
                connectBean.setEndY(view.getTop() + view.getHeight() / 2);

                Log.d("log", "--------手势是否滑到了图案的范围内-----" + isInner(position, (int) eventX, (int) eventY));
                break;
            }

        }
        return connectBean;
    }

    /**
     * Same rectangle test as checkSelectPoint, but returns the first view containing the touch
     * point, or null.
     */
    private View checkSelectPointView(List<View> list) {
        View view;
        for (int i = 0; i < list.size(); i++) {
            view = list.get(i);//显示
            Point point1 = new Point();//4点坐标确定的区域内
            Point point2 = new Point();
            Point point3 = new Point();
            Point point4 = new Point();
            Point point5 = new Point();
            point1.x = view.getLeft();
            point1.y = view.getTop();
            point2.x = view.getRight();
            point2.y = view.getTop();
            point3.x = view.getLeft();
            point3.y = view.getBottom();
            point4.x = view.getRight();
            point4.y = view.getBottom();

            point5.x = (int) eventX;
            point5.y = (int) eventY;
            int[][] position = new int[][]{{point1.x, point1.y}, {point3.x, point3.y}, {point4.x, point4.y}, {point2.x, point2.y}};
            if (isInner(position, (int) eventX, (int) eventY)) {
                return view;
            }
        }

        return null;
    }

    /**
     * Same test again, returning the index of the first view containing the touch point, or -1.
     */
    private int checkPoint(List<View> list) {
        View view;
        for (int i = 0; i < list.size(); i++) {
            view = list.get(i);//显示
            Point point1 = new Point();//4点坐标确定的区域内
            Point point2 = new Point();
            Point point3 = new Point();
            Point point4 = new Point();
            Point point5 = new Point();
            point1.x = view.getLeft();
            point1.y = view.getTop();
            point2.x = view.getRight();
            point2.y = view.getTop();
            point3.x = view.getLeft();
            point3.y = view.getBottom();
            point4.x = view.getRight();
            point4.y = view.getBottom();

            point5.x = (int) eventX;
            point5.y = (int) eventY;
            int[][] position = new int[][]{{point1.x, point1.y}, {point3.x, point3.y}, {point4.x, point4.y}, {point2.x, point2.y}};
            if (isInner(position, (int) eventX, (int) eventY)) {
                return i;
            }
        }

        return -1;

    }

    /**
     * Right-column version of checkSelectPoint; its bean starts 5dp inside the right view's left
     * edge. onTouchEvent uses only whether it is null and whether pointList already holds it.
     */
    private ConnectBean checkSelectPoint2(List<View> pointList) {

        View view;
        ConnectBean connectBean = null;
        for (int i = 0; i < pointList.size(); i++) {
            view = pointList.get(i);//显示
            Point point1 = new Point();//4点坐标确定的区域内
            Point point2 = new Point();
            Point point3 = new Point();
            Point point4 = new Point();
            Point point5 = new Point();
            point1.x = view.getLeft();
            point1.y = view.getTop();
            point2.x = view.getRight();
            point2.y = view.getTop();
            point3.x = view.getLeft();
            point3.y = view.getBottom();
            point4.x = view.getRight();
            point4.y = view.getBottom();

            point5.x = (int) eventX;
            point5.y = (int) eventY;
            int[][] position = new int[][]{{point1.x, point1.y}, {point3.x, point3.y}, {point4.x, point4.y}, {point2.x, point2.y}};
            if (isInner(position, (int) eventX, (int) eventY)) {
                connectBean = new ConnectBean();
                connectBean.setPosition(i);
                connectBean.setStartX(view.getLeft() + dp2px(5));
                connectBean.setRight(true);
                connectBean.setStartY(view.getTop() + view.getHeight() / 2);
                connectBean.setEndX(view.getLeft() - dp2px(5));
                connectBean.setEndY(view.getTop() + view.getHeight() / 2);

                Log.d("log", "--------yd手势是否滑到了图案的范围内-----" + isInner(position, (int) eventX, (int) eventY));
                break;
            }

        }
        return connectBean;
    }


    /**
     * @param inPoint 判断点是否在四边形中
     * @param x
     * @param y
     * @return
     */
    public static boolean isInner(int[][] inPoint, int x, int y) {

        // 将四边形划分为4个小三角形
        int n = inPoint.length;

        // The point is inside when the triangles it forms with each edge add up to the
        // quadrilateral's area, taken as twice the triangle of the first three corners, which
        // holds for rectangles. With corners (0,0),(0,50),(100,50),(100,0) and point (10,10):
        // 250+2000+2250+500 = 5000 = 2×2500, so the point is inside. A point on an edge also
        // passes, and outside points give a larger sum. Areas are halves of integers, so the exact
        // double comparison works.
        double sumArea = 0;
        // 依次获取相邻两点与该点构成的三角形面积
        for (int i = 0; i < n - 1; i++) {
            sumArea += area(inPoint[i][0], inPoint[i][1], inPoint[i + 1][0], inPoint[i + 1][1], x, y);
        }

        // 加上最后一点与第一点构成的三角形，面积和等于四边形面积时点在四边形内
        return sumArea + area(inPoint[n - 1][0], inPoint[n - 1][1], inPoint[0][0], inPoint[0][1], x, y) == area(inPoint[0][0], inPoint[0][1], inPoint[1][0], inPoint[1][1], inPoint[2][0], inPoint[2][1]) * 2;

    }


    /**
     * 计算三个点构成的三角形面积
     */
    @SuppressWarnings("Duplicates")
    private static double area(int x1, int y1, int x2, int y2, int x3, int y3) {

        /*利用向量叉乘获得三角形面积**/
        double area = Math.abs((x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1));

        // The absolute cross product of the two edge vectors from the first point is twice the
        // area, so it is halved. For (0,0),(100,0),(0,50): |100×50 − 0×0| / 2 = 2500.
        return area * 0.5;
    }
}
