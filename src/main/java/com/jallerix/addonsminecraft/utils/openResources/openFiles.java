/*
 * Builds a file from its three parts and turns it into a content or file uri depending on the API
 * level. It then hands the uri to any app that views octet-stream data, and tells the user
 * Minecraft is missing when none can.
 */
package com.jallerix.addonsminecraft.utils.openResources;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.notifications.Toast;

import java.io.File;

/**
 * Opens path/name+extension with a view intent, for Minecraft to import the world or pack. From
 * API 24 on the file goes through the app's FileProvider, since file:// uris are refused there.
 */
public class openFiles {

    private Activity activity;
    private Context context;
    private String path, name, extension;

    public openFiles(Activity activity, Context context, String path, String name, String extension) {
        this.activity = activity;
        this.context = context;
        this.path = path;
        this.name = name;
        this.extension = extension;
    }

    public void openFile() {
        // Name and extension are joined with no separator, so the extension must carry its dot:
        // name "Lake" with ".mcworld" gives Lake.mcworld inside path.
        File file = new File(path, name + extension);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared as the package name plus ".provider";
            // otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/octet-stream");
        // The read grant lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new Toast(activity, context).addToast(context.getString(R.string.minecraft_not_installed));
        }
    }
}
