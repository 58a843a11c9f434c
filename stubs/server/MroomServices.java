package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's services of mroom, the online clinic: its ads ("mroomAd"), the users'
 * online registrations ("mroomOrder", dated by "day" = days from today; ddzt 1 booked, 3 cancelled,
 * 5 to evaluate, 6 to sign in today, 7 waiting, 9 to pay, 12 evaluated), the medical data given
 * with them ("mroomDatum"), the quick consultation's room ("mroomFast"), unpaid and paid
 * prescriptions ("mroomUnpaid", "mroomInvoice") and the items of the paid ones
 * ("mroomInvoiceItem"). Departments, doctors, schedules and numbers are the hospital's (mhos:
 * "dept", "doctor", "scheme"); a payment never completes (the pay page's status query answers
 * unpaid), a zero fee is settled by lorrizo's zero payment.
 */
final class MroomServices {

    private MroomServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.ad.wlmz.list", call -> Reply.list(Store.table("mroomAd")));
        StandInServer.register("smarthos.yygh.ApiDoctorService.wlmzDocSearch", call -> Reply.page(Store.find("doctor",
                row -> row.path("ysxm").asText().contains(call.str("name"))), call));
        StandInServer.register("smarthos.yygh.ApiDepartmentService.wlmzDeptList", call -> Reply.list(Store.find("dept",
                row -> call.str("hosId").equals(row.path("yyid").asText()))));
        StandInServer.register("smarthos.yygh.ApiDoctorService.wlmzDeptDocList", MroomServices::deptDocs);

        StandInServer.register("smarthos.yygh.apiOrderService.wlmzOrderList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("mroomOrder", row -> call.str("hzid").equals(row.path("hzid").asText()))) {
                list.add(0, dated(row));
            }
            return Reply.page(list, call);
        });
        StandInServer.register("smarthos.online.outpatient.calling.list", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : call.body.path("onlineOutpatientIds")) {
                ObjectNode order = Store.get("mroomOrder", "ddid", id.asText());
                if (order != null && order.has("callingNo")) {
                    ObjectNode number = StandInServer.JSON.createObjectNode();
                    number.put("id", id.asText());
                    number.put("callingNo", order.path("callingNo").asText());
                    list.add(number);
                }
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.apiOrderService.wlmzSign", call -> {
            ObjectNode order = order(call, call.str("orderId"));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            if (!"6".equals(order.path("ddzt").asText())) {
                return Reply.fail(1, "当前不能签到");
            }
            order.put("ddzt", "7");
            return Reply.ok();
        });
        StandInServer.register("smarthos.yygh.apiOrderService.cancelWlmzOrder", call -> {
            ObjectNode order = order(call, call.str("orderid"));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            if (!java.util.Arrays.asList("1", "6", "9").contains(order.path("ddzt").asText())) {
                return Reply.fail(1, "该预约不能取消");
            }
            order.put("ddzt", "3");
            return Reply.ok();
        });
        StandInServer.register("smarthos.online.outpatient.waiting.list", call -> {
            ObjectNode mine = order(call, call.str("orderId"));
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.find("mroomOrder", row -> mine != null && "7".equals(row.path("ddzt").asText())
                    && mine.path("ysid").asText().equals(row.path("ysid").asText()))) {
                ObjectNode pat = StandInServer.JSON.createObjectNode();
                pat.put("compatName", row.path("patname").asText());
                pat.put("patId", row.path("hzid").asText());
                pat.put("outpatientNo", row.path("yyxh").asText());
                pat.put("waitingStatus", row.path("yyxh").asText().equals(row.path("callingNo").asText()) ? "1" : "0");
                list.add(pat);
            }
            list.sort(Comparator.comparingInt(row -> row.path("outpatientNo").asInt()));
            return Reply.list(list);
        });

        StandInServer.register("smarthos.yygh.apiOrderService.wlmzPayRegister", call -> book(call, call.str("patnumid"), "9"));
        StandInServer.register("smarthos.yygh.apiOrderService.wlmzRegister", call -> book(call, call.str("numid"), "1"));
        StandInServer.register("smarthos.yygh.ApiyGHpaymentService.wlmzGhPayment", call -> {
            ObjectNode order = order(call, call.str("ddid"));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            return payPage(order.path("ddid").asText());
        });
        StandInServer.register("smarthos.online.outpatient.register", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            ObjectNode room = Store.table("mroomFast").get(0);
            ObjectNode pat = Store.get("commpat", "id", call.str("compatId"));
            boolean free = room.path("fee").asDouble() == 0;
            ObjectNode order = newOrder(call, pat, free ? "7" : "9");
            order.put("isWlmz", "4");
            order.put("ghf", room.path("fee").asText());
            order.put("yyid", room.path("bookHosId").asText());
            order.put("ksid", room.path("bookDeptId").asText());
            order.put("ysid", room.path("bookDocId").asText());
            order.put("yyxh", String.valueOf(Store.find("mroomOrder", row -> row.path("ysid").asText().equals(room.path("bookDocId").asText())
                    && row.path("day").asInt() == 0).size() + 1));
            saveDatum(call, order.path("ddid").asText());
            ObjectNode res = StandInServer.JSON.createObjectNode();
            res.put("id", order.path("ddid").asText());
            res.put("bookHosId", room.path("bookHosId").asText());
            res.put("bookDeptId", room.path("bookDeptId").asText());
            res.put("bookDocId", room.path("bookDocId").asText());
            res.put("pay", free);
            return Reply.obj(res);
        });

        StandInServer.register("smarthos.online.outpatient.datum.add", call -> {
            // Sent with either id of the visit, the data are kept under its pay id (ddid), by
            // which the visit's details load them.
            ObjectNode order = order(call, call.str("ddid"));
            return order == null ? Reply.fail(1, "订单不存在") : Reply.obj(saveDatum(call, order.path("ddid").asText()));
        });
        StandInServer.register("smarthos.online.outpatient.datum.get", call -> {
            ObjectNode datum = Store.get("mroomDatum", "ddid", call.str("ddid"));
            return Reply.obj(datum == null ? StandInServer.JSON.createObjectNode() : datum);
        });
        StandInServer.register("smarthos.online.outpatient.datum.history", call -> {
            List<ObjectNode> mine = Store.find("mroomDatum", row -> row.path("userId").asText().equals(call.userId()));
            return mine.isEmpty() ? Reply.ok() : Reply.obj(mine.get(mine.size() - 1));
        });

        StandInServer.register("smarthos.yygh.ApiInvoiceService.getUnpaid", call -> Reply.list(Store.find("mroomUnpaid",
                row -> call.str("hosid").equals(row.path("hosid").asText()) && call.str("idcard").equals(row.path("idcard").asText()))));
        StandInServer.register("smarthos.online.invoice.list", call -> Reply.list(Store.find("mroomInvoice",
                row -> call.str("hosid").equals(row.path("hosid").asText()) && call.str("patvisitid").equals(row.path("patvisitid").asText()))));
        StandInServer.register("smarthos.online.invoice.details", call -> Reply.list(Store.find("mroomInvoiceItem",
                row -> call.str("invID").equals(row.path("invID").asText()))));
        StandInServer.register("smarthos.online.shipping.shipping.count", call -> Reply.obj(Store.find("shipping",
                row -> row.path("userId").asText().equals(call.userId()) && "SHIPPING".equals(row.path("shippingStatus").asText())).size()));
        StandInServer.register("smarthos.yygh.ApiInvoiceService.invoicePayment", call -> {
            ObjectNode bill = Store.get("mroomUnpaid", "admRowid", call.str("identificationnumbers"));
            return bill == null ? Reply.fail(1, "待缴费单不存在") : payPage(bill.path("admRowid").asText());
        });
    }

    /**
     * The online clinic of a hospital on a day (yyyy-MM-dd, "" for any): the departments' own rows
     * (普通号, with their schedules as one group) and the doctors who have schedules, in one
     * department or ("") all.
     */
    private static ObjectNode deptDocs(Call call) {
        String date = call.str("date").replace("-", "");
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode dept : Store.find("dept", row -> call.str("hosId").equals(row.path("yyid").asText())
                && (call.str("deptId").isEmpty() || call.str("deptId").equals(row.path("ksid").asText())))) {
            ArrayNode own = schemes(dept.path("ksid").asText(), "0", date);
            if (own.size() > 0) {
                ObjectNode vo = StandInServer.JSON.createObjectNode();
                vo.put("yyid", dept.path("yyid").asText());
                vo.put("yymc", dept.path("yymc").asText());
                vo.put("ksid", dept.path("ksid").asText());
                vo.put("ksmc", dept.path("deptName").asText());
                ObjectNode group = vo.putArray("deptSchemeList").addObject();
                group.put("ksid", dept.path("ksid").asText());
                group.put("ksmc", dept.path("deptName").asText());
                group.set("schemeList", own);
                list.add(vo);
            }
            for (ObjectNode doc : Store.find("doctor", row -> dept.path("ksid").asText().equals(row.path("ksid").asText()))) {
                if (schemes(dept.path("ksid").asText(), doc.path("ysid").asText(), date).size() > 0) {
                    list.add(doc);
                }
            }
        }
        return Reply.list(list);
    }

    private static ArrayNode schemes(String deptId, String docId, String date) {
        ArrayNode list = StandInServer.JSON.createArrayNode();
        for (ObjectNode row : Store.find("scheme", row -> deptId.equals(row.path("deptid").asText())
                && docId.equals(row.path("docid").asText()))) {
            ObjectNode scheme = MhosServices.schedule(row);
            if (date.isEmpty() || date.equals(scheme.path("schdate").asText())) {
                list.add(scheme);
            }
        }
        return list;
    }

    /**
     * An online registration of a number (schid-n) of the hospital's schedules for the caller's
     * patient: to pay ("9") or booked ("1").
     */
    private static ObjectNode book(Call call, String numid, String state) {
        if (call.userId() == null) {
            return Reply.fail(401, "请先登录");
        }
        ObjectNode scheme = Store.get("scheme", "schid", numid.contains("-") ? numid.substring(0, numid.lastIndexOf('-')) : "");
        if (scheme == null) {
            return Reply.fail(1, "号源不存在");
        }
        if (Store.get("mroomOrder", "numid", numid) != null) {
            return Reply.fail(1, "该号源已被预约");
        }
        ObjectNode order = newOrder(call, Store.get("commpat", "id", call.str("patvisitid")), state);
        ObjectNode doc = Store.get("doctor", "ysid", scheme.path("docid").asText());
        order.put("numid", numid);
        order.put("yyxh", numid.substring(numid.lastIndexOf('-') + 1));
        order.put("day", scheme.path("day").asInt());
        order.put("yylx", scheme.path("ampm").asText());
        order.put("yyid", scheme.path("orgid").asText());
        order.put("ksid", scheme.path("deptid").asText());
        order.put("ksmc", scheme.path("deptname").asText());
        order.put("ysid", doc == null ? "" : doc.path("ysid").asText());
        order.put("ysxm", doc == null ? "" : doc.path("ysxm").asText());
        order.put("ghf", scheme.path("fee").asText());
        order.put("jzkh", call.str("jzkh"));
        ObjectNode hos = Store.get("hospital", "yyid", scheme.path("orgid").asText());
        order.put("yymc", hos == null ? "" : hos.path("yymc").asText());
        ObjectNode pay = StandInServer.JSON.createObjectNode();
        pay.put("ddid", order.path("ddid").asText());
        pay.put("orderid", order.path("orderid").asText());
        pay.put("regfee", order.path("ghf").asText());
        pay.put("idcard", order.path("zjhm").asText());
        pay.put("time", 900);
        return Reply.obj(pay);
    }

    private static ObjectNode newOrder(Call call, JsonNode pat, String state) {
        ObjectNode order = StandInServer.JSON.createObjectNode();
        order.put("hzid", call.userId());
        order.put("ddzt", state);
        order.put("wlmzType", "2");
        if (pat != null) {
            order.put("jzrid", pat.path("id").asText());
            order.put("patname", pat.path("commpatName").asText());
            order.put("zjhm", pat.path("commpatIdcard").asText());
            order.put("sjh", pat.path("commpatMobile").asText());
        }
        order.put("remainTime", "9".equals(state) ? "900" : "0");
        order.put("payBy", System.currentTimeMillis() + order.path("remainTime").asLong() * 1000);
        Store.insert("mroomOrder", order);
        order.put("ddid", "W" + order.path("id").asText());
        order.put("orderid", "WO" + order.path("id").asText());
        return order;
    }

    /**
     * The medical data given with a registration (its id, texts and uploaded images), kept as the
     * user's latest.
     */
    private static ObjectNode saveDatum(Call call, String ddid) {
        ObjectNode datum = Store.get("mroomDatum", "ddid", ddid);
        if (datum == null) {
            datum = Store.insert("mroomDatum", StandInServer.JSON.createObjectNode().put("ddid", ddid));
        }
        datum.put("userId", call.userId());
        for (String field : new String[]{"diseaseDescription", "presentingComplaint", "pastHistory", "familyHistory", "allergyHistory"}) {
            datum.put(field, call.str(field));
        }
        ArrayNode attas = datum.putArray("attaList");
        for (JsonNode id : call.body.path("attaIdList")) {
            attas.addObject().put("id", id.asText());
        }
        return datum;
    }

    private static ObjectNode payPage(String orderNo) {
        ObjectNode reply = Reply.ok();
        reply.put("keyword", StandInServer.url() + "tradeunifiedpayment/pay/index?orderNo=" + orderNo);
        return reply;
    }

    /**
     * The caller's registration whose order id or pay id is the given one.
     */
    private static ObjectNode order(Call call, String id) {
        for (ObjectNode row : Store.find("mroomOrder", row -> row.path("hzid").asText().equals(call.userId()))) {
            if (id.equals(row.path("ddid").asText()) || id.equals(row.path("orderid").asText())) {
                return row;
            }
        }
        return null;
    }

    private static ObjectNode dated(ObjectNode row) {
        return row.deepCopy().put("jzrq", day(row.path("day").asInt())).put("remainTime", MhosServices.remainTime(row));
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
