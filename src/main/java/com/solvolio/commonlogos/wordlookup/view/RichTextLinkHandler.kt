/*
 * Handles clicks and long clicks on rich-text links according to their kind. Factbook references
 * run a factbook command, URI links go to the URL handler, and other data is routed to the
 * workspace when it converts to a logos URI. Each path that navigates calls onLinkHandled first
 * and returns true. Data that cannot be converted is left unhandled with false.
 */
package com.solvolio.commonlogos.wordlookup.view

import android.content.Context
import android.graphics.Point
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.libraryreportsapi.v1.client.ReportIdUtility
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.RichTextReference
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.utility.navigation.FactbookAppCommand
import dagger.hilt.android.EntryPointAccessors

class RichTextLinkHandler(val context: Context, val onLinkHandled: () -> Unit) :
    OnRichTextLinkClickedListener() {

    override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        return linkClicked(link)
    }

    /**
     * Long clicks take the same path as clicks.
     */
    override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
        return linkClicked(link)
    }

    private fun linkClicked(link: RichTextData): Boolean {
        // Factbook references are tested first, so one is handled here rather than by the generic
        // fallback below.
        if (link is RichTextReference && with(RichTextDataUtility) { link.isFactbookReference() }) {
            // The !! requires a factbook reference to carry a non-null reference.
            return processFactbookReference(link.reference!!)
        }

        if (link is RichTextUriLink) {
            return processRichTextUriLink(link)
        }

        return processRichTextData(link)
    }

    private fun processRichTextUriLink(link: RichTextUriLink): Boolean {
        onLinkHandled.invoke()
        CommonUrlUtility.handleUrl(link.absoluteUriString, context)
        return true
    }

    private fun processRichTextData(link: RichTextData): Boolean {
        val logosUri = RichTextDataUtility.tryCreateLogosUri(link)
        // When no logos URI can be built, onLinkHandled is not called and false is returned.
        if (logosUri != null) {
            onLinkHandled.invoke()
            val applicationContext = ApplicationUtility.getApplicationContext()
            val workspaceManager = EntryPointAccessors.fromApplication(
                applicationContext,
                CommonLogosServices::class.java
            ).workspaceManager()
            val screenNavigator =
                com.solvolio.commonlogos.CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))
            // onLinkHandled has already run by this point, so a missing screen navigator returns
            // false after the callback fired.
            if (screenNavigator == null) {
                return false
            }

            workspaceManager.route(ReadingFeatureArguments(logosUri))

        }
        return logosUri != null
    }

    private fun processFactbookReference(reference: IDataTypeReference): Boolean {
        onLinkHandled.invoke()
        val referenceText = reference.saveToString()

        FactbookAppCommand().apply {
            // The report id is derived from the reference's saved string, which the !! requires to
            // be non-null; the same string is also set as the command's reference.
            reportId = ReportIdUtility.buildReportIdFromLegacyReference(referenceText!!)
            this.reference = referenceText
        }.execute()

        return true
    }
}
