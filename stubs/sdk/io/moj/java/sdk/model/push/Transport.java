// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.push;

import java.io.Serializable;

/** Where push messages go; JSON {"Type":"Android","DeviceToken":".."}. */
public class Transport implements Serializable {

    private String Type;
    private String DeviceToken;

    public static Transport forAndroid(String fcmToken) {
        Transport transport = new Transport();
        transport.Type = "Android";
        transport.DeviceToken = fcmToken;
        return transport;
    }
}
