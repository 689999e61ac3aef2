package com.solvolio.core.android.span

import android.text.TextPaint

/**
 * A clickable span drawn in the link style, with the underline on or off.
 */
abstract class StyledClickableSpan(private val isUnderlined: Boolean) : LongClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isUnderlined
    }
}
