/* Stand-in for the backend HTTP API that the task classes call (not available here): a small in-process server on
   a loopback port, answering from the data files in this package and keeping its state (orders, share steps) in memory. */
package com.solnorix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every path takes its params as a JSON object in the POST body and answers HTTP 200 with
 * {"status":"OK","content":...} or {"status":"ERROR","errorCode":...,"errorMsg":...}; an unknown
 * path answers 404. The base url is in system property {@value #URL_PROPERTY}.
 */
public final class StubBackend {
    public static final String URL_PROPERTY = "combo.backend.url";

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;
    private static BackendState state;

    static {
        ComboApi.register(ROUTES);
        CustomerApi.register(ROUTES);
        OrderApi.register(ROUTES);
        ShareApi.register(ROUTES);
    }

    private StubBackend() {
    }

    /**
     * Starts the server once on a free 127.0.0.1 port (the state it holds survives later calls),
     * points {@value #URL_PROPERTY} at it and returns that base url.
     */
    public static synchronized String start() {
        if (server == null) {
            if (state == null) {
                state = new BackendState();
            }
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StubBackend::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server; requests then fail to connect. The state is kept for a later start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Back to the data files' state: the orders and share tasks made or changed since are gone. */
    public static synchronized void reset() {
        state = new BackendState();
    }

    /**
     * Marks a to-pay order paid, as the cashier does once the payment went through (by order or
     * trade number). The server never does this by itself.
     */
    public static synchronized void markPaid(String orderOrTradeNo) {
        JsonObject order = state().findOrder(orderOrTradeNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderOrTradeNo);
        }
        if (BackendState.lng(order, "status", 0) != BackendState.TO_PAY) {
            throw new IllegalStateException("order " + orderOrTradeNo + " is not to pay: " + order.get("status"));
        }
        long now = System.currentTimeMillis();
        order.addProperty("status", BackendState.PAID);
        order.addProperty("payTime", now);
        order.addProperty("updateTime", now);
    }

    /** A copy of the order (by order or trade number), or null. */
    public static synchronized JsonObject order(String orderOrTradeNo) {
        JsonObject order = state().findOrder(orderOrTradeNo);
        return order == null ? null : order.deepCopy();
    }

    /** Copies of all orders, oldest first (new orders last). */
    public static synchronized List<JsonObject> orders() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject order : state().orders) {
            copies.add(order.deepCopy());
        }
        return copies;
    }

    /** A copy of the share task of the trade number, or null. */
    public static synchronized JsonObject shareTask(String tradeNo) {
        JsonObject share = ShareApi.find(state(), tradeNo);
        return share == null ? null : share.deepCopy();
    }

    private static BackendState state() {
        if (state == null) {
            state = new BackendState();
        }
        return state;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = ROUTES.get(path);
        if (route == null) {
            reply(exchange, 404, "no such path: " + path);
            return;
        }
        JsonObject reply = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject params = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonElement content;
            synchronized (StubBackend.class) {
                content = route.handle(params, state());
            }
            reply.addProperty("status", "OK");
            reply.add("content", content == null ? JsonNull.INSTANCE : content);
        } catch (ApiError e) {
            reply.addProperty("status", "ERROR");
            reply.addProperty("errorCode", e.code);
            reply.addProperty("errorMsg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, e.toString());
            return;
        }
        reply(exchange, 200, reply.toString());
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
