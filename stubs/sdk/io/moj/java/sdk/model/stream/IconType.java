// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.enums.EnumKeys;

public enum IconType {
    ALERT, WARNING;

    public static IconType fromKey(String key) {
        return EnumKeys.fromKey(IconType.class, key);
    }
}
