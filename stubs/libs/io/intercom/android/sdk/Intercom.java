// Stand-in for Intercom: the support-chat SDK entry point. The Intercom service is remote and not reachable here:
// the client keeps the registered user and the in-app message visibility, and the help center only logs.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    public enum Visibility { VISIBLE, GONE }

    private static final String TAG = "Intercom";
    private static Intercom instance;

    private Registration user;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (instance == null) {
            instance = new Intercom();
        }
    }

    public static synchronized Intercom client() {
        if (instance == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return instance;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        user = registration;
    }

    public synchronized void logout() {
        user = null;
    }

    public synchronized void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public void displayHelpCenter() {
        Log.w(TAG, "Help center is not available: the Intercom service is not reachable");
    }
}
