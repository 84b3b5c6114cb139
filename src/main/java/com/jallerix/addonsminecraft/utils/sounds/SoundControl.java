package com.jallerix.addonsminecraft.utils.sounds;

import android.content.Context;
import android.media.MediaPlayer;

import com.jallerix.addonsminecraft.R;

/**
 * Plays the app's sound in a loop while the sound state is 1 and stops it at 0. The player is
 * static, so a later SoundControl can stop what an earlier one started.
 */
public class SoundControl {

    private static MediaPlayer mediaPlayer;
    private Context context;

    public SoundControl(Context context) {
        this.context = context;
    }

    public void mainSound(int state) {
        if (state == 1 && mediaPlayer == null) {
            // create returns null when the sound can't be prepared, and nothing plays.
            mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.main_sound);
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } else if (state == 0 && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
