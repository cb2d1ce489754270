package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.str;

/**
 * Stands in for the app's server endpoints of the family area: members, time packages, redirect
 * entries, the parent's e-mail.
 */
final class FamilyEndpoints {
    static final int NOT_LOGGED_IN = 401;
    static final int FAIL = 1;
    /** protectRule: the phone is not a mobile number. */
    static final int BAD_MOBILE = 2;
    /** protectRule: the phone is already a member of this family. */
    static final int IN_FAMILY = 115;
    /** AddMemberFragment's roles, by the index it sends as familyRole. */
    static final String[] ROLES = {"爸爸", "妈妈", "爷爷", "奶奶", "哥哥", "姐姐", "外公", "外婆", "其他"};

    private final Store db;

    private FamilyEndpoints(Store db) {
        this.db = db;
    }

    static void register(StubServer s) {
        FamilyEndpoints e = new FamilyEndpoints(s.store);
        s.api("getMemberByFamilyId", e::getMemberByFamilyId);
        s.api("protectRule", e::protectRule);
        s.api("savefamily", e::savefamily);
        s.api("queryTimepackageList", e::queryTimepackageList);
        s.api("getUnitTestCount", e::getUnitTestCount);
        s.api("getAppRedirectInfo", e::getAppRedirectInfo);
        s.api("updateUserInfo", e::updateUserInfo);
        s.path("/h5/", e::page);
    }

    /** {familyId} → {parentList, studentList} of the token's family. */
    Object getMemberByFamilyId(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String familyId = r.param("familyId", "");
        if (!familyId.equals(str(u, "familyId"))) {
            return Res.fail(FAIL, "无权查看该家庭");
        }
        List<Object> parents = new ArrayList<>();
        for (JsonObject p : db.findAll("users", "familyId", familyId)) {
            if (str(p, "mergedInto").isEmpty()) {
                parents.add(Res.map("headPortraitUrl", str(p, "headPortraitUrl"), "cnName", str(p, "cnName"),
                        "mobile", str(p, "phone"), "familyRoleName", str(p, "familyRoleName"), "career", str(p, "career")));
            }
        }
        List<Object> children = new ArrayList<>();
        for (JsonObject st : db.findAll("students", "familyId", familyId)) {
            children.add(Res.map("imgUrl", str(st, "headImgUrl"), "name", str(st, "name"), "age", str(st, "age"),
                    "englishName", str(st, "englishName"), "schoolName", str(st, "schoolName")));
        }
        return Res.ok(Res.map("parentList", parents, "studentList", children));
    }

    /** {mobile, companyId}: may the phone be added to the family? (0 yes; 115 a member already; 1 registered). */
    Object protectRule(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String mobile = r.param("mobile");
        if (!LoginEndpoints.isMobile(mobile)) {
            return Res.fail(BAD_MOBILE, "请输入正确的手机号");
        }
        JsonObject other = db.find("users", "phone", mobile);
        if (other != null) {
            return str(other, "familyId").equals(str(u, "familyId"))
                    ? Res.fail(IN_FAMILY, "该手机号已是您的家庭成员") : Res.fail(FAIL, "该手机号码已注册");
        }
        return Res.ok("该手机号可以添加", null);
    }

    /** JSON {mobile, career, familyRole, cnName, familyId, isValidateFirst}: a new parent account in the family. */
    Object savefamily(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String mobile = r.param("mobile");
        String name = r.param("cnName", "").trim();
        int role = r.param("familyRole", "").matches("\\d") ? Integer.parseInt(r.param("familyRole")) : -1;
        if (!r.param("familyId", "").equals(str(u, "familyId"))) {
            return Res.fail(FAIL, "无权修改该家庭");
        } else if (name.isEmpty()) {
            return Res.fail(FAIL, "请输入联系人姓名");
        } else if (!LoginEndpoints.isMobile(mobile)) {
            return Res.fail(FAIL, "请输入正确的手机号");
        } else if (role >= ROLES.length || role < 0) {
            return Res.fail(FAIL, "请选择角色");
        } else if (db.find("users", "phone", mobile) != null) {
            return Res.fail(FAIL, "该手机号码已注册");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", db.nextId("users", "userId"));
        p.addProperty("platformUserId", db.nextId("users", "platformUserId"));
        p.addProperty("cnName", name);
        p.addProperty("phone", mobile);
        p.addProperty("password", "");
        p.addProperty("familyId", str(u, "familyId"));
        p.add("companyId", u.get("companyId"));
        p.addProperty("email", "");
        p.addProperty("headPortraitUrl", "");
        p.addProperty("schoolId", str(u, "schoolId"));
        p.addProperty("openId", "");
        p.addProperty("unionId", "");
        p.addProperty("familyRole", role);
        p.addProperty("familyRoleName", ROLES[role]);
        p.addProperty("career", r.param("career", ""));
        db.list("users").add(p);
        return Res.ok("添加成功", null);
    }

    /** JSON {studentId} → the student's time packages [{packageName, endTime}]. */
    Object queryTimepackageList(Req r) {
        Object refused = refuse(r);
        return refused != null ? refused : Res.ok(db.findAll("timepackages", "studentId", r.param("studentId")));
    }

    /** {studentId} → how many unit tests the student has done. */
    Object getUnitTestCount(Req r) {
        Object refused = refuse(r);
        return refused != null ? refused : Res.ok(db.findAll("unitTests", "studentId", r.param("studentId")).size());
    }

    /** JSON {businessTypeList} → the redirect entries of those business types (relative URLs on this server). */
    Object getAppRedirectInfo(Req r) {
        Set<String> types = new HashSet<>();
        JsonElement asked = r.json().get("businessTypeList");
        if (asked != null && asked.isJsonArray()) {
            asked.getAsJsonArray().forEach(t -> types.add(t.getAsString()));
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : db.list("appRedirects")) {
            JsonObject o = e.getAsJsonObject();
            if (types.contains(str(o, "businessType"))) {
                String url = str(o, "redirectUrl");
                out.add(Res.map("type", o.get("type"), "businessType", str(o, "businessType"), "name", str(o, "name"),
                        "redirectType", o.get("redirectType"), "redirectUrl", url.contains("://") ? url : r.base() + url));
            }
        }
        return Res.ok(out);
    }

    /** JSON {email}: the token's account. */
    Object updateUserInfo(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String email = r.param("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Res.fail(FAIL, "邮箱格式不正确");
        }
        u.addProperty("email", email);
        return Res.ok("修改成功", null);
    }

    /** GET /h5/&lt;page&gt;: the page of a redirect entry (its name as the title). */
    Object page(Req r) {
        JsonObject entry = db.find("appRedirects", "redirectUrl", r.path.substring(1));
        if (entry == null) {
            return Res.text(404, "not found: " + r.path);
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(entry, "name") + "</title></head><body><h1>"
                + str(entry, "name") + "</h1></body></html>";
        return Res.raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The refusal of a request about {studentId} that is no child of the token's family, else null. */
    private Object refuse(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        JsonObject st = db.find("students", "studentId", r.param("studentId"));
        return st != null && str(st, "familyId").equals(str(u, "familyId")) ? null : Res.fail(FAIL, "学员不存在");
    }

    private static Object notLoggedIn() {
        return Res.fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }
}
