/*
 * Edits the user's email. onViewCreated fills the field from the default preferences. The submit
 * button sends the typed text through UpdateParentsPresenter.updateUserInfo. The presenter passes
 * back the raw response string to updateUserInfoSuccess, which parses it as JSON. Code 0 shows a
 * toast, saves the email and calls the optional SubmitFragment; any other code or a parse failure
 * shows the system error.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.util.UIUtils;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.UpdateParentsPresenter;
import com.mivilia.family.ui.mine.view.UpdateParentsView;

import org.json.JSONObject;

public class UpdateParentsFragment extends MVPBaseFragment<UpdateParentsView, UpdateParentsPresenter> implements UpdateParentsView {


    @BindView(R2.id.et_email)
    EditText etEmail;

    private SubmitFragment mSubmitFragment;

    @Override
    protected UpdateParentsPresenter createPresenter() {
        return new UpdateParentsPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the default preference store, not the cache_config store that SetPassFragment
        // uses.
        String email = SPUtils.getInstance().getString("email", "zh");
        etEmail.setText(email);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_parents;
    }

    @OnClick(R2.id.btn_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {

            // Only emptiness is checked: any non-empty text, even spaces, is sent exactly as
            // typed.
            if (StringUtils.isEmpty(etEmail.getText().toString())) {
                ToastUtils.showShort("请输入邮箱");
                return;
            }
            mPresenter.updateUserInfo(etEmail.getText().toString());
        }
    }

    public void setSubmitFragment(SubmitFragment fragment) {
        mSubmitFragment = fragment;
    }

    /**
     * optInt yields 0 when code is missing. Data that is not a JSON object throws, which lands in
     * the catch and shows the same system error as a non-zero code.
     */
    @Override
    public void updateUserInfoSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int code = jsonObject.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
            } else {
                ToastUtils.showShort("修改成功");
                // Saved only after a code of 0, so the next onViewCreated shows the address the
                // request accepted.
                SPUtils.getInstance().put("email",etEmail.getText().toString());
                if (mSubmitFragment != null) {
                    mSubmitFragment.next();
                }
            }
        } catch (Exception e) {
            UIUtils.showSystemError();
        }
    }

    @Override
    public void onError(String msg) {

    }


    /**
     * Callback the host implements to advance once the email update succeeds.
     */
    public interface SubmitFragment {
        void next();
    }

}
