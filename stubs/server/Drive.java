// Stands in for Google Drive's downloads (https://drive.google.com/uc?export=download&id=...): it
// serves the files that data/drive.tsv lists by id (id, file name, seconds). The azan and dua sounds
// listed there are made when the stub starts, as MP3 frames with no sound in them, of the given
// length, so that a player takes them for the sound files they stand for; a line without seconds
// serves the file of that name in data/drive.
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

final class Drive {
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Drive(Path list) throws IOException {
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split("\t");
            names.put(field[0], field[1]);
            files.put(field[0], field.length > 2 ? silentMp3(Integer.parseInt(field[2]))
                    : Files.readAllBytes(list.resolveSibling("drive").resolve(field[1])));
        }
    }

    boolean serves(String id) {
        return files.containsKey(id);
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String id = query.get("id");
        byte[] file = files.get(id);
        if (!exchange.getRequestURI().getPath().equals("/uc") || file == null) {
            StubServer.send(exchange, 404, "text/html", "<p>Sorry, the file you have requested does not exist.</p>");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", names.get(id).endsWith(".pdf") ? "application/pdf" : "audio/mpeg");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + names.get(id) + "\"");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    /** MPEG-1 Layer III mono frames at 128 kbit/s and 44.1 kHz (417 bytes, 1152 samples each), all silent. */
    static byte[] silentMp3(int seconds) {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        for (long i = 0; i < Math.round(seconds * 44100 / 1152.0); i++) {
            mp3.write(frame, 0, frame.length);
        }
        return mp3.toByteArray();
    }
}
