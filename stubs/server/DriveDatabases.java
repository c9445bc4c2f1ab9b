// Stands in for Google Drive's downloads (https://drive.google.com/uc?export=download&id=...) of the
// databases that the app downloads: data/drive-databases.tsv lists them by id, and make-databases.py
// makes each from its small SQL source in data/ when the stub starts.
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

final class DriveDatabases {
    private final Map<String, Path> files = new HashMap<>();

    DriveDatabases(Path data) throws IOException {
        Path out = Files.createTempDirectory("stub-drive-databases");
        // deleted on exit after its files, which are registered later
        out.toFile().deleteOnExit();
        Process make = new ProcessBuilder("python3", data.resolveSibling("make-databases.py").toString(),
                data.toString(), out.toString()).inheritIO().start();
        try {
            if (make.waitFor() != 0) {
                throw new IOException("make-databases.py failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        for (String line : Files.readAllLines(data.resolve("drive-databases.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split("\t");
            Path file = out.resolve(field[1]);
            file.toFile().deleteOnExit();
            files.put(field[0], file);
        }
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        Path file = files.get(query.get("id"));
        if (!exchange.getRequestURI().getPath().equals("/uc") || file == null) {
            StubServer.send(exchange, 404, "text/html", "<p>Sorry, the file you have requested does not exist.</p>");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }
}
