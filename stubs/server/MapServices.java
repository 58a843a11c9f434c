package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The stand-in server's services of map: the reverse geocoder (asked by GET at its own path,
 * answering as the outside geocoder does: status "0" and the address parts of the nearest place of
 * table mapPlace) and the latest point of a nurse's track (table mapTrack, by the span's label).
 */
final class MapServices {

    private MapServices() {
    }

    static void register() {
        StandInServer.register("/geocoder/v2/", call -> {
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            double lat, lng;
            try {
                String[] location = call.str("location").split(",");
                lat = Double.parseDouble(location[0]);
                lng = Double.parseDouble(location[1]);
            } catch (RuntimeException e) {
                return reply.put("status", "2").put("message", "参数错误");
            }
            ObjectNode nearest = null;
            for (ObjectNode place : Store.table("mapPlace")) {
                if (nearest == null || away(place, lat, lng) < away(nearest, lat, lng)) {
                    nearest = place;
                }
            }
            ObjectNode result = reply.put("status", "0").putObject("result");
            result.put("formatted_address", nearest.path("city").asText() + nearest.path("area").asText() + nearest.path("address").asText());
            result.putObject("addressComponent").put("adcode", nearest.path("adcode").asText())
                    .put("city", nearest.path("city").asText()).put("district", nearest.path("area").asText());
            result.putObject("location").put("lat", String.valueOf(lat)).put("lng", String.valueOf(lng));
            return reply;
        });
        StandInServer.register("smarthos.nurse.yingyan.request", call -> {
            String label = call.body.path("span").path("label").asText();
            List<ObjectNode> points = Store.find("mapTrack", row -> label.equals(row.path("entityName").asText()));
            if (points.isEmpty()) {
                return Reply.fail(3003, "暂无护士的位置");
            }
            ObjectNode info = StandInServer.JSON.createObjectNode();
            info.set("point", points.get(points.size() - 1).deepCopy().retain("latitude", "longitude"));
            return Reply.obj(StandInServer.JSON.writeValueAsString(info));
        });
    }

    private static double away(ObjectNode place, double lat, double lng) {
        return Math.hypot(place.path("lat").asDouble() - lat, place.path("lng").asDouble() - lng);
    }
}
