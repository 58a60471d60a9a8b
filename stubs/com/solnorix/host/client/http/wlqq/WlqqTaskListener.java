/* Stand-in for the host app's HTTP task listener (not available here): the three outcomes of a task. */
package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskListener<T> {

    void onSuccess(T result);

    /** The request did not get a readable answer (see {@link WlqqTaskResult.Status}). */
    void onFailure(WlqqTaskResult.Status status, String message);

    /** The server answered with an error of its own. */
    void onError(String code, String message);
}
