/*
 * Shows a help popup built from the dialog_help layout, with the CustomDialog window animations
 * and a close icon that dismisses it. The fragment only stores the activity and context given to
 * its two-argument constructor. helpCD builds and shows a separate AlertDialog from that activity
 * rather than showing the fragment itself, so it needs an instance made with that constructor.
 */
package com.jallerix.addonsminecraft.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.jallerix.addonsminecraft.R;

@SuppressLint("ValidFragment")
public class HelpDialog extends DialogFragment {
    Context context;
    Activity activity;
    ImageView ivClose;

    /**
     * This constructor leaves activity null, which helpCD dereferences at once.
     */
    public HelpDialog() {

    }

    public HelpDialog(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void helpCD() {
        final AlertDialog builder = new AlertDialog.Builder(activity).create();
        builder.getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
        // Inflated with a null parent because setView below supplies the dialog's own container.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_help, null);

        ivClose = (ImageView) view.findViewById(R.id.iv_help_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setView(view);
        builder.show();
    }
}
