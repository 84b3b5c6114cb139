/*
 * Checks MainActivity's main screen through MainFragment's static tabLayout, etSerach and
 * iBtnSearchClose: three labelled tabs, search filtering of the Maps list, and the close button
 * clearing the search. It also checks that the popup activity starts only when
 * StubServer.popupActive is 1.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.utils.adService.PopUpInterstitial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubserver.StubServer;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsTheTabsAndTheSearchReachesTheSelectedPageUntilClosed() throws Exception {
        startMain();
        assertEquals(3, MainFragment.tabLayout.getTabCount());
        assertEquals("Favourites", MainFragment.tabLayout.getTabAt(0).getText());
        assertEquals("Maps", MainFragment.tabLayout.getTabAt(1).getText());
        assertEquals("Add-ons", MainFragment.tabLayout.getTabAt(2).getText());
        assertEquals("Search", MainFragment.etSerach.getHint().toString());

        PageFragment02 maps = loadedTab(1, PageFragment02.class);
        // Lower-case "parkour" matches Parkour Tower, so the filter ignores case.
        MainFragment.etSerach.setText("parkour");
        assertEquals(Arrays.asList("Parkour Tower"), names(list(maps)));

        // Close clears the text and the list returns to all seven rows.
        tap(MainFragment.iBtnSearchClose);
        assertEquals("", MainFragment.etSerach.getText().toString());
        waitForRows(maps, 7);
    }

    @Test
    public void popupShowsOnlyWhenThePublisherSaysActive() throws Exception {
        // cleanState set popupActive to 0; the extra settle gives a popup time to start before
        // checking that none did.
        startMain();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        StubServer.popupActive = 1;
        // A second startMain builds a new activity, which reads popupActive as 1.
        startMain();
        Intent popup = waitForStarted(activity);
        assertEquals(PopUpInterstitial.class.getName(), popup.getComponent().getClassName());

        // Launched with the captured intent, PopUpInterstitial finishes during setup.
        ActivityController<PopUpInterstitial> controller = Robolectric.buildActivity(PopUpInterstitial.class, popup).setup();
        settle();
        assertTrue(controller.get().isFinishing());
    }
}
