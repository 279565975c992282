/*
 * Runs ScreenTestBase's shared checks on SingleActivity, then drives the screen's other paths
 * through the same helpers. Each test gets fresh signed-in preferences and a FakeServer from the
 * base class's @Before. A test that needs another reply must set it before the request it affects:
 * before open for the game list, after open for refresh or submit.
 */
package lorsania.playmatka;

import android.content.Intent;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import lorsania.playmatka.Activity.ChangePasswordActivity;
import lorsania.playmatka.Activity.DeshBoardActivity;
import lorsania.playmatka.Activity.ProfileActivity;
import lorsania.playmatka.Activity.SingleActivity;
import lorsania.playmatka.Activity.WalletActivity;
import lorsania.playmatka.utils.Cofig;
import lorsania.playmatka.utils.ExceptionHandler;
import lorsania.playmatka.utils.Matka;
import lorsania.playmatka.utils.SharedPrefData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What both screens do, through SingleActivity, then the branches it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleActivityTest extends ScreenTestBase {

    @Test
    public void opensWithItsTitleAndCategory() {
        // SingleActivity asks the list endpoint for category id 1.
        assertOpens(SingleActivity.class, "SINGLE ANK", "1");
    }

    @Test
    public void submitsAmountsAsRowOne() {
        // Row 1 from column 1 means inputA to inputC arrive as text[1][1] to text[1][3] and the
        // other seven keys arrive empty. The box typed 0 is also expected to arrive empty.
        assertSubmits(SingleActivity.class, new int[]{R.id.inputA, R.id.inputB, R.id.inputC}, 1, 1, "1", "SINGLE ANK");
    }

    @Test
    public void choosingAGameOutsideItsWindowSaysItIsNotAvailable() {
        SingleActivity activity = open(SingleActivity.class);

        // OPEN_GAME is the Kalyan row running from 12:00 AM to 11:59 PM, so no toast follows at
        // almost any time of day.
        choose(activity, OPEN_GAME);
        assertNull(ShadowToast.getTextOfLatestToast());

        // signIn puts this row's window in the half of the day that is not now, so it is refused
        // whatever the clock says.
        choose(activity, CLOSED_GAME);
        assertEquals("This Game is not available now,Please select another game.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalFollowsTheAmountsAndAnEmptyBoxCountsZero() {
        SingleActivity activity = open(SingleActivity.class);

        // inputA and inputJ are the first and tenth boxes, so 10 + 5 gives 15.
        type(activity, R.id.inputA, "10");
        type(activity, R.id.inputJ, "5");
        assertEquals("15", text(activity, R.id.total));

        // Clearing a box recomputes the total as 5 instead of failing to parse.
        type(activity, R.id.inputA, "");
        assertEquals("5", text(activity, R.id.total));
    }

    @Test
    public void pullToRefreshShowsTheServersBalance() throws Exception {
        SingleActivity activity = open(SingleActivity.class);
        // The reply is set after open because only the refresh posts to the login endpoint.
        server.reply(Cofig.USER_LOGIN1, "{\"message\":\"success\",\"user_balance\":\"1500\"}");

        refresh(activity);
        waitFor(() -> text(activity, R.id.userName).equals("Your Balance\n1500"));

        // The login form takes PREF_LOGINEMAIL and PREF_LOGINPASSWORD, which signIn set to asha
        // and secret.
        Map<String, String> form = server.received(Cofig.USER_LOGIN1);
        assertEquals("asha", form.get("username"));
        assertEquals("secret", form.get("password"));
        assertEquals("1500", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        // The screen must turn the spinner off again after the reply; refresh() turned it on.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.pullToRefresh)).isRefreshing());
    }

    @Test
    public void contactImagesOpenWhatsAppAndTheDialer() {
        SingleActivity activity = open(SingleActivity.class);

        // getNextStartedActivity removes each intent it returns, so each round sees only its own
        // click's intent. Both images use PREF_SITE_MOBILE.
        for (int id : new int[]{R.id.whatsapp, R.id.whatsappNew}) {
            activity.findViewById(id).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals("https://api.whatsapp.com/send?phone=919800000000", chat.getDataString());
        }

        activity.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:919800000000", dial.getDataString());
    }

    @Test
    public void bottomBarOpensItsScreensAndBackOrTheArrowClose() {
        SingleActivity activity = open(SingleActivity.class);
        int[] items = {R.id.lllHome, R.id.lllProfile, R.id.lllBalance, R.id.lllChange};
        Class<?>[] targets = {DeshBoardActivity.class, ProfileActivity.class, WalletActivity.class, ChangePasswordActivity.class};
        // items and targets pair up by index, so their orders must match.
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second screen is needed because the first is already finishing. The toolbar's arrow is
        // found by its type, ImageButton.
        SingleActivity other = open(SingleActivity.class);
        Toolbar toolbar = other.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(other.isFinishing());
    }

    @Test
    public void uncaughtExceptionsAreLoggedAndEndTheProcess() {
        // Opening the screen is what installs the handler checked next.
        open(SingleActivity.class);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionHandler);

        // The handler is called directly, not reached by a real throw, so the test thread
        // survives. Robolectric's ShadowProcess records the kill instead of ending the JVM.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash report test"));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.contains("IllegalStateException: crash report test"));
    }

    @Test
    public void submitWithNoGameOrAClosedOneSendsNothing() throws InterruptedException {
        SingleActivity activity = open(SingleActivity.class);
        type(activity, R.id.inputA, "10");

        activity.findViewById(R.id.btSubmit).performClick();
        // With no game chosen, the click is refused before any request.
        assertEquals("Please Select Any Game", ShadowToast.getTextOfLatestToast());

        choose(activity, CLOSED_GAME);
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please Select Any other Game,This game is not available now", ShadowToast.getTextOfLatestToast());

        // The pause gives any stray request time to reach the server; 300 ms is a margin rather
        // than a guarantee.
        Thread.sleep(300);
        assertNull(server.received(Cofig.SUBMIT_TICKET));
    }

    @Test
    public void listReplyWithAnotherMessageIsToasted() {
        // The reply lacks the message the list replies carry, so the screen shows its text as a
        // toast and builds no list.
        server.reply(Cofig.GET_TEST_CAT1, "{\"message\":\"No game today\"}");
        open(SingleActivity.class);
        assertEquals("No game today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitReplyWithoutBalanceIsShownAsAnError() {
        assertSubmitReplyWithoutBalanceIsAnError(SingleActivity.class);
    }

    @Test
    public void choosingAGameReadsItsWindowInAnyLocale() {
        assertChoosesInAnotherLocale(SingleActivity.class);
    }

    @Test
    public void refreshReplyWithAnotherMessagePromptsError() throws Exception {
        SingleActivity activity = open(SingleActivity.class);
        // A login message other than success brings up an Error prompt with that message, and the
        // balance label keeps the stored 1000.
        server.reply(Cofig.USER_LOGIN1, "{\"message\":\"Wrong password\"}");

        refresh(activity);
        waitFor(() -> prompt() != null);

        assertEquals("Error", shadowOf(prompt()).getTitle().toString());
        assertEquals("Wrong password", shadowOf(prompt()).getMessage().toString());
        assertEquals("Your Balance\n1000", text(activity, R.id.userName));
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    private static void refresh(SingleActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.pullToRefresh);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection; if the field is absent, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning refreshing on first matches a real pull, so the tests can check that the screen
        // turns it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
