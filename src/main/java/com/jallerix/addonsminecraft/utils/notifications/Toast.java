/*
 * Shares its simple name with android.widget.Toast, so that class is written out in full here. The
 * activity is kept, but addToast uses only the context.
 */
package com.jallerix.addonsminecraft.utils.notifications;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a long Android toast with the given text.
 */
public class Toast {

    Activity activity;
    Context context;

    public Toast(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void addToast(String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
    }
}
