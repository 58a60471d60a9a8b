/* Stand-in for the host app's HTTP client task (not available here): posts the params as JSON to the
   backend at system property combo.backend.url + path, off the main thread, and calls back on the main thread. */
package com.solnorix.host.client.http.wlqq;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reply is the envelope {"status":"OK","content":data} or
 * {"status":"ERROR","errorCode":code,"errorMsg":message}.
 */
public abstract class WlqqTask<T> {
    public static final String BACKEND_URL_PROPERTY = "combo.backend.url";
    private static final String TAG = "WlqqTask";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "wlqq-task");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final Gson GSON = new Gson();

    private final String path;
    private final Type dataType;
    private Map<String, Object> params;
    private WlqqTaskListener<T> taskListener;

    public WlqqTask(String moduleName, String actionName, String path, Map<String, Object> params,
                    boolean signRequest, boolean needSession, boolean encryptRequest, String dispatchPath,
                    boolean useGet, boolean encodedResponse, Object tag, Type dataType) {
        this.path = path;
        this.params = params;
        this.dataType = dataType;
    }

    /** Tasks started and not yet called back; tests wait for 0. */
    public static int pendingCount() {
        return PENDING.get();
    }

    public void setTaskListener(WlqqTaskListener<T> taskListener) {
        this.taskListener = taskListener;
    }

    public WlqqTaskListener<T> getTaskListener() {
        return taskListener;
    }

    public void setTaskParams(Map<String, Object> params) {
        this.params = params;
    }

    /** True: a bad HTTP status or no connection is not logged. */
    public boolean isHttpCodeSilent() {
        return false;
    }

    /** True: an error the server reports is not logged. */
    public boolean isErrorCodeSilent() {
        return false;
    }

    public abstract String getPluginApplicationId();

    public abstract String getPluginVersionName();

    public abstract int getPluginVersionCode();

    public void execute() {
        PENDING.incrementAndGet();
        final String body = GSON.toJson(params == null ? new HashMap<String, Object>() : params);
        final String plugin = getPluginApplicationId() + "/" + getPluginVersionName() + "/" + getPluginVersionCode();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Runnable callback = call(body, plugin);
            mainHandler.post(() -> {
                try {
                    callback.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
    }

    /** Runs the request on the worker thread; returns the callback to run on the main thread. */
    private Runnable call(String body, String plugin) {
        String reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(BACKEND_URL_PROPERTY) + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Plugin", plugin);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return failure(WlqqTaskResult.Status.HTTP_ERROR, "HTTP " + code + " " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                reply = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return failure(WlqqTaskResult.Status.NETWORK_ERROR, e.toString());
        }
        try {
            JsonObject envelope = JsonParser.parseString(reply).getAsJsonObject();
            if (!"OK".equals(envelope.get("status").getAsString())) {
                final String code = envelope.get("errorCode").getAsString();
                final String message = envelope.get("errorMsg").getAsString();
                if (!isErrorCodeSilent()) {
                    Log.w(TAG, path + ": " + code + " " + message);
                }
                return () -> {
                    if (taskListener != null) {
                        taskListener.onError(code, message);
                    }
                };
            }
            JsonElement content = envelope.get("content");
            final T data = dataType == Void.class ? null : GSON.<T>fromJson(content, dataType);
            return () -> {
                if (taskListener != null) {
                    taskListener.onSuccess(data);
                }
            };
        } catch (Exception e) {
            return failure(WlqqTaskResult.Status.PARSE_ERROR, e.toString());
        }
    }

    private Runnable failure(final WlqqTaskResult.Status status, final String message) {
        if (!isHttpCodeSilent()) {
            Log.w(TAG, path + ": " + status + " " + message);
        }
        return () -> {
            if (taskListener != null) {
                taskListener.onFailure(status, message);
            }
        };
    }
}
