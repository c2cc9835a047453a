// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

public interface MojioObject {
    String getId();
}
