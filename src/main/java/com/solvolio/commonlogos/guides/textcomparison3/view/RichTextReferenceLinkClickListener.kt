/*
 * Forwards taps on rich-text links to the reading panel: the link data is turned into a URI and
 * dispatched, and the click counts as handled only when a URI could be made.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view

import android.graphics.Point

import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility

class RichTextReferenceLinkClickListener(
    private val readingPanelFragment: IReadingPanelFragment
): OnRichTextLinkClickedListener() {

    override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        // Dispatch the click to the reading panel fragment
        RichTextDataUtility.tryCreateUri(link)?.let { uri ->
            ReadingPaneUtility.dispatchUri(readingPanelFragment, uri)
            return true
        }
        // When no URI could be created, the click is left unhandled.
        return false
    }
}
