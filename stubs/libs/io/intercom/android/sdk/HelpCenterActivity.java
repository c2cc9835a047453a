// Stand-in for Intercom: the help center screen that displayHelpCenter opens. The help center's articles live on the
// remote Intercom service, which is not reachable here, so the screen only names itself.
package io.intercom.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Help center");
        setContentView(text);
    }
}
