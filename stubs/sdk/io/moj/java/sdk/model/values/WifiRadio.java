// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class WifiRadio implements Serializable {

    private Status Status;
    private String Ssid;
    private String Password;

    public enum Status {
        CONNECTED, ROAMING, DISCONNECTED
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        this.Status = status;
    }

    public String getSsid() {
        return Ssid;
    }

    public void setSsid(String ssid) {
        this.Ssid = ssid;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}
