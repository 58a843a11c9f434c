package server;

/**
 * The services of lorrizo.
 */
final class LorrizoServices {

    private LorrizoServices() {
    }

    static void register() {
    }
}
