/* Stand-in for the host's UploadTask (not available here): its helper that appends query params to a route URI. */
package com.solnorix.admin.commons.progress;

import android.net.Uri;

import java.util.Map;

public final class UploadTask {
    private UploadTask() {
    }

    public static String appendParams(String uri, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
