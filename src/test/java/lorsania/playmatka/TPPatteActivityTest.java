package lorsania.playmatka;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorsania.playmatka.Activity.TPPatteActivity;

/**
 * Where TPPatteActivity differs from SingleActivity (its title, category id and amount keys), and
 * the choose and submit faults that its own code repeats.
 */
@RunWith(RobolectricTestRunner.class)
public class TPPatteActivityTest extends ScreenTestBase {

    @Test
    public void opensWithItsTitleAndCategory() {
        assertOpens(TPPatteActivity.class, "TP PATTE", "5");
    }

    @Test
    public void submitsAmountsAsRowFourFrom221() {
        assertSubmits(TPPatteActivity.class, new int[]{R.id.inputeA, R.id.inputeB, R.id.inputeC}, 4, 221, "5", "TP PATTE");
    }

    @Test
    public void choosingAGameReadsItsWindowInAnyLocale() {
        assertChoosesInAnotherLocale(TPPatteActivity.class);
    }

    @Test
    public void submitReplyWithoutBalanceIsShownAsAnError() {
        assertSubmitReplyWithoutBalanceIsAnError(TPPatteActivity.class);
    }
}
