/*
 * Forgot-password second step: sets a new password for the phone passed in by start. Two eye icons
 * toggle masking on the two password fields. validate checks both fields for presence and an 8–16
 * length, MD5-hashes them and asks SetpassPresenter to save them. On success it pops
 * ForgetActivity and closes itself.
 */
package com.mivilia.login.ui.keywork.activity;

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
 * 忘记密码 输入密码
 */
public class ForgetPassActivity extends MVPBaseActivity<SetpassView, SetpassPresenter> implements SetpassView, TimerText.OnTimerListener {

    @BindView(R2.id.phone)
    EditText mPhone;
    @BindView(R2.id.iv_hint)
    ImageView ivHint;
    @BindView(5156)
    EditText mPass;
    @BindView(R2.id.view1)
    View mView1;
    @BindView(R2.id.resetpass)
    EditText mResetPass;
    @BindView(R2.id.iv_hint1)
    ImageView ivHint1;
    /**
     * Filled from the "phone" extra in init; it is the number sent with the new password.
     */
    String phone = "";
    /**
     * Both fields begin masked, so the first tap on an eye icon reveals the text.
     */
    boolean isHide = true;
    boolean isHide1 = true;


    /**
     * Builds the intent that init reads back; use this to launch the screen so the phone extra is
     * present.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPassActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }


    @BindView(R2.id.btn_login)
    TextView mBtnLogin;


    @Override
    protected SetpassPresenter createPresenter() {
        return new SetpassPresenter();
    }

    @Override
    protected void init() {
        phone = getIntent().getStringExtra("phone");
        mBtnLogin.setText(getString(R.string.confirm));
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    /**
     * Shows a success toast, asks ActivityManager to pop ForgetActivity, then finishes, which
     * closes both steps of the flow.
     */
    @Override
    public void requestSuccess(CommonBean bean) {
        ToastUtils.showShort(getString(R.string.password_set_successfully));
        ActivityManager.getScreenManager().popActivity(ForgetActivity.class);
        finish();
    }


    @Override
    public void requestSuccess(String result) {

    }

    @Override
    public void requestSuccessCode(CommonBean bean) {

    }

    /**
     * Checks run in order and stop at the first failure. Both fields must be non-empty, then each
     * must be 8 to 16 characters long; for example a 7-character first entry shows the under-8
     * toast, and a 17-character second entry shows the over-16 toast.
     */
    private void validate() {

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

        TreeMap<String, String> map = new TreeMap<>();
        // Passwords are sent as MD5 hex strings from EncryptUtils, not as plain text.
        map.put("confirmPassword", EncryptUtils.encryptMD5ToString(mPass.getText().toString()));
        map.put("newPassword", EncryptUtils.encryptMD5ToString(mResetPass.getText().toString()));
        map.put("phone", phone);
        mPresenter.setPassword(map);

    }

    /**
     * The login and return buttons behave as in ForgetActivity; each eye icon flips its own flag
     * and swaps the icon and transformation of its field.
     */
    @OnClick({R2.id.btn_login, R2.id.icon_return,R2.id.iv_hint,R2.id.iv_hint1})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            validate();
        } else if (view.getId() == R.id.icon_return) {
            finish();
        }else if (view.getId() == R.id.iv_hint){
            isHide = !isHide;
            ivHint.setImageDrawable(ContextCompat.getDrawable(mContext, isHide ? R.mipmap.pass_hide : R.mipmap.pass_show));
            mPass.setTransformationMethod(isHide ?
                    PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the transformation change.
            mPass.setSelection(mPass.getText().toString().length());
        }else if (view.getId() == R.id.iv_hint1){
            isHide1 = !isHide1;
            ivHint1.setImageDrawable(ContextCompat.getDrawable(mContext, isHide1 ? R.mipmap.pass_hide : R.mipmap.pass_show));
            mResetPass.setTransformationMethod(isHide1 ?
                    PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            mResetPass.setSelection(mResetPass.getText().toString().length());
        }
    }

    /**
     * These TimerText callbacks are left empty because this screen does not run a countdown.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
