/* Stand-in for the host's ActionResult (not available here): the data handed to a ResultCallback. */
package com.solnorix.admin.commons.callback;

public class ActionResult<T> {
    public final T data;

    public ActionResult(boolean success, T data) {
        this.data = data;
    }
}
