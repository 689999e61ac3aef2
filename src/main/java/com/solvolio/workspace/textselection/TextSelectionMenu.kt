/*
 * Drives the text-selection menu for a workspace by turning TextSelectionViewModel state into
 * either a popup or a bottom sheet. It subscribes to the view model's flows once, at construction.
 * A visibility emission with a presentation shows the menu, and one without a presentation hides
 * it. Lists of notes, word info, word lookup, factbook groups and highlight styles are pushed into
 * their adapters as they arrive. Each show restarts a machine-translation observer that rebinds
 * the translation card, and registers a note-update receiver and a preference listener that both
 * refresh the menu; hide and cleanup unregister them. Taps on cards, kebab menus, adapters and
 * dialogs are forwarded to the view model, mostly inside the lifecycle scope, so they do nothing
 * when the root view had no lifecycle owner at construction.
 */
package com.solvolio.workspace.textselection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.architecture.Subscription
import com.solvolio.core.android.view.getLocationOnScreen
import com.solvolio.architecture.keyvalue.KeyValueStore
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.ISharedProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.clippings.ClippingEditorFragment
import com.solvolio.commonlogos.databinding.LayoutSelectionTranslationCardBinding
import com.solvolio.commonlogos.databinding.LayoutTranslationErrorBinding
import com.solvolio.commonlogos.databinding.TextQuotaDetailsBinding
import com.solvolio.commonlogos.databinding.WorksheetTextSelectionBinding
import com.solvolio.commonlogos.databinding.WorkspaceBinding
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager
import com.solvolio.commonlogos.share.IShareManager
import com.solvolio.commonlogos.userinput.UserInputsModelSinai
import com.solvolio.utility.view.popup.PopupSize
import com.solvolio.commonlogos.view.popup.PopupView
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.digitallibrary.FavoriteElement
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.factbook.FactbookPreviewFragment
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.preferences.SettingsActivity
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker
import com.solvolio.utility.android.ClipboardUtility
import com.solvolio.utility.android.IntentUtility
import com.solvolio.view.enableSwipeToDismiss
import com.solvolio.workspace.textselection.actions.TextSelectionActionAdapter
import com.solvolio.workspace.textselection.factbook.FactbookEventListener
import com.solvolio.workspace.textselection.factbook.FactbookGroupsAdapter
import com.solvolio.workspace.textselection.factbook.models.FactbookPreview
import com.solvolio.workspace.textselection.highlight.SelectionHighlight
import com.solvolio.workspace.textselection.highlight.SelectionHighlightAdapter
import com.solvolio.workspace.textselection.machinetranslation.ForbiddenSourceLanguage
import com.solvolio.workspace.textselection.machinetranslation.TranslationModalFragment
import com.solvolio.workspace.textselection.machinetranslation.TranslationViewModel
import com.solvolio.workspace.textselection.notes.TextSelectionNoteAdapter
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter
import com.solvolio.workspace.textselection.wordlookup.WordLookupAction
import com.solvolio.workspace.textselection.wordlookup.WordLookupMoreDialogFragment

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view model and services come from the dependency graph, while the workspace binding and
 * fragment manager are supplied per instance through Factory. The class acts as the factbook
 * adapter's event listener and as a preference-change listener on the key-value store.
 */
class TextSelectionMenu @AssistedInject constructor(
  private val viewModel: TextSelectionViewModel,
  private val shareManager: IShareManager,
  private val productConfiguration: ISharedProductConfiguration,
  private val keyValueStore: KeyValueStore,
  private val reportTypoManager: IReportTypoManager?,
  private val accountsRepository: AccountsRepository,
  private val screenNavigator: ScreenNavigator,
  @Assisted val workspaceBinding: WorkspaceBinding,
  @Assisted val fragmentManager: FragmentManager
) : FactbookEventListener, SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Dagger generates the implementation; callers pass only the two assisted arguments.
   */
  @AssistedFactory
  interface Factory {
    fun create(workspaceBinding: WorkspaceBinding, fragmentManager: FragmentManager): TextSelectionMenu
  }

  /**
   * BottomSheetBehavior.from throws if textSelectionBottomSheet is not a CoordinatorLayout child
   * carrying a BottomSheetBehavior, so construction depends on that layout.
   */
  private val behavior = BottomSheetBehavior.from(workspaceBinding.textSelectionBottomSheet)
  /**
   * Used only for the Popup presentation; the sheet presentations go through behavior instead.
   */
  private val textSelectionPopup = TextSelectionPopup(workspaceBinding.root, viewModel)
  private val context = workspaceBinding.root.context
  /**
   * Stays null when the root view had no lifecycle owner at construction, and every launch below
   * goes through ?., so those actions are then skipped without error.
   */
  private val coroutineScope: CoroutineScope?
  private var translationObserver: Job? = null

  private var bottomSheetSubscription: Subscription? = null

  /**
   * Assigned from outside; while null, every binding step in this class is skipped, including
   * attaching the list adapters.
   */
  var textSelectionBinding: WorksheetTextSelectionBinding? = null

  init {
    // The sheet starts hidden until the visibility flow delivers a presentation.
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
    // A swipe-to-dismiss sends the close through the view model instead of hiding the sheet
    // directly, and the returned subscription is released in cleanup.
    bottomSheetSubscription = behavior.enableSwipeToDismiss { viewModel.closeTextSelectionMenu() }

    // Found only if the root is already attached under a lifecycle owner; without one, none of the
    // observers below are registered.
    val owner = workspaceBinding.root.findViewTreeLifecycleOwner()
    coroutineScope = owner?.lifecycleScope
    val highlightAdapter = SelectionHighlightAdapter(::onHighlightClicked)
    val noteAdapter = TextSelectionNoteAdapter(::deleteNote)
    // Word info and word lookup get separate adapter instances with the same callbacks, because
    // one adapter cannot back two RecyclerViews.
    val wordInfoAdapter = TextSelectionWordLookupAdapter(::handleWordLookupAction, ::showMore, coroutineScope)
    val wordLookupAdapter = TextSelectionWordLookupAdapter(::handleWordLookupAction, ::showMore, coroutineScope)
    val factbookAdapter = FactbookGroupsAdapter(this)
    if (owner != null) {
      // Runs for every visibility change, and a null presentation is the only hide signal.
      viewModel.visibility.observeLatestInLifecycle(owner) { visibility ->
        val presentation = visibility.presentation
        if (presentation == null) {
          hide()
        } else {
          // The same adapter instances are reattached on every show, so a binding assigned after
          // construction still gets them before the sheet appears.
          textSelectionBinding?.let { binding ->
            binding.noteList.adapter = noteAdapter
            binding.wordInfoList.adapter = wordInfoAdapter
            binding.wordLookupList.adapter = wordLookupAdapter
            binding.highlightList.adapter = highlightAdapter
            binding.factbookList.adapter = factbookAdapter
          }
          show(presentation, owner)
        }
      }
      // Each list observer also hides its list when the submitted list is empty, so empty sections
      // take no space.
      viewModel.notes.observeLatestInLifecycle(owner) { notes ->
        noteAdapter.submitList(notes)
        textSelectionBinding?.noteList?.isVisible = notes.isNotEmpty()
      }
      viewModel.wordInfo.observeLatestInLifecycle(owner) { wordInfo ->
        wordInfoAdapter.submitList(wordInfo)
        textSelectionBinding?.wordInfoList?.isVisible = wordInfo.isNotEmpty()
      }
      viewModel.wordLookup.observeLatestInLifecycle(owner) { wordLookup ->
        wordLookupAdapter.submitList(wordLookup)
        textSelectionBinding?.wordLookupList?.isVisible = wordLookup.isNotEmpty()
      }
      viewModel.factbookGroups.observeLatestInLifecycle(owner) { factbookGroups ->
        factbookAdapter.submitList(factbookGroups)
        textSelectionBinding?.factbookList?.isVisible = factbookGroups.isNotEmpty()
      }
      viewModel.highlightStyles.observeLatestInLifecycle(owner) { highlightStyles ->
        highlightAdapter.submitList(highlightStyles)
      }
      // The highlight kebab menu is rebuilt whenever the selected highlight changes; a null id
      // hides the delete button and the highlight-specific menu items.
      viewModel.selectedHighlight.observeLatestInLifecycle(owner) { selectedHighlight ->
        textSelectionBinding?.let { bindKebabMenu(it, selectedHighlight?.id) }
      }
    }
    workspaceBinding.buttonCloseMenu.setOnClickListener {
      viewModel.closeTextSelectionMenu()
    }
  }

  /**
   * Positions the menu for the given presentation, then binds the translation card and the title
   * and action list, and starts listening for note and preference changes until hide.
   */
  fun show(presentation: SelectionPresentation, lifecycleOwner: LifecycleOwner?) {
    when(presentation) {
      is SelectionPresentation.Compact.Sheet ->  {
        // Peek height is measured up from the root's bottom; getMenuTop turns it into the sheet's
        // top screen y so the view model can scroll the selection above it before the sheet
        // collapses.
        viewModel.scrollSelectionIntoView(behavior.peekHeight.getMenuTop())
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
      }
      is SelectionPresentation.Popup -> textSelectionPopup.show(presentation)
      is SelectionPresentation.Large.Sheet -> {
        // With a root height of 2000 and a halfExpandedRatio of 0.5, the value is 1000; at a root
        // screen y of 100, getMenuTop gives 100 + 2000 - 1000 = 1100.
        val menuTop = (workspaceBinding.root.height * (1f - behavior.halfExpandedRatio)).toInt().getMenuTop()
        viewModel.scrollSelectionIntoView(menuTop)
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
      }
    }
    // The translation collector starts only when the card setting is on and an owner was passed;
    // it is cancelled first so only one collector is live.
    if (keyValueStore.showTranslationCard && lifecycleOwner != null) {
      translationObserver?.cancel()
      translationObserver = viewModel.machineTranslation.observeLatestInLifecycle(lifecycleOwner) { translation ->
        textSelectionBinding?.translation?.let { bind(it, translation) }
      }
    }
    // Title and actions are rebound on every show because each presentation carries its own title
    // and action list.
    textSelectionBinding?.let { bind(it, presentation) }
    // The note receiver and preference listener are registered only for the time the menu is
    // shown; hide and cleanup remove both.
    UserInputsModelSinai.broadcastManager.registerReceiver(noteBroadcastReceiver, IntentFilter("NoteUpdated"))
    keyValueStore.registerListener(this)
  }

  fun hide() {
    // Both containers are hidden whatever the current presentation, because hide does not know
    // which one is showing.
    textSelectionPopup.hide()
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
    textSelectionBinding?.actionList?.scrollToPosition(0) // Reset the action list to its first item
    UserInputsModelSinai.broadcastManager.unregisterReceiver(noteBroadcastReceiver)
    keyValueStore.unregisterListener(this)
  }

  override fun openFactbook(reference: String) {
    // Each FactbookEventListener callback below is forwarded to the view model, except the
    // preview, which opens a dialog here.
    viewModel.openFactbook(reference)
  }

  override fun openFactbookPreview(factbook: FactbookPreview) {
    // A preview needs the current selection, so without selected text nothing is shown.
    val selection = viewModel.selectedText ?: return
    val factbookPreviewFragment =
      FactbookPreviewFragment.newInstance(factbook, selection)
    factbookPreviewFragment.show(fragmentManager, "FactbookPreviewFragment")
    // Confirming in the preview opens the full factbook for the same reference.
    factbookPreviewFragment.onResult { openFactbook(factbook.reference) }
  }

  override fun searchInline(query: String) {
    viewModel.searchInline(query)
  }

  override fun searchLibrary(query: String) {
    viewModel.searchLibrary(query)
  }

  // region SharedPreferences.OnSharedPreferenceChangeListener

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    // Only the target-language and show-card keys cause a refresh; any other key, or a null key,
    // is ignored.
    if (key in setOf("TARGET_TRANSLATION_LANGUAGE", "SHOW_TRANSLATION_CARD")) {
      coroutineScope?.launch { viewModel.refreshTextSelectionMenu() }
    }
  }

  // endregion

  // region Cleanup

  fun cleanup() {
    // Releases the swipe subscription and both listeners without changing the sheet or popup
    // state.
    bottomSheetSubscription?.unsubscribe()
    bottomSheetSubscription = null
    UserInputsModelSinai.broadcastManager.unregisterReceiver(noteBroadcastReceiver)
    keyValueStore.unregisterListener(this)
  }

  // endregion

  private fun bind(binding: LayoutSelectionTranslationCardBinding, translation: TranslationViewModel?) {
    // The card is hidden for null, NoOpTranslation and HiddenFromMenu; every other state,
    // including errors and loading, shows it.
    val shouldShow = translation != null && translation !is TranslationViewModel.NoOpTranslation && translation !is TranslationViewModel.HiddenFromMenu
    binding.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    binding.quotaLimitGroup.isVisible = translation is TranslationViewModel.QuotaReached
    binding.translationSuccessfulGroup.isVisible = translation is TranslationViewModel.TranslationCarrier
    // The comparisons with true and false keep both skeletons hidden for any state that is not
    // Loading, where the cast yields null.
    binding.skeletonSingleWordTranslation.isVisible = (translation as? TranslationViewModel.Loading)?.isSingleWord == true
    binding.skeletonMultiWordTranslation.isVisible = (translation as? TranslationViewModel.Loading)?.isSingleWord == false
    binding.permissiveErrorIcon.isVisible = translation is TranslationViewModel.PermissibleServerError
    // A permissible server error shows only the small icon, with its message in a popup; every
    // other error uses the inline error frame.
    binding.errorFrame.isVisible = translation is TranslationViewModel.Error && translation !is TranslationViewModel.PermissibleServerError
    // The translation menu is rebuilt on each bind, and copy is enabled only when translated text
    // exists.
    bindKebabMenu(binding, hasTranslation = translation is TranslationViewModel.TranslationCarrier)
    if (shouldShow) {
      binding.quotaLimitMessage.text = context.getText(R.string.translate_quota_reached)
      binding.quotaLimitMessage.setOnClickListener {
        IntentUtility.openUrlInBrowser(it.context, Uri.parse(productConfiguration.autoTranslateUrl))
      }
      textSelectionBinding?.translation?.root?.setOnClickListener {
        // Tapping anywhere on a visible card opens the translation modal.
        TranslationModalFragment().show(fragmentManager, TranslationModalFragment.TAG)
      }
    }
    if (translation is TranslationViewModel.Error) {
      // The message is chosen per error subtype. NoOpTranslation also has a message here, although
      // the card stays hidden for it.
      val errorMessage = when (translation) {
        TranslationViewModel.RequestError, TranslationViewModel.NoOpTranslation -> R.string.translation_could_not_translate.getString()
        TranslationViewModel.NetworkError -> R.string.network_failed_message.getString()
        TranslationViewModel.ResourceProhibitsTranslation -> R.string.translation_unavailable_for_resource.getString()
        is TranslationViewModel.ServerError -> translation.errorMessage
        is TranslationViewModel.SourceLanguageUnavailable -> {
          // Only the three forbidden source languages have names here, and the chosen name fills
          // the format argument of the unavailable-language message.
          R.string.translation_unavailable_for_source_language.getString(when(translation.language) {
            ForbiddenSourceLanguage.GREEK -> R.string.lang_greek.getString()
            ForbiddenSourceLanguage.GOTHIC -> R.string.lang_gothic.getString()
            ForbiddenSourceLanguage.COPTIC -> R.string.lang_coptic.getString()
          })
        }
      }
      // Only RetryableError subtypes show the retry button, in both the popup and the inline
      // layout.
      val isRetryable = translation is TranslationViewModel.RetryableError
      if (translation is TranslationViewModel.PermissibleServerError) {
        val widthSize = binding.root.resources.getDimensionPixelSize(R.dimen.translation_card_popup_width)
        // The popup is created on each bind but filled only when the icon is tapped, so the shown
        // text always matches this bind's error.
        val view = PopupView(
          R.layout.layout_translation_error,
          workspaceBinding.root,
          width = PopupSize.Size(widthSize),
          height = PopupSize.WrapContent,
        )
        val errorIcon = binding.permissiveErrorIcon
        errorIcon.setOnClickListener {
          val viewBinding = LayoutTranslationErrorBinding.bind(view.content)
          viewBinding.errorText.text = errorMessage
          with(viewBinding.errorRetry) {
            isVisible = isRetryable
            setOnClickListener {
              coroutineScope?.launch { viewModel.retryTranslation() }
            }
          }

          view.show(errorIcon)
        }
      } else {
        binding.errorGroup.errorText.text = errorMessage
        with(binding.errorGroup.errorRetry) {
          isVisible = isRetryable
          setOnClickListener {
            coroutineScope?.launch { viewModel.retryTranslation() }
          }
        }

      }
    }
    if (translation is TranslationViewModel.TranslationCarrier) {
      with(binding.translatedText) {
        // The translated text is drawn with text scaling set to 0.55 through display settings
        // built for this card.
        val scaledSettings = ResourceDisplaySettingsBuilder(context.applicationContext)
          .setTextScaling(0.55f)
          .build()
        settings = scaledSettings
        setRichText(translation.translatedText)
      }
      val maxHeight = context.resources.getDimensionPixelSize(R.dimen.translation_card_text_max_height)
      // A missing usage value leaves the quota bar at 0.
      val usage = translation.usage?.toInt()
      binding.quota.progress = usage ?: 0
      val remainingUsageDays = translation.remainingUsageDays
      // The quota details popup is wired only when both usage and remaining days are known;
      // otherwise tapping the bar does nothing new.
      if (usage != null && remainingUsageDays != null) {
        val popup = PopupView(R.layout.text_quota_details, workspaceBinding.root)
        binding.quota.setOnClickListener {
          popup.content.let(TextQuotaDetailsBinding::bind).run {
            textQuotaProgress.text = R.string.translate_quota_progress.getString(usage, remainingUsageDays)
            root.setOnClickListener {
              IntentUtility.openUrlInBrowser(it.context, Uri.parse(productConfiguration.autoTranslateUrl))
            }
          }
          popup.show(it)
        }
      }
      // Once laid out, show the expand header only when the text reached its maximum height
      OneShotPreDrawListener.add(binding.translatedText) {
        // Reaching maxHeight means the text was clipped, and only then is the expand header worth
        // showing.
        binding.expandHeader.isVisible = binding.translatedText.height >= maxHeight
      }
      // Attribution and the disclaimer popup are set only when a provider is present; the popup is
      // anchored to the help icon even though the tap lands on the disclosure view.
      translation.provider?.let { provider ->
        binding.attribution.text = R.string.text_selection_translated_by.getString(provider.title)
        val popup = PopupView(R.layout.text_translation_disclaimer, workspaceBinding.root)
        binding.disclosure.setOnClickListener {
          popup.show(binding.helpIcon)
        }
      }
    }
  }

  /**
   * Every broadcast it receives triggers a refresh, without reading the intent; show registers it
   * for the NoteUpdated action only.
   */
  private val noteBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      coroutineScope?.launch {
        viewModel.refreshTextSelectionMenu()
      }
    }
  }

  private fun bindKebabMenu(binding: LayoutSelectionTranslationCardBinding, hasTranslation: Boolean) {
    // A fresh PopupMenu is inflated on each bind so the enabled state of copy matches the current
    // translation.
    val popupMenu = PopupMenu(context, binding.kebabMenu).apply {
      inflate(R.menu.selection_translation_menu)
      setForceShowIcon(true)
    }
    with(popupMenu.menu) {
      findItem(R.id.action_copy).isEnabled = hasTranslation
    }
    popupMenu.setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.action_change_language -> {
          TargetLanguagePicker().show(fragmentManager, null)
        }
        R.id.action_copy -> {
          // Copies whatever the translated text view holds at the moment of the tap.
          coroutineScope?.launch { ClipboardUtility.setPrimaryClip(context, binding.translatedText.text) }
        }
        R.id.action_translation_settings -> {
          // Opens SettingsActivity with SettingsArgs turned into extras, so the screen shows the
          // sections those flags select.
          val intent = Intent(context, SettingsActivity::class.java)
            .putExtras(
              SettingsArgs(
                true,
                SettingsToDisplay(true, true, true, true)
              ).toBundle()
            )
          context.startActivity(intent)
        }
        else -> {
          // Unknown items return false so the menu does not treat them as handled.
          return@setOnMenuItemClickListener false
        }
      }
      true
    }
    binding.kebabMenu.setOnClickListener { popupMenu.show() }
  }

  private fun bind(binding: WorksheetTextSelectionBinding, presentation: SelectionPresentation) {
    with(binding) {
      // Milestone selections use the raw title, and everything else is wrapped with the quote
      // string.
      title.text = if (presentation.region.areMilestonesSelected()) {
        presentation.title // No quote marks when milestones are selected
      } else {
        context.getString(R.string.quote, presentation.title)
      }
      // A new action adapter is created for each presentation; its click handler captures that
      // presentation, so actions run against the selection that was bound.
      val adapter = TextSelectionActionAdapter {
        coroutineScope?.launch {
          viewModel.performAction(it, presentation)
        }
      }
      adapter.submitList(presentation.actions)
      actionList.adapter = adapter
    }
  }

  private fun bindKebabMenu(binding: WorksheetTextSelectionBinding, selectedHighlightId: String?) {
    // Rebuilt for each selected-highlight change, as wired in init.
    val popupMenu = PopupMenu(context, binding.buttonMore).apply {
      inflate(R.menu.selection_highlight_menu)
      setForceShowIcon(true)
    }
    val newNote = popupMenu.menu.findItem(R.id.action_add_note)
    val anchor = popupMenu.menu.findItem(R.id.action_add_anchor)
    val styles = popupMenu.menu.findItem(R.id.action_styles)
    val newHighlight = popupMenu.menu.findItem(R.id.action_new_highlight)
    // With no notes API, both the more button and the delete button stay hidden.
    val notesAvailable = CommonLogosServices.notesApi != null
    binding.buttonMore.isVisible = notesAvailable
    binding.buttonDelete.isVisible = notesAvailable && selectedHighlightId != null
    binding.buttonDelete.setOnClickListener {
      coroutineScope?.launch { viewModel.deleteSelectedHighlight() }
    }
    // New note, anchor and new highlight apply only to an existing highlight; styles stays visible
    // and switches between editing the selected highlight and choosing a new style.
    val highlightSelected = selectedHighlightId != null
    newNote.isVisible = highlightSelected
    anchor.isVisible = highlightSelected
    newHighlight.isVisible = highlightSelected
    binding.buttonMore.setOnClickListener { popupMenu.show() }
    popupMenu.setOnMenuItemClickListener {
      when (it.itemId) {
        newNote.itemId -> selectedHighlightId?.let { viewModel.editNote(selectedHighlightId) }
        anchor.itemId -> selectedHighlightId?.let { viewModel.addAnchor(selectedHighlightId) }
        styles.itemId ->
          if (selectedHighlightId != null) {
            viewModel.openHighlightStyleUpdateScreen(selectedHighlightId)
          } else {
            viewModel.openHighlightStyleScreen()
          }
        newHighlight.itemId -> viewModel.openHighlightStyleScreen()
      }
      // Every click is reported as handled, including ids that match no branch.
      true
    }
  }

  fun reportTypo() {
    // A typo report needs both the selected text and the start of the presented range; if either
    // is missing, nothing is sent.
    val selectedText = viewModel.selectedText ?: return
    val position = viewModel.presentation?.region?.textRange?.start ?: return
    // The start position is passed as its saved string form together with its resource id and
    // version; nothing happens when no report manager was injected.
    reportTypoManager?.reportTypo(
      context, selectedText, position.saveToString(), position.resource.resourceId, position.resource.version
    )
  }

  fun shareSelection() {
    coroutineScope?.launch {
      // Share data is built asynchronously, and a null result ends the action without any
      // feedback.
      val shareData = viewModel.getShareData() ?: return@launch
      shareManager.shareSelection(
        context, shareData.selectedText, shareData.startPosition, shareData.reference
      )
    }
  }

  fun copySelection() {
    val context = context ?: return
    coroutineScope?.launch {
      // A null copy text counts as a failure and shows a short toast instead of touching the
      // clipboard.
      val copiedText = viewModel.createCopyTextForSelection()
      if (copiedText != null) {
        ClipboardUtility.setPrimaryClip(context, copiedText)
      } else {
        Toast.makeText(
          context,
          R.string.copy_to_clipboard_failure,
          Toast.LENGTH_SHORT
        ).show()
      }
    }
  }

  fun createClipping(region: ResourceDisplayRegion) {
    // Unauthenticated users are sent to the locked clippings screen, with Text Selection given as
    // the label.
    if (!accountsRepository.isAuthenticated()) {
      screenNavigator.buildNavigation(LockedFeatureScreen(LockedFeature.CLIPPINGS, "Text Selection")).go()
    } else {
      val resourceId = region.textRange.resource.resourceId
      val resourcePosition = region.textRange.saveToString()
      // The region's milestones become reference tags that go to the editor along with the
      // serialized text range.
      val clippingReferenceTags = Milestone.createClippingReferenceTags(region.milestones)
      val fragment = ClippingEditorFragment.newInstance(resourceId, resourcePosition, clippingReferenceTags)
      fragment.show(fragmentManager, "ClippingEditorFragment")
    }
  }

  fun addToFavorites() {
    coroutineScope?.launch {
      // The authentication check runs inside the coroutine, so without a lifecycle scope neither
      // the locked screen nor the favorite appears.
      if (!accountsRepository.isAuthenticated()) {
        screenNavigator.buildNavigation(LockedFeatureScreen(LockedFeature.FAVORITES, "Text Selection")).go()
      } else {
        val element: FavoriteElement? = viewModel.addToFavorites()
        val message = if (element != null) {
          // A non-null element means success, and its title fills the confirmation message; null
          // shows the failure message.
          context.getString(R.string.favorite_added_message, element.title)
        } else {
          context.getString(R.string.favorite_added_failed)
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
      }
    }
  }

  fun deleteNote(noteId: String) {
    // Notes are moved to trash through the view model and not deleted here.
    coroutineScope?.launch { viewModel.trashNote(noteId) }
  }

  fun showMore(wordData: WordData) {
    val fragment = WordLookupMoreDialogFragment.newInstance(wordData)
    fragment.show(fragmentManager, "WordLookupMoreFragment")
    // A result without a WordLookupAction closes the menu rather than leaving it open.
    fragment.setFragmentResultListener("WORD_LOOKUP_ACTION") { _, bundle ->
      val action = bundle.get("WORD_LOOKUP_ACTION") as? WordLookupAction
      if (action != null) {
        handleWordLookupAction(action, wordData)
      } else {
        viewModel.closeTextSelectionMenu()
      }
    }
    fragment.setFragmentResultListener("KEYLINK_RESULT_DATA") { _, bundle ->
      val data = bundle.get("KEYLINK_RESULT_DATA") as? KeyLinkResultData
      // A keylink result navigates only when it carries both a resource id and a position;
      // anything else closes the menu.
      if (data?.resourceId != null && data.resourcePosition != null) {
        viewModel.navigateToKeylinkResult(data.resourceId!!, data.resourcePosition!!)
      } else {
        viewModel.closeTextSelectionMenu()
      }
    }
  }

  fun handleWordLookupAction(action: WordLookupAction, wordData: WordData) {
    // Shared by both word adapters and the more dialog, so every lookup action reaches the view
    // model the same way.
    coroutineScope?.launch { viewModel.handleWordLookupAction(action, wordData) }
  }

  fun onHighlightClicked(highlight: SelectionHighlight.Markup) {
    // Only the markup's style is passed on, and the view model applies it to the selection.
    coroutineScope?.launch { viewModel.selectHighlightStyle(highlight.style) }
  }

  /**
   * The receiver is a height measured up from the root's bottom, and the result is that height's
   * screen y. For example, with the root at screen y 100, a root height of 2000 and a receiver of
   * 300, the result is 1800.
   */
  private fun Int.getMenuTop(): Int = workspaceBinding.root.getLocationOnScreen().y + workspaceBinding.root.height - this
}
