/*
 * Decides where the app starts. With no mobile number stored in the "mob_pref" preferences, it
 * waits two seconds and opens MainActivity; with one, it asks the server whether that number is
 * active. An "active" reply keeps the session and opens PortalActivity with the number and
 * is_ooredoo as extras, and any other non-empty reply deletes the session and opens MainActivity.
 * Each path calls finish, so Back does not return to the splash.
 */
package mobi.tornetia.uae.gamesmobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kochava.base.Tracker;

public class SplashActivity extends AppCompatActivity {

    /**
     * Passed as a string extra to PortalActivity; the constructor sets it to "false" and nothing
     * in this class changes it.
     */
    private String is_ooredoo;

    public SplashActivity() {
        super();
        this.is_ooredoo = "false";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        final Tracker.Configuration configuration = new Tracker.Configuration(this.getApplicationContext()).setAppGuid("YOUR_KOCHAVA_APP_GUID");
        Tracker.configure(configuration);
        // The fullscreen flag hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A null session means no saved number, which takes the timed path
        // to MainActivity below.
        final String mobileNumber = this.getSharedPreferences(Utilities.MOB_PREF, MODE_PRIVATE).getString("mobile_session", null);
        if (mobileNumber != null) {
            final String substring = mobileNumber.substring(3);
            substring.substring(0, Math.min(substring.length(), 2));
            // The stored number is appended to the check URL without encoding. Volley delivers
            // both listeners on the main thread, so they can start activities directly.
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, Utilities.URL_CHECK_USER + mobileNumber, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    // An empty body matches neither branch, so no activity starts and the splash
                    // stays on screen.
                    if (!response.isEmpty()) {
                        if (response.equalsIgnoreCase("active")) {
                            final SharedPreferences.Editor edit = SplashActivity.this.getSharedPreferences(Utilities.MOB_PREF, MODE_PRIVATE).edit();
                            // Writes back the same number that was read, so the session is
                            // unchanged.
                            edit.putString("mobile_session", mobileNumber);
                            edit.apply();
                            final Intent intent = new Intent(SplashActivity.this, PortalActivity.class);
                            intent.putExtra("mobile_number", mobileNumber);
                            intent.putExtra("is_ooredoo", SplashActivity.this.is_ooredoo);
                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();
                        }
                        else {
                            // Any non-empty reply other than "active" (case ignored) counts as
                            // inactive, so the number is removed and the next launch takes the
                            // timed path.
                            final SharedPreferences.Editor edit = SplashActivity.this.getSharedPreferences(Utilities.MOB_PREF, MODE_PRIVATE).edit();
                            edit.remove("mobile_session");
                            edit.apply();
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            SplashActivity.this.finish();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError volleyError) {
                    // On a network error a toast appears, and MainActivity opens with the session kept.
                    Toast.makeText(SplashActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }
            });
            // A new request queue is created for this one request each time the splash runs with a
            // saved number.
            Volley.newRequestQueue(this).add(stringRequest);
        }
        else {
            // The Handler is created on the main thread, so the Runnable runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }
            }, 2000L);
        }
    }
}
