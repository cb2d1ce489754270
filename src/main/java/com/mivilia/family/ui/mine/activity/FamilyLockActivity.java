/*
 * Runs a multiplication lock screen: two numerals are shown, the user types their product on a
 * digit pad, and submitting checks it against the stored result. init must inject isDialog before
 * any answer is checked, so it injects first and then picks the factors and computes result. A
 * correct answer either opens FamilyActivity or, when isDialog is true, may ask a running
 * TimeWarnService to refresh its time; then the screen closes. A wrong answer shakes the lock
 * layout, shows a toast and clears the input.
 */
package com.mivilia.family.ui.mine.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.BaseActivity;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.service.TimeWarnService;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FamilyLockActivity extends BaseActivity {

    @BindView(R2.id.tv_letter1)
    TextView tvLetter1;
    @BindView(R2.id.tv_letter2)
    TextView tvLetter2;
    @BindView(R2.id.tv_answer)
    TextView tvAnswer;
    @BindView(R2.id.ll_lock)
    LinearLayout llLock;

    int number1;
    int number2;
    int result;
    /**
     * The numerals are paired by index with numbers, so both arrays must keep the same order and
     * length.
     */
    String[] chineseNumerals = {"壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * ARouter injection fills this from the "isDialog" intent extra. start passes no extras, so
     * the field stays false on that path.
     */
    @Autowired
    boolean isDialog=false;

    /**
     * The intent carries no extras, so a correct answer on a screen opened this way leads to
     * FamilyActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyLockActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        // nextInt(8) + 1 gives an index from 1 to 8, so each factor ranges from 2 to 9 and the
        // product from 4 to 81. For example, indices 3 and 5 show the fourth and sixth numerals
        // and give result 4 × 6 = 24.
        number1 = new Random().nextInt(8) + 1;
        number2 = new Random().nextInt(8) + 1;
        tvLetter1.setText(chineseNumerals[number1]);
        tvLetter2.setText(chineseNumerals[number2]);
        result = numbers[number1] * numbers[number2];
    }

    @OnClick({R2.id.tv1, R2.id.tv2, R2.id.tv3, R2.id.tv4, R2.id.tv5, R2.id.tv6, R2.id.tv7, R2.id.tv8, R2.id.tv9, R2.id.tv0, R2.id.tv_delete, R2.id.tv_submit, R2.id.iv_back})
    public void click(View view) {
        // Each digit key appends its digit to the typed answer.
        if (view.getId() == R.id.tv0) {
            tvAnswer.setText(tvAnswer.getText().toString() + "0");
        } else if (view.getId() == R.id.tv1) {
            tvAnswer.setText(tvAnswer.getText().toString() + "1");
        } else if (view.getId() == R.id.tv2) {
            tvAnswer.setText(tvAnswer.getText().toString() + "2");
        } else if (view.getId() == R.id.tv3) {
            tvAnswer.setText(tvAnswer.getText().toString() + "3");
        } else if (view.getId() == R.id.tv4) {
            tvAnswer.setText(tvAnswer.getText().toString() + "4");
        } else if (view.getId() == R.id.tv5) {
            tvAnswer.setText(tvAnswer.getText().toString() + "5");
        } else if (view.getId() == R.id.tv6) {
            tvAnswer.setText(tvAnswer.getText().toString() + "6");
        } else if (view.getId() == R.id.tv7) {
            tvAnswer.setText(tvAnswer.getText().toString() + "7");
        } else if (view.getId() == R.id.tv8) {
            tvAnswer.setText(tvAnswer.getText().toString() + "8");
        } else if (view.getId() == R.id.tv9) {
            tvAnswer.setText(tvAnswer.getText().toString() + "9");
        } else if (view.getId() == R.id.tv_delete) {
            String answer = tvAnswer.getText().toString();
            // Delete removes the last typed character and does nothing when the answer is empty.
            if (!answer.isEmpty()) {
                tvAnswer.setText(answer.substring(0, answer.length() - 1));
            }
        } else if (view.getId() == R.id.tv_submit) {
            String answer = tvAnswer.getText().toString();

            // An empty answer is ignored and the screen stays as it is.
            if (StringUtils.isEmpty(answer))
                return;
            // Overlong input that does not fit an int counts as a wrong answer
            int answerValue;
            try {
                answerValue = Integer.parseInt(answer);
            } catch (NumberFormatException e) {
                // -1 can never match, because result is at least 4.
                answerValue = -1;
            }
            if (answerValue == result) {
                showBaseProgressDialog();
                if(isDialog){
                    // The preference counts as on when it is unset. The refresh event is posted
                    // only when the preference is on and the service is running; otherwise this
                    // branch just closes the screen.
                    if(SPUtils.getInstance().getBoolean("setting_time",true)){
                        if(ServiceUtils.isServiceRunning(TimeWarnService.class)){
                            EventBus.getDefault().post(new MessageEvent<>(null,EventConstant.REFRESH_TIME));
                        }
                    }
                }else{
                    FamilyActivity.start(mContext);
                }
                // The screen closes after every correct answer, whichever branch ran.
                finish();

            } else {
                doTranslationAnimation(llLock);
                ToastUtils.showShort("回答错误");
                tvAnswer.setText("");
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Moves the view down 100 px, back, up 100 px and back again within 500 ms, a vertical shake
     * that signals a wrong answer.
     */
    private void doTranslationAnimation(View view) {
        // 创建ObjectAnimator对象并设置平移距离
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, "translationY", 0, 100f, 0, -100f, 0);

        // 创建AnimatorSet对象并添加动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);

        // 设置动画时长并开始播放
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_lock;
    }
}
