package com.galvinia.mobileen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend (https://api.service-one.example/ and its second host), which can't
 * be had here. A small HTTP server on 127.0.0.1 that answers in the envelope comm.http.Response reads
 * ({code, message, data, list, responseTime}; "000000" success, "10005" token missing or expired).
 * State lives in memory, seeded from seed.json beside this file, with the files it serves (those
 * seed.json names, made at start, and uploads); every answer is computed from that state and the
 * request.
 */
public class BackendServer {

    public static final String OK = "000000";
    public static final String TOKEN_OUT = "10005";
    public static final String FAIL = "10001";

    /** One HTTP request, as the routes see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement body = JsonNull.INSTANCE;
        /** The file part of a multipart body and the file name it was sent under, or null. */
        public byte[] file;
        public String fileName;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    /** A route's answer: the envelope's code, message and data. */
    public static class Reply {
        final String code;
        final String message;
        final Object data;

        Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    /** Every request served, newest last, as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final JsonObject state;
    /** Files served under files/: those seed.json names, made at start, and those uploaded. */
    public final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public BackendServer() throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        SystemRoutes.makeSeedFiles(this);
        SystemRoutes.register(this);
        ContentRoutes.register(this);
        AccountRoutes.register(this);
        NewsRoutes.register(this);
        CommentRoutes.register(this);
        ExhibitionRoutes.register(this);
        RecruitmentRoutes.register(this);
        BidRoutes.register(this);
        MineRoutes.register(this);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL to hand to the app, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's ApiClient at this server (its base URLs come from these properties). */
    public BackendServer pointAppHere() {
        System.setProperty("mobileen.api.base", url());
        System.setProperty("mobileen.api.base.secondary", url());
        return this;
    }

    // ---- helpers for routes ----

    public static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    public static Reply fail(String message) {
        return new Reply(FAIL, message, null);
    }

    public static Reply tokenOut() {
        return new Reply(TOKEN_OUT, "token expired", null);
    }

    /** Answered with HTTP status 404. */
    public static Reply notFound() {
        return new Reply("404", "no such file", null);
    }

    /**
     * An answer whose items stand in the envelope's "list" alone, for calls the app reads as
     * Response&lt;Item&gt;.list (an array in both data and list, as serve sends it, does not parse
     * as the item); built whole here and sent as bytes.
     */
    public static Reply listReply(JsonElement items) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", OK);
        envelope.addProperty("message", "success");
        envelope.addProperty("responseTime", System.currentTimeMillis());
        envelope.add("list", items);
        return ok(envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    public JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return state.getAsJsonObject(name);
    }

    /** Items of the array matching the filter, in stored order. */
    public List<JsonObject> select(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(name)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Cursor paging: items carry a numeric "cursor", stored newest first. lastCursor 0 (or none)
     * starts at the top; otherwise the page holds the items after the one with that cursor.
     * The page's lastCursor is the cursor of its last item, or 0 when nothing follows.
     */
    public static JsonObject cursorPage(List<JsonObject> items, String lastCursor, int size, String listName) {
        long cursor = lastCursor == null || lastCursor.isEmpty() ? 0 : Long.parseLong(lastCursor);
        int from = 0;
        if (cursor != 0) {
            while (from < items.size() && items.get(from).get("cursor").getAsLong() >= cursor) {
                from++;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        JsonObject out = new JsonObject();
        out.add(listName, page);
        boolean more = from + size < items.size();
        out.addProperty("lastCursor", page.size() == 0 ? 0 : page.get(page.size() - 1).getAsJsonObject().get("cursor").getAsLong());
        out.addProperty("total", items.size());
        out.addProperty("hasMore", more);
        return out;
    }

    /** Index paging (index counts from 1). */
    public static JsonArray indexPage(List<JsonObject> items, int index, int size) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, index - 1) * size;
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** The user a request's token belongs to, or null. */
    public JsonObject user(Call call) {
        String token = call.headers.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : array("users")) {
            if (token.equals(text(e.getAsJsonObject(), "token"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps a new upload policy for one kind of upload ("uploadPolicies": policy to kind) and returns it. */
    public String issuePolicy(String kind) {
        String policy = newToken();
        object("uploadPolicies").addProperty(policy, kind);
        return policy;
    }

    /** Whether an upload carries, as its "token" part, a policy this server issued for that kind. */
    public boolean issued(Call call, String kind) {
        return kind.equals(text(object("uploadPolicies"), String.valueOf(call.param("token"))));
    }

    /**
     * Keeps an upload's file part under the name id + the sent file's suffix and answers its
     * record: id, name, suffix, fileUrl (files/name), fileSize in bytes, and width and height when
     * the bytes are an image.
     */
    public JsonObject keepUpload(Call call, String id) {
        String sent = String.valueOf(call.fileName);
        String suffix = sent.contains(".") ? sent.substring(sent.lastIndexOf('.')) : "";
        files.put(id + suffix, call.file);
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("name", id + suffix);
        upload.addProperty("suffix", suffix);
        upload.addProperty("fileUrl", "files/" + id + suffix);
        upload.addProperty("fileSize", call.file.length);
        java.awt.image.BufferedImage image = null;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(call.file));
        } catch (IOException notAnImage) {
            // an image's header with no image after it: no size to answer
        }
        if (image != null) {
            upload.addProperty("width", image.getWidth());
            upload.addProperty("height", image.getHeight());
        }
        return upload;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(exchange.getRequestMethod(), path);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(call.headers.get("content-type"));
        if (type.contains("json") && body.length > 0) {
            call.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        } else if (type.contains("form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        }
        synchronized (this) {
            requests.add(call.method + " " + path);
        }
        Route route = routes.get(call.method + " " + path);
        String prefixed = null;
        if (route == null) {
            // routes registered with a trailing "*" take the rest of the path as "{id}"
            for (Map.Entry<String, Route> r : routes.entrySet()) {
                String key = r.getKey();
                if (key.endsWith("*") && (call.method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                    route = r.getValue();
                    prefixed = (call.method + " " + path).substring(key.length() - 1);
                }
            }
        }
        if (prefixed != null) {
            call.params.put("{id}", prefixed);
        }
        int status = 200;
        String answer;
        if (route == null) {
            status = 404;
            answer = "{\"code\":\"404\",\"message\":\"no such path\"}";
        } else {
            Reply reply;
            try {
                synchronized (this) {
                    reply = route.handle(call);
                }
            } catch (Exception e) {
                reply = fail(String.valueOf(e));
            }
            if (reply.data instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) reply.data);
                return;
            }
            if ("404".equals(reply.code)) {
                status = 404;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("message", reply.message);
            envelope.addProperty("responseTime", System.currentTimeMillis());
            JsonElement data = reply.data instanceof JsonElement ? (JsonElement) reply.data : gson.toJsonTree(reply.data);
            envelope.add("data", data);
            if (data.isJsonArray()) {
                envelope.add("list", data);
            }
            answer = envelope.toString();
        }
        send(exchange, status, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A multipart body's text parts go into the params, its file part into call.file. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // a line break ahead of the first delimiter, so that every delimiter reads alike
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int content = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 4;
            if (next < 0 || content < 4 || content > next) {
                return;
            }
            String headers = new String(all, start, content - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] value = java.util.Arrays.copyOfRange(all, content, next);
            if (file.find()) {
                call.file = value;
                call.fileName = file.group(1);
            } else if (name.find()) {
                call.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
