/*
 * Keeps a package name and a display name. openApp starts that package's launcher activity through
 * the package manager.
 */
package com.jallerix.addonsminecraft.utils.openResources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.notifications.Toast;

/**
 * Starts an installed app by its package name, or tells the user that it is not installed.
 */
public class openApps {

    private Activity activity;
    private Context context;
    private String packageName, name;

    public openApps(Activity activity, Context context, String packageName, String name) {
        this.activity = activity;
        this.context = context;
        this.packageName = packageName;
        this.name = name;
    }

    public void openApp() {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity. name then fills the placeholder of app_not_installed.
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            new Toast(activity, context).addToast(context.getString(R.string.app_not_installed, name));
        }
    }
}
