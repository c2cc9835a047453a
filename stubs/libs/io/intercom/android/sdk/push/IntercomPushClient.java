// Stand-in for Intercom: push handling. A push is Intercom's when its "receiver" is "intercom_sdk"; with no Intercom
// service, handling one and sending the device token only log.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class IntercomPushClient {

    private static final String TAG = "Intercom";

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
        Log.w(TAG, "Intercom push not shown: the Intercom service is not reachable");
    }

    public void sendTokenToIntercom(Application application, String token) {
        Log.d(TAG, "No Intercom service to send the push token to");
    }
}
