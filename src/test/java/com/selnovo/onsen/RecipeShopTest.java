/*
 * Robolectric tests of making ekiben from held ingredients and of the stall's timed sales.
 * Preferences are set before start to shape each case. The sale test moves saved times backwards
 * instead of waiting, to simulate elapsed intervals.
 */
package com.selnovo.onsen;

import static com.selnovo.onsen.GameHost.rows;
import static com.selnovo.onsen.GameHost.tap;
import static com.selnovo.onsen.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.selnovo.game.db.PrefDAO;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeShopTest {
    /**
     * One sale interval is ten minutes, in milliseconds.
     */
    private static final long SALE_INTERVAL = 600 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recipeMakesAnEkibenOnlyFromIngredientsInHand() {
        PrefDAO.setSyokuzaiAmount(context, 1, 2);
        PrefDAO.setSyokuzaiAmount(context, 8, 1);
        MainActivity activity = GameHost.start().get();
        tap(activity, "tab_recipe");
        // Row 4 shows the rice ball's recipe, with each ingredient followed by the amount held,
        // here 2 and 1.
        assertEquals("梅干饭团\n　米饭 ×2\n　梅干 ×1", rows(activity).get(4));

        GameHost.tapRow(activity, "牛肉便当");
        // Every missing ingredient is named, joined with "、", and nothing is used up.
        assertEquals(activity.getString(R.string.MSG_NEED_SYOKUZAI, "牛肉、鸡蛋"), GameHost.dialogMessage());
        assertFalse(PrefDAO.isEkibenCreated(activity, 2));
        assertEquals(2, PrefDAO.getSyokuzaiAmount(activity, 1));

        GameHost.tapRow(activity, "梅干饭团");
        assertEquals(activity.getString(R.string.MSG_EKIBEN_MADE, "梅干饭团"), GameHost.dialogMessage());
        assertTrue(PrefDAO.isEkibenCreated(activity, 5));
        assertEquals(1, PrefDAO.getSyokuzaiAmount(activity, 1));
        assertEquals(0, PrefDAO.getSyokuzaiAmount(activity, 8));
        // Making it used one of each ingredient and marked the row made; the counts shown drop to
        // 1 and 0.
        assertEquals("梅干饭团　已制作\n　米饭 ×1\n　梅干 ×0", rows(activity).get(4));

        GameHost.press(AlertDialog.BUTTON_POSITIVE);
        // Even with 梅干 restored, clicking the made row directly brings no dialog and uses nothing,
        // so an ekiben is only made once.
        PrefDAO.setSyokuzaiAmount(activity, 8, 1);
        ((ViewGroup) GameHost.view(activity, "list_rows")).getChildAt(4).performClick();
        assertNull(GameHost.dialog());
        assertEquals(1, PrefDAO.getSyokuzaiAmount(activity, 1));
        assertEquals(1, PrefDAO.getSyokuzaiAmount(activity, 8));
    }

    @Test
    public void firstStallOpenStartsTheClockAndShowsTheHelpOnce() {
        MainActivity activity = GameHost.start().get();
        assertEquals(activity.getString(R.string.MSG_SHOP_EMPTY), text(activity, "list_title"));
        // The first stall open saves the current time as the last sale time; the 10-second bound
        // leaves room for test run time.
        assertTrue(System.currentTimeMillis() - PrefDAO.getLastSaleTime(activity) < 10000);
        assertEquals(Arrays.asList(activity.getString(R.string.MSG_HELP)), rows(activity));
        tap(activity, "list_close");
        // Closing the help leaves an empty list, and switching tabs and back does not bring it
        // again.
        assertEquals(Arrays.asList(), rows(activity));

        tap(activity, "tab_recipe");
        tap(activity, "tab_shop");
        assertEquals(Arrays.asList(), rows(activity));
    }

    @Test
    public void stallSellsEachEkibenOncePerIntervalFromWhenItWasMade() {
        PrefDAO.setHelpShown(context, true);
        PrefDAO.setEkibenCreated(context, 1, true);
        PrefDAO.setSyokuzaiAmount(context, 1, 1);
        PrefDAO.setSyokuzaiAmount(context, 8, 1);
        // Two and a half intervals ago, so two full sales have come due.
        long last = System.currentTimeMillis() - SALE_INTERVAL * 5 / 2;
        PrefDAO.setLastSaleTime(context, last);
        MainActivity activity = GameHost.start().get();

        assertEquals(Arrays.asList("鲑鱼便当　300円"), rows(activity));
        assertEquals(1000 + 2 * 300, PrefDAO.getMoney(activity));
        // Only whole intervals are counted: the saved time moves on by two, keeping the half
        // interval for later.
        assertEquals(last + 2 * SALE_INTERVAL, PrefDAO.getLastSaleTime(activity));
        assertEquals(activity.getString(R.string.MSG_SALE_EARNED, "600", "1,600"), text(activity, "list_title"));

        // Three intervals on, 梅干饭团 is made and the stall opened at once: only 鲑鱼便当 has sold.
        tap(activity, "tab_recipe");
        GameHost.tapRow(activity, "梅干饭团");
        // Moving the last sale time back three intervals acts as if three intervals passed since
        // the rice ball was made.
        PrefDAO.setLastSaleTime(activity, PrefDAO.getLastSaleTime(activity) - 3 * SALE_INTERVAL);
        tap(activity, "tab_shop");
        // 1,600 + 3 * 300 = 2,500: the rice ball, made just now, has earned nothing yet.
        assertEquals(Arrays.asList("鲑鱼便当　300円", "梅干饭团　150円"), rows(activity));
        assertEquals(1600 + 3 * 300, PrefDAO.getMoney(activity));

        // An interval on, each has sold once.
        PrefDAO.setLastSaleTime(activity, PrefDAO.getLastSaleTime(activity) - SALE_INTERVAL);
        // The rice ball's own start time also has to move back, since its sales count from when it
        // was made.
        PrefDAO.setSalingProduct(activity, 5, PrefDAO.getSalingProduct(activity, 5) - SALE_INTERVAL);
        tap(activity, "tab_recipe");
        tap(activity, "tab_shop");
        // One sale of each: 300 + 150 = 450 on top of 2,500.
        assertEquals(2500 + 450, PrefDAO.getMoney(activity));
    }
}
