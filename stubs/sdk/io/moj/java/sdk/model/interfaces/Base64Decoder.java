// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.interfaces;

public interface Base64Decoder {
    String decodeBase64(String encoded);
}
