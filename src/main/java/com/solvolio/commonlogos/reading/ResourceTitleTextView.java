/*
 * Shows either a full or an abbreviated resource title, whichever suits the width the parent
 * leaves for this view. setText renders both strings once with FontUtility and keeps them, then
 * updateText measures the full title with the view's paint and chooses. The chosen text is applied
 * later through post. onSizeChanged repeats the choice, except for the first size change after a
 * non-null text was chosen, which m_textFirstSet skips once.
 */
package com.solvolio.commonlogos.reading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.FontUtility;

public class ResourceTitleTextView extends AppCompatTextView {
    private CharSequence m_fullTitleWithFonts;
    private CharSequence m_abbreviatedTitleWithFonts;
    private boolean m_textFirstSet = false;

    public ResourceTitleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ResourceTitleTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(final String fullTitle, final String abbreviatedTitle) {
        m_fullTitleWithFonts = FontUtility.renderWithBestFonts(fullTitle);
        m_abbreviatedTitleWithFonts = FontUtility.renderWithBestFonts(abbreviatedTitle);

        updateText();
    }

    // Picks the full title if it fits the available width, otherwise the abbreviated one.
    public void updateText() {
        final CharSequence textToSet = shouldUseFullTitle() ? m_fullTitleWithFonts : m_abbreviatedTitleWithFonts;

        // Set only when real text is chosen, so the size change that setting this text causes does
        // not start another update; onSizeChanged clears the flag either way.
        m_textFirstSet = textToSet != null;
        // The text is applied when the posted task runs on the view's thread, not during this
        // call.
        post(() -> super.setText(textToSet));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!m_textFirstSet) {
            updateText();
        }
        m_textFirstSet = false;
    }

    private boolean shouldUseFullTitle() {
        CharSequence sequenceToMeasure = m_fullTitleWithFonts == null ? "" : m_fullTitleWithFonts;
        float textWidth = getPaint().measureText(sequenceToMeasure, 0, sequenceToMeasure.length());
        // The full title wins only when strictly narrower than the space, or when no abbreviation
        // exists; e.g. 368 px free and a 380 px title choose the abbreviation.
        return (getAvailableWidth() > textWidth) || StringUtility.isNullOrEmpty(m_abbreviatedTitleWithFonts);
    }

    private int getAvailableWidth() {
        // Requires a View parent and MarginLayoutParams, or the casts fail; e.g. parent width 400
        // minus margins 16 and 16 gives 368.
        View parent = (View) getParent();
        int totalWidth = parent.getWidth();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
        return  totalWidth - (marginLayoutParams.getMarginStart() + (marginLayoutParams.getMarginEnd()));
    }
}
