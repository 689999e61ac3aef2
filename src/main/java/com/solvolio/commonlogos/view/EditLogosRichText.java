/*
 * Makes the rich text view report itself as a text editor and, through the two-argument
 * constructor, gives it editLogosRichTextStyle as its default style attribute.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvolio.sharedresourcedisplay.R;

/**
 * Editable variant of LogosRichTextView.
 */
public class EditLogosRichText extends LogosRichTextView {
    public EditLogosRichText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editLogosRichTextStyle);
    }

    public EditLogosRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setFavorRichTextForPaste(boolean favorRichText) {
        super.setFavorRichTextForPaste(favorRichText);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
