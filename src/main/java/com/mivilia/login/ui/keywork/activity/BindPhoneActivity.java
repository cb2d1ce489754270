/*
 * Links a phone number to an account that arrived through a third-party login, whose identifiers
 * come in as intent extras (unionid, openId, headImgUrl, nickname, access). Tapping the code
 * button checks the number and asks the presenter to send a code. A CommonBean reply starts the
 * TimerText countdown, which ticks back through onTick and onFinish. Submitting sends number, code
 * and extras to validateCodeBindVip. The VipBean reply stores the VIP flag and runs wechatLogin,
 * and its UserInfo reply decides the next screen.
 */
package com.mivilia.login.ui.keywork.activity;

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
 * LoginPresenter reports results through the overloaded requestSuccess methods, so each overload
 * handles one reply type. The activity is also the countdown listener for the code button.
 */
public class BindPhoneActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView,TimerText.OnTimerListener {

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
        return new LoginPresenter(this);
    }

    @Override
    protected void init() {
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A number that fails isPhoneAll shows a toast and sends no request, so the
                // countdown never starts.
                if (!isPhoneAll(mPhone.getText().toString())) return;
                // The listener is attached before the request so that onTick and onFinish reach
                // this activity once requestSuccess(CommonBean) starts the timer.
                mGetCode.setOnTimerListener(BindPhoneActivity.this);
                TreeMap<String,String> options = new TreeMap<>();
                options.put("mobile",mPhone.getText().toString());
                // When no companyId has been saved, the stored-value lookup falls back to "12".
                options.put("companyId", SPUtils.getInstance().getString("companyId","12"));
                options.put("clientId","keyword");
                options.put("identity","STUDENT");
                mPresenter.sendValidateCode(options);
            }
        });


        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field hides the check icon; the return skips the length test below.
                if (TextUtils.isEmpty(editable.toString())) {
                    mCheckphone.setVisibility(View.GONE);
                    return;
                }
                String mobile=editable.toString();
                // The icon is shown only when the text reaches exactly one character, so it stays
                // visible while more digits are typed and disappears only when the field is
                // emptied.
                if (!TextUtils.isEmpty(mobile)&&mobile.length()==1){
                    mCheckphone.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Accepts only a non-empty 11-character string starting with "1", and shows a toast for the
     * first rule that fails. For example, a 10-digit entry fails the length check, and an 11-digit
     * entry starting with "2" fails the prefix check; both show the format message.
     */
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
     * Runs on the login button; the phone check runs first, then a blank code stops the submit
     * with its own toast.
     */
    private void validate(){
        if (!isPhoneAll(mPhone.getText().toString())) {
            return;
        } else if (TextUtils.isEmpty(mCode.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_code));
            return;
        }
        TreeMap<String,String> map=new TreeMap<>();
        map.put("mobile",mPhone.getText().toString());
        map.put("validateCode",mCode.getText().toString());
        // getStringExtra returns null when the launching intent carried no such extra; TreeMap
        // accepts null values.
        map.put("unionid",getIntent().getStringExtra("unionid"));
        map.put("openId",getIntent().getStringExtra("openId"));
        map.put("isRecord","1");
        map.put("businessType","1");
        mPresenter.validateCodeBindVip(map);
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
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division drops the remainder; for example 59500 ms left shows "59s".
        mGetCode.setText((millisUntilFinished/1000) + "s");
    }

    @Override
    public void onFinish() {
        mGetCode.reset();
    }


    @Override
    public void requestSuccess(UserInfo bean) {
        // Only a non-null reply with code 0 is acted on. The userId is stored before routing. An
        // account without a bound phone reopens this screen with the same extras, one with at
        // least one student goes to the main route, and one without goes to AddChildActivity
        // carrying the returned phone.
        if (bean!=null&&bean.getCode()==0){
            SPUtils.getInstance().put("userId",bean.getData().getUserId());
            if (!bean.getData().isIsBindPhone()){
                Intent intent=new Intent();
                intent.setClass(mContext,BindPhoneActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }else {
                if (bean.getData()!=null&&bean.getData().getStudentList()!=null&&bean.getData().getStudentList().size()>0){
                    ARouter.getInstance().build("/keywork/main").navigation();
                    finish();
                }else {
                    Intent intent=new Intent();
                    intent.setClass(mContext,AddChildActivity.class);
                    intent.putExtra("phone",bean.getData().getPhone());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void requestSuccess(CommonBean bean) {
        if (bean!=null){
            mGetCode.reset();
            mGetCode.start();
        }
    }

    @Override
    public void requestSuccess(VipBean bean) {
        // Stores the VIP flag, then replays the login with the extras this screen was started
        // with.
        if (bean!=null){
            SPUtils.getInstance().put("isVip",bean.getData().isIsVip());
            wechatLogin(getIntent().getStringExtra("headImgUrl"),getIntent().getStringExtra("nickname"),getIntent().getStringExtra("openId"),getIntent().getStringExtra("unionid"),getIntent().getStringExtra("access"));
        }
    }

    /**
     * These LoginView callbacks are empty here, including onError, codePastError and getCodeError,
     * so those results produce no visible response on this screen.
     */
    @Override
    public void requestSuccess(String s) {

    }

    @Override
    public void requestSuccessyAcId(DetailSimpleByAcId bean) {

    }

    @Override
    public void requestSuccess(SchoolBean bean) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void codePastError(String code) {

    }

    @Override
    public void getCodeError(String msg) {

    }

    @Override
    public void requestSuccess(AddChildBean addChildBean) {

    }

    @Override
    public void latestVersionSuccess(String latestVersion) {

    }

    /**
     * Clears the saved token before building a login request of type "5" from the given extras
     * plus device data, then hands it to the presenter. Its result returns through
     * requestSuccess(UserInfo).
     */
    private void wechatLogin(String headimgurl,String nickname,String openid,String unionid,String access){
        SPUtils.getInstance().put("token","");
        TreeMap<String, String> map=new TreeMap<>();
        map.put("loginType","5");
        map.put("nickname",nickname);
        map.put("headImgUrl",headimgurl);
        map.put("loginType","5");
        map.put("identity","STUDENT");
        map.put("openId",openid);
        map.put("unionId",unionid);
        map.put("companyId",SPUtils.getInstance().getString("companyId"));
        // Device identity is read from the Android ID and the manufacturer name via DeviceUtils.
        map.put("deviceId",DeviceUtils.getAndroidID());
        map.put("mobileType", DeviceUtils.getManufacturer());
        map.put("wechatToken",access);
        mPresenter.wechatLogin(map);
    }
}
