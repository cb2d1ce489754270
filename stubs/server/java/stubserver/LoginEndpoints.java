package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.str;

/**
 * Stands in for the app's server endpoints of the log-in area: SMS codes, log-ins, the account,
 * passwords, schools, adding a child.
 */
final class LoginEndpoints {
    /** 478: wrong or expired SMS code (the app's LoginPresenter shows it); also the log-in refusals. */
    static final int CODE_ERROR = 478;
    /** The accessToken header names no account. */
    static final int NOT_LOGGED_IN = 401;
    static final int FAIL = 1;
    private static final long VERIFIED_MS = 10 * 60 * 1000L;

    private final Store db;
    /** Mobiles that passed validateCode, until when: setPassword then may set their password. */
    private final Map<String, Long> verified = new HashMap<>();

    private LoginEndpoints(Store db) {
        this.db = db;
    }

    static void register(StubServer s) {
        LoginEndpoints e = new LoginEndpoints(s.store);
        s.api("sendValidateCode", e::sendValidateCode);
        s.api("login", e::login);
        s.api("usernamePassword", e::usernamePassword);
        s.api("wechatApp", e::wechatApp);
        s.api("validateCodeBindVip", e::validateCodeBindVip);
        s.api("getUserInfo", e::getUserInfo);
        s.api("validateCode", e::validateCode);
        s.api("setPassword", e::setPassword);
        s.api("modifyPassword", e::modifyPassword);
        s.api("querySchoolList", e::querySchoolList);
        s.api("getActivityByCode", e::getActivityByCode);
        s.api("addLeadBySimpleParam", e::addLeadBySimpleParam);
        s.api("getLatestVersion", e::getLatestVersion);
        s.api("logOutUser", e::logOutUser);
    }

    static boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** {mobile} → a new 6-digit code, kept 5 minutes and printed to the log. */
    Object sendValidateCode(Req r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return Res.fail(FAIL, "请输入正确的手机号");
        }
        String code = db.newCode(mobile);
        // The code is not sent to the phone as a text message here; it is only printed to standard
        // output, so whoever tests a log-in reads it from this server's log.
        System.out.println("SMS code for " + mobile + ": " + code);
        return Res.ok("验证码已发送", null);
    }

    /** SMS log-in {mobile, validateCode}: an unknown mobile gets a new parent account. */
    Object login(Req r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return loginFail(CODE_ERROR, "请输入正确的手机号");
        }
        if (!db.useCode(mobile, r.param("validateCode"))) {
            return loginFail(CODE_ERROR, "验证码错误或已过期");
        }
        JsonObject user = db.find("users", "phone", mobile);
        if (user == null) {
            user = newUser(mobile, r.param("companyId", "12"), "家长" + mobile.substring(7), "");
        }
        return loginAnswer(user);
    }

    /** Password log-in {username (the phone), password (MD5 hex)}. */
    Object usernamePassword(Req r) {
        JsonObject user = db.find("users", "phone", r.param("username"));
        if (user != null && str(user, "password").isEmpty()) {
            return loginFail(CODE_ERROR, "该账号还没有设置密码，请用验证码登录");
        }
        if (user == null || !str(user, "password").equalsIgnoreCase(r.param("password", ""))) {
            return loginFail(CODE_ERROR, "账号或密码错误");
        }
        return loginAnswer(user);
    }

    /**
     * WeChat log-in {openId, unionId, nickname, headImgUrl, companyId, wechatToken, ...}: the account
     * bound to the unionId (else openId), or a new one without a phone.
     */
    Object wechatApp(Req r) {
        String openId = r.param("openId", "");
        String unionId = r.param("unionId", r.param("unionid", ""));
        if (openId.isEmpty() && unionId.isEmpty()) {
            return loginFail(FAIL, "缺少微信信息");
        }
        String wxToken = r.param("wechatToken", "");
        String[] wx = db.wxTokens.get(wxToken);
        if (!wxToken.isEmpty() && (wx == null || !(wx[0].equals(openId) || wx[1].equals(unionId)))) {
            return loginFail(FAIL, "微信授权已失效，请重新授权");
        }
        JsonObject user = wechatUser(openId, unionId);
        if (user == null) {
            user = newUser("", r.param("companyId", "12"), r.param("nickname", "微信用户"), r.param("headImgUrl", ""));
            user.addProperty("openId", openId);
            user.addProperty("unionId", unionId);
        }
        return loginAnswer(user);
    }

    /**
     * {mobile, validateCode, unionid, openId, isRecord, businessType}: checks the code and binds the
     * WeChat ids to the phone's account (a WeChat-only account is merged into it:
     * its children move over, it keeps no ids and no tokens).
     */
    Object validateCodeBindVip(Req r) {
        String mobile = r.param("mobile");
        String openId = r.param("openId", "");
        String unionId = r.param("unionid", r.param("unionId", ""));
        if (!isMobile(mobile)) {
            return Res.fail(FAIL, "请输入正确的手机号");
        }
        JsonObject wx = wechatUser(openId, unionId);
        if (wx == null && openId.isEmpty() && unionId.isEmpty()) {
            JsonObject me = r.user();
            wx = me != null && str(me, "phone").isEmpty() ? me : null;
            if (wx == null) {
                return Res.fail(FAIL, "缺少微信信息");
            }
        }
        if (!db.useCode(mobile, r.param("validateCode"))) {
            return Res.fail(CODE_ERROR, "验证码错误或已过期");
        }
        JsonObject acc = db.find("users", "phone", mobile);
        if (acc == null && wx != null) {
            wx.addProperty("phone", mobile);
            acc = wx;
        } else if (acc == null) {
            acc = newUser(mobile, "12", "家长" + mobile.substring(7), "");
        } else if (wx != null && wx != acc) {
            for (JsonObject st : db.findAll("students", "familyId", str(wx, "familyId"))) {
                st.addProperty("familyId", str(acc, "familyId"));
            }
            openId = openId.isEmpty() ? str(wx, "openId") : openId;
            unionId = unionId.isEmpty() ? str(wx, "unionId") : unionId;
            wx.addProperty("openId", "");
            wx.addProperty("unionId", "");
            wx.addProperty("mergedInto", str(acc, "userId"));
            db.endTokens(str(wx, "userId"));
        }
        if (!openId.isEmpty()) {
            acc.addProperty("openId", openId);
        }
        if (!unionId.isEmpty()) {
            acc.addProperty("unionId", unionId);
        }
        boolean vip = false;
        for (JsonObject st : students(acc)) {
            vip |= "1".equals(str(st, "isEffectiveVip"));
        }
        return Res.ok("绑定成功", Res.map("isVip", vip));
    }

    /** The account of the accessToken header with its family's children. */
    Object getUserInfo(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<JsonObject> list = students(u);
        String schoolId = str(u, "schoolId");
        if (schoolId.isEmpty() && !list.isEmpty()) {
            schoolId = str(list.get(0), "school");
        }
        return Res.ok(Res.map("userId", str(u, "userId"), "platformUserId", str(u, "platformUserId"),
                "cnName", str(u, "cnName"), "phone", str(u, "phone"), "headPortraitUrl", str(u, "headPortraitUrl"),
                "familyId", str(u, "familyId"), "email", str(u, "email"), "schoolId", schoolId,
                "companyId", u.get("companyId"), "isBindPhone", !str(u, "phone").isEmpty(),
                "isSetPassword", str(u, "password").isEmpty() ? "0" : "1", "studentList", list));
    }

    /** {validateCode, mobile}: checks (and uses up) the code; the mobile may then set a password. */
    Object validateCode(Req r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return Res.fail(FAIL, "请输入正确的手机号");
        }
        if (!db.useCode(mobile, r.param("validateCode"))) {
            return Res.fail(CODE_ERROR, "验证码错误或已过期");
        }
        verified.put(mobile, System.currentTimeMillis() + VERIFIED_MS);
        return Res.ok("验证成功", null);
    }

    /** JSON {confirmPassword, newPassword, phone}: after validateCode, or by the phone's own log-in. */
    Object setPassword(Req r) {
        String phone = r.param("phone", "");
        JsonObject user = db.find("users", "phone", phone);
        JsonObject me = r.user();
        Long until = verified.get(phone);
        if (phone.isEmpty()) {
            return Res.fail(FAIL, "手机号不能为空");
        } else if (user == null) {
            return Res.fail(FAIL, "该手机号还没有注册");
        } else if (user != me && (until == null || until < System.currentTimeMillis())) {
            return Res.fail(FAIL, "请先验证手机号");
        }
        String error = checkNew(r);
        if (error != null) {
            return Res.fail(FAIL, error);
        }
        user.addProperty("password", r.param("newPassword").toUpperCase());
        verified.remove(phone);
        return Res.ok("密码设置成功", null);
    }

    /** JSON {confirmPassword, newPassword, oldPassword}: the token's account. */
    Object modifyPassword(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return notLoggedIn();
        }
        String old = str(user, "password");
        if (old.isEmpty() || !old.equalsIgnoreCase(r.param("oldPassword", ""))) {
            return Res.fail(FAIL, "原密码错误");
        }
        String error = checkNew(r);
        if (error != null) {
            return Res.fail(FAIL, error);
        }
        user.addProperty("password", r.param("newPassword").toUpperCase());
        return Res.ok("密码修改成功", null);
    }

    private static String checkNew(Req r) {
        String p = r.param("newPassword", "");
        if (!p.matches("[0-9a-fA-F]{32}")) {
            return "密码格式不正确";
        }
        return p.equalsIgnoreCase(r.param("confirmPassword", "")) ? null : "两次输入的密码不一致";
    }

    /** {companyId} → the company's schools [{schoolId, schoolName}]. */
    Object querySchoolList(Req r) {
        String companyId = r.param("companyId", "");
        if (companyId.isEmpty()) {
            return Res.fail(FAIL, "缺少参数companyId");
        }
        return Res.ok(db.findAll("schools", "companyId", companyId));
    }

    /** {activityCode, companyId} → the activity (DetailSimpleByAcId fields). */
    Object getActivityByCode(Req r) {
        for (JsonObject a : db.findAll("activities", "activityCode", r.param("activityCode"))) {
            if (str(a, "companyId").equals(r.param("companyId", "12"))) {
                return Res.ok(a);
            }
        }
        return Res.fail(FAIL, "活动不存在");
    }

    /** JSON {studentName, age, userId, schoolId, phone, platform, acId, ...}: a child of the token's family. */
    Object addLeadBySimpleParam(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String name = r.param("studentName", "").trim();
        String age = r.param("age", "");
        String schoolId = r.param("schoolId", "");
        JsonObject school = db.find("schools", "schoolId", schoolId);
        if (name.isEmpty()) {
            return Res.fail(FAIL, "请输入孩子的姓名");
        } else if (!age.matches("\\d+(\\.\\d)?") || Double.parseDouble(age) <= 0) {
            return Res.fail(FAIL, "请输入正确的年龄");
        } else if (!schoolId.isEmpty() && school == null) {
            return Res.fail(FAIL, "校区不存在");
        }
        JsonObject st = new JsonObject();
        st.addProperty("studentId", db.nextId("students", "studentId"));
        st.addProperty("familyId", str(u, "familyId"));
        st.addProperty("name", name);
        st.addProperty("englishName", "");
        st.addProperty("sex", "");
        st.addProperty("age", age);
        st.addProperty("mobile", r.param("phone", str(u, "phone")));
        st.addProperty("school", schoolId);
        st.addProperty("schoolName", str(school, "schoolName"));
        st.addProperty("grade", "");
        st.addProperty("readLevel", "");
        st.addProperty("bookReadLevel", "");
        st.addProperty("headImgUrl", "");
        st.addProperty("member", "0");
        st.addProperty("isEffectiveVip", "0");
        st.addProperty("isCashPledge", "0");
        st.addProperty("companyId", str(u, "companyId"));
        st.addProperty("acId", r.param("acId", ""));
        db.list("students").add(st);
        if (str(u, "schoolId").isEmpty()) {
            u.addProperty("schoolId", schoolId);
        }
        return Res.ok("添加成功", Res.map("studentId", str(st, "studentId")));
    }

    /** {platform} → {versionCode, versionName, downloadUrl, updateContent} (a relative URL is on this server). */
    Object getLatestVersion(Req r) {
        JsonObject v = db.find("versions", "platform", r.param("platform"));
        if (v == null) {
            return Res.fail(FAIL, "没有该平台的版本信息");
        }
        String url = str(v, "downloadUrl");
        return Res.ok(Res.map("versionCode", v.get("versionCode"), "versionName", str(v, "versionName"),
                "downloadUrl", url.isEmpty() || url.contains("://") ? url : r.base() + url,
                "updateContent", str(v, "updateContent")));
    }

    /** Ends the accessToken header's token. */
    Object logOutUser(Req r) {
        return db.endToken(r.token()) ? Res.ok("注销成功", null) : notLoggedIn();
    }

    // ---- helpers ----

    private JsonObject wechatUser(String openId, String unionId) {
        JsonObject u = unionId.isEmpty() ? null : db.find("users", "unionId", unionId);
        return u != null || openId.isEmpty() ? u : db.find("users", "openId", openId);
    }

    private List<JsonObject> students(JsonObject user) {
        return db.findAll("students", "familyId", str(user, "familyId"));
    }

    private JsonObject newUser(String phone, String companyId, String name, String head) {
        long family = Long.parseLong(db.nextId("users", "familyId"));
        for (JsonElement st : db.list("students")) {
            try {
                family = Math.max(family, Long.parseLong(str(st.getAsJsonObject(), "familyId")) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", db.nextId("users", "userId"));
        u.addProperty("platformUserId", db.nextId("users", "platformUserId"));
        u.addProperty("cnName", name);
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("familyId", String.valueOf(family));
        u.add("companyId", companyId.matches("\\d+") ? new JsonPrimitive(Long.parseLong(companyId)) : new JsonPrimitive(companyId));
        u.addProperty("email", "");
        u.addProperty("headPortraitUrl", head);
        u.addProperty("schoolId", "");
        u.addProperty("openId", "");
        u.addProperty("unionId", "");
        db.list("users").add(u);
        return u;
    }

    /** LoginBean: {code, msg, access_token, userInfo{platformUserId, companyId}}. */
    private Object loginAnswer(JsonObject user) {
        return Res.map("code", 0, "msg", "登录成功", "message", "登录成功", "access_token", db.newToken(user),
                "userInfo", Res.map("platformUserId", str(user, "platformUserId"), "companyId", user.get("companyId")));
    }

    private static Object loginFail(int code, String message) {
        return Res.map("code", code, "msg", message, "message", message);
    }

    private static Object notLoggedIn() {
        return Res.fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }
}
