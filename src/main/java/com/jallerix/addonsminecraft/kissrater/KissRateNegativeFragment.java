/*
 * Dialog that collects a written complaint inside KissRateActivity. Send checks the text length,
 * then builds a KissRaterEntity from the activity's static fields plus the trimmed text and asks
 * the presenter to post a negative rating. The host cast means this dialog only works inside
 * KissRateActivity.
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
import android.widget.EditText;
import android.widget.Toast;

import com.jallerix.addonsminecraft.R;

public class KissRateNegativeFragment extends DialogFragment {

    View rootView;
    Button sendBtn;
    EditText editText;
    KissRateActivity activity;
    String message;
    KissRaterEntity entity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Transparent backdrop and no title, requested before any content is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kissrater_negative, container, false);
        activity = (KissRateActivity) getActivity();
        sendBtn = (Button) rootView.findViewById(R.id.button_send);
        editText = (EditText) rootView.findViewById(R.id.editText_review);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted before trimming: five spaces plus "a" passes here but sends
                // just "a".
                if (editText.getText().length() < 4) {
                    // Under four characters nothing is sent and the dialog stays open.
                    Toast.makeText(activity, getString(R.string.error_longer_review), Toast.LENGTH_LONG).show();
                } else {
                    message = editText.getText().toString().trim();
                    entity = new KissRaterEntity(KissRateActivity.app, KissRateActivity.appVersion, KissRateActivity.so, KissRateActivity.model, KissRateActivity.version, message);
                    // Each valid tap sets a fresh entity on the presenter, then issues the
                    // negative request.
                    activity.getKissRaterPresenter().setKissRaterEntity(entity);
                    activity.getKissRaterPresenter().requestRateAppNegative();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
