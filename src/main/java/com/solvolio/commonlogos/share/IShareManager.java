/*
 * Contract for sharing a passage the user selected, given its text, title, end position, optional
 * verse reference and a source label.
 */
package com.solvolio.commonlogos.share;

import android.content.Context;

import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.ResourcePosition;

public interface IShareManager
{
    void shareSelection(Context context, String selectedText, String selectionTitle, ResourcePosition endPosition, IBibleReference verseReference, String source);
}
