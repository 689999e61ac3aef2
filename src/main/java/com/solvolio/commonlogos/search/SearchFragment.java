/*
 * Runs a search screen made of a query field, pickers for which resources, search type and
 * reference range, and one ExpandableListView that switches between saved-search suggestions and
 * results. The results come from three SearchResultsProvider instances (normal, factbook top 3 and
 * fuzzy), which one SearchResultAdapter merges. Incoming requests are held in m_pendingRequest
 * until the views become interactive in onViewStateRestored, and are then turned into startQuery
 * or startQueryWithReference calls. Picker changes go through updateSearch, updateSearchType and
 * updateReferenceRange, which refresh the labels and call startSearch only when
 * hasNewSearchContent finds a difference from what the normal provider last searched. startSearch
 * sends the settings to the providers and records the saved search, the history item and the
 * worksheet section settings.
 */
package com.solvolio.commonlogos.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewKt;

import com.lansavio.account.OurAccountManager;
import com.lansavio.libraryreportsapi.v1.models.ReportTemplate;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.HistoryManager;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.SettingsActivity;
import com.solvolio.preferences.args.SettingsToDisplay;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.IBackButtonListener;
import com.solvolio.commonlogos.app.ResourceUtilKt;
import com.solvolio.commonlogos.app.SectionBackNavigation;
import com.solvolio.commonlogos.passagelists.presenter.SaveAsPassageListPresenter;
import com.solvolio.commonlogos.passagelists.view.SaveAsPassageListView;
import com.solvolio.commonlogos.reading.ReadingPanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reports.ReportsPanelArguments;
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeAdapter;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment;
import com.solvolio.commonlogos.search.searchtype.ISearchTypeReceiver;
import com.solvolio.commonlogos.search.searchtype.SearchTypeFragment;
import com.solvolio.commonlogos.search.whichresources.Constants;
import com.solvolio.commonlogos.search.whichresources.IWhichResourcesReceiver;
import com.solvolio.commonlogos.search.whichresources.WhichResourcesFragment;
import com.solvolio.commonlogos.search.whichresources.WhichResourcesGroupFactory;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.search.SearchFilterItem;
import com.solvolio.digitallibrary.search.SearchFilterItemUtility;
import com.solvolio.digitallibrary.search.SearchResultData;
import com.solvolio.digitallibrary.search.SearchResultsProvider;
import com.solvolio.digitallibrary.search.SearchSettings;
import com.solvolio.digitallibrary.search.SearchType;
import com.solvolio.navigation.FactbookAppCommand;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.navigation.SearchAppCommand;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.utility.ParametersDictionary;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.EditorActionUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.utility.android.WindowUtility;
import com.solvolio.workspace.HistoryScreen;
import com.solvolio.workspace.IWorkspaceManager;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Serves as the request handler for search panel arguments and as the back-button listener of its
 * worksheet section. Hilt supplies workspaceManager before the lifecycle callbacks use it.
 */
public class SearchFragment extends Hilt_SearchFragment implements IRequestHandler, IBackButtonListener {

    /**
     * Used to persist the section's search command, to route opened results to a reading panel,
     * and to check whether this section is shown before history is written.
     */
    @Inject
    public IWorkspaceManager workspaceManager;

    /**
     * Bundle keys that onCreate reads the provider parcelables back from when the fragment is
     * recreated.
     */
    private static final String SearchResultsKey = "searchResults";
    private static final String SearchResultsFactbookKey = "searchResultsFactbookTop3";
    private static final String SearchResultsFuzzyKey = "searchResultsFuzzy";
    /**
     * Shared parser that decides whether the query text is a Scripture reference, which affects
     * the fuzzy results, the group headers and the reference preview.
     */
    private static final ReferenceUtility referenceUtility = new ReferenceUtility();
    /**
     * Help entries that setComponentVisibility hides while the device is offline and the help page
     * is showing.
     */
    private static final List<Integer> m_onlineOnlyHelp = ImmutableList.of(
            R.id.help_5,
            R.id.help_6,
            R.id.help_7,
            R.id.help_8,
            R.id.help_9,
            R.id.help_10,
            R.id.help_11,
            R.id.help_12
    );
    private static final String TAG = "SearchFragment";

    private TextView m_whichResources;
    private TextView m_searchTypeView;
    private TextView m_referenceRangeView;
    /**
     * Merges the three providers and the reference preview into one list and asks for more results
     * through m_searchMoreListener.
     */
    private SearchResultAdapter m_searchResultAdapter;
    private TextView m_searchText;
    /**
     * Normal results provider and the reference point for hasNewSearchContent, which compares its
     * last query, filter, type and range with the current picker state.
     */
    private SearchResultsProvider m_searchResultsProvider;
    private SearchResultsProvider m_searchResultsProviderFactbookTop3;
    private SearchResultsProvider m_searchResultsProviderFuzzy;
    /**
     * Supplies the verse text shown above Bible results when the query parses as a reference.
     */
    private ReferenceTextProvider m_referenceTextProvider;
    private ProductConfiguration m_productConfiguration;
    /**
     * Suggestions adapter, rebuilt from SavedSearches each time the query text changes.
     */
    private SavedSearchesAdapter m_suggestionAdapter;
    /**
     * Section id read from the fragment arguments; it identifies the worksheet section for
     * settings, history and back navigation.
     */
    private String worksheetSectionId;
    private SectionBackNavigation m_sectionBackNavigation;
    private ExpandableListView m_expandableListView;
    private Group m_whichResourcesGroup;
    private Group m_searchTypeGroup;
    private Group m_referenceRangeGroup;
    private Group m_searchHelpGroup;
    private Group m_offlineWarningGroup;
    private TextView m_offlineWarningText;
    private ReferenceRangeAdapter m_referenceRangeAdapter;
    private ProgressBar m_progressBar;
    private SaveAsPassageListView m_saveAsPassageListView;
    private ConstraintLayout m_searchLayout;

    /**
     * Null until setSearchType first runs; getSearchType reports BASIC while it is null.
     */
    private SearchType m_lastSetSearchType;

    /**
     * Current resource filter. updateSearch replaces it only with non-null, valid filters, and
     * updateSearchType writes the chosen search type into this object.
     */
    private SearchFilterItem m_selectedSearchFilter = Constants.INSTANCE.getDEFAULT_RESOURCE_FILTER();

    /**
     * Set by updateReferenceRange and read by startSearch through createSearchSettings. It stays
     * null until onViewCreated selects the adapter's first range.
     */
    private ReferenceRange m_selectedReferenceRange;

    /**
     * Request waiting for interactive views. processPendingRequest clears it after use, so a
     * request runs at most once.
     */
    private SearchFeatureArguments m_pendingRequest;

    /**
     * m_singleSearchOption is true for the study Bible configuration, and type changes then do not
     * force a refresh. m_hasBasicOnlySearch pins the type to BASIC. m_viewsInteractive is true
     * from onViewStateRestored until onDestroyView.
     */
    private boolean m_singleSearchOption, m_hasBasicOnlySearch, m_viewsInteractive;

    /**
     * When true, the help group replaces the results list. A new empty search or the help menu
     * sets it, and the query field gaining focus clears it.
     */
    private boolean m_showHelpPage;

    /**
     * Created on each onResume and stopped in onPause, so connectivity changes are handled only
     * while resumed.
     */
    private NetworkConnectivityMonitor m_networkMonitor;

    /**
     * Static, so a dismissed warning stays hidden for later instances within the same process.
     */
    private static boolean m_offlineResultsWarningDismissed = false;
    private static boolean m_offlineSearchHelpsWarningDismissed = false;

    public SearchFragment() {
    }

    /**
     * onCreate reads the section id back with requireArguments, so an instance must be created
     * here or have that argument set.
     */
    public static SearchFragment newInstance(String worksheetSectionId) {
        Bundle args = new Bundle();
        args.putString("WorksheetSectionId", worksheetSectionId);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles only SearchSettings panel arguments: they go through a SearchAppCommand to become
     * SearchFeatureArguments. Any other kind of arguments is ignored.
     */
    @Override
    public void makePendingRequest(ReadingFeatureArguments readingFeatureArguments) {
        if (readingFeatureArguments.getPanelArguments() instanceof SearchSettings) {
            SearchSettings searchSettings = (SearchSettings)readingFeatureArguments.getPanelArguments();
            SearchAppCommand searchAppCommand = new SearchAppCommand(searchSettings);
            makePendingRequest(searchAppCommand.toSearchFeatureArguments());
        }
    }

    /**
     * Help page mode is set only for a new empty search. A null argument clears both the pending
     * request and the help flag. If the views are not yet interactive, the request waits for
     * onViewStateRestored.
     */
    public void makePendingRequest(SearchFeatureArguments arguments) {
        m_pendingRequest = arguments;
        m_showHelpPage = m_pendingRequest != null && m_pendingRequest.isNewEmptySearch();
        processPendingRequest();
    }

    /**
     * Turns the pending request into a query. Values left null by the request may come from the
     * most recent saved search, and the search type falls back to BASIC.
     */
    private void processPendingRequest() {
        if (m_pendingRequest != null && m_viewsInteractive) {

            Resource resource = null;
            // A resource is opened only when an id is given; a non-null resource sends the request
            // down the reference path below.
            if (!Strings.isNullOrEmpty(m_pendingRequest.getResourceId())) {
                resource = LogosServices.getOpenResourceHelper().openResource(m_pendingRequest.getResourceId());
            }

            boolean hasReference = m_pendingRequest.getReference() != null;

            boolean usePreviousButtonValues = m_pendingRequest.isUsePreviousButtonValues();
            CharSequence query = m_pendingRequest.getQuery();
            SearchType searchType = m_pendingRequest.getSearchType();
            String filterSerialized = m_pendingRequest.getFilterSerialized();
            // Looks up the range by its title in the adapter; the null check below treats an
            // unmatched title as unset.
            ReferenceRange referenceRange = m_referenceRangeAdapter.getReferenceRangeByTitle(m_pendingRequest.getReferenceRangeTitle());

            // The most recent search is the first match for an empty prefix. Only values the
            // request left null are taken from it. updateResourceFilterAndRange then applies that
            // term's filter and range, which can already start a recorded search.
            if (usePreviousButtonValues) {
                List<SavedSearchTerm> mostRecentSearch = SavedSearches.getInstance().getMatches("", null, null);

                if (!mostRecentSearch.isEmpty()) {
                    SavedSearchTerm term = mostRecentSearch.get(0);

                    if (searchType == null) {
                        searchType = term.getSearchType();
                    }
                    if (filterSerialized == null) {
                        filterSerialized = term.getSearchFilterAsString();
                    }
                    if (referenceRange == null) {
                        referenceRange = term.getReferenceRange();
                    }

                    updateResourceFilterAndRange(term);
                }
            }
            if (searchType == null) {
                searchType = SearchType.BASIC;
            }
            // A request with neither a reference nor a resource uses its serialized filter, or the
            // default filter, and keeps its range. Otherwise the reference or resource decides the
            // query and the filter, and no range is passed on.
            if (!hasReference && resource == null) {
                SearchFilterItem filter = filterSerialized != null ? SearchFilterItem.restoreFromString(filterSerialized) : Constants.INSTANCE.getDEFAULT_RESOURCE_FILTER();
                startQuery(query, filter, searchType, referenceRange);
            } else {
                startQueryWithReference(query, m_pendingRequest.getReference(), resource, searchType);
            }
            // Clearing the request here keeps the second call in onViewStateRestored from running
            // the same request again.
            m_pendingRequest = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        m_productConfiguration = CommonLogosServices.getProductConfiguration();
        m_singleSearchOption = m_productConfiguration.isStudyBible();
        m_hasBasicOnlySearch = !m_singleSearchOption && !m_productConfiguration.supportsBibleSearch();
        m_searchResultsProvider = new SearchResultsProvider(SearchResultsProvider.SearchResultType.NORMAL);
        m_searchResultsProviderFactbookTop3 = new SearchResultsProvider(SearchResultsProvider.SearchResultType.FACTBOOK_TOP_3);
        m_searchResultsProviderFuzzy = new SearchResultsProvider(SearchResultsProvider.SearchResultType.FUZZY);
        m_referenceTextProvider = new ReferenceTextProvider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        worksheetSectionId = requireArguments().getString("WorksheetSectionId");
        m_historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
        m_backHistoryManager = m_historyManager.getPanelBackHistoryManager();
        m_sectionBackNavigation = new SectionBackNavigation(worksheetSectionId, m_backHistoryManager);

        if (savedInstanceState != null) {
            Log.i(TAG, "Creating from savedInstanceState");
            // The bundle holds parcelables of app classes, so it needs this class loader to
            // unmarshal them.
            savedInstanceState.setClassLoader(getClass().getClassLoader());

            SearchResultsProvider searchResults = savedInstanceState.getParcelable(SearchResultsKey);
            SearchResultsProvider searchResultsTop3 = savedInstanceState.getParcelable(SearchResultsFactbookKey);
            SearchResultsProvider searchResultsFuzzy = savedInstanceState.getParcelable(SearchResultsFuzzyKey);

            // If the normal results are missing, all three providers are recreated. Otherwise only
            // the normal provider is replaced, and the other two keep the instances created in
            // onAttach.
            if (searchResults == null) {
                Log.i(TAG, "Restoring SearchFragment from savedState failed");
                m_searchResultsProvider = new SearchResultsProvider(SearchResultsProvider.SearchResultType.NORMAL);
                m_searchResultsProviderFactbookTop3 = new SearchResultsProvider(SearchResultsProvider.SearchResultType.FACTBOOK_TOP_3);
                m_searchResultsProviderFuzzy = new SearchResultsProvider(SearchResultsProvider.SearchResultType.FUZZY);
            } else {
                Log.i(TAG, "Restored SearchFragment from savedState");

                m_searchResultsProvider = searchResults;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search, container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        m_expandableListView = view.findViewById(R.id.search_results);
        m_searchText = view.findViewById(R.id.search_text);

        m_whichResources = view.findViewById(R.id.which_resources);
        m_searchTypeView = view.findViewById(R.id.search_type);
        m_referenceRangeView = view.findViewById(R.id.reference_range);

        m_whichResourcesGroup = view.findViewById(R.id.which_resources_group);
        m_searchTypeGroup = view.findViewById(R.id.search_type_group);
        m_referenceRangeGroup = view.findViewById(R.id.reference_range_group);
        m_searchHelpGroup = view.findViewById(R.id.search_help_group);
        m_searchLayout = view.findViewById(R.id.search_layout);

        // Focus is cleared at first, and the focus listener then drives the help page and the
        // keyboard.
        m_searchText.setFocusable(true);
        m_searchText.clearFocus();
        m_searchText.addTextChangedListener(m_textWatcher);
        m_searchText.setOnEditorActionListener(m_editorActionListener);
        m_searchText.setOnFocusChangeListener(m_focusChangeListener);

        // if there are results, restore search
        CharSequence query = m_searchResultsProvider.getQuery();
        // The text watcher is already attached, but it does nothing here because
        // m_viewsInteractive is still false.
        if (!StringUtility.isNullOrEmpty(query)) {
            m_searchText.setText(query);
        }

        // The argument order is factbook top 3, then fuzzy, then normal.
        m_searchResultAdapter = new SearchResultAdapter(requireActivity(), m_searchResultsProviderFactbookTop3, m_searchResultsProviderFuzzy, m_searchResultsProvider, m_referenceTextProvider);
        m_searchResultAdapter.setSearchMoreListener(m_searchMoreListener);
        // All three providers and the reference preview share one listener, so new data from any
        // of them refreshes the adapter.
        m_searchResultsProvider.setOnSearchNextListener(m_searchNextListener);
        m_searchResultsProviderFactbookTop3.setOnSearchNextListener(m_searchNextListener);
        m_searchResultsProviderFuzzy.setOnSearchNextListener(m_searchNextListener);
        m_referenceTextProvider.setDataReadyListener(m_searchNextListener);

        // Set up click handler for which resources button to display the selected resources in a dialog
        m_whichResources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current filter. The receiver is attached after show, and
                // a selection comes back through updateSearch.
                WhichResourcesFragment whichResourcesFragment = WhichResourcesFragment.newInstance(m_selectedSearchFilter);
                whichResourcesFragment.show(requireActivity().getSupportFragmentManager(), "WhichResourcesDialog");
                whichResourcesFragment.getPresenter().setWhichResourcesReceiver(m_whichResourcesReceiver);
            }
        });

        // set up click handler for search type button to display  search types in a dialog
        m_searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the current type; the selection returns through m_searchTypeReceiver.
                SearchTypeFragment searchTypesFragment = SearchTypeFragment.newInstance(getSearchType());
                searchTypesFragment.show(requireActivity().getSupportFragmentManager(), "SearchTypeDialog");
                searchTypesFragment.getPresenter().setSearchTypeReceiver(m_searchTypeReceiver);
            }
        });

        // The range list depends on the search type. Its first item is the default range, which is
        // selected without starting a search.
        m_referenceRangeAdapter = new ReferenceRangeAdapter(getActivity(), getSearchType());
        ReferenceRange defaultRange = (ReferenceRange) m_referenceRangeAdapter.getItem(0);
        updateReferenceRange(defaultRange, false);

        m_referenceRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog that shares this fragment's adapter; the chosen
                // index comes back through m_referenceRangeSelectedCallback.
                ReferenceRangeFragment referenceRangeFragment = new ReferenceRangeFragment();
                referenceRangeFragment.setReferenceRangeAdapter(m_referenceRangeAdapter);
                referenceRangeFragment.setReferenceRangeSelectedCallbacks(m_referenceRangeSelectedCallback);
                referenceRangeFragment.setRetainInstance(false);
                referenceRangeFragment.show(requireActivity().getSupportFragmentManager(), "ReferenceRangeDialog");
            }
        });

        // A single listener handles both events so the user's expansion choice for factbook and
        // fuzzy groups is saved as a preference.
        m_expandableListView.setOnGroupExpandListener(expandCollapseListener);
        m_expandableListView.setOnGroupCollapseListener(expandCollapseListener);

        // The first suggestion list holds all saved searches, because the prefix is empty.
        List<SavedSearchTerm> matches = SavedSearches.getInstance().getMatches("", null, null);
        m_suggestionAdapter = new SavedSearchesAdapter(matches, requireActivity());

        m_offlineWarningText = view.findViewById(R.id.offline_warning);
        m_offlineWarningGroup = view.findViewById(R.id.offline_warning_group);
        View m_offlineWarningDismissButton = view.findViewById(R.id.offline_warning_dismiss);
        m_offlineWarningDismissButton.setOnClickListener(dismissOfflineWarningListener);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setupToolbarMenu(toolbar);

        m_progressBar = view.findViewById(R.id.search_progress_bar);
        // The passage list view reports busy state through this callback, which drives the
        // fragment's progress bar.
        m_saveAsPassageListView = new SaveAsPassageListView(requireContext(), isShown -> showProgressBar(isShown));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        m_viewsInteractive = true;

        // Suggestions are shown when there are no results or when the field differs from the last
        // query. For example, results for "grace" with "love" in the field show suggestions, with
        // their group 0 expanded.
        if (m_searchResultsProvider.size() == 0 || !Objects.equal(m_searchResultsProvider.getQuery(), getSearchText())) {
            // attach saved searches adapter
            m_expandableListView.setAdapter(m_suggestionAdapter);
            m_expandableListView.setOnChildClickListener(m_savedSearchClickListener);
            m_expandableListView.expandGroup(0);

            m_searchText.clearFocus();
        } else {
            m_expandableListView.setAdapter(m_searchResultAdapter);
            m_expandableListView.setOnChildClickListener(m_searchResultClickListener);
        }

        // process command again after recreating from savedInstanceState
        processPendingRequest();
    }

    @Override
    public void onStart() {
        super.onStart();

        TrackerUtility.sendView("/search");
    }

    @Override
    public void onResume() {
        super.onResume();

        updateSearch(m_selectedSearchFilter, m_selectedReferenceRange, true);

        m_networkMonitor = new NetworkConnectivityMonitor(getActivity());
        m_networkMonitor.startMonitoring(m_networkMonitorListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        m_networkMonitor.stopMonitoring();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        m_viewsInteractive = false;

        m_searchResultAdapter.setSearchMoreListener(null);

        m_searchResultsProvider.setOnSearchNextListener(null);

        m_searchText.setOnEditorActionListener(null);
        m_searchText.setOnFocusChangeListener(null);
        m_searchText.removeTextChangedListener(m_textWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SavedSearches.getInstance().ensureSaved();
    }

    @Override
    public boolean onBackPressed() {
        return m_sectionBackNavigation.goBack();
    }

    @Override
    public boolean onBackLongPressed() {
        ScreenNavigator.get(getContext())
                .buildNavigation(new HistoryScreen())
                .go();

        return true;
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback of SaveAsPassageListView. INVISIBLE
     * keeps the bar's layout space, and the call does nothing before the view exists.
     */
    public Unit showProgressBar(boolean show) {
        if (m_progressBar != null) {
            if (show) {
                m_progressBar.setVisibility(View.VISIBLE);
            } else {
                m_progressBar.setVisibility(View.INVISIBLE);
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * A reference replaces the query text. A resource limits the filter to that resource, and its
     * Bible status picks the type only when no type was given. Without a resource, a known type
     * keeps the current filter.
     */
    private void startQueryWithReference(CharSequence query, IDataTypeReference dataTypeReference,
                                         Resource resource, SearchType searchType) {
        query = queryFromReference(dataTypeReference, query);

        SearchFilterItem filter = null;
        if (resource != null) {
            filter = SearchFilterItemUtility.INSTANCE.createFromResourceId(resource.getResourceId());
            searchType = searchType != null ? searchType : resource.isBible() ? SearchType.BIBLE : SearchType.BASIC;
        } else if (searchType != null) {
            filter = m_selectedSearchFilter;
        } else {
            searchType = SearchType.BASIC;
        }

        startQuery(query, filter, searchType, null);
    }

    /**
     * The type and filter from before this call are captured first, because setSearchType and the
     * later steps change them. They decide whether a full update is needed.
     */
    private void startQuery(CharSequence query, SearchFilterItem filterItem, SearchType searchType, ReferenceRange referenceRange) {
        SearchType previousSearchType = m_lastSetSearchType;
        SearchFilterItem previousFilter = m_selectedSearchFilter;

        if (searchType != previousSearchType) {
            setSearchType(searchType);
        }

        // Text is written only when it differs, because each setText fires the watcher and swaps
        // in suggestions.
        if (!StringUtility.stringEqualsCharSequence(getSearchText(), query)) {
            m_searchText.setText(query != null ? query : "");
        }
        // Set range after the text
        if (referenceRange != null) {
            updateReferenceRange(referenceRange, false);
        }
        // There are three outcomes. A changed type or filter goes through updateSearch, which
        // searches only if the content is new. A valid query with unchanged pickers searches
        // directly without recording. Otherwise the pickers are refreshed, and results are
        // refreshed only if the query is non-empty.
        if (shouldUpdateAndSearch(searchType, previousSearchType, filterItem, previousFilter)) {
            updateSearch(filterItem, m_selectedReferenceRange, true);
        } else if (isValid(query, filterItem, searchType)) {
            startSearch(getSearchText(), filterItem, searchType, false);
        } else {
            updateSearch(filterItem, m_selectedReferenceRange, query != null && !StringUtility.isNullOrEmpty(query));
        }
    }

    /**
     * A query of only whitespace counts as invalid, as do a null filter or a null type.
     */
    private boolean isValid(CharSequence query, SearchFilterItem searchFilter, SearchType searchType) {
        return query != null && !StringUtility.isNullOrWhitespace(query.toString()) && searchFilter != null && searchType != null;
    }

    /**
     * Null or empty queries are ignored. New content starts a recorded search. Otherwise the
     * existing results adapter is shown again in place of the suggestions that setText brought up.
     */
    private void setQuery(CharSequence query) {
        if (query == null || query.length() == 0)
            return;

        m_searchText.setText(query);

        if (hasNewSearchContent()) {
            startSearch(query, m_selectedSearchFilter, getSearchType(), true);
        } else {
            if (m_searchResultAdapter != null) {
                m_expandableListView.setAdapter(m_searchResultAdapter);
                m_expandableListView.setOnChildClickListener(m_searchResultClickListener);
            }
        }
    }

    /**
     * A null or invalid filter leaves everything unchanged. Otherwise the filter, its label, its
     * own search type and the range are applied, and the visibility is recomputed. A search
     * follows only when asked for and when the content is new.
     */
    private void updateSearch(SearchFilterItem searchFilter, ReferenceRange referenceRange, boolean updateSearchResults) {
        if (searchFilter == null || !searchFilter.isValid())
            return;

        m_selectedSearchFilter = searchFilter;

        m_whichResources.setText(searchFilter.getLabel());

        // The filter's stored search type is applied here, so the type picker follows the selected
        // filter.
        updateSearchType(m_selectedSearchFilter.getSearchType(), false);

        if (referenceRange != null) {
            updateReferenceRange(referenceRange, false);
        } else {
            // A null range falls back to the adapter's first item, the default.
            updateReferenceRange((ReferenceRange) m_referenceRangeAdapter.getItem(0), false);
        }
        setComponentVisibility();

        // The provider receives a filter only if it has none yet; later changes reach it through
        // startSearch.
        if (!m_searchResultsProvider.hasFilter()) {
            m_searchResultsProvider.setFilter(searchFilter);
        }

        if (hasNewSearchContent() && updateSearchResults) {
            startSearch(getSearchText(), m_selectedSearchFilter, getSearchType(), true);
        }
    }

    /**
     * The type is written into the current filter object, then setSearchType may force it to
     * BASIC. The label and the adapter's maximum range title follow that result.
     */
    private void updateSearchType(SearchType searchType, boolean updateSearchResults) {
        Log.i(TAG, "SearchType selection changed.");

        m_selectedSearchFilter.setSearchType(searchType);
        setSearchType(searchType);

        m_searchTypeView.setText(getSearchType().getLocalized());
        m_referenceRangeAdapter.updateMaxRangeTitle(searchType);

        if (hasNewSearchContent() && updateSearchResults) {
            startSearch(getSearchText(), m_selectedSearchFilter, getSearchType(), true);
        }
    }

    /**
     * A null range is ignored. The range is stored before any search so that createSearchSettings
     * picks it up.
     */
    private void updateReferenceRange(ReferenceRange referenceRange, boolean updateSearchResults) {
        Log.i(TAG, "ReferenceRangeFilter selection changed.");

        if (referenceRange == null)
            return;

        m_selectedReferenceRange = referenceRange;

        m_referenceRangeAdapter.setSelectedReferenceRange(referenceRange, true);
        m_referenceRangeView.setText(referenceRange.getDisplayableTitle());

        if (hasNewSearchContent() && updateSearchResults) {
            startSearch(getSearchText(), m_selectedSearchFilter, getSearchType(), true);
        }
    }

    /**
     * Saved terms with a missing or invalid filter are skipped. Otherwise their filter and range
     * are applied, and a recorded search may start.
     */
    private void updateResourceFilterAndRange(SavedSearchTerm match) {
        SearchFilterItem filter = match.getSearchFilter();
        if (filter == null || !filter.isValid()) {
            return;
        }

        updateSearch(filter, match.getReferenceRange(),true);
    }

    /**
     * A filter chosen in the dialog keeps the current range and searches if anything changed.
     */
    private final IWhichResourcesReceiver m_whichResourcesReceiver = new IWhichResourcesReceiver() {
        @Override
        public void setSearchFilterItem(@NonNull SearchFilterItem filterItem) {
            Log.d("SearchFragment", "SearchFragment received selection " + filterItem.getLabel());
            updateSearch(filterItem, m_selectedReferenceRange, true);
        }
    };

    /**
     * The type is applied without searching, then the range is reapplied with searching on, so one
     * type change leads to at most one search.
     */
    private final ISearchTypeReceiver m_searchTypeReceiver = new ISearchTypeReceiver() {
        @Override
        public void setSearchType(@NonNull SearchType searchType) {
            updateSearchType(searchType, false);
            updateReferenceRange(m_selectedReferenceRange, true);
        }
    };

    /**
     * Maps the index chosen in the dialog to a range in the shared adapter and searches if
     * anything changed.
     */
    private final RunnableOfT<Integer> m_referenceRangeSelectedCallback = new RunnableOfT<Integer>() {
        @Override
        public void run(Integer referenceRangeOption) {
            updateReferenceRange((ReferenceRange) m_referenceRangeAdapter.getItem(referenceRangeOption), true);
        }
    };

    /**
     * Only afterTextChanged does any work.
     */
    private final TextWatcher m_textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (m_viewsInteractive) {
                String query = getSearchText();

                List<SavedSearchTerm> matches = SavedSearches.getInstance().getMatches(query, null, null);
                m_suggestionAdapter = new SavedSearchesAdapter(matches, requireActivity());
                m_expandableListView.setAdapter(m_suggestionAdapter);
                m_expandableListView.setOnChildClickListener(m_savedSearchClickListener);
                m_expandableListView.expandGroup(0);
            }
        }
    };

    /**
     * Refreshes the merged list whenever any provider or the reference preview has new data.
     */
    private final SearchResultsProvider.OnSearchNextListener m_searchNextListener = new SearchResultsProvider.OnSearchNextListener() {
        @Override
        public void onSearchNextCompleted() {
            m_searchResultAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Forwards a "more results" request to the provider of that result type.
     */
    private final SearchResultAdapter.OnSearchMoreListener m_searchMoreListener = new SearchResultAdapter.OnSearchMoreListener() {
        @Override
        public void onSearchMore(SearchResultsProvider.SearchResultType searchResultType) {
            startSearchMoreResults(searchResultType);
        }
    };

    /**
     * Opens the tapped result. A missing child is left to the list's default handling by returning
     * false.
     */
    private final ExpandableListView.OnChildClickListener m_searchResultClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
            SearchResultData drillinData = m_searchResultAdapter == null ? null : m_searchResultAdapter.getChild(groupPosition, childPosition);
            if (drillinData != null) {
                openResult(drillinData);
                return true;
            }
            return false;
        }
    };

    /**
     * Positions beyond group 0's children are not handled. A suggestion fills the field, which
     * fires the watcher, applies its filter and range, and searches with its own type and filter
     * without recording. It is then moved to the front.
     */
    private final ExpandableListView.OnChildClickListener m_savedSearchClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
            if (childPosition < m_suggestionAdapter.getChildrenCount(0)) {
                SavedSearchTerm suggestionItem = m_suggestionAdapter.getSearchItem(childPosition);
                String query = suggestionItem.getSearchText();

                m_searchText.setText(query);

                updateResourceFilterAndRange(suggestionItem);

                SearchType builtType;
                // The saved type is stored as a string and parsed back here.
                builtType = SearchType.parse(suggestionItem.getSearchTypeAsString());

                SearchFilterItem searchFilter = suggestionItem.getSearchFilter();
                startSearch(query, searchFilter, builtType, false);
                SavedSearches.getInstance().moveTermToFront(childPosition);

                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The type and text are read when the action fires. The action is handled only with a filter
     * set and a non-empty query; otherwise false leaves the key to the default handling.
     */
    private final TextView.OnEditorActionListener m_editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            final SearchType searchType = getSearchType();
            final String queryText = getSearchText();
            if (m_selectedSearchFilter != null && !StringUtility.isNullOrEmpty(queryText)) {

                // EditorActionUtility decides whether the action is the enter key; only then does
                // the runnable run the query as a recorded search and hide the keyboard.
                return EditorActionUtility.handleEnterKey(actionId, keyEvent, new Runnable() {

                    @Override
                    public void run() {
                        final CharSequence query = getSearchText();
                        setQuery(query);
                        startSearch(query, m_selectedSearchFilter, searchType, true);
                        WindowUtility.hideSoftKeyboard(requireActivity(), requireActivity().getWindow());

                    }
                });
            } else {
                return false;
            }
        }
    };

    /**
     * Gaining focus ends the help page until it is requested again, visibility is recomputed each
     * time, and losing focus hides the keyboard.
     */
    private final View.OnFocusChangeListener m_focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (m_showHelpPage && view.hasFocus()) {
                m_showHelpPage = false;
            }

            setComponentVisibility();

            if(!view.hasFocus()) {
                WindowUtility.hideSoftKeyboard(requireActivity(), requireActivity().getWindow());
            }
        }
    };

    /**
     * Reacts only when the connected state flips; metered changes alone are ignored.
     */
    private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkMonitorListener = new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener() {

        @Override
        public void onNetworkConnectivityChanged(boolean previouslyConnected, boolean connected,
                                                 boolean previousMetered, boolean metered) {
            if (previouslyConnected != connected) {
                // The closest available filter is computed off the UI thread, then applied on the
                // UI thread through updateSearch with the current range.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final SearchFilterItem searchFilterItem =
                                WhichResourcesGroupFactory.Companion.getClosestAvailable(m_selectedSearchFilter);

                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateSearch(searchFilterItem, m_selectedReferenceRange, true);
                            }
                        });
                    }
                }).start();
            }
        }
    };

    /**
     * Combines both listener interfaces so a single object can be registered for expand and
     * collapse.
     */
    private interface ExpandCollapseListener extends ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    }

    /**
     * Saves the user's expansion choice for factbook and fuzzy groups; other groups are not
     * recorded.
     */
    private final ExpandCollapseListener expandCollapseListener = new ExpandCollapseListener() {
        @Override
        public void onGroupCollapse(int groupPosition) {
            saveFactboookTop3AndFuzzy(groupPosition, false);
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            saveFactboookTop3AndFuzzy(groupPosition, true);
        }

        // The checks for shown groups come first, so the group index tests only apply when those
        // groups are present.
        private void saveFactboookTop3AndFuzzy(int groupPosition, boolean isExpanded) {
            if (isFactbookTop3Shown() && m_searchResultAdapter.isFactbookTop3(groupPosition))
            {
                GroupExpansionPreference.INSTANCE.setDefaultFactbookTop3Expansion(isExpanded);
            }
            else if (isFuzzyShown() && m_searchResultAdapter.isFuzzy(groupPosition))
            {
                GroupExpansionPreference.INSTANCE.setDefaultFuzzyExpansion(isExpanded);
            }
        }
    };

    /**
     * Runs one search across the providers and sets up the list. Null arguments throw
     * NullPointerException through Preconditions. The range is always m_selectedReferenceRange,
     * not a parameter.
     */
    private void startSearch(final CharSequence searchText, SearchFilterItem filterItem, final SearchType searchType, boolean addToRecent) {
        Preconditions.checkNotNull(searchText, "searchText cannot be null");
        Preconditions.checkNotNull(filterItem, "filterItem cannot be null");
        Preconditions.checkNotNull(searchType, "searchType cannot be null");

        WindowUtility.hideSoftKeyboard(requireActivity(), requireActivity().getWindow());


        final SearchSettings searchSettings = createSearchSettings(searchText.toString(), filterItem,
                searchType, m_selectedReferenceRange, true);
        setComponentVisibility();

        // The results adapter must be set before the checks below, because isShowingSuggestions
        // reads the list's current adapter. With suggestions still attached, factbook and fuzzy
        // would be skipped.
        m_expandableListView.setAdapter(m_searchResultAdapter);

        boolean isFactbook = isFactbookTop3Shown();
        boolean isFuzzy = isFuzzyShown();

        // The normal provider always searches; the factbook and fuzzy providers search only when
        // their groups will be shown.
        m_searchResultsProvider.search(searchSettings);
        if (isFactbook) {
            m_searchResultsProviderFactbookTop3.search(searchSettings);
        }
        if (isFuzzy) {
            m_searchResultsProviderFuzzy.search(searchSettings);
        }
        m_referenceTextProvider.setReference(referenceUtility.parseReference(searchSettings.searchQuery));
        // The verse preview appears only for Bible searches whose query parses as a reference,
        // such as a typed "John 3:16" with type BIBLE.
        m_referenceTextProvider.showReference = (SearchType.BIBLE == searchType) && m_referenceTextProvider.getReference() != null;
        m_searchResultAdapter.setShowFactbookTop3(isFactbook);
        m_searchResultAdapter.setShowFuzzy(isFuzzy);
        m_searchResultAdapter.setShowGroupHeaders(isGroupHeadersShown());
        m_searchResultAdapter.setNonFuzzyGroupHeader(getNonFuzzyGroupHeader());

        m_expandableListView.setOnChildClickListener(m_searchResultClickListener);
        m_searchResultAdapter.notifyDataSetChanged();

        // Shows the offline results warning unless it was dismissed, suggestions are showing or
        // the device is online.
        showOfflineResultsWarningIf(!m_offlineResultsWarningDismissed && !isShowingSuggestions() && !ConnectivityUtility.isConnected());

        // expand groups, honoring the saved expansion preferences for factbook and fuzzy groups
        for (int i = 0; i < m_searchResultAdapter.getGroupCount(); i++) {
            if (isFactbookTop3Shown() && m_searchResultAdapter.isFactbookTop3(i)) {
                if (GroupExpansionPreference.INSTANCE.getDefaultFactboolTop3Expansion()) {
                    m_expandableListView.expandGroup(i);
                } else {
                    m_expandableListView.collapseGroup(i);
                }
            } else if (isFuzzyShown() && m_searchResultAdapter.isFuzzy(i)) {
                if (GroupExpansionPreference.INSTANCE.getDefaultFuzzyExpansion()) {
                    m_expandableListView.expandGroup(i);
                } else {
                    m_expandableListView.collapseGroup(i);
                }
            } else {
                m_expandableListView.expandGroup(i);
            }
        }

        // Save a search term.
        if (addToRecent) {
            Log.d(TAG, String.format("SavingSearch(%s, %s, %s, %s)", searchText, filterItem.toString(), searchType.toString(), searchSettings.referenceRange != null ? searchSettings.referenceRange.toString() : "null"));
            // Adds the settings to the saved searches and to the back history.
            SavedSearches.getInstance().addTerm(searchSettings, true);

            // Add history item
            updateHistory(searchSettings);
        }

        // Stores the serialized command as the section's settings.
        if (searchSettings.searchQuery != null && searchSettings.searchType != null) {
            SearchAppCommand searchCommand = new SearchAppCommand(searchSettings);
            workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, searchCommand.save().toString());
        }
    }

    /* Builds search settings from the given query, filter, type and range. */
    private SearchSettings createSearchSettings(String searchText, SearchFilterItem filterItem, SearchType searchType, ReferenceRange referenceRange, boolean hitContext) {
        SearchSettings searchSettings = new SearchSettings();
        searchSettings.searchType = searchType;
        searchSettings.searchQuery = searchText;
        searchSettings.searchFilter = filterItem;
        searchSettings.referenceRange = referenceRange;

        searchSettings.referenceRangeURL = ReferenceRangeAdapter.getSelectedRangeURL(referenceRange);
        searchSettings.referenceRangeTitle = referenceRange != null ? referenceRange.getDisplayableTitle() : null;
        searchSettings.hitContext = hitContext;

        return searchSettings;
    }

    /**
     * Ignored while that provider is busy; otherwise it fetches one more page of the provider's
     * fetch size.
     */
    private void startSearchMoreResults(SearchResultsProvider.SearchResultType searchResultType) {
        SearchResultsProvider resultsProvider = getSearchResultsProvider(searchResultType);
        if (!resultsProvider.isWorking()) {
            resultsProvider.searchNext(resultsProvider.getFetchSize());
        }
    }

    /**
     * FACTBOOK_TOP_3 and FUZZY map to their providers; NORMAL and any other value go to the normal
     * provider.
     */
    private SearchResultsProvider getSearchResultsProvider(SearchResultsProvider.SearchResultType searchResultType) {
        switch (searchResultType) {
            case FACTBOOK_TOP_3:
                return m_searchResultsProviderFactbookTop3;
            case FUZZY:
                return m_searchResultsProviderFuzzy;
            case NORMAL:
            default:
                return m_searchResultsProvider;
        }
    }

    /**
     * A null result throws IllegalArgumentException. Factbook hits open a factbook report, and all
     * other hits open the resource at the hit position.
     */
    private void openResult(SearchResultData searchResultData) {
        if (searchResultData == null)
            throw new IllegalArgumentException();

        if (searchResultData.isFactbook()) {
            ReportsPanelArguments reportsPanelArguments;

            // With a reference, the report uses it and the result title. Without one, the text
            // range serves as both location and title.
            if (searchResultData.reference != null) {
                reportsPanelArguments = new ReportsPanelArguments(searchResultData.reference, searchResultData.textRange,
                        searchResultData.title, ReportTemplate.FACTBOOK.getValue());
            } else {
                reportsPanelArguments = new ReportsPanelArguments(null, searchResultData.textRange,
                        searchResultData.textRange, ReportTemplate.FACTBOOK.getValue());
            }

            FactbookAppCommand.Companion.fromFeatureArguments(reportsPanelArguments).execute();
        } else {
            String resourceId = searchResultData.resourceId;
            String reference = searchResultData.reference;
            // The hit position comes from the start of the text range if there is one, else from
            // startPosition, else it is null.
            String hitPositionString = searchResultData.textRange != null ? LogosUriUtility.extractStartPositionFromTextRange(searchResultData.textRange) :
                    searchResultData.startPosition != null ? searchResultData.startPosition.toString() : null;
            ParametersDictionary dictionary = ResourcePanelUtility.createLogos4AppCommand(resourceId, hitPositionString, reference);
            // An empty dictionary means no navigation URI could be built, so the user gets a toast
            // instead.
            if (dictionary.size() > 0) {
                Uri uri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(dictionary);
                workspaceManager.route(new ReadingFeatureArguments(uri));
            } else {
                Log.w(TAG, "Failed to parse result resourceId=" + searchResultData.resourceId + "|textRange=" + searchResultData.textRange);
                Toast.makeText(getActivity(), R.string.unable_to_navigate_to_requested_resource, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns a reference into bracketed search syntax. For a Bible type, a reference rendered as
     * "Jn 3:16" becomes "<Jn 3:16>". Other versified types get their data type title before the
     * rendered text. Everything else keeps the original query.
     */
    private CharSequence queryFromReference(IDataTypeReference dataTypeReference, CharSequence query) {
        if (dataTypeReference == null)
            return query;

        String dataTypeName = dataTypeReference.getDataTypeName();
        if (LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).isBibleDataType(dataTypeName))
            return "<" + dataTypeReference.renderCurrentLocalePlainText() + ">";
        else if (dataTypeReference.getDataType().isVersified())
            return "<" + dataTypeReference.getDataType().getTitle() + " " + dataTypeReference.renderCurrentLocalePlainText() + ">";
        return query;
    }

    /**
     * The resources picker is hidden only while the help page shows with empty text. The type
     * picker appears only for user collection filters. The range picker appears for Bible searches
     * or whenever the type picker does.
     */
    private void setComponentVisibility() {
        boolean shouldShowResources = !m_showHelpPage || isSearchText();
        boolean shouldShowSearchType = shouldShowResources && m_selectedSearchFilter.isUserCollection();

        boolean shouldShowReferenceRange = (shouldShowResources && getSearchType() == SearchType.BIBLE) || shouldShowSearchType;

        // When the resources group is hidden, the changes go through a ConstraintSet with a
        // delayed transition so its return is animated. The direct visibility calls below run in
        // every case.
        if (m_whichResourcesGroup.getVisibility() != View.VISIBLE) {
            ConstraintSet set = new ConstraintSet();
            set.clone(m_searchLayout);
            set.setVisibility(R.id.which_resources_group, ResourceUtilKt.getVisible(shouldShowResources));
            set.setVisibility(R.id.search_type_group, ResourceUtilKt.getVisible(shouldShowSearchType));
            set.setVisibility(R.id.reference_range_group, ResourceUtilKt.getVisible(shouldShowReferenceRange));
            set.setVisibility(R.id.search_help_group, ResourceUtilKt.getVisible(m_showHelpPage));
            set.setVisibility(R.id.search_results, ResourceUtilKt.getVisible(!m_showHelpPage));

            TransitionManager.beginDelayedTransition((ViewGroup) getView());
            set.applyTo(m_searchLayout);
        }

        ViewKt.setVisible(m_whichResourcesGroup, shouldShowResources);
        ViewKt.setVisible(m_searchTypeGroup, shouldShowSearchType);
        ViewKt.setVisible(m_referenceRangeGroup, shouldShowReferenceRange);

        showOfflineSearchHelpsWarningIf(!m_offlineSearchHelpsWarningDismissed && m_showHelpPage && !ConnectivityUtility.isConnected());

        // Online-only help entries follow the current connectivity each time the help page is
        // shown.
        if (m_showHelpPage) {
            boolean isConnected = ConnectivityUtility.isConnected();

            for (int helpId : m_onlineOnlyHelp) {
                ViewKt.setVisible(requireView().findViewById(helpId), isConnected);
            }
        }

        ViewKt.setVisible(m_searchHelpGroup, m_showHelpPage);
        ViewKt.setVisible(m_expandableListView, !m_showHelpPage);
    }
    /**
     * A type change counts only when the product offers more than one search option. Filters are
     * compared by label, for example "All Resources" against "Bible" gives true. A null new filter
     * never counts.
     */
    private boolean shouldUpdateAndSearch(SearchType newSearchType, SearchType previousSearchType, SearchFilterItem newFilter, SearchFilterItem previousFilter) {
        return (!m_singleSearchOption && newSearchType != previousSearchType) || (newFilter != null && (previousFilter == null || !newFilter.getLabel().equals(previousFilter.getLabel())));
    }
    /**
     * Requires a resumed fragment, a filter and non-empty text, plus a difference in text, filter,
     * type or range from the normal provider's last search. For example, after a BASIC search for
     * "grace", switching to BIBLE gives true.
     */
    private boolean hasNewSearchContent() {
        return isResumed() && m_selectedSearchFilter != null && isSearchText() && (!getSearchText().equals(m_searchResultsProvider.getQuery()
                .toString())
                || !m_selectedSearchFilter.equals(m_searchResultsProvider.getFilter())
                || !getSearchType().equals(m_searchResultsProvider.getSearchType())
                || !m_selectedReferenceRange.equals(m_searchResultsProvider.getReferenceRange()));
    }

    private boolean isSearchText() {
        return !getSearchText().isEmpty();
    }

    /**
     * Trimmed, so "  love " reads as "love", and text of only spaces counts as empty for
     * isSearchText.
     */
    private String getSearchText() {
        return m_searchText.getText().toString().trim();
    }

    /**
     * Falls back to BASIC before any type has been set.
     */
    protected SearchType getSearchType() {
        return m_lastSetSearchType == null ? SearchType.BASIC : m_lastSetSearchType;
    }

    /**
     * Basic-only products always store BASIC, whatever type is requested.
     */
    private void setSearchType(SearchType searchType) {
        Log.i(TAG, "Setting search type to " + searchType);

        m_lastSetSearchType = m_hasBasicOnlySearch ? SearchType.BASIC : searchType;
    }

    /**
     * The save-to-passage-list item is shown only when the product supports passage lists, the
     * results are verse-based (a Bible search, or a "resources" or "collection" filter) and the
     * device is online.
     */
    private void shouldShowSaveAsPassageListOption() {
        boolean canSaveAsPassageList = m_productConfiguration.supportsDocumentKind("PassageList");
        boolean areResultsPassageListFriendly = getSearchType() == SearchType.BIBLE
                || m_selectedSearchFilter.getParamName().equals("resources")
                || m_selectedSearchFilter.getParamName().equals("collection");
        boolean isDeviceConnectedToNetwork = ConnectivityUtility.isConnected(); // Hide the button when offline.
        boolean show = canSaveAsPassageList && areResultsPassageListFriendly && isDeviceConnectedToNetwork;

        Toolbar toolbar = requireView().findViewById(R.id.toolbar);
        toolbar.getMenu()
                .findItem(R.id.save_to_passage_list)
                .setVisible(show);
    }

    /**
     * Reads the help page state from the group's visibility rather than from m_showHelpPage.
     */
    private boolean isShowingSearchHelps() {
        return m_searchHelpGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * Set in onCreate. The back history manager also backs m_sectionBackNavigation.
     */
    private HistoryManager m_historyManager;
    private ReadingPanelBackHistoryManager m_backHistoryManager;

    /**
     * Writes history only once back history has loaded and this section is shown. It scans every
     * back history item and skips the push if any has equal settings; otherwise the item goes to
     * both the section back history and the global history.
     */
    private void updateHistory(SearchSettings searchSettings)
    {
        if (m_backHistoryManager.hasLoadedBackHistory() && workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
            boolean doPush = true;
            for (ReadingPanelHistoryItem item : m_backHistoryManager.getLastHistoryItems(Integer.MAX_VALUE))
            {
                ReadingPanelArguments panelArgs = item.getReadingFeatureArguments().getPanelArguments();
                if (panelArgs instanceof SearchSettings && searchSettings.equals( (SearchSettings)panelArgs) ) {
                    doPush = false;
                }
            }
            if (doPush) {
                SearchPanelHistoryItem historyItem = new SearchPanelHistoryItem(searchSettings.searchQuery, worksheetSectionId, m_backHistoryManager.getNextNavigationId(), NavigationSource.OTHER, searchSettings);
                m_backHistoryManager.submitBackHistoryItem(historyItem);
                m_historyManager.submitHistoryItemAsync(historyItem);
            }
        }
    }

    /**
     * Builds settings from the current field and pickers, not from the last executed search. The
     * presenter reports busy state through m_saveAsPassageListView, which drives the progress bar.
     */
    private void saveResultsAsPassageList() {
        TrackerUtility.sendEvent("Passage Lists", "Create", "Source", "Search");

        String searchText = getSearchText();
        SearchType searchType = getSearchType();

        Preconditions.checkNotNull(searchText, "searchText cannot be null");
        Preconditions.checkNotNull(m_selectedSearchFilter, "filterItem cannot be null");
        Preconditions.checkNotNull(searchType, "searchType cannot be null");

        WindowUtility.hideSoftKeyboard(requireActivity(), requireActivity().getWindow());

        SearchSettings searchSettings = createSearchSettings(searchText, m_selectedSearchFilter, searchType, m_selectedReferenceRange, true);
        SaveAsPassageListPresenter saveAsPassageListPresenter = new SaveAsPassageListPresenter(m_saveAsPassageListView);
        saveAsPassageListPresenter.createPassageList(searchSettings);
    }

    /**
     * Inflates the toolbar menu and tints each icon with the theme's menu tint colour using
     * MULTIPLY. The click handler consumes every item.
     */
    private void setupToolbarMenu(Toolbar toolbar) {
        Menu menu = toolbar.getMenu();
        new MenuInflater(getContext()).inflate(R.menu.search_toolbar_menu, menu);
        menu.findItem(R.id.save_to_passage_list)
                .getIcon()
                .setColorFilter(ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor), PorterDuff.Mode.MULTIPLY);
        menu.findItem(R.id.search_helps)
                .getIcon()
                .setColorFilter(ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor),PorterDuff.Mode.MULTIPLY);
        menu.findItem(R.id.view_settings)
                .getIcon()
                .setColorFilter(ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor),PorterDuff.Mode.MULTIPLY);

        toolbar.setOnMenuItemClickListener(menuItem -> {
            // Selecting this item refreshes whether the save-to-passage-list item is visible.
            if (menuItem.getItemId() == R.id.empty) {
                shouldShowSaveAsPassageListOption();
            }
            else if (menuItem.getItemId() == R.id.save_to_passage_list) {
                saveResultsAsPassageList();
            }
            else if (menuItem.getItemId() == R.id.view_settings) {
                TrackerUtility.sendEvent("Reading Action", "Display Settings");
                // Opens settings with a SettingsToDisplay whose first flag alone is true.
                startActivity(new Intent(getActivity(), SettingsActivity.class)
                        .putExtra("SettingsToDisplay", new SettingsToDisplay(true, false, false, false)));
            }
            else if (menuItem.getItemId() == R.id.search_helps){
                // Focus is cleared because the focus listener turns the help page off whenever the
                // field has focus.
                m_showHelpPage = true;
                m_searchText.clearFocus();
                setComponentVisibility();
            }
            return true;
        });
    }


    /**
     * Factbook results need the unlocked feature, an authenticated account, a connection, a list
     * not showing suggestions, and exactly the all-resources filter.
     */
    private boolean isFactbookTop3Shown() {
        return LicenseManager.getInstance().isFactbookFeatureUnlocked() &&
                !isShowingSuggestions() && OurAccountManager.getInstance().isAuthenticated() &&
                ConnectivityUtility.isConnected() &&
                m_selectedSearchFilter.equals(Constants.INSTANCE.getALL_RESOURCES_FILTER());
    }
    /**
     * Fuzzy results need a Bible search that is not a reference, an authenticated account and a
     * connection. A query such as "John 3:16" never gets fuzzy results.
     */
    private boolean isFuzzyShown() {
        return getSearchType() == SearchType.BIBLE && !isShowingSuggestions()
                && OurAccountManager.getInstance().isAuthenticated()
                && !referenceUtility.isReference(getSearchText())
                && ConnectivityUtility.isConnected();
    }

    /**
     * Headers appear for Bible searches or when factbook results show, only for authenticated
     * users and never over suggestions.
     */
    private boolean isGroupHeadersShown() {
        return (getSearchType() == SearchType.BIBLE || isFactbookTop3Shown()) && !isShowingSuggestions() &&
                OurAccountManager.getInstance().isAuthenticated();
    }

    /**
     * Bible reference queries are labelled as cross references, other Bible queries as verses, and
     * every other type uses the generic results label.
     */
    private String getNonFuzzyGroupHeader() {
        if (getSearchType() == SearchType.BIBLE) {
            if (referenceUtility.isReference(getSearchText())) {
                return getString(R.string.search_cross_reference_results);
            } else {
                return getString(R.string.search_verse_results);
            }
        } else {
            return getString(R.string.search_results);
        }
    }

    /**
     * Suggestions are recognised by the first group's value of the attached adapter. Before the
     * list exists, this returns false.
     */
    private boolean isShowingSuggestions() {
        return m_expandableListView != null && "SAVED SEARCHES GROUP".equals(m_expandableListView.getExpandableListAdapter().getGroup(0));
    }

    /**
     * Shares one text view and group with the search help warning, so whichever of the two runs
     * last decides what is shown.
     */
    private void showOfflineResultsWarningIf(boolean check) {
        if (check) {
            m_offlineWarningText.setText(R.string.search_offline_warning);
        }
        ViewKt.setVisible(m_offlineWarningGroup, check);
    }

    private void showOfflineSearchHelpsWarningIf(boolean check) {
        if (check) {
            m_offlineWarningText.setText(R.string.search_helps_offline_warning);
        }
        ViewKt.setVisible(m_offlineWarningGroup, check);
    }

    /**
     * The button dismisses whichever warning fits the current screen: the help warning while the
     * help group is visible, the results warning otherwise. The flag is static, so later instances
     * keep it dismissed.
     */
    private final View.OnClickListener dismissOfflineWarningListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowingSearchHelps()) {
                m_offlineSearchHelpsWarningDismissed = true;
            } else {
                m_offlineResultsWarningDismissed = true;
            }
            ViewKt.setVisible(m_offlineWarningGroup, false);
        }
    };
}
