/* Stand-in for the host app's HTTP task result (not available here): why a request failed. */
package com.solnorix.host.client.http.wlqq;

public final class WlqqTaskResult {

    private WlqqTaskResult() {
    }

    public enum Status {
        /** The server could not be reached. */
        NETWORK_ERROR,
        /** The server answered with an HTTP status other than 200. */
        HTTP_ERROR,
        /** The reply could not be read. */
        PARSE_ERROR
    }
}
