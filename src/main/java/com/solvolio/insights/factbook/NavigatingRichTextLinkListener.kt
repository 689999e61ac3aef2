/*
 * Routes rich-text link clicks for a single article. A link that points at the article's own
 * resource id and offset opens articleLink through the InsightsAdapterListener. All other clicks,
 * and every long click, go to an InsightsRichTextLinkListener built over the same adapter
 * listener.
 */
package com.solvolio.insights.factbook

import android.graphics.Point
import android.net.Uri
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.RichTextResourceLink
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextUriLink

class NavigatingRichTextLinkListener(
    private val listener: InsightsAdapterListener,
    private val articleResourceId: String?,
    private val articleOffset: Int?,
    private val articleLink: Uri?
) : OnRichTextLinkClickedListener() {
    private val defaultListener = InsightsRichTextLinkListener(listener)

    override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        // When articleLink is null, even a matching link falls through to the default handling.
        if (isArticleLink(link) && articleLink != null) {
            listener.navigateToResourceUri(articleLink)
            return true
        }

        return defaultListener.onLinkClicked(at, link)
    }

    override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
        return defaultListener.onLinkLongClicked(at, link)
    }

    private fun isArticleLink(link: RichTextData): Boolean {
        // Without both an id and an offset, no link can count as the article.
        if (articleResourceId == null || articleOffset == null)
            return false
        return when (link) {
            is RichTextResourceLink -> {
                return link.resourceId == articleResourceId
                        && link.offset == articleOffset
            }
            is RichTextUriLink -> {
                val uri = link.uri
                if (uri === null) {
                    return false
                }
                // The URI is converted to a LogosResUri so that it compares on the same resourceId
                // and offset fields as a resource link. If the URI cannot be converted, it is not
                // a match.
                val link = resolveToLogosResUri(uri) ?: return false
                return link.resourceId == articleResourceId
                        && link.offset == articleOffset
            }
            else -> false
        }
    }

    /**
     * An exception from either conversion step becomes null, so a malformed URI is treated as an
     * ordinary link and not as an error.
     */
    private fun resolveToLogosResUri(uri: Uri): LogosResUri? = try {
        LogosUriUtility.createLogosUriFromReflyUri(uri)?.let { LogosResUri(it) }
    } catch (e: Exception) {
        null
    }
}
