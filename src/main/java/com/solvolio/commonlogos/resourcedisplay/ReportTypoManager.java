/*
 * Checks the selected text before a typo report starts. A null or whitespace-only selection gets a
 * failure toast and stops. Otherwise the trimmed text opens ReportTypoDialog.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.content.Context;
import android.widget.Toast;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.StringUtility;

public class ReportTypoManager implements IReportTypoManager {

    @Override
    public void reportTypo(Context context, String originalText, String position, String resourceId, String resourceVersion) {
        if (StringUtility.isNullOrWhitespace(originalText)) {
            Toast.makeText(context, R.string.report_typo_selection_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the original text is trimmed, so a selection of "  word " is shown and sent as
        // "word". The position and resource values pass through unchanged.
        ReportTypoDialog.show(context, originalText.trim(), position, resourceId, resourceVersion);
    }
}
