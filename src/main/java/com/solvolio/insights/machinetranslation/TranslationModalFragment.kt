/*
 * Shows a machine translation of the current selection in a modal and keeps it in step with the
 * parent fragment's InsightsViewModel, whose translation state it shares. When the view is created
 * it takes a snapshot of that state and asks for a fresh translation only if the snapshot is
 * missing, retryable or hidden. It then collects the state while the view is at least STARTED and
 * passes each value to updateTranslation, which sets visibility, texts, the quota bar and the
 * toolbar. A preference listener fetches again when the target language changes. When the view is
 * destroyed, a hidden snapshot is restored.
 */
package com.solvolio.insights.machinetranslation

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.TextQuotaDetailsBinding
import com.solvolio.commonlogos.databinding.TranslationFragmentBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.insights.InsightsViewModel
import com.solvolio.insights.models.TranslationViewModel
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker
import com.solvolio.richtext.RichText
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.view.setAllOnClickListener
import com.solvolio.utility.view.popup.PopupView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranslationModalFragment : Hilt_TranslationModalFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * The owner is the parent fragment, so this modal and its parent use one view model instance;
     * requireParentFragment throws if the fragment is not nested in another fragment.
     */
    private val viewModel: InsightsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Set in onViewCreated and cleared in onDestroyView; each helper checks it for null first,
     * because collectors, listeners and click handlers can run when no view exists.
     */
    private var binding: TranslationFragmentBinding? = null
    private val productConfiguration = CommonLogosServices.getProductConfiguration()

    /**
     * Snapshot of the view model's state at view creation. It decides whether a fetch is needed
     * and what state to restore when the view is destroyed.
     */
    private var initialTranslation: TranslationViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.translation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TranslationFragmentBinding.bind(view)

        val machineTranslationFlow = viewModel.machineTranslation
        // Read before anything is launched, so the check below sees the state from before this
        // modal asked for anything.
        initialTranslation = machineTranslationFlow.value

        viewLifecycleOwner.lifecycleScope.launch {
            // Any other state, such as a loaded translation or a non-retryable error, is shown as
            // it is without a new request.
            if (initialTranslation == null ||
                initialTranslation is TranslationViewModel.RetryableError ||
                initialTranslation is TranslationViewModel.HiddenFromMenu
            ) {
                viewModel.updateMachineTranslationForModal()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it on return;
            // collectLatest cancels the handling of an older value when a newer one arrives.
            machineTranslationFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    updateTranslation(it)
                }
        }

        // Registered here and unregistered in onDestroyView, so preference callbacks are tied to
        // the view's lifetime.
        keyValueStore.registerListener(this)
    }

    override fun onDestroyView() {
        keyValueStore.unregisterListener(this)
        (initialTranslation as? TranslationViewModel.HiddenFromMenu)?.let {
            viewModel.revertTranslationTo(it)
            initialTranslation = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the target language key matters. The null check drops changes that arrive after the
        // view is gone, since viewLifecycleOwner would then be unavailable.
        if (binding != null && key == "TARGET_TRANSLATION_LANGUAGE") {
            binding!!.languageSelected.text = keyValueStore.targetTranslationLanguage.displayName
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.updateMachineTranslationForModal()
            }
        }
    }

    /**
     * Each emission rebuilds the whole view from one state. For example, Loading with isSingleWord
     * true shows only the single-word skeleton among the skeletons, and it also shows the quota
     * row and the language group, because Loading is neither an Error nor QuotaReached.
     */
    private fun updateTranslation(translation: TranslationViewModel) {
        binding ?: return

        binding!!.errorFrame.visibility = if (translation is TranslationViewModel.Error) View.VISIBLE else View.GONE
        binding!!.translationLimitReached.root.visibility =
            if (translation is TranslationViewModel.QuotaReached) View.VISIBLE
            else View.GONE

        binding!!.translationSuccessfulGroup.visibility = if (translation is TranslationViewModel.TranslationCarrier) View.VISIBLE
        else View.GONE

        // The quota row is hidden only for errors and stays visible while loading or at the limit.
        binding!!.utilizedQuota.visibility = if (translation !is TranslationViewModel.Error) View.VISIBLE else View.GONE

        binding!!.skeletonSingleWordTranslation.visibility =
            if (translation is TranslationViewModel.Loading && translation.isSingleWord) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding!!.skeletonMultiWordTranslation.visibility =
            if (translation is TranslationViewModel.Loading && !translation.isSingleWord) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding!!.languageGroup.visibility = if (translation !is TranslationViewModel.QuotaReached) View.VISIBLE
        else View.GONE

        if (translation is TranslationViewModel.Error) {
            // The when has no else branch, so these branches cover every Error subtype. A
            // ServerError without a message falls back to generic_error through the elvis
            // operator.
            binding!!.errorGroup.errorText.text = when (translation) {
                is TranslationViewModel.NetworkError -> getString(R.string.network_failed_message)
                is TranslationViewModel.ResourceProhibitsTranslation -> getString(R.string.translation_unavailable_for_resource)
                is TranslationViewModel.RequestError, is TranslationViewModel.NoOpTranslation -> getString(
                    R.string.translation_could_not_translate
                )
                is TranslationViewModel.ServerError -> translation.errorMessage
            } ?: getString(R.string.generic_error)
            // Retry is offered only for RetryableError, and it makes the same request as the
            // initial fetch and the language change.
            binding!!.errorGroup.errorRetry.visibility =
                if (translation is TranslationViewModel.RetryableError) View.VISIBLE
                else View.GONE

            binding!!.errorGroup.errorRetry.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.updateMachineTranslationForModal()
                }
            }
        }

        if (translation is TranslationViewModel.TranslationCarrier) {
            // Display settings are applied before the rich text is assigned.
            binding!!.translatedText.setSettings(InterfaceFontDisplaySettings())
            binding!!.translatedText.richText = translation.translatedText

            // Attribution and the disclaimer popup are set up only when the provider has a title.
            // A new popup is built on each emission and anchored to the help icon.
            translation.provider?.title?.let {
                binding!!.attribution.text = getString(R.string.text_selection_translated_by, it)
                val disclaimerPopupView =
                    PopupView(R.layout.text_translation_disclaimer, binding!!.root)
                binding!!.disclosure.setOnClickListener {
                    disclaimerPopupView.show(binding!!.helpIcon)
                }
            }

            // A null usage is passed on as null; setUpQuota then shows an empty bar and leaves the
            // usage text unchanged.
            setUpQuota(translation.usage?.toInt(), translation.remainingUsageDays)
        }

        if (translation is TranslationViewModel.QuotaReached) {
            // Pinning usage at 100 makes setUpQuota pick the full color for the bar.
            setUpQuota(100, translation.remainingUsageDays)
            binding!!.translationLimitReached.description.text = getString(
                R.string.translation_limit_description,
                translation.remainingUsageDays
            )

            binding!!.translationLimitReached.link.text = getString(
                R.string.translation_limit_link_title
            )

            binding!!.translationLimitReached.link.setOnClickListener { view ->
                IntentUtility.openUrlInBrowser(
                    view.context,
                    Uri.parse(productConfiguration.autoTranslateUrl)
                )
            }
        }

        // The language label and picker are refreshed on every emission. The picker opens only
        // while an activity is attached.
        binding!!.languageSelected.text = keyValueStore.targetTranslationLanguage.displayName
        binding!!.languageGroup.setAllOnClickListener {
            activity?.supportFragmentManager?.let {
                TargetLanguagePicker().show(it, null)
            }
        }

        setupToolbar(binding!!.toolbar, translation)
    }

    private fun setupToolbar(toolbar: Toolbar, translation: TranslationViewModel) {
        binding ?: return

        // The navigation icon closes the modal.
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.copy_action) {
                copyText()
            }
            // Returning true marks every menu click as handled, including items other than copy.
            true
        }

        // Copy is enabled only for a Loaded translation, so nothing is copied while loading or
        // after an error.
        setMenuItemEnabled(binding!!.toolbar.menu.findItem(R.id.copy_action), translation is TranslationViewModel.Loaded)
    }

    private fun setUpQuota(usage: Int?, remainingUsageDays: Int?) {
        binding ?: return

        // Progress falls back to 0 when usage is null.
        binding!!.quota.progress = usage ?: 0

        (binding!!.quota.progressDrawable as LayerDrawable)
            .findDrawableByLayerId(android.R.id.progress)
            .let {
                (it as RotateDrawable).colorFilter = PorterDuffColorFilter(
                    when {
                        // Colors by usage: 95 gives near_full, 100 gives full, and 50 or null
                        // gives progress_complete, because a null value is never inside 90..99.
                        usage in 90..99 -> ContextCompat.getColor(requireContext(), R.color.progress_near_full)
                        usage == 100 -> binding!!.root.context.getColor(R.color.progress_full)
                        else -> binding!!.root.context.getColor(R.color.progress_complete)
                    },
                    PorterDuff.Mode.SRC_IN
                )
            }

        // The usage text needs a usage value, and the details popup also needs remainingUsageDays.
        if (usage != null) {
            binding!!.utilized.text = getString(R.string.translate_quota_used, usage)

            remainingUsageDays?.let {
                val quotaDetailsPopup = PopupView(R.layout.text_quota_details, binding!!.root)

                binding!!.utilizedQuota.setOnClickListener {
                    // The popup content is bound again on each click, filling in the captured
                    // usage and remaining days.
                    val quotaDetailsBinding = TextQuotaDetailsBinding.bind(quotaDetailsPopup.content)
                    quotaDetailsBinding.textQuotaProgress.text =
                        getString(
                            R.string.translate_quota_progress,
                            usage,
                            remainingUsageDays
                        )

                    quotaDetailsBinding.root.setOnClickListener { view ->
                        IntentUtility.openUrlInBrowser(
                            view.context,
                            Uri.parse(productConfiguration.autoTranslateUrl)
                        )
                    }

                    // The details popup is anchored to the quota bar.
                    quotaDetailsPopup.show(binding!!.quota)
                }
            }
        }
    }


    private fun copyText() {
        // The local vals shadow the nullable properties, so the rest of the method uses non-null
        // values.
        val binding = binding ?: return
        val context = context ?: return
        // Both plain and rich text are passed, so the clipboard content can keep the formatting.
        val copiedText =
            RichText.createCharSequenceForCopyPaste(binding.translatedText.plainText, binding.translatedText.richText)
        // The analytics event is sent before the text is put on the clipboard.
        ampli.dataCopied("Translation")

        ClipboardUtility.setPrimaryClip(context, copiedText)
    }

    /**
     * Enabling the item and tinting its icon go together, with both colors read from theme
     * attributes; an item without an icon only changes its enabled state.
     */
    private fun setMenuItemEnabled(menuItem: MenuItem, enabled: Boolean) {
        menuItem.isEnabled = enabled

        val color = if (enabled) {
            ContextUtility.obtainStyledColorAttribute(context, R.attr.toolbarIconColor)
        } else {
            ContextUtility.obtainStyledColorAttribute(context, R.attr.actionBarMenuItemDisabledColor)
        }

        menuItem.icon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    companion object {
        val TAG = "javaClass"
    }
}
