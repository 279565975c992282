package lorsania.playmatka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lorsania.playmatka.Activity.ViewTicketActivity;
import lorsania.playmatka.utils.Cofig;
import lorsania.playmatka.utils.Matka;
import lorsania.playmatka.utils.SharedPrefData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What both screens' tests share: the signed-in user's preferences, the server, and the steps a
 * user takes on a screen.
 */
public abstract class ScreenTestBase {

    /** Spinner rows once the list is in: PREF_GAME's two rows, open now and closed now. */
    static final int OPEN_GAME = 1, CLOSED_GAME = 2;

    protected FakeServer server;

    @Before
    public void signIn() throws IOException {
        Matka.writeStringPreference(SharedPrefData.PREF_LOGINID, "3");
        Matka.writeStringPreference(SharedPrefData.PREF_LOGINTYPE, "user");
        Matka.writeStringPreference(SharedPrefData.PREF_LOGINEMAIL, "asha");
        Matka.writeStringPreference(SharedPrefData.PREF_LOGINPASSWORD, "secret");
        Matka.writeStringPreference(SharedPrefData.PREF_LOGINBAL, "1000");
        Matka.writeStringPreference(SharedPrefData.PREF_SITE_NAME, "Play Site");
        Matka.writeStringPreference(SharedPrefData.PREF_SITE_MOBILE, "919800000000");
        Matka.writeStringPreference(SharedPrefData.PREF_GAME, "Kalyan");
        server = new FakeServer();
        // A window in the other half of the day never holds the current time.
        String closed = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? " PM" : " AM";
        server.reply(Cofig.GET_TEST_CAT1, "{\"message\":\"sucess\",\"value\":["
                + "{\"name\":\"Kalyan\",\"type\":\"Open\",\"name_id\":\"7\",\"time\":\"12:00 AM\",\"open\":\"11:59 PM\"},"
                + "{\"name\":\"Milan\",\"type\":\"Open\",\"name_id\":\"9\",\"time\":\"12:00 AM\",\"open\":\"11:59 PM\"},"
                + "{\"name\":\"kalyan\",\"type\":\"Close\",\"name_id\":\"8\",\"time\":\"01:00" + closed + "\",\"open\":\"01:30" + closed + "\"}]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the screen as the app does and waits for its game list. */
    protected static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner1);
        waitFor(() -> spinner.getAdapter() != null);
        return activity;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void choose(Activity activity, int row) {
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest prompt shown, or null while the progress dialog is the latest. */
    protected static AlertDialog prompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    /** Open: toolbar, title, balance, date, the category asked for and the PREF_GAME rows. */
    protected void assertOpens(Class<? extends Activity> screen, String title, String category) {
        Activity activity = open(screen);

        assertEquals(title, text(activity, R.id.viewNAme));
        assertEquals("Play Site", text(activity, R.id.tvTitle));
        assertEquals("919800000000", text(activity, R.id.tvPhone));
        assertEquals("Your Balance\n1000", text(activity, R.id.userName));
        assertEquals("Date : " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                text(activity, R.id.currentDate));
        assertEquals(category, server.received(Cofig.GET_TEST_CAT1).get("id"));
        Spinner spinner = activity.findViewById(R.id.spinner1);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            rows.add(spinner.getItemAtPosition(i));
        }
        assertEquals(List.of("Select Game", "Kalyan [Open]", "kalyan [Close]"), rows);
    }

    /**
     * Submit: amounts 10, 0 and 5 in the first three boxes reach the server under the screen's
     * keys, from column firstColumn of row; the reply's balance is stored and its msg shown.
     */
    protected void assertSubmits(Class<? extends Activity> screen, int[] boxes, int row, int firstColumn,
                                 String category, String categoryName) {
        Activity activity = open(screen);
        choose(activity, OPEN_GAME);
        type(activity, boxes[0], "10");
        type(activity, boxes[1], "0");
        type(activity, boxes[2], "5");
        server.reply(Cofig.SUBMIT_TICKET, "{\"balance\":\"985\",\"msg\":\"Ticket placed: 15\"}");

        activity.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Map<String, String> form = server.received(Cofig.SUBMIT_TICKET);
        assertEquals("3", form.get("user_id"));
        assertEquals("user", form.get("user_type"));
        assertEquals("7", form.get("name_id[]"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), form.get("date"));
        assertEquals(category, form.get("cat_id"));
        assertEquals(categoryName, form.get("cat_name"));
        for (int i = 0; i < 10; i++) {
            String amount = i == 0 ? "10" : i == 2 ? "5" : "";
            assertEquals(amount, form.get("text[" + row + "][" + (firstColumn + i) + "]"));
        }
        assertEquals("985", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));

        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewTicketActivity.class.getName(), ticket.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ViewTicketActivity.class, ticket).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        assertEquals("Ticket placed: 15", ((TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * Choose and submit on a device whose locale has other AM/PM markers and digits: the window is
     * still read and the date is sent in ASCII digits. A window that can't be read is unavailable.
     */
    protected void assertChoosesInAnotherLocale(Class<? extends Activity> screen) {
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            Activity activity = open(screen);
            choose(activity, OPEN_GAME);
            assertNull(ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.btSubmit).performClick();
            waitFor(() -> server.received(Cofig.SUBMIT_TICKET) != null);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
                    server.received(Cofig.SUBMIT_TICKET).get("date"));
        } finally {
            Locale.setDefault(device);
        }

        server.reply(Cofig.GET_TEST_CAT1, "{\"message\":\"sucess\",\"value\":[{\"name\":\"Kalyan\",\"type\":\"Open\","
                + "\"name_id\":\"7\",\"time\":\"14:00\",\"open\":\"15:00\"}]}");
        choose(open(screen), 1);
        assertEquals("This Game is not available now,Please select another game.", ShadowToast.getTextOfLatestToast());
    }

    /** Submit: a reply without a balance stores none, opens no ticket and is shown as an error. */
    protected void assertSubmitReplyWithoutBalanceIsAnError(Class<? extends Activity> screen) {
        Activity activity = open(screen);
        choose(activity, OPEN_GAME);
        server.reply(Cofig.SUBMIT_TICKET, "{\"msg\":\"Insufficient balance\"}");

        activity.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> prompt() != null);

        assertEquals("Error", shadowOf(prompt()).getTitle().toString());
        assertEquals("{\"msg\":\"Insufficient balance\"}", shadowOf(prompt()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("1000", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
    }
}
