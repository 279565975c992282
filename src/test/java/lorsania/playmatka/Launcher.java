/*
 * Fills the preferences a sign-in would leave, opens the chosen screen through
 * ScreenTestBase.open, prints the spinner's rows, then draws the window into a bitmap and writes
 * it as a PNG. No FakeServer is started, so the game list comes from whatever listens at
 * Cofig.BASE_URL. open waits at most ten seconds for the list. The stores must come first, since
 * ScreenTestBase's checks show the screen filled from these preferences as soon as it opens.
 */
package lorsania.playmatka;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import lorsania.playmatka.Activity.SingleActivity;
import lorsania.playmatka.Activity.TPPatteActivity;
import lorsania.playmatka.utils.Matka;
import lorsania.playmatka.utils.SharedPrefData;

/**
 * Starts a screen in Robolectric against the server replacement (stubs/MatkaServer.java) and saves
 * a picture of it. Not part of the test run: `mvn test -Dtest=Launcher -Dscreen=single|tp`.
 * Stores what sign-in leaves behind; each preference can be set with -D and its key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The defaults match the stub server's first user (id 1, asha/asha123), so a refresh or
        // submit against it finds the account.
        store(SharedPrefData.PREF_LOGINID, "1");
        store(SharedPrefData.PREF_LOGINTYPE, "user");
        store(SharedPrefData.PREF_LOGINEMAIL, "asha");
        store(SharedPrefData.PREF_LOGINPASSWORD, "asha123");
        store(SharedPrefData.PREF_LOGINBAL, "1000");
        store(SharedPrefData.PREF_SITE_NAME, "Play Matka");
        store(SharedPrefData.PREF_SITE_MOBILE, "919800000000");
        // ScreenTestBase's expected rows show that only games with this name, in either case, are
        // listed, so against the stub server both Kalyan rows appear and Milan Day does not.
        store(SharedPrefData.PREF_GAME, "Kalyan");

        // Any value other than tp, a typo included, opens SingleActivity.
        String screen = System.getProperty("screen", "single");
        Class<? extends Activity> type = screen.equals("tp") ? TPPatteActivity.class : SingleActivity.class;
        Activity activity = ScreenTestBase.open(type);
        Spinner spinner = activity.findViewById(R.id.spinner1);
        for (int i = 0; i < spinner.getCount(); i++) {
            System.out.println("Game list: " + spinner.getItemAtPosition(i));
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap rejects a zero width
        // or height, so this relies on setup() having laid out the window.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory, and a later run for the same screen
        // overwrites the file.
        File file = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }

    /**
     * A system property named by the key wins over the default: for example, -DPREF_LOGINBAL=50
     * stores 50 instead of 1000.
     */
    private static void store(String key, String value) {
        Matka.writeStringPreference(key, System.getProperty(key, value));
    }
}
