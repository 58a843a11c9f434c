package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in server's state: tables of JSON rows in memory, seeded from every data file named
 * in data/index.txt (each file an object of table name to rows), and the login sessions.
 */
public final class Store {

    private static final Map<String, List<ObjectNode>> TABLES = new HashMap<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();

    private Store() {
    }

    /**
     * Back to the seed data, with nobody logged in.
     */
    public static synchronized void reset() throws java.io.IOException {
        TABLES.clear();
        SESSIONS.clear();
        load();
    }

    static synchronized void load() throws java.io.IOException {
        InputStream index = Store.class.getResourceAsStream("data/index.txt");
        if (index == null) {
            return;
        }
        for (String name : new String(StandInServer.readAll(index), "UTF-8").split("\\s+")) {
            if (name.isEmpty()) {
                continue;
            }
            InputStream in = Store.class.getResourceAsStream("data/" + name);
            if (in == null) {
                continue;
            }
            JsonNode data = StandInServer.parse(StandInServer.readAll(in));
            Iterator<Map.Entry<String, JsonNode>> fields = data.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> table = fields.next();
                for (JsonNode row : table.getValue()) {
                    table(table.getKey()).add((ObjectNode) row);
                }
            }
        }
    }

    public static synchronized List<ObjectNode> table(String name) {
        return TABLES.computeIfAbsent(name, key -> new ArrayList<>());
    }

    public static synchronized List<ObjectNode> find(String table, Predicate<ObjectNode> filter) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode row : table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The first row whose field holds the value, or null.
     */
    public static synchronized ObjectNode get(String table, String field, String value) {
        for (ObjectNode row : table(table)) {
            if (value != null && value.equals(row.path(field).asText(null))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Adds the row with a new "id" unless it has one.
     */
    public static synchronized ObjectNode insert(String table, ObjectNode row) {
        if (!row.hasNonNull("id")) {
            row.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        }
        table(table).add(row);
        return row;
    }

    public static synchronized boolean delete(String table, String field, String value) {
        return table(table).removeIf(row -> value != null && value.equals(row.path(field).asText(null)));
    }

    public static synchronized String login(String userId) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, userId);
        return token;
    }

    public static synchronized void logout(String token) {
        SESSIONS.remove(token);
    }

    static synchronized String session(String token) {
        return SESSIONS.get(token);
    }
}
