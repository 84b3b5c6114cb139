package com.jallerix.addonsminecraft.utils.notifications;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Holds the screen a snackbar would be shown on; the detail screens only create it.
 */
public class SnackBar {

    Activity activity;
    Context context;
    View view;

    public SnackBar(Activity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }
}
