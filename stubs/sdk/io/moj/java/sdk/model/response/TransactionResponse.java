// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.response;

import io.moj.java.sdk.model.values.DeviceConfiguration;
import java.io.Serializable;

public class TransactionResponse implements Serializable {

    private String TransactionId;
    private DeviceConfiguration.DisturbanceThreshold DisturbanceThreshold;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    public DeviceConfiguration.DisturbanceThreshold getDisturbanceThreshold() {
        return DisturbanceThreshold;
    }

    public void setDisturbanceThreshold(DeviceConfiguration.DisturbanceThreshold disturbanceThreshold) {
        this.DisturbanceThreshold = disturbanceThreshold;
    }
}
