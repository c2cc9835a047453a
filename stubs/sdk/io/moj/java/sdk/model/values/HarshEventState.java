// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.HarshEventType;
import java.io.Serializable;

public class HarshEventState implements Serializable {

    private HarshEventType EventType;
    private String Timestamp;

    public HarshEventType getEventType() {
        return EventType;
    }

    public void setEventType(HarshEventType eventType) {
        this.EventType = eventType;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }
}
