/*
 * Forwards rich-text link taps and long presses, with their position, to the
 * InsightsAdapterListener.
 */
package com.solvolio.insights.ui

import android.graphics.Point

import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData

class InsightsRichTextLinkListener(
    private val listener: InsightsAdapterListener
) : OnRichTextLinkClickedListener() {

    override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        listener.richTextLinkClicked(at,link)
        // Returning true reports the click as handled in every case.
        return true
    }

    override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
        listener.richTextLongClicked(at,link)
        return true
    }
}
