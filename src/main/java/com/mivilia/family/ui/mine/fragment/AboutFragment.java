/*
 * Shows the installed app version and compares it with the latest version reported by the server.
 * When the view is created, the version name is written to tvVersion and the presenter is asked
 * for the latest version. latestVersionSuccess parses the JSON reply and either marks the app as
 * current or shows the checknew image. Taps on the service and privacy rows open the
 * "/common/agreement" route with a page path and a title. The other MineView callbacks are left
 * empty here.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.main.VersionsBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.MinePresenter;
import com.mivilia.family.ui.mine.view.MineView;

import org.json.JSONObject;

public class AboutFragment extends MVPBaseFragment<MineView, MinePresenter> implements MineView {
    @BindView(R2.id.checknew)
    ImageView mChecknew;
    @BindView(R2.id.ll_edition)
    LinearLayout mLlEdition;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label gets a "v" prefix, so version name "2.3.1" shows as "v2.3.1". The version
        // request starts right after this, and its reply arrives in latestVersionSuccess.
        tvVersion.setText("v" + AppUtils.getAppVersionName());
        mPresenter.getLatestVersion();
    }

    @BindView(R2.id.famhead)
    ImageView mFamhead;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.tv_versions)
    TextView tvVersions;
    @BindView(R2.id.ll_serve)
    LinearLayout mLlServe;
    @BindView(R2.id.ll_privacy)
    LinearLayout mLlPrivacy;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;

    }

    @Override
    public void latestVersionSuccess(String resultString) {
        try {
            // Malformed text throws and is caught below. So does a reply with no "data" object,
            // since optJSONObject then gives null before toString. In both cases the labels keep
            // their current text.
            JSONObject jsonObject = new JSONObject(resultString);
            // optInt returns 0 when "code" is absent, so a reply with no code goes on as a
            // success. Any other value shows the system error and stops.
            if (jsonObject.optInt("code") != 0) {
                UIUtils.showSystemError();
                return;
            }
            VersionsBean versionsBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), VersionsBean.class);
            // Without a download URL the reply counts as having no update data, so neither label
            // nor checknew visibility is changed.
            if (StringUtils.isEmpty(versionsBean.getDownloadUrl())) {
                return;
            }
            // Equal codes count as current. For example, installed 12 and server 12 shows the
            // latest-version text. Server 13 shows the new-version text and makes checknew
            // visible.
            if (AppUtils.getAppVersionCode() >= versionsBean.getVersionCode()) {
                tvVersions.setText(getString(R.string.currently_latest_version));
            } else {
                tvVersions.setText(getString(R.string.new_version_detected));
                mChecknew.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * ll_serve opens the user agreement, ll_privacy the privacy policy, each with its title.
     */
    @OnClick({R2.id.ll_serve, R2.id.ll_privacy})
    public void onViewClicked(View view) {
        // Both rows build h5Path the same way: UIUtils.getHttpType() when it is non-empty,
        // otherwise a fixed fallback base, followed by the row's own page file.
        if (view.getId() == R.id.ll_serve) {
            ARouter.getInstance().build("/common/agreement")
                    .withString("h5Path", (!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://portal.example/") + "m/AppAgreement/user_mivilia.html")
                    .withString("title", getString(R.string.agreement)).navigation();
        } else if (view.getId() == R.id.ll_privacy) {
            ARouter.getInstance().build("/common/agreement")
                    .withString("h5Path", (!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://portal.example/") + "m/AppAgreement/index_mivilia.html")
                    .withString("title", getString(R.string.privacy_policy)).navigation();
        }
    }

    /**
     * These MineView callbacks have no work on this screen.
     */
    @Override
    public void requestSuccess(String string) {

    }

    @Override
    public void onError(String response) {

    }

    @Override
    public void requestSuccess(CommonBean homeTimepackageBean) {

    }

    @Override
    public void requestSuccess(TimepackageBean msg) {

    }

    public static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 202;

    @Override
    public void unitTestCountSuccess(String resultString) {
    }

    @Override
    public void homeResourceSuccess(String string) {
    }

    @Override
    public void requestSuccess(TimepackageInfo msg) {

    }
}
