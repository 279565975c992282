package lorsania.playmatka.utils;

/**
 * Keys of the signed-in user's state in the app's preferences, read and written through Matka.
 */
public class SharedPrefData {

    public static final String PREF_LOGINID = "PREF_LOGINID";
    public static final String PREF_LOGINTYPE = "PREF_LOGINTYPE";
    public static final String PREF_LOGINEMAIL = "PREF_LOGINEMAIL";
    public static final String PREF_LOGINPASSWORD = "PREF_LOGINPASSWORD";
    public static final String PREF_LOGINBAL = "PREF_LOGINBAL";
    public static final String PREF_SITE_NAME = "PREF_SITE_NAME";
    public static final String PREF_SITE_MOBILE = "PREF_SITE_MOBILE";
    public static final String PREF_GAME = "PREF_GAME";
}
