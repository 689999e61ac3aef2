/*
 * Hosts the resource pane of the reading screen: it embeds a ResourcePanelDisplayFragment as a
 * child that renders the text, and it relays actions between that child, the pane action bar and
 * the parent. Navigation requests are kept in m_pendingRequest and funnelled through
 * processPendingRequest. That method hands a request to the child only after the view state is
 * restored and the child exists. The pane menu is rebuilt when a preference or the subtitle
 * changes, and menu selections are dispatched by item id to workspace, navigation, reading plan,
 * passage list and inline search actions. Inline search state lives in the child's
 * InlineSearchPresenter, while this class owns the results bar placed in the action bar and
 * rebuilds that bar when the screen rotates.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.app.Activity;
import android.content.Intent;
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
import com.solvolio.architecture.ViewUtil;
import com.solvolio.architecture.bottomsheet.LansavioBottomSheetDialog;
import com.solvolio.architecture.bottomsheet.LansavioBottomSheetItem;
import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.ISharedProductConfiguration;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.ResourceUtilKt;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.passagelists.PassageListSaver;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener;
import com.solvolio.commonlogos.reading.actionbar.OmniboxIcons;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.commonlogos.search.model.searcher.ContextKindExtensionsKt;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.network.librarysearchapi.models.ContextKind;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.resource.summary.ArticleSummaryNavigator;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.preferences.SettingsActivity;
import com.solvolio.preferences.args.SettingsArgs;
import com.solvolio.workspace.IWorkspaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;

/**
 * Resource Panel portion of the Reading Screen, used for displaying resources
 */
public final class ResourcePanelFragment extends Hilt_ResourcePanelFragment implements IResourcePanelFragment,
                                                    IReadingPanelDisplayFragmentParent {
    /**
     * Tag for every log call in this class.
     */
    private static final String TAG = "ResourcePanelFragment";

    /**
     * Services the methods and listeners below call into. This class never assigns them, so they
     * must already be set when the lifecycle callbacks and menu actions run.
     */
    AccountsRepository accountsRepository;
    IArticleSummaryFeatureGate articleSummaryFeatureGate;
    KeyValueStore keyValueStore;
    ILibraryCatalog libraryCatalog;
    LibrarySearchApiClient librarySearchClient;
    MobileApiClient mobileApiClient;
    ISharedProductConfiguration productConfiguration;
    ScreenNavigator screenNavigator;
    ISearchKindSettingsFactory searchKindSettingsFactory;
    IWorkspaceManager workspaceManager;
    PassageListDao passageListDao;
    IReferenceRangeFactory referenceRangeFactory;

    /**
     * Worksheet section this pane belongs to. It is passed to every workspace call, to navigation
     * requests and to the passage list saver.
     */
    private String m_worksheetSectionId;
    /**
     * Latest navigation request not yet delivered to the child. A newer request replaces an
     * undelivered one, so only the most recent request survives until the child can take it.
     */
    private ResourcePanelArguments m_pendingRequest;
    /**
     * Child that renders the resource. It is created in onViewCreated and set to null in
     * onDestroyView, which is why the accessors below return null outside that window.
     */
    private ResourcePanelDisplayFragment m_resourcePanelDisplayFragment;
    private PassageListSaver m_passageListSaver;
    /**
     * True from onViewStateRestored until onDestroyView. processPendingRequest delivers nothing
     * while it is false.
     */
    private boolean m_viewsInteractive;
    private ReadingPanelBackHistoryManager m_panelHistoryManager;
    /**
     * Last orientation handled by onConfigurationChanged. It starts at 0, so the first
     * configuration change that reports a real orientation is treated as a rotation.
     */
    private int m_orientation;
    /**
     * Views of the inline search results bar. They are replaced as a set each time
     * initializeInlineSearchResultsViews runs.
     */
    private Group m_inlineSearchReferenceRangeGroup;
    private TextView m_inlineSearchReferenceRangeView;
    private TextView m_inlineSearchContextualizationView;
    private ConstraintLayout m_inlineSearchResultsBar;
    private TextView m_inlineSearchResultsValueView;

    /**
     * Any preference change rebuilds the pane menu. The listener is registered in onViewCreated
     * and unregistered in onDestroyView, so it only fires while a view exists.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener m_preferencesListener =
            (sharedPreferences, key) -> onCreatePaneOptionsMenu();

    /**
     * Drives the editable reference box in the pane action bar. The box is prefilled from the
     * visible text, and a submitted entry becomes either a series navigation or a key link.
     */
    private final IReadingActionBarEditTextListener m_readingActionBarEditTextListener =
            new IReadingActionBarEditTextListener() {
                @Override
                public String getPrepopulatedText() {
                    // Uses the first visible milestone's reference. It yields an empty string when
                    // there is no display, no visible milestone, or the milestone has no
                    // reference.
                    List<Milestone> visibleMilestones = getPanelDisplay() != null
                            ? getPanelDisplay().getVisibleMilestones()
                            : null;
                    if (visibleMilestones != null && visibleMilestones.size() != 0) {
                        Milestone milestone = visibleMilestones.get(0);
                        if (milestone.reference != null) {
                            return milestone.reference.renderCurrentLocalePlainText();
                        }
                    }

                    return "";
                }

                @Override
                public SearchView.OnQueryTextListener getOnQueryTextListener() {
                    return new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // Returns false, leaving the event to the search view, when no display
                            // exists or the text is null. Every other submit is consumed and
                            // returns true.
                            if (getPanelDisplay() != null && s != null) {
                                IDataTypeReference reference = null;
                                try {
                                    // The text is parsed as a Bible reference in the current
                                    // locale. A parse failure is only logged, and the reference
                                    // stays null, so the raw text still goes to a key link below.
                                    reference = CommonDataTypes.getInstance().getBibleDataType()
                                            .getCurrentLocaleFormatInfo()
                                            .parseReference(s);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing reference from search text.", e);
                                }

                                if (reference != null) {
                                    // The resource is captured before the asynchronous lookup, so
                                    // the fallback key link targets the resource shown at submit
                                    // time.
                                    final Resource resource = getPanelDisplay().getResource();
                                    // The workspace looks up a series position for the parsed
                                    // reference. A non-empty dictionary is turned into a resource
                                    // URI and queued on the parent for this section. A null or
                                    // empty result falls back to a key link on the typed text.
                                    workspaceManager.tryGetSeriesPositionAsync(getResourceID(), reference)
                                            .thenAccept(resourceDictionary -> {
                                                if (resourceDictionary != null && resourceDictionary.size() > 0) {
                                                    Uri logosResUri = ResourcePanelUtility
                                                            .createUriFromLogos4FavoritesItemDictionary(
                                                                    resourceDictionary);
                                                    getParent().makePendingRequest(new ReadingFeatureArguments(logosResUri,
                                                            m_worksheetSectionId));
                                                } else {
                                                    getParent().startKeyLink(
                                                            new KeyLinkRequest(
                                                                    s,
                                                                    resource,
                                                                    true,
                                                                    true),
                                                            false);
                                                }
                                            });
                                } else {
                                    getParent().startKeyLink(
                                            new KeyLinkRequest(
                                                    s,
                                                    getPanelDisplay().getResource(),
                                                    true,
                                                    true),
                                            false);
                                }

                                return true;
                            }

                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Typing alone triggers nothing here; only a submit acts.
                            return false;
                        }
                    };
                }

                @Override
                public String getHintText() {
                    return getString(R.string.hint_text_reference_box);
                }

                @Override
                public boolean allowEditingText() {
                    return true;
                }

                @Override
                public int getImeOptions() {
                    return EditorInfo.IME_ACTION_SEARCH;
                }
            };

    /**
     * Handles pane menu selections for this resource.
     */
    private final PaneMenu.PaneMenuItemListener m_paneMenuItemListener =
            new PaneMenu.PaneMenuItemListener() {
                @Override
                public void onPaneOptionsItemSelected(PaneMenu.PaneMenuItem item) {
                    Activity activity = getActivity();
                    // Every selection is ignored unless the activity, the child and a loaded
                    // resource all exist, so the cases below can use them directly.
                    if (activity != null && m_resourcePanelDisplayFragment != null
                            && getPanelDisplay() != null && getPanelDisplay().getResource() != null) {
                        String resourceID = getResourceID();

                        // Dispatches on the selected item id. An id without a case does nothing.
                        switch (item.getItemId()) {
                            // Tracks the action and lets the workspace manager change the resource
                            // shown in this section.
                            case 575:
                                TrackerUtility.sendEvent("Reading Action", "Change Resource");
                                workspaceManager.changeResource(
                                        screenNavigator,
                                        m_worksheetSectionId
                                );
                                break;
                            // Splits or removes this pane's worksheet section through the
                            // workspace manager.
                            case 325:
                                workspaceManager.splitWorksheetSection(m_worksheetSectionId);
                                break;
                            case 350:
                                workspaceManager.removeWorksheetSection(m_worksheetSectionId);
                                break;
                            case 550:
                                // Audio playback is delegated to the child display fragment.
                                TrackerUtility.sendEvent("Reading Action", "Play Audio");
                                m_resourcePanelDisplayFragment.playAudioSelected();
                                break;
                            // Opens SettingsActivity with the current resource id packed as
                            // SettingsArgs in the intent extras.
                            case 900: {
                                TrackerUtility.sendEvent("Reading Action", "Display Settings");

                                Intent settings = new Intent(getActivity(), SettingsActivity.class);
                                Resource resource = getPanelDisplay().getResource();
                                settings.putExtras(new SettingsArgs(resource.getResourceId()).toBundle());
                                startActivity(settings);
                                break;
                            }
                            // Creating a reading plan needs a signed-in account. Otherwise the
                            // locked-feature screen for reading plans is shown, with "Resource
                            // Kebab" as the source.
                            case 625:
                                if (accountsRepository.isAuthenticated()) {
                                    m_resourcePanelDisplayFragment.newReadingPlanItemSelected();
                                } else {
                                    screenNavigator.buildNavigation(
                                            new LockedFeatureScreen(
                                                    LockedFeature.READING_PLANS,
                                                    "Resource Kebab"
                                            )).go();
                                }
                                break;
                            case 630: {
                                // Toggles the resource's read-later state through the child.
                                m_resourcePanelDisplayFragment.addOrRemoveToReadLater();
                                break;
                            }
                            case 1000: {
                                // Activates the pane action bar's input.
                                getPaneActionBar().activate();
                                break;
                            }
                            case 875: {
                                // Starting inline search is handled by the child.
                                m_resourcePanelDisplayFragment.inlineSearchItemSelected();
                                break;
                            }
                            case 885: {
                                // Saving inline search results as a passage list also needs
                                // sign-in. The early break skips the save when the user is not
                                // signed in.
                                if (!accountsRepository.isAuthenticated()) {
                                    screenNavigator.buildNavigation(
                                            new LockedFeatureScreen(
                                                    LockedFeature.PASSAGE_LISTS,
                                                    "Resource Kebab"
                                            )
                                    ).go();
                                    break;
                                } 
                                // Takes the presenter's current query and reference range. The
                                // save runs only when both the query and the resource id are
                                // non-null. The final true argument is passed through to
                                // searchAndPromptUser.
                                InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
                                String searchPhrase = inlineSearchPresenter.getQuery();
                                ReferenceRange referenceRange = inlineSearchPresenter.getReferenceRange();
                                if (searchPhrase != null && resourceID != null) {
                                    TrackerUtility.sendEvent(
                                        "Passage Lists",
                                        "Create",
                                        "Source",
                                        "Inline Search");
                                    m_passageListSaver.searchAndPromptUser(
                                            searchPhrase,
                                            resourceID,
                                            referenceRange,
                                        true
                                    );
                                }
                                break;
                            }
                            case 1050: {
                                // Opens the article summary for the visible range; see
                                // openArticleSummary.
                                openArticleSummary();
                                break;
                            }
                            case 200: {
                                TrackerUtility.sendEvent("Reading Action", "Book Info");
                                // Shows the resource info dialog on the activity's fragment
                                // manager under the tag "ResourceInfoFragment".
                                ResourceInfoFragment.Companion.newInstance(resourceID)
                                                              .show(getActivity()
                                                                            .getSupportFragmentManager(),
                                                                    "ResourceInfoFragment");
                                break;
                            }
                            case 850:
                                // Leaves inline search mode and restores the normal omnibox.
                                closeInlineSearch();
                                break;
                        }
                    }
                }
            };

    /**
     * Takes no arguments. Callers supply the section through setWorksheetSectionId.
     */
    public static ResourcePanelFragment newInstance() {
        return new ResourcePanelFragment();
    }

    /**
     * Null until the child exists.
     */
    @Override
    public IBibleReference getReferenceForNavigation() {
        return m_resourcePanelDisplayFragment == null
                ? null
                : m_resourcePanelDisplayFragment.getReferenceForNavigation();
    }

    @Override
    public ResourcePanelDisplay getPanelDisplay() {
        return m_resourcePanelDisplayFragment == null
                ? null
                : m_resourcePanelDisplayFragment.getPanelDisplay();
    }

    @Override
    public void setTitle(String resourceTitle, String breadCrumb) {
        super.setTitle(resourceTitle, breadCrumb);
    }

    @Override
    public void setCoverImage(String s, String thumbnailHash) {
        super.setCoverImage(s, thumbnailHash);
    }

    /**
     * Rebuilds the menu on request.
     */
    @Override
    public void updatePaneOptionsMenu() {
        onCreatePaneOptionsMenu();
    }

    /**
     * A new subtitle can change the menu, so the menu is rebuilt. The pericope is also recorded on
     * this worksheet section through the workspace manager.
     */
    @Override
    public void setSubtitle(String pericope) {
        super.setSubtitle(pericope);

        onCreatePaneOptionsMenu();
        workspaceManager.updateSectionSubtitle(m_worksheetSectionId, pericope);
    }

    /**
     * Computes the height reserved above the content. Without a presenter, it is only the
     * workspace top padding. With a presenter, the callback runs once the presenter's future
     * completes. It then adds the two-row results bar height when the range selector is shown in
     * portrait, and the single-row height in every other case.
     */
    @Override
    public void getActionBarHeight(Consumer<Float> callback) {
        InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter == null) {
            callback.accept(ResourceUtilKt.getDimension(R.dimen.workspaceContentTopPadding));
        } else {
            inlineSearchPresenter.isReferenceRangeSelectorShown().thenAccept(referenceRangeSelectorShown -> {
                if (referenceRangeSelectorShown && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    callback.accept(ResourceUtilKt.getDimension(R.dimen.workspaceContentTopPadding) + ResourceUtilKt.getDimension(R.dimen.inline_search_results_bar_two_rows_height));
                } else {
                    callback.accept(ResourceUtilKt.getDimension(R.dimen.workspaceContentTopPadding) + ResourceUtilKt.getDimension(R.dimen.inline_search_results_bar_single_row_height));
                }
            });
        }
    }

    /**
     * GONE, rather than INVISIBLE, so the bar's space collapses when it is hidden.
     */
    @Override
    public void requestHideShowActionBar(boolean hideActionBar) {
        getPaneActionBar().setVisibility(hideActionBar
                                                 ? View.GONE
                                                 : View.VISIBLE);
    }

    @Override
    public void requestHideShowActionBarActions() {
        getPaneActionBar().setActionVisibility(true);
    }

    /**
     * Fetches the panel back-history manager that supplies navigation ids in
     * navigateToLogosResUri.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        m_panelHistoryManager = LogosServices.getHistoryManager(activity.getApplicationContext())
                                        .getPanelBackHistoryManager();
    }

    /**
     * Besides inflating the layout, this builds the inline search results bar, which lives in the
     * pane action bar rather than in this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.resource_panel_fragment, container, false);

        initializeInlineSearchResultsViews(inflater, container);
        return fragmentView;
    }

    /**
     * Inflates the results bar, attaches it to the pane action bar, wires its close, reference
     * range and contextualization clicks, and creates the passage list saver. The saver gets the
     * container's parent as its host view and showProgressBar as its progress callback.
     */
    private void initializeInlineSearchResultsViews(LayoutInflater inflater, ViewGroup container) {
        m_inlineSearchResultsBar = (ConstraintLayout) inflater.inflate(
                R.layout.resource_inline_search_options,
                container,
                false
        );
        getPaneActionBar().setPanelSpecificView(m_inlineSearchResultsBar);
        m_inlineSearchResultsBar.findViewById(R.id.close_inline_search)
                .setOnClickListener(v -> closeInlineSearch());
        m_inlineSearchResultsValueView = m_inlineSearchResultsBar.findViewById(R.id.results_value);
        m_inlineSearchReferenceRangeGroup = m_inlineSearchResultsBar.findViewById(R.id.reference_range_group);
        m_inlineSearchReferenceRangeView = m_inlineSearchResultsBar.findViewById(R.id.reference_range);
        m_inlineSearchReferenceRangeView.setOnClickListener(v -> showReferenceRangeSelectionDialog());
        m_inlineSearchContextualizationView = m_inlineSearchResultsBar.findViewById(R.id.contextualization);
        m_inlineSearchContextualizationView.setOnClickListener(v -> showBottomSheetContextualizationDialog());

        m_passageListSaver = new PassageListSaver(
            container.getContext(),
            librarySearchClient,
            (ViewGroup)container.getParent(),
            passageListDao,
            productConfiguration,
            referenceRangeFactory,
            screenNavigator,
            searchKindSettingsFactory,
            this::showProgressBar
        );
        // The saver takes the section id current at this moment. A later setWorksheetSectionId
        // call does not reach it until these views are rebuilt.
        m_passageListSaver.setWorksheetSectionId(m_worksheetSectionId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the panel-specific fragment that displays the text
        ArrayList<String> visualFilters = Lists.newArrayList(PaddingVisualFilter.class.getName());
        // The child receives the parent's section id and a padding visual filter.
        m_resourcePanelDisplayFragment = ResourcePanelDisplayFragment.newInstance(
                getParent().getWorksheetSectionId(), visualFilters);
        processPendingRequest();
        // The child replaces whatever occupies the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.resource_panel_fragment_container, m_resourcePanelDisplayFragment)
                .commit();
        // Pairs with the unregister call in onDestroyView.
        keyValueStore.registerListener(m_preferencesListener);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.v(TAG, "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);

        // Marks the views interactive and installs the reference box listener. Any request queued
        // before this point is then flushed to the child.
        m_viewsInteractive = true;
        setPaneActionBarEditTextListener(m_readingActionBarEditTextListener);

        if (m_pendingRequest != null) {
            processPendingRequest();
        }
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView");
        super.onDestroyView();

        m_viewsInteractive = false;
        // With the child dropped, the accessors return null and requests stay queued until a new
        // view is created and restored.
        m_resourcePanelDisplayFragment = null;
        keyValueStore.unregisterListener(m_preferencesListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        
        super.onConfigurationChanged(newConfig);
        // Only an orientation change rebuilds the results bar. The old bar is removed from the
        // action bar, and a new one is inflated for the new configuration into the same parent.
        // The old bar's values are then copied over so the visible search state carries across. A
        // new passage list saver is created along the way.
        if (newConfig.orientation != m_orientation) {
            Log.d(TAG, "Screen rotation from " + m_orientation + " to " + newConfig.orientation);

            m_orientation = newConfig.orientation;
            
            getPaneActionBar().orientationChanged();
            
            final ConstraintLayout oldInlineSearchResultsBar = m_inlineSearchResultsBar;
            getPaneActionBar().removePanelSpecificView(m_inlineSearchResultsBar);
            initializeInlineSearchResultsViews(getLayoutInflater(), (ViewGroup) requireView().getParent());
            ViewUtil.INSTANCE.copyValues(oldInlineSearchResultsBar, m_inlineSearchResultsBar);
        }
    }

    @Override
    public HeaderFooterOptions getResourceHeaderFooterOptionsForPane() {
        // Header and footer options come from the parent.
        return getParent().getResourceHeaderFooterOptionsForPane();
    }

    @Override
    public boolean isGloballyWorking() {
        return getParent().isGloballyWorking();
    }

    /**
     * Queues up a resource panel navigation request.
     *
     * @param request The request to process.
     */
    @Override
    public void makePendingRequest(ResourcePanelArguments request) {
        // Replaces any undelivered request and tries to deliver it immediately. If the views are
        // not ready, it waits for onViewStateRestored.
        m_pendingRequest = request;
        processPendingRequest();
    }

    @Override
    public void showInlineSearch(String s, String contextualizationLabel, String referenceRangeLabel) {
        getPaneActionBar().showInlineSearchActionBar();
        m_inlineSearchResultsValueView.setText(s);
        m_inlineSearchContextualizationView.setText(contextualizationLabel);
        ViewKt.setVisible(m_inlineSearchResultsBar, true);
        ViewKt.setVisible(m_inlineSearchReferenceRangeGroup, referenceRangeLabel != null);
        m_inlineSearchReferenceRangeView.setText(referenceRangeLabel);
    }

    /**
     * Navigate to a specified LogosResUri.
     *
     * @param uri A LogosResUri.
     * @return True if the LogosResUri had enough info to execute a navigation. False otherwise.
     */
    public boolean navigateToLogosResUri(LogosResUri uri) {
        // Returns false for a null URI, or for a URI carrying neither a reference nor a position.
        // For example, a URI with only a reference builds a request for the current resource at
        // that reference, and the position may be null.
        if (uri == null || (uri.getReference() == null && uri.getPosition() == null)) {
            return false;
        }

        ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
        request.resource = getPanelDisplay().getResource();
        request.reference = uri.getReference();
        request.sourceWorksheetSectionId = m_worksheetSectionId;
        ResourcePosition position = LogosUriUtility.getLogosResResourcePosition(uri);
        request.position = position;

        // The navigation gets a fresh history id with source OTHER, links the pane on navigation
        // and is included in history. The resource location is required.
        if (request.reference != null || position != null) {
            ReadingPanelNavigationArguments panelArguments = new ReadingPanelNavigationArguments
                    (m_panelHistoryManager.getNextNavigationId(),
                            NavigationSource.OTHER,
                            PaneLinkOptions.LINK_ON_NAVIGATED,
                            HistoryOptions.INCLUDE);
            ResourcePanelArguments arguments = ResourcePanelUtility
                    .createNavigateResourcePanelArgumentsForRequest(
                            panelArguments,
                            request,
                            ResourceLocationRequirement.REQUIRED, null,
                            getResourceHeaderFooterOptionsForPane());
            makePendingRequest(arguments);
            // The section's link set is updated with the request's reference. The reference can be
            // null when only a position was supplied.
            workspaceManager.updateLinkSet(m_worksheetSectionId, request.reference);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the results bar unless inline search is running, then tells the parent this panel's
     * display opened.
     */
    @Override
    public void onResourcePanelDisplayOpened() {
        if (!isInlineSearchActive()) {
            ViewKt.setVisible(m_inlineSearchResultsBar, false);
        }
        getParent().onResourcePanelDisplayOpened(this);
    }

    @Override
    public void onResourceNavigated() {
    }

    public ReadingPanelKind getReadingPanelKind() {
        return ReadingPanelKind.RESOURCE;
    }

    /**
     * The reference box click opens the verse picker. The lambda returns null as its Unit result.
     * The menu itself is built by the extension function from the current resource, inline search
     * state, section, listener and first visible milestone.
     */
    @Override
    protected void onCreatePaneOptionsMenu() {
        getPaneActionBar().setOnReferenceBoxClicked(() -> {
            launchVersePicker();
            return null;
        });
        ResourcePanelFragmentExtensionsKt.onCreatePaneOptionsMenu(
                this,
                libraryCatalog,
                getResourceID(),
                isInlineSearchActive(),
                m_worksheetSectionId,
                m_paneMenuItemListener,
                getFirstVisibleMilestone()
        );
   }

    @Override
    public void resetOmnibox() {
        getPaneActionBar().resetOmniBox();
        getPaneActionBar().requestLayout();
    }

    /**
     * Does nothing without a display. The indexed offset is null when no position is known, and
     * the parent's verse picker receives it as is.
     */
    @Override
    public void launchVersePicker() {
        if (getPanelDisplay() != null) {
            String resourceID = getResourceID();
            ResourcePosition position = getPanelDisplay().getPosition();
            Integer indexedOffset = position != null
                                            ? position.getIndexedOffset()
                                            : null;
            TrackerUtility.sendEvent("Reading Action", "Table of Contents", "resourceId", resourceID);
            getParent().launchVersePicker(resourceID, indexedOffset);
        }
    }

    @Override
    public void showParallelBooksButton(boolean show) {
        // Shows or hides the parallel books button in the pane action bar.
        getPaneActionBar().setParallelBooksVisible(show);
    }

    /**
     * Null when there is no display or no loaded resource.
     */
    private String getResourceID() {
        Resource resource = getPanelDisplay() != null
                                    ? getPanelDisplay().getResource()
                                    : null;
        return resource != null
                       ? resource.getResourceId()
                       : null;
    }

    /**
     * Delivers the queued request only when the views are interactive, a request exists and the
     * child exists.
     */
    private void processPendingRequest() {
        if (m_viewsInteractive && m_pendingRequest != null && m_resourcePanelDisplayFragment != null) {
            // closeInlineSearch reads m_pendingRequest and may pass it to the presenter. It
            // therefore runs before the field is cleared.
            if (isInlineSearchActive() && m_pendingRequest.inlineSearchQuery == null && m_pendingRequest.inlineSearchDisplayData == null) {
                // We must explicitly turn off inline search if the panel is already expanded and the
                // request has all the information to navigate to a normal article.
                closeInlineSearch();
            }

            // The field is cleared before handing off, so a call that re-enters through
            // makePendingRequest sees only newer requests and the same request is never delivered
            // twice.
            ResourcePanelArguments pendingRequest = m_pendingRequest;
            m_pendingRequest = null;
            m_resourcePanelDisplayFragment.processPendingRequest(pendingRequest);
        }
    }

    private InlineSearchPresenter getInlineSearchPresenter() {
        return m_resourcePanelDisplayFragment != null
                ? m_resourcePanelDisplayFragment.getInlineSearchPresenter()
                : null;
    }

    /**
     * False when there is no child or presenter.
     */
    private boolean isInlineSearchActive() {
        final InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        return inlineSearchPresenter != null
                && inlineSearchPresenter.isInInlineSearchMode();
    }

    /**
     * Tells the presenter to close inline search. It passes the pending request when that request
     * is a NavigateResourcePanelArguments, and null otherwise. The bar and omnibox reset below
     * runs even without a presenter: the results bar is hidden, the verse picker and search icons
     * are restored, and the input stops taking focus.
     */
    private void closeInlineSearch() {
        final InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter != null) {
            if (m_pendingRequest instanceof NavigateResourcePanelArguments) {
                inlineSearchPresenter.onCloseInlineSearch(
                        (NavigateResourcePanelArguments) m_pendingRequest
                );
            } else {
                inlineSearchPresenter.onCloseInlineSearch(null);
            }
        }
        ViewKt.setVisible(m_inlineSearchResultsBar, false);
        getPaneActionBar().setOmniboxIcons(
                new OmniboxIcons(
                        R.drawable.ic_menu_verse_picker,
                        R.drawable.ic_search_18
                )
        );
        getPaneActionBar().setInputFocusable(false);
    }

    /**
     * Does nothing without a presenter or a current range. Otherwise it opens the range picker
     * seeded with the current range.
     */
    private void showReferenceRangeSelectionDialog() {
        final InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter == null || inlineSearchPresenter.getReferenceRange() == null) {
            return;
        }

        final ReferenceRange referenceRange = inlineSearchPresenter.getReferenceRange();
        final String requestCode = "ReferenceRangeFragmentRequestCode";
        final ReferenceRangeFragment referenceRangeFragment =
                ReferenceRangeFragment.Companion.newInstance(referenceRange, requestCode);
        referenceRangeFragment.show(
                requireActivity().getSupportFragmentManager(),
                "ReferenceRangeDialog"
        );

        // The result listener is keyed by the same request code and tied to this fragment's view
        // lifecycle. The returned title and reference list go to the presenter as the new range.
        referenceRangeFragment.getParentFragmentManager().setFragmentResultListener(requestCode,
                getViewLifecycleOwner(), (key, result) -> {
                    String displayString =
                            ReferenceRangeFragment.Companion.getReferenceRangeTitle(result);
                    List<String> ranges =
                            ReferenceRangeFragment.Companion.getReferenceRangeRefs(result);
                    getInlineSearchPresenter().onReferenceRangeChanged(ranges, displayString);
                });
    }

    /**
     * Does nothing without a presenter or when there are no context kinds.
     */
    private void showBottomSheetContextualizationDialog() {
        final InlineSearchPresenter inlineSearchPresenter = getInlineSearchPresenter();
        if (inlineSearchPresenter == null) {
            return;
        }

        List<ContextKind> contextKinds = inlineSearchPresenter.getContextKinds();
        if (contextKinds == null || contextKinds.isEmpty()) {
            return;
        }

        List<LansavioBottomSheetItem> bottomSheetItems = new ArrayList<>();
        // Builds one bottom sheet item per non-null context kind, labelled with that kind's
        // display name resource. Choosing an item hands that kind to the presenter.
        for (ContextKind contextKind : contextKinds) {
            if (contextKind != null) {
                Integer stringKey = ContextKindExtensionsKt.getDisplayName(contextKind);
                bottomSheetItems.add(
                        new LansavioBottomSheetItem(
                                stringKey,
                                null,
                                () -> {
                                    inlineSearchPresenter.onContextKindChanged(contextKind);
                                    return Unit.INSTANCE;
                                }
                        )
                );
            }
        }

        LansavioBottomSheetDialog dialog =
                new LansavioBottomSheetDialog(
                        requireContext(),
                        bottomSheetItems,
                        null,
                        null
                );
        dialog.show();
    }

    /**
     * Needs both an indexed offset and an indexed length from the display. If either is missing,
     * nothing is tracked or opened.
     */
    private void openArticleSummary() {
        ResourcePanelDisplay panelDisplay = getPanelDisplay();
        if (panelDisplay == null) return;
        Integer indexedOffset = panelDisplay.getIndexedOffset();
        Integer indexedLength = panelDisplay.getIndexedLength();
        if (indexedOffset == null || indexedLength == null) {
            return;
        }

        // Records the summarize action for this resource, then navigates to the summary of the
        // visible span.
        AmpliKt.getAmpli().readingActionSummarize(getResourceID());
        ArticleSummaryNavigator.INSTANCE.navigate(
                getPanelDisplay().getResource(),
                indexedOffset,
                indexedLength,
                screenNavigator);
    }

    /**
     * Returns the first visible milestone only when it has a position. It returns null when there
     * is no display, no visible milestone, or the first milestone lacks a position.
     */
    private Milestone getFirstVisibleMilestone() {
        List<Milestone> visibleMilestones = getPanelDisplay() != null
                ? getPanelDisplay().getVisibleMilestones()
                : null;

        if (visibleMilestones == null || visibleMilestones.size() == 0) {
            return null;
        }

        Milestone milestone = visibleMilestones.get(0);
        if (milestone.position == null) {
            return null;
        }

        return milestone;
    }

    /**
     * Returns Unit.INSTANCE so the method reference given to PassageListSaver has a Unit result.
     * It does nothing when no child exists, and the second argument to the child is always false.
     */
    public Unit showProgressBar(boolean visible) {
        if (m_resourcePanelDisplayFragment != null) {
            m_resourcePanelDisplayFragment.onShowPanelWorkIndicator(visible, false);
        }
        
        return Unit.INSTANCE;
    }

    /**
     * Must be called before onCreateView for the passage list saver to receive the id. All
     * workspace calls read the current value.
     */
    public void setWorksheetSectionId(String worksheetSectionId) {
        m_worksheetSectionId = worksheetSectionId;
    }
}
