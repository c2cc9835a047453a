// Stand-in for Apptentive: the feedback SDK entry point. The feedback service is remote and not reachable here, so
// register() only records the configuration, engaged events and person data are kept in memory and logged (no
// survey or prompt is ever shown), and logout() forgets the person data.
package apptentive.com.android.feedback;

import android.app.Application;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Apptentive {

    private static final String TAG = "Apptentive";
    private static ApptentiveConfiguration configuration;
    private static WeakReference<ApptentiveActivityInfo> activityInfo = new WeakReference<>(null);
    private static final Map<String, Object> customPersonData = new LinkedHashMap<>();

    private Apptentive() {
    }

    public static synchronized void register(Application application, ApptentiveConfiguration config) {
        configuration = config;
        Log.i(TAG, "Registered; the feedback service is not reachable, so nothing will be shown");
    }

    public static synchronized void registerApptentiveActivityInfoCallback(ApptentiveActivityInfo info) {
        activityInfo = new WeakReference<>(info);
    }

    public static synchronized void unregisterApptentiveActivityInfoCallback() {
        activityInfo = new WeakReference<>(null);
    }

    public static synchronized void engage(String event) {
        if (configuration == null) {
            Log.w(TAG, "Not registered; event dropped: " + event);
            return;
        }
        Log.d(TAG, "Engaged " + event + " (no interaction to show)");
    }

    public static synchronized void addCustomPersonData(String name, String value) {
        customPersonData.put(name, value);
    }

    public static synchronized void addCustomPersonData(String name, Number value) {
        customPersonData.put(name, value);
    }

    public static synchronized void logout() {
        customPersonData.clear();
    }
}
