/*
 * Holds the rich text data behind a clicked span together with the span's screen bounds, which are
 * null when the clicked view could not be measured.
 */
package com.solvolio.commonlogos;

import android.graphics.Rect;

import com.solvolio.richtext.RichTextData;

public final class RichTextDataClickInfo {

    private RichTextData m_richTextData;

    private Rect m_bounds;

    public RichTextDataClickInfo(RichTextData data, Rect bounds) {
        m_richTextData = data;
        m_bounds = bounds;
    }

    public RichTextData getRichTextData() {
        return m_richTextData;
    }

    public Rect getBoundingRect() {
        return m_bounds;
    }

    @Override
    public String toString() {
        return "RichTextDataClickInfo[data=" + m_richTextData + ", bounds=" + m_bounds + "]";
    }
}
