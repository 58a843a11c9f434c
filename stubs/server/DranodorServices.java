package server;

/**
 * The services of dranodor.
 */
final class DranodorServices {

    private DranodorServices() {
    }

    static void register() {
    }
}
