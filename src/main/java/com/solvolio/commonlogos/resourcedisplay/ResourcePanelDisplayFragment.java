/*
 * Shows one library resource inside a workspace pane and routes every navigation request for that
 * pane. Requests go up to the parent fragment through makePendingRequest, and
 * processPendingRequest either runs them at once through navigate or holds one until
 * onViewStateRestored makes the views interactive. navigate picks a case by the argument type: it
 * opens a default resource on a background task, it moves or replaces the ResourcePanelDisplay, or
 * it reloads the current resource. The display, the running default-resource task and the
 * m_viewsInteractive flag are state shared by the lifecycle callbacks, the catalog listener and
 * the inline search presenter, which is built in onAttach and so exists before any view callback
 * runs.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannedString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.architecture.Subscription;
import com.solvolio.utility.view.messagebar.LogosMessageBar;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadLayout;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.app.ResourceUtilKt;
import com.solvolio.commonlogos.documents.IPopupNote;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.reading.ICanPanelLink;
import com.solvolio.commonlogos.reading.IShowGlobalPaneWork;
import com.solvolio.commonlogos.reading.ReadingPaneUtility;
import com.solvolio.commonlogos.reading.ReadingPanelLinker;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.commonlogos.userinput.UserInputsModelSinai;
import com.solvolio.data.network.librarysearchapi.models.ContextKind;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.ReadLaterHelper;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.resource.picker.bible.OnboardDialogPresenter;
import com.solvolio.documents.contracts.notes.INotesManager;
import com.solvolio.navigation.FactbookAppCommand;
import com.solvolio.navigation.IScreenNavigator;
import com.solvolio.navigation.NotesAppCommand;
import com.solvolio.navigation.SearchAppCommand;
import com.solvolio.navigation.SearchAppCommandFactory;
import com.solvolio.notes.view.NotesScreenType;
import com.solvolio.onboarding.gesture.IGestureOnboard;
import com.solvolio.utility.LogosUri;
import com.solvolio.utility.android.DelayedWorkingIndicator;
import com.solvolio.utility.android.OurAsyncTask;
import com.solvolio.utility.android.PowerManagerUtility;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.ReadLaterScreen;
import com.solvolio.workspace.model.WorksheetSection;
import com.solvolio.workspace.model.WorksheetsObserverAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/***
 * Displays the contents of a given resource, such as a book or Bible.
 */
public final class ResourcePanelDisplayFragment extends Hilt_ResourcePanelDisplayFragment
        implements IInlineSearchView, IResourcePanelDisplayFragment, ICanPanelLink, IShowGlobalPaneWork {

    static final private String TAG = "ResourcePanelDispFrag";

    /**
     * Bundle keys written by newInstance and read back in onCreate; the ignore list travels as
     * class names because a Bundle cannot hold Class objects.
     */
    static private final String WORKSPACE_SECTION_ID_KEY = "WorkspaceSectionIdKey";
    static private final String VISUAL_FILTER_IGNORE_LIST_KEY = "VisualFilterIgnoreListKey";

    /**
     * Created in onCreateView and closed and nulled in onDestroyView, so it is only touched while
     * m_viewsInteractive is true.
     */
    private DelayedWorkingIndicator m_workingIndicator;
    /**
     * Holds a request that processPendingRequest received before the views were interactive;
     * onViewStateRestored consumes it only when there is no saved instance state.
     */
    private ResourcePanelArguments m_pendingRequest;
    /**
     * Created in onCreate, so posted work runs on the thread that ran the lifecycle callbacks; the
     * catalog listener uses it to move its work onto that thread.
     */
    private Handler m_handler;

    /**
     * Null before the first navigation, after onDestroyView and after a failed reload, which is
     * why most members check it before use.
     */
    private ResourcePanelDisplay m_resourcePanelDisplay;
    public MobileApiClient m_mobileApiClient;
    /**
     * Non-null only while a default-resource lookup is in flight; onPostExecute clears it and
     * every new navigation cancels it first.
     */
    private OpenResourcePanelDefaultResourceTask m_openResourcePanelDefaultResourceTask;
    private ReadingPanelBackHistoryManager m_panelHistoryManager;
    /**
     * True from onViewStateRestored until onDestroyView; it gates the working indicator and
     * decides whether a request runs now or waits in m_pendingRequest.
     */
    private boolean m_viewsInteractive;

    // The profile to display the top bar controls for.
    private String m_worksheetSectionId;

    private ProductConfiguration m_productConfiguration;
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first configuration change
     * that reports a real orientation counts as a rotation.
     */
    private int m_orientation;
    /**
     * Kept so onDestroyView can remove the same instance that onViewStateRestored added.
     */
    private LibraryCatalogUpdateListener m_catalogUpdateListener;

    @Inject
    IGestureOnboard m_gestureOnboard;

    @Inject
    InlineSearchPresenter.Factory m_inlineSearchPresenterFactory;
    @Inject OnboardDialogPresenter onboardDialogPresenter;
    @Inject IWorkspaceManager workspaceManager;

    @Inject IScreenNavigator screenNavigator;

    /**
     * Built in onAttach from the injected factory with this fragment as its view and the pane
     * history manager.
     */
    private InlineSearchPresenter m_inlineSearchPresenter;
    /**
     * Set in onResume and unsubscribed in onPause, so worksheet selection is only observed while
     * the fragment is resumed.
     */
    private Subscription worksheetObserverSubscription;
    /**
     * Adjusts the display's minimum top padding when the workspace controls are shown or hidden. A
     * missing extra is read as showing. The receiver is registered through LocalBroadcastManager
     * in onResume and removed in onPause, so it only hears in-process broadcasts while resumed.
     */
    private BroadcastReceiver m_workspaceControlsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check also guards against other intents, and the null check covers
            // broadcasts that arrive before a resource is open.
            if ("WorkspaceControlService.SHOWING_CONTROLS_CHANGED".equals(intent.getAction()) &&
                m_resourcePanelDisplay != null) {
                boolean showing = intent.getBooleanExtra(
                    "WorkspaceControlService.EXTRA_SHOWING_CONTROLS",
                    true);
                m_resourcePanelDisplay.updateTargetContentMinimumTopPadding(showing);
            }
        }
    };
    @Inject SearchAppCommandFactory m_searchAppCommandFactory;

    private final INotesManager notesManager = LogosServices.getNotesToolManager();

    /**
     * List of {@link VisualFilter} classes that should be ignored for this pane.
     */
    private final List<Object> m_visualFilterIgnoreList = new ArrayList<>();

    /**
     * Given to every ResourcePanelDisplay this fragment creates. It turns clicks in popups and
     * notes into either an app command or a new MainActivity intent carrying a Logos URI.
     */
    private final ResourcePanelDisplayLinkListener m_noteLinkListener = new ResourcePanelDisplayLinkListener() {
        @Override
        public void onPopupNoteEditLinkClicked(IPopupNote note) {
            new NotesAppCommand(NotesScreenType.NOTE.name(), note.getNoteId()).execute();
        }

        @Override
        public void onPopupLinkClicked(IDataTypeReference ref, Resource popupResource) {
            // The URI combines the popup's resource id with the clicked reference, so MainActivity
            // opens that resource at that reference.
            Context context = ResourcePanelDisplayFragment.this.getActivity();
            Intent intent = MainActivity.newIntent(context);
            Uri uri = LogosUriUtility.createLogosResUri(popupResource.getResourceId(), ref);
            intent.setData(uri);
            context.startActivity(intent);
        }

        @Override
        public void onPopupLinkClicked(Uri uri) {
            Context context = ResourcePanelDisplayFragment.this.getActivity();
            Intent intent = MainActivity.newIntent(context).setData(uri);
            context.startActivity(intent);
        }

        @Override
        public void onFactbookLinkClicked(@NonNull String factRuleId) {
            // The fact rule id is passed as the single "ref" query parameter of the Factbook URI.
            Map<String,String> params = new HashMap<>();
            params.put("ref", factRuleId);

            Uri uri = LogosUri.build("logos4", "Factbook", params.entrySet()).getUri();

            Context context = requireContext();
            Intent intent = MainActivity.newIntent(context).setData(uri);
            context.startActivity(intent);
        }

        @Override
        public void onPopupFactbookLinkNavigationOptionClicked(@NonNull String ref, @NonNull OpenLocation location) {
            FactbookAppCommand factbookCommand = new FactbookAppCommand();
            factbookCommand.setReference(ref);
            factbookCommand.setWorksheetSectionId(m_worksheetSectionId);
            factbookCommand.setOpenLocation(location);

            if(factbookCommand.canExecute()) {
                factbookCommand.execute();
            }
        }
    };
    /**
     * The animator reports its transitions back through updateActionBarHeight. It is registered
     * only while inline search mode is active and is re-initialized for each new display.
     */
    private final ReadingLayoutAnimator m_readingLayoutAnimator = new ReadingLayoutAnimator(this::updateActionBarHeight);

    /**
     * Every navigation, including ones this fragment creates for itself, goes up to the parent;
     * without a parent fragment the request is silently dropped.
     */
    public void makePendingRequest(ResourcePanelArguments request) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        parent.makePendingRequest(request);
    }

    /**
     * Create a new instance of the fragment.
     */
    public static ResourcePanelDisplayFragment newInstance(String worksheetSectionId, @Nullable List<String> visualFilterIgnoreList) {
        Bundle args = new Bundle();
        args.putString(WORKSPACE_SECTION_ID_KEY, worksheetSectionId);
        if (visualFilterIgnoreList != null) {
            args.putStringArrayList(VISUAL_FILTER_IGNORE_LIST_KEY, new ArrayList<>(visualFilterIgnoreList));
        }
        ResourcePanelDisplayFragment fragment = new ResourcePanelDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the first Bible reference among the milestones visible now, or null when no resource
     * is open.
     */
    public IBibleReference getReferenceForNavigation() {
        return (m_resourcePanelDisplay != null) ? Milestone.firstBibleReference(m_resourcePanelDisplay.getVisibleMilestones()) : null;
    }

    /**
     * True while the default-resource task runs or while the display reports that its content is
     * still loading; onViewStateRestored uses it to show the indicator again after the view is
     * recreated.
     */
    public boolean isWorkingIndicatorNeeded() {
        return m_openResourcePanelDefaultResourceTask != null ||
                (m_resourcePanelDisplay != null && m_resourcePanelDisplay.isContentWorkingIndicatorNeeded());
    }

    @Override
    public void onGlobalWorkStarted(boolean useDelay) {
        if (m_viewsInteractive) {
            onShowPanelWorkIndicator(true, useDelay);
        }
    }

    @Override
    public void onGlobalWorkFinished() {
        if (m_viewsInteractive) {
            onShowPanelWorkIndicator(false, true);
        }
    }

    @Override
    public void onShowPanelWorkIndicator(boolean show, boolean useDelay) {
        if (m_viewsInteractive) {
            Log.d(TAG, "onShowPanelWorkIndicator showing: " + show + " with delay: " + useDelay);
            if (show) {
                m_workingIndicator.show(useDelay);
            } else {
                m_workingIndicator.hide(useDelay);
            }
        } else {
            Log.d(TAG, "onPanelWorkIndicatorNeeded unchanged: views not interactive.");
        }
    }

    /**
     * Unchecked cast, so hosting this fragment in another activity type throws ClassCastException
     * when this is called.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void setTitle(String title, String pretitle) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        parent.setTitle(title, pretitle);
    }

    @Override
    public void setCoverImage(String url, String coverImageCaption) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        parent.setCoverImage(url, coverImageCaption);
    }

    @Override
    public void setSubtitle(String subtitle) {
        m_inlineSearchPresenter.setPositionBasedSubtitle(subtitle);
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        if (m_inlineSearchPresenter.isInInlineSearchMode()) {
            parent.setSubtitle(m_inlineSearchPresenter.getQuery());
        } else {
            parent.setSubtitle(subtitle);
            parent.onResourceNavigated();
        }
    }

    @Override
    public void requestHideShowActionBar(boolean show) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        parent.requestHideShowActionBar(show);
    }

    @Override
    public void requestHideShowActionBarActions() {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        parent.requestHideShowActionBarActions();
    }

    @Override
    public int getNumberOfSectionsForWorksheet(String worksheetId) {
        return workspaceManager.getNumberOfWorksheetSections(worksheetId);
    }

    @Override
    public int getColumnIndexForWorksheet(String worksheetSectionId) {
        return workspaceManager.getColumnIndexForSectionId(worksheetSectionId);
    }

    @Override
    public int getNumberOfColumnsForWorksheet(String worksheetId) {
        return workspaceManager.getNumberOfWorksheetColumns(worksheetId);
    }

    @Override
    public int getSectionNumberForWorksheet(String worksheetSectionId) {
        return workspaceManager.getSectionNumberInWorksheet(worksheetSectionId);
    }

    @Override
    public IUserInputsModel createUserInputsModel(IFindInputBoxOffset findInputBoxOffset) {
        return new UserInputsModelSinai(findInputBoxOffset);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        m_productConfiguration = CommonLogosServices.getProductConfiguration();
        m_panelHistoryManager = LogosServices.getHistoryManager(getActivity().getApplicationContext()).getPanelBackHistoryManager();
        m_inlineSearchPresenter = m_inlineSearchPresenterFactory.create(this, m_panelHistoryManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        m_handler = new Handler();
        m_worksheetSectionId = getArguments().getString(WORKSPACE_SECTION_ID_KEY);

        // Retrieve VisualFilter ignore list from arguments and recreate it as a list of classes.
        List<String> visualFilterIgnoreList = getArguments().getStringArrayList(VISUAL_FILTER_IGNORE_LIST_KEY);
        // A name that Class.forName cannot resolve is logged and skipped, so the list can end up
        // shorter than the stored one.
        if (visualFilterIgnoreList != null) {
            for (int i = 0; i < visualFilterIgnoreList.size(); ++i) {
                try {
                    m_visualFilterIgnoreList.add(Class.forName(visualFilterIgnoreList.get(i)));
                } catch (Exception e) {
                    Log.e(TAG, "onCreate: Failed to convert string to class for VisualFilter ignore list.");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.resource_panel, container, false);
        m_workingIndicator = new DelayedWorkingIndicator((ProgressBar)root.findViewById(R.id.read_working_progress));
        return root;
    }

    @Override
    public void onViewStateRestored(Bundle inState) {
        Log.v(TAG, "onViewStateRestored");
        super.onViewStateRestored(inState);
        m_viewsInteractive = true;
        // The indicator is shown without delay because the view is new and the work may already be
        // under way.
        if (isWorkingIndicatorNeeded() || getParent().isGloballyWorking()) {
            onShowPanelWorkIndicator(true, false);
        }

        // Registered on every view restore and removed in onDestroyView, so a listener exists only
        // while a view does.
        m_catalogUpdateListener = createLibraryCatalogUpdateListener();
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_catalogUpdateListener);

        if ( inState != null ) {
            // These keys match the ones written by onSaveInstanceState.
            String resourceId = inState.getString("ResourceId");
            String resourcePosition = inState.getString("ResourcePosition");
            if ( resourceId != null ) {
                Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId);
                if ( resource != null ) {
                    // With no saved position the location is null, and the request uses the
                    // OPTIONAL location requirement.
                    ResourcePositionResourceLocation location = (resourcePosition != null) ? new ResourcePositionResourceLocation(resourceId, resourcePosition) : null;
                    // A fresh navigation id is taken, the source is OTHER, panes are not linked
                    // and the step is included in history.
                    ResourcePanelArguments request = new NavigateResourcePanelArguments(
                            new ReadingPanelNavigationArguments(m_panelHistoryManager.getNextNavigationId(), NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE),
                            resource,
                            location,
                            ResourceLocationRequirement.OPTIONAL,
                            getHeaderFooterOptions()
                    );

                    // When a query was saved, navigate hands the request to the inline search
                    // presenter instead of opening a display directly.
                    if(inState.containsKey("InlineSearchQuery"))
                        request.inlineSearchQuery = inState.getString("InlineSearchQuery");
                    if(inState.containsKey("ReferenceRanges"))
                        request.inlineSearchReferenceRanges = inState.getString("ReferenceRanges");
                    if(inState.containsKey("InlineSearchContextKind"))
                        request.inlineSearchContextKind = inState.getString("InlineSearchContextKind");

                    Log.d(TAG, "onViewStateRestored: Navigating to restored resourceId=" + resourceId + ", position=" + resourcePosition);
                    makePendingRequest(request);
                    // Returning here skips the default-resource fallback below.
                    return;
                } else {
                    Log.e(TAG, "onViewStateRestored: Could not restore resource panel because cannot open resource " + resourceId);
                }
            } else {
                Log.e(TAG, "onViewStateRestored: Could not restore resource panel because no resource id -- opening default resource instead");
            }

            // Reached when no resource id was saved or when the saved resource can no longer be
            // opened.
            startOpeningDefaultResource(new OpenDefaultResourcePanelArguments(new ReadingPanelNavigationArguments(m_panelHistoryManager.getNextNavigationId(), NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE), null, null, getHeaderFooterOptions()));
        } else {
            // The field is cleared before processing so that processPendingRequest can store the
            // request again if needed.
            if ( m_pendingRequest != null ) {
                ResourcePanelArguments request = m_pendingRequest;
                m_pendingRequest = null;
                processPendingRequest(request);
            } else {
                Log.w(TAG, "onViewStateRestored: no request and no saved state");
            }
        }
    }

    /**
     * Written in onStop and read in the next onStart.
     */
    boolean m_wasScreenOffWhenStopped;
    @Override
    public void onStart() {
        super.onStart();
        TrackerUtility.sendView("/read", workspaceManager.getResourceInSection(m_worksheetSectionId));

        Log.d(TAG, "onStart() Screen on = " + PowerManagerUtility.isScreenOn() + ", m_wasScreenOffWhenStopped = " + m_wasScreenOffWhenStopped );
        // A redraw is requested only when the fragment was stopped while the screen was off, for
        // example when the device locked.
        if (m_wasScreenOffWhenStopped && m_resourcePanelDisplay != null)
            m_resourcePanelDisplay.redrawAfterScreenTurnedOn();
    }

    @Override
    public void onStop() {
        super.onStop();
        m_wasScreenOffWhenStopped = !PowerManagerUtility.isScreenOn();
        Log.d(TAG, "onStop() Screen on = " + !m_wasScreenOffWhenStopped );
    }

    @Override
    public void onResume() {
        super.onResume();

        resourceVersionUpgradeMessage();
        worksheetObserverSubscription = workspaceManager.observeWorksheets(new WorksheetsObserverAdapter() {
            @Override
            public void onSelected(int newIndex) {
                resourceVersionUpgradeMessage();
            }
        });

        if(m_inlineSearchPresenter.isInInlineSearchMode()) {
            m_readingLayoutAnimator.register();
        }

        // Register the receiver
        IntentFilter filter = new IntentFilter("WorkspaceControlService.SHOWING_CONTROLS_CHANGED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            m_workspaceControlsReceiver,
            filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister the receiver
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(m_workspaceControlsReceiver);

        worksheetObserverSubscription.unsubscribe();
        worksheetObserverSubscription = null;

        m_readingLayoutAnimator.unregister();
    }

    /**
     * Runs only when a resource is open and this pane's worksheet section is currently shown.
     */
    private void resourceVersionUpgradeMessage() {
        if(m_resourcePanelDisplay == null || !isCurrentlyVisible()) {
            return;
        }

        ResourceUpdateMessage.INSTANCE.checkForUpdate(
                m_resourcePanelDisplay.getResource().getResourceId(), getContext());
    }

    private boolean isCurrentlyVisible() {
        return workspaceManager.isWorksheetSectionShown(m_worksheetSectionId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ( m_resourcePanelDisplay != null ) {
            outState.putString("ResourceId", m_resourcePanelDisplay.getResource().getResourceId());
            outState.putString("ResourcePosition", m_resourcePanelDisplay.getSavedPosition());
            if(m_inlineSearchPresenter.getQuery() != null)
                outState.putString("InlineSearchQuery", m_inlineSearchPresenter.getQuery());
            if(m_inlineSearchPresenter.getReferenceRange() != null)
                outState.putString("ReferenceRanges", m_inlineSearchPresenter.getReferenceRange().getDisplayableTitle());
            if(m_inlineSearchPresenter.getContextKind() != null)
                outState.putString("InlineSearchContextKind", m_inlineSearchPresenter.getContextKind().name());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView");
        super.onDestroyView();
        m_viewsInteractive = false;

        CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_catalogUpdateListener);
        m_catalogUpdateListener = null;

        if ( m_resourcePanelDisplay != null ) {
            m_resourcePanelDisplay.close();
            m_resourcePanelDisplay = null;
        }
        if (m_openResourcePanelDefaultResourceTask != null) {
            // cancel(false) does not interrupt the running lookup; onPostExecute sees isCancelled
            // and discards the result.
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }
        if (m_workingIndicator != null) {
            m_workingIndicator.close();
            m_workingIndicator = null;
        }
        if(m_inlineSearchPresenter != null) {
            m_inlineSearchPresenter.cancelJobs();
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != m_orientation) {
            Log.d(TAG, "Screen rotation from " + m_orientation + " to " + newConfig.orientation);
            m_orientation = newConfig.orientation;
            if (m_resourcePanelDisplay != null) {
                m_resourcePanelDisplay.onOrientationChanged();
            }
        }
    }

    @Override
    public IDataTypeReference getBestReferenceForPanelLinking() {
        IDataTypeReference bestRef = null;
        if (m_resourcePanelDisplay != null) {
            bestRef = ReadingPanelLinker.getBestReferenceForPanelLinking(Milestone.toReferences(m_resourcePanelDisplay.getVisibleMilestones()));
        }
        return bestRef;
    }

    @Override
    public String getBestReferenceForPaneLocation() {
        IDataTypeReference bestRef = getBestReferenceForPanelLinking();
        return bestRef == null ? null : bestRef.saveToString();
    }

    @Override
    public HeaderFooterOptions getHeaderFooterOptions() {
        return getParent().getResourceHeaderFooterOptionsForPane();
    }

    @Override
    public void onFinishedDrawing() {
        onboardDialogPresenter.onboard(this, screenNavigator);
    }

    @Override
    public void showParallelBooksButton(boolean show) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }
        parent.showParallelBooksButton(show);
    }

    @Override
    public boolean interceptGesture() {
        return m_gestureOnboard.onboardIfNecessary();
    }

    /**
     * A null request is never navigated; it replaces any stored request, so it clears a pending
     * one.
     */
    public void processPendingRequest(ResourcePanelArguments request) {
        if (m_viewsInteractive && request != null) {
            navigate(request);
        } else {
            m_pendingRequest = request;
        }
    }

    /**
     * A running default-resource task is cancelled first so its late result cannot replace the
     * navigation chosen here. An argument type not handled below throws IllegalArgumentException.
     */
    private void navigate(ResourcePanelArguments request) {
        if (m_openResourcePanelDefaultResourceTask != null) {
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }
        if (request instanceof OpenDefaultResourcePanelArguments) {
            // A default request is ignored once a resource is open, so it cannot replace what the
            // user is reading.
            if (m_resourcePanelDisplay == null) {
                Log.i(TAG, "Starting default resource request for pane");
                startOpeningDefaultResource((OpenDefaultResourcePanelArguments)request);
            } else {
                Log.i(TAG, "Got default resource request, but resource already open");
            }
        } else if (request instanceof NavigateResourcePanelArguments) {
            NavigateResourcePanelArguments navigateResourcePanelArguments = (NavigateResourcePanelArguments)request;
            // A request that carries an inline search query starts the search and leaves the open
            // display unchanged.
            if(navigateResourcePanelArguments.inlineSearchQuery != null) {
                m_inlineSearchPresenter.onStart(
                        navigateResourcePanelArguments.getRequestedResourceId(),
                        navigateResourcePanelArguments.inlineSearchQuery,
                        navigateResourcePanelArguments.inlineSearchReferenceRanges,
                        navigateResourcePanelArguments.inlineSearchContextKind);
            }
            else if ((m_resourcePanelDisplay != null) &&
                        navigateResourcePanelArguments.resource.equals(m_resourcePanelDisplay.getResource()) &&
                        (navigateResourcePanelArguments.resource.isLocal() ==
                                m_resourcePanelDisplay.getResource().isLocal())) {
                // The display is reused only for the same resource with the same local state; a
                // resource that switched between local and remote gets a new display even if it
                // compares equal.
                Log.i(TAG, "Navigating pane to location");
                m_resourcePanelDisplay.startNavigatingToLocation(navigateResourcePanelArguments);
            } else {
                if (m_resourcePanelDisplay != null) {
                    Log.i(TAG, "Closing resource display=" + m_resourcePanelDisplay.getResource());
                    m_resourcePanelDisplay.close();
                }
                Log.i(TAG, "Opening resource display=" + navigateResourcePanelArguments.resource);
                // The new display gets the content container, the window's decor view, this
                // fragment as its host, the grandparent fragment, the link listener, the section
                // id and the filter ignore list.
                m_resourcePanelDisplay = new ResourcePanelDisplay((ViewGroup)getView().findViewById(R.id.resource_panel_display), getActivity().getWindow().getDecorView(), this, getParent().getParent(), navigateResourcePanelArguments, m_noteLinkListener, m_worksheetSectionId, m_visualFilterIgnoreList);
                ConstraintLayout readDisplayContainer = (ConstraintLayout) getView().findViewById(R.id.read_display_resource_container);

                // The animator is pointed at the new display and is registered straight away if
                // inline search is active.
                m_readingLayoutAnimator.initialize(
                        requireActivity(), requireContext(),
                        readDisplayContainer, m_resourcePanelDisplay);
                if (m_inlineSearchPresenter.isInInlineSearchMode()) {
                    m_readingLayoutAnimator.register();
                }
                getParent().onResourcePanelDisplayOpened();
            }
        } else if (request instanceof ReloadResourcePanelArguments) {
            // A reload reopens the current resource by id. When that fails, the pane is torn down
            // and falls back to the default resource; otherwise a fresh navigate request for the
            // reopened resource goes through the parent.
            Resource openResource = null;
            if (m_resourcePanelDisplay != null) {
                openResource = LogosServices.getOpenResourceHelper().openResource(m_resourcePanelDisplay.getResource().getResourceId());
            }
            if (openResource == null) {
                // The current resource can no longer be opened, so fall back to the default resource
                if (m_resourcePanelDisplay != null) {
                    m_resourcePanelDisplay.close();
                    m_resourcePanelDisplay = null;
                }
                if (m_openResourcePanelDefaultResourceTask != null) {
                    m_openResourcePanelDefaultResourceTask.cancel(false);
                    m_openResourcePanelDefaultResourceTask = null;
                }
                startOpeningDefaultResource(new OpenDefaultResourcePanelArguments(new ReadingPanelNavigationArguments(m_panelHistoryManager.getNextNavigationId(), NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE), null, null, getHeaderFooterOptions()));
            } else {
                ResourcePanelNavigationRequest navigationRequest = new ResourcePanelNavigationRequest();
                navigationRequest.resource = openResource;
                ResourcePanelArguments resourcePanelArguments = ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(new ReadingPanelNavigationArguments(m_panelHistoryManager.getNextNavigationId(), NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE), navigationRequest, ResourceLocationRequirement.OPTIONAL, null, getHeaderFooterOptions());
                makePendingRequest(resourcePanelArguments);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Catalog progress updates are ignored. Resource info updates are posted to m_handler so the
     * display is checked and read on that thread.
     */
    private LibraryCatalogUpdateListener createLibraryCatalogUpdateListener() {
        return new LibraryCatalogUpdateListener() {
            @Override
            public void onLibraryCatalogUpdated(LibraryCatalogUpdateState state, LibraryCatalogUpdateProgress progress) {
                // resource reload handled by onResourceInfoUpdated
            }

            @Override
            public void onResourceInfoUpdated(final List<String> resourceIds) {
                m_handler.post(() -> {
                    // The display is checked inside the posted work because it may have closed
                    // between the catalog callback and the moment the work runs.
                    if (m_resourcePanelDisplay != null) {
                        final Resource resource = m_resourcePanelDisplay.getResource();
                        if (resourceIds.contains(resource.getResourceId())) {
                            // Only the download state and file URL are fetched, since these are
                            // the only fields the checks below read.
                            CommonLogosServices.getLibraryCatalog()
                                    .getResourceAsync(resource.getResourceId(), new ResourceFieldSet(ResourceField.DOWNLOAD_STATE, ResourceField.RESOURCE_FILE_URL))
                                    .thenAccept((info) -> {
                                        boolean needUpdate = false;
                                        // A reload is requested when the info is gone, when the
                                        // local state flipped, or when the version parsed from the
                                        // file URI differs. For example, an open version "A" with
                                        // a parsed version "B" reloads. The version is compared
                                        // only when the local state matches.
                                        if (info == null) {
                                            Log.i(TAG, "Reloading resource model because library info is now null");
                                            needUpdate = true;
                                        } else {
                                            if (info.getDownloadState().isLocal() != resource.isLocal()) {
                                                Log.i(TAG, "Reloading resource model because local " + resource.isLocal() + " -> " + info.getDownloadState().isLocal());
                                                needUpdate = true;
                                            }
                                            if (!needUpdate) {
                                                final String newVersion = LibraryCatalog.parseResourceVersion(info.getResourceFileUri());
                                                if (!resource.getVersion().equals(newVersion)) {
                                                    Log.i(TAG, "Reloading resource model because version " + resource.getVersion() + " -> " + newVersion);
                                                    needUpdate = true;
                                                }
                                            }
                                        }
                                        if (needUpdate) {
                                            ReloadResourcePanelArguments request = new ReloadResourcePanelArguments();
                                            makePendingRequest(request);
                                        }
                                    });
                        }
                    }
                });
            }
        };
    }

    @Override
    public String getInlineSearchQuery() {
        return m_inlineSearchPresenter.getQuery();
    }

    @Override
    public ReferenceRange getInlineSearchReferenceRange() {
        return m_inlineSearchPresenter.getReferenceRange();
    }

    @Override
    public ContextKind getInlineSearchContextKind(){
        return m_inlineSearchPresenter.getContextKind();
    }

    @Override
    public void closeInlineSearch(NavigateResourcePanelArguments request) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        m_readingLayoutAnimator.unregister();
        m_readingLayoutAnimator.updateLayout(false);
        parent.resetOmnibox();
        makePendingRequest(request);
    }

    @Override
    public ResourcePosition getCurrentPosition() {
        return m_resourcePanelDisplay != null ? (m_resourcePanelDisplay.getPosition() != null
                ? m_resourcePanelDisplay.getPosition() : m_resourcePanelDisplay.getInitialPosition()) : null;
    }

    @Override
    public void showInlineSearch(String resourceTitle, int resultsId, String searchPlaceHolder, NavigateResourcePanelArguments request) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return;
        // Animate resource display container region
        m_readingLayoutAnimator.register();
        String placeholder = getString(resultsId);
        parent.showInlineSearch(resourceTitle, placeholder, searchPlaceHolder);

        if(request != null) {
            makePendingRequest(request);
        }
    }

    @Override
    public void showInlineSearchErrorNotification() {
        Toast.makeText(getActivity(), R.string.no_references_available, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns Void so it can serve as the animator's callback. The parent supplies the action bar
     * height asynchronously, and the height is then forwarded with the transition direction.
     */
    private Void updateActionBarHeight(Boolean transitionIn) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if ( parent == null )
            return null;

        parent.getActionBarHeight(actionBarHeight -> m_readingLayoutAnimator.updateActionBarHeight(transitionIn, actionBarHeight.intValue()));

        return null;
    }

    /**
     * At most one default-resource task runs at a time; a new one cancels the previous one.
     */
    private void startOpeningDefaultResource(OpenDefaultResourcePanelArguments request) {
        if (m_openResourcePanelDefaultResourceTask != null) {
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }
        m_openResourcePanelDefaultResourceTask = (OpenResourcePanelDefaultResourceTask)OurAsyncTask.execute(new OpenResourcePanelDefaultResourceTask(request));
    }

    /**
     * Finds the default resource off the UI thread. onPreExecute and onPostExecute show and hide
     * the pane's working indicator around the lookup.
     */
    private class OpenResourcePanelDefaultResourceTask extends OurAsyncTask<Void, Void, Resource> {
        private final OpenDefaultResourcePanelArguments m_args;
        private final ReadLayout m_defaultReadLayout;
        private final List<FeatureLocation> m_defaultLocations;

        /**
         * Copies the default locations so later changes to the arguments do not affect this task;
         * a null list becomes empty. It reads the product configuration, so it must run after
         * onAttach.
         */
        public OpenResourcePanelDefaultResourceTask(OpenDefaultResourcePanelArguments args) {
            m_args = args;
            m_defaultReadLayout = m_productConfiguration.getDefaultReadLayout();
            if (args.defaultLocations != null) {
                m_defaultLocations = new ArrayList<>(args.defaultLocations);
            } else {
                m_defaultLocations = new ArrayList<>();
            }
        }

        @Override
        protected void onPreExecute() {
            onShowPanelWorkIndicator(true, true);
        }

        @Override
        protected Resource doInBackground(Void... params) {
            return ReadingPaneUtility.openDefaultResourceForResourcePanel(
                    m_args.defaultResourceId,
                    m_args.otherPaneResourceId,
                    m_defaultReadLayout,
                    getWorkState());
        }

        @Override
        protected void onPostExecute(Resource resource) {
            if (isCancelled())
                return;
            m_openResourcePanelDefaultResourceTask = null;
            onShowPanelWorkIndicator(false, true);
            ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
            request.resource = resource;
            ResourcePanelArguments arguments = ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                    m_args.panelNavigationArguments,
                    request,
                    ResourceLocationRequirement.OPTIONAL,
                    m_defaultLocations,
                    m_args.headerFooterOptions);
            makePendingRequest(arguments);
        }
    }

    /**
     * Holds the SinaiLock for the resource id while the position is read and audio starts;
     * try-with-resources releases it. A ResourcePositionLoadException is logged and reported with
     * a short toast.
     */
    public void playAudioSelected() {
        Resource resource;
        if(m_resourcePanelDisplay == null || (resource = m_resourcePanelDisplay.getResource()) == null) {
            return;
        }

        try (CloseableLock lock = SinaiLock.INSTANCE.lock(resource.getResourceId())) {
            ResourcePosition position = m_resourcePanelDisplay.getPosition();
            if(position != null){
                m_resourcePanelDisplay.playAudio(position.getIndexedOffset());
            }
        } catch (ResourcePositionLoadException e) {
            Log.w(TAG, e);
            Toast.makeText(getActivity(), R.string.error_loading_audio, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the full search tool scoped to this resource, using the current inline query and
     * reference range.
     */
    public void inlineSearchItemSelected(){
        String resourceId = m_resourcePanelDisplay.getResource().getResourceId();
        if(resourceId == null)
            return;

        String query = getInlineSearchQuery();
        ReferenceRange referenceRange = getInlineSearchReferenceRange();

        SearchAppCommand search = m_searchAppCommandFactory.createForResource(query, resourceId, referenceRange);
        openSearchTool(search);
    }

    /**
     * Reuses a Search section that findSimilarWorksheetSectionOfType finds, or adds a new one;
     * either way the command is stored in its saved string form.
     */
    private void openSearchTool(SearchAppCommand search) {
        WorksheetSection searchTabLocation =
                workspaceManager.findSimilarWorksheetSectionOfType("Search", null);

        if(searchTabLocation != null) {
            workspaceManager.updateAndGoToSection(
                    searchTabLocation, search.save().toString(), true);
        } else {
            workspaceManager.addSection(search.save().toString(), true);
        }
    }

    public void newReadingPlanItemSelected() {
        getMainActivity().showNewReadingPlan(m_resourcePanelDisplay.getResource().getResourceId());
    }

    /**
     * Reads the resource's type and user tags, then toggles Read Later membership. Adding also
     * logs an event and shows a message bar with the singular text for one item. Tapping the bar
     * opens the Read Later screen outside history; its result is a worksheet section id, which is
     * opened after the navigator goes back. The options menu is refreshed in both cases, and
     * nothing happens when the info is null.
     */
    public void addOrRemoveToReadLater() {
        final String resourceId = m_resourcePanelDisplay.getResource().getResourceId();
        LogosServices.getLibraryCatalog()
            .getResourceAsync(resourceId, new ResourceFieldSet(ResourceField.TYPE, ResourceField.USER_TAGS))
            .thenAccept((info) -> {
                if (info != null) {
                    if (info.isInReadLater()) {
                        ReadLaterHelper.INSTANCE.removeFromReadLaterAsync(resourceId);
                    } else {
                        TrackerUtility.sendEvent("Library", "Add to Read Later");
                        ReadLaterHelper.INSTANCE.addToReadLaterAsync(resourceId);
                        SpannedString htmlQuantityText = ResourceUtilKt.getHtmlQuantityText(R.plurals.read_later_added, 1);
                        ViewGroup resourcePanelDisplay = (ViewGroup) getView().findViewById(R.id.resource_panel_display);
                        LogosMessageBar messageBar = LogosMessageBar.Companion.makeToast(
                                resourcePanelDisplay,
                                requireContext(),
                                htmlQuantityText,
                                m_worksheetSectionId);
                        messageBar.setOnClickListener(v -> {
                            messageBar.hide();
                            CommonLogosServices.getScreenNavigator(getActivity())
                                    .buildNavigation(new ReadLaterScreen(true))
                                    .excludeFromHistory()
                                    .forResult(resultId -> {
                                        CommonLogosServices.getScreenNavigator(getActivity()).goBack();
                                        workspaceManager.updateOpenWorksheetSectionAsync((String) resultId);
                                        return null;
                                    })
                                    .go();
                        });
                        messageBar.show(false);
                    }
                    getParent().updatePaneOptionsMenu();
                }
            });
    }

    /**
     * Casting null gives null, so this returns null when the fragment has no parent; the callers
     * that check for that drop their call.
     */
    private IReadingPanelDisplayFragmentParent getParent() {
        return (IReadingPanelDisplayFragmentParent)getParentFragment();
    }

    public InlineSearchPresenter getInlineSearchPresenter() {
        return m_inlineSearchPresenter;
    }

    @Override
    public ResourcePanelDisplay getPanelDisplay() {
        return m_resourcePanelDisplay;
    }
}
