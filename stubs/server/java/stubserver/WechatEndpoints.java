package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for WeChat's OAuth (a sign-in service,), in WeChat's own answer form:
 * GET /sns/oauth2/access_token?appid&amp;secret&amp;code&amp;grant_type and GET /sns/userinfo?access_token&amp;openid.
 * The openid and unionid are derived from the code the WeChat SDK handed to the app, so one code always
 * names the same WeChat user; as WeChat's, a code is good once. The access tokens live in the store
 * for wechatApp to check.
 */
final class WechatEndpoints {

    static void register(StubServer s) {
        s.path("/sns/oauth2/access_token", WechatEndpoints::accessToken);
        s.path("/sns/userinfo", WechatEndpoints::userInfo);
    }

    static Object accessToken(Req r) {
        String code = r.param("code", "");
        if (code.isEmpty()) {
            return Res.map("errcode", 40029, "errmsg", "invalid code");
        }
        if (!r.db.wxCodes.add(code)) {
            return Res.map("errcode", 40163, "errmsg", "code been used");
        }
        String openId = "o" + Store.md5(("openid:" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String unionId = "u" + Store.md5(("unionid:" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String token = UUID.randomUUID().toString().replace("-", "");
        r.db.wxTokens.put(token, new String[]{openId, unionId});
        return Res.map("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", openId, "scope", "snsapi_userinfo", "unionid", unionId);
    }

    static Object userInfo(Req r) {
        String[] ids = r.db.wxTokens.get(r.param("access_token", ""));
        if (ids == null || !ids[0].equals(r.param("openid"))) {
            return Res.map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        return Res.map("openid", ids[0], "nickname", "微信用户" + ids[0].substring(ids[0].length() - 4), "sex", 0,
                "headimgurl", "", "privilege", new ArrayList<String>(), "unionid", ids[1]);
    }
}
