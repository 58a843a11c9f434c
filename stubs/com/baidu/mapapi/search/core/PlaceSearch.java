package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the map SDK's search services (not served): nearby search, suggestions, geocoding
 * and route planning, answered from the places in stubs/server/data/map.json (table mapPlace,
 * which the server stand-in's geocoder also answers from). A keyword matches a place whose name
 * or kind holds one of its "/"-separated words. A route is the straight distance times 1.3, at
 * 40 (small car), 30 (big car), 15 (bike) or 5 (walk) km/h.
 */
public final class PlaceSearch {

    private static final int[] SPEEDS = {40, 40, 30, 15, 5};
    private static List<JsonNode> places;

    private PlaceSearch() {
    }

    private static synchronized List<JsonNode> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (InputStream in = PlaceSearch.class.getResourceAsStream("/server/data/map.json")) {
                for (JsonNode place : new ObjectMapper().readTree(in).path("mapPlace")) {
                    places.add(place);
                }
            } catch (Exception e) {
                throw new IllegalStateException("map places", e);
            }
        }
        return places;
    }

    private static LatLng point(JsonNode place) {
        return new LatLng(place.path("lat").asDouble(), place.path("lng").asDouble());
    }

    private static PoiInfo info(JsonNode place) {
        PoiInfo info = new PoiInfo();
        info.name = place.path("name").asText();
        info.address = place.path("address").asText();
        info.city = place.path("city").asText();
        info.area = place.path("area").asText();
        info.location = point(place);
        return info;
    }

    private static boolean matches(JsonNode place, String keyword) {
        for (String word : keyword.split("/")) {
            if (!word.isEmpty() && (place.path("name").asText().contains(word) || place.path("kind").asText().contains(word))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Metres between two points.
     */
    public static double getDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The places within radius metres of the centre that match the keyword, nearest first.
     */
    public static PoiResult searchNearby(final LatLng centre, String keyword, int radius) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode place : places()) {
            if (matches(place, keyword) && getDistance(centre, point(place)) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> getDistance(centre, point(place))));
        List<PoiInfo> pois = new ArrayList<>();
        for (JsonNode place : found) {
            pois.add(info(place));
        }
        return new PoiResult(pois);
    }

    /**
     * The places of the city whose name holds what was typed.
     */
    public static SuggestionResult requestSuggestion(String city, String keyword) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (JsonNode place : places()) {
            if (!keyword.isEmpty() && place.path("city").asText().equals(city) && place.path("name").asText().contains(keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.path("name").asText();
                info.city = city;
                info.district = place.path("area").asText();
                info.pt = point(place);
                list.add(info);
            }
        }
        return new SuggestionResult(list);
    }

    /**
     * The place nearest to the point, or null when there is none.
     */
    public static PoiInfo reverseGeoCode(LatLng point) {
        JsonNode nearest = null;
        for (JsonNode place : places()) {
            if (nearest == null || getDistance(point, point(place)) < getDistance(point, point(nearest))) {
                nearest = place;
            }
        }
        return nearest == null ? null : info(nearest);
    }

    /**
     * The place an address names: a place whose name or address it holds, else the first place
     * of its district, else of its city; null when it names none.
     */
    public static PoiInfo geoCode(String address) {
        for (String field : new String[]{"name", "address", "area", "city"}) {
            for (JsonNode place : places()) {
                String part = place.path(field).asText();
                if (address != null && !part.isEmpty() && address.contains(part)) {
                    return info(place);
                }
            }
        }
        return null;
    }

    /**
     * The route by mode (1 small car, 2 big car, 3 bike, 4 walk): {metres, seconds}.
     */
    public static int[] route(LatLng from, LatLng to, int mode) {
        double metres = getDistance(from, to) * 1.3;
        return new int[]{(int) metres, (int) (metres / (SPEEDS[mode] / 3.6))};
    }
}
