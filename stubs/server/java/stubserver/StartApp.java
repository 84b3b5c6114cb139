package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallerix.addonsminecraft.MainActivity;
import com.jallerix.addonsminecraft.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * The README's start command (not one of the tests): starts StubServer, runs the launcher activity
 * under Robolectric as the app's host, and prints what the main screen shows on each tab once the
 * catalogues have loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // FavManager keeps favs.json in the app's data folder, as on a phone.
        new File("/data/data/com.jallerix.addonsminecraft").mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        for (int tab = 0; tab < 3; tab++) {
            MainFragment.tabLayout.getTabAt(tab).select();
            settle(500);
            StringBuilder screen = new StringBuilder();
            print(activity.getWindow().getDecorView(), "", screen);
            System.out.println("\n=== The main screen, tab " + tab + " selected:\n" + screen);
        }
        Object next = shadowOf(activity).getNextStartedActivity();
        System.out.println("=== Started by the main screen: " + (next == null ? "nothing" : next));
        StubServer.stop();
    }

    /** Runs the main thread's work, and lets the background requests end, for the given time. */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Prints each view on screen that shows a text, a hint or a described image. */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
            return;
        }
        CharSequence text = null;
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            text = "[" + ((EditText) view).getHint() + "]";
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText();
        } else if (view instanceof ImageView) {
            text = view.getContentDescription();
        }
        if (text != null && text.length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of the pager's pages, only the selected one is on screen.
                if (!(view instanceof ViewPager) || child.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()) {
                    print(child, indent + " ", out);
                }
            }
        }
    }
}
