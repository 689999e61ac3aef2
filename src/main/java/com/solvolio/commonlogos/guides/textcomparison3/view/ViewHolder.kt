/*
 * Holds one comparison row: a title TextView and a LogosRichTextView. The link listener and
 * display settings are applied once, at construction, from the shared settings model. bind only
 * sets the title and the rich text, so settings that change later are not reapplied to holders
 * that already exist.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.TextComparison3ItemViewBinding
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder

class ViewHolder(
    binding: TextComparison3ItemViewBinding,
    readingPanel: IReadingPanelFragment
): RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Resolved once and shared by every holder; its color scheme, text scale and line spacing
         * are read each time a holder is built.
         */
        val settingsModel: SettingsModel =
            LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    }

    private val titleTextView: TextView = binding.title
    private val contentRichTextView: LogosRichTextView = binding.content

    init {
        // Link taps in the content are routed to the reading panel passed in.
        contentRichTextView.setOnRichTextLinkClickedListener(RichTextReferenceLinkClickListener(readingPanel))
        ResourceDisplaySettingsBuilder(itemView.context.applicationContext)
            .setColorScheme(settingsModel.colorScheme)
            .setTextScaling(settingsModel.textScale)
            .setLineSpacing(settingsModel.lineSpacing)
            .build()
            .let { settings ->
                contentRichTextView.setSettings(settings)
            }
    }

    fun bind(item: TextComparison3Item) {
        titleTextView.text = item.title
        // The rich text is already prepared on the item; nothing is laid out here.
        contentRichTextView.setRichText(item.richText)
    }
}
