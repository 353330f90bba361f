/*
 * Robolectric tests of how SplashActivity routes the user. With no stored session it opens
 * MainActivity after 2000 ms. With a stored "mobile_session" number it requests the check-user URL
 * and then opens PortalActivity, removes the session, waits, or shows a Volley ServerError toast,
 * depending on the answer. A static URL handler factory replaces every http(s) connection with a
 * fake whose reply comes from the static answer field. Each test therefore sets answer before
 * building the splash.
 */
package mobi.tornetia.uae.gamesmobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.widget.TextView;
import java.io.*;
import java.net.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String NUMBER = "971501234567";
    /** The portal's answer: its body, or a server error when null. */
    private static volatile String answer;
    /**
     * Holds the last URL the fake handler opened, so a test can check the exact request.
     */
    private static volatile URL asked;

    static {
        // The factory can be installed only once per JVM, so it sits in a static block. Other
        // protocols return null and keep their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(final URL url) {
                asked = url;
                return new HttpURLConnection(url) {
                    public void connect() {}
                    public void disconnect() {}
                    public boolean usingProxy() { return false; }
                    // A null answer yields 500, which the splash reports as a Volley ServerError
                    // toast.
                    public int getResponseCode() { return answer == null ? 500 : 200; }
                    // For a null answer, String.valueOf gives the text "null" instead of throwing.
                    public InputStream getInputStream() { return new ByteArrayInputStream(String.valueOf(answer).getBytes()); }
                };
            }
        });
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mob_pref", 0);
    }

    private static Intent started(final Activity activity) {
        // This consumes the started intent, so a second call returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Seeds the session, sets the reply, then polls up to 60 times 50 ms apart (about 3 s) until
     * an activity start or a toast appears. Each pass idles the main looper so the posted response
     * runs.
     */
    private static Activity splashAnswered(final String body) throws InterruptedException {
        // commit writes synchronously, so the session exists before the splash reads it.
        prefs().edit().putString("mobile_session", NUMBER).commit();
        answer = body;
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued for the caller's started().
        for (int i = 0; i < 60 && shadowOf(splash).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    @Test
    public void withoutSessionOpensMainAfter2000Ms() {
        final long start = SystemClock.uptimeMillis();
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles to just 1 ms short of 2000 ms after start. For example, if setup took 5 ms, this
        // idles 1994 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void activeSessionOpensPortalWithNumber() throws Exception {
        final Intent intent = started(splashAnswered("Active"));
        assertEquals("false", intent.getStringExtra("is_ooredoo"));
        assertEquals(Utilities.URL_CHECK_USER + NUMBER, asked.toString());
        assertEquals(NUMBER, prefs().getString("mobile_session", null));
        final Activity portal = Robolectric.buildActivity(PortalActivity.class, intent).setup().get();
        assertEquals(NUMBER, ((TextView) portal.findViewById(R.id.mobile_number)).getText().toString());
        assertEquals(PortalActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void otherAnswerRemovesSessionAndOpensMain() throws Exception {
        final Intent intent = started(splashAnswered("inactive"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(prefs().contains("mobile_session"));
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void emptyAnswerStaysServerErrorOpensMain() throws Exception {
        // An empty body starts nothing and toasts nothing, so the poll runs its full 60 passes.
        assertNull(started(splashAnswered("")));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(MainActivity.class.getName(), started(splashAnswered(null)).getComponent().getClassName());
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().contains("mobile_session"));
    }

    @Test
    public void verifyUrlsJoinArgumentsAsGiven() {
        // The arguments are joined without URL encoding, so the space, plus and ampersand stay as
        // given.
        final String url = "https://games-portal.example/uae/api/pin_verify_game.php?msisdn=971 5&otp=1+2&fs_token=t&k";
        assertEquals(url, Utilities.data_url_verify("971 5", "1+2", "t&k"));
        assertEquals(url, Utilities.data_url_verify_o("971 5", "1+2", "t&k"));
    }
}
