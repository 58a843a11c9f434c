package server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Files uploaded to the stand-in server, kept in a temporary folder and served back under
 * /files/<name>.
 */
final class Files {

    private static final Map<String, Path> FILES = new HashMap<>();
    private static int count;

    private Files() {
    }

    /**
     * Keeps the file and answers the path it is served under.
     */
    static synchronized String save(String name, byte[] data) throws IOException {
        String stored = (++count) + "_" + name.replaceAll("[^\\w.]", "_");
        Path path = java.nio.file.Files.createTempFile("upload", stored);
        java.nio.file.Files.write(path, data);
        FILES.put("/files/" + stored, path);
        return "/files/" + stored;
    }

    static synchronized byte[] read(String uri) throws IOException {
        Path path = FILES.get(uri);
        return path == null ? null : java.nio.file.Files.readAllBytes(path);
    }
}
