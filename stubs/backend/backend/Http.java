/*
 * Replacement backend (stand-in for the app's HTTP API server): the HTTP plumbing.
 * A JDK com.sun.net.httpserver server with one handler that looks each request up by method and
 * path, parses query, form, JSON and multipart bodies, and answers the app's JSON envelope
 * {code, msg, message, data} with HTTP 200.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A logical failure: answered as HTTP 200 with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A route's answer: an envelope around data, or a body written as is. */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Bytes to send without the envelope (downloads, pages, unwrapped JSON). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String html) {
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject json;
        byte[] body;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(Codes.BAD_PARAM, "missing parameter: " + name);
            }
            return v.trim();
        }

        int intP(String name, int dflt) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                return dflt;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(Codes.BAD_PARAM, "not a number: " + name);
            }
        }

        long longP(String name, long dflt) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                return dflt;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(Codes.BAD_PARAM, "not a number: " + name);
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A JSON body read into one of the backend's classes. */
        <T> T body(Class<T> type) {
            if (json == null) {
                throw new Fail(Codes.BAD_PARAM, "a JSON body is required");
            }
            return GSON.fromJson(json, type);
        }

        /** The string member of the JSON body, or null. */
        String js(String name) {
            if (json == null || !json.has(name) || json.get(name).isJsonNull()) {
                return null;
            }
            return json.get(name).getAsString();
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Object lock;
    private HttpServer server;

    Http(Object lock) {
        this.lock = lock;
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + normalize(path), handler);
    }

    /** Serves every GET path below the prefix (file downloads). */
    void prefix(String prefix, Handler handler) {
        prefixRoutes.put(normalize(prefix) + "/", handler);
    }

    int start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 64);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        String path = normalize(ex.getRequestURI().getRawPath());
        try {
            Req req = read(ex, path);
            Handler h = routes.get(req.method + " " + path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                throw new Fail(Codes.NOT_FOUND, "no such route: " + req.method + " " + path);
            }
            synchronized (lock) {
                result = envelope(0, "ok", h.handle(req));
            }
        } catch (Fail f) {
            Log.line("HTTP " + ex.getRequestMethod() + " " + path + " -> " + f.code + " " + f.getMessage());
            result = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            Log.line("HTTP " + ex.getRequestMethod() + " " + path + " failed: " + e);
            result = envelope(Codes.SERVER_ERROR, "server error: " + e, null);
        }
        Raw raw = result instanceof Raw ? (Raw) result : Raw.json(result);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static Object envelope(int code, String msg, Object data) {
        if (data instanceof Raw) {
            return data;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("message", msg);
        env.put("data", data);
        return env;
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        Req req = new Req(ex.getRequestMethod().toUpperCase(), path);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(ex.getRequestBody());
        String type = req.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("application/json") || (type.isEmpty() && req.body.length > 0 && req.body[0] == '{')) {
            JsonElement el = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                req.json = el.getAsJsonObject();
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(req, boundary(req.header("Content-Type")));
        }
        return req;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase().startsWith("boundary=")) {
                String b = s.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new Fail(Codes.BAD_PARAM, "multipart body without boundary");
    }

    /** Splits a multipart body on its boundary; each part's headers end at the first blank line. */
    private static void parseMultipart(Req req, String boundary) {
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring("content-type:".length()).trim();
                }
            }
            int dataStart = headerEnd + 4;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
            if (part.filename == null && part.name != null) {
                req.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                req.parts.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.startsWith(name + "=")) {
                String v = s.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
