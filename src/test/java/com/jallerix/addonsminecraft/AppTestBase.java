package com.jallerix.addonsminecraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepositoryImpl;
import com.jallerix.addonsminecraft.jsonOnlineAddon.AddonsRepositoryImpl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import store.billing.StoreBilling;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, from a clean state: no favourites,
 * no catalogue loaded yet, the popup off, no votes, and a store that answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final File FAVS = new File("/data/data/com.jallerix.addonsminecraft/favs.json");
    protected MainActivity activity;

    @Before
    public void cleanState() throws Exception {
        StubServer.start();
        StubServer.popupActive = 0;
        StubServer.votes.clear();
        StoreBilling.setPaidForTest(false);
        // Downloads under the shared storage, where Minecraft's folders are too, as on a phone.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the roots it read first, but each test has storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        FAVS.getParentFile().mkdirs();
        FAVS.delete();
        for (Class<?> repository : new Class<?>[]{MapsRepositoryImpl.class, AddonsRepositoryImpl.class}) {
            Field instance = repository.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected MainActivity startMain() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread for a while, letting background work end. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main thread until the condition holds, or fails after ten seconds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main thread until the page's list shows that many rows. */
    protected void waitForRows(final Fragment page, final int rows) throws Exception {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(page).getChildCount() == rows;
            }
        });
    }

    /** Selects the tab and waits until its page lists the whole catalogue. */
    protected <T extends Fragment> T loadedTab(int tab, Class<T> pageType) throws Exception {
        MainFragment.tabLayout.getTabAt(tab).select();
        T page = fragment(pageType);
        waitForRows(page, 7);
        return page;
    }

    /** Runs the main thread until the activity has started another, and gives its intent. */
    protected Intent waitForStarted(final Activity from) throws Exception {
        waitFor("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Stores a rating time of now, so the lists open details at every position. */
    protected void ratedNow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("KissRate", 0).edit()
                .putLong("KissRate", System.currentTimeMillis()).commit();
    }

    protected int prefs(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getInt(key, 0);
    }

    /** The fragment of that class on screen (a page, a detail or the settings screen). */
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView().isAttachedToWindow()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_fragment02);
    }

    /** The names the list shows, in its order. */
    protected List<String> names(RecyclerView list) throws InterruptedException {
        settle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Taps the row of the list that shows that name. */
    protected void tapItem(RecyclerView list, String name) throws Exception {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.performClick();
                settle();
                return;
            }
        }
        fail("no row shows " + name);
    }

    protected void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** A file or folder on the device's shared storage, where Minecraft and Downloads are. */
    protected File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }
}
