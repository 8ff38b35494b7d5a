// Stand-in for the app builder's servers (installations, push registration, MAU), in memory on this machine.
package com.appbuilder.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {
    private static final Map<Integer, Backend> running = new HashMap<>();

    private final Map<String, List<String>> installations = new HashMap<>();
    private final Map<String, Set<Integer>> monthlyUsers = new HashMap<>();
    private int lastUserId = 0;

    public static synchronized Backend start(int port) throws IOException {
        if (!running.containsKey(port)) {
            running.put(port, new Backend(port));
        }
        return running.get(port);
    }

    private Backend(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/installations/", this::installation);
        server.createContext("/push", this::push);
        server.createContext("/mau", this::mau);
        server.start();
    }

    public synchronized List<String> getInstallations(String appId) {
        return new ArrayList<>(installations.getOrDefault(appId, new ArrayList<>()));
    }

    private synchronized void installation(HttpExchange exchange) throws IOException {
        String appId = exchange.getRequestURI().getPath().substring("/installations/".length());
        installations.computeIfAbsent(appId, k -> new ArrayList<>()).add(body(exchange));
        answer(exchange, 200, "{}");
    }

    private void push(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(body(exchange));
        boolean ok = form.get("appId") != null && form.get("token") != null;
        answer(exchange, ok ? 200 : 400, ok ? "{}" : "{\"error\":\"appId and token needed\"}");
    }

    // a device asks daily: gives it a user id, counts the app's distinct users this month
    private synchronized void mau(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int idUser = Integer.parseInt(query.getOrDefault("idUser", "-1"));
        if (idUser == -1) {
            idUser = ++lastUserId;
        }
        long now = System.currentTimeMillis();
        String month = query.get("idApp") + "/" + new SimpleDateFormat("yyyy-MM").format(new Date(now));
        Set<Integer> users = monthlyUsers.computeIfAbsent(month, k -> new HashSet<>());
        users.add(idUser);
        answer(exchange, 200, "{\"idUser\":" + idUser + ",\"serverDate\":" + now + ",\"users\":" + users.size()
                + ",\"message\":\"This app has reached its monthly active users limit.\"}");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                values.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
