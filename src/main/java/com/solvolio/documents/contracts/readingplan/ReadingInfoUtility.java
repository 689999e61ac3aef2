/*
 * Builds a display title for a reading. The stored title is used first; otherwise the reference is
 * loaded and rendered as plain text in the current locale.
 */
package com.solvolio.documents.contracts.readingplan;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.StringUtility;

public final class ReadingInfoUtility
{
    public static String titleForSession(ReadingInfo readingInfo)
    {
        String title = readingInfo.title;

        // title can be null, fall back to rendering the reference
        if (title == null && readingInfo.reference != null)
        {
            IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
            // A reference that cannot be loaded leaves title null, which becomes the empty string.
            IDataTypeReference dataTypeReference = dataTypeManager.tryLoadReference(readingInfo.reference);

            if (dataTypeReference != null)
                title = dataTypeReference.renderCurrentLocalePlainText();
        }

        // Never returns null, so callers can show the result directly.
        return StringUtility.emptyIfNull(title);
    }
}
