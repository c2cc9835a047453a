// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.enums.EnumKeys;

public enum ActivityObjectType {
    ADD, ANNOUNCE, ARRIVE, LEAVE, MOVE, REMOVE;

    public static ActivityObjectType fromKey(String key) {
        return EnumKeys.fromKey(ActivityObjectType.class, key);
    }
}
