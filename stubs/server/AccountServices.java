package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's services of maccount and mmine. Table "users": the users and their
 * passwords; each user's own patient record is the user's "self" row of lorrizo's table "commpat".
 * Also the help texts, health records, plus-number applications and pay records of each user.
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
            if (!captchaFor(call.str("cid"), call.str("captcha"), call.str("mobile"))) {
                return Reply.fail(1, "验证码错误");
            }
            ObjectNode user = userByMobile(call.str("mobile"));
            return user == null ? Reply.fail(1, "该手机号未注册") : Reply.obj(login(user));
        });
        StandInServer.register("smarthos.user.pat.logout", call -> {
            Store.logout(call.token);
            return Reply.ok();
        });
        // A new user and its own patient row; registering does not log in.
        StandInServer.register("smarthos.user.pat.register", call -> {
            if (!captchaFor(call.str("cid"), call.str("captcha"), call.str("mobile"))) {
                return Reply.fail(1, "验证码错误");
            }
            if (userByMobile(call.str("mobile")) != null) {
                return Reply.fail(1, "该手机号已注册");
            }
            ObjectNode user = Store.insert("users", StandInServer.JSON.createObjectNode().put("password", call.str("password")).put("patStatus", "1"));
            ObjectNode self = StandInServer.JSON.createObjectNode().put("userId", user.path("id").asText()).put("patId", user.path("id").asText())
                    .put("commpatMobile", call.str("mobile")).put("relationship", "本人").put("self", true).put("authStatus", false);
            self.putArray("userCommonPatRecords");
            Store.insert("commpat", self);
            return Reply.ok();
        });
        StandInServer.register("smarthos.user.pat.password.reset", call -> {
            if (!captchaFor(call.str("cid"), call.str("captcha"), call.str("mobile"))) {
                return Reply.fail(1, "验证码错误");
            }
            ObjectNode user = userByMobile(call.str("mobile"));
            if (user == null) {
                return Reply.fail(1, "该手机号未注册");
            }
            user.put("password", call.str("password"));
            return Reply.ok();
        });
        StandInServer.register("smarthos.user.pat.mobile.modify", call -> {
            ObjectNode user = user(call);
            if (user == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode record = record(user);
            if (!captchaFor(call.str("oldCid"), call.str("oldCaptcha"), record.path("commpatMobile").asText())
                    || !captchaFor(call.str("newCid"), call.str("newCaptcha"), call.str("mobile"))) {
                return Reply.fail(1, "验证码错误");
            }
            if (userByMobile(call.str("mobile")) != null) {
                return Reply.fail(1, "该手机号已被绑定");
            }
            record.put("commpatMobile", call.str("mobile"));
            return Reply.ok();
        });
        // Help texts are rows of dranodor's "news" with a type; by id they come from its news details.
        StandInServer.register("smarthos.system.help.list", call ->
                Reply.list(Store.find("news", row -> row.path("type").asText().equals(call.str("type")))));
        StandInServer.register("smarthos.system.help.get", call -> {
            ObjectNode help = Store.get("news", call.has("title") ? "title" : "type", call.has("title") ? call.str("title") : call.str("type"));
            return help == null ? Reply.fail(1, "内容不存在") : Reply.obj(help);
        });
        StandInServer.register("smarthos.user.pat.info.modify", AccountServices::modifyUser);
        StandInServer.register("smarthos.user.pat.record.history.get", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            return Reply.obj(history(call.userId()));
        });
        StandInServer.register("smarthos.user.pat.record.history.modify", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode history = history(call.userId());
            for (String field : new String[]{"presentingComplaint", "pastHistory", "familyHistory", "allergyHistory"}) {
                if (call.body.hasNonNull(field)) {
                    history.put(field, call.str(field));
                }
            }
            return Reply.obj(history);
        });
        StandInServer.register("smarthos.user.pat.record.list", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : Reply.page(Store.find("records", row -> row.path("userId").asText().equals(call.userId())), call));
        StandInServer.register("smarthos.user.pat.record.add", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode record = recordFields(StandInServer.JSON.createObjectNode(), call);
            record.put("userId", call.userId());
            record.put("canOper", true);
            return Reply.obj(Store.insert("records", record));
        });
        StandInServer.register("smarthos.user.pat.record.modify", call -> {
            ObjectNode record = ownRecord(call);
            return record == null ? Reply.fail(1, "该记录不能修改") : Reply.obj(recordFields(record, call));
        });
        StandInServer.register("smarthos.user.pat.record.delete", call -> {
            ObjectNode record = ownRecord(call);
            if (record == null) {
                return Reply.fail(1, "该记录不能删除");
            }
            Store.delete("records", "id", record.path("id").asText());
            return Reply.ok();
        });
        StandInServer.register("smarthos.user.plus.list", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : Reply.list(Store.find("plusApplies", row -> row.path("userId").asText().equals(call.userId()))));
        StandInServer.register("smarthos.user.plus.get", call -> {
            ObjectNode plus = Store.get("plusApplies", "id", call.str("id"));
            if (plus == null || !plus.path("userId").asText().equals(call.userId())) {
                return Reply.fail(1, "加号记录不存在");
            }
            plus.put("read", true);
            ObjectNode res = plus.deepCopy();
            ObjectNode doc = res.putObject("userDoc");
            doc.put("id", plus.path("docId").asText());
            doc.put("docName", plus.path("docName").asText());
            res.set("userCommonPatVo", record(Store.get("users", "id", call.userId())));
            return Reply.obj(res);
        });
        StandInServer.register("smarthos.user.plus.apply", call -> {
            ObjectNode user = user(call);
            if (user == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode plus = StandInServer.JSON.createObjectNode();
            for (String field : new String[]{"docId", "docName", "docTitle", "hosName", "deptName", "docAvatar", "description"}) {
                plus.put(field, call.str(field));
            }
            plus.put("userId", user.path("id").asText());
            plus.put("numStatus", "APPLYING");
            plus.put("resultDescription", "等待医生处理");
            plus.put("compatAge", record(user).path("commpatAge").asText());
            plus.put("compatGender", record(user).path("commpatGender").asText());
            plus.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            plus.put("read", true);
            return Reply.obj(Store.insert("plusApplies", plus));
        });
        StandInServer.register("smarthos.user.pay.record.list", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : Reply.list(Store.find("payRecords", row -> row.path("userId").asText().equals(call.userId()))));
    }

    static ObjectNode userByMobile(String mobile) {
        for (ObjectNode user : Store.table("users")) {
            if (record(user).path("commpatMobile").asText().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user's own patient record.
     */
    static ObjectNode record(ObjectNode user) {
        List<ObjectNode> self = Store.find("commpat", row -> row.path("self").asBoolean()
                && row.path("userId").asText().equals(user.path("id").asText()));
        return self.isEmpty() ? StandInServer.JSON.createObjectNode() : self.get(0);
    }

    private static ObjectNode user(Call call) {
        return call.userId() == null ? null : Store.get("users", "id", call.userId());
    }

    /**
     * The code sent to that mobile under that id.
     */
    private static boolean captchaFor(String cid, String code, String mobile) {
        ObjectNode captcha = Store.get("captcha", "id", cid);
        return captcha != null && captcha.path("mobile").asText().equals(mobile) && BaseServices.checkCaptcha(cid, code);
    }

    /**
     * The user as the app reads it: {pat, userCommonPatVo} (the password stays here).
     */
    static ObjectNode userPat(ObjectNode user) {
        ObjectNode pat = user.deepCopy();
        pat.remove("password");
        ObjectNode record = record(user).deepCopy();
        record.put("hosPatCount", String.valueOf(record.path("userCommonPatRecords").size()));
        ObjectNode dto = StandInServer.JSON.createObjectNode();
        dto.set("pat", pat);
        dto.set("userCommonPatVo", record);
        return dto;
    }

    private static ObjectNode login(ObjectNode user) {
        ObjectNode res = userPat(user);
        res.put("token", Store.login(user.path("id").asText()));
        return res;
    }

    /**
     * Each field sent changes the user: name, ID number (age and gender follow from it), area
     * (its name from the area table) or avatar.
     */
    private static ObjectNode modifyUser(Call call) {
        ObjectNode user = user(call);
        if (user == null) {
            return Reply.fail(401, "请先登录");
        }
        ObjectNode record = record(user);
        if (call.has("patName")) {
            user.put("patName", call.str("patName"));
            record.put("commpatName", call.str("patName"));
        }
        if (call.has("patIdcard")) {
            String id = call.str("patIdcard");
            if (!id.matches("\\d{17}[\\dXx]")) {
                return Reply.fail(1, "身份证号格式不正确");
            }
            String gender = (id.charAt(16) - '0') % 2 == 1 ? "M" : "F";
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
            record.put("commpatIdcard", id);
            record.put("commpatGender", gender);
            record.put("commpatAge", String.valueOf(age));
            user.put("patGender", gender);
        }
        if (call.has("areaCode")) {
            String name = LorrizoServices.areaName(call.str("areaCode"));
            if (name.isEmpty()) {
                return Reply.fail(1, "地区不存在");
            }
            user.put("areaCode", call.str("areaCode"));
            record.put("areaCode", call.str("areaCode"));
            record.put("areaName", name);
        }
        if (call.has("patAvatar")) {
            user.put("patAvatar", call.str("patAvatar"));
        }
        return Reply.obj(userPat(user));
    }

    private static ObjectNode history(String userId) {
        ObjectNode history = Store.get("recordHistory", "userId", userId);
        if (history == null) {
            history = StandInServer.JSON.createObjectNode();
            history.put("userId", userId);
            Store.insert("recordHistory", history);
        }
        return history;
    }

    private static ObjectNode ownRecord(Call call) {
        ObjectNode record = Store.get("records", "id", call.str("id"));
        return record == null || !record.path("userId").asText().equals(call.userId())
                || !record.path("canOper").asBoolean() ? null : record;
    }

    private static ObjectNode recordFields(ObjectNode record, Call call) {
        for (String field : new String[]{"recordTime", "hosName", "deptName", "diagnosis", "description"}) {
            record.put(field, call.str(field));
        }
        return record;
    }
}
