package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Random;

/**
 * The stand-in server's services of the base layer (modulebase): system texts, verification
 * codes, the area tree, the app's version, payment status, push ids and file uploads.
 */
final class BaseServices {

    private static final Random RANDOM = new Random();

    private BaseServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.comment.get", call -> {
            ObjectNode row = Store.get("sysComment", "key", call.str("key"));
            return Reply.obj(row == null ? "" : row.path("value").asText());
        });
        for (String service : new String[]{"smarthos.captcha.pat.register", "nethos.system.captcha.pat.password.reset",
                "smarthos.captcha.pat.login", "smarthos.captcha.pat.password.reset", "smarthos.captcha.pat.mobile.modify",
                "smarthos.captcha.commpat.add", "smarthos.captcha.commpat.mobile.modify"}) {
            StandInServer.register(service, BaseServices::sendCaptcha);
        }
        // The app reads the answer as the checked code (CaptchaVo: cid, value).
        StandInServer.register("smarthos.captcha.check", call -> checkCaptcha(call.str("cid"), call.str("captcha"))
                ? Reply.obj(StandInServer.JSON.createObjectNode().put("cid", call.str("cid")).put("value", call.str("captcha")))
                : Reply.fail(1, "验证码错误"));
        StandInServer.register("smarthos.system.area.list.version", call -> Reply.obj(Store.table("areaVersion").get(0).path("version").asText()));
        StandInServer.register("smarthos.system.area.list.third", call -> Reply.obj(Store.table("area")));
        StandInServer.register("smarthos.system.app.version.get", call -> {
            ObjectNode app = Store.get("appVersion", "bundleId", call.str("bundleId"));
            return app == null ? Reply.fail(1, "没有该应用") : Reply.obj(app);
        });
        // Payments never complete here: every order stays unpaid.
        StandInServer.register("smarthos.trade.order.status.get", call -> Reply.obj(false));
        StandInServer.register("smarthos.system.push.device.upload", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode row = StandInServer.JSON.createObjectNode();
            row.put("userId", call.userId());
            row.put("deviceId", call.str("deviceId"));
            Store.insert("pushDevice", row);
            return Reply.ok();
        });
        StandInServer.register("smarthos.system.file.upload", call -> {
            if (!call.has("file")) {
                return Reply.fail(1, "没有上传的文件");
            }
            ObjectNode atta = StandInServer.JSON.createObjectNode();
            atta.put("module", call.str("module"));
            atta.put("fileType", call.str("fileType"));
            atta.put("attaFileUrl", StandInServer.url() + call.str("file").substring(1));
            return Reply.obj(Store.insert("atta", atta));
        });
    }

    private static ObjectNode sendCaptcha(Call call) {
        if (!call.str("mobile").matches("1\\d{10}")) {
            return Reply.fail(1, "手机号码格式不正确");
        }
        ObjectNode captcha = StandInServer.JSON.createObjectNode();
        captcha.put("mobile", call.str("mobile"));
        captcha.put("service", call.service);
        captcha.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        Store.insert("captcha", captcha);
        ObjectNode vo = StandInServer.JSON.createObjectNode();
        vo.put("cid", captcha.path("id").asText());
        return Reply.obj(vo);
    }

    /**
     * Whether the code is the one sent under that id; other services (log in, new phone) check
     * codes the same way.
     */
    static boolean checkCaptcha(String cid, String code) {
        ObjectNode captcha = Store.get("captcha", "id", cid);
        return captcha != null && captcha.path("code").asText().equals(code);
    }
}
