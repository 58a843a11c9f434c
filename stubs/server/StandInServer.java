package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (not part of the app): a small HTTP server on 127.0.0.1 that
 * takes the JSON body each request posts, picks the operation by its "service" field and answers
 * {code, msg, obj, list} computed from the request and the state in Store (seeded from
 * stubs/server/data); a service registered under a path answers the requests to that path (a
 * GET's query is its body), and a page registered under a path answers with HTML. Each module's
 * services are registered by its class in MODULES.
 */
public final class StandInServer {

    /**
     * One operation: it reads the call and the store and gives the answer (Reply).
     */
    public interface Service {
        ObjectNode answer(Call call) throws Exception;
    }

    /**
     * A web page of the hospital's server that the app opens in a web view: its HTML, built from
     * the call (a GET's query) and the store.
     */
    public interface Page {
        String html(Call call);
    }

    public static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static final Map<String, Page> PAGES = new HashMap<>();
    private static final Runnable[] MODULES = {
            BaseServices::register,
            AccountServices::register,
            MapServices::register,
            LorrizoServices::register,
            MhosServices::register,
            MroomServices::register,
            DranodorServices::register,
            BrirolinServices::register,
            EvneliaServices::register,
    };
    private static HttpServer http;
    private static String url;

    private StandInServer() {
    }

    public static String url() {
        return url;
    }

    public static void register(String service, Service answer) {
        SERVICES.put(service, answer);
    }

    public static void page(String path, Page page) {
        PAGES.put(path, page);
    }

    /**
     * Starts the server once and returns its address: the given one (the app's setting) when its
     * port is free, else the same host on a free port.
     */
    public static synchronized String start(String wanted) throws IOException {
        if (http != null) {
            return url;
        }
        URI uri = URI.create(wanted);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (IOException busy) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        Store.load();
        for (Runnable module : MODULES) {
            module.run();
        }
        http.createContext("/", StandInServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Page page = PAGES.get(exchange.getRequestURI().getPath());
        if (page != null) {
            send(exchange, "text/html", page.html(Call.query(exchange)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Service byPath = SERVICES.get(exchange.getRequestURI().getPath());
        if ("GET".equals(exchange.getRequestMethod()) && byPath == null) {
            byte[] file = Files.read(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        ObjectNode reply;
        try {
            Call call = byPath != null ? Call.query(exchange) : Call.read(exchange);
            Service service = byPath != null ? byPath : SERVICES.get(call.service);
            reply = service == null ? Reply.fail(404, "未知的服务: " + call.service) : service.answer(call);
        } catch (Exception e) {
            reply = Reply.fail(500, "服务器错误: " + e);
        }
        send(exchange, "application/json", JSON.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonNode parse(byte[] body) throws IOException {
        return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(new String(body, StandardCharsets.UTF_8));
    }
}
