/*
 * Hosts a resource reading pane inside a workspace section by creating a child
 * ResourcePanelDisplayFragment and passing navigation requests and menu actions to it. Requests
 * arrive through makePendingRequest, reference-box searches or resource URIs. Each is parked in
 * m_pendingRequest and handed to the child only once the views are interactive and the child
 * exists, so processPendingRequest is called again from several lifecycle points. Reference-like
 * input first asks the workspace manager for a series position, and if one is found the parent
 * gets a reading-feature request instead. The pane menu and the inline-search results bar placed
 * in the action bar are rebuilt whenever preferences, reading plans, subtitles or inline-search
 * state change.
 */
package com.solvolio.resourcedisplay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewKt;

import com.google.common.collect.Lists;
import com.solvolio.account.promotion.lockedfeatures.LockedFeature;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.passagelists.PassageListSaver;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.reading.ReadingFragment;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener;
import com.solvolio.commonlogos.reading.actionbar.ReadingActionBar;
import com.solvolio.commonlogos.readingplan.viewsettings.ReadingPlansViewSettingsScreen;
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelFragment;
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.PaneMenu;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationData;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationView;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.commonlogos.search.model.searcher.ContextKindDisplayNameKt;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.android.view.ViewUtil;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.network.librarysearchapi.models.ContextKind;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.resource.summary.ArticleSummaryNavigator;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.preferences.SettingsScreen;
import com.solvolio.preferences.args.SettingsArgs;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog;
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.inject.Inject;

import kotlin.Unit;

import kotlinx.coroutines.Job;

/**
 * Fragment to display a resource panel.
 */
public final class ResourcePanelFragment extends Hilt_ResourcePanelFragment implements IResourcePanelFragment, IReadingPanelDisplayFragmentParent {

    // Helpers
    private static final String TAG = "ResourcePanelFragment";

    /**
     * Injected through the generated Hilt base class, so these services are ready before the
     * lifecycle callbacks and listeners below use them.
     */
    @Inject
    WorkspaceControlService controlService;

    @Inject
    IWorkspaceManager workspaceManager;

    @Inject
    AccountsRepository accountsRepository;

    @Inject
    ScreenNavigator screenNavigator;

    @Inject
    LibrarySearchApiClient librarySearchClient;

    @Inject
    IKeyLinkManager keyLinkManager;

    @Inject
    PassageListDao passageListDao;

    @Inject
    IReferenceRangeFactory referenceRangeFactory;

    @Inject
    ISearchKindSettingsFactory searchKindSettingsFactory;

    @Inject
    DocumentSyncChangeNotifier documentSyncChangeNotifier;

    @Inject
    ReadingPlansRepository readingPlansRepository;

    @Inject
    KeyValueStore keyValueStore;

    @Inject
    IArticleSummaryFeatureGate articleSummaryFeatureGate;

    @Inject
    ILibraryCatalog libraryCatalog;

    // Child fragments / layouts
    private ResourcePanelDisplayFragment m_resourcePanelDisplayFragment;
    /**
     * The inline-search bar and its child views are inflated separately and installed into the
     * pane action bar, not into this fragment's layout; onConfigurationChanged inflates them
     * again, so these references are replaced on rotation.
     */
    private ConstraintLayout m_inlineSearchResultsBar;
    private TextView m_inlineSearchResultsValueView;
    private Group m_inlineSearchContextualizationGroup;
    private TextView m_inlineSearchContextualizationView;
    private Group m_inlineSearchReferenceRangeGroup;
    private TextView m_inlineSearchReferenceRangeView;
    private Group m_inlineSearchNotificationGroup;
    private InlineSearchNotificationView m_inlineSearchNotificationView;

    // State
    private int m_orientation;
    /**
     * True only between onViewStateRestored and onDestroyView; processPendingRequest refuses to
     * hand off while it is false.
     */
    private boolean m_viewsInteractive;

    /**
     * Holds at most one request; a second makePendingRequest before processing overwrites the
     * first, and processPendingRequest clears it before handing it on.
     */
    private ResourcePanelArguments m_pendingRequest;
    /**
     * Used for every workspace-manager call and copied into the passage list saver when the inline
     * bar is built, so it must be set before onCreateView to reach that saver.
     */
    private String m_worksheetSectionId;
    private ReadingPanelBackHistoryManager m_panelHistoryManager;
    private PassageListSaver m_passageListSaver;
    /**
     * Last known non-empty text range, kept so the position is still available after the display
     * closes.
     */
    private ResourceTextRange m_resourceTextRange;
    /**
     * Counts menu rebuilds; together with m_paneOptionsMenuJob it lets a newer rebuild cancel and
     * outdate an older one.
     */
    private int m_paneOptionsMenuGeneration;
    private Job m_paneOptionsMenuJob;
    /**
     * Kept so a rotated inline bar can be reconfigured and so showNotification never reveals an
     * empty notification group.
     */
    private InlineSearchNotificationData notificationData;

    // Listeners
    private final SharedPreferences.OnSharedPreferenceChangeListener m_preferencesListener =
            (sharedPreferences, key) -> onCreatePaneOptionsMenu();

    /**
     * Supplies the reading action bar's text box with the current reference as starting text and
     * routes submitted queries to series navigation or key-link lookup.
     */
    private final IReadingActionBarEditTextListener m_readingActionBarEditTextListener = new IReadingActionBarEditTextListener() {
        @Override
        public String getPrepopulatedText() {
            // Stays empty when there is no display, no visible milestone, or the first milestone
            // has no reference.
            String text = "";

            List<Milestone> milestones = null;
            ResourcePanelDisplay resourcePanelDisplay = getPanelDisplay();
            if (resourcePanelDisplay != null) {
                milestones = resourcePanelDisplay.getVisibleMilestones();
            }

            if (milestones != null && !milestones.isEmpty()) {
                // Only the first visible milestone is used, so the prefilled text reflects the top
                // of what is shown.
                Milestone milestone = milestones.get(0);
                if (milestone.reference != null) {
                    text = milestone.reference.renderCurrentLocalePlainText();
                }
            }

            return text;
        }

        @Override
        public boolean allowEditingText() {
            return true;
        }

        @Override
        public SearchView.OnQueryTextListener getOnQueryTextListener() {

            return new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves the submission unhandled, so SearchView does its
                    // default action.
                    if (getPanelDisplay() == null || query == null) {
                        return false;
                    }

                    // A parse failure is logged and leaves this null, which sends the query
                    // straight to key-link lookup below.
                    IDataTypeReference bibleReference = null;
                    try {
                        bibleReference = CommonDataTypes.getInstance()
                                .getBibleDataType().getCurrentLocaleFormatInfo()
                                .parseReference(query);
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing reference from search text.", e);
                    }
                    // Built before the asynchronous series check so it captures the resource shown
                    // at submit time.
                    KeyLinkRequest keyLinkRequest = new KeyLinkRequest(query, getPanelDisplay().getResource(), true, true);
                    // A query that parses as a Bible reference first tries a series position; the
                    // key link starts only when no series position is found.
                    tryNavToSeriesOrElseAsync(bibleReference, () -> {
                        getParent().startKeyLink(keyLinkRequest, false);
                    });


                    // Reports the query as handled even though navigation may finish later.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            };
        }

        @Override
        public String getHintText() {
            return getString(R.string.hint_text_reference_box);
        }

        @Override
        public int getImeOptions() {
            return EditorInfo.IME_ACTION_SEARCH;
        }
    };


    private final PaneMenu.PaneMenuItemListener m_paneMenuItemListener = new PaneMenu.PaneMenuItemListener() {

        @Override
        public void onPaneOptionsItemSelected(PaneMenu.PaneMenuItem item) {
            // Every action needs a live activity, child fragment, display and resource, so any
            // missing one makes the selection do nothing.
            if (getActivity() == null || m_resourcePanelDisplayFragment == null || getPanelDisplay() == null || getPanelDisplay().getResource() == null) {
                return;
            }

            String resourceId = getResourceID();

            // Each case runs a single pane action; an item id with no matching case is ignored.
            switch (item.getItemId()) {
                case 200:
                    TrackerUtility.sendEvent("Reading Action", "Book Info");
                    ResourceInfoFragment infoFragment = ResourceInfoFragment.Companion.newInstance(resourceId);
                    infoFragment.show(getActivity().getSupportFragmentManager(), "ResourceInfoFragment");
                    break;
                case 575:
                    TrackerUtility.sendEvent("Reading Action", "Change Resource");
                    workspaceManager.changeResource(m_worksheetSectionId);
                    break;
                case 900:
                    TrackerUtility.sendEvent("Reading Action", "Display Settings");

                    Resource resource = getPanelDisplay().getResource();
                    screenNavigator.navigate(new SettingsScreen(new SettingsArgs(resource.getResourceId())));
                    break;
                case 350:
                    workspaceManager.removeWorksheetSection(m_worksheetSectionId);
                    break;
                case 325:
                    workspaceManager.splitWorksheetSection(m_worksheetSectionId);
                    break;
                case 550:
                    TrackerUtility.sendEvent("Reading Action", "Play Audio");
                    m_resourcePanelDisplayFragment.playAudioSelected();
                    break;
                case 1000:
                    // Passes true only while the inline results bar is hidden.
                    getPaneActionBar().activate(m_inlineSearchResultsBar.getVisibility() != View.VISIBLE);
                    break;
                case 625:
                    TrackerUtility.sendEvent("Reading Action", "start_reading_plan_menu");
                    // Reading-plan actions need a signed-in account; otherwise the locked-feature
                    // screen for reading plans is shown.
                    if (accountsRepository.isAuthenticated()) {
                        m_resourcePanelDisplayFragment.newReadingPlanItemSelected();
                    } else {
                        screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.READING_PLANS, "Resource Kebab"));
                    }
                    break;
                case 626:
                    TrackerUtility.sendEvent("Reading Action", "view_reading_plans_menu");
                    if (accountsRepository.isAuthenticated()) {
                        screenNavigator.navigate(new ReadingPlansViewSettingsScreen(resourceId));
                    } else {
                        screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.READING_PLANS, "Resource Kebab"));
                    }
                    break;
                case 885:
                    // Signed-out users get the passage-list locked screen, and the break skips the
                    // save.
                    if (!accountsRepository.isAuthenticated()) {
                        screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.PASSAGE_LISTS, "Resource Kebab"));
                        break;
                    }
                    InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
                    String query = inlineSearchPresenter.getQuery();
                    // Saving needs an active inline-search query; with no query nothing happens,
                    // and the presenter's current reference range limits the search.
                    if (query != null && resourceId != null) {
                        ReferenceRange submittedRange = inlineSearchPresenter.getReferenceRange();
                        TrackerUtility.sendEvent("Passage Lists", "Create", "Source", "Inline Search");
                        m_passageListSaver.searchAndPromptUser(query, resourceId, submittedRange, true);
                    }
                    break;

                case 850:
                    closeInlineSearch();
                    break;
                case 630:
                    m_resourcePanelDisplayFragment.addOrRemoveToReadLater();
                    break;
                case 875:
                    m_resourcePanelDisplayFragment.inlineSearchItemSelected();
                    break;
                case 1050:
                    openArticleSummary();
                    break;
            }
        }
    };

    public ResourcePanelFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment ResourcePanelFragment.
     */
    public static ResourcePanelFragment newInstance() {
        return new ResourcePanelFragment();
    }

    public void setWorksheetSectionId(String worksheetSectionId) {
        m_worksheetSectionId = worksheetSectionId;
    }

    @Override
    public IBibleReference getReferenceForNavigation() {
        // Null until the child display fragment exists and again after onDestroyView clears it.
        if (m_resourcePanelDisplayFragment == null) {
            return null;
        }

        return m_resourcePanelDisplayFragment.getReferenceForNavigation();
    }

    @Override
    public void onResourceNavigated() {
        // do nothing
    }

    @Override
    public ResourcePanelDisplay getPanelDisplay() {
        if (m_resourcePanelDisplayFragment == null) {
            return null;
        }

        return m_resourcePanelDisplayFragment.getPanelDisplay();
    }

    /**
     * Refreshes the cache from the live display when there is one; otherwise returns the last
     * cached range, which is null if none was ever recorded.
     */
    public ResourceTextRange getCurrentResourceTextRange() {
        ResourcePanelDisplay panelDisplay = getPanelDisplay();
        if (panelDisplay != null) {
            updateCurrentResourceTextRange(panelDisplay);
        }

        return m_resourceTextRange;
    }

    @Override
    public void onResourcePanelDisplayClosing(ResourcePanelDisplay resourcePanelDisplay) {
        // Cache the current ResourceTextRange before the display goes away.
        updateCurrentResourceTextRange(resourcePanelDisplay);
    }

    /**
     * Only a range with positive indexed length replaces the cache. For example, a display
     * reporting indexed length 0 leaves the previous range in place, and an exception is logged
     * without clearing it.
     */
    private void updateCurrentResourceTextRange(ResourcePanelDisplay resourcePanelDisplay) {
        try {
            ResourceTextRange currentResourceTextRange = resourcePanelDisplay.getCurrentContextTextRange();
            if (currentResourceTextRange != null && currentResourceTextRange.getIndexedLength() > 0) {
                m_resourceTextRange = currentResourceTextRange;
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to cache resource text range", e);
        }
    }

    @Override
    public void setTitle(String title, String toolTip) {
        super.setTitle(title, toolTip);
    }

    @Override
    public void setResource(String resourceId, String resourceTitle) {
        super.setResource(resourceId, resourceTitle);
    }

    @Override
    public void updatePaneOptionsMenu() {
        onCreatePaneOptionsMenu();
    }

    /**
     * The menu is rebuilt because its contents may depend on the new subtitle, and the workspace
     * section header gets the same text.
     */
    @Override
    public void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
        onCreatePaneOptionsMenu();

        // Also update subtitle in the section header
        workspaceManager.updateSectionSubtitle(m_worksheetSectionId, subtitle);
    }

    @Override
    public void setContextForMinimizedToolbar(String contextForMinimizedToolbar) {
        super.setContextForMinimizedToolbar(contextForMinimizedToolbar);
    }

    @Override
    public int getAutoScrollExtraBottomMargin() {
        // Adds 10 dip, scaled to pixels, only while the workspace controls are showing.
        return controlService.showingControls() ? LengthUtility.scaleDipToPx(10): 0;
    }

    @Override
    public void getActionBarHeight(Consumer<Float> consumer) {
        // Answers synchronously with the current action bar height as a float.
        consumer.accept((float) getActionBarHeight());
    }

    @Override
    public void requestHideShowActionBar(boolean hide) {
        getPaneActionBar().setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void requestHideShowActionBarActions() {
        getPaneActionBar().setActionVisibility(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Uses the application context so the history manager does not hold the activity.
        m_panelHistoryManager = LogosServices.getHistoryManager(activity.getApplicationContext()).getPanelBackHistoryManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by super is discarded; this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        View resourcePanelFragmentView = inflater.inflate(R.layout.resource_panel_fragment, container, false);
        // Runs while the view is being created, before the child fragment exists. It relies on
        // container being non-null and having a parent, which the saver uses.
        initializeInlineSearchResultsViews(inflater, container);
        return resourcePanelFragmentView;
    }

    private void initializeInlineSearchResultsViews(LayoutInflater inflater, ViewGroup container) {
        m_inlineSearchResultsBar = (ConstraintLayout) inflater.inflate(R.layout.resource_inline_search_options, container, false);

        // The bar becomes panel-specific content of the pane action bar instead of part of the
        // returned layout.
        getPaneActionBar().setPanelSpecificView(m_inlineSearchResultsBar);

        View closeInlineSearch = m_inlineSearchResultsBar.findViewById(R.id.close_inline_search);
        closeInlineSearch.setOnClickListener(view -> closeInlineSearch());

        m_inlineSearchResultsValueView = m_inlineSearchResultsBar.findViewById(R.id.results_value);

        m_inlineSearchContextualizationGroup = m_inlineSearchResultsBar.findViewById(R.id.contextualization_group);
        m_inlineSearchContextualizationView = m_inlineSearchResultsBar.findViewById(R.id.contextualization);
        m_inlineSearchContextualizationView.setOnClickListener(view -> showBottomSheetContextualizationDialog());

        m_inlineSearchReferenceRangeGroup = m_inlineSearchResultsBar.findViewById(R.id.reference_range_group);
        m_inlineSearchReferenceRangeView = m_inlineSearchResultsBar.findViewById(R.id.reference_range);
        m_inlineSearchReferenceRangeView.setOnClickListener(view -> showReferenceRangeSelectionDialog());
        View close = m_inlineSearchResultsBar.findViewById(R.id.close);
        // Dismisses only the notification, through the presenter, and leaves inline search open.
        close.setOnClickListener(v -> {
            if (getInlineSearchPresenter() != null) {
                getInlineSearchPresenter().onCloseNotification();
            }
        });

        m_inlineSearchNotificationGroup = m_inlineSearchResultsBar.findViewById(R.id.notification_group);
        m_inlineSearchNotificationView = m_inlineSearchResultsBar.findViewById(R.id.notification);

        // A new saver is created each time the bar is built, including after rotation, and reports
        // progress through showProgressBar.
        m_passageListSaver = new PassageListSaver(
                container.getContext(),
                librarySearchClient,
                ((ViewGroup) container.getParent()),
                passageListDao,
                referenceRangeFactory,
                screenNavigator,
                searchKindSettingsFactory,
                this::showProgressBar
        );

        // Copies the section id at creation time; a later setWorksheetSectionId does not reach
        // this saver.
        m_passageListSaver.setWorksheetSectionId(m_worksheetSectionId);
    }

    /**
     * Returns Unit so it fits the Kotlin function type the saver expects; it does nothing while no
     * child fragment exists.
     */
    public Unit showProgressBar(boolean visible) {
        if (m_resourcePanelDisplayFragment != null) {
            m_resourcePanelDisplayFragment.onShowPanelWorkIndicator(visible, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passes PaddingVisualFilter's class name to the display fragment as its only floating
        // view.
        ArrayList<String> floatingViews = Lists.newArrayList(PaddingVisualFilter.class.getName());
        m_resourcePanelDisplayFragment = ResourcePanelDisplayFragment.newInstance(getParent().getWorksheetSectionId(), floatingViews);
        // Hands off only if views are already interactive; otherwise the request waits for
        // onViewStateRestored.
        processPendingRequest();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.resource_panel_fragment_container, m_resourcePanelDisplayFragment)
                .commit();

        // Registered here and unregistered in onDestroyView, so preference-driven menu rebuilds
        // happen only while the view exists.
        keyValueStore.registerListener(m_preferencesListener);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.v(TAG, "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
        // From this point processPendingRequest may hand requests to the child.
        m_viewsInteractive = true;

        setPaneActionBarEditTextListener(m_readingActionBarEditTextListener);

        if (m_pendingRequest != null) {
            processPendingRequest();
        }

        // Collection follows the fragment lifecycle, and each reading-plan change signal rebuilds
        // the menu.
        FlowUtilitiesKt.collectLatestInLifecycle(readingPlansRepository.getReadingPlanChangeSignal(), this, unit -> {
            onCreatePaneOptionsMenu();
            return Unit.INSTANCE;
        });

        FlowUtilitiesKt.collectLatestInLifecycle(documentSyncChangeNotifier.getDocumentsChangedFlow(), this, documentSyncChangeLog -> {
            // Only synced documents of kind ReadingPlan trigger a rebuild; changes with a null
            // kind are ignored.
            if (documentSyncChangeLog.getDocumentKind() != null &&
                    documentSyncChangeLog.getDocumentKind().getName().equals("ReadingPlan")) {
                onCreatePaneOptionsMenu();
            }

            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView");
        super.onDestroyView();
        // Clearing the child makes getPanelDisplay, getInlineSearchPresenter and pending-request
        // handling return early until a new view is created.
        m_viewsInteractive = false;

        m_resourcePanelDisplayFragment = null;
        keyValueStore.unregisterListener(m_preferencesListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);

        // m_orientation starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so the
        // first change that reports a defined orientation also rebuilds the bar.
        if (newConfig.orientation != m_orientation) {
            Log.d(TAG, "Screen rotation from " + m_orientation + " to " + newConfig.orientation);

            m_orientation = newConfig.orientation;

            // The old bar is kept so its view values can be copied into the newly inflated bar
            // after it leaves the action bar.
            ConstraintLayout oldInlineBar = m_inlineSearchResultsBar;
            getPaneActionBar().removePanelSpecificView(m_inlineSearchResultsBar);
            // The fragment view's parent stands in for the container that onCreateView received.
            initializeInlineSearchResultsViews(getLayoutInflater(), (ViewGroup) requireView().getParent());

            ViewUtil.INSTANCE.copyValues(oldInlineBar, m_inlineSearchResultsBar);
            // The notification view is configured again from the saved data.
            if (notificationData != null) {
                m_inlineSearchNotificationView.configure(notificationData);
            }
        }
    }

    @Override
    public HeaderFooterOptions getResourceHeaderFooterOptionsForPane() {
        return getParent().getResourceHeaderFooterOptionsForPane();
    }

    @Override
    public boolean isGloballyWorking() {
        return getParent().isGloballyWorking();
    }

    @Override
    public void makePendingRequest(ResourcePanelArguments arguments) {
        // Replaces any unprocessed request and tries to hand it off right away; if the views are
        // not ready, the request waits.
        m_pendingRequest = arguments;
        processPendingRequest();
    }

    @Override
    public void hideInlineSearchNotification() {
        // Clearing the data keeps a later showNotification(true) from showing the group again.
        notificationData = null;
        ViewKt.setVisible(m_inlineSearchNotificationGroup, false);
    }

    @Override
    public void showInlineSearch(String results, String contextKind, String referenceRange, InlineSearchNotificationData notificationData) {
        // Each optional argument that is null hides its group and leaves the old text in place.
        // For example, contextKind null hides the contextualization row.
        getPaneActionBar().showInlineSearchActionBar();

        boolean wasVisible = m_inlineSearchResultsBar.getVisibility() == View.VISIBLE;

        m_inlineSearchResultsValueView.setText(results);
        if (contextKind != null) {
            m_inlineSearchContextualizationView.setText(contextKind);
        }
        ViewKt.setVisible(m_inlineSearchContextualizationGroup, contextKind != null);

        if (referenceRange != null) {
            m_inlineSearchReferenceRangeView.setText(referenceRange);
        }
        ViewKt.setVisible(m_inlineSearchReferenceRangeGroup, referenceRange != null);

        this.notificationData = notificationData;
        if (notificationData != null) {
            m_inlineSearchNotificationView.configure(notificationData);
        }
        ViewKt.setVisible(m_inlineSearchNotificationGroup, notificationData != null);

        ViewKt.setVisible(m_inlineSearchResultsBar, true);

        // The menu is rebuilt only when the bar changes from hidden to visible, not on every
        // result update.
        if (!wasVisible) {
            onCreatePaneOptionsMenu();
        }
    }

    @Override
    public void showNotification(boolean isVisible) {
        // The group shows only when asked and when notification data is present.
        ViewKt.setVisible(m_inlineSearchNotificationGroup, isVisible && notificationData != null);
    }

    public boolean navigateToLogosResUri(LogosResUri logosResUri) {
        // Returns false without navigating when the URI is null or has no reference, position or
        // offset.
        if (logosResUri == null
                || (logosResUri.getReference() == null
                && logosResUri.getPosition() == null
                && logosResUri.getOffset() == null)) {
            return false;
        }

        final ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
        // Navigation targets the resource currently displayed in this pane.
        request.resource = getPanelDisplay().getResource();
        request.reference = logosResUri.getReference();
        request.sourceWorksheetSectionId = m_worksheetSectionId;
        request.position = LogosUriUtility.getLogosResResourcePosition(logosResUri);
        request.resourceOffset = logosResUri.getOffset();

        if (request.reference != null || request.position != null || request.resourceOffset != null) {
            // A reference may redirect to a series position; otherwise the request is queued as a
            // required-location navigation that links on navigation and records history.
            tryNavToSeriesOrElseAsync(request.reference, () -> {
                makePendingRequest(ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                        new ReadingPanelNavigationArguments(
                                NavigationSource.OTHER, PaneLinkOptions.LINK_ON_NAVIGATED, HistoryOptions.INCLUDE),
                        request, ResourceLocationRequirement.REQUIRED, null, getResourceHeaderFooterOptionsForPane()));
            });

            // Updated right away while the navigation above may still be pending; the reference is
            // null for a position-only or offset-only URI.
            workspaceManager.updateLinkSet(m_worksheetSectionId, request.reference);
            return true;
        }

        return false;
    }

    @Override
    public void onResourcePanelDisplayOpened() {
        // Hides the results bar when a new display opens unless the presenter is still in
        // inline-search mode.
        if (!isInlineSearchActive()) {
            ViewKt.setVisible(m_inlineSearchResultsBar, false);
        }

        getParent().onResourcePanelDisplayOpened(this);
    }

    @Override
    public ReadingPanelKind getReadingPanelKind() {
        return ReadingPanelKind.RESOURCE;
    }

    @Override
    protected void onCreatePaneOptionsMenu() {
        // Set again on every rebuild so the reference box always opens the verse picker; returning
        // null satisfies the Kotlin lambda's Unit result.
        getPaneActionBar().setOnReferenceBoxClicked(() -> {
            launchVersePicker();
            return null;
        });

        // Menu building is delegated to the Kotlin extension with the current resource,
        // inline-search state and item listener.
        ResourcePanelFragmentExtensionsKt.onCreatePaneOptionsMenu(
                this,
                getResourceID(),
                isInlineSearchActive(),
                getInlineSearchPresenter(),
                m_worksheetSectionId,
                m_paneMenuItemListener,
                readingPlansRepository
                );
    }

    @Override
    public void resetOmnibox() {
        getPaneActionBar().resetOmniBox();
        // Asks for a new layout pass after the reset so the changed omnibox is measured again.
        getPaneActionBar().requestLayout();
    }

    public void launchVersePicker() {
        if (getPanelDisplay() != null) {
            // The picker starts from the display's current position and is skipped when no display
            // exists.
            ResourcePanelFragmentExtensionsKt.showVersePicker(this, getResourceID(), getPanelDisplay().getPosition());
        }
    }

    @Override
    public void showParallelBooksButton(boolean visible) {
        // Does nothing when there is no parent fragment or reading action bar.
        ReadingFragment parent = getParent();
        ReadingActionBar readingActionBar = parent != null ? parent.getReadingActionBar() : null;

        if (readingActionBar != null) {
            readingActionBar.setParallelBooksVisible(visible);
        }
    }

    /**
     * Cancels the running rebuild job and returns the new generation. For example, if rebuild 3 is
     * running when rebuild 4 starts, job 3 is cancelled and isCurrentPaneOptionsMenuUpdate(3)
     * becomes false.
     */
    int beginPaneOptionsMenuUpdate() {
        if (m_paneOptionsMenuJob != null) {
            m_paneOptionsMenuJob.cancel(null);
        }

        return ++m_paneOptionsMenuGeneration;
    }

    boolean isCurrentPaneOptionsMenuUpdate(int generation) {
        return m_paneOptionsMenuGeneration == generation;
    }

    void setPaneOptionsMenuJob(Job paneOptionsMenuJob) {
        m_paneOptionsMenuJob = paneOptionsMenuJob;
    }

    /**
     * Null when there is no display or the display has no resource.
     */
    private String getResourceID() {
        if (getPanelDisplay() != null && getPanelDisplay().getResource() != null) {
            return getPanelDisplay().getResource().getResourceId();
        }

        return null;
    }

    private void processPendingRequest() {
        // All three conditions must hold: interactive views, a waiting request and a child
        // fragment.
        if (!m_viewsInteractive || m_pendingRequest == null || m_resourcePanelDisplayFragment == null) {
            return;
        }

        // A request without inline-search arguments closes inline search first, while
        // m_pendingRequest is still set, so closeInlineSearch can pass it to the presenter.
        if (isInlineSearchActive() && m_pendingRequest.inlineSearchArgs == null) {
            closeInlineSearch();
        }

        // Cleared before the handoff so that a call made during processing does not send the same
        // request twice.
        ResourcePanelArguments pendingRequest = m_pendingRequest;
        m_pendingRequest = null;
        m_resourcePanelDisplayFragment.processPendingRequest(pendingRequest);
    }

    private InlineSearchPresenter getInlineSearchPresenter() {
        if (m_resourcePanelDisplayFragment != null) {
            return m_resourcePanelDisplayFragment.getInlineSearchPresenter();
        }
        return null;
    }

    private boolean isInlineSearchActive() {
        InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        return inlineSearchPresenter != null && inlineSearchPresenter.isInInlineSearchMode();
    }

    private void closeInlineSearch() {
        InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter != null) {
            // Only a navigate request is passed on to the presenter; any other pending request, or
            // none, is passed as null.
            if (m_pendingRequest instanceof NavigateResourcePanelArguments) {
                inlineSearchPresenter.onCloseInlineSearch((NavigateResourcePanelArguments) m_pendingRequest);
            } else {
                inlineSearchPresenter.onCloseInlineSearch(null);
            }
        }

        // Hides the bar, leaves inline-search action bar mode, drops input focus and then rebuilds
        // the menu for the non-search state.
        ViewKt.setVisible(m_inlineSearchResultsBar, false);
        getPaneActionBar().hideInlineSearchActionBar();
        getPaneActionBar().setInputFocusable(false);

        onCreatePaneOptionsMenu();
    }

    private void showReferenceRangeSelectionDialog() {
        InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        // No dialog opens without a current reference range to edit.
        if (inlineSearchPresenter == null || inlineSearchPresenter.getReferenceRange() == null) {
            return;
        }

        ReferenceRange referenceRange = inlineSearchPresenter.getReferenceRange();

        // The same request key is used to create the dialog and to listen for its result, so the
        // two strings must match.
        ReferenceRangeFragment fragment = ReferenceRangeFragment.Companion.newInstance(referenceRange, "ReferenceRangeFragmentRequestCode");

        fragment.show(requireActivity().getSupportFragmentManager(), "ReferenceRangeDialog");

        // The listener is tied to the view lifecycle; the chosen title and references go to the
        // presenter.
        fragment.getParentFragmentManager().setFragmentResultListener("ReferenceRangeFragmentRequestCode", getViewLifecycleOwner(), (requestKey, result) -> {
            ReferenceRangeFragment.Companion companion = ReferenceRangeFragment.Companion;

            String title = companion.getReferenceRangeTitle(result);
            List<String> refs = companion.getReferenceRangeRefs(result);

            getInlineSearchPresenter().onReferenceRangeChanged(refs, title);
        });
    }

    private void showBottomSheetContextualizationDialog() {
        InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter == null) {
            return;
        }

        // Nothing opens when the presenter offers no context kinds; null entries are skipped
        // below.
        List<ContextKind> contextKinds = inlineSearchPresenter.getContextKinds();
        if (contextKinds == null || contextKinds.isEmpty()) {
            return;
        }

        List<LansavioBottomSheetItem> items = new ArrayList<>();
        for (ContextKind contextKind : contextKinds) {
            if (contextKind != null) {
                items.add(new LansavioBottomSheetItem(ContextKindDisplayNameKt.getDisplayName(contextKind),
                        null, () -> {
                    // Each sheet item switches the presenter to its own context kind.
                    inlineSearchPresenter.onContextKindChanged(contextKind);
                    return Unit.INSTANCE;
                }));
            }
        }

        new LansavioBottomSheetDialog(requireContext(), items, null, null).show();
    }

    private void openArticleSummary() {
        ResourcePanelDisplay display = getPanelDisplay();
        if (display == null) {
            return;
        }

        Integer indexedOffset = display.getIndexedOffset();
        Integer indexedLength = display.getIndexedLength();
        // A summary needs both the indexed offset and length of the display; without either,
        // nothing is tracked or opened.
        if (indexedOffset == null || indexedLength == null) {
            return;
        }

        AmpliKt.getAmpli().readingActionSummarize(getResourceID(), null);
        ArticleSummaryNavigator.INSTANCE.navigate(
                getPanelDisplay().getResource(),
                indexedOffset,
                indexedLength,
                screenNavigator
        );
    }

    private void tryNavToSeriesOrElseAsync(IDataTypeReference reference, Runnable callback) {
        // A null reference runs the callback at once; otherwise it runs only after the
        // asynchronous series lookup finds no position.
        if (reference == null) {
            callback.run();
        } else {
            workspaceManager.tryGetSeriesPositionAsync(getResourceID(), reference)
                    .thenAccept(seriesPosition -> {
                        // A non-empty series position becomes a resource URI, and the parent gets
                        // a reading-feature request for this section instead of running the
                        // callback.
                        if (seriesPosition != null && !seriesPosition.isEmpty()) {
                            Uri resourceUri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(seriesPosition);

                            getParent().makePendingRequest(new ReadingFeatureArguments(resourceUri, m_worksheetSectionId));
                        } else {
                            callback.run();
                        }
                    });
        }
    }
}
