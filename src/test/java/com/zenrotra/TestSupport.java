package com.zenrotra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * Starts the stand-in server once per test sandbox and waits for work that crosses threads.
 */
public class TestSupport {

    /**
     * Files written here by a test come before the test data and stubs/data.
     */
    public static final File OVERRIDES = new File("target/stub-overrides");

    /**
     * Shared by all tests in the sandbox. It stays null when the port was already bound.
     */
    private static StandInServer server;

    public static void startServer() throws IOException {
        // Overrides from an earlier test are removed so they cannot change this test's answers.
        OVERRIDES.mkdirs();
        for (File file : OVERRIDES.listFiles()) {
            file.delete();
        }
        if (server == null) {
            try {
                server = new StandInServer(StandInServer.PORT, OVERRIDES, new File("src/test/resources/stubdata"), new File("stubs/data"));
            } catch (BindException e) {
                // another test sandbox in this JVM already serves the same folders
            }
        }
        // Messages from earlier tests would let unityGot succeed too early.
        UnityPlayer.MESSAGES.clear();
    }

    public static void stopServer() {
        server.stop();
        server = null;
    }

    public static void writeOverride(String name, String content) throws IOException {
        FileWriter writer = new FileWriter(new File(OVERRIDES, name));
        writer.write(content);
        writer.close();
    }

    /**
     * Runs the main looper 10 ms at a time (and lets background threads answer) until the
     * condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10-second wall-clock cap, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves looper time 10 ms and gives background threads 10 ms of real time.
            advance(10);
            Thread.sleep(10);
        }
    }

    /**
     * Advances the main looper's clock, running what falls due.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Callable<Boolean> eventually(final List<String> events, final String event) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains(event);
            }
        };
    }

    public static Callable<Boolean> unityGot(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastUnityMessage(text) != null;
            }
        };
    }

    public static String lastUnityMessage(String text) {
        // The list is locked while read, and searched newest first, so the latest match wins.
        synchronized (UnityPlayer.MESSAGES) {
            for (int i = UnityPlayer.MESSAGES.size() - 1; i >= 0; i--) {
                if (UnityPlayer.MESSAGES.get(i).contains(text)) {
                    return UnityPlayer.MESSAGES.get(i);
                }
            }
        }
        return null;
    }
}
