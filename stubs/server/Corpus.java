// Part of the stub server (see StubServer.java): stands in for corpus.quran.com, the Quranic Arabic
// Corpus, in the pages that ArabicGrammar reads: a word's morphology (wordmorphology.jsp?location=
// (s:v:w)), the dictionary entry of its root (qurandictionary.jsp?q=<root in Latin letters>) and the word's picture
// that the first page shows (wordimage?location=(s:v:w)). All are made from the word rows of
// data/corpus.sql, the source of the stub Drive's corpus.db: the page gives the word's segments with
// their parts of speech, its root and lemma; the dictionary entry counts the root's words in those rows
// and lists where they stand; the picture is a plain PNG in a colour of the word's own.
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Corpus {
    private static final String[] SEGMENT_CLASSES = {"segGreen", "segSky", "segBlue", "segPurple", "segOrange"};
    /** Part-of-speech tag: its English name, then its Arabic name. */
    private static final Map<String, String[]> TAGS = Map.ofEntries(
            Map.entry("P", new String[]{"preposition", "حرف جر"}),
            Map.entry("N", new String[]{"noun", "اسم"}),
            Map.entry("PN", new String[]{"proper noun", "اسم علم"}),
            Map.entry("ADJ", new String[]{"adjective", "صفة"}),
            Map.entry("DET", new String[]{"determiner", "أداة تعريف"}),
            Map.entry("V", new String[]{"verb", "فعل"}),
            Map.entry("PRON", new String[]{"personal pronoun", "ضمير"}),
            Map.entry("CONJ", new String[]{"coordinating conjunction", "حرف عطف"}),
            Map.entry("NEG", new String[]{"negative particle", "حرف نفي"}),
            Map.entry("REL", new String[]{"relative pronoun", "اسم موصول"}),
            Map.entry("T", new String[]{"time adverb", "ظرف زمان"}));
    /** Arabic letters and the Latin ones that stand for them in the dictionary's links (Buckwalter's). */
    private static final String ARABIC = "ابتثجحخدذرزسشصضطظعغفقكلمنهوي", LATIN = "AbtvjHxd*rzs$SDTZEgfqklmnhwy";
    /** Each word's columns of the corpus table, by "sura:ayah:word". */
    private final Map<String, String[]> words = new LinkedHashMap<>();

    Corpus(Path corpusSql) throws IOException {
        for (String[] row : rows(corpusSql)) {
            if (row.length == 19) {
                words.put(row[1] + ":" + row[2] + ":" + row[3].trim(), row);
            }
        }
    }

    /** The value rows of an SQL source written one row a line, each value unquoted. */
    static List<String[]> rows(Path sql) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(sql, StandardCharsets.UTF_8)) {
            if (line.startsWith("(")) {
                String[] values = line.substring(1, line.lastIndexOf(')')).split(", ", -1);
                for (int i = 0; i < values.length; i++) {
                    values[i] = values[i].replaceAll("^'|'$", "");
                }
                rows.add(values);
            }
        }
        return rows;
    }

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String location = String.valueOf(query.get("location")).replaceAll("[()]", "");
        String[] word = words.get(location);
        switch (exchange.getRequestURI().getPath()) {
            case "/wordmorphology.jsp":
                if (word != null) {
                    StubServer.send(exchange, 200, "text/html", morphology(location, word));
                    return;
                }
                break;
            case "/qurandictionary.jsp":
                String root = dictionary(String.valueOf(query.get("q")));
                if (root != null) {
                    StubServer.send(exchange, 200, "text/html", root);
                    return;
                }
                break;
            case "/wordimage":
                if (word != null) {
                    byte[] png = picture(location);
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                    return;
                }
                break;
            default:
        }
        StubServer.send(exchange, 404, "text/html", "<p>No such page in the corpus.</p>");
    }

    /** The word's page: its picture and links, its segments line by line, their Arabic names, and a summary. */
    private String morphology(String location, String[] word) {
        StringBuilder segments = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder arabic = new StringBuilder();
        int count = Integer.parseInt(word[14]);
        for (int i = 0; i < count; i++) {
            String[] tag = TAGS.getOrDefault(word[9 + i], new String[]{word[9 + i], word[9 + i]});
            segments.append(i == 0 ? "" : "<br>").append("<span class=\"").append(SEGMENT_CLASSES[i]).append("\">")
                    .append(word[9 + i]).append("</span> ").append(tag[0]).append(" ").append(word[4 + i]);
            names.append(i == 0 ? "" : (i == count - 1 ? " and " : ", ")).append(tag[0]);
            arabic.append(i == 0 ? "" : " + ").append(tag[1]);
        }
        String[] place = location.split(":");
        String root = word[15];
        String link = root.isEmpty() ? "wordmorphology.jsp?location=(" + location + ")"
                : "qurandictionary.jsp?q=" + latin(root) + "#(" + location + ")";
        return "<html><head><title>Quranic Arabic Corpus - Word by Word Grammar</title></head><body><div class=\"content\">"
                + "<p class=\"first\">Word " + place[2] + " of verse (" + place[0] + ":" + place[1] + ") is divided into "
                + count + " morphological segment" + (count == 1 ? "" : "s") + ": <span class=\"at\">" + names + "</span>."
                + (root.isEmpty() ? "" : " Its root is <i class=\"ab\">" + root + "</i>.")
                + " Its lemma is <i class=\"ab\">" + word[16] + "</i>."
                + (word[18].isEmpty() ? "" : " It is of verb form " + word[18] + (word[17].isEmpty() ? "." : ", " + word[17] + "."))
                + "</p><table class=\"morphologyTable\"><tr>"
                + "<td class=\"tokenCell\"><a href=\"" + link + "\">(" + location + ")</a><br>"
                + "<a class=\"tokenlink\" href=\"wordmorphology.jsp?location=(" + location + ")\">"
                + "<img src=\"wordimage?location=(" + location + ")\"></a></td>"
                + "<td class=\"morphologyCell\">" + segments + "</td>"
                + "<td class=\"grammarCell\">" + arabic + "</td></tr></table></div></body></html>";
    }

    /** The root's entry: how often its words occur here, in which lemmas, and where; null for an unknown root. */
    private String dictionary(String rootLetters) {
        Map<String, Integer> lemmas = new LinkedHashMap<>();
        StringBuilder places = new StringBuilder();
        String root = null;
        for (Map.Entry<String, String[]> word : words.entrySet()) {
            String[] row = word.getValue();
            if (!row[15].isEmpty() && latin(row[15]).equals(rootLetters)) {
                root = row[15];
                lemmas.merge(row[16], 1, Integer::sum);
                places.append("<li>(").append(word.getKey()).append(") <span class=\"at\">")
                        .append(String.join("", List.of(row).subList(4, 9))).append("</span></li>");
            }
        }
        if (root == null) {
            return null;
        }
        StringBuilder forms = new StringBuilder();
        for (Map.Entry<String, Integer> lemma : lemmas.entrySet()) {
            forms.append(forms.length() == 0 ? "" : ", ").append("<i class=\"ab\">").append(lemma.getKey())
                    .append("</i> (").append(lemma.getValue()).append(")");
        }
        int occurrences = lemmas.values().stream().mapToInt(Integer::intValue).sum();
        return "<html><head><title>Quranic Arabic Corpus - Quran Dictionary</title></head><body><div class=\"content\">"
                + "<p class=\"dsm\">The " + (root.split(" ").length == 4 ? "quadriliteral" : "triliteral") + " root <span class=\"at\">"
                + root + "</span> occurs " + occurrences + " times in these suras, in " + lemmas.size() + " derived form"
                + (lemmas.size() == 1 ? "" : "s") + ": " + forms + ". See the <a href=\"/faq.jsp#translation\">FAQ</a> on"
                + " the translation.</p><ul class=\"also\">" + places + "</ul></div></body></html>";
    }

    /** The root's letters in Latin ones, without spaces: "ر ب ب" is "rbb". */
    private static String latin(String root) {
        StringBuilder latin = new StringBuilder();
        for (char letter : root.replace(" ", "").toCharArray()) {
            latin.append(LATIN.charAt(ARABIC.indexOf(letter)));
        }
        return latin.toString();
    }

    /** A 96x48 PNG in one colour, taken from the word's place. */
    private static byte[] picture(String location) throws IOException {
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        int colour = 0x202020 | (location.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
