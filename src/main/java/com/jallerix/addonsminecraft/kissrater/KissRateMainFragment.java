/*
 * Untitled, transparent dialog asking whether the user likes the app. Yes builds a KissRaterEntity
 * with an empty message from KissRateActivity's static fields and asks the presenter for a
 * positive rating. No replaces this dialog with KissRateNegativeFragment to collect text.
 */
package com.jallerix.addonsminecraft.kissrater;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.jallerix.addonsminecraft.R;

public class KissRateMainFragment extends DialogFragment {

    View rootView;
    Button yesBtn, noBtn;
    KissRateActivity activity;
    String message;
    KissRaterEntity entity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset so the positive entity always carries an empty message.
        message = "";
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window features must be requested before content is set, which happens after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kissrate_main, container, false);
        // The host must be KissRateActivity, or this cast throws.
        activity = (KissRateActivity) getActivity();
        yesBtn = (Button) rootView.findViewById(R.id.button_yes);
        noBtn = (Button) rootView.findViewById(R.id.button_no);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity = new KissRaterEntity(KissRateActivity.app, KissRateActivity.appVersion, KissRateActivity.so, KissRateActivity.model, KissRateActivity.version, message);
                // The entity is set before the request so the presenter has it to send.
                activity.getKissRaterPresenter().setKissRaterEntity(entity);
                activity.getKissRaterPresenter().requestRateApp();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KissRateNegativeFragment kissRateNoFragment = new KissRateNegativeFragment();
                // Shown through the same fragment manager and made non-cancelable, so back and
                // outside taps leave it open; this dialog then closes.
                kissRateNoFragment.show(getFragmentManager(), "KISS_RATE_NO_FRAGMENT");
                kissRateNoFragment.setCancelable(false);
                dismiss();
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
