/*
 * Tests the rating prompt in three parts. First, when opening a list entry launches it. Second,
 * the five-day window read from the KissRate preference. Third, KissRateActivity's yes and no
 * dialogs, which post a vote to StubServer and finish with result code 999. The rater is built on
 * its own with Robolectric, and its dialogs are found by fragment tag. StubServer.votes records
 * each vote as a "positive " or "negative " prefix followed by its JSON body.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.jallerix.addonsminecraft.fragment.DetailFragment;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;
import com.jallerix.addonsminecraft.kissrater.KissRateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

public class KissRateTest extends AppTestBase {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private KissRateActivity rater;

    private void startRater() throws Exception {
        rater = Robolectric.buildActivity(KissRateActivity.class).setup().get();
        settle();
    }

    /**
     * Looks the dialog up in the platform FragmentManager, because these prompts are
     * android.app.DialogFragment.
     */
    private void tapInDialog(String tag, int id) throws Exception {
        DialogFragment dialog = (DialogFragment) rater.getFragmentManager().findFragmentByTag(tag);
        tap(dialog.getView().findViewById(id));
    }

    /**
     * Finishing and result code 999 are checked together, so every ending (yes, an accepted no, no
     * server) must produce both.
     */
    private void waitForFinish() throws Exception {
        waitFor("the prompt to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rater.isFinishing();
            }
        });
        assertEquals(999, shadowOf(rater).getResultCode());
    }

    @Test
    public void theSixthMapOpensThePromptOnceInFiveDays() throws Exception {
        // With no rating time stored, tapping Haunted Mansion starts KissRateActivity. That check
        // stores the current time, so the second tap opens DetailFragment.
        startMain();
        PageFragment02 page = loadedTab(1, PageFragment02.class);
        tapItem(list(page), "Haunted Mansion");
        assertEquals(KissRateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapItem(list(page), "Haunted Mansion");
        assertNotNull(fragment(DetailFragment.class));
    }

    @Test
    public void theWindowOfBothListsIsFiveDaysFromTheStoredTime() throws Exception {
        startMain();
        PageFragment02 maps = fragment(PageFragment02.class);
        PageFragment03 addons = fragment(PageFragment03.class);
        // No time stored: not rated, and now is stored.
        assertFalse(maps.alreadyRatedToday());
        // The maps call has just stored the current time, so the add-ons call sees a fresh time
        // and returns true; swapping the two calls would swap the results.
        assertTrue(addons.alreadyRatedToday());

        // 4 days is inside the five-day window and 6 is outside. Each round overwrites the stored
        // time, and both pages must agree.
        long[] ago = {4 * DAY, 6 * DAY};
        boolean[] rated = {true, false};
        for (int i = 0; i < ago.length; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("KissRate", 0).edit()
                    .putLong("KissRate", System.currentTimeMillis() - ago[i]).commit();
            assertEquals(rated[i], maps.alreadyRatedToday());
            assertEquals(rated[i], addons.alreadyRatedToday());
        }
    }

    @Test
    public void yesSendsAPositiveVoteAndOpensTheStorePage() throws Exception {
        startRater();
        tapInDialog("KR_MAIN_FRAGMENT", R.id.button_yes);
        waitForFinish();
        assertEquals(1, StubServer.votes.size());
        assertTrue(StubServer.votes.get(0).startsWith("positive "));
        // A yes sends an empty message.
        assertTrue(StubServer.votes.get(0).contains("\"message\":\"\""));
        Intent store = shadowOf(rater).getNextStartedActivity();
        // After a yes, the rater also opens the app's Play Store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.jallerix.addonsminecraft", store.getDataString());
    }

    @Test
    public void noAsksForAReasonOfFourCharactersAndSendsIt() throws Exception {
        startRater();
        tapInDialog("KR_MAIN_FRAGMENT", R.id.button_no);
        DialogFragment negative = (DialogFragment) rater.getFragmentManager().findFragmentByTag("KISS_RATE_NO_FRAGMENT");
        EditText reason = (EditText) negative.getView().findViewById(R.id.editText_review);

        // "bad" has three characters, so it is refused with a toast and the prompt stays open.
        reason.setText("bad");
        tapInDialog("KISS_RATE_NO_FRAGMENT", R.id.button_send);
        assertEquals(rater.getString(R.string.error_longer_review), ShadowToast.getTextOfLatestToast());
        assertFalse(rater.isFinishing());

        // The trailing space is gone in the sent message ("Too many ads").
        reason.setText("Too many ads ");
        tapInDialog("KISS_RATE_NO_FRAGMENT", R.id.button_send);
        waitForFinish();
        assertEquals(1, StubServer.votes.size());
        assertTrue(StubServer.votes.get(0).startsWith("negative "));
        assertTrue(StubServer.votes.get(0).contains("\"message\":\"Too many ads\""));
    }

    @Test
    public void withoutTheServerThePromptStillCloses() throws Exception {
        // With the server stopped the vote cannot be sent, yet the prompt must still finish with
        // 999. The finally block restarts the server even when the test fails.
        StubServer.stop();
        try {
            startRater();
            tapInDialog("KR_MAIN_FRAGMENT", R.id.button_yes);
            waitForFinish();
        } finally {
            StubServer.start();
        }
    }
}
