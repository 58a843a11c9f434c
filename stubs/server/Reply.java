package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The answers of the stand-in server: {code: 0, obj, list} or {code, msg}.
 */
public final class Reply {

    private Reply() {
    }

    public static ObjectNode ok() {
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        reply.put("code", 0);
        return reply;
    }

    public static ObjectNode obj(Object obj) {
        ObjectNode reply = ok();
        reply.set("obj", StandInServer.JSON.valueToTree(obj));
        return reply;
    }

    public static ObjectNode list(List<? extends JsonNode> list) {
        ObjectNode reply = ok();
        ArrayNode array = reply.putArray("list");
        array.addAll(list);
        return reply;
    }

    /**
     * The page of the list that the call asks for (page / limit, or pageNum / pageSize).
     */
    public static ObjectNode page(List<? extends JsonNode> list, Call call) {
        int from = Math.min(list.size(), (call.page() - 1) * call.limit());
        int to = Math.min(list.size(), from + call.limit());
        return list(list.subList(from, to));
    }

    public static ObjectNode fail(int code, String msg) {
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
