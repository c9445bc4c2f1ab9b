// Part of the stub server (see StubServer.java): stands in for the Apps Script web app at
// script.google.com that keeps the app's community records, and answers the actions the app sends.
// Each web app (the script id in /macros/s/<id>/exec, one per season) keeps its own sheets in memory,
// seeded from data/sheets.tsv; readAll answers the records of data/records.tsv to every script id.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WebApp {
    static final String COMMENT_DELETED = "Alhamdulillah, Your comment Deleted Successfully";

    private final List<String> columns;
    private final List<String[]> records = new ArrayList<>();
    /** Script id, then sheet name, then row id: the row's fields. */
    private final Map<String, Map<String, Map<String, Map<String, Object>>>> scripts = new HashMap<>();
    /** Pictures of posts, by script id and post id. */
    private final Map<String, byte[]> images = new HashMap<>();
    private int serial = 1000;

    /** Loads the records from a tab-separated file whose first line names the columns. */
    WebApp(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        columns = Arrays.asList(lines.get(0).split("\t", -1));
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                records.add(line.split("\t", -1));
            }
        }
        // sheets.tsv: script id, sheet, row id, then the row's fields as name=value
        for (String line : Files.readAllLines(file.resolveSibling("sheets.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, Object> row = new LinkedHashMap<>();
            for (String cell : Arrays.copyOfRange(cells, 3, cells.length)) {
                row.put(cell.substring(0, cell.indexOf('=')), cell.substring(cell.indexOf('=') + 1));
            }
            sheet(cells[0], cells[1]).put(cells[2], row);
        }
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!query.containsKey("action")) {
            query = StubServer.parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        String action = query.getOrDefault("action", "");
        String script = exchange.getRequestURI().getPath().replaceAll("^/macros/s/([^/]*)/.*$", "$1");
        if (action.equals("image")) {
            byte[] image;
            synchronized (this) {
                image = images.get(script + "/" + query.get("id"));
            }
            if (image == null) {
                StubServer.send(exchange, 404, "text/plain", "no such picture");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        String answer;
        synchronized (this) {
            answer = action.equals("readAll") ? readAll() : answer(script, action, query);
        }
        StubServer.send(exchange, 200, "application/json", answer);
    }

    private String answer(String script, String action, Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        switch (action) {
            case "insertView":
                return insert(sheet(script, "views"), id, fields("counter", q.get("counter")));
            case "readView": {
                Map<String, Object> row = sheet(script, "views").get(id);
                return row == null ? result("Id not found..") : json(fields("previous_counter", row.get("counter")));
            }
            case "updateView":
                sheet(script, "views").put(id, fields("counter", q.get("counter")));
                return result("Updated..");
            case "insertRegistration":
                return insert(sheet(script, "registrations"), id, fields("record", q.get("record")));
            case "insertStackTrace":
                return insert(sheet(script, "stackTraces"), id, fields("id", id, "trace", q.get("trace")));
            case "insertQuestion":
                sheet(script, "questions").put(String.valueOf(++serial),
                        fields("name", q.get("name"), "question", q.get("question"), "date", now()));
                return result("Alhamdulillah, Your question has been sent");
            case "readSheet":
                return json(fields("Sheet1", sheet(script, q.get("sheet")).values()));
            case "insertPost": {
                String postId = "P" + (++serial);
                Map<String, Object> row = post(script, q, now(), postId);
                sheet(script, "pending").put(postId, row);
                return result("Your post is waiting for approval");
            }
            case "readPending":
                return json(fields("records", sheet(script, "pending").values()));
            case "deletePending":
                return result(sheet(script, "pending").remove(q.get("postID")) == null ? "No such post" : "Deleted");
            case "publishPost":
                sheet(script, "posts").put(q.get("postID"), post(script, q, q.get("uId"), q.get("postID")));
                return result("Published");
            case "readPosts":
                return json(fields("records", posts(script, q.get("userID"), q.get("date"))));
            case "insertLike": {
                Map<String, Object> post = sheet(script, "posts").get(q.get("postID"));
                if (post == null) {
                    return result("No such post");
                }
                sheet(script, "likes").put(q.get("postID") + "#" + q.get("userID"), fields("postID", q.get("postID")));
                return result("Liked#" + post.get("uPhone"));
            }
            case "insertComment":
                sheet(script, "comments").put(String.valueOf(++serial),
                        fields("postID", q.get("postID"), "userID", q.get("userID"), "comment", q.get("comment")));
                return result("Comment added");
            case "deleteComment": {
                Map<String, Object> comment = sheet(script, "comments").get(q.get("commentID"));
                if (comment == null || !comment.get("userID").equals(q.get("userID"))) {
                    return result("You can delete your own comment only");
                }
                sheet(script, "comments").remove(q.get("commentID"));
                return result(COMMENT_DELETED);
            }
            default:
                return result("unknown action: " + action);
        }
    }

    /** A post's row from the form; its picture, when sent, is kept and named by its URL. */
    private Map<String, Object> post(String script, Map<String, String> q, String uId, String postId) {
        String image = "";
        if (!q.getOrDefault("image", "").isEmpty()) {
            images.put(script + "/" + postId, Base64.getMimeDecoder().decode(q.get("image")));
            image = "https://script.google.com/macros/s/" + script + "/exec?action=image&id=" + postId;
        }
        return fields("uId", uId, "uName", q.get("uName"), "uImage", image, "uPhone", q.get("uPhone"),
                "uWebUrl", q.get("uWebUrl"), "uAdText", q.get("uAdText"), "userID", q.get("userID"),
                "postID", postId, "date", uId.substring(0, Math.min(10, uId.length())));
    }

    /** The published posts, of one person or date when given, newest first, each with its likes and comments; phones stay hidden. */
    private List<Map<String, Object>> posts(String script, String userId, String date) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : sheet(script, "posts").values()) {
            if ((userId != null && !userId.equals(row.get("userID"))) || (date != null && !date.equals(row.get("date")))) {
                continue;
            }
            Map<String, Object> post = new LinkedHashMap<>(row);
            post.remove("uPhone");
            long likes = sheet(script, "likes").values().stream().filter(l -> l.get("postID").equals(row.get("postID"))).count();
            List<Map<String, Object>> comments = new ArrayList<>();
            sheet(script, "comments").forEach((commentId, c) -> {
                if (c.get("postID").equals(row.get("postID"))) {
                    Map<String, Object> comment = new LinkedHashMap<>(c);
                    comment.put("commentID", commentId);
                    comments.add(comment);
                }
            });
            post.put("likes", String.valueOf(likes));
            post.put("comments", comments);
            list.add(0, post);
        }
        return list;
    }

    private Map<String, Map<String, Object>> sheet(String script, String name) {
        return scripts.computeIfAbsent(script, s -> new HashMap<>()).computeIfAbsent(String.valueOf(name), s -> new LinkedHashMap<>());
    }

    private static String insert(Map<String, Map<String, Object>> sheet, String id, Map<String, Object> row) {
        if (sheet.containsKey(id)) {
            return result("Id already exist..");
        }
        sheet.put(id, row);
        return result("Alhamdulillah, Data inserted successfully");
    }

    private static String now() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS").format(new Date());
    }

    private static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return map;
    }

    private static String result(String text) {
        return json(fields("result", text));
    }

    /** JSON of a map, a collection or, for anything else, its text. */
    static String json(Object value) {
        StringBuilder b = new StringBuilder();
        if (value instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                b.append(b.length() == 1 ? "" : ",").append(StubServer.quote(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (value instanceof Collection) {
            b.append('[');
            for (Object item : (Collection<?>) value) {
                b.append(b.length() == 1 ? "" : ",").append(json(item));
            }
            return b.append(']').toString();
        }
        return StubServer.quote(String.valueOf(value));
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
