package com.solvolio.utility.android;

import android.text.TextPaint;
import com.solvolio.core.android.span.LongClickableSpan;

/**
 * An {@link StyledClickableSpan} executes an action when clicked on, and optionally allows underlining to be turned off.
 */
public abstract class StyledClickableSpan extends LongClickableSpan {

    private boolean m_isUnderlined;

    public StyledClickableSpan(boolean underlined) {
        m_isUnderlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(m_isUnderlined);
    }
}
