/*
 * Exercises the maps and add-ons catalogue pages of the main screen against the local StubServer.
 * Each test starts the main activity, picks a tab and checks the rows that page lists as the
 * category menu and the search box change them. The search box is a static field on MainFragment,
 * so setting its text filters whichever page the test holds. Two tests stop StubServer to see how
 * a missing or late-failing catalogue is reported, and each restarts it in a finally block so
 * later tests still find the server up.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

public class MapsTest extends AppTestBase {

    @Test
    public void mapsListTheCatalogueWithItsCategoriesAndFilters() throws Exception {
        startMain();
        // Tab 1 holds the maps page and tab 2 the add-ons page, as the casts here and in the next
        // test show.
        PageFragment02 page = loadedTab(1, PageFragment02.class);
        // The pattern allows only a whole hour with one or more spaces before it, e.g. "Updated at
        // 9:00", so any other minute fails the test.
        assertTrue(((TextView) page.getView().findViewById(R.id.tv_hour_update)).getText().toString().matches("Updated at +\\d+:00"));

        ListView menu = (ListView) page.getView().findViewById(R.id.lv_menu_tags);
        List<String> tags = new ArrayList<>();
        // The tags are read from the adapter, not from child views, so rows that are not laid out
        // still count.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            tags.add((String) menu.getAdapter().getItem(i));
        }
        // Comparing lists pins the order, so index 7 is "Horror" and index 8 is "city", which the
        // clicks below rely on.
        assertEquals(Arrays.asList("adventure", "castle", "parkour", "survival", "minigame", "redstone", "creation", "Horror", "city"), tags);

        // The last tag of the menu filters by that same tag.
        menu.performItemClick(null, 8, 8);
        // The click's work is settled before the list and the menu's visibility are read.
        settle();
        assertEquals(Arrays.asList("City of Stone"), names(list(page)));
        // Picking a tag closes the menu entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, menu.getVisibility());

        // Search text matches a tag, a name or a description.
        MainFragment.etSerach.setText("Horror");
        // No settle follows setText, so the filter has to apply as soon as the text changes.
        assertEquals(Arrays.asList("Haunted Mansion"), names(list(page)));
        MainFragment.etSerach.setText("stone");
        // Two maps match, so they are compared as sets and their order is left open; "stone"
        // matches "Redstone Lab" and "City of Stone" alike.
        assertEquals(new HashSet<>(Arrays.asList("Redstone Lab", "City of Stone")), new HashSet<>(names(list(page))));
        MainFragment.etSerach.setText("clouds");
        assertEquals(Arrays.asList("Sky Castle"), names(list(page)));
        // The search leaves the maps' tags as the menu shows them, so a category still matches.
        menu.performItemClick(null, 7, 7);
        settle();
        // "clouds" is still in the box, yet picking Horror gives Haunted Mansion and not Sky
        // Castle.
        assertEquals(Arrays.asList("Haunted Mansion"), names(list(page)));
        MainFragment.etSerach.setText("");
        // An empty search gives all 7 maps of the stub catalogue, so the Horror pick no longer
        // narrows the list either.
        assertEquals(7, names(list(page)).size());
    }

    @Test
    public void addonsListTheCatalogueAndKeepTheDownloadLimit() throws Exception {
        startMain();
        PageFragment03 page = loadedTab(2, PageFragment03.class);
        // No row is named "limit", while the stored download maximum is 3 once the page has
        // loaded.
        assertFalse(names(list(page)).contains("limit"));
        assertEquals(3, prefs("DescargasPermitidas", "DescargasMax"));

        MainFragment.etSerach.setText("Cats");
        assertEquals(Arrays.asList("Pet Cats"), names(list(page)));
        MainFragment.etSerach.setText("cannons");
        assertEquals(Arrays.asList("Pirate Ships"), names(list(page)));
    }

    @Test
    public void withoutTheServerBothCataloguesSayNoConnection() throws Exception {
        // The server is stopped before startMain, so both catalogue requests fail to connect.
        StubServer.stop();
        try {
            startMain();
            // Two toasts are expected, one for each catalogue, and the latest must be the
            // no-connection text.
            waitFor("two toasts", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() == 2;
                }
            });
            assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
            assertEquals(0, list(fragment(PageFragment02.class)).getChildCount());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void aCatalogueFailingAfterTheScreenHasClosedIsLeftUntold() throws Exception {
        StubServer.stop();
        // Takes the connection and never answers, so the maps request still waits when the screen
        // closes, and fails once this closes.
        ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        try {
            // The activity runs its whole lifecycle to destroy while that request is still
            // pending.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Closing the listener drops the queued connection, so the request fails only after
            // the screen is gone.
            silent.close();
            // The sleep gives the background request time to see the failure before settle runs
            // the work it posted.
            Thread.sleep(1000);
            settle();
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            // A second close covers a throw before the first one; closing an already closed
            // ServerSocket has no effect.
            silent.close();
            StubServer.start();
        }
    }
}
