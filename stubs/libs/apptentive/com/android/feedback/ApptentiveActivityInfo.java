// Stand-in for Apptentive: implemented by the activity that Apptentive may show its screens over.
package apptentive.com.android.feedback;

import android.app.Activity;

public interface ApptentiveActivityInfo {

    Activity getApptentiveActivityInfo();
}
