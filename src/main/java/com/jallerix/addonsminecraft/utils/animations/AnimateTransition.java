package com.jallerix.addonsminecraft.utils.animations;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the screen whose transitions are animated; the settings screen only creates it.
 */
public class AnimateTransition {

    Activity activity;
    Context context;

    public AnimateTransition(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
