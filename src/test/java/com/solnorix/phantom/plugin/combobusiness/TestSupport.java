package com.solnorix.phantom.plugin.combobusiness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.backend.StubBackend;
import com.solnorix.executor.BackgroundExecutor;
import com.solnorix.host.client.http.wlqq.WlqqTask;

import java.util.ArrayList;
import java.util.List;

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

    /** Runs the main looper until no task or background work is in flight (at most 10 s). */
    public static void awaitTasks() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (WlqqTask.pendingCount() + BackgroundExecutor.pendingCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (WlqqTask.pendingCount() + BackgroundExecutor.pendingCount() == 0) {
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

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown views under root whose text is text (TextViews and Buttons), in layout order. */
    public static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
