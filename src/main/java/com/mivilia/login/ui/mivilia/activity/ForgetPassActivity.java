/*
 * Runs the final step of password recovery: it sets a new password for the phone passed in by
 * start(). The password is typed twice, both fields are checked for presence and for a length of 8
 * to 16, and each is sent as an MD5 hex digest together with the phone. On a CommonBean success it
 * shows a toast, passes ForgetActivity to ActivityManager's popActivity and closes itself. Two eye
 * icons each toggle masking of one field, and separate flags track each field's state.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;
import com.mivilia.login.R2;
import com.mivilia.login.ui.keywork.presenter.SetpassPresenter;
import com.mivilia.login.ui.keywork.presenter.SetpassView;

import java.util.TreeMap;

/**
 * The OnTimerListener methods are empty because this screen has no countdown button.
 */
public class ForgetPassActivity extends MVPBaseActivity<SetpassView, SetpassPresenter> implements SetpassView, TimerText.OnTimerListener {

    @BindView(R2.id.view_1)
    View mView1;
    @BindView(R2.id.phone)
    EditText mPhone;
    @BindView(R2.id.pass)
    EditText mPass;
    @BindView(R2.id.reset_pass)
    EditText mResetPass;
    @BindView(R2.id.iv_hint)
    ImageView ivHint;
    @BindView(R2.id.iv_hint1)
    ImageView ivHint1;
    @BindView(R2.id.btn_login)
    TextView mBtnLogin;

    /**
     * Starts as an empty string, and init replaces it with the "phone" extra, which is null when
     * the caller did not supply it.
     */
    String phone = "";

    /**
     * True means the matching field shows masked text. Each eye click flips its own flag, so the
     * two fields toggle independently.
     */
    boolean isHide = true;
    boolean isHide1 = true;

    @Override
    protected SetpassPresenter createPresenter() {
        return new SetpassPresenter();
    }

    /**
     * Launches this screen with the phone number the earlier code step confirmed; ForgetActivity
     * calls it from requestSuccessCode.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPassActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        phone = getIntent().getStringExtra("phone");
        mBtnLogin.setText(getString(R.string.confirm));
    }

    /**
     * 校验并提交新密码
     */
    private void validate() {
        // The checks run in a fixed order: first field empty, second field empty, then the first
        // field's length, then the second's. Lengths are accepted from 8 to 16 inclusive, so 7
        // characters gives the too-short toast, 16 passes and 17 gives the fixed too-long message.
        if (TextUtils.isEmpty(mPass.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_password));
            return;
        }
        if (TextUtils.isEmpty(mResetPass.getText().toString())) {
            ToastUtils.showShort(getString(R.string.enter_password_again));
            return;
        }

        if (mPass.getText().toString().length() < 8) {
            ToastUtils.showShort(getString(R.string.pw_length_cant_be_less_than_8_digits));
            return;
        }
        if (mPass.getText().toString().length() > 16) {
            ToastUtils.showShort("密码长度不能大于16位");
            return;
        }
        if (mResetPass.getText().toString().length() < 8) {
            ToastUtils.showShort(getString(R.string.pw_length_cant_be_less_than_8_digits));
            return;
        }
        if (mResetPass.getText().toString().length() > 16) {
            ToastUtils.showShort("密码长度不能大于16位");
            return;
        }

        TreeMap<String, String> params = new TreeMap<>();
        // Each password goes through EncryptUtils.encryptMD5ToString, so the map carries only hex
        // digests and never the typed text.
        params.put("confirmPassword", EncryptUtils.encryptMD5ToString(mPass.getText().toString()));
        params.put("newPassword", EncryptUtils.encryptMD5ToString(mResetPass.getText().toString()));
        params.put("phone", phone);
        mPresenter.setPassword(params);
    }

    @Override
    public void onError(String error) {

    }

    /**
     * 点击事件
     */
    @OnClick({R2.id.btn_login, R2.id.icon_return, R2.id.iv_hint, R2.id.iv_hint1})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {//确认
            validate();
        } else if (view.getId() == R.id.icon_return) {//返回
            finish();
        } else if (view.getId() == R.id.iv_hint) {
            isHide = !isHide;
            // The icon and the transformation are both chosen from the new flag value, so the
            // picture always matches the field's masking.
            ivHint.setImageDrawable(ContextCompat.getDrawable(mContext, isHide ? R.mipmap.pass_hide : R.mipmap.pass_show));
            //切换密码显示/隐藏
            mPass.setTransformationMethod(isHide ?
                    PasswordTransformationMethod.getInstance() :
                    HideReturnsTransformationMethod.getInstance());
            // The caret is put back at the end of the text after the masking mode is switched, so
            // typing continues where it left off.
            mPass.setSelection(mPass.getText().toString().length());
        } else if (view.getId() == R.id.iv_hint1) {
            // The second eye icon does the same as the first, but works only on the confirmation
            // field through its own flag.
            isHide1 = !isHide1;
            ivHint1.setImageDrawable(ContextCompat.getDrawable(mContext, isHide1 ? R.mipmap.pass_hide : R.mipmap.pass_show));
            //切换密码显示/隐藏
            mResetPass.setTransformationMethod(isHide1 ?
                    PasswordTransformationMethod.getInstance() :
                    HideReturnsTransformationMethod.getInstance());
            mResetPass.setSelection(mResetPass.getText().toString().length());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    public void requestSuccess(String responseBody) {

    }

    @Override
    public void requestSuccessCode(CommonBean bean) {

    }

    @Override
    public void requestSuccess(CommonBean bean) {
        // Runs on any CommonBean reply without checking its content. It shows the success toast,
        // asks ActivityManager to pop ForgetActivity, and then finishes this screen, which closes
        // both steps.
        ToastUtils.showShort(getString(R.string.password_set_successfully));
        ActivityManager.getScreenManager().popActivity(ForgetActivity.class);
        finish();
    }


    @Override
    public void onTick(long timeLeft) {

    }

    @Override
    public void onFinish() {

    }
}
