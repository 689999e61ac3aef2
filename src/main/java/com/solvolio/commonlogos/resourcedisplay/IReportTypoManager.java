/*
 * Declares one operation that submits a typo correction, with comments, for a given resource.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.content.Context;

public interface IReportTypoManager
{
    void reportTypo(Context context,
               String resourceId, String originalText, String correctedText, String comments);
}
