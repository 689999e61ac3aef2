/*
 * Shows text in an EditText that refuses editing and focus: the constructor hides the cursor and
 * turns off both kinds of focus, and the default-editable flag is false.
 */
package com.solvolio.utility.android.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A non-editable EditText.
 */
public final class NonEditableEditText extends AppCompatEditText {

    public NonEditableEditText(Context context) {
        super(context);

        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    protected boolean getDefaultEditable() {
        return false;
    }
}
