/*
 * Opens the named preferences file in private mode on every call, so callers pass both file and
 * key each time. MainActivity's purchases, for example, write 1 under EstadoFullVersion and
 * FullVersionComprado.
 */
package com.jallerix.addonsminecraft.utils.shadesPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value per SharedPreferences file and key. A value never written reads as 0
 * or as an empty String.
 */
public class ShadesPreferencesControl {

    private Context context;

    public ShadesPreferencesControl(Context context) {
        this.context = context;
    }

    public int ShadesReadInt(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public String ShadesReadString(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public void ShadesWrite(String file, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply writes to disk in the background and returns at once. The in-memory value is
        // visible straight away, so a following ShadesReadInt already sees it.
        editor.apply();
    }

    public void ShadesWrite(String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
