/*
 * Binds a debug card for either rich text or a resource position. InsightsCardUtilities handles
 * the shared card controls, and this holder then sets the title, copy buttons, line limit and body
 * text. For rich text, a two-tab switcher lets the body toggle between the raw string and an
 * indented XML rendering from prettyPrintXml, falling back to the raw text when parsing fails. The
 * maximized flag decides which copy button shows and whether the body is cut short.
 */
package com.solvolio.insights.debugcards

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutDebugInfoCardBinding
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsDebugInfo
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.utility.view.onTabSelected
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.xml.sax.InputSource

class InsightsDebugViewHolder(
    private val binding: LayoutDebugInfoCardBinding,
    private val listener: InsightsAdapterListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(debugInfo: InsightsDebugInfo) {
        // The maximize callback passes the listener whether this card holds rich text, which is
        // how the listener tells the two card kinds apart.
        InsightsCardUtilities.bindCommonInsightsUI(
            root = binding.root,
            title = binding.title,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            scrollView = binding.debugInfoScrollView,
            divider = binding.divider,
            isMaximized = debugInfo.maximized,
            canPin = debugInfo.canPin,
            listener = listener,
            onMaximize = {
                listener.maximizeDebugInfoCard(debugInfo is InsightsDebugInfo.RichText)
            },
        )

        binding.title.text =
            when (debugInfo) {
                is InsightsDebugInfo.RichText -> "Rich Text"
                is InsightsDebugInfo.ResourcePosition -> "Resource Position"
            }
        // Exactly one copy button is visible at a time, chosen by maximized, and both copy the
        // same string.
        binding.clipboardCopyMaximized.isVisible = debugInfo.maximized
        binding.clipboardCopyMinimized.isVisible = !debugInfo.maximized

        val formatSwitcher = binding.formatSwitcher
        // Tab 0 is treated as the formatted view and tab 1 as the plain view. The tab handler
        // matches on their text, so swapping the tabs in the layout swaps the branches.
        val tabFormatted = formatSwitcher.getTabAt(0)
        val tabPlainText = formatSwitcher.getTabAt(1)
        // Rich text copies the raw fullRichText, not the pretty-printed form that may be shown in
        // the body.
        val stringToCopy =
            when (debugInfo) {
                is InsightsDebugInfo.RichText -> debugInfo.fullRichText
                is InsightsDebugInfo.ResourcePosition -> debugInfo.information
            }

        binding.clipboardCopyMaximized.setOnClickListener {
            ClipboardUtility.setPrimaryClip(binding.root.context, stringToCopy)
        }
        binding.clipboardCopyMinimized.setOnClickListener {
            ClipboardUtility.setPrimaryClip(binding.root.context, stringToCopy)
        }

        with(binding.information) {
            if (debugInfo.maximized) {
                maxLines = Integer.MAX_VALUE
                ellipsize = null
            } else {
                // Minimized cards show at most eight lines ending in an ellipsis. Both properties
                // are set on every bind because a reused view may still carry the maximized
                // settings.
                maxLines = 8
                ellipsize = TextUtils.TruncateAt.END
            }
        }

        // The handler is set again on each bind and captures this debugInfo. A ResourcePosition
        // card leaves the text unchanged on tab changes, and its switcher is hidden below anyway.
        formatSwitcher.onTabSelected { tab ->
            when {
                // Format XML to make it look pretty, but also allow for toggling back to the
                // original string as it was coming in
                tab.text == tabFormatted?.text -> {
                    if (debugInfo is InsightsDebugInfo.RichText) {
                        binding.information.text =
                            prettyPrintXml(debugInfo.fullRichText) ?: debugInfo.fullRichText
                    }
                }

                tab.text == tabPlainText?.text -> {
                    if (debugInfo is InsightsDebugInfo.RichText) {
                        binding.information.text = debugInfo.fullRichText
                    }
                }
            }
        }
        formatSwitcher.isVisible = debugInfo is InsightsDebugInfo.RichText
        binding.formatSwitcherBorder.isVisible = debugInfo is InsightsDebugInfo.RichText

        // Set initial display
        val isToggledToFormattedXml = tabFormatted?.isSelected == true
        // The starting text follows whichever tab is already selected: tab 0 gives the indented
        // XML, or the raw text if prettyPrintXml returns null, and anything else gives the raw
        // text.
        when (debugInfo) {
            is InsightsDebugInfo.RichText -> {
                binding.information.isVisible = true
                binding.information.text =
                    if (isToggledToFormattedXml) {
                        prettyPrintXml(debugInfo.fullRichText) ?: debugInfo.fullRichText
                    } else {
                        debugInfo.fullRichText
                    }
            }

            is InsightsDebugInfo.ResourcePosition -> {
                binding.information.isVisible = true
                binding.information.text = debugInfo.information
            }
        }
    }

    /**
     * Wraps the input in a RichText root so a fragment such as "<a/><b/>" parses as a single
     * document. It then reindents the result with four spaces and strips the XML declaration and
     * wrapper tags from the output. Any exception returns null, and callers then show the raw
     * string.
     */
    private fun prettyPrintXml(xmlString: String): String? {
        try {
            val richTextString = "<RichText>$xmlString</RichText>"
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
            runCatching {
                // If the parser rejects this feature, runCatching swallows the error and parsing
                // continues with the factory defaults.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            }
            val document =
                factory.newDocumentBuilder()
                    .parse(InputSource(StringReader(richTextString)))
            val transformer = TransformerFactory.newInstance().newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            // OutputKeys.INDENT only turns indentation on; this property asks for four spaces per
            // level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4")
            val result = StreamResult(StringWriter())
            val source = DOMSource(document)
            transformer.transform(source, result)
            val prettyString = result.writer.toString()

            // The replacements ignore case and remove every matching wrapper tag in the output,
            // including any RichText tags that were already in the input.
            return prettyString
                .replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "", true)
                .replace("<RichText>", "", true)
                .replace("</RichText>", "", true)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    companion object {
        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
        ): InsightsDebugViewHolder =
            InsightsDebugViewHolder(
                LayoutDebugInfoCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                listener,
            )
    }
}
