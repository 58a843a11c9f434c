package server;

/**
 * The services of brirolin.
 */
final class BrirolinServices {

    private BrirolinServices() {
    }

    static void register() {
    }
}
