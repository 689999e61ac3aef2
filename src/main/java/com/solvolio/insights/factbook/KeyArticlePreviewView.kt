/*
 * Fills a key-article preview layout from an InsightsKeyArticle state. A Loading state shows the
 * spinner, an Error state shows the error text, and a Loaded state supplies the rich-text preview,
 * the resource title and icon, and the links. Clicks are not handled here but passed to the
 * caller's callbacks: opening a URI, showing popup options at a screen rectangle, changing the
 * resource, or retrying after an error. The container's listeners and clickability are reset on
 * every call, so a reused binding starts from a known state before either of its click modes is
 * applied.
 */
package com.solvolio.insights.factbook

import android.graphics.Rect
import android.net.Uri
import androidx.core.view.isVisible
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutKeyArticlePreviewBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.view.getBoundsOnScreen
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.ui.reserveLinesWhenBlank
import com.solvolio.richtext.OnRichTextLinkClickedListener

/** Binds to [layout_key_article_preview] */
fun LayoutKeyArticlePreviewBinding.bind(
    insightsKeyArticle: InsightsKeyArticle,
    richTextListener: OnRichTextLinkClickedListener,
    showOpenButton: Boolean,
    showChangeButton: Boolean,
    openFromTitle: Boolean = false,
    showShortText: Boolean = false,
    onErrorClicked: () -> Unit = {},
    onOpenResource: (Uri) -> Unit = {},
    onOpenResourcePopupOptions: (Rect, Uri) -> Unit = { _, _ -> },
    onChangeResource: (keyArticle: KeyArticle) -> Unit = {},
) {
    loadingIndicator.isVisible = insightsKeyArticle is InsightsKeyArticle.Loading

    errorMessage.isVisible = insightsKeyArticle is InsightsKeyArticle.Error
    // Only an online failure replaces the text; otherwise the layout's existing error text is
    // kept.
    if (insightsKeyArticle is InsightsKeyArticle.Error
        && insightsKeyArticle.wasKeylinkedWhileOnline
    ) {
        // If an error happened while we're online, this means that something is actually wrong and
        // we should let the user know.
        errorMessage.text = errorMessage.resources.getText(R.string.generic_error_anchored)
    }

    previewText.reserveLinesWhenBlank(3)

    // Null for both Loading and Error, so every keyArticle-derived value below is null or hidden
    // in those states.
    val keyArticle = (insightsKeyArticle as? InsightsKeyArticle.Loaded)?.keyArticle

    // The bar follows the full richText even when the short text is displayed.
    blockQuoteBar.isVisible = !keyArticle?.richText.isNullOrBlank()
    previewText.setRichText(if (showShortText) keyArticle?.shortRichText else keyArticle?.richText)
    previewText.setSettings(InterfaceFontDisplaySettings())
    previewText.setOnRichTextLinkClickedListener(richTextListener)

    titleResource.setText(keyArticle?.resourceTitle)
    titleResource.isVisible = keyArticle?.resourceTitle != null

    // The icon also stays visible during Loading, when resourceId and resourceVersion are still
    // null.
    iconResource.isVisible = insightsKeyArticle !is InsightsKeyArticle.Error
    iconResource.setResourceAsync(
        resourceId = keyArticle?.resourceId,
        resourceVersion = keyArticle?.resourceVersion,
    )

    errorMessage.setOnClickListener {
        onErrorClicked()
    }

    val openUrl = keyArticle?.resourceLinkUri

    // Both the caller's flag and a link are required. For example, showOpenButton true with no
    // resourceLinkUri hides the button.
    buttonOpen.isVisible = showOpenButton && openUrl != null
    if (openUrl != null) {
        buttonOpen.setOnClickListener {
            onOpenResource(openUrl)
        }
        buttonOpen.setOnLongClickListener {
            onOpenResourcePopupOptions(buttonOpen.getBoundsOnScreen(), openUrl)
            true
        }
    }

    // The resourceId check fails when keyArticle is null, so a visible button guarantees
    // keyArticle is non-null, which the !! below relies on.
    changeButton.isVisible = (showChangeButton
            && keyArticle?.resourceId != null
            && keyArticle.indexedOffset != null)
    // Clearing both listeners keeps a recycled binding from firing callbacks for a previously
    // bound article.
    containerResource.setOnClickListener(null)
    containerResource.setOnLongClickListener(null)
    // Setting a null listener makes the view clickable, so that is undone until a listener is set.
    containerResource.isClickable = false
    containerResource.isLongClickable = false
    // The change action takes priority, so the title acts as a link only when the change button is
    // hidden.
    if (changeButton.isVisible) {
        containerResource.setOnClickListener {
            onChangeResource(keyArticle!!)
        }
    } else if (openFromTitle && openUrl != null) {
        // Turn titleResource into a hyperlink
        val appTintColor = ContextUtility.obtainStyledColorAttribute(
            root.context,
            R.attr.appTintColor
        )
        titleResource.setTextColor(appTintColor)

        containerResource.setOnClickListener {
            onOpenResource(openUrl)
        }
        // Returning true consumes the long press, so no plain click follows it.
        containerResource.setOnLongClickListener {
            onOpenResourcePopupOptions(containerResource.getBoundsOnScreen(), openUrl)
            true
        }
    }
}
