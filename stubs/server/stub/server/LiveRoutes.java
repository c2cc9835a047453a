// Stand-in for the app's remote services: the live web socket streams of vehicles and devices, and the
// hook that changes a stored record as the real backend's own updates do. Frames by okhttp's web socket.
package stub.server;

import com.google.gson.JsonObject;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import stub.server.Router.Fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.server.Json.*;

/**
 * GET /ws/{vehicles|mojios} (the SDK's web socket URL) checks the bearer token and redirects to this
 * server's web socket port, where the upgrade is made (the HTTP server cannot hand over its socket).
 * After each request the store is compared with what each open stream last sent: every changed record
 * of the stream's user goes out as one JSON object, a removed one as {"Id":..,"Deleted":true}.
 */
final class LiveRoutes {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One open stream: its user's records of one collection, as last sent (id -> JSON text). */
    private static final class Stream {
        final String user;
        final String col;
        final Map<String, String> sent;
        volatile WebSocket socket;

        Stream(String user, String col, Map<String, String> sent) {
            this.user = user;
            this.col = col;
            this.sent = sent;
        }
    }

    private final Store s;
    private final ServerSocket server;
    /** Streams redirected to but not yet upgraded, by their one-time ticket. */
    private final Map<String, Stream> pending = new ConcurrentHashMap<>();
    private final Map<Stream, Boolean> open = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    private LiveRoutes(Store s) throws IOException {
        this.s = s;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptAll, "ws-accept");
        accept.setDaemon(true);
        accept.start();
    }

    static void install(Router r, Store s) {
        LiveRoutes live;
        try {
            live = new LiveRoutes(s);
        } catch (IOException e) {
            throw new IllegalStateException("No web socket port", e);
        }
        r.afterEach.add(live::pushChanges);
        r.onStop.add(live::close);
        r.on("GET /ws/{stream}", q -> {
            String col = q.p("stream").toLowerCase();
            if (!col.equals("vehicles") && !col.equals("mojios")) throw new Fail(404, "No stream " + col);
            String ticket = UUID.randomUUID().toString();
            live.pending.put(ticket, new Stream(q.userId(), col, live.snapshot(q.userId(), col)));
            q.exchange.getResponseHeaders().set("Location",
                    "http://127.0.0.1:" + live.server.getLocalPort() + "/" + col + "?ticket=" + ticket);
            return new Router.Res(307, "text/plain", "Upgrade at Location".getBytes(StandardCharsets.UTF_8));
        });
        // Changes a stored record as the backend's own services do (a device reporting, another phone).
        r.on("PUT /__put/{col}/{id}", false, q -> {
            JsonObject o = s.get(q.p("col"), q.p("id"));
            if (o == null) throw new Fail(404, "Not found: " + q.p("col") + "/" + q.p("id"));
            return out(merge(o, q.json()));
        });
    }

    private Map<String, String> snapshot(String user, String col) {
        Map<String, String> now = new HashMap<>();
        for (JsonObject o : s.owned(col, user)) now.put(Store.str(o, "_key"), Store.GSON.toJson(out(o)));
        return now;
    }

    /** On the server thread, after each request: sends what changed since the last send. */
    private void pushChanges() {
        for (Stream st : open.keySet()) {
            Map<String, String> now = snapshot(st.user, st.col);
            for (Map.Entry<String, String> e : now.entrySet()) {
                if (!e.getValue().equals(st.sent.get(e.getKey()))) st.socket.send(e.getValue());
            }
            for (String gone : st.sent.keySet()) {
                if (now.containsKey(gone)) continue;
                JsonObject d = new JsonObject();
                d.addProperty("Id", gone);
                d.addProperty("Deleted", true);
                st.socket.send(Store.GSON.toJson(d));
            }
            st.sent.clear();
            st.sent.putAll(now);
        }
    }

    private void acceptAll() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "ws-stream");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the upgrade request, answers 101 and runs the stream until either side closes it. */
    private void serve(Socket socket) {
        try {
            BufferedSource in = Okio.buffer(Okio.source(socket));
            BufferedSink outSink = Okio.buffer(Okio.sink(socket));
            String target = in.readUtf8LineStrict().split(" ")[1];
            String key = null;
            for (String line; !(line = in.readUtf8LineStrict()).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            int at = target.indexOf("?ticket=");
            Stream st = at < 0 ? null : pending.remove(target.substring(at + 8));
            if (st == null || key == null) {
                outSink.writeUtf8("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").flush();
                socket.close();
                return;
            }
            outSink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").flush();
            RealWebSocket ws = new RealWebSocket(TaskRunner.INSTANCE, new Request.Builder().url("http://127.0.0.1" + target).build(),
                    new WebSocketListener() {
                        @Override
                        public void onClosing(WebSocket w, int code, String reason) {
                            open.remove(st);
                            w.close(1000, null);
                        }

                        @Override
                        public void onFailure(WebSocket w, Throwable t, Response r) {
                            open.remove(st);
                        }
                    }, random, 0, new WebSocketExtensions(), 0);
            ws.initReaderAndWriter("ws " + st.col, new RealWebSocket.Streams(false, in, outSink) {
                @Override
                public void close() throws IOException {
                    socket.close();
                }
            });
            st.socket = ws;
            open.put(st, true);
            ws.loopReader();
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sha);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Stream st : open.keySet()) st.socket.close(1001, "Server stopping");
    }
}
