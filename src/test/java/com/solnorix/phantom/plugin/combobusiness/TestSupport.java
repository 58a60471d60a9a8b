package com.solnorix.phantom.plugin.combobusiness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** The shown view under root whose text is text (a TextView or Button), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
