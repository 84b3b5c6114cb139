/*
 * Builds favourites through the UI and checks the Favourites tab (PageFragment01) and its
 * DetailFavFragment. makeFavourite opens a map or add-on from its tab, stars it and goes back. The
 * Favourites list then shows both entries, filters through the shared search field, installs
 * either kind, and drops an entry whose star is tapped again. A second test checks that back from
 * each detail lands on a MainFragment, with a fixed back-stack depth.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jallerix.addonsminecraft.fragment.DetailAddonFragment;
import com.jallerix.addonsminecraft.fragment.DetailFavFragment;
import com.jallerix.addonsminecraft.fragment.DetailFragment;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment01;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;
import com.jallerix.addonsminecraft.utils.jallerix.SettingsFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class FavouritesTest extends AppTestBase {

    /** Opens the entry from the tab's page, taps its star and goes back. */
    private void makeFavourite(int tab, Class<? extends Fragment> pageType, String name, Class<? extends Fragment> detailType) throws Exception {
        // loadedTab waits for seven rows so that tapItem can find the name.
        Fragment page = loadedTab(tab, pageType);
        tapItem(list(page), name);
        Fragment detail = fragment(detailType);
        tap(detail.getView().findViewById(R.id.iv_fav_check));
        tap(detail.getView().findViewById(R.id.ibtn_back));
    }

    /**
     * Only valid after tab 0 is selected, since fragment returns only a resumed, attached
     * PageFragment01.
     */
    private DetailFavFragment open(String name) throws Exception {
        tapItem(list(fragment(PageFragment01.class)), name);
        return fragment(DetailFavFragment.class);
    }

    @Test
    public void favouritesListMapsAndAddonsThatInstallAndCanBeRemoved() throws Exception {
        // mkdirs creates the parent games/com.mojang as well, so both the map and the add-on find
        // Minecraft.
        assertTrue(storage("games/com.mojang/minecraftWorlds").mkdirs());
        startMain();
        makeFavourite(1, PageFragment02.class, "Sky Castle", DetailFragment.class);
        makeFavourite(2, PageFragment03.class, "Pet Cats", DetailAddonFragment.class);

        MainFragment.tabLayout.getTabAt(0).select();
        PageFragment01 page = fragment(PageFragment01.class);
        // Compared as sets, so the list order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Sky Castle", "Pet Cats")), new HashSet<>(names(list(page))));
        // "follow" appears in neither name, yet it keeps Pet Cats, so the filter matches text
        // beyond the name.
        MainFragment.etSerach.setText("follow");
        assertEquals(Arrays.asList("Pet Cats"), names(list(page)));
        // Clearing restores both rows for the taps below.
        MainFragment.etSerach.setText("");

        DetailFavFragment world = open("Sky Castle");
        tap(world.getView().findViewById(R.id.btn_install_map));
        // A map installed from favourites is still opened as a .mcworld.
        assertTrue(waitForStarted(activity).getData().toString().endsWith("/Download/SkyCastle.mcworld"));
        tap(world.getView().findViewById(R.id.ibtn_back));

        DetailFavFragment pack = open("Pet Cats");
        tap(pack.getView().findViewById(R.id.btn_install_map));
        Intent opened = waitForStarted(activity);
        assertTrue(opened.getData().toString().endsWith("/Download/PetCats.mcpack"));
        assertTrue(storage("Download/PetCats.mcpack").exists());
        // Tapping the star on a favourite detail removes it, and after back only Sky Castle is
        // listed.
        tap(pack.getView().findViewById(R.id.iv_fav_check));
        tap(pack.getView().findViewById(R.id.ibtn_back));

        assertEquals(Arrays.asList("Sky Castle"), names(list(fragment(PageFragment01.class))));
    }

    @Test
    public void backFromEachDetailReturnsToTheMainScreenItWasOpenedFrom() throws Exception {
        startMain();
        // Settings' back puts a new main screen over the first, so one pop too many shows settings.
        tap(activity.findViewById(R.id.btn_settings));
        tap(fragment(SettingsFragment.class).getView().findViewById(R.id.ibtn_back));

        // After the settings round trip, back from each makeFavourite must still land on a
        // MainFragment.
        makeFavourite(1, PageFragment02.class, "Sky Castle", DetailFragment.class);
        assertNotNull(fragment(MainFragment.class));
        makeFavourite(2, PageFragment03.class, "Pet Cats", DetailAddonFragment.class);
        assertNotNull(fragment(MainFragment.class));
        MainFragment.tabLayout.getTabAt(0).select();
        open("Sky Castle");
        // System back from the favourite detail. Two back-stack entries remain after the settings
        // round trip and the detail pops; one pop more or less changes the count.
        activity.onBackPressed();
        settle();
        assertNotNull(fragment(MainFragment.class));
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
