/* Part of the stand-in backend (see StubBackend): an error the API reports in its reply. */
package com.solnorix.backend;

final class ApiError extends RuntimeException {
    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
