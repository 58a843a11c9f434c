/*
 * Registers one handler per service name with StandInServer; each handler reads its arguments from
 * the Call and answers through Reply. All state lives in Store tables, and the handlers change
 * their rows in place. Rows owned by a user are matched by their userId against call.userId(), so
 * another user's row is treated as absent. A patient's bindings are kept in its
 * userCommonPatRecords array, one record per hospital, because bind first unbinds that hospital.
 * Archives are handed out as deep copies, so fields added for a reply never reach the hosArchive
 * table.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stand-in server's services of lorrizo: the user's patients ("commpat", each with the hospital
 * records bound to it), the hospitals' own archives of patients ("hosArchive") that records are
 * bound from, the hospitals to bind ("bindHospital"), delivery addresses, drug deliveries
 * ("shipping") and the zero-fee payment of an online-clinic order ("mroomOrder").
 */
final class LorrizoServices {

    private LorrizoServices() {
    }

    static void register() {
        StandInServer.register("smarthos.user.commpat.list", call -> call.userId() == null ? login()
                : Reply.list(pats(Store.find("commpat", row -> call.userId().equals(row.path("userId").asText())))));
        StandInServer.register("smarthos.user.commpat.add", LorrizoServices::addPat);
        StandInServer.register("smarthos.user.commpat.delete", call -> {
            ObjectNode pat = ownPat(call, call.str("commpatId"));
            if (pat == null) {
                return Reply.fail(1, "就诊人不存在");
            }
            if (pat.path("self").asBoolean()) {
                return Reply.fail(1, "本人无法删除");
            }
            Store.delete("commpat", "id", pat.path("id").asText());
            return Reply.ok();
        });
        StandInServer.register("smarthos.user.commpat.infomation.modify", call -> {
            ObjectNode pat = ownPat(call, call.str("commpatId"));
            if (pat == null) {
                return Reply.fail(1, "就诊人不存在");
            }
            for (String field : new String[]{"commpatName", "relationship"}) {
                if (call.has(field)) {
                    pat.put(field, call.str(field));
                }
            }
            if (call.has("commpatIdcard")) {
                setIdcard(pat, call.str("commpatIdcard"));
            }
            if (call.has("areaCode")) {
                pat.put("areaCode", call.str("areaCode"));
                pat.put("areaName", areaName(call.str("areaCode")));
            }
            return Reply.obj(pat(pat));
        });
        StandInServer.register("smarthos.user.commpat.mobile.modify", call -> {
            ObjectNode pat = ownPat(call, call.str("commpatId"));
            if (pat == null) {
                return Reply.fail(1, "就诊人不存在");
            }
            if (!BaseServices.checkCaptcha(call.str("cid"), call.str("captcha"))) {
                return Reply.fail(1, "验证码错误");
            }
            pat.put("commpatMobile", call.str("mobile"));
            return Reply.obj(pat(pat));
        });

        StandInServer.register("smarthos.yygh.ApiPlatBaseService.areaHosList", call -> Reply.list(
                Store.find("bindHospital", row -> !call.has("cityid") || call.str("cityid").equals(row.path("cityAreaId").asText()))));
        StandInServer.register("smarthos.yygh.ApiPatientService.findPatidList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode visitId : call.body.path("patvisitIds")) {
                ObjectNode pat = Store.get("commpat", "id", visitId.asText());
                for (ObjectNode archive : archives(call.str("hosId"), pat)) {
                    archive.put("patvisitId", visitId.asText());
                    archive.put("hosPatCount", String.valueOf(pat.path("userCommonPatRecords").size()));
                    list.add(archive);
                }
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.ApiPatientService.findHzxxList",
                call -> Reply.list(archives(call.str("hosId"), Store.get("commpat", "id", call.str("patvisitId")))));
        StandInServer.register("smarthos.yygh.ApiPatientService.removeAndSelectHosPatid", call -> {
            ObjectNode pat = Store.get("commpat", "id", call.str("patvisitId"));
            unbind(pat, call.str("hosId"));
            return Reply.list(archives(call.str("hosId"), pat));
        });
        StandInServer.register("smarthos.yygh.ApiPatientService.removeHosPatid", call -> {
            unbind(Store.get("commpat", "id", call.str("patvisitId")), call.str("hosId"));
            return Reply.ok();
        });
        StandInServer.register("smarthos.yygh.ApiPatientService.selectHosAndHosPatid", call -> {
            ObjectNode pat = Store.get("commpat", "id", call.str("patvisitId"));
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode record : pat == null ? StandInServer.JSON.createArrayNode() : pat.path("userCommonPatRecords")) {
                ObjectNode hzxx = StandInServer.JSON.createObjectNode();
                hzxx.put("yyid", record.path("bookHosId").asText());
                hzxx.put("yymc", record.path("bookHosName").asText());
                hzxx.put("hosPatid", record.path("compatRecord").asText());
                list.add(hzxx);
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.ApiPatientService.register", LorrizoServices::bindRecord);

        StandInServer.register("smarthos.user.commpat.card.find", call -> {
            ObjectNode archive = roomCard(call);
            if (archive == null) {
                return Reply.fail(1, "未查询到该就诊卡，请填写真实就诊卡号");
            }
            ObjectNode pat = ownPat(call, call.str("commpatId"));
            return archive.path("kh").asText().equals(compatRecord(pat, call.str("bookHosId")))
                    ? Reply.fail(1, "该就诊卡已绑定") : Reply.obj("needBind");
        });
        StandInServer.register("smarthos.user.commpat.card.bind", call -> {
            ObjectNode archive = roomCard(call);
            return archive == null ? Reply.fail(1, "未查询到该就诊卡，请填写真实就诊卡号")
                    : Reply.obj(bind(ownPat(call, call.str("commpatId")), archive));
        });

        StandInServer.register("smarthos.yygh.ApiyGHpaymentService.zeroPayment", call -> {
            String id = call.has("ddid") ? call.str("ddid") : call.str("id");
            id = id.replaceFirst("^ZSYY_(WLMZ)?GHJS_", "");
            ObjectNode order = Store.get("mroomOrder", "ddid", id);
            if (order == null) {
                order = Store.get("mroomOrder", "orderid", id);
            }
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            if (order.path("ghf").asDouble(0) + order.path("regfee").asDouble(0) > 0) {
                return Reply.fail(1, "该订单需要支付");
            }
            order.put("ddzt", "1");
            return Reply.ok();
        });

        StandInServer.register("smarthos.user.pat.address.list", call -> call.userId() == null ? login()
                : Reply.list(Store.find("address", row -> call.userId().equals(row.path("userId").asText()))));
        StandInServer.register("smarthos.user.pat.address.insert", call -> {
            if (call.userId() == null) {
                return login();
            }
            ObjectNode addr = StandInServer.JSON.createObjectNode();
            addr.put("userId", call.userId());
            return Reply.obj(saveAddress(call, Store.insert("address", addr)));
        });
        StandInServer.register("smarthos.user.pat.address.modify", call -> {
            ObjectNode addr = ownRow(call, "address", call.str("id"));
            return addr == null ? Reply.fail(1, "地址不存在") : Reply.obj(saveAddress(call, addr));
        });
        StandInServer.register("smarthos.user.pat.address.delete", call -> {
            if (ownRow(call, "address", call.str("id")) == null) {
                return Reply.fail(1, "地址不存在");
            }
            Store.delete("address", "id", call.str("id"));
            return Reply.ok();
        });

        StandInServer.register("smarthos.online.shipping.shipping.add", call -> {
            ObjectNode addr = ownRow(call, "address", call.str("addressId"));
            if (addr == null) {
                return Reply.fail(1, "地址不存在");
            }
            if (shipping(call) != null) {
                return Reply.fail(1, "该单据已申请配送");
            }
            ObjectNode row = ((ObjectNode) call.body).deepCopy();
            row.remove("service");
            row.put("userId", call.userId());
            row.put("shippingAddress", addr.path("areaName").asText() + " " + addr.path("address").asText());
            Store.insert("shipping", row);
            return Reply.ok();
        });
        StandInServer.register("smarthos.online.shipping.shipping.get", call -> {
            ObjectNode row = shipping(call);
            return row == null ? Reply.ok() : Reply.obj(row);
        });
        StandInServer.register("smarthos.online.shipping.shipping.list", call -> call.userId() == null ? login()
                : Reply.list(Store.find("shipping", row -> call.userId().equals(row.path("userId").asText())
                && (!call.has("shippingStatus") || call.str("shippingStatus").equals(row.path("shippingStatus").asText())))));
        StandInServer.register("smarthos.online.shipping.shipping.complete", call -> {
            ObjectNode row = ownRow(call, "shipping", call.str("id"));
            if (row == null) {
                return Reply.fail(1, "配送单不存在");
            }
            row.put("shippingStatus", "COMPLATE");
            return Reply.ok();
        });
    }

    private static ObjectNode login() {
        return Reply.fail(401, "请先登录");
    }

    private static ObjectNode ownRow(Call call, String table, String id) {
        ObjectNode row = Store.get(table, "id", id);
        return row != null && row.path("userId").asText().equals(call.userId()) ? row : null;
    }

    private static ObjectNode ownPat(Call call, String id) {
        return ownRow(call, "commpat", id);
    }

    /**
     * A patient as the app gets it: with the number of hospitals bound.
     */
    private static ObjectNode pat(ObjectNode pat) {
        pat.put("hosPatCount", String.valueOf(pat.path("userCommonPatRecords").size()));
        return pat;
    }

    private static List<ObjectNode> pats(List<ObjectNode> pats) {
        for (ObjectNode pat : pats) {
            pat(pat);
        }
        return pats;
    }

    private static ObjectNode addPat(Call call) {
        if (call.userId() == null) {
            return login();
        }
        if (!BaseServices.checkCaptcha(call.str("cid"), call.str("captcha"))) {
            return Reply.fail(1, "验证码错误");
        }
        List<ObjectNode> pats = Store.find("commpat", row -> call.userId().equals(row.path("userId").asText()));
        for (ObjectNode pat : pats) {
            if (pat.path("commpatIdcard").asText().equals(call.str("commpatIdcard"))) {
                return Reply.fail(1, "该证件号已添加");
            }
        }
        if (pats.size() >= 5) {
            return Reply.fail(1, "就诊人最多5个，无法添加更多");
        }
        ObjectNode pat = StandInServer.JSON.createObjectNode();
        pat.put("userId", call.userId());
        pat.put("commpatName", call.str("commpatName"));
        pat.put("commpatMobile", call.str("commpatMobile"));
        setIdcard(pat, call.str("commpatIdcard"));
        pat.put("self", false);
        pat.put("authStatus", false);
        pat.putArray("userCommonPatRecords");
        Store.insert("commpat", pat);
        pat.put("patId", "p" + pat.path("id").asText());
        return Reply.obj(pat(pat));
    }

    /**
     * The ID number with the age and gender it holds.
     */
    private static void setIdcard(ObjectNode pat, String idcard) {
        pat.put("commpatIdcard", idcard);
        if (idcard.length() == 18) {
            LocalDate born = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            pat.put("commpatAge", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
            pat.put("commpatGender", (idcard.charAt(16) - '0') % 2 == 1 ? "M" : "F");
        }
    }

    /**
     * The province-city-district names of an area code in the area tree ("" when unknown).
     */
    static String areaName(String code) {
        for (ObjectNode province : Store.table("area")) {
            String name = areaName(province, code);
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    private static String areaName(JsonNode area, String code) {
        if (code.equals(area.path("code").asText())) {
            return area.path("areaName").asText();
        }
        for (JsonNode child : area.path("children")) {
            String name = areaName(child, code);
            if (name != null) {
                return area.path("areaName").asText() + "-" + name;
            }
        }
        return null;
    }

    /**
     * The hospital's archives of the patient (matched by ID number), as copies.
     */
    private static List<ObjectNode> archives(String hosId, ObjectNode pat) {
        List<ObjectNode> list = new ArrayList<>();
        if (pat == null) {
            return list;
        }
        for (ObjectNode archive : Store.find("hosArchive", row -> hosId.equals(row.path("yyid").asText())
                && pat.path("commpatIdcard").asText().equals(row.path("idcard").asText()))) {
            list.add(archive.deepCopy());
        }
        return list;
    }

    private static String compatRecord(ObjectNode pat, String hosId) {
        if (pat != null) {
            for (JsonNode record : pat.path("userCommonPatRecords")) {
                if (hosId.equals(record.path("bookHosId").asText())) {
                    return record.path("compatRecord").asText();
                }
            }
        }
        return "";
    }

    private static void unbind(ObjectNode pat, String hosId) {
        if (pat == null) {
            return;
        }
        Iterator<JsonNode> records = pat.withArray("userCommonPatRecords").elements();
        while (records.hasNext()) {
            if (hosId.equals(records.next().path("bookHosId").asText())) {
                records.remove();
            }
        }
    }

    /**
     * Binds the archive to the patient, in place of the record it had at that hospital.
     */
    private static ObjectNode bind(ObjectNode pat, ObjectNode archive) {
        String hosId = archive.path("yyid").asText();
        unbind(pat, hosId);
        ObjectNode record = StandInServer.JSON.createObjectNode();
        record.put("bookHosId", hosId);
        record.put("bookHosName", archive.path("yymc").asText());
        record.put("compatRecord", archive.path("kh").asText());
        record.put("patId", pat.path("patId").asText());
        record.put("compatId", pat.path("id").asText());
        pat.withArray("userCommonPatRecords").add(record);
        return record;
    }

    /**
     * register: binds the hospital archive HosPatid to the patient, or, with none, opens a new
     * archive where the hospital allows it.
     */
    private static ObjectNode bindRecord(Call call) {
        String hosId = call.str("hosId");
        ObjectNode pat = Store.get("commpat", "id", call.str("patvisitId"));
        ObjectNode hospital = Store.get("bindHospital", "yyid", hosId);
        if (pat == null || hospital == null) {
            return Reply.fail(1, "就诊人或医院不存在");
        }
        ObjectNode archive = null;
        for (ObjectNode row : archives(hosId, pat)) {
            if (row.path("patid").asText().equals(call.str("HosPatid"))) {
                archive = row;
            }
        }
        if (archive == null && call.has("HosPatid")) {
            return Reply.fail(1, "未找到该医院档案");
        }
        if (archive == null) {
            if (!"1".equals(hospital.path("isAddUser").asText())) {
                return Reply.fail(1, "该医院不支持在线建档");
            }
            int no = Store.table("hosArchive").size() + 1;
            archive = StandInServer.JSON.createObjectNode();
            archive.put("yyid", hosId);
            archive.put("yymc", hospital.path("yymc").asText());
            archive.put("idcard", pat.path("commpatIdcard").asText());
            archive.put("patname", pat.path("commpatName").asText());
            archive.put("patid", "H" + (5000 + no));
            archive.put("medcardno", "M" + (5000 + no));
            archive.put("kh", "K" + (5000 + no));
            archive.put("mobileno", pat.path("commpatMobile").asText());
            Store.table("hosArchive").add(archive);
        }
        bind(pat, archive);
        ObjectNode hzxx = StandInServer.JSON.createObjectNode();
        hzxx.put("kh", archive.path("kh").asText());
        return Reply.obj(hzxx);
    }

    /**
     * The archive of the card the patient gives by type and number (the patient's own).
     */
    private static ObjectNode roomCard(Call call) {
        ObjectNode pat = ownPat(call, call.str("commpatId"));
        for (ObjectNode archive : archives(call.str("bookHosId"), pat)) {
            if (call.str("cardNo").equals(archive.path("medcardno").asText())
                    && call.str("cardType").equals(archive.path("cardType").asText())) {
                return archive;
            }
        }
        return null;
    }

    private static ObjectNode saveAddress(Call call, ObjectNode addr) {
        for (String field : new String[]{"name", "mobile", "areaCode", "address", "latitude", "longitude"}) {
            addr.put(field, call.str(field));
        }
        addr.put("areaName", areaName(call.str("areaCode")));
        boolean isDefault = call.body.path("isDefault").asBoolean();
        if (isDefault) {
            for (ObjectNode other : Store.find("address", row -> call.userId().equals(row.path("userId").asText()))) {
                other.put("isDefault", false);
            }
        }
        addr.put("isDefault", isDefault);
        return addr;
    }

    private static ObjectNode shipping(Call call) {
        for (ObjectNode row : Store.find("shipping", row -> call.str("invoiceNo").equals(row.path("invoiceNo").asText()))) {
            if (row.path("userId").asText().equals(call.userId())) {
                return row;
            }
        }
        return null;
    }
}
