/* Stand-in for the host's ResultCallback (not available here). */
package com.solnorix.admin.commons.callback;

public interface ResultCallback<T> {
    void onResult(ActionResult<T> result);
}
