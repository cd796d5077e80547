/*
 * Robolectric test of the picture book: it seeds created ekiben and ingredient amounts through
 * PrefDAO, opens the book tab, and checks both completion percentages, which tab image is
 * highlighted, and the rows each tab lists.
 */
package com.selnovo.onsen;

import static com.selnovo.onsen.GameHost.rows;
import static com.selnovo.onsen.GameHost.tap;
import static com.selnovo.onsen.GameHost.text;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.selnovo.game.db.PrefDAO;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZukanTest {
    /**
     * These are the expected ARGB colours of the selected and unselected tab images, as read by
     * AppTest.color.
     */
    private static final int ON = 0xFFFF9F43;
    private static final int OFF = 0xFFB0A090;

    private MainActivity activity;

    private void assertTabs(int ekiben, int syokuzai) {
        assertEquals(ekiben, AppTest.color((ImageView) GameHost.view(activity, "tab_zukan_ekiben_image")));
        assertEquals(syokuzai, AppTest.color((ImageView) GameHost.view(activity, "tab_zukan_syokuzai")));
    }

    @Test
    public void bookShowsPercentagesAndSwitchesBetweenEkibenAndIngredients() {
        activity = GameHost.start().get();
        PrefDAO.setEkibenCreated(activity, 2, true);
        PrefDAO.setSyokuzaiAmount(activity, 1, 4);
        PrefDAO.setSyokuzaiAmount(activity, 3, 0);
        PrefDAO.setSyokuzaiAmount(activity, 6, 1);
        tap(activity, "tab_zukan");

        // Making 1 of 5 ekiben gives 20. Setting ids 1, 3 and 6 out of 8 ingredients gives 37.5,
        // shown as 37, and an amount of 0 still counts as found.
        assertEquals("20", text(activity, "tab_zukan_ekiben_text"));
        assertEquals("37", text(activity, "tab_zukan_syokuzai_text"));
        assertTabs(ON, OFF);
        assertEquals(Arrays.asList("？？？", "牛肉便当", "？？？", "？？？", "？？？"), rows(activity));

        tap(activity, "tab_zukan_syokuzai");
        assertTabs(OFF, ON);
        // Unfound entries show as ？？？, while id 3, set to 0, is listed with ×0.
        assertEquals(Arrays.asList("米饭　×4", "？？？", "海苔　×0", "？？？", "？？？", "螃蟹　×1", "？？？", "？？？"), rows(activity));

        tap(activity, "tab_zukan_ekiben_image");
        assertTabs(ON, OFF);
        assertEquals("牛肉便当", rows(activity).get(1));
    }
}
