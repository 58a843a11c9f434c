package server;

/**
 * The services of evnelia.
 */
final class EvneliaServices {

    private EvneliaServices() {
    }

    static void register() {
    }
}
