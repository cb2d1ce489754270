/*
 * Lets a user set a password by typing it twice, each field with an eye icon that toggles masking.
 * The submit button runs validate, which checks both fields and then sends their MD5 digests, plus
 * the phone from the cache_config preferences, through SetpassPresenter.setPassword. The presenter
 * answers through the SetpassView callbacks. On success, requestSuccess(CommonBean) shows a toast
 * and tells the optional SubmitFragment listener to move on. The views and the click handler are
 * attached through the @BindView and @OnClick annotations.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.SetpassPresenter;
import com.mivilia.family.ui.mine.view.SetpassView;

import java.util.TreeMap;

public class SetPassFragment extends MVPBaseFragment<SetpassView, SetpassPresenter> implements SetpassView {
    @BindView(R2.id.et_pass)
    EditText etPass;
    @BindView(R2.id.et_sure_pass)
    EditText etSurePass;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    @BindView(R2.id.iv_hint1)
    ImageView ivHint1;
    @BindView(R2.id.iv_hint2)
    ImageView ivHint2;
    /**
     * true means etPass is masked; each iv_hint1 click flips it, and the icon and transformation
     * method follow the new value.
     */
    boolean isHide1 = true;
    /**
     * Same masking flag for etSurePass, flipped by iv_hint2.
     */
    boolean isHide2 = true;

    /**
     * Optional listener told to advance after a successful save; while it is null a success only
     * shows the toast.
     */
    private SubmitFragment mSubmitFragment;

    @Override
    protected SetpassPresenter createPresenter() {
        return new SetpassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_pass;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * A plain message from the presenter is only shown as a toast, with no navigation.
     */
    @Override
    public void requestSuccess(String response) {
        ToastUtils.showShort(response);
    }

    @Override
    public void requestSuccessCode(CommonBean commonBean) {

    }

    /**
     * Success path: toast first, then hand control to the host flow, if a listener was set.
     */
    @Override
    public void requestSuccess(CommonBean commonBean) {
        ToastUtils.showShort(getString(R.string.password_set_successfully));
        if (mSubmitFragment != null)
            mSubmitFragment.next();
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Must be called before the request completes, or that success will not reach next().
     */
    public void setSubmitFragment(SubmitFragment fragment) {
        mSubmitFragment = fragment;
    }

    /**
     * Checks run in a fixed order and return at the first failure, so only one toast ever shows.
     * Each field must be 8 to 16 characters inclusive. For example, 7 characters gives the
     * too-short toast, 17 the too-long toast, and 12 passes. Emptiness is tested before length, so
     * an empty field gets the enter-password message rather than the length message.
     */
    private void validate() {
        if (TextUtils.isEmpty(etPass.getText().toString())) {
            ToastUtils.showShort(R.string.enter_password);
            return;
        }

        if (etPass.getText().toString().length() < 8) {
            ToastUtils.showShort(R.string.pw_length_cant_be_less_than_8_digits);
            return;
        }

        if (etPass.getText().toString().length() > 16) {
            ToastUtils.showShort("密码长度不能大于16位");
            return;
        }

        if (TextUtils.isEmpty(etSurePass.getText().toString())) {
            ToastUtils.showShort(R.string.enter_password);
            return;
        }

        if (etSurePass.getText().toString().length() < 8) {
            ToastUtils.showShort(R.string.pw_length_cant_be_less_than_8_digits);
            return;
        }

        if (etSurePass.getText().toString().length() > 16) {
            ToastUtils.showShort("密码长度不能大于16位");
            return;
        }
        // The phone number is read from the cache_config preference store, not the default store.
        // If the key was never saved, SPUtils returns its default.
        String phone = SPUtils.getInstance("cache_config").getString("phone");
        // A TreeMap keeps its keys sorted, so the map iterates as confirmPassword, newPassword,
        // phone, whatever order they are put in.
        TreeMap treeMap = new TreeMap();
        // Only the MD5 hex digests of the two passwords go into the map, never the typed text.
        treeMap.put("confirmPassword", EncryptUtils.encryptMD5ToString(etSurePass.getText().toString()));
        treeMap.put("newPassword", EncryptUtils.encryptMD5ToString(etPass.getText().toString()));
        treeMap.put("phone", phone);
        mPresenter.setPassword(treeMap);

    }

    /**
     * One handler serves the button and both eye icons and picks the action by comparing the view
     * id.
     */
    @OnClick({R2.id.btn_login,R2.id.iv_hint1, R2.id.iv_hint2})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            validate();
        } else if (view.getId() == R.id.iv_hint1) {
            isHide1 = !isHide1;
            // Masked means the pass_hide icon and PasswordTransformationMethod. Unmasked means
            // pass_show and HideReturnsTransformationMethod, which shows the plain text.
            ivHint1.setImageDrawable(ContextCompat.getDrawable(mContext, isHide1?R.mipmap.pass_hide:R.mipmap.pass_show));
            etPass.setTransformationMethod(isHide1? PasswordTransformationMethod.getInstance():HideReturnsTransformationMethod.getInstance());
            // Swapping the transformation method moves the cursor, so it is put back at the end of
            // the text to keep typing there.
            etPass.setSelection(etPass.getText().toString().length());
        } else if (view.getId() == R.id.iv_hint2) {
            isHide2 = !isHide2;
            ivHint2.setImageDrawable(ContextCompat.getDrawable(mContext, isHide2?R.mipmap.pass_hide:R.mipmap.pass_show));
            etSurePass.setTransformationMethod(isHide2? PasswordTransformationMethod.getInstance():HideReturnsTransformationMethod.getInstance());
            etSurePass.setSelection(etSurePass.getText().toString().length());
        }
    }


    /**
     * Callback the host implements to advance once the password has been saved.
     */
    public interface SubmitFragment {
        void next();
    }

}
