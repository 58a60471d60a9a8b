/*
 * Checks the two failure paths of CancelOrderTask against the stub backend: an error reply reaches
 * onError, and an unreachable server reaches onFailure with NETWORK_ERROR. The anonymous subclass
 * in cancel records each callback's input in the failure and error fields after calling super, so
 * the default handling still runs. The tests can then assert both the recorded values and the
 * visible effects, a dismissed progress dialog and a toast.
 */
package com.solnorix.phantom.plugin.combobusiness.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.backend.StubBackend;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.task.order.CancelOrderTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskErrorPathsTest {

    private Activity activity;
    /**
     * Each stays null unless its callback ran. JUnit makes a fresh instance per test, so a null
     * shows that callback was skipped.
     */
    private WlqqTaskResult.Status failure;
    private String error;

    @Before
    public void setUp() {
        TestSupport.freshBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restarts the stub backend after every test because serverDownReachesOnFailure stops it.
        StubBackend.start();
    }

    private void cancel(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        new CancelOrderTask(activity, params) {
            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                failure = status;
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                error = message;
            }
        }.execute();
        // The progress dialog must already be showing when execute returns, before the task is
        // awaited.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.awaitTasks();
    }

    @Test
    public void serverErrorReachesOnErrorAndShowsItsText() {
        // An unknown order number makes the backend answer with an error, and the toast must show
        // exactly the message passed to onError.
        cancel("NO-SUCH-ORDER");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertNull(failure);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownReachesOnFailure() {
        StubBackend.stop();
        cancel("CB1000021");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(error);
        assertEquals(WlqqTaskResult.Status.NETWORK_ERROR, failure);
    }
}
