package server;

/**
 * The services of the base layer (modulebase): system texts by key.
 */
final class BaseServices {

    private BaseServices() {
    }

    static void register() {
        StandInServer.register("smarthos.system.sys.comment.get", call -> {
            com.fasterxml.jackson.databind.node.ObjectNode row = Store.get("sysComment", "key", call.str("key"));
            return Reply.obj(row == null ? "" : row.path("value").asText());
        });
    }
}
