// Stands in for https://mylocation.org/, the page that shows a visitor where their connection is. It
// shows the location that the stub is given in data/mylocation.tsv (label, value), after the
// visitor's address, one row a field in the page's info table, as the real page lays it out.
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

final class MyLocation {
    private final List<String> fields;

    MyLocation(Path file) throws IOException {
        fields = Files.readAllLines(file, StandardCharsets.UTF_8);
    }

    void handle(HttpExchange exchange) throws IOException {
        StringBuilder rows = new StringBuilder(row("IP Address", exchange.getRemoteAddress().getAddress().getHostAddress()));
        for (String line : fields) {
            if (!line.isBlank()) {
                String[] field = line.split("\t");
                rows.append(row(field[0], field[1]));
            }
        }
        StubServer.send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><title>My Location</title></head><body>"
                + "<h1>Your location</h1><div class=\"info\"><table>" + rows + "</table></div></body></html>");
    }

    private static String row(String label, String value) {
        return "<tr><td>" + label + "</td><td>" + value + "</td></tr>";
    }
}
