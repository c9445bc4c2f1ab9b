// Part of the stub server (see StubServer.java): stands in for the Apps Script web app at
// script.google.com that keeps the app's community records, and answers the actions the app sends.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class WebApp {
    private final List<String> columns;
    private final List<String[]> records = new ArrayList<>();

    /** Loads the records from a tab-separated file whose first line names the columns. */
    WebApp(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        columns = Arrays.asList(lines.get(0).split("\t", -1));
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                records.add(line.split("\t", -1));
            }
        }
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String action = query.getOrDefault("action", "");
        switch (action) {
            case "readAll":
                StubServer.send(exchange, 200, "application/json", readAll());
                break;
            default:
                StubServer.send(exchange, 200, "application/json", "{\"result\":\"unknown action: " + action + "\"}");
        }
    }

    private synchronized String readAll() {
        StringBuilder b = new StringBuilder("{\"records\":[");
        for (int r = 0; r < records.size(); r++) {
            b.append(r == 0 ? "{" : ",{");
            for (int c = 0; c < columns.size(); c++) {
                String[] record = records.get(r);
                b.append(c == 0 ? "" : ",").append(StubServer.quote(columns.get(c))).append(':')
                        .append(StubServer.quote(c < record.length ? record[c] : ""));
            }
            b.append('}');
        }
        return b.append("]}").toString();
    }
}
