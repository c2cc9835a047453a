// Stand-in for the app's remote services: one local HTTP server for identity, v1, v2, push, SF, timeline,
// incidents, service-link, services and images (paths in /work/briefs/server-paths.md). Not the real backend.
package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;

/**
 * Run: {@code java -cp <classes>:gson-2.10.1.jar stub.server.LocalServer <port> [seed.json]}.
 * In-process: {@code LocalServer.start(0, seedOrNull)}, then {@code port()} / {@code stop()}.
 * Requests are handled one at a time on the server thread, so the store needs no locking.
 */
public final class LocalServer {
    private final HttpServer http;
    private final Router router;

    private LocalServer(HttpServer http, Router router) {
        this.http = http;
        this.router = router;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed file's data, or empty when seed is null. */
    public static LocalServer start(int port, Path seed) throws IOException {
        Store store = new Store(seed);
        Router router = new Router(store);
        Routes.install(router, store);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        http.setExecutor(null);
        http.start();
        return new LocalServer(http, router);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL, e.g. http://127.0.0.1:18080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        router.onStop.forEach(Runnable::run);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: stub.server.LocalServer <port> [seed.json]");
            System.exit(2);
        }
        LocalServer server = start(Integer.parseInt(args[0]), args.length == 2 ? Path.of(args[1]) : null);
        System.out.println("Local stand-in server on " + server.baseUrl());
    }
}
