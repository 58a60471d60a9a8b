/* Stand-in for the host's ActionResult (not available here): outcome and data handed to a ResultCallback. */
package com.solnorix.admin.commons.callback;

public class ActionResult<T> {
    public final boolean success;
    public final T data;

    public ActionResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
