/*
 * Runs the phone-binding step of a WeChat sign-in. Tapping the code button checks the number and
 * asks the presenter to send an SMS code. The presenter's CommonBean reply starts the TimerText
 * countdown, and onTick, onFinish and getCodeError drive the button label. The login button sends
 * phone, code and the launching intent's unionid and openId to validateCodeBindVip. The VipBean
 * reply stores isVip and fires wechatLogin from the same intent extras. The UserInfo reply stores
 * userId and routes to this screen again, to the main book route, or to AddChildActivity.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;
import com.mivilia.login.R2;
import com.mivilia.login.ui.keywork.presenter.LoginPresenter;
import com.mivilia.login.ui.keywork.presenter.LoginView;

import java.util.TreeMap;

/**
 * Serves as the presenter's LoginView and as the countdown listener of the get-code button.
 * Several LoginView callbacks are left empty because this screen only reacts to the code, VIP and
 * user-info replies.
 */
public class BindPhoneActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView, TimerText.OnTimerListener {
    @BindView(R2.id.phone)
    EditText mPhone;
    @BindView(R2.id.getcode)
    TimerText mGetCode;
    @BindView(R2.id.code)
    EditText mCode;
    @BindView(R2.id.checkphone)
    ImageView mCheckphone;


    @Override
    protected LoginPresenter createPresenter() {
        // The presenter receives this activity in its constructor, so its callbacks land on the
        // overrides below.
        return new LoginPresenter(this);
    }

    @Override
    protected void init() {
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPhoneAll(mPhone.getText().toString())) {
                    return;
                }
                // The listener is attached only once the number has passed isPhoneAll, just before
                // the request, so onTick and onFinish reach this activity only after a code has
                // been asked for.
                mGetCode.setOnTimerListener(BindPhoneActivity.this);
                TreeMap<String, String> params = new TreeMap<>();
                params.put("mobile", mPhone.getText().toString());
                // When no companyId is stored, the default "12" is sent instead.
                params.put("companyId", SPUtils.getInstance().getString("companyId", "12"));
                params.put("clientId", "keyword");
                params.put("identity", "STUDENT");

                mPresenter.sendValidateCode(params);
            }
        });

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check icon hides when the field is emptied and shows again when the text has
                // exactly one character. Typing a first digit shows it, and later characters leave
                // it as it is.
                if (TextUtils.isEmpty(s.toString())) {
                    mCheckphone.setVisibility(View.GONE);
                } else {
                    String str = s.toString();
                    if (!TextUtils.isEmpty(str) && str.length() == 1) {
                        mCheckphone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 判断手机号
     */
    private boolean isPhoneAll(String str) {
        // isPhoneAll accepts only a non-empty string of exactly 11 characters that starts with
        // "1", and it shows a toast for the first rule that fails. For example, "13800000000"
        // passes, while "2380000000" fails on length and "23800000000" fails on the leading
        // character.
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

    /**
     * 验证验证码
     */
    private void validate() {
        if (!isPhoneAll(mPhone.getText().toString())) {
            return;
        }
        // The code is only required to be non-empty; its length and content are left to the
        // server.
        if (TextUtils.isEmpty(mCode.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_code));
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mPhone.getText().toString());
        params.put("validateCode", mCode.getText().toString());
        // Both ids are read from the launching intent, so they are null in the map when the extra
        // was not supplied.
        params.put("unionid", getIntent().getStringExtra("unionid"));
        params.put("openId", getIntent().getStringExtra("openId"));
        params.put("isRecord", "1");
        params.put("businessType", "1");
        mPresenter.validateCodeBindVip(params);
    }

    /**
     * 点击事件
     */
    @OnClick({R2.id.btn_login, R2.id.icon_return})
    public void onViewClicked(View view) {
        // This one handler serves both annotated views; it tells them apart by comparing the
        // clicked view's id.
        if (view.getId() == R.id.btn_login) {//验证并绑定
            validate();
        } else if (view.getId() == R.id.icon_return) {//返回
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mivilia_bind_phone;
    }

    @Override
    public void onTick(long timeLeft) {
        // timeLeft is in milliseconds and integer division drops the remainder, so 59500 is shown
        // as "59s".
        mGetCode.setText(timeLeft / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mGetCode.reset();
    }

    @Override
    public void getCodeError(String error) {
        // The reset makes the button usable again after a failed send. An empty error falls back
        // to the generic failure string.
        mGetCode.reset();
        showMsg(TextUtils.isEmpty(error) ? getString(R.string.get_code_failed) : error);
    }


    @Override
    public void requestSuccess(UserInfo responseBody) {
        // Only a non-null reply with code 0 is acted on; any other code is ignored without a
        // message.
        if (responseBody != null && responseBody.getCode() == 0) {
            SPUtils.getInstance().put("userId", responseBody.getData().getUserId());
            // If the account is still not bound, this same screen is relaunched with every extra
            // of the current intent, and then this instance finishes.
            if (!responseBody.getData().isIsBindPhone()) {
                Intent intent = new Intent();
                intent.setClass(mContext, BindPhoneActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            } else {
                // An account with at least one student goes to the "/book/main" route and this
                // screen closes. Otherwise AddChildActivity opens with the returned phone, and
                // this screen stays on the back stack.
                if (responseBody.getData() != null && responseBody.getData().getStudentList() != null
                        && responseBody.getData().getStudentList().size() > 0) {
                    ARouter.getInstance().build("/book/main").navigation();
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AddChildActivity.class);
                    intent.putExtra("phone", responseBody.getData().getPhone());
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void latestVersionSuccess(String responseBody) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {
        // Any non-null reply counts as a sent code, so the timer is reset first and then started
        // from the beginning.
        if (commonBean != null) {
            mGetCode.reset();
            mGetCode.start();
        }
    }

    @Override
    public void requestSuccess(String msg) {

    }

    @Override
    public void requestSuccess(SchoolBean schoolBean) {

    }

    @Override
    public void codePastError(String error) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void requestSuccessyAcId(DetailSimpleByAcId responseBody) {

    }

    @Override
    public void requestSuccess(AddChildBean addChild) {

    }

    @Override
    public void requestSuccess(VipBean vipBean) {
        if (vipBean != null) {
            // isVip is saved before the login request, so it is already stored when that request's
            // reply arrives.
            SPUtils.getInstance().put("isVip", vipBean.getData().isIsVip());
            wechatLogin(getIntent().getStringExtra("headImgUrl"),
                    getIntent().getStringExtra("nickname"),
                    getIntent().getStringExtra("openId"),
                    getIntent().getStringExtra("unionid"),
                    getIntent().getStringExtra("access")
            );

        }
    }

    private void wechatLogin(String avater, String name, String openId, String unionId, String access) {
        // The saved token is blanked before the WeChat login request is built.
        SPUtils.getInstance().put("token", "");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("loginType", "5");
        params.put("nickname", name);
        params.put("headImgUrl", avater);
        params.put("loginType", "5");
        params.put("identity", "STUDENT");
        params.put("openId", openId);
        params.put("unionId", unionId);
        // Unlike the code request, no default is given here, so the value is whatever getString
        // returns for a missing key.
        params.put("companyId", SPUtils.getInstance().getString("companyId"));
        params.put("deviceId", DeviceUtils.getAndroidID());
        params.put("mobileType", DeviceUtils.getManufacturer());
        params.put("wechatToken", access);
        mPresenter.wechatLogin(params);
    }

}
