package com.lanrera.tafhimul_quran;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the stub server that Maven starts beside the tests, and waiting on the main looper. */
final class Stub {
    private Stub() {
    }

    /** Waits until the stub server answers, for up to 30 seconds. */
    static void awaitServer() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket("localhost", 443)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Makes the stub answer the next request to a host with an HTTP error. */
    static void failNext(String host) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://localhost/_stub/fail?host=" + host).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("stub control refused");
        }
        connection.disconnect();
    }

    /** Runs the main looper, with its clock, until the condition holds, for up to 20 seconds; says whether it held. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 20000);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
