// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.websocket;

import io.moj.java.sdk.auth.AccessToken;
import io.moj.java.sdk.auth.AuthInterceptor;
import io.moj.java.sdk.auth.Authenticator;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Live streams {wsUrl}/vehicles and {wsUrl}/mojios: each text message is one JSON object. */
public class MojioWebSocket {

    private final OkHttpClient httpClient;
    private final String wsUrl;
    private final Authenticator authenticator;
    private final Map<MojioWebSocketListener, WebSocket> sockets = new ConcurrentHashMap<>();

    public MojioWebSocket(OkHttpClient httpClient, String wsUrl, Authenticator authenticator) {
        this.httpClient = httpClient;
        this.wsUrl = wsUrl.endsWith("/") ? wsUrl.substring(0, wsUrl.length() - 1) : wsUrl;
        this.authenticator = authenticator;
    }

    public void getVehicles(MojioWebSocketListener listener) throws IOException {
        open("/vehicles", listener);
    }

    public void getMojios(MojioWebSocketListener listener) throws IOException {
        open("/mojios", listener);
    }

    public void removeListener(MojioWebSocketListener listener) {
        WebSocket socket = sockets.remove(listener);
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    private void open(String path, MojioWebSocketListener listener) throws IOException {
        AccessToken token = authenticator == null ? null : authenticator.getAccessToken();
        if (token == null || token.getAccessToken() == null) {
            throw new IOException(AuthInterceptor.NO_ACCESS_TOKEN_MSG,
                    new IllegalStateException(AuthInterceptor.NO_ACCESS_TOKEN_MSG));
        }
        removeListener(listener);
        Request request;
        try {
            request = new Request.Builder().url(wsUrl + path)
                    .header("Authorization", "Bearer " + token.getAccessToken()).build();
        } catch (IllegalArgumentException e) {
            throw new IOException("Bad websocket URL: " + wsUrl + path, e);
        }
        sockets.put(listener, httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.onConnected(response.headers().toMultimap());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onResponse(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sockets.remove(listener, webSocket);
                listener.onDisconnected();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(listener, webSocket);
                listener.onError(t instanceof Exception ? (Exception) t : new IOException(t));
            }
        }));
    }
}
