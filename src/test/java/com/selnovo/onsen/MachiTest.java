/*
 * Robolectric tests of the town tab: moving between top, shop entrance and shop screens, and
 * buying tickets, ingredients and goods. Each test starts from a new game with 1,000 yen, opened
 * on the town tab. Purchases are checked both in saved preferences and in what the screen shows.
 */
package com.selnovo.onsen;

import static com.selnovo.onsen.GameHost.dialogMessage;
import static com.selnovo.onsen.GameHost.press;
import static com.selnovo.onsen.GameHost.tap;
import static com.selnovo.onsen.GameHost.tapRow;
import static com.selnovo.onsen.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.selnovo.game.db.PrefDAO;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MachiTest {
    /**
     * In these purchase dialogs the positive button declines and the negative button buys, as the
     * tests below show.
     */
    private static final int NO = AlertDialog.BUTTON_POSITIVE;
    private static final int YES = AlertDialog.BUTTON_NEGATIVE;

    private MainActivity activity;

    @Before
    public void openTown() {
        activity = GameHost.start().get();
        tap(activity, "tab_machi");
    }

    /**
     * Shops are numbered 1 to 3: ticket office, market and goods shop, matching the descriptions
     * checked below.
     */
    private void openShop(int shop) {
        tap(activity, "shop_icon_" + shop);
        tap(activity, "enter_button");
    }

    @Test
    public void topLeadsToEachEntranceAndListAndBack() {
        assertEquals("1,000円", text(activity, "money_label"));
        int[] descriptions = {R.string.MSG_KIPPU_URIBA_DESC, R.string.MSG_ICHIBA_DESC, R.string.MSG_ZAKKA_DESC};
        for (int shop = 1; shop <= 3; shop++) {
            tap(activity, "shop_icon_" + shop);
            assertEquals(activity.getString(descriptions[shop - 1]), text(activity, "shop_label"));
            assertEquals("1,000円", text(activity, "money_label_entrance"));
            tap(activity, "enter_button");
            assertEquals("1,000円", text(activity, "money_label_shop"));
            // Exit leads back to the entrance, which still shows that shop's description; back
            // then returns to the town top.
            tap(activity, "exit_button");
            assertEquals(activity.getString(descriptions[shop - 1]), text(activity, "shop_label"));
            tap(activity, "back_button");
            assertNotNull(GameHost.view(activity, "shop_icon_1"));
        }
    }

    @Test
    public void ticketIsBoughtOnYesOnlyOnceAndNotWithoutTheMoney() {
        openShop(1);
        tapRow(activity, "热海站车票");
        // The price is passed as the string "500", not a formatted number.
        assertEquals(activity.getString(R.string.MSG_ASK_PURCHASE, "热海站车票", "500"), dialogMessage());
        press(NO);
        assertFalse(PrefDAO.hasTicket(activity, 1));
        assertEquals(1000, PrefDAO.getMoney(activity));

        tapRow(activity, "热海站车票");
        press(YES);
        assertTrue(PrefDAO.hasTicket(activity, 1));
        assertEquals(500, PrefDAO.getMoney(activity));
        assertEquals("500円", text(activity, "money_label_shop"));
        assertEquals("热海站车票　500円　已购买", GameHost.rows(activity).get(0));
        // A bought ticket's row stays listed but can no longer be tapped, so row finds nothing
        // clickable.
        assertNull(GameHost.row(activity, "热海站车票"));

        tapRow(activity, "别府站车票");
        press(YES);
        assertEquals(activity.getString(R.string.MSG_MONEY_NOT_ENOUGH), dialogMessage());
        // With 500 yen left, the 别府 ticket is refused, so it costs more than 500 and nothing
        // changes.
        assertFalse(PrefDAO.hasTicket(activity, 4));
        assertEquals(500, PrefDAO.getMoney(activity));
    }

    @Test
    public void marketSellsObtainedIngredientsOneAtATimeUpToTheCap() {
        PrefDAO.setSyokuzaiAmount(activity, 2, 98);
        openShop(2);
        // Only ingredient 2 has an amount; the others are still -1, so the market lists just that
        // one.
        assertEquals(Arrays.asList("鲑鱼　80円　持有98个"), GameHost.rows(activity));

        tapRow(activity, "鲑鱼");
        assertEquals(99, PrefDAO.getSyokuzaiAmount(activity, 2));
        // The market buys with no confirmation: one unit for 80 yen, 1,000 - 80 = 920.
        assertEquals(920, PrefDAO.getMoney(activity));
        assertEquals(Arrays.asList("鲑鱼　80円　持有99个"), GameHost.rows(activity));

        tapRow(activity, "鲑鱼");
        // At the cap of 99, the tap only shows the limit message; neither amount nor money
        // changes.
        assertEquals(activity.getString(R.string.MSG_SYOKUZAI_MAX, 99), dialogMessage());
        assertEquals(99, PrefDAO.getSyokuzaiAmount(activity, 2));
        assertEquals(920, PrefDAO.getMoney(activity));
    }

    @Test
    public void secondOfAPairOfGoodsNeedsTheFirst() {
        openShop(3);
        tapRow(activity, "温泉毛巾２");
        assertEquals(activity.getString(R.string.MSG_NEED_OTHER_ZAKKA, "温泉毛巾"), dialogMessage());
        assertFalse(PrefDAO.hasZakka(activity, 2));

        // The trailing full-width space matches only the first towel; plain "温泉毛巾" would also
        // match "温泉毛巾２".
        tapRow(activity, "温泉毛巾　");
        press(YES);
        tapRow(activity, "温泉毛巾２");
        press(YES);
        assertTrue(PrefDAO.hasZakka(activity, 2));
        // Both towels together cost 1,000 - 600 = 400 yen.
        assertEquals(600, PrefDAO.getMoney(activity));
    }
}
