/*
 * Renders one related-books insights card in a RecyclerView from a RelatedBooksViewModel, which is
 * a Placeholder, an Empty carrying a resource type, or a Data carrying an optional preview. bind
 * first hands the shared card chrome to InsightsCardUtilities, then sets visibility, text and
 * click listeners from the model's variant and whether the card is maximized. Title, type, upsell
 * text and most visibilities are set on every call because holders are reused for different
 * models. User actions go back through InsightsAdapterListener. DiffCallback tells the adapter
 * which models are the same card and when it must rebind.
 */
package com.solvolio.insights.relatedbooks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.RelatedBooksTextSelectionBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.core.android.LengthUtility
import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.RelatedBooksViewModel
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.ui.reserveLinesWhenBlank
import com.solvolio.workspace.worksheetlayout.animateMargin

class RelatedBooksViewHolder(
  private val binding: RelatedBooksTextSelectionBinding,
  private val resourceTypeLocalizer: ResourceTypeLocalizer,
  private val listener: InsightsAdapterListener,
) : RecyclerView.ViewHolder(binding.root) {
  companion object {
    fun inflate(
      parent: ViewGroup,
      resourceTypeLocalizer: ResourceTypeLocalizer,
      listener: InsightsAdapterListener,
    ): RelatedBooksViewHolder {
      // attachToRoot is false because the RecyclerView attaches the item view itself; parent only
      // supplies the layout params.
      val binding = RelatedBooksTextSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return RelatedBooksViewHolder(binding, resourceTypeLocalizer, listener)
    }
  }

  fun bind(relatedBooksViewModel: RelatedBooksViewModel) {
    InsightsCardUtilities.bindCommonInsightsUI(
      root = binding.containerCard,
      minimizeMaximizeButton = binding.maximizeMinimize,
      pinButton = binding.pinInsights,
      scrollView = binding.relatedBooksExpandedScrollView,
      divider = binding.divider,
      isMaximized = relatedBooksViewModel.maximized,
      canPin = relatedBooksViewModel.canPin,
      listener = listener,
    ) { listener.maximizeCard(relatedBooksViewModel) }

    val loading = relatedBooksViewModel is RelatedBooksViewModel.Placeholder
    val empty = relatedBooksViewModel is RelatedBooksViewModel.Empty
    val maximized = relatedBooksViewModel.maximized
    // Only Data can allow changing the book; Placeholder and Empty give false, which hides the
    // change button and makes the book-info click do nothing.
    val canChangeBook = (relatedBooksViewModel as? RelatedBooksViewModel.Data)?.canChangeBook ?: false

    binding.loadingIndicator.root.isVisible = loading
    binding.emptyCardMessage.isVisible = empty

    binding.relatedBookText.isVisible = !empty
    // A maximized card drops the 12dp bottom margin under the book info; the dp value is scaled to
    // pixels first.
    binding.bookInfo.animateMargin(bottom = if (maximized) 0 else LengthUtility.scaleDipToPx(12), duration = 250)

    binding.relatedBookText.setSettings(InterfaceFontDisplaySettings())

    // A maximized card scrolls through the full text, while a collapsed one stays in preview mode
    // with the truncated text chosen below.
    binding.relatedBookText.setScrollable(maximized)
    binding.relatedBookText.setPreviewMode(!maximized)

    var preview: RelatedBooksPreview? = null

    // the localized resource type is shown on the book info row and in the empty card message
    var resourceTypeLocalizedString: String? = null
    if (relatedBooksViewModel is RelatedBooksViewModel.Data) {
      preview = relatedBooksViewModel.preview
      // A Data with a null preview, or a type the localizer has no string resource for, gives an
      // empty string; for Placeholder the value stays null.
      resourceTypeLocalizedString = preview?.resourceType?.let {
        resourceTypeLocalizer.getLocalizedStringRes(it)?.let { itemView.context.getString(it) }
      }.orEmpty()
    } else if (relatedBooksViewModel is RelatedBooksViewModel.Empty) {
      resourceTypeLocalizedString = relatedBooksViewModel.resourceType?.let {
        resourceTypeLocalizer.getLocalizedStringRes(it)?.let { itemView.context.getString(it) }
      }.orEmpty()
    }

    // More opens the full preview, so it is offered only on a maximized card that has one.
    binding.more.isVisible = maximized && preview != null

    if (preview != null) {
      binding.coverImage.setResourceAsync(preview.resourceId, "")
      binding.relatedBookText.importRichText(
        if (maximized) {
          preview.fullRichText
        } else {
          preview.truncatedRichText
        },
      )

      binding.title.text = preview.title
      binding.resourceType.text = resourceTypeLocalizedString
      // The listener is always installed but checks canChangeBook as captured in this bind, so
      // only a later bind can change what a tap does.
      binding.bookInfo.setOnClickListener {
        if (canChangeBook) {
          listener.changeRelatedBook(preview)
        }
      }

      binding.more.setOnClickListener {
        listener.openRelatedBooksPreview(preview)
      }

      binding.relatedBookText.setOnRichTextLinkClickedListener(
        InsightsRichTextLinkListener(
          listener = listener,
        ),
      )
    } else {
      // Clears book info left by a previous model on this reused holder; the blank title then
      // makes the row invisible below.
      binding.title.text = ""
      binding.resourceType.text = ""
      binding.bookInfo.setOnClickListener(null)
    }

    binding.changeButton.isVisible = canChangeBook
    // The message is only filled in for Empty because the view is hidden otherwise; with no
    // localizable type, the format argument is an empty string.
    if (empty) {
      binding.emptyCardMessage.text = itemView.context.getString(
        R.string.insights_empty_related_books_card,
        resourceTypeLocalizedString,
      )
    }

    // INVISIBLE rather than GONE keeps the row's space, so the card height stays the same while no
    // title is set.
    binding.bookInfo.visibility = if (binding.title.text.isBlank()) {
      View.INVISIBLE
    } else {
      View.VISIBLE
    }
    // reset scroll view position when new data is binded
    binding.relatedBooksExpandedScrollView.scrollTo(0, 0)

    // Reserving space at cases when relatedBookText text is empty . Otherwise, the card will
    // flash/rearrange from large to small when `relatedBookText` text changes.
    binding.relatedBookText.reserveLinesWhenBlank(lines = 3)

    // Only Data carries an upsell message, and at most one of the two banners shows; for example,
    // a maximized Data card with a message shows only upsellCardMaximized.
    var upsellMessage = (relatedBooksViewModel as? RelatedBooksViewModel.Data)?.upsellMessage
    // hide upsell banner card when maximized
    binding.upsellCard.isVisible = upsellMessage != null && !maximized
    // Text falls back to empty when there is no message, so a reused holder shows no stale banner
    // text.
    binding.upsellCard.text = upsellMessage?.text ?: ""

    // maximized upsell card
    binding.upsellCardMaximized.isVisible = upsellMessage != null && maximized
    binding.upsellCardMaximized.text = upsellMessage?.text ?: ""

    // These lambdas capture upsellMessage from this bind and do nothing when it was null.
    binding.upsellCard.setOnClickListener { upsellMessage?.let { listener.onUpsellClicked(it) } }
    binding.upsellCardMaximized.setOnClickListener { upsellMessage?.let { listener.onUpsellClicked(it) } }
  }

  /**
   * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame accepted.
   */
  object DiffCallback : DiffUtil.ItemCallback<RelatedBooksViewModel>() {
    override fun areItemsTheSame(old: RelatedBooksViewModel, model: RelatedBooksViewModel): Boolean {
      return if (old is RelatedBooksViewModel.Data && model is RelatedBooksViewModel.Data) {
        old.preview == model.preview
      } else if (old is RelatedBooksViewModel.Placeholder || model is RelatedBooksViewModel.Placeholder) {
        // A placeholder on either side counts as the same item, so when loading ends the card is
        // updated in place rather than removed and reinserted; areContentsTheSame then returns
        // false for the mixed pair, which forces a rebind.
        true
      } else if (old is RelatedBooksViewModel.Empty && model is RelatedBooksViewModel.Empty) {
        old.resourceType == model.resourceType
      } else {
        // Data against Empty is always treated as a different item.
        false
      }
    }

    override fun areContentsTheSame(old: RelatedBooksViewModel, model: RelatedBooksViewModel): Boolean {
      return if (old is RelatedBooksViewModel.Data && model is RelatedBooksViewModel.Data) {
        // With equal previews, a change in maximized alone still reports new contents, so toggling
        // maximize rebinds the same card.
        old.preview == model.preview && old.maximized == model.maximized
      } else if (old is RelatedBooksViewModel.Placeholder && model is RelatedBooksViewModel.Placeholder) {
        old.maximized == model.maximized
      } else if (old is RelatedBooksViewModel.Empty && model is RelatedBooksViewModel.Empty) {
        old.resourceType == model.resourceType && old.maximized == model.maximized
      } else {
        false
      }
    }
  }
}
