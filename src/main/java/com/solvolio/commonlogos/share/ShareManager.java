/*
 * Implements the share contract by wrapping the arguments in a `ShareSelectionIntent` and opening
 * its chooser. The constructor reads the end position's offset under a lock before any background
 * work begins.
 */
package com.solvolio.commonlogos.share;

import android.content.Context;

import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.ResourcePosition;

public class ShareManager implements IShareManager
{
    @Override
    public void shareSelection(Context context, String selectedText, String selectionTitle, ResourcePosition endPosition, IBibleReference verseReference, String source)
    {
        ShareSelectionIntent shareSelectionIntent = new ShareSelectionIntent(context, selectedText, selectionTitle, endPosition, verseReference, source);
        shareSelectionIntent.generateShareIntentChooser();
    }
}
