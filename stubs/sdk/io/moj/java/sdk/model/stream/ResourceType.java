// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.enums.EnumKeys;

public enum ResourceType {
    VEHICLE, ROADSIDE_SERVICE;

    public static ResourceType fromKey(String key) {
        return EnumKeys.fromKey(ResourceType.class, key);
    }
}
