/*
 * Binds one translation card in a RecyclerView to a TranslationViewModel state, showing or hiding
 * its view groups for the loading, success, quota and error states. bind first applies the shared
 * card controls through InsightsCardUtilities, then sets visibilities from the state's type. After
 * that it fills in the error text and retry wiring, and last the translated text and attribution.
 * Every user action goes out through the InsightsAdapterListener given at construction. The
 * companion's inflate builds the holder, and DiffCallback compares states only by equality.
 */
package com.solvolio.insights.machinetranslation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.LayoutSelectionTranslationCardBinding
import com.solvolio.commonlogos.databinding.LayoutTranslationErrorBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.TranslationViewModel
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.reserveLinesWhenBlank
import com.solvolio.utility.view.popup.PopupSize
import com.solvolio.utility.view.popup.PopupView

class TranslationViewHolder(
        private val binding: LayoutSelectionTranslationCardBinding,
        private val listener: InsightsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(translation: TranslationViewModel) {
        InsightsCardUtilities.bindCommonInsightsUI(
                root = binding.root,
                minimizeMaximizeButton = binding.maximizeMinimize,
                pinButton = binding.pinInsights,
                scrollView = binding.translatedTextScrollView,
                divider = binding.divider,
                isMaximized = translation.maximized,
                canPin = translation.canPin,
                listener = listener,
                onMaximize = { listener.maximizeCard(translation) }
        )
        // Each of these visibilities is set on every bind whatever the state, so a recycled holder
        // does not keep views from the state it showed before.
        val isMaximized = translation.maximized
        binding.quotaLimitGroup.isVisible = translation is TranslationViewModel.QuotaReached
        binding.translationSuccessfulGroup.isVisible =
                translation is TranslationViewModel.TranslationCarrier ||
                translation is TranslationViewModel.Loading
        binding.disclosure.isVisible =
                translation is TranslationViewModel.TranslationCarrier ||
                translation is TranslationViewModel.Loading
        binding.loadingIndicator.root.isVisible = translation is TranslationViewModel.Loading
        // A PermissibleServerError shows only a small icon; the full error frame appears only for
        // errors that are not permissive.
        val isPermissiveError =
                translation is TranslationViewModel.PermissibleServerError
        binding.permissiveErrorIcon.isVisible = isPermissiveError
        binding.errorFrame.isVisible = translation is TranslationViewModel.Error && !isPermissiveError
        binding.copyTranslation.isVisible = isMaximized && translation is TranslationViewModel.TranslationCarrier
        binding.copyTranslation.setOnClickListener { listener.copyTranslation() }
        binding.settingsButton.isVisible = isMaximized && translation is TranslationViewModel.TranslationCarrier
        binding.settingsButton.setOnClickListener { listener.openTranslationSettings() }
        binding.quotaLimitMessage.text = itemView.context.getText(R.string.translate_quota_reached)
        binding.quotaLimitMessage.setOnClickListener{ listener.learnMoreAboutQuota() }

        if (translation is TranslationViewModel.Error) {
            // errorText may be null when a ServerError carries no message, so both display paths
            // below fall back to the generic error string.
            val errorText = when (translation) {
                is TranslationViewModel.RequestError, is TranslationViewModel.NoOpTranslation -> getString(R.string.translation_could_not_translate)
                is TranslationViewModel.NetworkError -> getString(R.string.network_failed_message)
                is TranslationViewModel.ResourceProhibitsTranslation -> getString(R.string.translation_unavailable_for_resource)
                is TranslationViewModel.ServerError -> translation.errorMessage
            }
            // The retry button is shown only for RetryableError states; other errors show their
            // text without a retry option.
            val canRetry = translation is TranslationViewModel.RetryableError

            // The popup is built once per bind, but its content is bound again on each icon click,
            // so its text and retry button match the state from this bind.
            if (isPermissiveError) {
                val width = itemView.resources.getDimensionPixelSize(R.dimen.translation_card_popup_width)
                val popup = PopupView(R.layout.layout_translation_error, binding.root,
                        width = PopupSize.Size(width), height = PopupSize.WrapContent)
                binding.permissiveErrorIcon.setOnClickListener {
                    with (LayoutTranslationErrorBinding.bind(popup.content)) {
                        this.errorText.text = errorText ?: itemView.context.getString(R.string.generic_error)
                        errorRetry.isVisible = canRetry
                        errorRetry.setOnClickListener { listener.retryTranslation() }
                    }
                    popup.show(binding.permissiveErrorIcon)
                }
            }
            else {
                binding.errorGroup.errorText.text = errorText ?: itemView.context.getString(R.string.generic_error)
                binding.errorGroup.errorRetry.isVisible = canRetry
                binding.errorGroup.errorRetry.setOnClickListener { listener.retryTranslation() }
            }
        }

        // Both text views get the same rich text, and only their visibility decides which one the
        // current size shows.
        if (translation is TranslationViewModel.TranslationCarrier) {
            binding.translatedText.isVisible = !isMaximized
            binding.translatedTextMaximized.isVisible = isMaximized

            binding.translatedText.setSettings(InterfaceFontDisplaySettings())
            binding.translatedText.setRichText(translation.translatedText)

            binding.translatedTextMaximized.setSettings(InterfaceFontDisplaySettings())
            binding.translatedTextMaximized.setRichText(translation.translatedText)

            // The attribution line and the disclaimer tooltip are set only when the translation
            // names a provider.
            translation.provider?.let { provider ->
                binding.attribution.text = getString(R.string.text_selection_translated_by,
                        provider.title)

                val tooltip = PopupView(R.layout.text_translation_disclaimer, binding.root)
                binding.disclosure.setOnClickListener { tooltip.show(binding.helpIcon) }
            }
        }

        // This runs for every state after any text is set, so a loading or error card with empty
        // text still reserves four lines of height.
        binding.translatedText.reserveLinesWhenBlank(4)
        binding.translatedTextMaximized.reserveLinesWhenBlank(4)
    }

    /**
     * Because both checks use equality, any change in the state counts as a different item, and
     * the list replaces the row instead of updating it in place.
     */
    object DiffCallback : DiffUtil.ItemCallback<TranslationViewModel>() {
        override fun areItemsTheSame(old: TranslationViewModel,
                                     new: TranslationViewModel): Boolean =
                old == new

        override fun areContentsTheSame(old: TranslationViewModel,
                                        new: TranslationViewModel): Boolean =
                old == new
    }

    companion object {
        fun inflate(
                parent: ViewGroup,
                listener: InsightsAdapterListener
        ) : TranslationViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, and the
            // parent is passed only so the layout params resolve.
            val binding = LayoutSelectionTranslationCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            return TranslationViewHolder(binding, listener)
        }
    }
}
