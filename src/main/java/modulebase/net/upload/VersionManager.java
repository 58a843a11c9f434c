package modulebase.net.upload;

/**
 * The app version that uploads were last made with.
 */
class VersionManager {

    private static String version;

    static void setVersion(String version) {
        VersionManager.version = version;
    }

    static String getVersion() {
        return version;
    }
}
