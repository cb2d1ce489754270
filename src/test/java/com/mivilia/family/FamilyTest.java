/*
 * Drives the parent area through an AppDriver under Robolectric. Each test logs in a phone,
 * reaches the parent gate by its route, answers its multiplication question, and then walks into
 * the family home or its settings before checking the screens and stored preferences. The helpers
 * chain together: openGate asserts the gate is the next activity, product reads the two numerals
 * the gate shows, answer taps one digit key per decimal digit, and openSettings combines them and
 * then waits for the member list. The password, email and logout tests each log in a phone of
 * their own rather than the seeded parent.
 */
package com.mivilia.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mivilia.common.service.TimeWarnService;
import com.mivilia.common.ui.activity.AgreementActivity;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.main.R;
import com.mivilia.family.ui.mine.activity.FamilyActivity;
import com.mivilia.family.ui.mine.activity.FamilyLockActivity;
import com.mivilia.family.ui.mine.activity.SettingActivity;
import com.mivilia.login.ui.mivilia.activity.LoginActivity;


import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parent area: the gate, the family home, settings and the study-time reminder, against
 * the server stand-in. The gate is opened by its route, as the book home's ll_patriarch opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /** The seeded parent (family 30001, children 张小明 20001 and 张小红 20002). */
    private static final String PHONE = "13800000000";
    /**
     * JUnit builds a new instance for every test method, so each test gets a driver of its own.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Runs after every test, whether it passed or failed, so the driver is always closed.
     */
    @After
    public void close() {
        app.close();
    }

    /** The gate, opened as the book home's ll_patriarch opens it. */
    private void openGate() {
        // Goes through the router path rather than an explicit intent, so the assertion also
        // proves the path leads to the gate activity.
        ARouter.getInstance().build("/mivilia/family/lock").navigation();
        assertTrue(app.next() instanceof FamilyLockActivity);
    }

    /**
     * Taps one key per decimal digit, most significant first: 56 taps tv5 then tv6, and 0 taps
     * tv0.
     */
    private void answer(int number) {
        for (char digit : String.valueOf(number).toCharArray()) {
            app.tap("tv" + digit);
        }
    }

    /**
     * The product of the two numerals the gate shows is the answer the tests submit as right; for
     * example, the fourth and sixth characters of the numeral string give 4 × 6 = 24.
     */
    private int product() {
        return value(app.text("tv_letter1")) * value(app.text("tv_letter2"));
    }

    /**
     * Gives a numeral its 1-based position in the string: the first character maps to 1 and the
     * ninth to 9. A text not found gives -1 + 1 = 0, which turns the product into 0.
     */
    private static int value(String numeral) {
        return "壹贰叁肆伍陆柒捌玖".indexOf(numeral) + 1;
    }

    /** Passes the gate and opens the settings from the family home. */
    private void openSettings() {
        openGate();
        // The right answer makes submit lead on into the family home instead of a refusal toast.
        answer(product());
        app.tap("tv_submit");
        assertTrue(app.next() instanceof FamilyActivity);
        app.tap("imgsetting");
        // The settings page first shows the member page, whose list is filled after it opens.
        assertTrue(app.next() instanceof SettingActivity);
        // the member page opens first; its list (the parent at least) is let arrive before going on
        app.waitFor("the members", () -> ((RecyclerView) app.view("famrecyclerview")).getAdapter().getItemCount() > 0);
    }

    /**
     * The text is both the condition and the label handed to waitFor.
     */
    private void waitForText(String text) {
        app.waitFor(text, () -> app.describe().contains(text));
    }

    @Test
    public void gateOpensFamilyHome() {
        app.logIn(PHONE);
        openGate();
        // Types 123 and then deletes a digit at a time: one delete leaves 12, and three leave an
        // empty field, so delete removes the last digit typed.
        answer(123);
        app.tap("tv_delete");
        assertEquals("12", app.text("tv_answer"));
        app.tap("tv_delete");
        app.tap("tv_delete");
        assertEquals("", app.text("tv_answer"));
        answer(product());
        // The gate is kept before submitting because app.current moves on; a right answer must
        // finish the gate rather than leave it beneath the home.
        Activity gate = app.current;
        app.tap("tv_submit");
        assertTrue(gate.isFinishing());
        assertTrue(app.next() instanceof FamilyActivity);
    }

    /**
     * Runs with the large screen qualifier, so the resources picked are those for large screens;
     * the other tests use the default size.
     */
    @Test
    @Config(qualifiers = "large")
    public void familyHomeShowsParentPackagesAndResources() {
        app.logIn(PHONE);
        // Starts the home directly by intent, without passing the gate, right after log-in.
        Activity home = app.start(new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class));
        assertEquals("张妈妈", app.text("famname"));
        // The completed-test count and the package name appear only some time after the screen
        // starts, hence the polling.
        waitForText("已完成单元测试：2次");
        waitForText("听读时长包（90天）");
        app.settle(); // the resources' addresses (getAppRedirectInfo)
        // The resource list opens in the page's own web view, not a new activity. The loaded URL
        // must begin with the server base, the resource page, company 12 and the app channel, and
        // it must carry the first child, 20001, as studentId.
        app.tap("llxxzylb");
        WebView web = app.view("WebView");
        assertTrue(app.view("ll_web").isShown());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppDriver.server().base() + "h5/resource.html?companyId=12&channel=app"));
        assertTrue(url, url.contains("&studentId=20001&"));
        // This list opens a new activity and passes the selected child, 20001, as the studentId
        // extra.
        app.tap("llddlb");
        assertEquals("20001", app.waitNext().getIntent().getStringExtra("studentId"));
        app.back();
        app.tap("imgsetting");
        assertTrue(app.next() instanceof SettingActivity);
        app.back();
        // The return icon finishes the home itself.
        app.tap("icon_return");
        assertTrue(home.isFinishing());
    }

    @Test
    public void membersListParentsAndChildren() {
        app.logIn(PHONE);
        openSettings();
        // Waiting for the last child listed means the whole list has arrived before the screen is
        // read once for the parent, phone, other child and campus.
        waitForText("张小红");
        String screen = app.describe();
        assertTrue(screen, screen.contains("张妈妈") && screen.contains(PHONE) && screen.contains("张小明")
                && screen.contains("星光校区"));
    }

    @Test
    public void addMemberShowsInTheList() {
        app.logIn(PHONE);
        openSettings();
        app.tap("ll_fam");
        app.type("et_name", "张爸爸");
        app.type("et_phone", "13700000001");
        // Submit turns clickable only once the phone has passed the server check, so the role and
        // position are filled in after it.
        app.waitFor("the phone check", () -> app.view("btn_submit").isClickable());
        app.tap("tv_role");
        // press picks the role entry in the opened chooser by its text.
        app.press("爸爸");
        app.type("et_position", "工程师");
        app.tap("btn_submit");
        // The success toast comes first; after that, the member page must be back (ll_fam present)
        // and show the new position and name.
        app.waitFor("the save", () -> "添加成功".equals(AppDriver.lastToast()));
        app.waitFor("the list", () -> app.current.findViewById(R.id.ll_fam) != null && app.describe().contains("工程师"));
        assertTrue(app.describe().contains("张爸爸"));
    }

    @Test
    public void aboutOffersNewVersionAndOpensAgreements() {
        app.logIn(PHONE);
        openSettings();
        app.tap("ll_about");
        // The installed version shows while the server reports a newer one, which brings the
        // new-version note and makes checknew visible.
        assertEquals("v1.0.0", app.text("tv_version"));
        waitForText("检测到新版本");
        assertTrue(app.view("checknew").isShown());
        app.tap("ll_privacy");
        // Each agreement opens an AgreementActivity whose title extra matches the string resource
        // and whose h5Path ends in the matching page.
        Activity page = app.waitNext();
        assertTrue(page instanceof AgreementActivity);
        assertEquals(page.getString(R.string.privacy_policy), page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("h5Path").endsWith("m/AppAgreement/index_mivilia.html"));
        app.back();
        app.tap("ll_serve");
        page = app.waitNext();
        assertEquals(page.getString(R.string.agreement), page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("h5Path").endsWith("m/AppAgreement/user_mivilia.html"));
    }

    @Test
    public void languageChoiceIsStored() {
        app.logIn(PHONE);
        openSettings();
        app.tap("ll_language");
        // English is written to the cache_config preferences under lan only after the choice is
        // confirmed in the dialog.
        app.tap("ll_en");
        app.press(app.current.getString(R.string.sure));
        assertEquals("en", SPUtils.getInstance("cache_config").getString("lan"));
        // Leaving the language page and opening it again renders the highlight from the stored
        // choice: English in blue, and Chinese in any other colour.
        app.tap("ll_member");
        app.tap("ll_language");
        int blue = ContextCompat.getColor(app.current, R.color.blue);
        assertEquals(blue, ((TextView) app.view("tv_en")).getCurrentTextColor());
        assertFalse(blue == ((TextView) app.view("tv_china")).getCurrentTextColor());
    }

    @Test
    public void setPasswordWhenNoneIsSet() {
        String phone = "13912340001";
        app.logIn(phone);
        // A fresh phone logs in with no password, recorded as is_set_password 0, so the account
        // page offers to set one rather than change it.
        assertEquals("0", SPUtils.getInstance().getString("is_set_password"));
        openSettings();
        app.tap("ll_account");
        assertEquals(phone, app.text("phone"));
        assertEquals("设置密码", app.text("tv_password"));
        app.tap("tv_password");
        assertEquals(phone, app.text("et_phone"));
        // A countdown text ending in s shows the code request went out; the code typed is the one
        // the server holds for this phone.
        app.tap("tt_code");
        app.waitFor("the countdown", () -> app.text("tt_code").endsWith("s"));
        app.type("et_code", AppDriver.server().smsCode(phone));
        app.tap("btn_login");
        // The confirm field exists only on the password page, so its presence marks the switch to
        // that page.
        app.waitFor("the password page", () -> app.current.findViewById(R.id.et_sure_pass) != null);
        app.type("et_pass", "abcd1234");
        app.type("et_sure_pass", "abcd1234");
        app.tap("btn_login");
        // tv_logout exists only on the account page. After the return there, the entry offers a
        // change and the flag reads 1.
        app.waitFor("the account page", () -> app.current.findViewById(R.id.tv_logout) != null);
        assertEquals("修改密码", app.text("tv_password"));
        assertEquals("1", SPUtils.getInstance().getString("is_set_password"));
    }

    @Test
    public void changePassword() {
        String phone = "13912340002";
        app.logIn(phone);
        // Sets a known password through the API, hashed with MD5 before sending; blockingFirst
        // waits for the answer so the password exists before the UI steps begin.
        String old = EncryptUtils.encryptMD5ToString("abcd1234");
        RetrofitHelper.getAPI().setPassword(RequestBody.create(MediaType.parse("application/json"),
                "{\"phone\":\"" + phone + "\",\"newPassword\":\"" + old + "\",\"confirmPassword\":\"" + old + "\"}")).blockingFirst();
        // The flag makes the account page open the change form, which asks for the current
        // password.
        SPUtils.getInstance().put("is_set_password", "1");
        openSettings();
        app.tap("ll_account");
        app.tap("tv_password");
        // A wrong current password is refused with a toast while the page stays open. Only the
        // current field is typed again afterwards, and the new ones are kept.
        app.type("et_current_pass", "wrong-pass");
        app.type("et_new_pass", "newpass99");
        app.type("et_confirm_pass", "newpass99");
        app.tap("btn_login");
        app.waitFor("the refusal", () -> "原密码错误".equals(AppDriver.lastToast()));
        app.type("et_current_pass", "abcd1234");
        app.tap("btn_login");
        app.waitFor("the account page", () -> app.current.findViewById(R.id.tv_logout) != null);
        assertEquals("密码修改成功", AppDriver.lastToast());
    }

    @Test
    public void updateEmail() {
        app.logIn("13912340003");
        openSettings();
        app.tap("ll_account");
        app.tap("tv_update");
        app.type("et_email", "parent@example.com");
        app.tap("btn_submit");
        app.waitFor("the account page", () -> app.current.findViewById(R.id.tv_logout) != null);
        assertEquals("修改成功", AppDriver.lastToast());
        // Besides the toast, the new address must be stored locally under email.
        assertEquals("parent@example.com", SPUtils.getInstance().getString("email"));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        app.logIn("13912340004");
        openSettings();
        app.tap("ll_account");
        app.tap("tv_logout");
        // Confirming in the dialog must lead to the login screen and leave the stored token empty.
        app.press(app.current.getString(R.string.sure));
        assertTrue(app.waitNext() instanceof LoginActivity);
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void studyTimeReminderAndEyeCare() {
        app.logIn(PHONE);
        // Starting with the switch off makes the tap turn it on, which starts the reminder
        // service.
        SPUtils.getInstance().put("setting_time", false);
        openSettings();
        app.tap("ll_learn");
        app.tap("sb_time");
        assertTrue(ServiceUtils.isServiceRunning(TimeWarnService.class));
        app.tap("sb_eye");
        assertTrue(SPUtils.getInstance().getBoolean("setting_eye"));

        // Moves the app's clock on by exactly one study period of the service.
        app.idle(TimeWarnService.STUDY_MILLIS);
        // after 20 minutes the gate asks for a rest, in dialog mode: passing it goes back, not home
        assertTrue(app.next() instanceof FamilyLockActivity);
        answer(product());
        Activity gate = app.current;
        app.tap("tv_submit");
        assertTrue(gate.isFinishing());
        // A null from next means no new activity opened: the screen beneath the gate comes back.
        assertNull(app.next());
        // the count starts anew
        app.idle(TimeWarnService.STUDY_MILLIS - 1000);
        assertNull(app.next());
        app.idle(1000);
        assertTrue(app.next() instanceof FamilyLockActivity);
    }

    @Test
    public void gateRefusesWrongAnswer() {
        // This test skips logging in; the gate's question and check run without a session.
        openGate();
        // One more than the product is always wrong. The gate toasts, empties the answer and stays
        // open, with nothing new started.
        answer(product() + 1);
        app.tap("tv_submit");
        assertEquals("回答错误", AppDriver.lastToast());
        assertEquals("", app.text("tv_answer"));
        assertFalse(app.current.isFinishing());
        assertNull(app.next());
    }

    @Test
    public void memberFormRefusals() {
        // Logs this phone in first, so it has an account of its own, before the seeded parent logs
        // in for the rest of the test.
        app.logIn("13912340005");
        app.logIn(PHONE);
        openSettings();
        app.tap("ll_fam");
        // an approved phone, but no name, then no role
        app.type("et_phone", "13700000002");
        app.waitFor("the phone check", () -> app.view("btn_submit").isClickable());
        // With an approved phone but no name, submit is refused with the name toast; once a name
        // is given, the next refusal is for the missing role.
        app.tap("btn_submit");
        assertEquals("请输入联系人姓名", AppDriver.lastToast());
        app.type("et_name", "李四");
        // The phone is typed again after the name and waits for the check to pass once more before
        // submitting.
        app.type("et_phone", "13700000002");
        app.waitFor("the phone check", () -> app.view("btn_submit").isClickable());
        app.tap("btn_submit");
        assertEquals("请选择角色", AppDriver.lastToast());
        // approved, then changed to a phone of this family (115): the submit button goes inactive
        app.type("et_phone", "13700000002");
        app.waitFor("the phone check", () -> app.view("btn_submit").isClickable());
        // The parent's own phone is refused by the check, and submit turns unclickable though it
        // was clickable a moment before.
        app.type("et_phone", PHONE);
        app.waitFor("the refusal", () -> "该手机号已是您的家庭成员".equals(AppDriver.lastToast()));
        assertFalse(app.view("btn_submit").isClickable());
        // a phone registered in another family
        app.type("et_phone", "13912340005");
        app.waitFor("the refusal", () -> "该手机号码已经注册过APP了，不能添加，换一个手机号码吧".equals(AppDriver.lastToast()));
        assertFalse(app.view("btn_submit").isClickable());
    }
}
