package com.solvolio.commonlogos.resourcedisplay;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.resourceviewtracking.ITrackedSegmentFilter;
import com.solvolio.digitallibrary.resourceviewtracking.TrackedSegmentInfo;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;
import com.solvolio.digitallibrary.web.MilestoneIndex;
import com.solvolio.insights.InsightsRegion;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.StandardWorkState;
import com.solvolio.utility.asyncwork.WorkState;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller
    {
    /**
     * These kinds tag the work units queued on m_runner.
     */
    enum ReadAsyncWorkKind
        {
        /** Drawing the resource */
        Draw,
        /** Initializing the resource */
        Initialize,
        /** Navigating to a new reference or position */
        Navigate,
        /** Hit testing on the resource */
        Hit,
        /** Updating other state without display */
        Update,
        /** Updating position */
        UpdatePosition,
        /** Reloading the resource */
        Reload,
        /** Updating the available insights */
        UpdateInsights,
        /** Updating the margins */
        UpdateMargins,
        /** Updating the padding */
        UpdatePadding,
        /** Updating the selection */
        UpdateSelection,
        /** Showing insights overlay */
        ShowInsights
        }

    private final IResourcePanelDisplayFragment m_panelFragment;
    private final IResourcePanelDisplayParent m_panelParent;
    private final ResourcePanelDisplayLinkListener m_linkListener;
    private final DefaultSettingsModel m_settingsModel;
    private final IPreferencesManager m_preferencesManager;

    private final ISharedProductConfiguration m_productConfiguration;

    private final Resource m_resource;
    private ResourceNavigationRequest m_initialRequest;
    private List<FeatureLocation> m_defaultLocations;
    private HeaderFooterOptions m_headerFooterOptions;

    private final ResourcePanelHistoryUpdater m_historyUpdater;

    private boolean m_closed;
    private final WorkState m_closedWorkState = new StandardWorkState();

    @Nullable private ViewFlipper m_flipperView;

    private ResourceDisplay m_resourceDisplay;

    private List<Milestone> m_visibleMilestones;
    private List<String> m_milestoneDataTypes;
    private boolean m_hasBibleMilestones;

    /**
     * The queue runs work units tagged with a ReadAsyncWorkKind, one runner per panel.
     */
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

    private final IReadAlongResourceManager m_readAlongResourceManager;
    private final IAudioController m_audioController;
    private final VisualFilterManager m_visualFilterManager;

    private List<VisualFilter> m_visualFilters;
    private List<UserVisualFilterModel> m_userVisualFilterModels;

    private final SelectionModel m_selectionModel;

    private @Nullable ResourceFilterData m_resourceFilterData;
    private List<InlineSearchMatchItem> m_inlineSearchMatches;

    private @Nullable String m_headerPageText;
    private @Nullable String m_headerMilestoneText;
    private final @Nullable String m_worksheetSectionId;

    private final IUserInputsModel m_userInputsModel;

    private ITrackedSegmentFilter m_trackedSegmentFilter;

    public ResourcePosition getPosition()
        {
        verifyNotClosed();
        // The field is copied into a local once, so the null check and the read below use the same
        // object even if the field is replaced in between.
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getPosition();
        return null;
        }

    public Integer getIndexedOffset() {
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getIndexedOffset();
        return null;
        }

    public Integer getIndexedLength() {
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getIndexedLength();
        return null;
        }

    /**
     * Gets the position of the initial navigation request, if there is one.
     */
    public ResourcePosition getInitialPosition() {
        verifyNotClosed();

        FeatureLocation location = m_initialRequest != null ? m_initialRequest.getLocation() : null;
        if (location != null)
            return convertLocationToResourcePosition(location, WorkState.NONE);
        else {
            return null;
            }
        }

    /**
     * Get a serialized form of the position state.
     */
    public String getSavedPosition()
        {
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getSavedPosition();
        return null;
        }

    /**
     * Marks the currently displayed segment as read via the TrackedSegmentFilter, if there is one.
     */
    public void updateTrackedPosition() {
        verifyNotClosed();
        // With no tracked segment filter the offset is -1, so the length stays 0 and nothing is
        // marked. A negative indexed offset is skipped the same way.
        int offset = m_trackedSegmentFilter != null
                ? m_positionData.getIndexedOffset()
                : -1;
        // Only a positive length marks a segment. For example, offset 120 with length 0 marks
        // nothing, and offset 120 with length 40 marks 120 through 159.
        int length = offset >= 0 ? m_positionData.getIndexedLength() : 0;
        if (length > 0)
            m_trackedSegmentFilter.markSegmentAsRead(new TrackedSegmentInfo(offset, length));
        }

    public Resource getResource()
        {
        verifyNotClosed();
        return m_resource;
        }

    public List<Milestone> getVisibleMilestones()
        {
        verifyNotClosed();
        // Calling this while working only logs a warning. The returned list may still describe the
        // previous layout.
        if (m_contentWorking)
            Log.w("ResourcePanelDisplay", "getVisibleMilestones called while working; may be out of date");
        return m_visibleMilestones;
        }

    /**
     * Gets the {@link ResourceTextRange} of the visible milestone at the start of the visible Bible
     * reference range, falling back to the resource's local milestone index.
     *
     * @return The header range, or {@code null} if there is no visible Bible reference range or no
     *     range could be found.
     */
    public @Nullable ResourceTextRange getCurrentHeaderTextRange() {
        verifyNotClosed();

        @Nullable IBibleReference referenceRange = getVisibleBibleReferenceRange();
        if (referenceRange == null)
            return null;

        @Nullable IDataTypeReference reference = DataTypeUtility.getStartPoint(referenceRange);

        // Visible milestones are checked first. A match needs an equal reference to the range's
        // start point and a non-null text range.
        for (Milestone milestone : m_visibleMilestones)
            {
            if (Objects.equals(milestone.reference, reference) && milestone.textRange != null)
                return milestone.textRange;
            }

        // The fallback lookup holds the resource's SinaiLock. It returns null when the resource
        // has no local milestone index.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            return m_resource.getLocalMilestoneIndex() != null
                    ? m_resource.getLocalMilestoneIndex().getMilestoneTextRange(reference, true)
                    : null;
        }
    }

    /**
     * Gets an observed {@link ResourceTextRange} that provides a context of what is shown in the panel.
     * Unlike {@link #getCurrentHeaderTextRange}, this falls back to the visible range or the current
     * indexed position when no milestone provides a non-empty range.
     *
     * @return The context range, or {@code null} if none could be determined.
     */
    public ResourceTextRange getCurrentContextTextRange() {
        verifyNotClosed();

        // The lock is held for the whole search, including the visible-range and indexed-offset
        // fallbacks below.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            // For each milestone in order, the index range is preferred over the milestone's own
            // range. Only a range with positive indexed length counts, and the first milestone
            // that yields one wins.
            for (Milestone milestone : m_visibleMilestones)
                {
                ResourceTextRange fromIndexMatch =
                        milestone.reference != null && m_resource.getLocalMilestoneIndex() != null
                        ? m_resource.getLocalMilestoneIndex().getMilestoneTextRange(milestone.reference, true)
                        : null;
                if (fromIndexMatch != null && fromIndexMatch.getIndexedLength() > 0)
                    return fromIndexMatch;
                if (milestone.textRange != null && milestone.textRange.getIndexedLength() > 0)
                    return milestone.textRange;
                }

            // If no milestone gives a usable range, the visible range is tried next, then a range
            // built from the current indexed position.
            ResourceTextRange visibleTextRange = getVisibleRange();
            if (visibleTextRange != null && visibleTextRange.getIndexedLength() > 0)
                return visibleTextRange;

            Integer indexedOffset = getIndexedOffset();
            Integer indexedLength = getIndexedLength();
            // Both values must be present and the length must be positive; for example, offset 500
            // with length 0 gives null.
            return indexedOffset != null && indexedLength != null && indexedLength > 0
                    ? m_resource.createTextRangeFromIndexedOffset(indexedOffset, indexedLength, WorkState.NONE)
                    : null;
        }
    }

    /** @return the visible bible reference range, or null if there are no visible bible references */
    public @Nullable IBibleReference getVisibleBibleReferenceRange()
        {
        return DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(
                Milestone.toReferences(m_visibleMilestones));
        }

    /**
     * Gets whether the resource has Bible milestones of any kind.
     *
     * @return <code>true</code> if the resource has Bible milestones (of any type)
     */
    public boolean getHasBibleMilestones()
        {
        return m_hasBibleMilestones;
        }

    /**
     * Gets a title for this panel suitable for histories.
     *
     * @return The title.
     */
    public String getHistoryTitle()
        {
        verifyNotClosed();
        // The title prefers the milestone header, then the page header, then the localized
        // no-title text wrapped in parentheses.
        if (!StringUtility.isNullOrEmpty(m_headerMilestoneText))
            return m_headerMilestoneText;
        if (!StringUtility.isNullOrEmpty(m_headerPageText))
            return m_headerPageText;
        return "(" + ApplicationUtility.getApplicationContext().getResources().getString(R.string.history_item_no_title) + ")";
        }

    /**
     * Gets whether the resource is currently working and the panel thinks it should be displaying a working
     * indicator.
     *
     * @return <code>true</code> if the resource is working and there should be a working indicator, <code>false</code> if not
     */
    public boolean isContentWorkingIndicatorNeeded()
        {
        verifyNotClosed();
        return m_contentShowWorkingIndicator;
        }

    /**
     * Determines whether loading of the resource by the ResourceDisplay has been initiated.
     * @return <code>true</code> if resource loading has been initiated, <code>false</code> if not
     */
    public boolean hasStartedResourceDisplayInitialization()
        {
        verifyNotClosed();
        return m_startedInitializingResourceDisplay;
        }

    public boolean hasFailedResourceDisplay()
        {
        verifyNotClosed();
        return m_failedDisplay;
        }

    public StateFlow<InsightsRegion> getInsightsRegion()
        {
        return m_insightsRegion;
        }

    public void setHeaderFooterOptions(HeaderFooterOptions headerFooterOptions)
        {
        // Equal options do nothing. Otherwise the options are replaced and the title, page views
        // and header/footer visibility are refreshed.
        if (!m_headerFooterOptions.equals(headerFooterOptions))
            {
            m_headerFooterOptions = new HeaderFooterOptions(headerFooterOptions);
            updateResourceTitle();
            adjustResourcePageViews();
            updateHeaderFooterVisibility();
            }
        }

    /**
     * Sets a custom vertical scroll provider on all resource views in the flipper, or clears it
     * when the provider is null.
     */
    public void setCustomScrollProvider(IndexedLengthScrollProvider scrollProvider)
        {
        m_scrollProvider = scrollProvider;
        // Every flipper child is expected to contain a view with id read_display_resource. The
        // provider is applied or cleared on each one before the page views are readjusted.
        for (int i = 0; i < m_flipperView.getChildCount(); ++i)
            {
            ResourceView resourceView = m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
            if (scrollProvider != null)
                resourceView.setCustomVerticalScrollProvider(scrollProvider, m_navigateByScrollOffset);
            else
                resourceView.clearCustomScrollProvider();
            }
        adjustResourcePageViews();
        }
    private IndexedLengthScrollProvider m_scrollProvider;

    private ResourcePositionData m_positionData;

    private final List<Object> m_visualFilterIgnoreList;

    // m_userVisualFiltersChangedListener listens to changes of the user visual filters.
    private final Runnable m_userVisualFiltersChangedListener;

    // m_savePositionDataCaller saves the current position of the resource to the preferences if the user is currently logged in
    private final DispatcherCaller m_savePositionDataCaller;

    private boolean m_isFilteredDisplayStartAndEndVisible = true;

    private int previousResourceWidth = 0;

    private boolean m_startedInitializingResourceDisplay;
    private boolean m_contentWorking;
    private boolean m_contentShowWorkingIndicator;

    private volatile boolean m_pausedAtReadingPlanBoundary = false;

    private volatile int[] m_readingPlanAudioStopOffsets = null;
    
    private final MutableStateFlow<InsightsRegion> m_insightsRegion = StateFlowKt.MutableStateFlow(null);

    private Consumer<Boolean> m_onCanShowInsightsPanel;

    /**
     * Set when the resource display has failed to load.
     */
    private boolean m_failedDisplay;

    public ResourcePanelDisplay(@NonNull ViewGroup resourceContainerView, View resourcesCombinedMenu, @NonNull IResourcePanelDisplayFragment panelFragment,
                                @NonNull IResourcePanelDisplayParent panelParent, @NonNull NavigateResourcePanelArguments args,
                                ResourcePanelDisplayLinkListener linkListener, @Nullable String worksheetSectionId,
                                HistoryRepository historyRepository, List<Object> visualFilterIgnoreList)
        {
        // These explicit checks are still needed because @NonNull is not enforced at runtime.
        if (panelFragment == null)
            throw new IllegalArgumentException("panelFragment");
        if (panelParent == null)
            throw new IllegalArgumentException("panelParent");
        // Only args.resource is validated here; a null args would fail earlier, at the
        // dereference.
        if (args.resource == null)
            throw new IllegalArgumentException("args.resource");

        m_panelFragment = panelFragment;
        m_panelParent = panelParent;
        m_linkListener = linkListener;
        Context applicationContext = ApplicationUtility.getApplicationContext();
        m_settingsModel = LogosServices.getDefaultSettingsModel(applicationContext);
        m_preferencesManager = LogosServices.getPreferencesManager();
        m_productConfiguration = LogosServices.getProductConfiguration(applicationContext);

        m_resource = args.resource;
        // The initial request bundles the navigation arguments, and getInitialPosition reads its
        // location.
        m_initialRequest = new ResourceNavigationRequest(
                args.panelNavigationArguments,
                args.location,
                args.locationRequirement,
                args.inlineSearchArgs,
                args.resourceFilterData);
        m_defaultLocations = args.defaultLocations;
        m_headerFooterOptions = new HeaderFooterOptions(args.headerFooterOptions);
        // This starts as an empty list so milestone getters and loops work before the first
        // layout.
        m_visibleMilestones = Collections.emptyList();
        m_runner = new QueuedAsyncTaskRunner<>("DisplayRunner");

        m_visualFilters = Lists.newArrayList();
        m_userVisualFilterModels = Lists.newArrayList();

        m_readAlongResourceManager = LogosServices.getReadAlongResourceManager(applicationContext);
        m_audioController = LogosServices.getAudioController(applicationContext);

        m_resourceFilterData = args.resourceFilterData;

        m_inlineSearchMatches = args.inlineSearchMatches;

        m_worksheetSectionId = worksheetSectionId;

        m_historyUpdater = new ResourcePanelHistoryUpdater(historyRepository);

        m_visualFilterIgnoreList = visualFilterIgnoreList;

        // The lookup reads m_resourceDisplay each time the callback runs, not when the model is
        // created, so it sees whichever display is current at that moment.
        m_userInputsModel = m_panelFragment.createUserInputsModel(
            textBoxId -> m_resourceDisplay.findInputBoxOffset(textBoxId));

        // Regenerate the in-memory filters when the user visual filters change.
        m_userVisualFiltersChangedListener = () -> {
                // Notifications that arrive after close are ignored, so filters are never rebuilt
                // for a closed panel.
                if (m_closed)
                    {
                    return;
                    }
                onUserVisualFiltersChanged();
                };
        m_visualFilterManager = EntryPointAccessors.fromApplication(applicationContext, ResourceDisplayServices.class)
                .visualFilterManager();
        m_visualFilterManager.addUserVisualFiltersChangedListener(m_userVisualFiltersChangedListener);

        m_selectionModel = new SelectionModel(this, resourceContainerView.getResources(),
                                              m_resource.isRightToLeft(), this, m_settingsModel);
        attachActivityViews(resourceContainerView, resourcesCombinedMenu);

        // save position data no more often than once every 3 seconds; popup displays don't save it
        m_savePositionDataCaller =
            m_panelParent.isPopupDisplay()
            ? null
            : new DispatcherCaller(3000, () ->
                    {
                    // The caller fires later on its own schedule, so the closed check is made at
                    // fire time rather than when the save was requested.
                    if (!m_closed)
                        {
                        // The position is taken here, before the background task starts, so the
                        // saved value is the one current when the caller fired.
                        final ResourcePositionData positionData = m_positionData;
                        if (positionData != null)
                            {
                            (new OurAsyncTask<Void, Void, Void>()
                                {
                                @Override
                                protected Void doInBackground(Void... voids)
                                    {
                                    // The last position is stored only for an authenticated
                                    // account. The resource use is recorded either way.
                                    if (AccountUtility.INSTANCE.isAuthenticated())
                                        m_preferencesManager.setLastPosition(positionData.getResourceId(),
                                                positionData.getSavedPosition());
                                    LogosServices.getResourceUsesManager().saveResourceUse(positionData.getResourceId());
                                    return null;
                                    }
                                }).execute();
                            }
                        }
                    });

        // Milestone indexes are fetched with a blocking call, so they are read in the background
        // into the task's own fields. They are copied onto the panel only in onPostExecute.
        OurAsyncTask.execute(new OurAsyncTask<Void, Void, Void>()
            {
            private List<String> milestoneDataTypes;
            private boolean hasPageMilestones;
            private boolean hasBibleMilestones;
            private boolean supportsParallelBooks;

            @Override
            protected Void doInBackground(Void... voids)
                {
                IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
                List<MilestoneIndex> milestoneIndexes = LogosServices.getLibraryCatalog().getMilestoneIndexesBlocking(m_resource.getResourceId());
                milestoneDataTypes = milestoneIndexes
                        .stream()
                        .map(MilestoneIndex::getDataType)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                hasPageMilestones = dataTypeManager.hasGenericDataType(milestoneDataTypes);
                hasBibleMilestones = dataTypeManager.hasBibleDataType(milestoneDataTypes);
                supportsParallelBooks = ParallelBooksSupport.INSTANCE.isParallelBooksSupported(dataTypeManager, milestoneIndexes);

                // Read-along preparation runs under the resource's SinaiLock. Audio-target
                // preparation only happens when the resource is an audio target.
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId()))
                {
                    if (m_resource.isAudioTarget())
                    {
                        m_readAlongResourceManager.prepareReadAlongResource(m_resource.getResourceId(), m_resource.getAudioTargetId());
                    }
                    m_readAlongResourceManager.prepareForTTSPermittedCheck(m_resource.getResourceId());
                }

                return null;
                }

            @Override
            protected void onPostExecute(Void param)
                {
                // This falls back to an empty list so that m_milestoneDataTypes is never null once
                // the task completes.
                m_milestoneDataTypes = milestoneDataTypes != null ? milestoneDataTypes : Collections.emptyList();
                setHasPageMilestones(hasPageMilestones);
                m_hasBibleMilestones = hasBibleMilestones;
                m_panelFragment.showParallelBooksButton(supportsParallelBooks);

                // Insights availability is dispatched only after the milestone information above
                // has been applied.
                dispatchCanShowInsightsPanel(m_onCanShowInsightsPanel);
                }
            });
        }
    }
