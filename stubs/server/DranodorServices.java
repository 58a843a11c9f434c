/*
 * Registers JSON services and two HTML pages with StandInServer, each handler reading fields from
 * the Call and answering from rows in Store's shared tables through Reply. Several handlers change
 * those rows in place: news views, knowledge likes and read counts, nurse order status, follows
 * and new nurse orders. Doctors go through doc(), which deep-copies a consultDocs row, adds an
 * empty userDocServes array when the row has none, and counts the doctor's evaluations. Nurse
 * orders go through nurseOrderRes(), which copies the order and adds its service's charges and its
 * doctor's fields.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's services of dranodor: hospital guide pages (details, blocks, floors, and
 * the web pages of the floors' rooms and of the exam centre's packages, "examPackages"),
 * headlines and information, doctors and nurses (search, card, choice, evaluations, albums,
 * articles, voice answers), follows and recent messages. Doctors live in the "consultDocs" table
 * that brirolin's consult services read too; the hospitals are mhos's "hospital" table.
 */
final class DranodorServices {

    private DranodorServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.bookhos.details", call -> {
            ObjectNode row = Store.get("hosDetails", "bookHosId", call.str("bookHosId"));
            return row == null ? Reply.ok() : Reply.obj(row);
        });
        StandInServer.register("smarthos.system.bookhos.block.list", call -> Reply.list(by("hosBlocks", "bookHosId", call.str("bookHosId"))));
        StandInServer.register("smarthos.system.bookhos.floor.list", call -> Reply.list(by("hosFloors", "buildingId", call.str("buildingId"))));
        StandInServer.register("smarthos.information.news.headline.list", call -> Reply.list(Store.find("news", r -> r.path("headline").asBoolean())));
        StandInServer.register("smarthos.information.news.list", call -> Reply.page(by("news", "moduleId", call.str("moduleId")), call));
        StandInServer.register("smarthos.information.module.list", call -> Reply.list(Store.table("infoPlates")));
        StandInServer.register("smarthos.information.news.details", call -> {
            ObjectNode row = Store.get("news", "id", call.str("newsId"));
            if (row == null) {
                return Reply.fail(1, "资讯不存在");
            }
            row.put("viewCount", row.path("viewCount").asInt() + 1);
            return Reply.obj(row);
        });
        StandInServer.register("smarthos.activity.user.doc.list", call -> Reply.page(searchDocs(call), call));
        StandInServer.register("smarthos.user.doc.card", DranodorServices::card);
        StandInServer.register("smarthos.user.doc.choice", DranodorServices::choice);
        StandInServer.register("smarthos.user.doc.album.list", call -> Reply.list(by("docAlbums", "docId", call.str("docId"))));
        StandInServer.register("smarthos.follow.docpat.add", call -> follow(call, true));
        StandInServer.register("smarthos.follow.docpat.delete", call -> follow(call, false));
        StandInServer.register("smarthos.follow.docpat.list", call -> {
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode f : by("follows", "userId", call.userId())) {
                ObjectNode row = StandInServer.JSON.createObjectNode();
                row.put("id", f.path("id").asText());
                row.set("userDoc", doc(f.path("docId").asText()));
                rows.add(row);
            }
            return Reply.list(rows);
        });
        StandInServer.register("smarthos.comment.doc.list", call -> {
            ObjectNode reply = Reply.page(by("evaluations", "docId", call.str("commenteeId")), call);
            reply.set("userDoc", doc(call.str("commenteeId")));
            return reply;
        });
        StandInServer.register("smarthos.system.dept.hot.list", call -> Reply.list(Store.find("hotDepts",
                r -> r.path("nurse").asBoolean() == call.body.path("nurse").asBoolean())));
        StandInServer.register("smarthos.system.dept.consult.price", call -> {
            List<JsonNode> prices = new ArrayList<>();
            for (ObjectNode row : Store.table("deptPrices")) {
                prices.add(new TextNode(row.path("price").asText()));
            }
            return Reply.list(prices);
        });
        StandInServer.register("smarthos.sns.knowledge.module.list", call -> Reply.list(Store.table("knowPlates")));
        StandInServer.register("smarthos.sns.knowledge.list", call -> {
            String word = call.str("keyWord");
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode k : Store.table("knows")) {
                if ((!call.has("docId") || call.str("docId").equals(k.path("docId").asText()))
                        && (!call.has("moduleId") || call.str("moduleId").equals(k.path("moduleId").asText()))
                        && k.path("knowTitle").asText().contains(word)) {
                    rows.add(know(k, call));
                }
            }
            return Reply.page(rows, call);
        });
        StandInServer.register("smarthos.sns.knowledge.details", call -> {
            ObjectNode k = Store.get("knows", "id", call.str("knowId"));
            return k == null ? Reply.fail(1, "知识不存在") : Reply.obj(know(k, call));
        });
        StandInServer.register("smarthos.sns.knowledge.like", call -> {
            ObjectNode k = Store.get("knows", "id", call.str("knowId"));
            if (call.userId() == null) {
                return Reply.fail(401, "请先登录");
            }
            if (k == null || !Store.find("knowLikes", r -> liked(r, call, k)).isEmpty()) {
                return Reply.fail(1, k == null ? "知识不存在" : "您已点赞");
            }
            ObjectNode like = StandInServer.JSON.createObjectNode();
            like.put("knowId", k.path("id").asText());
            like.put("userId", call.userId());
            Store.insert("knowLikes", like);
            k.put("likes", k.path("likes").asInt() + 1);
            return Reply.obj(k.path("likes").asText());
        });
        StandInServer.register("smarthos.sns.knowledge.listen", call -> {
            ObjectNode k = Store.get("knows", "id", call.str("knowId"));
            if (k == null) {
                return Reply.fail(1, "知识不存在");
            }
            k.put("readNum", k.path("readNum").asInt() + 1);
            return Reply.obj(k.path("readNum").asText());
        });
        StandInServer.register("smarthos.user.doc.article.plate", call -> {
            ObjectNode plate = StandInServer.JSON.createObjectNode();
            plate.putArray("deptList").addAll(Store.table("articleDepts"));
            return Reply.obj(plate);
        });
        StandInServer.register("smarthos.user.doc.article.list", call -> {
            String type = call.str("artType");
            List<ObjectNode> rows = Store.find("articles", r -> (!call.has("docId") || call.str("docId").equals(r.path("docId").asText()))
                    && (!call.has("deptId") || call.str("deptId").equals(r.path("deptId").asText())));
            rows.sort(Comparator.comparing((ObjectNode r) -> "HOT".equals(type) ? r.path("readNum").asInt() : 0)
                    .thenComparing(r -> r.path("createTime").asText()).reversed());
            return Reply.page(rows, call);
        });
        StandInServer.register("smarthos.message.recent.list", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : Reply.list(by("messages", "userId", call.userId())));
        registerNurse();
        StandInServer.page("/web/medical", call -> {
            StringBuilder html = new StringBuilder("<html><body><h3>体检套餐</h3>");
            for (ObjectNode order : Store.table("examPackages")) {
                html.append("<p><a href=\"tyapp://medical/orderPay?").append(escape(order.toString())).append("\">")
                        .append(order.path("orderName").asText()).append(" ￥").append(order.path("payFee").asText()).append("</a></p>");
            }
            return html.append("<p><a href=\"tyapp://medical/index\">返回</a></p></body></html>").toString();
        });
        StandInServer.page("/web/floor", call -> {
            StringBuilder html = new StringBuilder("<html><body>");
            for (ObjectNode block : Store.find("hosBlocks", r -> !call.has("hosId") || call.str("hosId").equals(r.path("bookHosId").asText()))) {
                html.append("<h3>").append(block.path("name").asText()).append("</h3>");
                for (ObjectNode room : by("hosFloors", "buildingId", block.path("id").asText())) {
                    html.append("<p>").append(room.path("floor").asText()).append("楼 ").append(room.path("roomName").asText()).append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        });
    }

    /**
     * The text as a page's script escapes it: %XX, or %uXXXX beyond Latin-1.
     */
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append(String.format(c < 256 ? "%%%02X" : "%%u%04X", (int) c));
            }
        }
        return out.toString();
    }

    private static final List<String> NURSE_GOING = List.of("WAIT_ASSESS", "WAIT_PAY", "WAIT_SERVE", "GOING");

    /**
     * The nurse service: the home page, the services to book, and the user's nursing orders
     * (table nurseOrders; charges come from the order's service, the nurse from consultDocs).
     */
    private static void registerNurse() {
        StandInServer.register("smarthos.nurse.index", call -> {
            ObjectNode index = StandInServer.JSON.createObjectNode();
            index.putArray("adsettings").addAll(Store.table("nurseAds"));
            index.putArray("nurseDepts").addAll(Store.find("hotDepts", r -> r.path("nurse").asBoolean()));
            index.putArray("hotNurseServes").addAll(Store.find("nurseServes", r -> r.path("hot").asBoolean()));
            List<ObjectNode> going = nurseOrders(call, 1);
            if (!going.isEmpty()) {
                index.set("nurseAppointmentVO", going.get(0));
            }
            return Reply.obj(index);
        });
        StandInServer.register("smarthos.nurse.serve.list", call -> Reply.list(Store.table("nurseServes")));
        StandInServer.register("smarthos.nurse.appointment.list", call -> call.userId() == null ? Reply.fail(401, "请先登录")
                : Reply.page(nurseOrders(call, call.body.path("pageType").asInt()), call));
        StandInServer.register("smarthos.nurse.appointment.details", call -> {
            ObjectNode order = nurseOrder(call);
            return order == null ? Reply.fail(1, "订单不存在") : Reply.obj(nurseOrderRes(order));
        });
        StandInServer.register("smarthos.nurse.appointment.cancel", call -> {
            ObjectNode order = nurseOrder(call);
            String status = order == null ? "" : order.path("appointmentStatus").asText();
            if (!status.equals("WAIT_ASSESS") && !status.equals("WAIT_PAY")) {
                return Reply.fail(1, "该订单不能取消");
            }
            order.put("appointmentStatus", "CANCEL");
            return Reply.obj(true);
        });
        StandInServer.register("smarthos.nurse.appointment.add", call -> {
            ObjectNode user = Store.get("users", "id", call.userId());
            ObjectNode serve = Store.get("nurseServes", "id", call.str("serveId"));
            if (user == null || serve == null) {
                return Reply.fail(user == null ? 401 : 1, user == null ? "请先登录" : "服务不存在");
            }
            JsonNode pat = AccountServices.record(user);
            ObjectNode order = StandInServer.JSON.createObjectNode();
            order.put("patId", call.userId());
            order.put("patName", user.path("patName").asText());
            order.put("compatName", pat.path("commpatName").asText());
            order.put("compatGender", pat.path("commpatGender").asText());
            order.put("compatAge", pat.path("commpatAge").asInt());
            order.put("compatMobile", pat.path("commpatMobile").asText());
            order.put("compatId", pat.path("id").asText());
            // The service comes to the user's default address.
            for (ObjectNode addr : Store.find("address", r -> call.userId().equals(r.path("userId").asText()) && r.path("isDefault").asBoolean())) {
                order.put("consigneeId", addr.path("id").asText());
                order.put("consigneeName", addr.path("name").asText());
                order.put("consigneeMobile", addr.path("mobile").asText());
                order.put("consigneeAddress", addr.path("areaName").asText() + " " + addr.path("address").asText());
            }
            order.put("serveId", serve.path("id").asText());
            order.put("serveTitle", serve.path("serveTitle").asText());
            int fee = 0;
            for (JsonNode charge : serve.path("charges")) {
                fee += charge.path("servePrice").asInt();
            }
            order.put("serveFee", fee);
            if (call.has("docId")) {
                order.put("docId", call.str("docId"));
            }
            order.put("illnessName", call.str("illnessName"));
            order.put("remark", call.str("remark"));
            ArrayNode attas = order.putArray("attas");
            for (JsonNode id : call.body.path("attaIds")) {
                ObjectNode atta = Store.get("atta", "id", id.asText());
                if (atta != null) {
                    attas.add(atta);
                }
            }
            order.put("appointmentStatus", "WAIT_ASSESS");
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return Reply.obj(nurseOrderRes(Store.insert("nurseOrders", order)));
        });
    }

    /**
     * The caller's order named by orderId, or null.
     */
    private static ObjectNode nurseOrder(Call call) {
        ObjectNode order = Store.get("nurseOrders", "id", call.str("orderId"));
        return order != null && order.path("patId").asText().equals(call.userId()) ? order : null;
    }

    /**
     * The caller's orders, newest first: 0 all, 1 going on, 2 ended.
     */
    private static List<ObjectNode> nurseOrders(Call call, int pageType) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode order : by("nurseOrders", "patId", String.valueOf(call.userId()))) {
            if (pageType == 0 || NURSE_GOING.contains(order.path("appointmentStatus").asText()) == (pageType == 1)) {
                rows.add(nurseOrderRes(order));
            }
        }
        rows.sort(Comparator.comparing((ObjectNode r) -> r.path("createTime").asText()).reversed());
        return rows;
    }

    private static ObjectNode nurseOrderRes(ObjectNode order) {
        ObjectNode res = order.deepCopy();
        ObjectNode serve = Store.get("nurseServes", "id", order.path("serveId").asText());
        res.set("charges", serve == null ? StandInServer.JSON.createArrayNode() : serve.path("charges"));
        ObjectNode doc = doc(order.path("docId").asText());
        if (doc != null) {
            res.set("userDoc", doc);
            res.put("docName", doc.path("docName").asText());
            res.put("deptName", doc.path("deptName").asText());
            res.put("docTitle", doc.path("docTitle").asText());
        }
        return res;
    }

    private static List<ObjectNode> by(String table, String field, String value) {
        return Store.find(table, r -> value.equals(r.path(field).asText()));
    }

    /**
     * A doctor as the app reads it: every doctor has a list of services, even an empty one, and
     * the count of his evaluations.
     */
    private static ObjectNode doc(String id) {
        ObjectNode row = Store.get("consultDocs", "id", id);
        if (row == null) {
            return null;
        }
        ObjectNode doc = row.deepCopy();
        if (!doc.has("userDocServes")) {
            doc.putArray("userDocServes");
        }
        doc.put("commentNum", String.valueOf(by("evaluations", "docId", id).size()));
        return doc;
    }

    private static List<ObjectNode> searchDocs(Call call) {
        String word = call.str("keyWord");
        List<ObjectNode> docs = new ArrayList<>();
        for (ObjectNode row : Store.table("consultDocs")) {
            ObjectNode doc = doc(row.path("id").asText());
            String sub = doc.path("subDocType").asText();
            String consultType = call.str("consultType");
            boolean serves = false;
            for (JsonNode serve : doc.path("userDocServes")) {
                serves |= consultType.equals(serve.path("moduleId").asText());
            }
            if ((call.body.has("subDocType") && !call.str("subDocType").equals(sub))
                    || (!consultType.isEmpty() && !("NURSE".equals(consultType) ? "NURSE".equals(sub) : serves))
                    || (call.has("deptId") && !call.str("deptId").equals(doc.path("deptId").asText()))
                    || !(doc.path("docName").asText() + doc.path("deptName").asText() + doc.path("docSkill").asText()
                    + doc.path("hosName").asText()).contains(word)) {
                continue;
            }
            docs.add(doc);
        }
        String order = call.body.path("orderByScore").asBoolean() ? "docScoure"
                : call.body.path("orderByNum").asBoolean() ? "serveNum" : call.body.path("orderByDocTitle").asBoolean() ? "titleLevel" : null;
        if (order != null) {
            docs.sort(Comparator.comparing((ObjectNode d) -> d.path(order).asDouble()).reversed());
        }
        return docs;
    }

    private static ObjectNode card(Call call) {
        ObjectNode doc = doc(call.str("docId"));
        if (doc == null) {
            return Reply.fail(1, "医生不存在");
        }
        ObjectNode card = StandInServer.JSON.createObjectNode();
        card.set("doc", doc);
        card.put("averageReplyTime", doc.path("averageReplyTime").asText(""));
        List<ObjectNode> follows = Store.find("follows", r -> r.path("docId").asText().equals(call.str("docId"))
                && r.path("userId").asText().equals(String.valueOf(call.userId())));
        if (!follows.isEmpty()) {
            card.set("followDocpat", follows.get(0));
        }
        List<ObjectNode> albums = by("docAlbums", "docId", call.str("docId"));
        card.putArray("userDocAlbums").addAll(albums.subList(0, Math.min(3, albums.size())));
        card.put("docAlbumsCount", albums.size());
        for (ObjectNode notice : by("docNotices", "docId", call.str("docId"))) {
            card.set(notice.path("rest").asBoolean() ? "userDocRestNotice" : "userDocNotice", notice);
        }
        return Reply.obj(card);
    }

    private static ObjectNode choice(Call call) {
        String docId = call.str("docId");
        ObjectNode choice = StandInServer.JSON.createObjectNode();
        List<ObjectNode> articles = by("articles", "docId", docId);
        choice.putArray("userDocArticleList").addAll(articles.subList(0, Math.min(3, articles.size())));
        choice.put("docArticleCount", articles.size());
        List<ObjectNode> consults = new ArrayList<>();
        for (ObjectNode c : Store.find("consults", r -> r.path("choiceness").asBoolean() && docId.equals(r.path("userDocVo").path("id").asText()))) {
            ObjectNode item = StandInServer.JSON.createObjectNode();
            item.put("id", c.path("id").asText());
            item.put("patName", c.path("illnessName").asText());
            item.put("consultContent", c.path("consultInfo").path("consultContent").asText());
            item.put("likeCount", c.path("consultInfo").path("praiseNum").asText("0"));
            consults.add(item);
        }
        choice.putArray("consultInfoList").addAll(consults.subList(0, Math.min(3, consults.size())));
        choice.put("consultInfoCount", consults.size());
        List<ObjectNode> knows = new ArrayList<>();
        for (ObjectNode k : by("knows", "docId", docId)) {
            knows.add(know(k, call));
        }
        choice.putArray("snsKnowledgeList").addAll(knows.subList(0, Math.min(3, knows.size())));
        choice.put("snsKnowledgeCount", knows.size());
        return Reply.obj(choice);
    }

    private static ObjectNode follow(Call call, boolean add) {
        if (call.userId() == null) {
            return Reply.fail(401, "请先登录");
        }
        if (doc(call.str("docId")) == null) {
            return Reply.fail(1, "医生不存在");
        }
        Store.table("follows").removeIf(r -> r.path("userId").asText().equals(call.userId())
                && r.path("docId").asText().equals(call.str("docId")));
        if (add) {
            ObjectNode row = StandInServer.JSON.createObjectNode();
            row.put("userId", call.userId());
            row.put("docId", call.str("docId"));
            Store.insert("follows", row);
        }
        return Reply.ok();
    }

    private static boolean liked(ObjectNode like, Call call, ObjectNode know) {
        return like.path("knowId").asText().equals(know.path("id").asText())
                && like.path("userId").asText().equals(String.valueOf(call.userId()));
    }

    /**
     * A voice answer with its doctor and plate, and whether the caller liked it.
     */
    private static ObjectNode know(ObjectNode k, Call call) {
        ObjectNode doc = doc(k.path("docId").asText());
        ObjectNode res = StandInServer.JSON.createObjectNode();
        res.set("snsKnowledge", k);
        res.put("islikes", !Store.find("knowLikes", r -> liked(r, call, k)).isEmpty());
        ObjectNode plate = Store.get("knowPlates", "id", k.path("moduleId").asText());
        res.put("moduleName", plate == null ? "" : plate.path("moduleName").asText());
        if (doc != null) {
            res.put("docAvatar", doc.path("docAvatar").asText(null));
            res.put("docGender", doc.path("docGender").asText(null));
            res.put("docName", doc.path("docName").asText());
            res.put("docTitle", doc.path("docTitle").asText());
            res.put("docHosName", doc.path("hosName").asText());
            res.put("docDeptName", doc.path("deptName").asText());
        }
        return res;
    }
}
