package com.solnorix.phantom.plugin.combobusiness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnorix.backend.StubBackend;
import com.solnorix.host.client.http.wlqq.WlqqTask;

/**
 * Shared by the tests and the launcher: the stand-in backend with fresh data, and a wait until every
 * task has called back on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in backend (once) and reloads its data. */
    public static void freshBackend() {
        StubBackend.start();
        StubBackend.reset();
    }

    /** Runs the main looper until no task is in flight (at most 10 s). */
    public static void awaitTasks() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (WlqqTask.pendingCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (WlqqTask.pendingCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("tasks still pending after 10 s");
    }
}
