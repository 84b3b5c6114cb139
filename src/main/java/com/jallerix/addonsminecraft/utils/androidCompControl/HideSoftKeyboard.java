/*
 * Holds an activity and a view. hideKey asks the input method manager to close the keyboard for
 * that view's window.
 */
package com.jallerix.addonsminecraft.utils.androidCompControl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard from the window that holds the given view.
 */
public class HideSoftKeyboard {

    Activity activity;
    View view;

    public HideSoftKeyboard(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void hideKey() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
