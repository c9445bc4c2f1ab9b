// Part of the stub server (see StubServer.java): stands in for the hosts of recitation and tafsir
// audio: cdn.alquran.cloud (one recording per reciter and global ayah number), www.quranpda.com (the
// Urdu tafsir files) and tafheem-audio.example (the English tafsir files that the app's asset
// english_link.txt names). Each answer is a short silent MP3 made for the request; its ID3 title is
// the host and path asked for, so every file differs from the others.

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Audio {
    private static final Map<String, Pattern> PATHS = Map.of(
            "cdn.alquran.cloud", Pattern.compile("/media/audio/ayah/[a-z]+\\.[a-z]+/(\\d+)"),
            "www.quranpda.com", Pattern.compile("/Tafheemul_Quran/\\d{3}\\.mp3()"),
            "tafheem-audio.example", Pattern.compile("/english/det_Surah-\\d+\\.mp3()"));
    /** MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono: 417 bytes a frame, 26 ms of sound. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4};
    private static final int FRAME_LENGTH = 417;
    private static final int FRAMES = 20;

    void handle(HttpExchange exchange, String host) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher matcher = PATHS.get(host).matcher(path);
        boolean found = matcher.matches();
        if (found && !matcher.group(1).isEmpty()) {
            int ayah = Integer.parseInt(matcher.group(1));
            found = ayah >= 1 && ayah <= 6236;
        }
        if (!found) {
            StubServer.send(exchange, 404, "text/plain", "no such recording: " + path);
            return;
        }
        byte[] mp3 = mp3(host + path);
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, mp3.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(mp3);
        }
    }

    /** An ID3v2.3 tag whose title is the given text, then silent frames (all side information zero). */
    static byte[] mp3(String title) {
        byte[] text = title.getBytes(StandardCharsets.ISO_8859_1);
        int frameSize = text.length + 1;
        int tagSize = 10 + frameSize;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{'I', 'D', '3', 3, 0, 0,
                (byte) (tagSize >> 21 & 0x7F), (byte) (tagSize >> 14 & 0x7F),
                (byte) (tagSize >> 7 & 0x7F), (byte) (tagSize & 0x7F)});
        out.writeBytes(new byte[]{'T', 'I', 'T', '2', (byte) (frameSize >> 24), (byte) (frameSize >> 16),
                (byte) (frameSize >> 8), (byte) frameSize, 0, 0, 0});
        out.writeBytes(text);
        for (int i = 0; i < FRAMES; i++) {
            out.writeBytes(FRAME_HEADER);
            out.writeBytes(new byte[FRAME_LENGTH - FRAME_HEADER.length]);
        }
        return out.toByteArray();
    }
}
