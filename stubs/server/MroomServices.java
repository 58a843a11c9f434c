package server;

/**
 * The services of mroom.
 */
final class MroomServices {

    private MroomServices() {
    }

    static void register() {
    }
}
