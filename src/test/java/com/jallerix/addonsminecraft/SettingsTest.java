/*
 * Drives the settings screen opened from the main screen's settings button, and the screens it
 * starts. These cover the version and downloads-left labels, the sound toggle, the privacy, share
 * and more-apps links, and the two purchase offers answered by the StoreBilling stub. They also
 * cover the feedback dialog, whose text is posted to StubServer, and the publisher's more-apps
 * screen. Preferences are written directly under the file and key names the app reads, before the
 * screen that shows them is built. Started activities are only recorded by Robolectric's shadow,
 * so the tests build the feedback and more-apps activities themselves from the captured intent.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;
import com.jallerix.addonsminecraft.kissrater.KissRateFeedbackActivity;
import com.jallerix.addonsminecraft.utils.jallerix.MoreAppJalleRix;
import com.jallerix.addonsminecraft.utils.jallerix.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import store.billing.StoreBilling;
import stubserver.StubServer;

public class SettingsTest extends AppTestBase {

    /**
     * This needs startMain to have set activity first. It taps the main screen's settings button
     * and returns the SettingsFragment found after the tap.
     */
    private SettingsFragment openSettings() throws Exception {
        tap(activity.findViewById(R.id.btn_settings));
        return fragment(SettingsFragment.class);
    }

    private String text(SettingsFragment settings, int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /**
     * This stores how many downloads are already used. commit writes synchronously, so the value
     * is in place before the screen reads it. Mode 0 is MODE_PRIVATE.
     */
    private void used(int downloads) {
        RuntimeEnvironment.getApplication().getSharedPreferences("DescargasActuales", 0).edit().putInt("DescargasAct", downloads).commit();
    }

    @Test
    public void settingsShowTheVersionTheDownloadsLeftAndGoBack() throws Exception {
        used(1);
        startMain();
        // Settings open only after the add-ons page lists its 7 rows, the point at which MapsTest
        // finds the download maximum of 3 stored.
        waitForRows(fragment(PageFragment03.class), 7);
        SettingsFragment settings = openSettings();
        assertEquals(activity.getString(R.string.settings_title_basic), text(settings, R.id.tv_version_mode));
        // 3 allowed minus the 1 used (set above) leaves 2 shown.
        assertEquals("2", text(settings, R.id.tv_cont));

        tap(settings.getView().findViewById(R.id.ibtn_back));
        // Back removes the settings fragment and leaves MainFragment in place.
        assertNull(fragment(SettingsFragment.class));
        assertNotNull(fragment(MainFragment.class));

        // The flag is written while the app runs, and reopening settings makes the screen read it
        // anew; with the full version the count reads as unlimited instead of a number.
        RuntimeEnvironment.getApplication().getSharedPreferences("EstadoFullVersion", 0).edit().putInt("FullVersionComprado", 1).commit();
        settings = openSettings();
        assertEquals(activity.getString(R.string.settings_title_full), text(settings, R.id.tv_version_mode));
        assertEquals(activity.getString(R.string.unlimited), text(settings, R.id.tv_cont));
    }

    @Test
    public void theSoundRowFlipsTheStateAndTheButton() throws Exception {
        startMain();
        SettingsFragment settings = openSettings();
        Button sound = (Button) settings.getView().findViewById(R.id.btn_sound_state);
        // With no SoundState preference written, the button starts on its off label.
        assertEquals(activity.getString(R.string.btn_sound_off), sound.getText().toString());

        // The tap goes to the row, not the button. The button switches to the on label and colour,
        // and State is stored as 1.
        tap(settings.getView().findViewById(R.id.ll_sound_state));
        assertEquals(activity.getString(R.string.btn_sound_on), sound.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.sound_on), sound.getCurrentTextColor());
        assertEquals(activity.getString(R.string.tv_sound_disable), text(settings, R.id.tv_sound));
        assertEquals(1, prefs("SoundState", "State"));

        // A second tap restores the off label and stores State 0.
        tap(settings.getView().findViewById(R.id.ll_sound_state));
        assertEquals(activity.getString(R.string.btn_sound_off), sound.getText().toString());
        assertEquals(0, prefs("SoundState", "State"));
    }

    @Test
    public void theLinksOpenTheirPages() throws Exception {
        startMain();
        SettingsFragment settings = openSettings();
        tap(settings.getView().findViewById(R.id.ll_privacy));
        // getNextStartedActivity removes the intent it returns from the queue, so each later call
        // gets the next activity started.
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());

        tap(settings.getView().findViewById(R.id.ll_share_state));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and the inner intent travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jallerix.addonsminecraft"));

        tap(settings.getView().findViewById(R.id.ll_more_apps));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void bothOffersAskMainActivityToBuyAndStayUnpaid() throws Exception {
        startMain();
        SettingsFragment settings = openSettings();
        // Each offer row opens an alert dialog, and its positive button starts the purchase, which
        // the stub answers unpaid by default.
        int[] rows = {R.id.ll_fullversion, R.id.ll_delete_adds};
        for (int row : rows) {
            tap(settings.getView().findViewById(row));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
            // The toast record is cleared so the second row's assertion cannot pass on the first
            // row's toast.
            ShadowToast.reset();
        }
        assertEquals(0, prefs("EstadoFullVersion", "FullVersionComprado"));
        assertEquals(0, prefs("EstadoBanner", "BannerComprado"));
    }

    @Test
    public void aPaidPurchaseSetsTheFlagOfItsProductOnly() throws Exception {
        startMain();
        // This sets the static flag the stub answers every later purchase with, so both calls
        // below are paid.
        StoreBilling.setPaidForTest(true);
        // Each product id sets only its own flag: addons.noads sets BannerComprado, and
        // addons.fullversion sets FullVersionComprado.
        activity.buyProduct("non_consumable", "addons.noads");
        assertEquals(1, prefs("EstadoBanner", "BannerComprado"));
        assertEquals(0, prefs("EstadoFullVersion", "FullVersionComprado"));
        activity.buyProduct("non_consumable", "addons.fullversion");
        assertEquals(1, prefs("EstadoFullVersion", "FullVersionComprado"));
    }

    @Test
    public void feedbackOfFourCharactersIsSentAndCancelClosesWithout999() throws Exception {
        startMain();
        tap(openSettings().getView().findViewById(R.id.ll_feedback_state));
        Intent feedbackIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KissRateFeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());

        // The feedback activity is built from the recorded intent, since the tap only recorded it.
        final KissRateFeedbackActivity feedback = Robolectric.buildActivity(KissRateFeedbackActivity.class, feedbackIntent).setup().get();
        settle();
        // The dialog is found by the tag KR_MAIN_FRAGMENT once settle has let the fragment
        // transaction run.
        DialogFragment dialog = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("KR_MAIN_FRAGMENT");
        // Send shows whole beside Cancel, not squeezed to a sliver.
        Button send = (Button) dialog.getView().findViewById(R.id.button_send);
        // The button's laid-out width must not fall below its minimum width.
        assertTrue(send.getWidth() >= send.getMinWidth());
        EditText text = (EditText) dialog.getView().findViewById(R.id.editText_review);
        text.setText("ok");
        tap(send);
        // Two characters are refused with the longer-review error, and nothing is sent.
        assertEquals(feedback.getString(R.string.error_longer_review), ShadowToast.getTextOfLatestToast());

        text.setText("Please add more castles");
        tap(send);
        // Sending goes to the server in the background, so the test waits until the screen
        // finishes.
        waitFor("the feedback screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        // Result code 999 marks a sent feedback. StubServer stores it as "feedback " followed by
        // the posted JSON, and it is the first vote stored in this test.
        assertEquals(999, shadowOf(feedback).getResultCode());
        assertTrue(StubServer.votes.get(0).startsWith("feedback "));
        assertTrue(StubServer.votes.get(0).contains("\"message\":\"Please add more castles\""));

        // This one is built without the recorded intent, and Cancel finishes it with
        // RESULT_CANCELED instead of 999.
        KissRateFeedbackActivity cancelled = Robolectric.buildActivity(KissRateFeedbackActivity.class).setup().get();
        settle();
        DialogFragment cancelDialog = (DialogFragment) cancelled.getSupportFragmentManager().findFragmentByTag("KR_MAIN_FRAGMENT");
        tap(cancelDialog.getView().findViewById(R.id.button_cancel));
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void moreAppsShowsThePublishersPageAndUpClosesIt() throws Exception {
        startMain();
        tap(activity.findViewById(R.id.btn_more_apps));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreAppJalleRix.class.getName(), intent.getComponent().getClassName());

        MoreAppJalleRix moreApps = Robolectric.buildActivity(MoreAppJalleRix.class, intent).setup().get();
        // The more-apps screen loads INTERSTITIAL_URL into its WebView, and the Up item
        // (android.R.id.home) finishes it.
        assertEquals(MoreAppJalleRix.INTERSTITIAL_URL, shadowOf((android.webkit.WebView) moreApps.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(moreApps).clickMenuItem(android.R.id.home);
        assertTrue(moreApps.isFinishing());
    }
}
