/*
 * Holds the server URLs the app calls; callers concatenate the msisdn and otp values onto the
 * query strings without encoding.
 */
package mobi.tornetia.uae.gamesmobi;

class Utilities
{
    static final String APP_BACKGROUND_IMAGE = "http://games-portal.example/mcdesk/api/app_banner_api.php?app_name=app3";

    static final String DATA_URL = "https://games-portal.example/uae/api/pin_request_game.php?msisdn=";
    static final String DATA_URL_O = "https://games-portal.example/uae/api/otp_send.php?msisdn=";
    static final String MOB_PREF = "mob_pref";
    /**
     * URL_CHECK_USER_O holds the same address as this one.
     */
    static final String URL_CHECK_USER = "https://games-portal.example/uae/api/check_active.php?msisdn=";
    static final String URL_CHECK_USER_O = "https://games-portal.example/uae/api/check_active.php?msisdn=";
    
    /**
     * Builds the verify URL from the number, one-time code and token, in that order;
     * data_url_verify_o below returns an identical string for the same arguments.
     */
    static String data_url_verify(final String mobileNumber, final String otp, final String fsToken) {
        return "https://games-portal.example/uae/api/pin_verify_game.php?msisdn=" + mobileNumber + "&otp=" + otp + "&fs_token=" + fsToken;
    }
    
    static String data_url_verify_o(final String mobileNumber, final String otp, final String fsToken) {
        return "https://games-portal.example/uae/api/pin_verify_game.php?msisdn=" + mobileNumber + "&otp=" + otp + "&fs_token=" + fsToken;
    }
}
