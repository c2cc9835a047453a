// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.websocket;

import java.util.List;
import java.util.Map;

/** Receives one JSON object per websocket message. */
public abstract class MojioWebSocketListener {

    public abstract void onResponse(String text);

    public abstract void onConnected(Map<String, List<String>> headers);

    public abstract void onDisconnected();

    public abstract void onError(Exception e);
}
