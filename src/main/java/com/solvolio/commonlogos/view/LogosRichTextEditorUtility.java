/*
 * Works out the capitalization mode at the insert point by reading up to ten characters on each
 * side of it and passing that window to TextUtils.getCapsMode, with the cursor offset measured
 * inside the window.
 */
package com.solvolio.commonlogos.view;

import android.text.TextUtils;
import android.util.Log;

import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.LogosEditorDisplay;

public final class LogosRichTextEditorUtility
{
    public static int getCursorCapsMode(LogosEditorDisplay logosEditorDisplay, int reqModes)
    {
        Log.w("LogosRichTextEditorUtility", "public int getCursorCapsMode(int reqModes " + reqModes + ")");

        final int additionalReadingContext = 10;
        final int currentInsertPosition = getCurrentInsertPosition(logosEditorDisplay);

        // Near the start the window is shortened: at position 4 the offset is 4 and the window is
        // 0 to 14, at position 25 it is 15 to 35 with offset 10.
        int cursorOffset = Math.min(currentInsertPosition, additionalReadingContext);
        int startIndex = currentInsertPosition - cursorOffset;
        int endIndex = currentInsertPosition + additionalReadingContext;
        // Read some context before and after the insert position for TextUtils.getCapsMode.
        CharSequence oneWordAfterOffset =  logosEditorDisplay.getPlainTextFromRange(startIndex, endIndex);

        // If the text is shorter than expected, for example four characters with offset 4, the
        // offset drops to 3 so it stays inside the returned text.
        if (!StringUtility.isNullOrEmpty(oneWordAfterOffset) && cursorOffset >= oneWordAfterOffset.length())
        {
            cursorOffset = oneWordAfterOffset.length() - 1;
        }

        int capsMode = TextUtils.getCapsMode(oneWordAfterOffset, cursorOffset, reqModes);

        Log.w("LogosRichTextEditorUtility", "CursorCapsMode for substring \"" + oneWordAfterOffset + "\", with offset " + cursorOffset + " = " + capsMode);

        return capsMode;
    }

    public static int getCurrentInsertPosition(LogosEditorDisplay logosEditorDisplay)
    {
        // Uses the selection start, and treats -1 (no selection) as position 0.
        int selectionStart = logosEditorDisplay.getSelection()[0];

        if (selectionStart == -1)
        {
            return 0;
        }

        return selectionStart;
    }


    private LogosRichTextEditorUtility()
    {

    }
}
