package server;

/**
 * The services of mhos.
 */
final class MhosServices {

    private MhosServices() {
    }

    static void register() {
    }
}
