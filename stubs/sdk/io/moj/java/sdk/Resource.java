// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

/** Resource collections that appear in storage and push-observer URLs. */
public enum Resource {
    USER("users"),
    ACTIVITIES("activities");

    private final String path;

    Resource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
