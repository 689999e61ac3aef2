/*
 * Shows the machine translation result for selected text in a modal, drawing every view from the
 * TranslationViewModel state that TextSelectionViewModel.machineTranslation emits. onViewCreated
 * keeps the state it found on opening, asks for a fresh translation when needed, and then
 * re-renders through updateTranslation on each emission while the view is started. A change of the
 * stored target language also triggers a fresh request, and onDestroyView puts back a
 * HiddenFromMenu state that was present on opening. The toolbar, the quota bar with its popup, and
 * the language picker are rewired on each render.
 */
package com.solvolio.workspace.textselection.machinetranslation

import android.content.Context
import android.content.Intent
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
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.architecture.keyvalue.KeyValueStore
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.TextQuotaDetailsBinding
import com.solvolio.commonlogos.databinding.TranslationFragmentBinding
import com.solvolio.commonlogos.view.popup.PopupView
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.preferences.SettingsActivity
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker
import com.solvolio.utility.android.ClipboardUtility
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.IntentUtility
import com.solvolio.utility.android.RichText
import com.solvolio.view.setAllOnClickListener
import com.solvolio.workspace.textselection.TextSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranslationModalFragment: Hilt_TranslationModalFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Set only between onViewCreated and onDestroyView, and binding throws outside that window, so
   * callbacks that can arrive late read _binding first.
   */
  private var _binding: TranslationFragmentBinding? = null
  private val binding get() = checkNotNull(_binding)
  /**
   * The state found when the view was created; onDestroyView restores it if it was HiddenFromMenu.
   */
  private var initialTranslation: TranslationViewModel? = null

  @Inject
  lateinit var keyValueStore: KeyValueStore

  /**
   * Must be assigned before onViewCreated runs; reading it earlier throws because it is lateinit.
   */
  lateinit var viewModel: TextSelectionViewModel

  private val productConfiguration: ProductConfiguration = CommonLogosServices.getProductConfiguration()

  /**
   * The view is inflated detached, and TranslationFragmentBinding.bind attaches the binding in
   * onViewCreated.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
    R.layout.translation_fragment,
    container,
    false
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding = TranslationFragmentBinding.bind(view)
    initialTranslation = viewModel.machineTranslation.value

    // A fresh translation is requested only when there is no state yet, the last attempt can be
    // retried, or the translation was hidden from the menu; any other state is shown as it is.
    viewLifecycleOwner.lifecycleScope.launch {
      if (initialTranslation == null
        || initialTranslation is TranslationViewModel.RetryableError
        || initialTranslation is TranslationViewModel.HiddenFromMenu) {
        viewModel.updateMachineTranslationForModal()
      }
    }

    // Re-render on every translation state while the view is at least started
    val machineTranslation = viewModel.machineTranslation
    val lifecycleOwner = viewLifecycleOwner
    // flowWithLifecycle stops collection below STARTED and restarts it when the view is started
    // again, so the latest state is rendered again on return.
    lifecycleOwner.lifecycleScope.launch {
      machineTranslation
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { updateTranslation(it) }
    }

    // Paired with unregisterListener in onDestroyView, so a destroyed view receives no preference
    // callbacks.
    keyValueStore.registerListener(this)
  }

  override fun onDestroyView() {
    keyValueStore.unregisterListener(this)
    // Opening the modal may have replaced a HiddenFromMenu state, so it is put back when the view
    // goes away.
    if (initialTranslation is TranslationViewModel.HiddenFromMenu) {
      viewModel.revertTranslationTo(initialTranslation)
      initialTranslation = null
    }
    // Cleared before super so that onSharedPreferenceChanged, which checks _binding, ignores
    // callbacks from here on.
    _binding = null
    super.onDestroyView()
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    val binding = _binding ?: return
    // Only the target language key matters here; the label is updated at once and the translation
    // is requested again for the new language.
    when (key) {
      "TARGET_TRANSLATION_LANGUAGE" -> {
        binding.languageSelected.text = keyValueStore.targetTranslationLanguage.displayName
        viewLifecycleOwner.lifecycleScope.launch {
          viewModel.updateMachineTranslationForModal()
        }
      }
    }
  }

  /**
   * This function controls the UI of the translation fragment. Depending on the state of the machine translation view model,
   * different views within the fragment will be shown or hidden, including the loading skeletons
   * or the view that displays the translation result etc.
   *
   *
   * It is called with the updated [TranslationViewModel] everytime the state of the ViewModel changes.
   * Using the state of ViewModel, it decides on the state of every view.
   * The basic visibility of the views is decided by the instance of [TranslationViewModel] itself.
   * The ones within specific [TranslationViewModel] instance are decided by their own properties.
   *
   * @param translation: Status of the machine translation task
   */
  fun updateTranslation(translation: TranslationViewModel?) = with(binding) {
    // Each group's visibility depends only on the state's type, so a new state always hides the
    // views of the previous one.
    errorFrame.isVisible = translation is TranslationViewModel.Error
    translationLimitReached.root.isVisible = translation is TranslationViewModel.QuotaReached
    translationSuccessfulGroup.isVisible = translation is TranslationViewModel.TranslationCarrier
    utilizedQuota.isVisible = !errorFrame.isVisible
    // Both skeletons stay hidden for any non-Loading state, because a null isSingleWord equals
    // neither true nor false.
    skeletonSingleWordTranslation.isVisible =
      (translation as? TranslationViewModel.Loading)?.isSingleWord == true
    skeletonMultiWordTranslation.isVisible =
      (translation as? TranslationViewModel.Loading)?.isSingleWord == false
    // The language selector is hidden only while the quota is exhausted.
    languageGroup.isVisible = !translationLimitReached.root.isVisible

    if (errorFrame.isVisible) {
      // The when covers every Error case, so adding a new Error subtype makes this fail to compile
      // until a message is chosen for it.
      errorGroup.errorText.text = when (translation as TranslationViewModel.Error) {
        TranslationViewModel.RequestError,
        TranslationViewModel.NoOpTranslation -> getString(R.string.translation_could_not_translate)
        TranslationViewModel.NetworkError -> getString(R.string.network_failed_message)
        TranslationViewModel.ResourceProhibitsTranslation -> getString(R.string.translation_unavailable_for_resource)
        is TranslationViewModel.ServerError -> (translation as TranslationViewModel.ServerError).errorMessage
        is TranslationViewModel.SourceLanguageUnavailable -> {
          val sourceLanguage =
            (translation as TranslationViewModel.SourceLanguageUnavailable).language
          getString(
            R.string.translation_unavailable_for_source_language, when (sourceLanguage) {
              ForbiddenSourceLanguage.GREEK -> getString(R.string.lang_greek)
              ForbiddenSourceLanguage.GOTHIC -> getString(R.string.lang_gothic)
              ForbiddenSourceLanguage.COPTIC -> getString(R.string.lang_coptic)
            }
          )
        }
      }
      // The retry listener is attached for every error, but the button is only visible for a
      // RetryableError.
      errorGroup.errorRetry.isVisible = translation is TranslationViewModel.RetryableError
      errorGroup.errorRetry.setOnClickListener {
        viewLifecycleOwner.lifecycleScope.launch {
          viewModel.updateMachineTranslationForModal()
        }
      }
    }

    if (translationSuccessfulGroup.isVisible) {
      with((translation as TranslationViewModel.TranslationCarrier)) {
        binding.translatedText.setSettings(
          ResourceDisplaySettingsBuilder(
            binding.translatedText.context.applicationContext
          )
            .setTextScaling(0.55f)
            .build()
        )
        binding.translatedText.setRichText(this.translatedText)
        // Attribution and the disclaimer popup are wired only when the provider has a title;
        // without one, the attribution keeps whatever text it already had.
        this.provider?.title?.let {
          attribution.text =
            getString(R.string.text_selection_translated_by, this.provider?.title)

          val popup = PopupView(R.layout.text_translation_disclaimer, root)
          disclosure.setOnClickListener {
            popup.show(helpIcon)
          }
        }
        // Usage is truncated to an Int, so a usage of 89.9 shows the normal colour rather than the
        // near-full one.
        setUpQuota(usage?.toInt(), remainingUsageDays)
      }
    }

    if (translationLimitReached.root.isVisible) {
      // A reached quota is drawn as a full bar, which selects the progress_full colour in
      // setUpQuota.
      setUpQuota(
        100,
        (translation as TranslationViewModel.QuotaReached).remainingUsageDays
      )

      translationLimitReached.description.text = getString(
        R.string.translation_limit_description,
        (translation as TranslationViewModel.QuotaReached).remainingUsageDays
      )

      translationLimitReached.link.text =
        getString(R.string.translation_limit_link_title)
      translationLimitReached.link.setOnClickListener {
        IntentUtility.openUrlInBrowser(
          it.context,
          Uri.parse(productConfiguration.autoTranslateUrl)
        )
      }
    }

    languageSelected.text = keyValueStore.targetTranslationLanguage.displayName
    // This click only opens the picker. The label is refreshed in onSharedPreferenceChanged when
    // TARGET_TRANSLATION_LANGUAGE changes.
    languageGroup.setAllOnClickListener {
      activity?.supportFragmentManager?.let {
        TargetLanguagePicker().show(it, null)
      }
    }
    setupToolbar(toolbar, translation)
  }

  private fun setupToolbar(
    toolbar: Toolbar,
    translation: TranslationViewModel?
  ) {
    // Listeners are replaced on every render, so the last state decides what the menu does.
    toolbar.setNavigationOnClickListener {
      dismiss()
    }

    toolbar.setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.copy_action -> {
          copyText()
        }
        R.id.settings_action -> {
          toolbar.context.startActivity(
            Intent(context, SettingsActivity::class.java).putExtras(
              SettingsArgs(
                true,
                SettingsToDisplay(languages = true, displayFormatting = true, fontSize = true, lookupAppearance = true)
              ).toBundle()
            )
          )
        }
      }
      // Returning true marks every menu click as handled, including items not listed above.
      true
    }
    // Copy is enabled only for a Loaded state, so loading, error and quota states leave it
    // disabled and dimmed.
    val valid = translation is TranslationViewModel.Loaded
    val item = binding.toolbar.menu.findItem(R.id.copy_action)
    setMenuItemEnabled(item, valid)
  }

  companion object {
    val TAG = "javaClass"
  }

  private fun setUpQuota(used: Int?, remainingUsageDays: Int?) {
    // A null usage shows an empty bar. The bar's colour is still set below, but no label or popup
    // is wired.
    binding.quota.progress = used ?: 0
    (binding.quota.progressDrawable as LayerDrawable)
      .findDrawableByLayerId(android.R.id.progress).let { drawable ->
        (drawable as RotateDrawable).colorFilter = PorterDuffColorFilter(
          when (used) {
            null -> {
              binding.root.context.getColor(R.color.progress_complete)
            }
            100 -> {
              binding.root.context.getColor(R.color.progress_full)
            }
            in 90..99 -> {
              ContextCompat.getColor(requireContext(), R.color.progress_near_full)
            }
            else -> {
              binding.root.context.getColor(R.color.progress_complete)
            }
          }, PorterDuff.Mode.SRC_IN)
      }
    // The usage label is set only for a known usage, and the details popup also needs a known day
    // count.
    used?.let {
      binding.utilized.text = getString(R.string.translate_quota_used, it)

      remainingUsageDays?.let {
        val popup = PopupView(R.layout.text_quota_details, binding.root)
        binding.utilizedQuota.setOnClickListener {
          // The popup content is bound again on each tap, so it shows the used and day values
          // captured when this listener was set.
          TextQuotaDetailsBinding.bind(popup.content).let {
            it.textQuotaProgress.text =
              getString(R.string.translate_quota_progress, used, remainingUsageDays)
            it.root.setOnClickListener {
              IntentUtility.openUrlInBrowser(
                it.context,
                Uri.parse(productConfiguration.autoTranslateUrl)
              )
            }
          }
          popup.show(binding.quota)
        }
      }
    }
  }

  private fun copyText() {
    // Returns without copying if the fragment is no longer attached to a context.
    val activity: Context = context ?: return
    // Builds clipboard text from both the plain and the rich form of the displayed translation.
    val richTextClipboardText =
      RichText.createCharSequenceForCopyPaste(
        binding.translatedText.plainText,
        binding.translatedText.richText
      )
    ClipboardUtility.setPrimaryClip(activity, richTextClipboardText)
  }

  private fun setMenuItemEnabled(
        menuItem: MenuItem,
        isEnabled: Boolean
    ) {
        menuItem.isEnabled = isEnabled

        // The colours come from theme attributes, so enabled and disabled icons follow the current
        // theme.
        val color = if (isEnabled) {
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.toolbarIconColor
            )
        } else {
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.actionBarMenuItemDisabledColor
            )
        }

        // The icon keeps its shape and is recoloured with SRC_IN; an item without an icon is only
        // enabled or disabled.
        menuItem.icon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
