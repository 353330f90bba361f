/*
 * Shows the activity_portal layout and copies the launching intent's "mobile_number" string extra
 * into the mobile_number text view, so a missing extra passes null to setText.
 */
package mobi.tornetia.uae.gamesmobi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class PortalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_portal);
        ((TextView) this.findViewById(R.id.mobile_number)).setText(this.getIntent().getStringExtra("mobile_number"));
    }
}
