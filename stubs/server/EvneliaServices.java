package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's services of evnelia: the continuation home's banner ("evnAds"), the user's
 * continuation requests ("continuations"), the hospital's paid prescriptions ("hisRecipes", each
 * with its drugs), prescription orders ("recipeOrders") and what is done with them (pickup at a
 * pharmacy of "pharmacies", delivery by one of "logistics", payment, which never completes; a zero
 * total is settled at once), and the pharmacies' pickup notices ("takeNotices").
 */
final class EvneliaServices {

    private EvneliaServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.ad.continuation.list", call -> Reply.list(Store.table("evnAds")));

        StandInServer.register("smarthos.continuation.prescription.list", call -> call.userId() == null ? login()
                : Reply.page(continuations(call.userId(), call.str("replyStatus")), call));
        StandInServer.register("smarthos.continuation.prescription.count", call -> {
            if (call.userId() == null) {
                return login();
            }
            ObjectNode count = StandInServer.JSON.createObjectNode();
            count.put("allCount", continuations(call.userId(), "").size());
            count.put("applyCount", continuations(call.userId(), "APPLYING").size());
            count.put("continuationCount", continuations(call.userId(), "CONTINUATION").size());
            count.put("cancleCount", continuations(call.userId(), "CANCEL").size());
            return Reply.obj(count);
        });
        StandInServer.register("smarthos.continuation.prescription.add", call -> {
            if (call.userId() == null) {
                return login();
            }
            ObjectNode row = ((ObjectNode) call.body).deepCopy();
            row.remove("service");
            row.remove("attaIdList");
            row.put("replyerId", call.userId());
            row.put("replyStatus", "APPLYING");
            row.put("replyTime", now());
            row.putArray("attaList").addAll(attas(call.body.path("attaIdList")));
            return Reply.obj(Store.insert("continuations", row));
        });
        StandInServer.register("smarthos.continuation.prescription.details", call -> {
            ObjectNode row = own(call, "continuations", "replyerId", call.str("id"));
            return row == null ? Reply.fail(1, "续方记录不存在") : Reply.obj(row);
        });
        StandInServer.register("smarthos.continuation.prescription.complete", call -> {
            ObjectNode row = own(call, "continuations", "replyerId", call.str("id"));
            if (row == null) {
                return Reply.fail(1, "续方记录不存在");
            }
            row.put("compeleteTime", now());
            return Reply.ok();
        });
        StandInServer.register("smarthos.continuation.prescription.delivery", call -> {
            ObjectNode row = own(call, "continuations", "replyerId", call.str("id"));
            if (row == null) {
                return Reply.fail(1, "续方记录不存在");
            }
            row.put("shippingAddress", LorrizoServices.areaName(call.str("areaCode")) + call.str("address"));
            row.put("shippingName", call.str("name"));
            row.put("shippingMobile", call.str("mobile"));
            return Reply.ok();
        });

        StandInServer.register("smarthos.yygh.ApiAddRecipeService.paiedList", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode recipe : Store.find("hisRecipes", row -> call.str("idcard").equals(row.path("idcard").asText()))) {
                ObjectNode item = recipe.deepCopy();
                item.remove("drugs");
                list.add(item);
            }
            return Reply.list(list);
        });
        StandInServer.register("smarthos.yygh.ApiAddRecipeService.paiedDetail", call -> {
            ObjectNode recipe = Store.get("hisRecipes", "chufangdh", call.str("chufangdh"));
            if (recipe == null || !call.str("idcard").equals(recipe.path("idcard").asText())) {
                return Reply.fail(1, "处方不存在");
            }
            List<ObjectNode> drugs = new ArrayList<>();
            recipe.path("drugs").forEach(drug -> drugs.add((ObjectNode) drug));
            return Reply.list(drugs);
        });

        StandInServer.register("smarthos.recipe.order.list", call -> {
            if (call.userId() == null) {
                return login();
            }
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode order : Store.find("recipeOrders", row -> call.userId().equals(row.path("userId").asText()))) {
                String filter = call.str("status");
                if (filter.isEmpty() || filter.equals("NEEDHANDLE") && needHandle(order) || filter.equals("WAITDELIVER") && delivering(order)) {
                    list.add(order);
                }
            }
            list.sort(Comparator.comparing((ObjectNode row) -> row.path("createTime").asText()).reversed());
            return Reply.page(list, call);
        });
        StandInServer.register("smarthos.recipe.order.nohandle.count", call -> {
            if (call.userId() == null) {
                return login();
            }
            List<ObjectNode> orders = Store.find("recipeOrders", row -> call.userId().equals(row.path("userId").asText()));
            ObjectNode count = StandInServer.JSON.createObjectNode();
            count.put("waitHandleRecipeCount", orders.stream().filter(EvneliaServices::needHandle).count());
            count.put("waitReceivedRecipeCount", orders.stream().filter(EvneliaServices::delivering).count());
            return Reply.obj(count);
        });
        StandInServer.register("smarthos.recipe.order.details", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            return order == null ? Reply.fail(1, "处方订单不存在") : Reply.obj(order(order));
        });
        StandInServer.register("smarthos.recipe.order.confirm", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            if (order == null) {
                return Reply.fail(1, "处方订单不存在");
            }
            if (!"SHIPPING".equals(order.path("status").asText())) {
                return Reply.fail(1, "该处方当前不能确认");
            }
            order.put("status", "COMPLETE");
            order.put("completeTime", now());
            return Reply.obj(order(order));
        });
        StandInServer.register("smarthos.recipe.order.deliver", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            if (order == null) {
                return Reply.fail(1, "处方订单不存在");
            }
            // Offered while the way is open, and on a self pickup still to take, which then waits
            // again for the delivery to be paid.
            if (!"AUDIT".equals(order.path("status").asText())
                    && !("WAITTAKE".equals(order.path("status").asText()) && "SELF".equals(order.path("takeMode").asText()))) {
                return Reply.fail(1, "该处方已选择取药方式");
            }
            order.put("status", "AUDIT");
            order.remove(java.util.Arrays.asList("takeHosId", "takeHosInfo"));
            ObjectNode shipping = order.putObject("onlineShipping");
            shipping.put("shippingName", call.str("name"));
            shipping.put("shippingMobile", call.str("mobile"));
            shipping.put("shippingAddress", LorrizoServices.areaName(call.str("areaCode")) + call.str("address"));
            order.put("takeMode", "LOGISTICS");
            int logistics = 0;
            for (ObjectNode row : Store.table("logistics")) {
                if (row.path("logisticsName").asText().equals(call.str("logistics"))) {
                    logistics = row.path("logisticsPrice").asInt();
                }
            }
            order.put("logisticsPrice", call.has("logistics") ? logistics : Store.table("logistics").get(0).path("logisticsPrice").asInt());
            boolean decocting = call.body.path("decocting").asBoolean() && "CHINESE_RECIPE".equals(order.path("orderType").asText());
            ObjectNode price = Store.get("sysComment", "key", "DECOCTING_PRICE");
            order.put("decoctingPrice", decocting ? price.path("value").asInt() * 100 * order.path("tcmDosage").asInt() : 0);
            return Reply.obj(order(order));
        });
        StandInServer.register("smarthos.recipe.order.pay", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            if (order == null) {
                return Reply.fail(1, "处方订单不存在");
            }
            int total = order.path("totalPrice").asInt() + order.path("decoctingPrice").asInt() + order.path("logisticsPrice").asInt();
            if (total == 0) {
                order.put("status", "WAITTAKE");
                order.put("payTime", now());
                return Reply.obj("");
            }
            return Reply.obj(StandInServer.url() + "tradeunifiedpayment/pay/index?orderNo=" + order.path("orderNo").asText() + "&channel=" + call.str("tradeChannel"));
        });

        StandInServer.register("smarthos.system.pharmacy.list", call -> {
            double lat = Double.parseDouble(call.str("latitude"));
            double lng = Double.parseDouble(call.str("longitude"));
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode row : Store.table("pharmacies")) {
                ObjectNode pharmacy = row.deepCopy();
                pharmacy.put("distance", Math.round(distance(lat, lng, row.path("latitude").asDouble(), row.path("longitude").asDouble())));
                list.add(pharmacy);
            }
            list.sort(Comparator.comparingDouble(row -> row.path("distance").asDouble()));
            return Reply.list(list);
        });
        StandInServer.register("smarthos.recipe.order.pharmacy.details", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            ObjectNode pharmacy = Store.get("pharmacies", "id", call.str("takeHosId"));
            if (order == null || pharmacy == null) {
                return Reply.fail(1, "药房不存在");
            }
            ObjectNode details = StandInServer.JSON.createObjectNode();
            details.put("shortageDrugFlag", pharmacy.path("shortage").asBoolean());
            details.set("drugList", order.path("drugList"));
            details.set("takeHosInfo", pharmacy);
            details.put("totalPrice", order.path("totalPrice").asInt());
            return Reply.obj(details);
        });
        StandInServer.register("smarthos.recipe.order.selftake", call -> {
            ObjectNode order = own(call, "recipeOrders", "userId", call.str("orderId"));
            ObjectNode pharmacy = Store.get("pharmacies", "id", call.str("takeHosId"));
            if (order == null || pharmacy == null) {
                return Reply.fail(1, "药房不存在");
            }
            if (pharmacy.path("shortage").asBoolean()) {
                return Reply.fail(1, "该药房药品缺货");
            }
            order.put("takeMode", "SELF");
            order.put("takeHosId", pharmacy.path("id").asText());
            order.put("status", "WAITTAKE");
            return Reply.obj(order(order));
        });
        StandInServer.register("smarthos.system.logistics.list", call -> Reply.list(Store.table("logistics")));
        StandInServer.register("smarthos.recipe.take.notice", call -> {
            ObjectNode notice = Store.get("takeNotices", "hosId", call.str("takeHosId"));
            return notice == null ? Reply.ok() : Reply.obj(notice);
        });
    }

    private static ObjectNode login() {
        return Reply.fail(401, "请先登录");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The row with that id when it belongs to the caller.
     */
    private static ObjectNode own(Call call, String table, String owner, String id) {
        ObjectNode row = Store.get(table, "id", id);
        return row == null || call.userId() == null || !call.userId().equals(row.path(owner).asText()) ? null : row;
    }

    private static List<ObjectNode> continuations(String userId, String state) {
        List<ObjectNode> list = Store.find("continuations", row -> userId.equals(row.path("replyerId").asText())
                && (state.isEmpty() || state.equals(row.path("replyStatus").asText())));
        list.sort(Comparator.comparing((ObjectNode row) -> row.path("replyTime").asText()).reversed());
        return list;
    }

    private static List<JsonNode> attas(JsonNode ids) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode id : ids) {
            ObjectNode atta = Store.get("atta", "id", id.asText());
            if (atta != null) {
                list.add(atta);
            }
        }
        return list;
    }

    /**
     * Orders waiting for the patient: a way to take the drugs to choose, or drugs to pick up.
     */
    private static boolean needHandle(ObjectNode order) {
        String status = order.path("status").asText();
        return "AUDIT".equals(status) || ("WAITTAKE".equals(status) || "SHIPPING".equals(status)) && "SELF".equals(order.path("takeMode").asText());
    }

    private static boolean delivering(ObjectNode order) {
        String status = order.path("status").asText();
        return ("WAITTAKE".equals(status) || "SHIPPING".equals(status)) && "LOGISTICS".equals(order.path("takeMode").asText());
    }

    /**
     * The order with its pickup pharmacy.
     */
    private static ObjectNode order(ObjectNode order) {
        ObjectNode pharmacy = Store.get("pharmacies", "id", order.path("takeHosId").asText());
        if (pharmacy != null) {
            order.set("takeHosInfo", pharmacy);
        }
        return order;
    }

    /**
     * Metres between two points.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
