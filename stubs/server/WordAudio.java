// Part of the stub server (see StubServer.java): stands in for the Google Drive downloads of the word
// audio in its nine parts (ids word_audio_partOne ... word_audio_partNine). Each part is a zip of the
// recordings whose numbers fall in it (1-2000 partOne, 2001-4000 partTwo, ... 16001-19000 partNine),
// one <number>.mp3 each, made when the stub starts from the links of data/vocal.sql (the source of
// the stub Drive's vocal_audio_database.db) as short silent MP3s titled with their number.
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WordAudio {
    private static final String[] PARTS = {"partOne", "partTwo", "partThree", "partFour", "partFive",
            "partSix", "partSeven", "partEight", "partNine"};
    private final Map<String, byte[]> zips = new HashMap<>();

    WordAudio(Path vocalSql) throws IOException {
        Map<String, TreeSet<Integer>> links = new HashMap<>();
        for (String part : PARTS) {
            links.put(part, new TreeSet<>());
        }
        for (String[] row : Corpus.rows(vocalSql)) {
            int link = Integer.parseInt(row[row.length - 1]);
            links.get(PARTS[Math.min(Math.max(link - 1, 0) / 2000, 8)]).add(link);
        }
        for (String part : PARTS) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (int link : links.get(part)) {
                    out.putNextEntry(new ZipEntry(link + ".mp3"));
                    out.write(Audio.mp3("word " + link));
                    out.closeEntry();
                }
            }
            zips.put("word_audio_" + part, zip.toByteArray());
        }
    }

    boolean serves(String id) {
        return zips.containsKey(id);
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        byte[] zip = zips.get(query.get("id"));
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + query.get("id") + ".zip\"");
        exchange.sendResponseHeaders(200, zip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(zip);
        }
    }
}
