/*
 * Shows the account and security screen. It displays the phone number from the "cache_config"
 * store, and the info text and password label from the default SPUtils store. The password and
 * update taps go to SubmitFragment callbacks supplied by the host. The logout tap asks for
 * confirmation and then calls mPresenter.logOutUser(). The reply arrives at logOutUserSuccess,
 * which clears the default store, finishes all activities and opens the login route when the
 * reply's code is 0.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.AddMemberPresenter;
import com.mivilia.family.ui.mine.view.AddMemberView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONObject;

public class SafePhoneFragment extends MVPBaseFragment<AddMemberView, AddMemberPresenter> implements AddMemberView {

    @BindView(R2.id.phone)
    TextView mPhone;

    @BindView(R2.id.tv_password)
    TextView tvPassword;


    @BindView(R2.id.tv_info)
    TextView tvInfo;

    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_safephone;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The phone number comes from the named store, while saInfo and is_set_password come from
        // the default store.
        String phone = SPUtils.getInstance("cache_config").getString("phone");
        mPhone.setText(phone);

        String saInfo = SPUtils.getInstance().getString("saInfo");
        tvInfo.setText(saInfo);

        String isSetPassword = SPUtils.getInstance().getString("is_set_password");
        // Only the exact string "0" shows the set-password label. Any other value, including an
        // absent one, shows the change-password label.
        if ( "0".equals(isSetPassword)) {
            tvPassword.setText(getString(R.string.pw_setting));
        } else {
            tvPassword.setText(getString(R.string.change_password));

        }

    }

    @Override
    public void requestSuccess(CommonBean result) {
        // Shows the message of a generic result as a short toast.
        ToastUtils.showShort(result.getMessage());
    }

    @Override
    public void logOutUserSuccess(String data) {
        try {
            // Malformed data throws; the catch then shows a system error and nothing changes.
            JSONObject json = new JSONObject(data);
            // optInt returns 0 when "code" is missing or not numeric. A reply without a code is
            // therefore treated like code 0.
            if (json.optInt("code") != 0) {
                UIUtils.showSystemError();
                return;
            }
            // Only the default store is cleared, so the "cache_config" values such as phone and
            // lan remain. All activities are finished before the login route is opened.
            SPUtils.getInstance().clear();
            ActivityManager.getScreenManager().finishAllActivity();
            ARouter.getInstance()
                    .build("/login/mivilia/login")
                    .navigation();
        } catch (Exception ex) {
            UIUtils.showSystemError();
        }
    }

    @Override
    public void requestSuccess(String result) {

    }

    @Override
    public void requestSuccess(RuleBean result) {

    }

    @Override
    public void requestSuccess(FamilBean result) {

    }

    @Override
    public void onError(String msg) {

    }


    /**
     * The password and update taps do nothing without a SubmitFragment. The logout tap does not
     * depend on one.
     */
    @OnClick({R2.id.tv_password,R2.id.tv_update,R2.id.tv_logout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_password){
            if (mSubmitFragment != null){
                mSubmitFragment.next();
            }
        }else if (view.getId() == R.id.tv_update){
            if (mSubmitFragment != null){
                mSubmitFragment.toUpdateInfo();
            }
        }else if (view.getId() == R.id.tv_logout){
            // A confirmation dialog warns that the account will be deleted permanently. Only the
            // positive button calls mPresenter.logOutUser(), and its reply is handled in
            // logOutUserSuccess.
            new MaterialDialog.Builder(mContext)
                    .title("确定要注销账号吗?")
                    .content("账号注销后将永久清除数据,无法继续使用")
                    .positiveText(getString(R.string.sure))
                    .negativeText(getString(R.string.cancel))
                    .onPositive((MaterialDialog dialog, DialogAction which) -> mPresenter.logOutUser())
                    .show();
        }
    }


    /**
     * The host implements this interface. In this class, the password tap calls next and the
     * update tap calls toUpdateInfo.
     */
    public interface SubmitFragment {
        void cancel();

        void next();

        void toLogout();

        void toUpdateInfo();
    }

    /**
     * Stays null until setSubmitFragment is called, which onViewClicked checks before each use.
     */
    private SubmitFragment mSubmitFragment;

    public void setSubmitFragment(SubmitFragment submitFragment) {
        mSubmitFragment = submitFragment;
    }

    /**
     * Does nothing while the view is not bound (tvPassword is null before onViewCreated and after
     * unbind); onViewCreated then sets the label from is_set_password.
     */
    public void setTvPassword(String tvPassword) {
        if (this.tvPassword != null) {
            this.tvPassword.setText(tvPassword);
        }
    }


}
