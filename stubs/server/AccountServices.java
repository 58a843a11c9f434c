package server;

/**
 * The services of maccount and mmine.
 */
final class AccountServices {

    private AccountServices() {
    }

    static void register() {
    }
}
