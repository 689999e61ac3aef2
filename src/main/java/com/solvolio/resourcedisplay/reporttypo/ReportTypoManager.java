/*
 * Entry point for typo reports: it rejects a blank selection with a toast and otherwise opens the
 * report dialog.
 */
package com.solvolio.resourcedisplay.reporttypo;

import android.content.Context;
import android.widget.Toast;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;
import com.solvolio.core.utility.primitives.StringUtility;

public class ReportTypoManager implements IReportTypoManager {

	@Override
	public void reportTypo(Context context, String selectionText, String resourceId, String bookNum, String locationId) {
		if (StringUtility.isNullOrWhitespace(selectionText)) {
			Toast.makeText(context, R.string.report_typo_selection_failure, Toast.LENGTH_SHORT).show();
		} else {
			// Trimming means the dialog shows and reports the selection without leading or
			// trailing whitespace.
			ReportTypoDialog.show(context, selectionText.trim(), resourceId, bookNum, locationId);
		}
	}
}
