/*
 * Forgot-password first step: the user enters a phone number, requests a code and submits it. The
 * code button checks the number, attaches the countdown listener and asks SetpassPresenter to send
 * a code. A CommonBean reply restarts the TimerText countdown. The login button calls validate,
 * and requestSuccessCode opens ForgetPassActivity with the number so a new password can be set.
 */
package com.mivilia.login.ui.keywork.activity;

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
 * 忘记密码
 */
public class ForgetActivity extends MVPBaseActivity<SetpassView, SetpassPresenter> implements
        TimerText.OnTimerListener, SetpassView {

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
        // The shared layout's login button is relabelled "下一步" (next step); its clicks still go to
        // onViewClicked.
        mBtnRegist.setText("下一步");
        mGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same phone rules as in BindPhoneActivity apply; on failure a toast is shown
                // and no code is sent.
                if (!isPhoneAll(mPhone.getText().toString())) return;
                mGetcode.setOnTimerListener(ForgetActivity.this);
                TreeMap<String, String> map = new TreeMap<>();
                map.put("mobile", mPhone.getText().toString());
                map.put("identity", "STUDENT");
                map.put("clientId", "keyword");
                // Falls back to "12" when no companyId is stored, matching the bind-phone code
                // request.
                map.put("companyId", SPUtils.getInstance().getString("companyId","12"));
                mPresenter.sendValidateCode(map);
            }
        });
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    private boolean isPhoneAll(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return false;
        } else if (phone.length() != 11) {
            ToastUtils.showShort(getString(R.string.phone_number_format));
            return false;
        } else if (!phone.startsWith("1")) {
            ToastUtils.showShort(getString(R.string.phone_number_format));
            return false;
        }
        return true;
    }


    /**
     * Checks the phone number first, then a non-empty code, before sending only the code and
     * number for verification.
     */
    private void validate() {
        if (!isPhoneAll(mPhone.getText().toString())) {
            return;
        } else if (TextUtils.isEmpty(mCode.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_code));
            return;
        }
        TreeMap<String,String> map=new TreeMap<>();
        map.put("validateCode",mCode.getText().toString());
        map.put("mobile",mPhone.getText().toString());
        mPresenter.validateCode(map);
    }

    /**
     * Restarts the countdown from the beginning each time a code request succeeds.
     */
    @Override
    public void requestSuccess(CommonBean bean) {
        if (bean!=null){
            mGetcode.reset();
            mGetcode.start();
        }
    }

    @Override
    public void requestSuccess(String result) {

    }

    /**
     * Moves on using the current text of the phone field. This activity stays open underneath;
     * ForgetPassActivity pops it once the password is saved.
     */
    @Override
    public void requestSuccessCode(CommonBean bean) {
        ForgetPassActivity.start(mContext,mPhone.getText().toString());
    }



    @OnClick({R2.id.btn_login, R2.id.icon_return})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            validate();
        } else if (view.getId() == R.id.icon_return) {
            finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Whole seconds only; for example 1999 ms shows "1s".
        mGetcode.setText((millisUntilFinished/1000) + "s");
    }

    @Override
    public void onFinish() {
        mGetcode.reset();
    }
}
