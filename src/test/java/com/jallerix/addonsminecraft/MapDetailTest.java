/*
 * Tests the map detail screen (DetailFragment) opened from the Maps tab. It covers installing, the
 * not-installed toast, the favourite star and the premium full-version offer, plus the help
 * dialog. Tests that need Minecraft installed create games/com.mojang/minecraftWorlds first.
 * Downloads are checked as files under Download, and a finished install opens a .mcworld with an
 * activity intent.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jallerix.addonsminecraft.fragment.DetailFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.jsonInternal.FavManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

public class MapDetailTest extends AppTestBase {

    /**
     * Starts its own activity, so each test opens one map on a fresh main screen.
     */
    private DetailFragment openMap(String name) throws Exception {
        startMain();
        PageFragment02 page = loadedTab(1, PageFragment02.class);
        tapItem(list(page), name);
        return fragment(DetailFragment.class);
    }

    @Test
    public void installDownloadsTheWorldAsMcworldAndOpensIt() throws Exception {
        assertTrue(storage("games/com.mojang/minecraftWorlds").mkdirs());
        DetailFragment detail = openMap("Sky Castle");
        assertEquals("Sky Castle", ((TextView) detail.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A castle floating over the clouds, with secret rooms to find.",
                ((TextView) detail.getView().findViewById(R.id.txt_description)).getText().toString());

        tap(detail.getView().findViewById(R.id.btn_install_map));
        Intent open = waitForStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("/Download/SkyCastle.mcworld"));
        // The .mcworld holds what the world folder holds.
        try (ZipFile world = new ZipFile(storage("Download/SkyCastle.mcworld"))) {
            // levelname.txt sits at the root of the .mcworld zip.
            assertNotNull(world.getEntry("levelname.txt"));
        }
    }

    @Test
    public void withoutMinecraftInstallSaysItIsNotInstalled() throws Exception {
        // No Minecraft folder is created, so install stops at the toast.
        DetailFragment detail = openMap("Parkour Tower");
        tap(detail.getView().findViewById(R.id.btn_install_map));
        assertEquals(activity.getString(R.string.minecraft_not_installed), ShadowToast.getTextOfLatestToast());
        // No ParkourTower.zip appears, so the check comes before any download.
        assertFalse(new File(storage("Download"), "ParkourTower.zip").exists());
    }

    @Test
    public void theStarSavesAndRemovesTheMapBesideAnAddonFavourite() throws Exception {
        // An add-on favourite is stored without a url.
        new FavManager(null, null, 77, "addon", "pack.png", "Pet Cats", "http://appserver.example/AddonsMC/packs/PetCats.mcpack",
                "Cats.", 0, "100", "no", "a3", 0).saveAddonCreatedJSON();
        // The add-on saved above under id 77 must outlive the map's save and delete.
        DetailFragment detail = openMap("Survival Island");
        // The map favourite is found by its page url.
        FavManager byUrl = new FavManager("http://mcpebox.com/maps/survivalisland/");

        tap(detail.getView().findViewById(R.id.iv_fav_check));
        assertTrue(byUrl.loadAddonUrlJSON());
        tap(detail.getView().findViewById(R.id.iv_fav_check));
        assertFalse(byUrl.loadAddonUrlJSON());
        // Only the add-on is left, so deleting by url removed just the map.
        assertEquals(1, new FavManager(null, null).loadAddonCreatedJSON().size());
    }

    @Test
    public void aPremiumMapOffersTheFullVersionAndTheHelpShows() throws Exception {
        assertTrue(storage("games/com.mojang/minecraftWorlds").mkdirs());
        // Without a stored rating time, tapping Haunted Mansion would open the rating prompt
        // instead of this detail (see KissRateTest).
        ratedNow();
        DetailFragment detail = openMap("Haunted Mansion");
        tap(detail.getView().findViewById(R.id.btn_install_map));

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_add_full_version), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("EstadoFullVersion", "FullVersionComprado"));
        // The refusal leaves no HauntedMansion.zip in Download.
        assertFalse(storage("Download/HauntedMansion.zip").exists());

        // The help dialog opens on ibtn_help and closes on its own close icon.
        tap(detail.getView().findViewById(R.id.ibtn_help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        tap(help.findViewById(R.id.iv_help_close));
        assertFalse(help.isShowing());
    }
}
