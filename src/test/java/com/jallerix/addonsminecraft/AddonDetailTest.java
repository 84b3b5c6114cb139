/*
 * Drives the add-on detail screen end to end. Each test starts MainActivity through AppTestBase,
 * selects the Add-ons tab, waits for its seven rows and taps a row by name to reach
 * DetailAddonFragment. Results are read from side effects: files in shared storage, the intent the
 * activity starts, toasts, dialogs, and the DescargasAct counter in the DescargasActuales
 * preferences. Tests that need Minecraft installed create games/com.mojang first, and the
 * not-installed case is reached by leaving that folder out.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jallerix.addonsminecraft.fragment.DetailAddonFragment;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;
import com.jallerix.addonsminecraft.jsonInternal.FavManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.zip.ZipFile;

public class AddonDetailTest extends AppTestBase {

    /**
     * Tab index 2 is Add-ons; MainScreenTest checks the order Favourites, Maps, Add-ons.
     */
    private DetailAddonFragment openAddon(String name) throws Exception {
        startMain();
        MainFragment.tabLayout.getTabAt(2).select();
        return openFromList(name);
    }

    /**
     * Kept apart from openAddon so a test can go back and open a second add-on without a new
     * activity. It waits for all seven rows because tapItem only searches rows already laid out
     * and fails when the name is missing.
     */
    private DetailAddonFragment openFromList(String name) throws Exception {
        PageFragment03 page = fragment(PageFragment03.class);
        waitForRows(page, 7);
        tapItem(list(page), name);
        return fragment(DetailAddonFragment.class);
    }

    /**
     * Add-on and map detail screens share the btn_install_map id, and tap settles afterwards so
     * the install can begin.
     */
    private void install(DetailAddonFragment detail) throws Exception {
        tap(detail.getView().findViewById(R.id.btn_install_map));
    }

    /**
     * With StoreBilling set unpaid by cleanState, accepting the offer ends in the
     * purchase-not-completed toast. FullVersionComprado stays 0, and prefs also returns 0 when the
     * key was never written.
     */
    private void assertFullVersionOffered() throws Exception {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_add_full_version), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("EstadoFullVersion", "FullVersionComprado"));
    }

    @Test
    public void aFreeAddonDownloadsTheMcpackOpensItAndCountsOnce() throws Exception {
        // Creating Minecraft's folder makes the app treat Minecraft as installed. mkdirs returns
        // false for a folder that already exists, so this relies on each test's storage starting
        // empty.
        assertTrue(storage("games/com.mojang").mkdirs());
        DetailAddonFragment detail = openAddon("Dragon Mounts");
        assertEquals("Dragon Mounts", ((TextView) detail.getView().findViewById(R.id.tv_name)).getText().toString());
        install(detail);
        // The open intent only appears once the download has finished, so this polls instead of
        // settling once.
        Intent open = waitForStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("/Download/DragonMounts.mcpack"));
        // The pack must be a zip with manifest.json at its root. try-with-resources closes it
        // before the file is deleted below.
        try (ZipFile pack = new ZipFile(storage("Download/DragonMounts.mcpack"))) {
            assertNotNull(pack.getEntry("manifest.json"));
        }
        // The counter goes from 0 to 1 on this first download.
        assertEquals(1, prefs("DescargasActuales", "DescargasAct"));
        // A counted download shows the interstitial.
        assertEquals("interstitial " + activity.getString(R.string.id_interstitial) + " shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);

        // An add-on already downloaded downloads again without using the counter.
        assertTrue(storage("Download/DragonMounts.mcpack").delete());
        // Same detail and same add-on, with the file gone, so it has to be fetched again.
        install(detail);
        waitForStarted(activity);
        assertTrue(storage("Download/DragonMounts.mcpack").exists());
        // Still 1, not 2, so repeating an add-on does not count it twice.
        assertEquals(1, prefs("DescargasActuales", "DescargasAct"));
    }

    @Test
    public void atTheLimitAndForPremiumTheFullVersionIsOfferedInstead() throws Exception {
        assertTrue(storage("games/com.mojang").mkdirs());
        // Seeding the counter with 3 puts it at the limit: Pet Cats is refused and nothing is
        // written to Download.
        RuntimeEnvironment.getApplication().getSharedPreferences("DescargasActuales", 0).edit()
                .putInt("DescargasAct", 3).commit();
        DetailAddonFragment detail = openAddon("Pet Cats");
        install(detail);
        assertFullVersionOffered();
        assertFalse(storage("Download/PetCats.mcpack").exists());

        // Back, then Mutant Creatures from the same list covers the premium refusal. A null next
        // activity shows that neither refusal started anything.
        tap(detail.getView().findViewById(R.id.ibtn_back));
        install(openFromList("Mutant Creatures"));
        assertFullVersionOffered();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutMinecraftInstallSaysItIsNotInstalled() throws Exception {
        // No games/com.mojang folder exists here, so install stops at the toast before the counter
        // changes.
        install(openAddon("Better Tools"));
        assertEquals(activity.getString(R.string.minecraft_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("DescargasActuales", "DescargasAct"));
    }

    @Test
    public void theStarTheRemoveAdsOfferTheHelpAndBack() throws Exception {
        // A stored rating time makes the list open the detail directly, not the rating prompt (see
        // KissRateTest).
        ratedNow();
        DetailAddonFragment detail = openAddon("Farm Animals");
        // Only the name is set, for loadAddonNameJSON's lookup by name.
        FavManager byName = new FavManager(null, null, 0, "addon", null, "Farm Animals", null, null, 0, null, null, null, 0);
        // The star toggles: the first tap saves the favourite and the second removes it.
        tap(detail.getView().findViewById(R.id.iv_fav_check));
        assertTrue(byName.loadAddonNameJSON());
        tap(detail.getView().findViewById(R.id.iv_fav_check));
        assertFalse(byName.loadAddonNameJSON());

        // Remove-ads offer; with the store unpaid, accepting leaves BannerComprado at 0.
        tap(detail.getView().findViewById(R.id.btnDeletePubli));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_delete_ads), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, prefs("EstadoBanner", "BannerComprado"));

        // The help dialog opens on ibtn_help and its own close icon dismisses it.
        tap(detail.getView().findViewById(R.id.ibtn_help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        tap(help.findViewById(R.id.iv_help_close));
        assertFalse(help.isShowing());

        // Back pops the detail, and the add-on page rebuilds all seven rows.
        tap(detail.getView().findViewById(R.id.ibtn_back));
        assertNull(fragment(DetailAddonFragment.class));
        assertNotNull(fragment(MainFragment.class));
        waitForRows(fragment(PageFragment03.class), 7);
    }
}
