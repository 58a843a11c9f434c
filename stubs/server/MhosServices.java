/*
 * Registers one handler per service name with StandInServer and answers through Reply, keeping all
 * state in Store tables. Dates are never stored: each reply works them out from a row's "day"
 * offset against LocalDate.now() and writes them into a deep copy. A schedule's numbers are named
 * schid-n for n from 1 to numremain, and any numid that already has a registration row is left
 * out. book inserts that row with orderState "7" and a payBy deadline 900 seconds ahead. cancel
 * sets orderState to "3", or to "8" when the order has a qhmm.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's services of mhos: hospitals ("hospital"), their departments ("dept",
 * grouped by "group"), doctors ("doctor"), schedules ("scheme", dated by "day" = days from today;
 * docid "0" is the department's own schedule), the numbers of a schedule (made from numremain, less
 * the booked ones) and the users' registrations ("registration"), booked, cancelled and paid for
 * here; a payment never completes (the pay page's status query answers unpaid).
 */
final class MhosServices {

    private static final ObjectNode EMPTY = StandInServer.JSON.createObjectNode();

    private MhosServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.bookhos.list", call -> Reply.list(Store.find("hospital",
                row -> !call.has("cityid") || call.str("cityid").equals(row.path("cityAreaId").asText()))));
        StandInServer.register("smarthos.yygh.ApiDepartmentService.oneClassDepartmentList", call -> Reply.list(groups(depts(call.str("hosId"), ""))));
        StandInServer.register("smarthos.system.dept.introduction.list", call -> Reply.page(groups(depts(call.str("hosId"), call.str("deptName"))), call));
        StandInServer.register("smarthos.system.dept.level.list", call -> Reply.list(groups(depts("", ""))));
        StandInServer.register("smarthos.yygh.ApiDepartmentService.deptcodeList", call -> Reply.list(Store.find("dept",
                row -> call.str("deptcode").equals(row.path("stdDeptId").asText()) && call.str("hosId").equals(row.path("yyid").asText()))));
        StandInServer.register("smarthos.yygh.ApiDepartmentService.kspbinfo", call -> {
            ObjectNode dept = Store.get("dept", "ksid", call.str("deptId"));
            if (dept == null) {
                return Reply.fail(1, "科室不存在");
            }
            ObjectNode vo = vo(dept.path("yyid").asText(), dept);
            vo.set("wsSchemes", schemes(call.str("deptId"), "0", ""));
            return Reply.obj(vo);
        });
        StandInServer.register("smarthos.yygh.ApiDoctorService.deptDocList", MhosServices::deptDocs);
        StandInServer.register("smarthos.yygh.ApiDoctorService.yspbinfo", call -> {
            ObjectNode doc = Store.get("doctor", "ysid", call.str("docId"));
            if (doc == null) {
                return Reply.fail(1, "医生不存在");
            }
            ObjectNode group = StandInServer.JSON.createObjectNode();
            group.put("ksid", doc.path("ksid").asText());
            group.put("ksmc", doc.path("ksmc").asText());
            group.set("schemeList", schemes(doc.path("ksid").asText(), doc.path("ysid").asText(), ""));
            ObjectNode vo = doc.deepCopy();
            vo.putArray("deptSchemeList").add(group);
            return Reply.obj(vo);
        });
        StandInServer.register("smarthos.user.doc.book.list", call -> {
            ObjectNode doc = Store.get("doctor", "ysid", call.str("bookDocId"));
            List<ObjectNode> list = new ArrayList<>();
            if (doc != null && doc.hasNonNull("netDocId")) {
                ObjectNode net = StandInServer.JSON.createObjectNode();
                net.put("docId", doc.path("netDocId").asText());
                net.put("docName", doc.path("ysxm").asText());
                net.put("bookDocId", call.str("bookDocId"));
                net.put("bookHosId", call.str("bookHosId"));
                net.put("bookHosName", doc.path("yymc").asText());
                list.add(net);
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.ApiSchemeService.numList", call -> {
            ObjectNode scheme = Store.get("scheme", "schid", call.str("schid"));
            List<ObjectNode> list = new ArrayList<>();
            int count = scheme == null ? 0 : scheme.path("numremain").asInt();
            for (int n = 1; n <= count; n++) {
                String numid = call.str("schid") + "-" + n;
                if (Store.get("registration", "numid", numid) == null) {
                    ObjectNode num = StandInServer.JSON.createObjectNode();
                    num.put("numid", numid);
                    num.put("numno", String.valueOf(n));
                    num.put("numtime", String.format("%s%02d:%02d", "2".equals(scheme.path("ampm").asText()) ? "下午 " : "上午 ",
                            ("2".equals(scheme.path("ampm").asText()) ? 13 : 8) + n / 2, n % 2 * 30));
                    list.add(num);
                }
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.apiOrderService.prePayment", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : call.has("orderid") ? take(call) : book(call));
        StandInServer.register("smarthos.yygh.ApiyGHpaymentService.ghPayment", call -> {
            ObjectNode order = order(call, call.str("ddid"));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            ObjectNode reply = Reply.ok();
            reply.put("keyword", StandInServer.url() + "tradeunifiedpayment/pay/index?orderNo=" + order.path("ddid").asText());
            return reply;
        });
        StandInServer.register("smarthos.yygh.apiOrderService.orderList", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("registration", row -> call.userId().equals(row.path("userId").asText())
                    && (!call.has("orgid") || call.str("orgid").equals(row.path("orgid").asText()))
                    && (!call.has("orderid") || matches(row, call.str("orderid"))))) {
                list.add(0, dated(row));
            }
            return Reply.page(list, call);
        });
        StandInServer.register("smarthos.yygh.apiOrderService.cancel", call -> {
            ObjectNode order = order(call, call.has("id") ? call.str("id") : call.str("orderid"));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            order.put("orderState", order.path("qhmm").asText().isEmpty() ? "3" : "8");
            return Reply.obj(Reply.ok());
        });
        StandInServer.register("smarthos.online.outpatient.price", call -> {
            ObjectNode room = Store.get("mroomFast", "bookHosId", call.str("bookHosId"));
            return call.userId() == null ? Reply.fail(401, "请先登录")
                    : room == null ? Reply.fail(1, "该医院未开通快速问诊") : Reply.obj(room.path("fee").asText());
        });
        registerCare();
    }

    /**
     * Examination items to pay ("examItem", paid or not, by hospital and record number), inpatients
     * ("inpatient" by id card, their daily costs "inpatientCost" dated by "day" = days before today,
     * deposits "prepaid"), call queues ("callQueue"; reminders "queueRemind" are set and removed
     * here), reports ("reportAssay" with items "reportAssayItem", "reportInspect", health checks
     * "medical", dated by days before today) and doctors ("medicalDoc"), the hospitals' home pages
     * ("hosInfo", ads "adSetting"), the symptom guide ("guidePart", "guideSymptom"). Orders made here to pay are never paid.
     */
    private static void registerCare() {
        String pay = "smarthos.yygh.ApiClinicPayService.";
        StandInServer.register(pay + "unpaidList", call -> {
            List<ObjectNode> rows = examItems(call, false);
            return rows.isEmpty() ? Reply.ok() : Reply.list(rows);
        });
        StandInServer.register(pay + "paidList", call -> Reply.list(examItems(call, true)));
        StandInServer.register(pay + "paidDetails", call -> {
            ObjectNode item = Store.get("examItem", "identificationnumber", call.str("identificationnumber"));
            return item == null ? Reply.fail(1, "费用不存在") : Reply.list(list(item.path("payInfo").path("list")));
        });
        StandInServer.register(pay + "projectDetails", call -> {
            ObjectNode item = Store.get("examItem", "identificationnumber", call.str("identificationnumber"));
            return item == null ? Reply.fail(1, "费用不存在") : Reply.obj(item.path("payInfo"));
        });
        StandInServer.register(pay + "preSettlement", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            double amount = 0;
            for (String id : call.str("itemIds").split(",")) {
                ObjectNode item = Store.get("examItem", "identificationnumber", id);
                if (item == null || item.path("paid").asBoolean() || !item.path("hosId").asText().equals(call.str("hosId"))) {
                    return Reply.fail(1, "请选择要支付的费用");
                }
                amount += item.path("payInfo").path("totalcost").asDouble();
            }
            ObjectNode order = StandInServer.JSON.createObjectNode();
            order.put("userId", call.userId());
            order.put("amount", String.valueOf(amount));
            order.put("ddid", "E" + Store.insert("payOrder", order).path("id").asText());
            return Reply.obj(order);
        });
        StandInServer.register(pay + "pay", call -> payPage(call, call.str("ddid")));
        String inpatient = "smarthos.yygh.ApiPrepaidInpatientGoldService.";
        StandInServer.register(inpatient + "zyryxx", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("inpatient", row -> row.path("idcard").asText().equals(call.str("idcard"))
                    && row.path("orgid").asText().equals(call.str("orgid")))) {
                list.add(dated(row, "begintime", "yyyy-MM-dd' 08:00:00'"));
            }
            return Reply.list(list);
        });
        StandInServer.register(inpatient + "queryDailyHospitalizationList", call -> {
            Map<String, ObjectNode> groups = new LinkedHashMap<>();
            double total = 0;
            for (ObjectNode cost : Store.find("inpatientCost", row -> row.path("patientcode").asText().equals(call.str("patientcode"))
                    && ago(row.path("day").asInt(), "yyyy-MM-dd").equals(call.str("costdate")))) {
                ObjectNode group = groups.computeIfAbsent(cost.path("group").asText(), name -> {
                    ObjectNode node = StandInServer.JSON.createObjectNode();
                    node.put("chargeName", name);
                    node.put("amount", 0.0);
                    node.putArray("costList");
                    return node;
                });
                group.put("amount", group.path("amount").asDouble() + cost.path("amount").asDouble());
                ((ArrayNode) group.get("costList")).add(cost);
                total += cost.path("amount").asDouble();
            }
            ObjectNode res = StandInServer.JSON.createObjectNode();
            res.put("totalcost", String.valueOf(total));
            res.putArray("maincostlist").addAll(groups.values());
            return Reply.obj(res);
        });
        StandInServer.register(inpatient + "queryRechargeRecord", call -> {
            ObjectNode res = StandInServer.JSON.createObjectNode();
            res.putArray("paymentrecord").addAll(Store.find("prepaid", row -> row.path("patientcode").asText().equals(call.str("patientcode"))));
            return Reply.obj(res);
        });
        StandInServer.register(inpatient + "prepaidRecharge", call -> {
            List<ObjectNode> rows = Store.find("inpatient", row -> row.path("orgid").asText().equals(call.str("hosid"))
                    && row.path("inhospitalrecordnumber").asText().equals(call.str("inhospitalrecordnumber")));
            if (call.userId() == null || rows.isEmpty() || call.body.path("payamount").asDouble() <= 0) {
                return Reply.fail(1, "无法缴纳预缴金");
            }
            ObjectNode order = StandInServer.JSON.createObjectNode();
            order.put("userId", call.userId());
            order.put("amount", call.str("payamount"));
            return payPage(call, "P" + Store.insert("payOrder", order).path("id").asText());
        });
        StandInServer.register("smarthos.yygh.ApiWfCallService.myCall", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("callQueue", row -> row.path("hosId").asText().equals(call.str("hosId"))
                    && row.path("patientId").asText().equals(call.str("patientId")))) {
                ObjectNode copy = dated(row, "visitdate", "yyyyMMdd");
                ObjectNode remind = Store.get("queueRemind", "key", remindKey(call.str("idcard"), copy));
                if (remind != null) {
                    copy.put("remindnum", remind.path("remind").asText());
                }
                list.add(copy);
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.ApiWfCallService.expertCall", call -> Reply.list(calls(call, true)));
        StandInServer.register("smarthos.yygh.ApiWfCallService.upexpertCall", call -> Reply.list(calls(call, false)));
        StandInServer.register("smarthos.yygh.ApiDepartmentService.list", call -> Reply.list(depts(call.str("hosId"), "")));
        StandInServer.register("smarthos.yygh.ApiWfCallService.remind", call -> {
            String key = remindKey(call.str("idcard"), call.body);
            Store.delete("queueRemind", "key", key);
            if ("1".equals(call.str("type"))) {
                ObjectNode remind = StandInServer.JSON.createObjectNode();
                remind.put("key", key);
                remind.put("remind", call.str("remind"));
                Store.insert("queueRemind", remind);
            }
            return Reply.ok();
        });
        StandInServer.register("smarthos.yygh.apiQueryInspectionService.selectExamList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("reportAssay", row -> row.path("hosid").asText().equals(call.str("hosid"))
                    && row.path("idcard").asText().equals(call.str("idcard")))) {
                ObjectNode copy = dated(row, "checkdate", "yyyyMMdd");
                if (copy.path("checkdate").asText().compareTo(call.str("bdate")) >= 0) {
                    list.add(copy);
                }
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.apiQueryInspectionService.selectExamDetail", call -> Reply.list(Store.find("reportAssayItem",
                row -> row.path("assayno").asText().equals(call.str("assayno")))));
        StandInServer.register("smarthos.yygh.apiQueryInspectionService.selectInspectList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("reportInspect", row -> row.path("hosid").asText().equals(call.str("hosid"))
                    && row.path("idcard").asText().equals(call.str("idcard")) && row.path("medcardsource").asText().equals(call.str("medcardsource"))
                    && row.path("inspcettype").asText().equals(call.str("inspcettype")))) {
                list.add(dated(row, "inspectdate", "yyyy-MM-dd"));
            }
            return Reply.list(list);
        });
        String medical = "smarthos.yygh.apiQueryHealthExaminationService.";
        StandInServer.register(medical + "selectHealthExaminationRecordList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("medical", row -> row.path("hosId").asText().equals(call.str("hosId"))
                    && row.path("hosPatId").asText().equals(call.str("hosPatId")))) {
                ObjectNode copy = dated(row, "reportdate", "yyyyMMdd");
                if (copy.path("reportdate").asText().compareTo(call.str("bdate")) >= 0) {
                    copy.remove("details");
                    list.add(copy);
                }
            }
            return Reply.list(list);
        });
        StandInServer.register(medical + "selectHealthExaminationDetail", call -> {
            ObjectNode row = Store.get("medical", "checkcode", call.str("checkcode"));
            return row == null ? Reply.fail(1, "未找到该体检报告") : Reply.obj(row.path("details"));
        });
        StandInServer.register("smarthos.user.doc.serve.list", call -> Reply.page(Store.find("medicalDoc",
                row -> row.path("consultTypes").toString().contains("\"" + call.str("consultType") + "\"")), call));
        StandInServer.register("smarthos.system.hos.list", call -> Reply.list(Store.table("hosInfo")));
        StandInServer.register("smarthos.system.hos.info", call -> {
            ObjectNode hos = Store.get("hosInfo", "id", call.str("hosId"));
            return hos == null ? Reply.fail(1, "医院不存在") : Reply.obj(hos);
        });
        StandInServer.register("smarthos.system.adsetting.list", call -> Reply.list(Store.find("adSetting",
                row -> row.path("adLayout").asText().equals(call.str("adLayout")))));
        StandInServer.register("smarthos.guide.part.list", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode part : Store.table("guidePart")) {
                ObjectNode copy = part.deepCopy();
                copy.put("partSex", call.str("sex"));
                list.add(copy);
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.guide.symptom.list", call -> Reply.list(Store.find("guideSymptom",
                row -> row.path("partId").asText().equals(call.str("partId"))
                        && (!row.has("gender") || row.path("gender").asText().equals(call.str("gender"))))));
    }

    private static List<ObjectNode> examItems(Call call, boolean paid) {
        return Store.find("examItem", row -> row.path("paid").asBoolean() == paid
                && row.path("hosId").asText().equals(call.str("hosId")) && row.path("hosPatId").asText().equals(call.str("hosPatId")));
    }

    /**
     * The pay page of an order of the caller's; it never reports paid.
     */
    private static ObjectNode payPage(Call call, String orderNo) {
        List<ObjectNode> orders = Store.find("payOrder", row -> orderNo.equals(row.path("ddid").asText())
                || orderNo.equals("P" + row.path("id").asText()));
        if (call.userId() == null || orders.isEmpty() || !call.userId().equals(orders.get(0).path("userId").asText())) {
            return Reply.fail(1, "订单不存在");
        }
        ObjectNode reply = Reply.ok();
        reply.put("keyword", StandInServer.url() + "tradeunifiedpayment/pay/index?orderNo=" + orderNo);
        return reply;
    }

    /**
     * Today's expert (a doctor's) or ordinary (no doctor's) queues of a hospital, of a department
     * when one is asked.
     */
    private static List<ObjectNode> calls(Call call, boolean expert) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode row : Store.find("callQueue", row -> row.path("hosId").asText().equals(call.str("hosId"))
                && row.path("docid").asText().isEmpty() != expert && (!call.has("deptid") || call.str("deptid").equals(row.path("deptid").asText())))) {
            list.add(dated(row, "visitdate", "yyyyMMdd"));
        }
        return list;
    }

    private static String remindKey(String idcard, JsonNode call) {
        return idcard + "|" + call.path("deptid").asText() + "|" + call.path("docid").asText() + "|" + call.path("visitdate").asText();
    }

    private static List<JsonNode> list(JsonNode array) {
        List<JsonNode> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    /**
     * A copy of the row whose date field is its "day" (days before today) written in the pattern.
     */
    private static ObjectNode dated(ObjectNode row, String field, String pattern) {
        ObjectNode copy = row.deepCopy();
        copy.put(field, ago(row.path("day").asInt(), pattern));
        return copy;
    }

    private static String ago(int days, String pattern) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * The departments of a hospital ("" for all) whose name holds the text.
     */
    private static List<ObjectNode> depts(String hosId, String name) {
        return Store.find("dept", row -> (hosId.isEmpty() || hosId.equals(row.path("yyid").asText()))
                && row.path("deptName").asText().contains(name));
    }

    /**
     * The departments under their first-level department: {id, deptName, deptList}.
     */
    private static List<ObjectNode> groups(List<ObjectNode> depts) {
        Map<String, ObjectNode> groups = new LinkedHashMap<>();
        for (ObjectNode dept : depts) {
            ObjectNode group = groups.computeIfAbsent(dept.path("group").asText(), name -> {
                ObjectNode node = StandInServer.JSON.createObjectNode();
                node.put("id", name);
                node.put("deptName", name);
                node.putArray("deptList");
                return node;
            });
            ((ArrayNode) group.get("deptList")).add(dept);
        }
        return new ArrayList<>(groups.values());
    }

    private static ObjectNode vo(String hosId, JsonNode dept) {
        ObjectNode vo = StandInServer.JSON.createObjectNode();
        ObjectNode hos = Store.get("hospital", "yyid", hosId);
        vo.put("yyid", hosId);
        vo.put("yymc", hos == null ? "" : hos.path("yymc").asText());
        vo.put("ksid", dept.path("ksid").asText());
        vo.put("ksmc", dept.path("deptName").asText());
        return vo;
    }

    /**
     * The schedules of a department by a doctor ("0": the department's own), on a day (yyyyMMdd,
     * "" for all), dated from today.
     */
    private static ArrayNode schemes(String deptId, String docId, String date) {
        ArrayNode list = StandInServer.JSON.createArrayNode();
        for (ObjectNode row : Store.find("scheme", row -> deptId.equals(row.path("deptid").asText())
                && docId.equals(row.path("docid").asText()))) {
            ObjectNode scheme = schedule(row);
            if (date.isEmpty() || date.equals(scheme.path("schdate").asText())) {
                list.add(scheme);
            }
        }
        return list;
    }

    /**
     * A copy of the schedule with its date (yyyyMMdd) and weekday (星期一 to 星期日), worked out
     * from its "day" (days from today).
     */
    static ObjectNode schedule(ObjectNode row) {
        LocalDate date = LocalDate.now().plusDays(row.path("day").asInt());
        ObjectNode scheme = row.deepCopy();
        scheme.put("schdate", date.format(DateTimeFormatter.BASIC_ISO_DATE));
        scheme.put("weekNum", "星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
        return scheme;
    }

    /**
     * The seconds left to pay an order: until its deadline "payBy", 15 minutes after it was
     * booked (a seed row's remainTime counts from the first time it is answered), never below 0.
     */
    static String remainTime(ObjectNode row) {
        if (!row.has("payBy")) {
            row.put("payBy", System.currentTimeMillis() + row.path("remainTime").asLong() * 1000);
        }
        return String.valueOf(Math.max(0, (row.path("payBy").asLong() - System.currentTimeMillis()) / 1000));
    }

    /**
     * The department's own row (docid empty: its 普通号) and its doctors, each with schedules on the
     * day asked (isSspb "0": today).
     */
    private static ObjectNode deptDocs(Call call) {
        String date = "0".equals(call.str("isSspb")) ? day(0) : call.str("date");
        ObjectNode dept = Store.get("dept", "ksid", call.str("deptId"));
        List<ObjectNode> list = new ArrayList<>();
        if (dept != null && schemes(call.str("deptId"), "0", date).size() > 0) {
            list.add(vo(call.str("hosId"), dept));
        }
        for (ObjectNode doc : Store.find("doctor", row -> call.str("deptId").equals(row.path("ksid").asText()))) {
            if (schemes(call.str("deptId"), doc.path("ysid").asText(), date).size() > 0) {
                list.add(doc);
            }
        }
        return Reply.list(list);
    }

    /**
     * A new registration of a number: unpaid, to be paid within 15 minutes.
     */
    private static ObjectNode book(Call call) {
        String numid = call.str("numid");
        ObjectNode scheme = Store.get("scheme", "schid", numid.contains("-") ? numid.substring(0, numid.lastIndexOf('-')) : "");
        if (scheme == null) {
            return Reply.fail(1, "号源不存在");
        }
        if (Store.get("registration", "numid", numid) != null) {
            return Reply.fail(1, "该号源已被预约");
        }
        ObjectNode user = Store.get("users", "id", call.userId());
        JsonNode pat = Store.get("commpat", "id", call.str("patvisitid"));
        pat = pat != null ? pat : user == null ? EMPTY : AccountServices.record(user);
        ObjectNode doc = Store.get("doctor", "ysid", scheme.path("docid").asText());
        ObjectNode hos = Store.get("hospital", "yyid", scheme.path("orgid").asText());
        ObjectNode order = StandInServer.JSON.createObjectNode();
        order.put("userId", call.userId());
        order.put("numid", numid);
        order.put("numno", numid.substring(numid.lastIndexOf('-') + 1));
        order.put("schid", scheme.path("schid").asText());
        order.put("orgid", scheme.path("orgid").asText());
        order.put("hospitalname", hos == null ? "" : hos.path("yymc").asText());
        order.put("deptid", scheme.path("deptid").asText());
        order.put("deptname", scheme.path("deptname").asText());
        order.put("docid", doc == null ? "" : doc.path("ysid").asText());
        order.put("docname", doc == null ? "" : doc.path("ysxm").asText());
        order.put("ampm", scheme.path("ampm").asText());
        order.put("day", scheme.path("day").asInt());
        order.put("treatfee", scheme.path("fee").asText());
        order.put("regfee", scheme.path("fee").asText());
        order.put("patid", call.str("jzkh"));
        order.put("jzrid", call.str("patvisitid"));
        order.put("patname", pat.path("commpatName").asText());
        order.put("idcard", pat.path("commpatIdcard").asText());
        order.put("mobileno", pat.path("commpatMobile").asText());
        order.put("iswlmz", scheme.path("day").asInt() == 0 ? "2" : "1");
        order.put("orderState", "7");
        order.put("remainTime", "900");
        order.put("payBy", System.currentTimeMillis() + 900 * 1000);
        Store.insert("registration", order);
        order.put("ddid", "D" + order.path("id").asText());
        order.put("orderid", "O" + order.path("id").asText());
        ObjectNode vo = StandInServer.JSON.createObjectNode();
        vo.put("ddid", order.path("ddid").asText());
        vo.put("orderid", order.path("orderid").asText());
        vo.put("regfee", order.path("regfee").asText());
        return Reply.obj(vo);
    }

    /**
     * The payment of a booked registration when its number is taken.
     */
    private static ObjectNode take(Call call) {
        ObjectNode order = order(call, call.str("orderid"));
        if (order == null) {
            return Reply.fail(1, "订单不存在");
        }
        ObjectNode pre = StandInServer.JSON.createObjectNode();
        pre.put("ddid", order.path("ddid").asText());
        pre.put("regfee", order.path("regfee").asText());
        pre.put("treatfee", order.path("treatfee").asText());
        return Reply.obj(pre);
    }

    /**
     * The caller's registration whose id, order number or pay order is the given one.
     */
    private static ObjectNode order(Call call, String id) {
        List<ObjectNode> rows = Store.find("registration", row -> matches(row, id)
                && row.path("userId").asText().equals(call.userId()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean matches(JsonNode row, String id) {
        return id.equals(row.path("id").asText()) || id.equals(row.path("orderid").asText()) || id.equals(row.path("ddid").asText());
    }

    private static ObjectNode dated(ObjectNode row) {
        ObjectNode copy = row.deepCopy();
        copy.put("numdate", day(row.path("day").asInt()));
        if (row.has("remainTime")) {
            copy.put("remainTime", remainTime(row));
        }
        return copy;
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
