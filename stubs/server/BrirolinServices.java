package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's services of brirolin, and the consult departments and illnesses that
 * dranodor's filters read too. Tables: "consults" (each row as the app reads it, plus its owner
 * userId, deptId, illnessName, choiceness and createTime), "consultDepts" (nurse: departments of
 * nurses), "consultIllness", "consultPraise", "dictionary", "inspectOrders", "questionnaires" (an
 * option with risk true points to a likely infection), "screenings", "serviceEvaluations" (an
 * evaluation closes the consult, online-clinic visit or nursing order it rates); doctors are
 * dranodor's "consultDocs", and a doctor's consult costs the picture-consult price (fen) that the
 * screens show from mhos's "medicalDoc".
 */
final class BrirolinServices {

    /**
     * My consults by list type: 1 咨询中, 2 待支付, 3 待评价 (0 all).
     */
    private static final String[] TYPE_STATUS = {null, "GOING", "NEEDPAY", "NEEDCOMMENT"};

    private BrirolinServices() {
    }

    static void register() {
        StandInServer.register("smarthos.consult.dept.list", call -> {
            List<ObjectNode> depts = new ArrayList<>();
            for (ObjectNode row : Store.find("consultDepts", r -> r.path("nurse").asBoolean() == "NURSE".equals(call.str("docType")))) {
                ObjectNode dept = row.deepCopy();
                ArrayNode subs = dept.putArray("subDeptList");
                for (JsonNode sub : row.path("subDeptList")) {
                    if (!call.body.path("choiceness").asBoolean() || !Store.find("consults", c -> c.path("choiceness").asBoolean()
                            && c.path("deptId").asText().equals(sub.path("id").asText())).isEmpty()) {
                        subs.add(sub);
                    }
                }
                if (!call.body.path("hasSub").asBoolean()) {
                    dept.remove("subDeptList");
                }
                depts.add(dept);
            }
            return Reply.list(depts);
        });
        StandInServer.register("smarthos.consult.illness.list",
                call -> Reply.list(Store.find("consultIllness", r -> r.path("deptId").asText().equals(call.str("deptId")))));
        StandInServer.register("smarthos.consult.choiceness.list", call -> {
            List<ObjectNode> rows = Store.find("consults", r -> r.path("choiceness").asBoolean()
                    && (!call.has("deptId") || r.path("deptId").asText().equals(call.str("deptId")))
                    && (!call.has("illnessName") || r.path("illnessName").asText().equals(call.str("illnessName"))));
            // sort 1: fee low to high, 2: high to low; otherwise the newest first
            int sort = call.body.path("sort").asInt();
            Comparator<ObjectNode> byFee = Comparator.comparingInt(r -> r.path("consultInfo").path("payFee").asInt());
            rows.sort(sort == 1 ? byFee : sort == 2 ? byFee.reversed()
                    : Comparator.comparing((ObjectNode r) -> r.path("createTime").asText()).reversed());
            return Reply.page(dtos(rows, call), call);
        });
        StandInServer.register("smarthos.consult.info.list", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            int type = call.body.path("type").asInt();
            String status = type > 0 && type < TYPE_STATUS.length ? TYPE_STATUS[type] : null;
            List<ObjectNode> rows = Store.find("consults", r -> r.path("userId").asText().equals(call.userId())
                    && (status == null || status.equals(r.path("consultInfo").path("consultStatus").asText())));
            rows.sort(Comparator.comparing((ObjectNode r) -> r.path("createTime").asText()).reversed());
            return Reply.page(dtos(rows, call), call);
        });
        StandInServer.register("smarthos.consult.info.detail", call -> {
            ObjectNode row = Store.get("consults", "id", call.str("consultId"));
            return row == null ? Reply.fail(1, "咨询不存在") : Reply.obj(dtos(List.of(row), call).get(0));
        });
        StandInServer.register("smarthos.consult.praise.add", call -> {
            ObjectNode row = Store.get("consults", "id", call.str("consultId"));
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            if (row == null || praised(call.str("consultId"), call.userId())) {
                return Reply.fail(1, row == null ? "咨询不存在" : "已点赞");
            }
            ObjectNode praise = StandInServer.JSON.createObjectNode();
            praise.put("consultId", call.str("consultId"));
            praise.put("userId", call.userId());
            Store.insert("consultPraise", praise);
            ObjectNode info = (ObjectNode) row.path("consultInfo");
            info.put("praiseNum", info.path("praiseNum").asInt() + 1);
            return Reply.ok();
        });
        StandInServer.register("smarthos.consult.info.add", BrirolinServices::addConsult);
        StandInServer.register("smarthos.consult.info.pay", call -> {
            ObjectNode row = Store.get("consults", "id", call.str("consultId"));
            if (row == null || !"NEEDPAY".equals(row.path("consultInfo").path("consultStatus").asText())) {
                return Reply.fail(1, "该咨询无需支付");
            }
            return Reply.obj(payUrl("consult", call.str("consultId"), call.str("tradeChannel")));
        });
        StandInServer.register("smarthos.system.dictionary.list",
                call -> Reply.list(Store.find("dictionary", r -> r.path("dicType").asText().equals(call.str("dicType")))));
        StandInServer.register("smarthos.system.evaluate.add", call -> evaluate(call, call.str("type"), call.str("orderId"),
                call.body.path("score").asInt(), call.str("content")));
        StandInServer.register("smarthos.online.outpatient.evaluate", call -> evaluate(call, "-1", call.str("orderId"),
                call.body.path("count").asInt(), call.str("info")));
        StandInServer.register("smarthos.sys.inspect.order.details", call -> {
            ObjectNode row = Store.get("inspectOrders", "id", call.str("id"));
            return row == null ? Reply.fail(1, "检查单不存在") : Reply.obj(row);
        });
        StandInServer.register("smarthos.sys.inspect.order.pay", call -> {
            ObjectNode row = Store.get("inspectOrders", "id", call.str("id"));
            if (row == null || !"WAIT_PAY".equals(row.path("sysInspectOrder").path("inspectOrderStatus").asText())) {
                return Reply.fail(1, "该检查单无需支付");
            }
            return Reply.obj(payUrl("inspect", call.str("id"), call.str("tradeChannel")));
        });
        StandInServer.register("smarthos.system.questionnaire.details", call -> {
            ObjectNode row = Store.get("questionnaires", "questionnaireName", call.str("questionnaireName"));
            return row == null ? Reply.fail(1, "问卷不存在") : Reply.obj(row);
        });
        StandInServer.register("smarthos.system.questionnaire.record.submit", BrirolinServices::submitScreening);
    }

    /**
     * The rows as the app reads them, each with the caller's praise when there is one.
     */
    private static List<ObjectNode> dtos(List<ObjectNode> rows, Call call) {
        List<ObjectNode> dtos = new ArrayList<>();
        for (ObjectNode row : rows) {
            ObjectNode dto = row.deepCopy();
            if (call.userId() != null && praised(row.path("id").asText(), call.userId())) {
                dto.putObject("praiseRecord").put("id", row.path("id").asText());
            }
            dtos.add(dto);
        }
        return dtos;
    }

    private static boolean praised(String consultId, String userId) {
        return !Store.find("consultPraise", r -> r.path("consultId").asText().equals(consultId)
                && r.path("userId").asText().equals(userId)).isEmpty();
    }

    /**
     * The cashier page of an order; payments never complete here.
     */
    private static String payUrl(String kind, String id, String channel) {
        return StandInServer.url() + "cashier/" + kind + "?id=" + id + "&channel=" + channel;
    }

    private static ObjectNode addConsult(Call call) {
        if (call.userId() == null) {
            return Reply.fail(401, "请先登录");
        }
        if (call.str("consultContent").trim().isEmpty()) {
            return Reply.fail(1, "请填写咨询内容");
        }
        // A department consult (deptId) costs the fee it sends, a doctor's his picture-consult price.
        ObjectNode doc = Store.get("consultDocs", "id", call.str("docId"));
        if (doc == null && !call.has("deptId")) {
            return Reply.fail(1, "医生不存在");
        }
        int fee = doc == null ? Integer.parseInt(call.str("consultFee")) : picPrice(call.str("docId"));
        ObjectNode row = StandInServer.JSON.createObjectNode();
        row.put("userId", call.userId());
        row.put("deptId", call.str("deptId"));
        row.put("createTime", java.time.LocalDateTime.now().toString());
        Store.insert("consults", row);
        ObjectNode info = row.putObject("consultInfo");
        info.put("id", row.path("id").asText());
        info.put("consultType", "PIC");
        info.put("consultContent", call.str("consultContent"));
        info.put("payFee", String.valueOf(fee));
        info.put("consultStatus", fee == 0 ? "GOING" : "NEEDPAY");
        row.put("consultStatusDescription", fee == 0 ? "咨询中" : "待支付");
        if (doc != null) {
            row.set("userDocVo", doc);
        }
        row.putObject("userPat").put("patName", call.str("consulterName"));
        ObjectNode res = StandInServer.JSON.createObjectNode();
        res.set("consultInfo", info);
        res.put("payWaitSeconds", fee == 0 ? 0 : 900);
        return Reply.obj(res);
    }

    /**
     * A doctor's picture-consult price (fen), as the screens show it from mhos's "medicalDoc".
     */
    private static int picPrice(String docId) {
        ObjectNode doc = Store.get("medicalDoc", "id", docId);
        for (JsonNode serve : doc == null ? StandInServer.JSON.createArrayNode() : doc.path("userDocServes")) {
            if ("CONSULT_PIC".equals(serve.path("moduleId").asText())) {
                return serve.path("servePrice").asInt();
            }
        }
        return 0;
    }

    private static ObjectNode evaluate(Call call, String type, String orderId, int score, String content) {
        if (call.userId() == null) {
            return Reply.fail(401, "请先登录");
        }
        if (score < 1 || score > 10) {
            return Reply.fail(1, "请评分");
        }
        ObjectNode row = StandInServer.JSON.createObjectNode();
        row.put("userId", call.userId());
        row.put("type", type);
        row.put("orderId", orderId);
        row.put("score", score);
        row.put("content", content);
        Store.insert("serviceEvaluations", row);
        ObjectNode consult = Store.get("consults", "id", orderId);
        if (consult != null) {
            ((ObjectNode) consult.path("consultInfo")).put("consultStatus", "FINISHED");
            consult.put("consultStatusDescription", "已评价");
        }
        ObjectNode visit = Store.get("mroomOrder", "ddid", orderId);
        if (visit != null) {
            visit.put("ddzt", "12");
            visit.put("count", String.valueOf(score));
            visit.put("info", content);
        }
        ObjectNode nursing = Store.get("nurseOrders", "id", orderId);
        if (nursing != null) {
            nursing.put("appointmentStatus", "FINISH");
        }
        return Reply.ok();
    }

    /**
     * true: every answer is outside the risk options (an infection is unlikely).
     */
    private static ObjectNode submitScreening(Call call) {
        ObjectNode form = Store.get("questionnaires", "id", call.str("questionnaireId"));
        if (form == null) {
            return Reply.fail(1, "问卷不存在");
        }
        boolean safe = true;
        for (JsonNode answer : call.body.path("questionList")) {
            for (JsonNode option : answer.path("questionOptionsList")) {
                for (JsonNode question : form.path("questionList")) {
                    for (JsonNode known : question.path("questionOptionsList")) {
                        if (known.path("id").asText().equals(option.path("id").asText()) && known.path("risk").asBoolean()) {
                            safe = false;
                        }
                    }
                }
            }
        }
        ObjectNode record = call.body.deepCopy();
        record.put("userId", call.userId());
        record.put("safe", safe);
        Store.insert("screenings", record);
        return Reply.obj(safe);
    }
}
