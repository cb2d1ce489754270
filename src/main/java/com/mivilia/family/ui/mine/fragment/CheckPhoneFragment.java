/*
 * Confirms the stored phone number with an SMS-style code before handing the code to a host. The
 * number is read from the "cache_config" store and the field is locked. Tapping the timer text
 * validates the number, registers this fragment for countdown ticks and requests a code. A
 * successful send restarts the countdown. The login button checks the number and the entered code
 * and calls validateCode. requestSuccessCode then passes the code to the SubmitFragment host.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.TimerText;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.SetpassPresenter;
import com.mivilia.family.ui.mine.view.SetpassView;

import java.util.TreeMap;

public class CheckPhoneFragment extends MVPBaseFragment<SetpassView, SetpassPresenter> implements SetpassView, TimerText.OnTimerListener {


    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tt_code)
    TimerText ttCode;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    /**
     * Host receiving the verified code. While it is null, requestSuccessCode does nothing.
     */
    private SubmitFragment mSubmitFragment;

    @Override
    protected SetpassPresenter createPresenter() {
        return new SetpassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The number comes from the "cache_config" store, not the default one, and editing is
        // disabled so the code always goes to that number.
        String phone = SPUtils.getInstance("cache_config").getString("phone");
        etPhone.setText(phone);
        etPhone.setEnabled(false);
        ttCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPhoneAll(etPhone.getText().toString())) {
                    return;
                }
                // The listener is set before the request so the countdown's ticks and finish reach
                // this fragment once requestSuccess starts it.
                ttCode.setOnTimerListener(CheckPhoneFragment.this);
                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                treeMap.put("mobile", etPhone.getText().toString());
                treeMap.put("identity", "STUDENT");
                treeMap.put("clientId", "keyword");
                // companyId falls back to "12" when nothing is stored.
                treeMap.put("companyId", SPUtils.getInstance().getString("companyId","12"));
                mPresenter.sendValidateCode(
                        treeMap
                );
            }
        });
    }

    /**
     * Accepts exactly 11 characters starting with "1", toasting the empty or format message
     * otherwise. Since the field is locked, a stored value that fails shows the toast on every
     * tap.
     */
    private boolean isPhoneAll(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.enter_phone_number);
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.phone_number_format);
            return false;
        }
        if (!phone.startsWith("1")) {
            ToastUtils.showShort(R.string.phone_number_format);
            return false;
        }
        return true;
    }


    @Override
    public void requestSuccess(CommonBean response) {
        // reset comes before start, so a new send restarts the countdown from the beginning.
        if (response != null) {
            ttCode.reset();
            ttCode.start();
        }
    }

    @Override
    public void requestSuccess(String response) {

    }

    @Override
    public void requestSuccessCode(CommonBean response) {
        if (mSubmitFragment != null) {
            // The code is read from the field at reply time and handed to the host.
            mSubmitFragment.next(etCode.getText().toString());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59400 ms left shows as "59s".
        ttCode.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        ttCode.reset();
    }

    @Override
    public void onError(String response) {

    }

    public void setSubmitFragment(SubmitFragment mSubmitFragment) {
        this.mSubmitFragment = mSubmitFragment;
    }

    @OnClick({R2.id.btn_login})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            validate();
        }
    }

    /**
     * Checks the number first and then a non-empty code. Either failure toasts and returns without
     * calling validateCode.
     */
    private void validate() {
        if (!isPhoneAll(etPhone.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort(R.string.enter_code);
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("validateCode", etCode.getText().toString());
        treeMap.put("mobile", etPhone.getText().toString());
        mPresenter.validateCode(
               treeMap
        );
    }

    public interface SubmitFragment {
        void next(String code);
    }
}
