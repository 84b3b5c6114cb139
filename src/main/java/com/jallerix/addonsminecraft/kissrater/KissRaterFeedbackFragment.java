/*
 * Feedback form shown by KissRateFeedbackActivity, built on the support DialogFragment to match
 * that activity's support fragment manager. Send requires at least four characters, then builds a
 * KissRaterEntity from the activity's static fields and the trimmed text and hands it to the
 * presenter. Cancel finishes the activity without setting a result.
 */
package com.jallerix.addonsminecraft.kissrater;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jallerix.addonsminecraft.R;

public class KissRaterFeedbackFragment extends DialogFragment {

    View rootView;
    Button sendBtn,cancelBtn;
    EditText editText;
    KissRateFeedbackActivity activity;
    String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Removes the title and shows only the inflated layout over a transparent window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kissrate_feedback, container, false);
        // The host must be KissRateFeedbackActivity, whose presenter and statics this dialog uses.
        activity = (KissRateFeedbackActivity) getActivity();
        sendBtn = (Button) rootView.findViewById(R.id.button_send);
        cancelBtn = (Button) rootView.findViewById(R.id.button_cancel);
        editText = (EditText) rootView.findViewById(R.id.editText_review);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before trimming, so padded text shorter than four characters after trim
                // still passes.
                if (editText.getText().length() < 4) {
                    Toast.makeText(activity, getString(R.string.error_longer_review), Toast.LENGTH_LONG).show();
                } else {
                    message = editText.getText().toString().trim();
                    KissRaterEntity entity = new KissRaterEntity(KissRateFeedbackActivity.app, KissRateFeedbackActivity.appVersion, KissRateFeedbackActivity.so, KissRateFeedbackActivity.model, KissRateFeedbackActivity.version, message);
                    // The presenter sends only on its first call, so later taps are ignored.
                    activity.getKissRaterPresenter().requestRateAppFeedback(entity);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity directly, leaving its result unset.
                activity.finish();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
