package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The services of maccount and mmine. Table "users": each user with its own patient record
 * (patRecord) and password.
 */
final class AccountServices {

    private AccountServices() {
    }

    static void register() {
        StandInServer.register("smarthos.user.pat.login", call -> {
            ObjectNode user = userByMobile(call.str("mobile"));
            if (user == null || !user.path("password").asText().equals(call.str("password"))) {
                return Reply.fail(1, "手机号或密码错误");
            }
            return Reply.obj(login(user));
        });
        StandInServer.register("smarthos.user.pat.captcha.login", call -> {
            ObjectNode captcha = Store.get("captcha", "id", call.str("cid"));
            if (captcha == null || !captcha.path("mobile").asText().equals(call.str("mobile"))
                    || !BaseServices.checkCaptcha(call.str("cid"), call.str("captcha"))) {
                return Reply.fail(1, "验证码错误");
            }
            ObjectNode user = userByMobile(call.str("mobile"));
            return user == null ? Reply.fail(1, "该手机号未注册") : Reply.obj(login(user));
        });
    }

    static ObjectNode userByMobile(String mobile) {
        for (ObjectNode user : Store.table("users")) {
            if (user.path("patRecord").path("commpatMobile").asText().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user as the app reads it: {pat, userCommonPatVo} (the password stays here).
     */
    static ObjectNode userPat(ObjectNode user) {
        ObjectNode pat = user.deepCopy();
        pat.remove("password");
        pat.remove("patRecord");
        ObjectNode dto = StandInServer.JSON.createObjectNode();
        dto.set("pat", pat);
        dto.set("userCommonPatVo", user.path("patRecord").deepCopy());
        return dto;
    }

    private static ObjectNode login(ObjectNode user) {
        ObjectNode res = userPat(user);
        res.put("token", Store.login(user.path("id").asText()));
        return res;
    }
}
