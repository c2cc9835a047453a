// Stand-in for the app's remote services: path router, request and answer plumbing of the local server.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Matches "METHOD /a/{x}/b" patterns against the request path, checks the bearer token and writes the answer. */
final class Router implements HttpHandler {

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An error answer: status plus {"Message":..} (and "code" when given). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, String code) {
            super(message);
            this.status = status;
            this.body = new JsonObject();
            body.addProperty("Message", message);
            if (code != null) body.addProperty("code", code);
        }

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** A finished answer. Handlers may also return any JsonElement (200) or null (200 "{}"). */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(int status, JsonElement body) {
            return new Res(status, "application/json; charset=utf-8",
                    Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Res empty() {
            return new Res(204, null, new byte[0]);
        }
    }

    static final class Req {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;
        String token;
        JsonObject user;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            this.body = body;
        }

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** All values of a repeated parameter, comma lists split. */
        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) {
                for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
            }
            return out;
        }

        Integer qi(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) return null;
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad number in " + name);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty body is {}. */
        JsonObject json() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(t);
            if (!e.isJsonObject()) throw new Fail(400, "A JSON object was expected");
            return e.getAsJsonObject();
        }

        String userId() {
            return Store.str(user, "Id");
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segs = split(pattern);
            this.auth = auth;
            this.handler = handler;
        }

        boolean match(String[] path, Map<String, String> params) {
            if (path.length != segs.length) return false;
            for (int i = 0; i < segs.length; i++) {
                String s = segs[i];
                if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equalsIgnoreCase(path[i])) return false;
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    /** Run on the server thread after each request (the live streams send what it changed). */
    final List<Runnable> afterEach = new ArrayList<>();
    /** Run when the server stops. */
    final List<Runnable> onStop = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    /** Adds a route; "METHOD /path/{param}". With auth, a known bearer token is required (else 401). */
    void on(String spec, boolean auth, Handler handler) {
        int sp = spec.indexOf(' ');
        routes.add(new Route(spec.substring(0, sp), spec.substring(sp + 1), auth, handler));
    }

    void on(String spec, Handler handler) {
        on(spec, true, handler);
    }

    static String[] split(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Fail f) {
            res = Res.json(f.status, f.body);
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException
                 | UnsupportedOperationException e) {
            res = Res.json(400, new Fail(400, "Bad request: " + e.getMessage()).body);
        } catch (Exception e) {
            res = Res.json(500, new Fail(500, String.valueOf(e)).body);
        }
        afterEach.forEach(Runnable::run);
        ex.getResponseHeaders().set("Date",
                DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.status == 204 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!noBody) os.write(res.body);
        }
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        // a target starting with "//" parses as an authority: put it back into the path
        String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        String[] raw = split(rawPath == null ? "" : rawPath);
        String[] path = new String[raw.length];
        for (int i = 0; i < raw.length; i++) path[i] = decode(raw[i]);
        Req req = new Req(ex, ex.getRequestBody().readAllBytes());
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new HashMap<>();
            if (!route.match(path, params)) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            req.params.putAll(params);
            if (route.auth) {
                String h = req.header("Authorization");
                req.token = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
                req.user = store.userForToken(req.token);
                if (req.user == null) {
                    throw new Fail(401, req.token == null ? "No access token" : "Unknown or expired access token");
                }
            }
            Object out = route.handler.handle(req);
            if (out instanceof Res) return (Res) out;
            if (out == null) return Res.json(200, new JsonObject());
            return Res.json(200, (JsonElement) out);
        }
        throw new Fail(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such path: ")
                + req.method + " /" + String.join("/", path));
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Parses a=b&c=d (form or query) into a multimap. */
    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }
}
