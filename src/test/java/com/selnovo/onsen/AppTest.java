/*
 * Robolectric tests of app start-up, tab switching with highlight and banner, the store-rating
 * prompt across repeated starts, and UrlImageView fetching. GameHost drives the activity, and
 * preference values persist between starts within one test. Tab state is checked through the
 * colour of a single pixel of each tab image.
 */
package com.selnovo.onsen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.Sound;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import jp.fenvilix.lib.img.UrlImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes decoded bitmaps hold real pixels, which color and the icon width
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    private static final String[] TABS = {"tab_syokuzai", "tab_recipe", "tab_shop", "tab_machi", "tab_zukan"};
    private static final int PLAIN = 0xFFC8B89A;
    private static final int HIGHLIGHTED = 0xFFFFD54A;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Samples the pixel at the horizontal middle, three rows down; the tests compare it with PLAIN
     * or HIGHLIGHTED.
     */
    static int color(ImageView v) {
        Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return bm.getPixel(bm.getWidth() / 2, 3);
    }

    /**
     * Reads the URL last loaded into the shown webview, which is the current banner.
     */
    static String banner(MainActivity activity) {
        return shadowOf((WebView) GameHost.view(activity, "webview")).getLastLoadedUrl();
    }

    @Test
    public void splashLoadsTheGameAndOpensTheHomeOnTheStall() throws Exception {
        // An empty file placed in the cache before start; its absence afterwards shows start-up
        // emptied the image cache.
        File stale = new File(context.getCacheDir(), "img_stale");
        new FileOutputStream(stale).close();

        MainActivity activity = GameHost.start().get();

        assertNotNull(activity.ekibenCSV);
        assertNotNull(activity.frequencyCSV);
        assertNotNull(activity.kippuCSV);
        assertNotNull(activity.stationCSV);
        assertNotNull(activity.syokuzaiCSV);
        assertNotNull(activity.zakkaCSV);
        assertNotNull(Sound.closeTouch);
        assertFalse(stale.exists());
        assertEquals(100, PrefDAO.getLastEvoStartTime(activity));
        // The first start counts itself, so the boot count goes from 0 to 1.
        assertEquals(1, PrefDAO.getBootCount(activity));
        assertNull(GameHost.dialog());
        assertNotNull(GameHost.view(activity, "list_title"));
        // Only the stall tab is highlighted on the home screen.
        for (String tab : TABS) {
            assertEquals(tab, tab.equals("tab_shop") ? HIGHLIGHTED : PLAIN, color((ImageView) GameHost.view(activity, tab)));
        }
        assertEquals("http://localhost:8765/ad01.html", banner(activity));
    }

    @Test
    public void eachTabShowsItsSceneHighlightedAloneWithItsBanner() {
        MainActivity activity = GameHost.start().get();
        // A view that must exist once each tab in TABS is tapped, in the same order; recipe and
        // stall both show a list.
        String[] sceneViews = {"syokuzai_status", "list_title", "list_title", "container_machi_top", "container_zukan_contents"};
        for (int n = 0; n < TABS.length; n++) {
            GameHost.tap(activity, TABS[n]);
            assertNotNull(TABS[n], GameHost.view(activity, sceneViews[n]));
            for (String tab : TABS) {
                assertEquals(tab, tab.equals(TABS[n]) ? HIGHLIGHTED : PLAIN, color((ImageView) GameHost.view(activity, tab)));
            }
            // The banner string id is taken as ad01 plus the tab index, so those string ids must
            // run in tab order.
            assertEquals(activity.getString(R.string.ad01 + n), banner(activity));
        }
        assertTrue(activity.getString(R.string.ad_icon_img_base).startsWith("http://localhost:"));
    }

    @Test
    public void reviewIsAskedFromTheThirdStartUntilStoppedForGood() {
        // Saved as 2, the next start is the third and shows the prompt.
        PrefDAO.setBootCount(context, 2);
        GameHost.start();
        assertEquals(context.getString(R.string.REVIEW_REQUEST), GameHost.dialogMessage());
        GameHost.press(AlertDialog.BUTTON_NEGATIVE); // 再说
        assertTrue(PrefDAO.getAskReview(context));

        GameHost.start();
        assertNotNull(GameHost.dialog());
        GameHost.press(AlertDialog.BUTTON_NEUTRAL); // 以后不显示
        assertFalse(PrefDAO.getAskReview(context));

        GameHost.start();
        assertNull(GameHost.dialog());
        // Each of the three starts added one to the stored 2.
        assertEquals(5, PrefDAO.getBootCount(context));
    }

    @Test
    public void reviewOpensTheStoreAndStopsAsking() {
        PrefDAO.setBootCount(context, 2);
        MainActivity activity = GameHost.start().get();
        GameHost.press(AlertDialog.BUTTON_POSITIVE); // 实行
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(context.getString(R.string.GOOGLE_PLAY_LINK), store.getDataString());
        assertFalse(PrefDAO.getAskReview(context));
    }

    @Test
    public void urlImageViewShowsAFetchedIconAndKeepsItsPlaceholderOnFailure() throws Exception {
        byte[] png = Files.readAllBytes(new File("stubs/ads/icon2.png").toPath());
        // Port 0 lets the system pick a free port; every path returns the same PNG.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            UrlImageView fetched = new UrlImageView(context, null);
            fetched.setImageUrl("http://localhost:" + server.getAddress().getPort() + "/icon.png");
            GameHost.waitFor(() -> fetched.getDrawable() != null);
            // 110 is the width of the served icon, so the fetched image, not a placeholder, is
            // shown.
            assertEquals(110, ((BitmapDrawable) fetched.getDrawable()).getBitmap().getWidth());

            UrlImageView failed = new UrlImageView(context, null);
            failed.setImageResource(R.drawable.ad_icon_placeholder);
            // Port 1 is expected to have no server, so the fetch fails.
            failed.setImageUrl("http://localhost:1/icon.png");
            // The condition only turns true after a full second of idling the main looper, so any
            // posted bitmap would have been applied by then.
            long end = System.currentTimeMillis() + 1000;
            GameHost.waitFor(() -> System.currentTimeMillis() > end);
            // 56 is the placeholder's width: failure left the image as it was.
            assertEquals(56, ((BitmapDrawable) failed.getDrawable()).getBitmap().getWidth());
        } finally {
            server.stop(0);
        }
    }
}
