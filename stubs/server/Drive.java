// Part of the stub server (see StubServer.java): stands in for Google Drive's downloads at
// docs.google.com and drive.google.com, "/uc?export=download&id=<id>": it answers the file of
// data/drive whose name, before its extension, is the id.

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

class Drive {
    private final Path folder;

    Drive(Path folder) {
        this.folder = folder;
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String id = query.getOrDefault("id", "");
        File[] files = folder.toFile().listFiles((dir, name) -> name.startsWith(id + "."));
        if (id.isEmpty() || !exchange.getRequestURI().getPath().equals("/uc") || files == null || files.length == 0) {
            StubServer.send(exchange, 404, "text/plain", "no such file: " + id);
            return;
        }
        byte[] file = Files.readAllBytes(files[0].toPath());
        String type = files[0].getName().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }
}
