/* Part of the stand-in backend (see StubBackend): one API path. */
package com.solnorix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

interface Route {
    /** Returns the reply's content; throws {@link ApiError} for an error the API reports. */
    JsonElement handle(JsonObject params, BackendState state);
}
