// Stand-in for Intercom: the support-chat SDK entry point. The Intercom service is remote and not reachable here:
// the client keeps the registered user and the in-app message visibility, and the help center opens the stand-in screen.
package io.intercom.android.sdk;

import android.app.Application;
import android.content.Intent;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    public enum Visibility { VISIBLE, GONE }

    private static Intercom instance;

    private Application application;
    private Registration user;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (instance == null) {
            instance = new Intercom();
        }
        instance.application = application;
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
        application.startActivity(new Intent(application, HelpCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
