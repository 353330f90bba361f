/*
 * Activity that only inflates the activity_main layout; it reads no intent extras and keeps no
 * state.
 */
package mobi.tornetia.uae.gamesmobi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
    }
}
