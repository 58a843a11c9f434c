package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * One request as the stand-in server got it: the service, the JSON body and the caller's token.
 */
public class Call {

    public final String service;
    public final JsonNode body;
    public final String token;

    Call(String service, JsonNode body, String token) {
        this.service = service;
        this.body = body;
        this.token = token;
    }

    static Call read(HttpExchange exchange) throws IOException {
        JsonNode body = StandInServer.parse(StandInServer.readAll(exchange.getRequestBody()));
        if (!(body instanceof ObjectNode)) {
            body = StandInServer.JSON.createObjectNode();
        }
        return new Call(body.path("service").asText(""), body, exchange.getRequestHeaders().getFirst("token"));
    }

    /**
     * A text field of the body, "" when it is missing.
     */
    public String str(String field) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? "" : node.asText();
    }

    public boolean has(String field) {
        return !str(field).isEmpty();
    }

    /**
     * The logged-in user's id, or null when the token is unknown.
     */
    public String userId() {
        return token == null ? null : Store.session(token);
    }

    public int page() {
        int page = body.path("page").asInt(0);
        return page > 0 ? page : Math.max(1, body.path("pageNum").asInt(1));
    }

    public int limit() {
        int limit = body.path("limit").asInt(0);
        return limit > 0 ? limit : Math.max(1, body.path("pageSize").asInt(20));
    }
}
