package com.jallerix.addonsminecraft;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.inter.InApp;
import com.jallerix.addonsminecraft.utils.jallerix.PubliJalleRix;
import com.jallerix.addonsminecraft.utils.notifications.Toast;
import com.jallerix.addonsminecraft.utils.shadesPreferences.ShadesPreferencesControl;

import store.billing.StoreBilling;

/**
 * Launcher: shows MainFragment, asks the publisher for its popup, and buys the in-app products the
 * screens offer.
 */
public class MainActivity extends AppCompatActivity implements InApp {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; a re-created activity gets its fragments back from the manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainFragment()).commit();
            new PubliJalleRix(this).openPopupInterstitial(this);
        }
    }

    /**
     * A paid answer sets the flag the screens read for that product; an unpaid one leaves the
     * flags and tells the user.
     */
    @Override
    public void buyProduct(String productType, String productID) {
        StoreBilling.purchase(productType, productID, new StoreBilling.PurchaseListener() {
            @Override
            public void onPurchaseResult(String productID, boolean paid) {
                ShadesPreferencesControl shadesPreferencesControl = new ShadesPreferencesControl(MainActivity.this);
                if (!paid) {
                    new Toast(MainActivity.this, MainActivity.this).addToast(getString(R.string.purchase_not_completed));
                } else if ("addons.fullversion".equals(productID)) {
                    shadesPreferencesControl.ShadesWrite("EstadoFullVersion", "FullVersionComprado", 1);
                } else if ("addons.noads".equals(productID)) {
                    shadesPreferencesControl.ShadesWrite("EstadoBanner", "BannerComprado", 1);
                }
            }
        });
    }
}
