package server;

/**
 * The services of map.
 */
final class MapServices {

    private MapServices() {
    }

    static void register() {
    }
}
