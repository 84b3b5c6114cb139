/*
 * Activity that shows a remote page in a web view below a toolbar with a custom font. onCreate
 * sets the layout, then configures the toolbar, binds the web view field through ButterKnife and
 * finally loads the page, so the field is set before it is used. The up button closes the
 * activity.
 */
package com.jallerix.addonsminecraft.utils.jallerix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.adService.AdMob;

public class MoreAppJalleRix extends AppCompatActivity {

    @Bind(R.id.webView)
    WebView webView;

    public static final String PACKAGE_NAME = "com.jallerix.addonsminecraft";
    public final static String INTERSTITIAL_URL = "https://publisher.example/mcpub/android_ban.php?id=" + PACKAGE_NAME;

    private AdView bannerAdView;
    private AdMob banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_kiss_app);
        configToolbar();
        injectView();
        configMetrics();
        addWebView();

    }

    private void injectView() {
        ButterKnife.bind(this);
    }

    private void configMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private void configToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar's bar once setSupportActionBar has run, so
        // these calls must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        Typeface faceMinecraftory = Typeface.createFromAsset(getAssets(), "font/Minercraftory.ttf");
        toolbarTitle.setTypeface(faceMinecraftory);
        toolbarTitle.setGravity(Gravity.CENTER_VERTICAL);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;
        switch (id) {
            // The up arrow enabled in configToolbar arrives as android.R.id.home; finishing
            // returns to the previous screen in the task.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void addWebView() {
        // Zero is a fully transparent colour, so the layout behind shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        // Passing true also removes cached files on disk, so the page is fetched fresh each time.
        webView.clearCache(true);
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes move events so the page cannot be scrolled or dragged,
                // while down and up events still reach the web view and taps keep working.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        webView.loadUrl(INTERSTITIAL_URL);

    }

}
