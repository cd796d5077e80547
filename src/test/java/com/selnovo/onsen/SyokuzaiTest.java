/*
 * Robolectric tests for the ingredient field screen: each test starts the game, opens the field
 * tab, seeds saved state through PrefDAO where needed, then taps views by id name and checks the
 * status text, the list rows, and the stored amounts and harvest list.
 */
package com.selnovo.onsen;

import static com.selnovo.onsen.GameHost.rows;
import static com.selnovo.onsen.GameHost.tap;
import static com.selnovo.onsen.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnovo.game.db.PrefDAO;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyokuzaiTest {
    private MainActivity activity;

    @Before
    public void openField() {
        activity = GameHost.start().get();
        tap(activity, "tab_syokuzai");
    }

    /**
     * Sums the stored amounts of ids 1 to 8. Math.max counts any negative stored value as 0, so it
     * never lowers the total.
     */
    private int totalAmount() {
        int total = 0;
        for (int id = 1; id <= 8; id++) {
            total += Math.max(PrefDAO.getSyokuzaiAmount(activity, id), 0);
        }
        return total;
    }

    @Test
    public void ripeCropIsHarvestedOnceThenRipensAgain() {
        assertEquals(activity.getString(R.string.MSG_SYOKUZAI_RIPE), text(activity, "syokuzai_status"));
        tap(activity, "syokuzai_harvest");

        List<String> harvested = rows(activity);
        int count = 0;
        // Every harvested row must end with the NEW suffix. The regex keeps the digits after ×, so
        // a row ending in ×2 and NEW adds 2.
        for (String row : harvested) {
            assertTrue(row, row.endsWith("　NEW"));
            count += Integer.parseInt(row.replaceAll(".*×(\\d+).*", "$1"));
        }
        assertEquals(3, count);
        assertEquals(3, totalAmount());
        assertEquals(harvested.size(), PrefDAO.getLatestSyukakuList(activity).size());
        // Harvesting resets the growth start time to now, within 10 seconds.
        assertTrue(System.currentTimeMillis() - PrefDAO.getLastEvoStartTime(activity) < 10000);

        tap(activity, "list_close");
        // After the list is closed the field grows again with 5:00 left. A second harvest only
        // opens a dialog and changes neither the amounts nor the harvest list.
        assertEquals(activity.getString(R.string.MSG_SYOKUZAI_GROWING, "5:00"), text(activity, "syokuzai_status"));
        tap(activity, "syokuzai_harvest");
        assertTrue(GameHost.dialogMessage().startsWith("还没有成熟，还要"));
        assertEquals(3, totalAmount());
        assertEquals(harvested.size(), PrefDAO.getLatestSyukakuList(activity).size());
    }

    @Test
    public void harvestListInHandListAndHelpCloseBackToTheField() {
        // Two entries of id 2 show as one row with ×2, and id 1's amount of 3 shows in the hand
        // list.
        PrefDAO.addLatestSyukakuList(activity, new int[] {2, 2});
        PrefDAO.setSyokuzaiAmount(activity, 1, 3);
        tap(activity, "syokuzai_syukaku");
        assertEquals(Arrays.asList("鲑鱼　×2　NEW"), rows(activity));
        tap(activity, "list_close");
        tap(activity, "syokuzai_temochi");
        assertEquals(Arrays.asList("米饭　×3"), rows(activity));
        tap(activity, "list_close");
        tap(activity, "syokuzai_help");
        assertEquals(Arrays.asList(activity.getString(R.string.MSG_HELP)), rows(activity));
        tap(activity, "list_close");
        assertEquals(Arrays.asList(), rows(activity));
    }

    /**
     * The real sleep moves System.currentTimeMillis, which the start time is taken from, past a
     * second. idleFor then runs a second of the main looper's posted work so the status text is
     * redrawn.
     */
    private String statusAfterASecond() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(activity, "syokuzai_status");
    }

    @Test
    public void fieldTicksOnlyWhileNoListIsInFront() throws Exception {
        PrefDAO.setLastEvoStartTime(activity, System.currentTimeMillis());
        String status = statusAfterASecond();
        tap(activity, "syokuzai_temochi");
        // The status stays frozen while the hand list is in front and moves again once it is
        // closed.
        assertEquals(status, statusAfterASecond());
        tap(activity, "list_close");
        assertNotEquals(status, statusAfterASecond());
    }
}
