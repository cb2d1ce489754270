/*
 * Exercises each way into the app from the login screen: SMS code, password, WeChat sign-in
 * followed by binding a phone, resetting a forgotten password, and adding a first child. Before
 * every test the app is launched, the splash delay passed, the login screen kept, and the server's
 * newer-version dialog put off. Shared helpers fetch an SMS code into any screen's fields and
 * check a session by the stored token, the user data and the cache_config phone. Fresh phones end
 * up on the add-child screen.
 */
package com.mivilia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.ui.activity.AgreementActivity;
import com.mivilia.family.AppDriver;
import com.mivilia.family.wxapi.WXEntryActivity;
import com.mivilia.login.ui.mivilia.activity.AddChildActivity;
import com.mivilia.login.ui.mivilia.activity.BindPhoneActivity;
import com.mivilia.login.ui.mivilia.activity.ForgetActivity;
import com.mivilia.login.ui.mivilia.activity.ForgetPassActivity;
import com.mivilia.login.ui.mivilia.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login jobs, from the start's login screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000000";
    private final AppDriver app = new AppDriver();
    /**
     * Kept from setup so that tests can check it finishing, or read strings from it after
     * app.current has moved on.
     */
    private Activity login;

    @Before
    public void toLoginScreen() {
        app.launch();
        app.idle(3600);
        login = app.next();
        assertTrue(login instanceof LoginActivity);
        // the server offers a newer version: the update dialog is shown, and put off
        app.waitFor("the version check", () -> app.dialog() != null);
        assertEquals("v1.0.1", app.text("tv_version"));
        app.tap("tv_no");
    }

    @After
    public void close() {
        app.close();
    }

    /** Asks for an SMS code for the phone and types the one the server sent. */
    private void smsCode(String phone, String phoneId, String buttonId, String codeId) {
        app.type(phoneId, phone);
        app.tap(buttonId);
        app.waitFor("the countdown", () -> app.text(buttonId).endsWith("s"));
        app.type(codeId, AppDriver.server().smsCode(phone));
    }

    private void assertLoggedIn(String phone) {
        // Waits for the user data first; only then are the token and the cache_config phone
        // checked.
        app.waitFor("the user's data", () -> !SPUtils.getInstance().getString("saInfo").isEmpty());
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertEquals(phone, SPUtils.getInstance("cache_config").getString("phone"));
    }

    @Test
    public void smsCodeLogin() {
        smsCode(PHONE, "et_phone", "tt_get_code", "et_code");
        app.tap("btn_login");
        assertLoggedIn(PHONE);
        // The first child in the stored list, 20001, becomes the selected student.
        assertTrue(SPUtils.getInstance().getString("student_list").contains("张小明"));
        assertEquals("20001", SPUtils.getInstance().getString("student_position"));
        app.waitFor("the login screen to close", login::isFinishing);
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() {
        app.type("et_phone", PHONE);
        app.tap("tt_get_code");
        app.waitFor("the countdown", () -> app.text("tt_get_code").endsWith("s"));
        // Picks a code sure to differ from the real one: 000000, or 111111 if the real code is
        // 000000.
        app.type("et_code", "000000".equals(AppDriver.server().smsCode(PHONE)) ? "111111" : "000000");
        app.tap("btn_login");
        app.waitFor("the refusal", () -> "验证码错误或已过期".equals(AppDriver.lastToast()));
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        // Ten digits starting with 2 are refused with the format toast, and the button keeps its
        // first text, so no countdown started.
        app.type("et_phone", "2380000000");
        app.tap("tt_get_code");
        assertEquals(app.current.getString(R.string.phone_number_format), AppDriver.lastToast());
        assertEquals("获取验证码", app.text("tt_get_code"));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        app.tap("tv_yszc");
        assertTrue(app.next() instanceof AgreementActivity);
        assertEquals(app.current.getString(R.string.privacy_policy), app.text("tv_title"));
        assertTrue(app.current.getIntent().getStringExtra("h5Path").endsWith("m/AppAgreement/index_mivilia.html"));
        // Fetches the page over HTTP as well, to check it is served with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(app.current.getIntent().getStringExtra("h5Path")).openConnection()).getResponseCode());
        // Finishing the page and idling return to the login screen before the second link is
        // tapped.
        app.current.finish();
        app.idle(0);
        app.tap("tv_yhxy");
        assertTrue(app.next() instanceof AgreementActivity);
        assertEquals(app.current.getString(R.string.agreement), app.text("tv_title"));
        assertTrue(app.current.getIntent().getStringExtra("h5Path").endsWith("m/AppAgreement/user_mivilia.html"));
        assertEquals(200, ((HttpURLConnection) new URL(app.current.getIntent().getStringExtra("h5Path")).openConnection()).getResponseCode());
    }

    @Test
    public void passwordLogin() {
        // select switches from the code fields to the password fields.
        app.tap("select");
        assertTrue(app.view("ll_password").isShown());
        assertFalse(app.view("ll_code").isShown());
        app.type("et_phone", PHONE);
        app.type("et_password", "wrong-password");
        app.tap("btn_login");
        // Any toast counts as the refusal; the token must still be empty afterwards.
        app.waitFor("the refusal", () -> AppDriver.lastToast() != null);
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        app.type("et_password", "12345678");
        app.tap("btn_login");
        assertLoggedIn(PHONE);
    }

    /** WeChat answers the app's sign-in with the code, through its entry activity. */
    private void weChat(String code) {
        app.tap("wx");
        WXEntryActivity entry = (WXEntryActivity) app.start(new Intent(app.current, WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
    }

    @Test
    public void weChatLoginThenBindPhone() {
        weChat("wx-code-1");
        BindPhoneActivity bind = (BindPhoneActivity) app.waitNext();
        // This WeChat code leads to binding a phone, with the open id and access passed on as
        // extras.
        assertFalse(bind.getIntent().getStringExtra("openId").isEmpty());
        assertFalse(bind.getIntent().getStringExtra("access").isEmpty());

        String phone = "13900000001";
        smsCode(phone, "phone", "getcode", "code");
        app.tap("btn_login");
        // a new phone has no child yet: adding one comes next, at a school of the account's company
        assertTrue(app.waitNext() instanceof AddChildActivity);
        assertLoggedIn(phone);
        app.settle(); // the school list, asked with the account's company
        app.tap("tv_school");
        app.press("星光校区");
        assertEquals("星光校区", app.text("tv_school"));
    }

    @Test
    public void usedWeChatCodeFailsTheSignIn() {
        weChat("wx-code-2");
        assertTrue(app.waitNext() instanceof BindPhoneActivity);
        app.back();
        // The same code a second time fails: the failure toast shows and no new screen opens.
        weChat("wx-code-2");
        app.waitFor("the failure message", () -> login.getString(R.string.wx_login_failed).equals(AppDriver.lastToast()));
        assertNull(app.next());
    }

    @Test
    public void resetForgottenPassword() {
        app.tap("tv_forget");
        assertTrue(app.next() instanceof ForgetActivity);
        smsCode(PHONE, "phone", "getcode", "code");
        app.tap("btn_login");
        assertTrue(app.waitNext() instanceof ForgetPassActivity);
        app.type("pass", "abc");
        app.type("resetpass", "abc");
        app.tap("btn_login");
        // A three-character password is refused for its length, and the screen stays open.
        assertEquals(app.current.getString(R.string.pw_length_cant_be_less_than_8_digits), AppDriver.lastToast());
        app.type("pass", "newpass123");
        app.type("resetpass", "newpass123");
        Activity reset = app.current;
        app.tap("btn_login");
        app.waitFor("the new password", reset::isFinishing);

        // The reset screen finishes back to the login screen, where the new password then logs in.
        assertTrue(app.current instanceof LoginActivity);
        app.tap("select");
        app.type("et_phone", PHONE);
        app.type("et_password", "newpass123");
        app.tap("btn_login");
        assertLoggedIn(PHONE);
    }

    @Test
    public void addChildAfterFirstLogin() {
        String phone = "13700000002";
        smsCode(phone, "et_phone", "tt_get_code", "et_code");
        app.tap("btn_login");
        assertTrue(app.waitNext() instanceof AddChildActivity);
        app.settle(); // the activity's code and the school list
        // Submitting the empty form is refused for the name first, then for the age once the name
        // is given.
        app.tap("btn_login");
        assertEquals(app.current.getString(R.string.please_enter_name_of_child), AppDriver.lastToast());

        app.type("et_name", "小米");
        app.tap("btn_login");
        assertEquals(app.current.getString(R.string.please_enter_age_of_child), AppDriver.lastToast());

        app.type("et_nl", "6");
        app.tap("tv_school");
        app.press("星光校区");
        assertEquals("星光校区", app.text("tv_school"));
        Activity add = app.current;
        app.tap("btn_login");
        // The new child must appear in the stored student list before the add screen closes.
        app.waitFor("the child to be added", () -> SPUtils.getInstance().getString("student_list").contains("小米"));
        app.waitFor("the screen to close", add::isFinishing);
    }
}
