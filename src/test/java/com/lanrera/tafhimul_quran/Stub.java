package com.lanrera.tafhimul_quran;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers: the stub server that Maven starts beside the tests, and waiting on the main looper and the app's downloads. */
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

    /**
     * Makes the stub answer the next request to a host with an HTTP error: the next one after the
     * downloads queued so far, this test's or an earlier one's, have ended, so none of them takes it.
     */
    static void failNext(String host) throws Exception {
        finishDownloads();
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://localhost/_stub/fail?host=" + host).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("stub control refused");
        }
        connection.disconnect();
    }

    /**
     * Waits, for up to 30 seconds, until the AsyncTasks queued so far have ended: the app runs its
     * downloads as AsyncTasks, one after another.
     */
    static void finishDownloads() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("the queued downloads did not end in 30 seconds");
        }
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
