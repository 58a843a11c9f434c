package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        byte[] bytes = StandInServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonNode body = type != null && type.startsWith("multipart/form-data")
                ? readParts(bytes, type.substring(type.indexOf("boundary=") + 9)) : StandInServer.parse(bytes);
        if (!(body instanceof ObjectNode)) {
            body = StandInServer.JSON.createObjectNode();
        }
        return new Call(body.path("service").asText(""), body, exchange.getRequestHeaders().getFirst("token"));
    }

    /**
     * A GET to a service's path: the query's parameters are the body's fields.
     */
    static Call query(HttpExchange exchange) {
        ObjectNode body = StandInServer.JSON.createObjectNode();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                body.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return new Call("", body, exchange.getRequestHeaders().getFirst("token"));
    }

    /**
     * A multipart form: each text part becomes a field; a file part is kept in Files and its
     * name put under the part's name.
     */
    private static ObjectNode readParts(byte[] bytes, String boundary) throws IOException {
        ObjectNode body = StandInServer.JSON.createObjectNode();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                body.put(name.group(1), Files.save(file.group(1), data.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                body.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return body;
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
