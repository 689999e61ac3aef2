/*
 * Shows a dialog that displays the selected text and collects a correction and an optional
 * description, then sends them as a typo report in the background. The static show method inflates
 * the layout and builds an AlertDialog. It attaches the positive button's real click handler only
 * after the dialog is shown, so an empty correction keeps the dialog open and shows a toast. For a
 * valid correction it shows a toast that depends on connectivity and dismisses the dialog. A
 * background task then looks up the user's email, calls the SOAP client's tryReportTypo and closes
 * the client.
 */
package com.solvolio.resourcedisplay.reporttypo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvolio.commonlogos.R;
import com.solvolio.core.android.DialogUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.web.ResourceServicesSoapClient;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.injection.CommonLogosServices;

import dagger.hilt.android.EntryPointAccessors;

public final class ReportTypoDialog {

	@SuppressLint("InflateParams")
	public static void show(Context context, String originalString, String rid, String bookNum, String location) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogRootView = inflater.inflate(R.layout.report_typo, null);

		TextView originalText = dialogRootView.findViewById(R.id.original_text);
		originalText.setText(originalString);

		final EditText correctedText = dialogRootView.findViewById(R.id.corrected_text);
		final EditText descriptionText = dialogRootView.findViewById(R.id.description);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.report_typo);

		builder.setView(dialogRootView);
		builder.setNegativeButton(R.string.cancel, DialogUtility.cancelClickListener);
		// Passing null leaves the positive button without a listener at build time. The real
		// handler is set in the OnShowListener, because a listener given to the builder would
		// dismiss the dialog on every click.
		builder.setPositiveButton(R.string.send_feedback, null);

		final AlertDialog dialog = builder.create();

		// We need an OnShowListener to make the dialog not auto-dismiss if no correction was entered.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// getButton can only return the button once the dialog exists on screen, which is
				// why the lookup happens inside onShow.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Both texts are read into plain strings on the click, before
								// dismissal, so the background task below works with captured
								// strings and not with the views.
								final String replaceText = correctedText.getText().toString();
								final String description = descriptionText.getText().toString();

								// A null, empty or whitespace-only correction returns early
								// without dismissing, so the user can keep editing.
								if (StringUtility.isNullOrWhitespace(replaceText)) {
									Toast.makeText(context.getApplicationContext(),
											R.string.report_typo_enter_correction, Toast.LENGTH_SHORT).show();
									return;
								}

								// This check only chooses which toast to show; the dialog is
								// dismissed and the report task below runs in both cases.
								if (ConnectivityUtility.isConnected(context.getApplicationContext())) {
									Toast.makeText(context.getApplicationContext(), R.string.report_typo_submitted,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context.getApplicationContext(), R.string.report_typo_offline,
											Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();

								OurAsyncTask.execute(() -> {
									// Get the user's email if available.
									String userEmail = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
										CommonLogosServices.class).userManager().getUserEmail();
									// A missing email is sent as an empty string rather than null.
									String email = userEmail == null ? "" : userEmail;
									ResourceServicesSoapClient client = new ResourceServicesSoapClient();
									// The original string, rid, book number and location are the
									// values passed to show, captured by the lambda.
									client.tryReportTypo(bookNum, location, rid, originalString, replaceText,
											description, email);
									client.close();
								});
							}
						});
			}
		});

		dialog.show();
	}
}
