/*
 * Drives the Insights screen from an InsightsViewModel and reports user actions back to it. The
 * init block wires up the RecyclerView, its scroll and layout listeners, the reference navigator
 * and the mode switcher tabs. It then collects each view-model flow for as long as the view tree's
 * lifecycle owner lives, pushing list items, titles, focus positions, visibility flags and toolbar
 * actions into the binding. As the adapter's InsightsAdapterListener, it forwards most card
 * callbacks straight to the view model, launching the suspending ones on the lifecycle scope, and
 * it handles popups, pickers, clipboard writes and navigation itself. cleanup releases the note
 * receiver, the preference listener and both workspace subscriptions.
 */
package com.solvolio.insights

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.text.BidiFormatter
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.clippings.ClippingEditorFragment
import com.solvolio.commonlogos.databinding.FragmentInsightsBinding
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestinationScreen
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.share.IShareManager
import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.core.android.view.getBottomOnScreen
import com.solvolio.core.android.view.getLocationOnScreen as getPointOnScreen
import com.solvolio.core.android.view.toRect
import com.solvolio.core.utility.Throttler
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.InsightsCardInteraction
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.datatypes.RichTextReference
import com.solvolio.digitallibrary.FontManagerUtilities
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksArguments
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerResult
import com.solvolio.insights.actions.InsightsAction
import com.solvolio.insights.factbook.models.FactbookPreview
import com.solvolio.insights.highlight.InsightsHighlight
import com.solvolio.insights.models.InsightsContainer
import com.solvolio.insights.models.InsightsListItem
import com.solvolio.insights.models.InsightsSettings
import com.solvolio.insights.models.InsightsToolbarAction
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.relatedbooks.getTrackingCardType
import com.solvolio.insights.relatedbooks.RelatedBooksPreview
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument
import com.solvolio.insights.wordinfo.models.InsightsWordInfoOriginalText
import com.solvolio.insights.wordinfo.models.InsightsWordInfoProperty
import com.solvolio.insights.wordinfo.models.WordLookupAction
import com.solvolio.main.NavBarInsetState
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.onTabSelected
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewUtility
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.attachContent
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver
import com.solvolio.workspace.model.WorkspaceManager
import com.solvolio.workspace.worksheetlayout.animateHeight
import com.solvolio.workspace.worksheetlayout.animateWrapContentHeight
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * View class that owns all of Insights UI.
 */
class InsightsView @AssistedInject internal constructor(
    private val shareManager: IShareManager,
    private val productConfiguration: ISharedProductConfiguration,
    val keyValueStore: KeyValueStore,
    private val reportTypoManager: IReportTypoManager?,
    private val accountsRepository: AccountsRepository,
    private val screenNavigator: ScreenNavigator,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val workspaceController: WorkspaceController,
    val workspaceManager: WorkspaceManager,
    val insightsControl: InsightsControl,
    private val linkPreviewPopupFactory: LinkPreviewPopup.Factory,
    private val navigationOptionsPopupFactory: NavigationOptionsPopup.Factory,
    val navBarInsetState: NavBarInsetState,
    sectionChangeObserver: IWorksheetSectionPositionChangeObserver,
    insightsAdapterFactory: InsightsAdapter.Factory,
    @Assisted val viewModel: InsightsViewModel,
    @Assisted val binding: FragmentInsightsBinding,
    @Assisted val fragmentManager: FragmentManager,
    @Assisted val settings: InsightsSettings,
) : InsightsAdapterListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The per-screen view model, binding, fragment manager and settings are supplied here at
     * creation, while every other constructor dependency comes from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            viewModel: InsightsViewModel,
            binding: FragmentInsightsBinding,
            fragmentManager: FragmentManager,
            settings: InsightsSettings,
        ): InsightsView
    }

    /**
     * Taken from the root view, so strings, toasts and styled attribute lookups resolve against
     * the screen's own view context.
     */
    internal val context: Context = binding.root.context
    /**
     * Used by updateTitle to isolate the title's text direction before it is placed inside quote
     * marks.
     */
    internal val bidiFormatter: BidiFormatter = BidiFormatter.getInstance()
    /**
     * One throttler is shared by every link entry point, so rich-text taps, long presses and
     * reference links all pass through the same gate.
     */
    private val linkClickedThrottler: Throttler = Throttler()
    /**
     * Holds the reference navigator's attachment to the workspace controller;
     * updateReferenceNavigator replaces it each time it runs, and cleanup ends it.
     */
    private var controllerSubscription: Subscription? = null
    /**
     * Subscription to position changes of this screen's worksheet section, kept so cleanup can end
     * it.
     */
    private var sectionSubscription: Subscription? = null
    /**
     * Resolved once at construction. If the root view has no lifecycle owner at that point, this
     * is null and every coroutineScope?.launch in this class silently does nothing.
     */
    private val coroutineScope = binding.root.findViewTreeLifecycleOwner()?.lifecycleScope
    internal val noteBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val noteId = intent.extras?.getString("NoteId")
            // The view model refreshes only for broadcasts that carry no NoteId string extra; a
            // broadcast that names a specific note leaves the list untouched.
            if (noteId == null) {
                coroutineScope?.launch {
                    viewModel.refresh()
                }
            }
        }
    }

    init {
        val owner = binding.root.findViewTreeLifecycleOwner()
        // Keeps horizontal scrolling inside the cards from also paging the workspace.
        workspaceController.disablePagingDuringHorizontalScroll(binding.insightsList)
        val adapter = insightsAdapterFactory.create(this)
        binding.insightsList.adapter = adapter
        // Change animations are switched off and take zero time, so a rebound card updates in
        // place instead of cross-fading. This also shortens the wait in
        // updateReferenceNavigatorBackground, which defers until item animations finish.
        binding.insightsList.itemAnimator = DefaultItemAnimator().apply {
            changeDuration = 0
            supportsChangeAnimations = false
        }

        // Draw the divider when scrolled
        binding.insightsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The divider appears as soon as the list has any vertical scroll offset, even one
                // pixel, and hides again at the very top. The navigator background is rechecked on
                // each scroll because the last card moves relative to the navigator.
                val shouldDraw = binding.insightsList.computeVerticalScrollOffset() != 0
                binding.divider.visibility = if (shouldDraw) View.VISIBLE else View.GONE
                updateReferenceNavigatorBackground()
            }
        })

        // Keep track of the focused item during scrolling
        binding.insightsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Set only by a drag, so programmatic scrolls such as scrollToPosition from the
            // focused-position flow never clear the focus.
            private var scrolledByUser = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrolledByUser = true
                    }
                    // A drag followed by a fling passes through the settling state before reaching
                    // idle, so the flag survives until the fling stops and the focus is cleared
                    // once per gesture.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (scrolledByUser) {
                            // A scroll by the user releases the focused position
                            viewModel.clearFocusedPosition()
                        }

                        scrolledByUser = false
                    }
                }
            }
        })

        // Relayout the cards whenever the height of the list changes
        binding.insightsList.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (oldBottom - oldTop != bottom - top) {
                // When the list's height changes, for example from 900 to 600 pixels as a panel
                // resizes, each attached child is marked for layout so cards that size themselves
                // against the list are measured again on the next pass.
                binding.insightsList.children.forEach { child ->
                    child.forceLayout()
                }
            }
        }
        // Back and forward taps in the navigator go straight to the view model.
        binding.referenceNavigator.apply {
            onNavigateBack = viewModel::onNavigateBack
            onNavigateForward = viewModel::onNavigateForward
        }
        updateReferenceNavigator()

        // Whenever this worksheet section moves, the navigator is reattached, because its bottom
        // inset depends on whether the section is visually on top.
        sectionSubscription = sectionChangeObserver.subscribe(settings.worksheetSectionId) {
            updateReferenceNavigator()
        }

        with (binding.modeSwitcher) {
            // Tab positions go to the view model as plain indices, so the tab order must match the
            // mode ordinals that the mode observer below selects by.
            this.onTabSelected {
                viewModel.selectModeAtIndex(it.position)
            }
        }

        // Subscribe to View Model
        if (owner != null) {
            // The title depends on both the region, which decides the quotes, and the title text,
            // so either flow rebuilds it. Null regions are filtered out before they reach
            // updateTitle.
            viewModel.insightsRegion.filterNotNull().observeLatestInLifecycle(owner) {
                updateTitle()
            }
            viewModel.title.observeLatestInLifecycle(owner) {
                updateTitle()
            }
            viewModel.listItems.observeLatestInLifecycle(owner) { items ->
                adapter.submitList(items)
            }
            // Each new focused position jumps the list there without animation. Because this is
            // not a drag, the user-scroll listener keeps the focus in place.
            viewModel.insightsFocusedPosition.observeLatestInLifecycle(owner) { position ->
                binding.insightsList.scrollToPosition(position)
            }
            // On this signal the view reports which item is first visible and how much of it
            // shows.
            viewModel.updateFocusedPositionSignal.observeLatestInLifecycle(owner) {
                updateFocusedPosition()
            }
            viewModel.toolbarAction.observeLatestInLifecycle(owner) {
                // Toolbar actions reuse the same handlers as the adapter callbacks; any action
                // value not listed is ignored.
                when (it) {
                    InsightsToolbarAction.Minimize -> {
                        viewModel.minimizeCard()
                    }
                    InsightsToolbarAction.PinInsights -> {
                        insightsPinClicked()
                    }
                    InsightsToolbarAction.AddToFavorites -> {
                        addToFavorites()
                    }
                    InsightsToolbarAction.CreateClipping -> {
                        createClipping()
                    }
                    InsightsToolbarAction.CopySelection -> {
                        copySelection()
                    }
                    InsightsToolbarAction.ShareSelection -> {
                        shareSelection()
                    }
                    InsightsToolbarAction.ReportTypo -> {
                        reportTypo()
                    }
                    else -> Unit
                }
            }
            viewModel.isReferenceNavigatorVisible.observeLatestInLifecycle(owner) { isReferenceNavigatorVisible ->
                binding.referenceNavigator.isVisible = isReferenceNavigatorVisible
            }
            viewModel.isModeSwitcherVisible.observeLatestInLifecycle(owner) { isModeSwitcherVisible ->
                binding.modeSwitcher.isVisible = isModeSwitcherVisible
            }
            viewModel.modeSwitcherTabs.observeLatestInLifecycle(owner) { modeSwitcherTabs ->
                binding.modeSwitcher.removeAllTabs()
                modeSwitcherTabs.forEach {
                    binding.modeSwitcher.addTab(binding.modeSwitcher.newTab().setText(it.titleRes))
                }
            }
            viewModel.mode.observeLatestInLifecycle(owner) {
                // A tab is selected only when its index differs from the mode's ordinal, which
                // avoids re-selecting the current tab on every emission. For example, mode ordinal
                // 2 selects the third tab.
                if (it != null && binding.modeSwitcher.selectedTabPosition != it.ordinal) {
                    binding.modeSwitcher.selectTab(binding.modeSwitcher.getTabAt(it.ordinal))
                }
            }
            // Any maximized card hides the header, and a null one shows it again.
            viewModel.maximizedCard.observeLatestInLifecycle(owner) {
                animateHeader()
            }
            viewModel.upsellMessage.observeLatestInLifecycle(owner) {
                // The upsell banner is hidden whenever there is no message.
                binding.upsellBanner.isGone = (it == null)
            }
        }
    }

    override fun learnMoreAboutQuota() {
        // Opens the product's auto-translate URL in an external browser.
        IntentUtility.openUrlInBrowser(binding.root.context, productConfiguration.autoTranslateUrl.toUri())
    }

    override fun openFactbook(preview: FactbookPreview) {
        viewModel.openFactbook(preview)
    }

    override fun toggleFactbookPreview(preview: FactbookPreview) {
        viewModel.toggleFactbookPreview(preview)
    }

    override fun maximizeFactbookCard(openFirstPreview: Boolean) {
        viewModel.maximizeFactbookCard(openFirstPreview)
    }

    override fun maximizeWordInfoCard() {
        viewModel.maximizeWordInfoCard()
    }

    override fun openDocument(document: InsightsDocument) {
        viewModel.openDocument(document)
    }

    override fun toggleDocument(document: InsightsDocument) {
        viewModel.toggleDocument(document)
    }

    override fun maximizeSermonsAndBibleStudiesCard(openFirstPreview: Boolean) {
        viewModel.maximizeSermonsAndBibleStudiesCard(openFirstPreview)
    }

    override fun maximizeDebugInfoCard(richTextCard: Boolean) {
        viewModel.maximizeDebugInfoCard(richTextCard)
    }

    override fun togglePropertyGroup(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
        viewModel.togglePropertyGroup(lemma)
    }

    override fun toggleOriginalText(originalText: InsightsWordInfoOriginalText) {
        viewModel.toggleOriginalText(originalText)
    }

    override fun reloadFactbookKeyArticle(preview: FactbookPreview) {
        viewModel.loadFactbookKeyArticle(preview)
    }

    override fun reloadLemmaKeyArticle(lemma: InsightsWordInfoProperty.KeyArticleProperty) {
        viewModel.loadLemmaKeyArticle(lemma)
    }

    override fun reloadOriginalTextKeyArticle(originalText: InsightsWordInfoOriginalText) {
        viewModel.loadOriginalTextKeyArticle(originalText)
    }

    override fun reloadWordLookupKeyArticle(wordLookupData: InsightsWordInfo.WordLookup.Data) {
        // Unlike most reload callbacks, this one suspends, so it runs in the lifecycle scope.
        coroutineScope?.launch {
            viewModel.loadWordLookupKeyArticle(wordLookupData)
        }
    }

    override fun searchInlineFactbook(query: String) {
        viewModel.searchInline(query, LockedFeature.FACTBOOK)
    }

    override fun onSectionClicked(section: InsightsSection) {
        // Toggling happens only when ensureUnlockedSection returns true; otherwise the click
        // changes no section state here.
        if (viewModel.ensureUnlockedSection(section)) {
            viewModel.toggleSection(section)
        }
    }

    override fun maximizeCard(card: InsightsListItem) {
        viewModel.maximizeCard(card)
    }

    override fun minimizeCard() {
        viewModel.minimizeCard()
    }

    override fun insightsPinClicked() {
        viewModel.pinInsightsPanel()
    }

    override fun richTextLinkClicked(at: Point, link: RichTextData) {
        handleLinkClicked(at, link, isLongPress = false)
    }

    override fun richTextLongClicked(at: Point, link: RichTextData) {
        handleLinkClicked(at, link, isLongPress = true)
    }

    override fun onLinkClicked(at: Rect, reference: IDataTypeReference, allowTitle: Boolean) {
        // A bare reference is wrapped in a RichTextReference so it can share the rich-text preview
        // path. allowTitle is passed on as the allowTile flag of the request.
        handleLinkClicked(at, RichTextReference().apply { this.reference = reference }, isLongPress = false, allowTile = allowTitle)
    }

    private fun handleLinkClicked(at: Point, link: RichTextData, isLongPress: Boolean) {
        // A tap point becomes a Rect via toRect, so point and rectangle entry points reach the
        // same popup code.
        handleLinkClicked(at.toRect(), link, isLongPress)
    }

    private fun handleLinkClicked(at: Rect, link: RichTextData, isLongPress: Boolean, allowTile: Boolean = true) {
        linkClickedThrottler.throttle {
            val request = LinkPreviewRequest.RichText(link, allowTile, UILocation.insights)
            // LinkPreviewUtility decides from the link and the long-press flag whether navigation
            // options or a preview popup open. Either way, the request is tagged with the insights
            // UI location.
            if (LinkPreviewUtility.shouldShowNavigationOptions(link, isLongPress)) {
                showNavigationOptions(at, request)
            } else {
                // The popup is hosted by the view with id content, found from the window's root
                // view rather than from anything inside this binding.
                val viewGroup = binding.root.rootView.findViewById<ViewGroup>(R.id.content)
                val popup = linkPreviewPopupFactory.create(viewGroup)
                // Leaves a crash-report breadcrumb before the preview is shown.
                CrashUtility.logMessage(InsightsView::class.java.simpleName, "InsightsView.handleLinkClicked()")
                // The worksheet section id and the current resource id go along with the request,
                // as they do for the navigation options popup.
                popup.show(at, request, settings.worksheetSectionId, viewModel.resourceId)
            }
        }
    }

    private fun showNavigationOptions(at: Rect, request: LinkPreviewRequest) {
        val viewGroup = binding.root.rootView.findViewById<ViewGroup>(R.id.content)
        val popup = navigationOptionsPopupFactory.create(viewGroup)
        popup.show(at, request, settings.worksheetSectionId, viewModel.resourceId)
    }

    override fun openRelatedBooksPreview(relatedBook: RelatedBooksPreview) {
        // Navigation runs first, then tracking records the card type and the opened book's
        // resource id and type.
        viewModel.navigateToReference(relatedBook.resourceId, relatedBook.reference)
        ampli.insightsCardInteraction(
            "Opened resource",
            relatedBook.getTrackingCardType(),
            null,
            relatedBook.resourceId,
            relatedBook.resourceType,
            null,
        )
    }

    override fun changeRelatedBook(relatedBook: RelatedBooksPreview) {
        // The picker is seeded with the related book's resource id, its original reference and the
        // current header text. Whatever resource the user picks becomes the custom resource for
        // the related books section.
        openParallelBooksPicker(
            ParallelBooksArguments(
                relatedBook.resourceId,
                null,
                null,
                null,
                null,
                binding.title.text.toString(),
                relatedBook.originalReference,
                null,
                null,
                false,
                true,
                false,
                false,
            ),
            relatedBook.resourceId,
            relatedBook.resourceType,
            relatedBook.getTrackingCardType(),
        ) {
            viewModel.setCustomResource(InsightsSection.RELATED_BOOKS, it.resourceType, it.selectedResourceId)
        }
    }

    override fun changeWordInfoResource(keyArticle: KeyArticle, lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
        val text = lemma.text
        // The elvis return inside the argument list exits this method, before the picker opens,
        // when the lemma has no reference string. The lemma reference's language becomes the
        // headword language.
        changeWordInfoResource(
            keyArticle,
            text,
            lemma.referenceString ?: return,
            lemma.reference?.language,
            CommonResourceType.Lexicon.toString(),
            InsightsCardInteraction.CardType.WORD_INFO,
        )
    }

    override fun changeWordInfoResource(
        keyArticle: KeyArticle,
        keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty,
    ) {
        val text = keyArticleProperty.lemmaText
        // Works like the lemma overload: no reference string means nothing opens. The lemma text
        // and the lemma reference's language fill the title and the headword language.
        changeWordInfoResource(
            keyArticle,
            text,
            keyArticleProperty.referenceString ?: return,
            keyArticleProperty.lemmaReference?.language,
            CommonResourceType.Lexicon.toString(),
            InsightsCardInteraction.CardType.WORD_INFO,
        )
    }

    override fun changeWordInfoResource(keyArticle: KeyArticle, wordLookupData: InsightsWordInfo.WordLookup.Data) {
        // Word lookups need surface text for the title, and without it nothing opens. No reference
        // string is passed, and the resource type comes from the selected lookup option rather
        // than Lexicon.
        val text = wordLookupData.wordData.wordStudyKey?.surfaceText ?: return
        changeWordInfoResource(
            keyArticle,
            text,
            null,
            wordLookupData.wordData.language.toString(),
            wordLookupData.selectedOption.resourceType.toString(),
            InsightsCardInteraction.CardType.LOOKUP,
        )
    }

    private fun changeWordInfoResource(
        keyArticle: KeyArticle,
        title: String?,
        reference: String?,
        headwordLanguage: String?,
        resourceType: String,
        cardType: InsightsCardInteraction.CardType,
    ) {
        // Both the key article's resource id and a headword language are required, and if either
        // is null the picker is never shown. The title fills two argument slots, and the key
        // article's version, offset and length are passed through unchanged.
        val resourceId = keyArticle.resourceId ?: return
        headwordLanguage ?: return
        openParallelBooksPicker(
            ParallelBooksArguments(
                resourceId,
                keyArticle.resourceVersion,
                keyArticle.indexedOffset,
                keyArticle.indexedLength,
                null,
                title,
                reference,
                title,
                headwordLanguage,
                true,
                true,
                false,
                false,
            ),
            resourceId,
            resourceType,
            cardType,
        ) {
            viewModel.setCustomResource(InsightsSection.WORD_INFO, it.resourceType, it.selectedResourceId)
        }
    }

    private fun openParallelBooksPicker(
        args: ParallelBooksArguments,
        resourceId: String,
        resourceType: String,
        cardType: InsightsCardInteraction.CardType,
        onResult: (ParallelBooksPickerResult) -> Unit,
    ) {
        // The picker is shown first, and its result listener is then registered through the picker
        // itself, which ties the listener to the picker's lifecycle.
        ParallelBooksPickerFragment.create(args).apply {
            show(this@InsightsView.fragmentManager, null)
            // The request key and the bundle key are the same string. A null result is ignored, so
            // closing the picker without a choice changes nothing and records no tracking event.
            this.setFragmentResultListener("ParallelBooksPickerFragment.RESULT") { _, bundle ->
                val result = bundle.getParcelableCompat(
                    "ParallelBooksPickerFragment.RESULT",
                    ParallelBooksPickerResult::class.java)
                result?.let {
                    // Tracking runs before onResult and records the card type, the resource the
                    // picker started from, the resource currently shown, and the newly selected
                    // resource.
                    ampli.insightsCardInteraction(
                        "Change resources",
                        cardType,
                        resourceId,
                        this@InsightsView.viewModel.resourceId,
                        resourceType,
                        result.selectedResourceId,
                    )
                    onResult.invoke(it)
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only a change to the target translation language triggers a refresh; null keys and every
        // other key fall through.
        if (key in setOf(
                "TARGET_TRANSLATION_LANGUAGE",
            )
        ) {
            viewModel.refresh()
        }
    }

    /**
     * Call this when the screen goes away. After it runs, the view stops reacting to note
     * broadcasts, preference changes and section moves.
     */
    fun cleanup() {
        DeprecatedBroadcastManager.unregisterReceiver(noteBroadcastReceiver)
        keyValueStore.unregisterListener(this)
        controllerSubscription?.unsubscribe()
        sectionSubscription?.unsubscribe()
    }

    internal fun updateTitle() {
        // Quotes are added unless the display region reports selected milestones. A missing region
        // does not count as true, so the title still gets quotes.
        val shouldAddQuotes = viewModel.insightsRegion.value?.displayRegion?.areMilestonesSelected() != true
        binding.title.text = viewModel.title.value?.let {
            if (shouldAddQuotes) {
                // The title is bidi-wrapped before it is formatted into the quote string, so a
                // right-to-left title keeps its own direction inside the quote marks; the whole
                // result is then styled bold.
                FontManagerUtilities.getFontSpannedText(
                    context.getString(R.string.quote, bidiFormatter.unicodeWrap(it)),
                    Typeface.BOLD,
                )
            } else {
                it
            }
        } ?: run {
            // With no title at all, the header falls back to the plain Insights string.
            context.getString(R.string.insights)
        }
    }

    internal fun animateHeader() {
        // While a card is maximized, alpha animates to 0 over 150 ms and the height animates to 0.
        // Otherwise alpha returns to 1 and the height grows back to wrap its content.
        val hide = (viewModel.maximizedCard.value != null)
        val alpha = if (hide) { 0f } else { 1f }
        binding.containerHeader.animate().alpha(alpha).setDuration(150).start()
        if (hide) {
            binding.containerHeader.animateHeight(0)
        } else {
            binding.containerHeader.animateWrapContentHeight()
        }
    }

    internal fun reportTypo() {
        // Each value in this chain is required, and any null aborts silently; with no typo manager
        // injected, nothing is reported either. The start of the text range supplies the
        // serialized reference and its resource id and version.
        val regionPlainText = viewModel.regionPlainText ?: return
        val region = viewModel.insightsRegion.value?.displayRegion ?: return
        val textRange = region.textRange ?: return
        val reference = textRange.start ?: return
        reportTypoManager?.reportTypo(
            context,
            regionPlainText,
            reference.saveToString(),
            reference.resource.resourceId,
            reference.resource.version,
        )
    }

    internal fun shareSelection() {
        coroutineScope?.launch {
            // Share data is fetched inside the coroutine, and a null result means no share sheet
            // is shown.
            viewModel.getShareData()?.let { shareData ->
                shareManager.shareSelection(
                    context,
                    shareData.selectedText,
                    shareData.citationPlainText,
                    shareData.startPosition,
                    shareData.reference,
                    "Resource",
                )
            }
        }
    }

    internal fun copySelection() {
        val context = context ?: return
        coroutineScope?.launch {
            // On success the copy is tracked, and HTML is written alongside the plain text when
            // the view model supplies it; otherwise only plain text is written. With no copy text
            // at all, a failure toast is shown instead.
            val copyText = viewModel.createCopyTextForSelection()

            val copyString = copyText?.copyText
            if (copyString != null) {
                ampli.dataCopied("Resource", "Insights")

                val copyHtmlString = copyText.htmlText
                if (copyHtmlString != null) {
                    ClipboardUtility.setPrimaryClipHtml(context, copyString, copyHtmlString)
                } else {
                    ClipboardUtility.setPrimaryClip(context, copyString)
                }
            } else {
                Toast.makeText(context, R.string.copy_to_clipboard_failure, Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun createClipping() {
        // Without a display region nothing happens. Signed-out users are sent to the
        // locked-feature screen for clippings instead of the editor.
        val region = viewModel.insightsRegion.value?.displayRegion ?: return
        if (!accountsRepository.isAuthenticated) {
            val sourceText = "Text Selection"
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.CLIPPINGS, sourceText))
            return
        }

        val resourceId = region.textRange.resource.resourceId
        // The clipping is built from the serialized text range, its resource id, and reference
        // tags derived from the region's milestones.
        val clippedTextData = region.textRange.saveToString()
        val referenceTags = Milestone.createClippingReferenceTags(region.milestones)
        ClippingEditorFragment.newInstance(
            resourceId,
            clippedTextData,
            referenceTags,
        )
            .show(fragmentManager, "ClippingEditorFragment")
    }

    internal fun addToFavorites() {
        coroutineScope?.launch {
            // Add to favorites and show a toast
            if (!accountsRepository.isAuthenticated) {
                val sourceText = "Text Selection"
                screenNavigator.navigate(LockedFeatureScreen(LockedFeature.FAVORITES, sourceText))
                return@launch
            }
            val favorite = viewModel.addToFavorites()
            // On success the toast names the new favorite's title; a null favorite produces the
            // failure message.
            val message = favorite?.let {
                context.getString(
                    R.string.favorite_added_message,
                    it.title,
                )
            } ?: run {
                context.getString(R.string.favorite_added_failed)
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDeleteNote(id: String) {
        coroutineScope?.launch {
            viewModel.trashNote(id)
        }
    }

    override fun handleWordLookupAction(action: WordLookupAction, wordData: WordData) {
        coroutineScope?.launch {
            viewModel.performWordLookupAction(action, wordData)
        }
    }

    override fun onLemmaWordStudyClicked(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
        viewModel.openWordStudy(lemma)
    }

    override fun onLemmaWordStudyClicked(keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty) {
        viewModel.openWordStudy(keyArticleProperty)
    }

    override fun onSearchForLemmaClicked(lemma: ILemmaReference) {
        viewModel.searchForLemma(lemma)
    }

    override fun navigateToResourceUri(uri: Uri, cardType: InsightsCardInteraction.CardType?) {
        val resourceId = viewModel.resourceId
        // Tracking fires only when both a card type and a current resource id exist. The menu is
        // closed before the workspace routes the URI with OpenLocation.SIMILAR.
        if (cardType != null && resourceId != null) {
            ampli.insightsCardInteraction(
                "Opened resource",
                cardType,
                null,
                resourceId,
                null,
                null,
            )
        }

        insightsControl.closeMenu()
        workspaceManager.route(ReadingFeatureArguments(uri), OpenLocation.SIMILAR)
    }

    override fun navigatePopupOptions(at: Rect, linkUri: Uri) {
        showNavigationOptions(at, LinkPreviewRequest.Uri(linkUri, UILocation.insights))
    }

    override fun onAlertClicked() {
        viewModel.refresh()
    }

    override fun retryTranslation() {
        coroutineScope?.launch {
            viewModel.updateMachineTranslationForMenu()
        }
    }

    override fun copyTranslation() {
        coroutineScope?.launch {
            // The translation is copied as plain text only. A null result from the view model
            // shows the copy failure toast, and nothing is tracked.
            viewModel.createCopyTextForTranslation()?.let { text ->
                ampli.dataCopied("Resource", "InsightsCard")
                ClipboardUtility.setPrimaryClip(binding.root.context, text)
            } ?: run {
                Toast.makeText(
                    context,
                    R.string.copy_to_clipboard_failure,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    override fun openTranslationSettings() {
        screenNavigator.navigate(MoreMenuDestinationScreen(MoreMenuDestination.TRANSLATION_SETTINGS))
    }

    override fun onActionSelected(action: InsightsAction) {
        coroutineScope?.launch {
            viewModel.handleSelectedAction(action)
        }
    }

    internal fun openStudyAssistant(initialMessage: String? = null, sourceText: String) {
        // Without an attachment from the view model, the menu stays open and the assistant is not
        // launched.
        val attachment = viewModel.createStudyAssistantAttachment() ?: return
        insightsControl.closeMenu()
        aiAssistantAppCommandFactory.create(
            AiAssistantPanelArguments(
                initialMessage = initialMessage,
                initialAttachment = attachment,
                source = sourceText,
            ),
        ).execute()
    }

    override fun onHighlightClicked(highlight: InsightsHighlight.Markup) {
        coroutineScope?.launch {
            viewModel.selectHighlightStyle(highlight.style)
        }
    }

    override fun onDeleteSelectedHighlight() {
        coroutineScope?.launch {
            viewModel.deleteSelectedHighlight()
        }
    }

    override fun onAddNote(id: String) {
        viewModel.addNote(id)
    }

    override fun onAddAnchor(id: String) {
        viewModel.addAnchor(id)
    }

    override fun onOpenHighlightStyles(selectedHighlightId: String?) {
        // A highlight id opens the update screen for that highlight; null opens the general style
        // screen, which onCreateNewHighlight also opens.
        if (selectedHighlightId != null) {
            viewModel.openHighlightStyleUpdateScreen(selectedHighlightId)
        } else {
            viewModel.openHighlightStyleScreen()
        }
    }

    override fun onCreateNewHighlight() {
        viewModel.openHighlightStyleScreen()
    }

    override fun onUpsellClicked(upsellMessage: InsightsUpsellMessage) {
        screenNavigator.navigate(
            SubscriptionScreen(
                upsellMessage.trackingSource,
                upsellMessage.marketingInfos,
            )
        )
    }

    override fun selectLookupOptionAtIndex(index: Int) {
        coroutineScope?.launch {
            viewModel.selectLookupOptionAtIndex(index)
        }
    }

    private fun updateReferenceNavigator() {
        // The previous attachment is ended before a new one replaces it, so only the latest
        // attachment is live.
        controllerSubscription?.unsubscribe()

        // Bottom space is reserved only in the panel container when the section is known not to be
        // on top; a null from isWorksheetSectionVisuallyOnTop falls to 0, like a section on top.
        // The measured tab height is preferred, and the dimension resource is used when that
        // height is 0 or less.
        val bottomBarHeight = if (settings.container == InsightsContainer.PANEL
            && workspaceManager.isWorksheetSectionVisuallyOnTop(settings.worksheetSectionId) == false
        ) {
            // Leave room for the tab bar of the workspace control
            navBarInsetState.navBarTabHeight.value.takeIf { it > 0 }
                ?: binding.root.resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
        } else {
            0
        }

        // For example, with a margin of 20 and a bar height of 140, the inset range passed on is
        // 20..160; with no bar it is 20..20.
        val margin = LengthUtility.scaleDipToPx(8)
        controllerSubscription = workspaceController.attachContent(
            binding.referenceNavigator,
            contentInsetDip = margin..bottomBarHeight + margin,
        )

        updateReferenceNavigatorBackground()
        // After attaching, the background is recomputed now and again on each later layout of the
        // root view.
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateReferenceNavigatorBackground()
        }
    }

    internal fun updateReferenceNavigatorBackground() {
        // isRunning with a listener defers the check until the current item animations end, or
        // runs it at once if none are running, so positions are read after the cards settle. With
        // no item animator, nothing is updated.
        binding.insightsList.itemAnimator?.isRunning {
            val referenceNavigatorTop = binding.referenceNavigator.getPointOnScreen().y
            val lastItemBottom = binding.insightsList.getBottomLocationOnScreen()
            // For example, a navigator top at 1800 and a last card bottom at 1500 mean the card
            // ends above the navigator, so the navigator's background is dropped. A null bottom,
            // when the last card is not laid out, takes the opaque branch.
            if (lastItemBottom != null && referenceNavigatorTop > lastItemBottom) {
                // The last Insights card is visible above the reference navigator.
                // Remove the background to avoid hiding it
                binding.referenceNavigator.backgroundColorRes = null
                // The buttons take the secondary color when the navigator has no background and
                // the primary color when it is filled with the secondary color.
                binding.referenceNavigator.buttonColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorSecondary)
            } else {
                // Make sure the last Insights card is never hidden behind the reference navigator
                binding.referenceNavigator.backgroundColorRes = ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorSecondary)
                binding.referenceNavigator.buttonColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorPrimary)
            }
        }
    }

    internal fun updateFocusedPosition() {
        // Report the first visible item and how much of it is visible
        (binding.insightsList.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val position = layoutManager.findFirstVisibleItemPosition()
            // When nothing is visible, the position is NO_POSITION, no view is found, and nothing
            // is reported.
            val view: View = layoutManager.findViewByPosition(position) ?: return
            val intersection = getVisibilityPercentage(view)
            viewModel.setFocusedPosition(position, intersection)
        }
    }

    private fun getVisibilityPercentage(view: View): Int {
        val intersection = Rect()
        view.getGlobalVisibleRect(intersection)
        // Gives the percentage of the view's height that is on screen, truncated. A 400-pixel card
        // with 100 pixels visible reports 25.
        return (intersection.height().toFloat() / view.height * 100).toInt()
    }

    /**
     * Returns null when the list has no LinearLayoutManager, no adapter or no items, or when the
     * last item's view is not currently laid out, for example because it is scrolled off screen.
     */
    private fun RecyclerView.getBottomLocationOnScreen(): Int? {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return null
        val adapter = adapter ?: return null

        // The empty check comes before computing the last index, so position -1 is never looked
        // up.
        if (adapter.itemCount == 0) return null
        val lastItemView = layoutManager.findViewByPosition(adapter.itemCount - 1) ?: return null
        return lastItemView.getBottomOnScreen()
    }

}
