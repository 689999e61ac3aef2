/*
 * Shows a dialog for reporting a typo, then sends the report. The original text is displayed
 * read-only, and the user types a correction and an optional description. Pressing the send button
 * checks that a correction was entered, picks a toast based on connectivity, and closes the
 * dialog. It then hands the report, with the user's email, to a ResourceServicesSoapClient inside
 * a Runnable run through OurAsyncTask.execute.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvolio.commonlogos.OurUserManager;
import com.solvolio.commonlogos.R;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.digitallibrary.web.ResourceServicesSoapClient;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.DialogUtility;
import com.solvolio.utility.android.OurAsyncTask;

public final class ReportTypoDialog {
    /**
     * The suppression covers inflating with a null root. The layout becomes the dialog's content
     * through setView, so it has no parent when it is inflated.
     */
    @SuppressLint("InflateParams")
    public static void show(final Context context, final String originalText, final String position, final String resourceId, final String resourceVersion) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.report_typo, null);

        final TextView originalTextView = view.findViewById(R.id.original_text);
        originalTextView.setText(originalText);

        final EditText correctedTextView = view.findViewById(R.id.corrected_text);
        final EditText descriptionView = view.findViewById(R.id.description);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.report_typo);
        builder.setView(view);

        builder.setNegativeButton(R.string.cancel, DialogUtility.CANCEL_CLICK_LISTENER);
        // No listener is given here because the real one is set on the button in onShow. A click
        // therefore does not close the dialog on its own, and the dialog stays open when
        // validation fails.
        builder.setPositiveButton(R.string.send_feedback, null);

        final AlertDialog dialog = builder.create();
        // getButton only returns the button once the dialog has been shown, so the click handler
        // is attached in the show callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String correctedText = correctedTextView.getText().toString();
                        String description = descriptionView.getText().toString();
                        // A null, empty or whitespace-only correction shows a prompt and returns,
                        // leaving the dialog open. The description may be empty.
                        if (StringUtility.isNullOrWhitespace(correctedText)) {
                            Toast.makeText(context.getApplicationContext(), R.string.report_typo_enter_correction, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (NetworkConnectivityUtility.isConnected(context.getApplicationContext())) {
                            Toast.makeText(context.getApplicationContext(), R.string.report_typo_submitted, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context.getApplicationContext(), R.string.report_typo_offline, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is closed before the send is scheduled, so the user does not
                        // wait on the network call.
                        dialog.dismiss();
                        final String finalCorrectedText = correctedText;
                        final String finalDescription = description;
                        // The send runs inside a Runnable given to OurAsyncTask.execute, not
                        // directly in the click handler.
                        OurAsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                String email = OurUserManager.INSTANCE.getUserEmail();
                                // A missing user email is replaced with an empty string before it
                                // is passed to tryReportTypo.
                                if (email == null) {
                                    email = "";
                                }
                                // Each report creates its own client and closes it after the call.
                                // The return value of tryReportTypo is not used.
                                ResourceServicesSoapClient client = new ResourceServicesSoapClient();
                                client.tryReportTypo(resourceId, resourceVersion, position, originalText, finalCorrectedText, finalDescription, email);
                                client.close();
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }
}
