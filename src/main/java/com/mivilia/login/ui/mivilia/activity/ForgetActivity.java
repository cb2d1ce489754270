/*
 * Runs the first step of password recovery. The user enters a phone number and taps get-code,
 * which is checked by the same 11-character rule as the bind screen before the presenter sends the
 * request. A CommonBean reply to requestSuccess starts the countdown, and onTick and onFinish
 * update and reset the button. Tapping next checks the entered code and calls validateCode.
 * requestSuccessCode then opens ForgetPassActivity with the phone number, and this screen stays
 * open.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;
import com.mivilia.login.R2;
import com.mivilia.login.ui.keywork.presenter.SetpassPresenter;
import com.mivilia.login.ui.keywork.presenter.SetpassView;

import java.util.TreeMap;

/**
 * Implements SetpassView for the presenter and the timer listener for the get-code button.
 */
public class ForgetActivity extends MVPBaseActivity<SetpassView, SetpassPresenter> implements TimerText.OnTimerListener, SetpassView {

    @BindView(R2.id.phone)
    EditText mPhone;
    @BindView(R2.id.checkphone)
    ImageView mCheckphone;
    @BindView(R2.id.code)
    EditText mCode;
    @BindView(R2.id.getcode)
    TimerText mGetcode;
    @BindView(R2.id.btn_login)
    TextView mBtnRegist;


    @Override
    protected SetpassPresenter createPresenter() {
        return new SetpassPresenter();
    }

    @Override
    protected void init() {
        // The shared login-layout button gets the next-step label here, because the same view id
        // serves different actions across these screens.
        mBtnRegist.setText("下一步");
        mGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPhoneAll(mPhone.getText().toString())) {
                    return;
                }
                // The listener is attached only after the number passes validation, so countdown
                // callbacks follow a real request.
                mGetcode.setOnTimerListener(ForgetActivity.this);
                TreeMap<String, String> params = new TreeMap<>();
                params.put("mobile", mPhone.getText().toString());
                params.put("identity", "STUDENT");
                params.put("clientId", "keyword");
                // companyId falls back to "12" when none has been saved.
                params.put("companyId", SPUtils.getInstance().getString("companyId", "12"));
                mPresenter.sendValidateCode(params);
            }
        });
    }

    /**
     * 判断手机号
     */
    private boolean isPhoneAll(String str) {
        // A number passes only if it is non-empty, exactly 11 characters long and starts with "1".
        // A toast names the first rule that fails, and the caller stops when false is returned.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return false;
        }
        if (str.length() != 11) {
            ToastUtils.showShort(getString(R.string.phone_number_format));
            return false;
        }
        if (!str.startsWith("1")) {
            ToastUtils.showShort(getString(R.string.phone_number_format));
            return false;
        }
        return true;
    }

    @Override
    public void requestSuccess(CommonBean bean) {
        // A non-null reply is taken as a successful send. The timer restarts from full, so
        // repeated requests never stack.
        if (bean != null) {
            mGetcode.reset();
            mGetcode.start();
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void requestSuccessCode(CommonBean bean) {
        // The phone is read from the field at callback time, so an edit made after validateCode
        // was sent is what gets passed to the next screen.
        ForgetPassActivity.start(mContext, mPhone.getText().toString());
    }

    @OnClick({R2.id.btn_login, R2.id.icon_return})
    public void onViewClicked(View view) {
        // Only the next and return views reach this handler; any other id falls through with no
        // effect.
        if (view.getId() == R.id.btn_login) {//下一步
            validate();
        } else if (view.getId() == R.id.icon_return) {//返回
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mivilia_forget;
    }

    @Override
    public void requestSuccess(String responseBody) {

    }

    @Override
    public void onTick(long timeLeft) {
        // Milliseconds become whole seconds by integer division, so 1999 is shown as "1s".
        mGetcode.setText(timeLeft / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mGetcode.reset();
    }


    /**
     * 验证验证码
     */
    private void validate() {
        if (!isPhoneAll(mPhone.getText().toString())) {
            return;
        }
        // Only emptiness is checked; the code's format is left to the server.
        if (TextUtils.isEmpty(mCode.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_code));
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        // Only the code and the phone go in the map, unlike the bind flow, which also sends ids
        // and flags.
        params.put("validateCode", mCode.getText().toString());
        params.put("mobile", mPhone.getText().toString());
        mPresenter.validateCode(params);
    }

}
