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
 * The services of mhos: hospitals ("hospital"), their departments ("dept", grouped by "group"),
 * doctors ("doctor"), schedules ("scheme", dated by "day" = days from today; docid "0" is the
 * department's own schedule), the numbers of a schedule (made from numremain, less the booked
 * ones) and the users' registrations ("registration"), booked, cancelled and paid for here; a
 * payment never completes (the pay page's status query answers unpaid).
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
            ObjectNode user = call.userId() == null ? null : Store.get("users", "id", call.userId());
            return user == null ? Reply.fail(401, "请先登录") : Reply.obj(AccountServices.record(user).path("commpatIdcard").asText());
        });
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
            ObjectNode scheme = row.deepCopy();
            String day = day(row.path("day").asInt());
            scheme.put("schdate", day + " 0");
            if (date.isEmpty() || date.equals(day)) {
                list.add(scheme);
            }
        }
        return list;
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
        return copy;
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
