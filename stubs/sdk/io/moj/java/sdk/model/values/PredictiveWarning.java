// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class PredictiveWarning implements Serializable {

    private Boolean Warning;
    private String Timestamp;

    public Boolean isWarning() {
        return Warning;
    }

    public void setWarning(Boolean warning) {
        this.Warning = warning;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }
}
