/*
 * Robolectric tests of stored preference defaults and limits, the packing of the recent-harvest
 * list, and Util's scaling from design units to screen pixels.
 */
package com.selnovo.onsen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnovo.game.db.PrefDAO;

import java.util.Arrays;
import java.util.Locale;

import jp.fenvilix.lib.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that PrefDAO and Util state in their comments. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        assertEquals(0, PrefDAO.getBootCount(context));
        assertEquals(1000, PrefDAO.getMoney(context));
        // -1 means the ingredient was never obtained; the last sale time uses -1 the same way.
        assertEquals(-1, PrefDAO.getSyokuzaiAmount(context, 1));
        assertEquals(-1, PrefDAO.getLastSaleTime(context));
        assertTrue(PrefDAO.getAskReview(context));
        assertEquals(false, PrefDAO.isHelpShown(context));
        assertEquals(Arrays.asList(), PrefDAO.getLatestSyukakuList(context));
    }

    @Test
    public void amountsAreClampedAboveTheMaxOnly() {
        PrefDAO.setSyokuzaiAmount(context, 1, 150);
        assertEquals(99, PrefDAO.getSyokuzaiAmount(context, 1));
        PrefDAO.setSyokuzaiAmount(context, 2, -5);
        // Values above 99 are cut to 99, while negative values are stored as given.
        assertEquals(-5, PrefDAO.getSyokuzaiAmount(context, 2));
    }

    @Test
    public void latestListPacksIdFirstFindAndCountThenDropsTheOldest() {
        PrefDAO.addLatestSyukakuList(context, new int[] {5, 5, 7});
        // Each entry packs id * 100 + first-find flag * 10 + count: 512 is id 5, first found, two
        // of them; 711 is id 7, first found, one.
        assertEquals(Arrays.asList(512, 711), PrefDAO.getLatestSyukakuList(context));
        // Recording id 5 lifts its amount from -1 to 0 without adding the harvested count.
        assertEquals(0, PrefDAO.getSyokuzaiAmount(context, 5));

        PrefDAO.addLatestSyukakuList(context, 5);
        // A second find of id 5 gives 501, with the first-find digit now 0.
        assertEquals(Arrays.asList(512, 711, 501), PrefDAO.getLatestSyukakuList(context));

        for (int id = 1; id <= 8; id++) {
            PrefDAO.addLatestSyukakuList(context, id);
        }
        // The list keeps ten entries: three plus eight makes eleven, so the oldest, 512, is
        // dropped.
        assertEquals(Arrays.asList(711, 501, 111, 211, 311, 411, 501, 611, 701, 811), PrefDAO.getLatestSyukakuList(context));
    }

    @Test
    public void designUnitsScaleByScreenWidthOnBothAxes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int width = Util.getDisplayWidth(activity);
        // Design width 640 maps to the screen width, so 320 is half of it.
        assertEquals(width / 2, Util.getDisplayX(activity, 320));
        // Y also scales by screen width / 640, so 960 becomes 1.5 times the width.
        assertEquals(width * 3 / 2, Util.getDisplayY(activity, 960));
        assertEquals(320, Util.getX(activity, width / 2));

        View v = new View(activity);
        v.setLayoutParams(new RelativeLayout.LayoutParams(7, 9));
        // A height of -1 keeps the existing height, here 9.
        Util.setImageSize(activity, v, 640, -1);
        Util.setPosition(activity, v, 64, 128);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(9, params.height);
        // 64 and 128 design units are a tenth and a fifth of 640.
        assertEquals(width / 10, params.leftMargin);
        assertEquals(width / 5, params.topMargin);

        // The English locale fixes the comma as the grouping mark the expected string uses.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("1,234,567", Util.toMoneyFormat(1234567));
    }
}
