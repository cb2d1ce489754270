/*
 * Signs a user in by SMS code or by password, or starts WeChat authorization and completes it here
 * when the WeChat answer arrives as an EventBus event. The timer view drives the code button: a
 * send request goes out only for a valid phone, requestSuccess(CommonBean) starts the countdown,
 * onTick updates the text and onFinish resets it. Both log-in kinds go through the presenter and
 * come back as requestSuccess(UserInfo), which routes to phone binding, the main screen or adding
 * a child. init also asks for the latest version, and that answer may open an update dialog. The
 * EventBus registration in init is paired with the unregister in onDestroy.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.Constants;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.bean.kekyedu.login.WeiXin;
import com.mivilia.common.bean.kekyedu.main.VersionsBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.TimerText;
import com.mivilia.common.view.dialog.UpdateVersionDialog;
import com.mivilia.login.R;
import com.mivilia.login.ui.keywork.presenter.LoginPresenter;
import com.mivilia.login.ui.keywork.presenter.LoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录: an SMS code or a password, or WeChat followed by binding a phone. After the log-in,
 * getUserInfo decides the next screen as BindPhone and AddChild do.
 */
public class LoginActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView, TimerText.OnTimerListener {
    /** WeChat's OAuth address; the cache_config "http_type" setting takes its place when set. */
    private static final String WX_OAUTH = "https://api.weixin.qq.com/";

    /**
     * The views this screen reads and changes; init and every handler expect them to be set.
     */
    public EditText etPhone;
    public TimerText ttGetCode;
    public EditText etCode;
    public ImageView ivHint;
    public EditText etPassword;
    public CheckBox cbRegister;
    public ImageView ivCheckPhone;
    public TextView tvRegister;
    public TextView tvForget;
    public TextView tvTitle;
    public LinearLayout llCode;
    public LinearLayout llPassword;

    /**
     * True while the password row is shown; login() uses it to choose which request to send.
     */
    private boolean isPasswordMode;
    /**
     * Whether the password is masked; each tap on the eye icon flips it.
     */
    private boolean isHide = true;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onWeiXin only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        ttGetCode.setOnTimerListener(this);
        // Sends nothing for an empty or malformed phone; isPhoneAll shows the toast itself.
        ttGetCode.setOnClickListener(v -> {
            if (!isPhoneAll(etPhone.getText().toString())) {
                return;
            }
            TreeMap<String, String> params = new TreeMap<>();
            params.put("mobile", etPhone.getText().toString());
            params.put("companyId", UIUtils.getCompanyId());
            params.put("clientId", "keyword");
            params.put("identity", "STUDENT");
            mPresenter.sendValidateCode(params);
        });
        // Starts in SMS-code mode, which also sets the title and which row is visible.
        setPasswordMode(false);
        mPresenter.getLatestVersion();
    }

    private void setPasswordMode(boolean passwordMode) {
        isPasswordMode = passwordMode;
        llCode.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        llPassword.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        tvTitle.setText(passwordMode ? R.string.password_login : R.string.code_login);
    }

    /**
     * 判断手机号
     */
    private boolean isPhoneAll(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort(getString(R.string.enter_phone_number));
            return false;
        }
        // Only length and the leading 1 are checked. An 11-character string starting with 1
        // passes, while a 10-digit number or one starting with 2 fails. Other characters are not
        // checked.
        if (str.length() != 11 || !str.startsWith("1")) {
            ToastUtils.showShort(getString(R.string.phone_number_format));
            return false;
        }
        return true;
    }

    /**
     * Checks the phone first, then the field that belongs to the current mode, and sends one of
     * two presenter requests. Each failed check shows a toast and sends nothing.
     */
    private void login() {
        String phone = etPhone.getText().toString();
        if (!isPhoneAll(phone)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (isPasswordMode) {
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(getString(R.string.enter_password));
                return;
            }
            params.put("username", phone);
            // The password is sent as its MD5 hex string, not as typed.
            params.put("password", EncryptUtils.encryptMD5ToString(password));
            mPresenter.usernamePassword(params);
        } else {
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.showShort(getString(R.string.enter_code));
                return;
            }
            params.put("mobile", phone);
            params.put("validateCode", etCode.getText().toString());
            // The code log-in carries the same company, client and identity values as the
            // send-code request.
            params.put("companyId", UIUtils.getCompanyId());
            params.put("clientId", "keyword");
            params.put("identity", "STUDENT");
            mPresenter.login(params);
        }
    }

    /** The agreement pages, at the setting's address or the app's site. */
    private void openAgreement(String page, int title) {
        // The page address is the http_type setting when it is non-empty, otherwise the app's
        // site, followed by m/AppAgreement/ and the page name.
        ARouter.getInstance().build("/common/agreement")
                .withString("h5Path", (!StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : "https://app.example/") + "m/AppAgreement/" + page)
                .withString("title", getString(title)).navigation();
    }

    /**
     * Handles the log-in button and the two agreement links, told apart by view id; any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            login();
        } else if (view.getId() == R.id.tv_yszc) {
            openAgreement("index_mivilia.html", R.string.privacy_policy);
        } else if (view.getId() == R.id.tv_yhxy) {
            openAgreement("user_mivilia.html", R.string.agreement);
        }
    }

    public void onViewClicked2(View view) {
        if (view.getId() == R.id.iv_hint) {
            // Flips the mask flag, then swaps the eye icon and the field's transformation to
            // match.
            isHide = !isHide;
            ivHint.setImageDrawable(ContextCompat.getDrawable(mContext, isHide ? R.mipmap.pass_hide : R.mipmap.pass_show));
            //切换密码显示/隐藏
            etPassword.setTransformationMethod(isHide ?
                    PasswordTransformationMethod.getInstance() :
                    HideReturnsTransformationMethod.getInstance());
            // Changing the transformation moves the cursor, so it is put back at the end of the
            // text.
            etPassword.setSelection(etPassword.getText().toString().length());
        } else if (view.getId() == R.id.tv_register) {
            // A new phone signs up by logging in with an SMS code.
            setPasswordMode(false);
        } else if (view.getId() == R.id.tv_forget) {
            startActivity(new Intent(mContext, ForgetActivity.class));
        } else if (view.getId() == R.id.wx) {
            // Asks the WeChat app for user-info authorization through the shared API. The answer
            // arrives later as a WeiXin event, which onWeiXin handles.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            Constants.wx_api.sendReq(req);
        } else if (view.getId() == R.id.select) {
            // Toggles between code log-in and password log-in.
            setPasswordMode(!isPasswordMode);
        }
    }

    /**
     * WeChat's answer (WXEntryActivity): its code is exchanged for the user's token and profile,
     * which the phone binding takes on; a refused exchange (errcode) ends in the failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXin(WeiXin weiXin) {
        // The code and the base address are read on the main thread and kept as finals for the
        // background task.
        final String code = weiXin.getCode();
        final String base = !StringUtils.isEmpty(UIUtils.getHttpType()) ? UIUtils.getHttpType() : WX_OAUTH;
        // Both HTTP calls run on the IO pool. onSuccess and onFail come back on the main thread,
        // where they can start an activity or show a message.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<JSONObject[]>() {
            @Override
            public JSONObject[] doInBackground() throws Throwable {
                JSONObject token = getJson(base + "sns/oauth2/access_token?appid=" + Constants.WX_APP_ID
                        + "&code=" + code + "&grant_type=authorization_code");
                // An answer without access_token becomes an exception, so onFail runs and the
                // user-info call is never made.
                if (!token.has("access_token")) {
                    throw new IllegalStateException(token.toString());
                }
                // The second call uses the token and openid from the first answer.
                JSONObject user = getJson(base + "sns/userinfo?access_token=" + token.optString("access_token")
                        + "&openid=" + token.optString("openid"));
                return new JSONObject[]{token, user};
            }

            @Override
            public void onSuccess(JSONObject[] result) {
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("openId", result[0].optString("openid"));
                // unionid comes from the profile, falling back to the token answer's unionid when
                // the profile has none.
                intent.putExtra("unionid", result[1].optString("unionid", result[0].optString("unionid")));
                intent.putExtra("access", result[0].optString("access_token"));
                intent.putExtra("nickname", result[1].optString("nickname"));
                intent.putExtra("headImgUrl", result[1].optString("headimgurl"));
                startActivity(intent);
            }

            @Override
            public void onFail(Throwable t) {
                // Network errors, unparsable bodies and refused exchanges all end here with the
                // same message.
                showMsg(getString(R.string.wx_login_failed));
            }
        });
    }

    /**
     * A blocking GET, so it must run off the main thread. try-with-resources closes the response,
     * and a body that is not a JSON object throws JSONException.
     */
    private static JSONObject getJson(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left: 59999 ms shows "59s", because integer division drops the
        // remainder.
        ttGetCode.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // When the countdown ends the view is reset, the same call a failed send makes.
        ttGetCode.reset();
    }

    @Override
    public void requestSuccess(CommonBean response) {
        // The code was sent: the countdown runs.
        ttGetCode.start();
    }

    @Override
    public void getCodeError(String msg) {
        // Resets the timer view and shows the server's message, or the generic failure text when
        // the message is empty.
        ttGetCode.reset();
        showMsg(TextUtils.isEmpty(msg) ? getString(R.string.get_code_failed) : msg);
    }

    @Override
    public void codePastError(String str) {
        showMsg(str);
    }

    @Override
    public void requestSuccess(UserInfo responseBody) {
        // An answer that is null, carries a non-zero code or has no data is ignored without a
        // message.
        if (responseBody == null || responseBody.getCode() != 0 || responseBody.getData() == null) {
            return;
        }
        // userId is stored before routing, whichever screen comes next.
        SPUtils.getInstance().put("userId", responseBody.getData().getUserId());
        // No bound phone leads to binding. A bound phone with at least one student opens the main
        // screen and closes this one. Otherwise AddChild opens with the phone. Only the
        // main-screen branch finishes this activity.
        if (!responseBody.getData().isIsBindPhone()) {
            startActivity(new Intent(mContext, BindPhoneActivity.class));
        } else if (responseBody.getData().getStudentList() != null
                && responseBody.getData().getStudentList().size() > 0) {
            ARouter.getInstance().build("/book/main").navigation();
            finish();
        } else {
            Intent intent = new Intent(mContext, AddChildActivity.class);
            intent.putExtra("phone", responseBody.getData().getPhone());
            startActivity(intent);
        }
    }

    /**
     * Offers the update when the server's version is newer than the app's.
     */
    @Override
    public void latestVersionSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.optInt("code") != 0 || jsonObject.optJSONObject("data") == null) {
                return;
            }
            final VersionsBean versionsBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), VersionsBean.class);
            // No update is offered without a download address, or when the installed version code
            // is equal or higher. Installed 12 against server 13 shows the dialog; 13 against 13
            // does not.
            if (StringUtils.isEmpty(versionsBean.getDownloadUrl()) || AppUtils.getAppVersionCode() >= versionsBean.getVersionCode()) {
                return;
            }
            final UpdateVersionDialog dialog = new UpdateVersionDialog(mContext);
            dialog.setVersionCode("v" + versionsBean.getVersionName());
            // Shows empty notes when the server sends no update text.
            dialog.setVersionHint(StringUtils.isEmpty(versionsBean.getUpdateContent()) ? "" : versionsBean.getUpdateContent());
            dialog.setOnPositiveListener(v -> {
                dialog.dismiss();
                // Dismisses the dialog first, then opens the download address with ACTION_VIEW for
                // whichever app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionsBean.getDownloadUrl())));
            });
            dialog.setOnNegateListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            // A malformed answer offers no update.
        }
    }

    @Override
    public void requestSuccess(String response) {
    }

    @Override
    public void requestSuccess(SchoolBean response) {
    }

    @Override
    public void requestSuccess(AddChildBean response) {
    }

    @Override
    public void requestSuccessyAcId(DetailSimpleByAcId response) {
    }

    @Override
    public void requestSuccess(VipBean response) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to match the registration made in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
