// Stand-in for Google's Drive v3 and Sheets v4 APIs (www.googleapis.com, sheets.googleapis.com) as the
// online notes and the Drive backup call them through Google's client libraries: not the real service.
// Each account, named by the sign-in stand-in's token, has its own files in memory: folders, uploaded
// files and spreadsheets, whose one sheet keeps its rows. Files are listed by the Drive query terms
// that the app sends (name, mimeType and trashed with =, != or contains, and "'id' in parents"),
// uploaded by the resumable protocol and downloaded with alt=media.

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

class GoogleApis {
    private static final String TOKEN = "Bearer stub-token.";
    private static final String SPREADSHEET = "application/vnd.google-apps.spreadsheet";
    private static final Pattern TERM = Pattern.compile(
            "(\\w+)\\s*(=|!=|contains)\\s*('(?:[^'\\\\]|\\\\.)*'|\\w+)|('(?:[^'\\\\]|\\\\.)*')\\s+in\\s+parents");
    private static final Pattern VALUES = Pattern.compile("/v4/spreadsheets/([^/]+)/values/([^:]+)(:append)?");

    /** One Drive file: a folder, an uploaded file, or a spreadsheet and its rows. */
    private static final class Item {
        String id;
        String name;
        String mimeType;
        List<Object> parents = new ArrayList<>();
        byte[] content = new byte[0];
        final List<Object> rows = new ArrayList<>();
    }

    private final Map<String, Map<String, Item>> drives = new HashMap<>();
    /** Resumable uploads begun and not yet sent: the new file's metadata by upload id. */
    private final Map<String, Map<String, Object>> uploads = new HashMap<>();
    private int nextId = 1;

    synchronized void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith(TOKEN)) {
            send(exchange, 401, error("Request had invalid authentication credentials."));
            return;
        }
        Map<String, Item> drive = drives.computeIfAbsent(auth.substring(TOKEN.length()), k -> new LinkedHashMap<>());
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = body(exchange);
        Matcher values = VALUES.matcher(path);
        if (path.equals("/drive/v3/files") && method.equals("GET")) {
            List<Object> files = new ArrayList<>();
            for (Item item : drive.values()) {
                if (matches(item, query.get("q"))) {
                    files.add(describe(item));
                }
            }
            send(exchange, 200, WebApp.json(map("files", files)));
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            send(exchange, 200, WebApp.json(describe(add(drive, object(body), new byte[0]))));
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            String uploadId = "upload" + nextId++;
            uploads.put(uploadId, object(body));
            exchange.getResponseHeaders().set("Location",
                    "https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
            send(exchange, 200, "");
        } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT") && uploads.containsKey(query.get("upload_id"))) {
            send(exchange, 200, WebApp.json(describe(add(drive, uploads.remove(query.get("upload_id")), body))));
        } else if (path.startsWith("/drive/v3/files/") && drive.containsKey(path.substring(16))) {
            Item item = drive.get(path.substring(16));
            if (method.equals("DELETE")) {
                drive.remove(item.id);
                exchange.sendResponseHeaders(204, -1);
            } else if ("media".equals(query.get("alt"))) {
                reply(exchange, 200, "application/octet-stream", item.content);
            } else {
                send(exchange, 200, WebApp.json(describe(item)));
            }
        } else if (path.equals("/v4/spreadsheets") && method.equals("POST")) {
            Map<?, ?> properties = (Map<?, ?>) object(body).get("properties");
            Map<String, Object> meta = map("name", properties.get("title"), "mimeType", SPREADSHEET);
            Item sheet = add(drive, meta, new byte[0]);
            send(exchange, 200, WebApp.json(map("spreadsheetId", sheet.id, "properties", map("title", sheet.name),
                    "sheets", List.of(map("properties", map("title", "Sheet1"))))));
        } else if (values.matches() && drive.containsKey(values.group(1))
                && SPREADSHEET.equals(drive.get(values.group(1)).mimeType)) {
            Item sheet = drive.get(values.group(1));
            if (values.group(3) != null && method.equals("POST")) {
                sheet.rows.addAll((List<?>) object(body).get("values"));
                send(exchange, 200, WebApp.json(map("spreadsheetId", sheet.id, "tableRange", values.group(2))));
            } else {
                Map<String, Object> range = map("range", values.group(2), "majorDimension", "ROWS");
                if (!sheet.rows.isEmpty()) {
                    range.put("values", sheet.rows);
                }
                send(exchange, 200, WebApp.json(range));
            }
        } else {
            send(exchange, 404, error("File not found: " + path));
        }
    }

    private Item add(Map<String, Item> drive, Map<String, Object> meta, byte[] content) {
        Item item = new Item();
        item.id = "file" + nextId++;
        item.name = String.valueOf(meta.get("name"));
        item.mimeType = meta.get("mimeType") == null ? "application/octet-stream" : String.valueOf(meta.get("mimeType"));
        if (meta.get("parents") instanceof List) {
            item.parents.addAll((List<?>) meta.get("parents"));
        }
        item.content = content;
        drive.put(item.id, item);
        return item;
    }

    private static Map<String, Object> describe(Item item) {
        return map("kind", "drive#file", "id", item.id, "name", item.name, "mimeType", item.mimeType, "parents", item.parents);
    }

    /** Whether the file meets every term of a Drive query (a file is never trashed here). */
    private static boolean matches(Item item, String q) {
        Matcher term = TERM.matcher(q == null ? "" : q);
        while (term.find()) {
            if (term.group(4) != null) {
                if (!item.parents.contains(unquote(term.group(4)))) {
                    return false;
                }
                continue;
            }
            String field = term.group(1);
            String actual = field.equals("name") ? item.name : field.equals("mimeType") ? item.mimeType
                    : field.equals("trashed") ? "false" : null;
            String wanted = unquote(term.group(3));
            boolean hit = term.group(2).equals("contains") ? actual != null && actual.contains(wanted)
                    : wanted.equals(actual) == term.group(2).equals("=");
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    private static String unquote(String literal) {
        return literal.startsWith("'") ? literal.substring(1, literal.length() - 1).replaceAll("\\\\(.)", "$1") : literal;
    }

    private static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return map;
    }

    private static String error(String message) {
        return WebApp.json(map("error", map("message", message)));
    }

    /** The request's body, unzipped when the client sent it gzip-encoded. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(byte[] body) {
        return (Map<String, Object>) new Json(new String(body, StandardCharsets.UTF_8)).value();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The client library sends its next request at once; on a kept-alive TLS connection the JDK's
        // HttpsServer can leave it unread until the client times out, so each answer ends its connection.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small reader of the JSON that the client libraries send: maps, lists, strings, and other words as text. */
    private static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                skip();
                if (text.charAt(at) == '}') {
                    at++;
                    return map;
                }
                do {
                    String key = (String) value();
                    skip();
                    at++;
                    map.put(key, value());
                    skip();
                } while (text.charAt(at++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                skip();
                if (text.charAt(at) == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (text.charAt(at++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                at++;
                for (char d = text.charAt(at++); d != '"'; d = text.charAt(at++)) {
                    if (d == '\\') {
                        d = text.charAt(at++);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                            at += 4;
                        } else {
                            d = "\"\\/bfnrt".indexOf(d) < 0 ? d : "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(d));
                        }
                    }
                    b.append(d);
                }
                return b.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("null") ? null : word;
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }
}
