/*
 * Hosts one child reading panel in the container R.id.reading_panel, together with a
 * ReadingActionBar, for a single worksheet section, and turns incoming navigation requests into
 * panel changes. A request is stored in m_pendingRequest and submitted to a queued runner only
 * once the views are interactive, which is from onViewStateRestored until onDestroyView.
 * PanelKindRequestWorkUnit swaps in the child fragment for the requested panel kind and hands it
 * the arguments. LogosUriRequestAsyncWorkUnit parses a URI in the background into a
 * ResourcePanelNavigationRequest for handleResourceNavigationRequest, which reports a failure,
 * starts a key link, routes through the workspace manager, or comes back into makePendingRequest.
 * Key linking and URI work together drive the global working indicator, while title bar height,
 * bottom inset and keyboard state decide the panel padding.
 */
package com.solvolio.commonlogos.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.biblestudybuilder.BibleStudyBuilderFragment;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.SignalsModel;
import com.solvolio.commonlogos.SignalsView;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.ViewMediaNavigation;
import com.solvolio.commonlogos.ViewMediaScreen;
import com.solvolio.commonlogos.app.IBackButtonListener;
import com.solvolio.commonlogos.app.SectionBackNavigation;
import com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.guides.ExegeticalGuidePanelFragment;
import com.solvolio.commonlogos.guides.PassageGuidePanelFragment;
import com.solvolio.commonlogos.guides.WordStudyPanelFragment;
import com.solvolio.commonlogos.guides.textcomparison3.view.TextComparison3Fragment;
import com.solvolio.commonlogos.history.HasPanelHistory;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.HistoryRepositoryExtensions;
import com.solvolio.commonlogos.passagelists.view.PassageListFragment;
import com.solvolio.commonlogos.reading.actionbar.ActionBarPanelKind;
import com.solvolio.commonlogos.reading.actionbar.IActionBarView;
import com.solvolio.commonlogos.reading.actionbar.OmniboxIcons;
import com.solvolio.commonlogos.reading.actionbar.ReadingActionBar;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelFragment;
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType;
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand;
import com.solvolio.commonlogos.reports.ReportsFragment;
import com.solvolio.commonlogos.reports.ReportsPanelArguments;
import com.solvolio.commonlogos.resourcedisplay.IReadingFragment;
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment;
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler;
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent;
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelFragment;
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.PaneMenu;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.commonlogos.resourcedisplay.ViewMediaNavigationRequest;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelArguments;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment;
import com.solvolio.commonlogos.versepicker.VersePickerScreen;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.android.view.DelayedWorkingIndicator;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.flow.JavaFlowExtKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.subscription.Subscription;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.LogosRefUri;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksArguments;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerScreen;
import com.solvolio.main.ContentInsetsViewModel;
import com.solvolio.resourcedisplay.ResourcePanelFragment;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.android.keyboard.KeyboardChangeListener;
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor;
import com.solvolio.utility.asyncwork.AsyncWorkUnit;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.SynchronousWorkUnit;
import com.solvolio.utility.asyncwork.WorkUnit;
import com.solvolio.utility.navigation.ReadingPlanAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.utility.view.ISpyInterceptedTouchEventView;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;
import com.solvolio.workspace.WorkspaceControlServiceKt;
import com.solvolio.workspace.dragdrop.DragTarget;
import com.solvolio.workspace.editor.WorkspaceEditorScreen;
import com.solvolio.workspace.history.HistoryScreen;
import com.solvolio.workspace.model.WorksheetSection;
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A reading pane in the workspace. It holds a single reading panel, which depends on what is being
 * viewed, together with the reading action bar.
 */
public class ReadingFragment extends Hilt_ReadingFragment
        implements IBackButtonListener, IReadingFragment, IResourcePanelDisplayParent, IActionBarView,
        DragTarget, IRequestHandler {

    private static final String TAG = "ReadingFragment";

    /**
     * Key under which m_hasInitialNavigation is written by saveState and read back in
     * onViewStateRestored.
     */
    private static final String BUNDLE_HAS_INITIAL_NAVIGATION = "HasInitialNavigation";

    /**
     * Arguments for fragment creation. See newInstance() for details.
     */
    private static final String ARG_WORKSHEET_SECTION_ID = "WorksheetSectionId";

    /**
     * Creates a new instance for the given worksheet section.
     *
     * @param worksheetSectionId The id of the worksheet section shown by this ReadingFragment.
     * @return A ReadingFragment
     */
    public static ReadingFragment newInstance(String worksheetSectionId) {
        ReadingFragment readingFragment = new ReadingFragment();
        Bundle args = new Bundle();
        // onCreate reads this value back and throws when it is absent, so instances are expected
        // to come from this factory.
        args.putString(ARG_WORKSHEET_SECTION_ID, worksheetSectionId);
        readingFragment.setArguments(args);
        return readingFragment;
    }

    /**
     * Injected fields are filled in when the generated Hilt base class attaches the fragment; most
     * of them are passed straight on to ReadingActionBar in onCreateView.
     */
    @Inject AccountsRepository accountsRepository;
    @Inject AuthenticationAuthority authenticationAuthority;
    @Inject Display display;
    @Inject LogosStoreRepository logosStoreRepository;
    @Inject ReadingPlansRepository readingPlansRepository;
    @Inject IAiCreditsRepository aiCreditsRepository;
    @Inject DocumentSyncChangeNotifier documentSyncChangeNotifier;
    @Inject HistoryRepository historyRepository;
    @Inject IHistoryItemLoaderManager historyItemLoaderManager;
    @Inject ILicenseManager licenseManager;
    @Inject ScreenNavigator screenNavigator;
    @Inject SearchAppCommandFactory searchAppCommandFactory;
    @Inject IWorkspaceManager workspaceManager;
    @Inject WorkspaceControlService workspaceControlService;

    /**
     * Registered in onViewCreated and removed in onDestroyView, so it only fires while the view
     * exists.
     */
    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_onDigitalLibrarySettingChanged = new ResourceDisplaySettings.OnDigitalLibrarySettingChanged() {
        @Override
        public void settingChanged(ResourceDisplaySettings.DigitalLibrarySettings setting) {
            // Posting defers the padding update to the handler created in onCreate rather than
            // running it inside the settings callback.
            m_handler.post(() -> updateReadingPanelTopPadding());
        }
    };

    /**
     * Read from the fragment arguments in onCreate and never null after that, because a missing id
     * throws there.
     */
    private String m_worksheetSectionId;
    /**
     * Created in onCreate and shared by the action bar back/forward callbacks and by
     * onBackPressed, so both walk the same section history.
     */
    private SectionBackNavigation m_sectionBackNavigation;
    /**
     * Written by the history flow collector started in onViewCreated and read in
     * handleResourceNavigationRequest; true when the section has back history, which lets
     * cross-section navigation skip adding history.
     */
    private volatile boolean m_hasHistoryForSection;

    /**
     * When set and onCreate runs without saved state, it is restored once and then cleared;
     * saveState also copies it into the outgoing bundle.
     */
    private Bundle m_recreateArgs;

    /**
     * The host activity, cast in onCreate, so the activity must implement
     * ReadingFragmentInterface; cleared in onDestroy.
     */
    private ReadingFragmentInterface m_readingFragmentHost;

    private Handler m_handler;

    private ViewGroup m_panelViewRoot;
    private ReadingActionBar m_readingActionBar;

    /**
     * Width in pixels of the left-edge strip in which a touch-down does not reset the omnibox; set
     * from 20 dp in onViewCreated.
     */
    private float m_drawerLayoutEdgeSize;

    /**
     * Holds at most one request; a newer call to makePendingRequest replaces any request that
     * processPendingRequest has not yet submitted.
     */
    private ReadingFeatureArguments m_pendingRequest;

    /**
     * Becomes true once any navigation has been handled or a fresh pane has finished restoring;
     * onBackPressed only cancels queued navigation work after that point.
     */
    private boolean m_hasInitialNavigation;

    private ReadingKeyLinkModel m_keyLinker;

    /**
     * Runs navigation work units one after another; cancelled in bulk in onDestroyView and on back
     * press.
     */
    private QueuedAsyncTaskRunner<WorkUnit> m_navigationTaskRunner;
    /**
     * True from a URI work unit's onPreExecute until its onPostExecute, and one of the two inputs
     * to isGloballyWorking.
     */
    private boolean m_isNavigationWorking;

    /**
     * Last location reported by the panel through onPanelLocationChanged;
     * getDefaultLocationsForNavigation uses it to offer the current position or reference.
     */
    private ReadingPaneLocation m_readingPaneLocation;

    private HeaderFooterOptions m_headerFooterOptions;

    private DelayedWorkingIndicator m_globalWorkingIndicator;

    /**
     * Gate for nearly every view-touching path: verifyViewsInteractive throws while it is false,
     * and posted or asynchronous callbacks return early.
     */
    private boolean m_viewsInteractive;

    private DefaultSettingsModel m_settingsModel;
    private SignalsModel m_signalsModel;
    private DefaultSettingsModel.OnAppSettingsChangedListener m_appSettingsChangedListener;

    /**
     * Last bottom inset in pixels. It is kept even when there is no view, so a later padding
     * update can apply it.
     */
    private int m_contentBottomInset = 0;
    private Subscription m_worksheetSectionPositionChangeSubscription;
    /**
     * The keyboard listener re-applies the padding because effectiveBottomPadding returns 0
     * whenever the keyboard is showing.
     */
    private final KeyboardChangeListener m_keyboardChangeListener = (isKeyboardShowing, keyboardHeight) -> {
        updateReadingPanelBottomPadding(m_contentBottomInset);
    };

    /**
     * The child panel currently shown. replacePanel sets it at once, before the fragment
     * transaction commits, and onViewStateRestored looks it up again after recreation.
     */
    private IReadingPanelFragment m_panelFragment;

    /**
     * Starts as null, is seeded with the action bar's drag target in onCreateView, and is fed from
     * the panel's own flow whenever the panel is itself a DragTarget.
     */
    private final MutableStateFlow<View> dragTouchTargetFlow = StateFlowKt.MutableStateFlow(null);

    @Override
    public String getWorksheetSectionId() {
        return m_worksheetSectionId;
    }

    @Override
    public void makePendingRequest(ReadingFeatureArguments request) {
        // The request is processed at once only if the views are interactive; otherwise it waits
        // here until onViewStateRestored calls processPendingRequest.
        Log.i(TAG, "Got pending request for uri " + request.getRequestUri());
        m_pendingRequest = request;
        processPendingRequest();
    }

    @Override
    public void openReadingPlanDetails(String planId) {
        // Opens the plan with the document screen type, passed by its enum name, plus the plan id;
        // the remaining parameters are fixed values.
        new ReadingPlanAppCommand(ReadingPlanScreenType.READING_PLAN_DOCUMENT.name(), planId, null, null, -1).execute();
    }

    @Override
    public void openViewMedia(ViewMediaNavigationRequest request) {
        Bundle args = ViewMediaNavigation.createArguments(
                request.getResourceId(),
                request.getLogosUri(),
                request.getMediaName(),
                request.getMediaArticleId(),
                request.getPosition(),
                request.getCallerId(),
                request.getCanExportMedia());

        // The result is awaited only when the request names a caller; a result that is an Intent
        // goes to handleViewMediaResult and any other result is ignored.
        if (!StringUtility.isNullOrEmpty(request.getCallerId())) {
            screenNavigator.navigateForResult(
                    new ViewMediaScreen(args),
                    (Object result) -> {
                        if (result instanceof Intent)
                            handleViewMediaResult((Intent) result);
                        return null;
                    }
            );
        } else
            screenNavigator.navigate(new ViewMediaScreen(args));
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onAttach(context);

        Context applicationContext = context.getApplicationContext();
        // Taken from the application context; the settings model is used for listeners registered
        // in onCreateView and onViewCreated.
        m_settingsModel = LogosServices.getDefaultSettingsModel(applicationContext);
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach (" + hashCode() + " " + m_worksheetSectionId + ")");
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onCreate(savedInstanceState);

        // getArguments() must be non-null and carry the section id; the check below fails fast
        // when the id is missing.
        m_worksheetSectionId = getArguments().getString(ARG_WORKSHEET_SECTION_ID, null);
        if (m_worksheetSectionId == null)
            throw new IllegalStateException("worksheet section id argument not set");

        getChildFragmentManager();

        // The activity is cast to the host interface; an activity that does not implement it makes
        // this line throw ClassCastException.
        m_readingFragmentHost = (ReadingFragmentInterface) getActivity();

        // A Handler built with no arguments binds to the looper of the thread running onCreate,
        // and the settings listeners post their work onto it.
        m_handler = new Handler();
        m_keyLinker = new ReadingKeyLinkModel(createKeyLinkListener());

        // One named queue per fragment, so navigation requests for this pane run in submission
        // order.
        m_navigationTaskRunner = QueuedAsyncTaskRunner.create("ReadingFragmentRunner");

        Log.i(TAG, "onCreate");

        // Saved instance state wins. Recreate args are used only when there is none, and are
        // cleared so that a later onCreate does not apply them a second time.
        if (savedInstanceState != null) {
            Log.i(TAG, "onCreate from savedInstanceState");
            restoreState(savedInstanceState);
        } else {
            if (m_recreateArgs != null) {
                Log.i(TAG, "onCreate from recreateArgs");
                restoreState(m_recreateArgs);
                m_recreateArgs = null;
            } else {
                Log.i(TAG, "onCreate with no args");
            }
        }

        // Built here because the action bar callbacks and the ReadingActionBar created in
        // onCreateView capture this object.
        m_sectionBackNavigation = new SectionBackNavigation(
                m_worksheetSectionId, workspaceManager, historyRepository, historyItemLoaderManager);

        Log.d(TAG, "onCreate m_pendingRequest=" + m_pendingRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView (" + hashCode() + " " + m_worksheetSectionId + ")");

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.reading_fragment, container, false);

        // The signals view is looked up in the activity layout, not in this fragment's layout;
        // when the host has no signals support m_signalsModel stays null, which is why every use
        // checks it.
        if (m_readingFragmentHost.supportsSignals()) {
            SignalsView signalsView = requireActivity().findViewById(R.id.read_signals_view);
            m_signalsModel = new SignalsModel(this, signalsView);
        }

        // Built before the action bar and panels exist, so that
        // getResourceHeaderFooterOptionsForPane returns a non-null value from the start.
        updateHeaderFooterOptions();

        // Paired with the removal in onDestroyView, so a new listener is registered for each view
        // instance.
        m_appSettingsChangedListener = createAppSettingsChangedListener();
        m_settingsModel.addOnAppSettingsChangedListener(m_appSettingsChangedListener);

        // The callbacks, in order, do nothing, go back in the section, open the history screen on
        // long press, go forward in the section, open the parallel books picker and start the
        // reading plan wizard.
        ReadingActionBar.ActionBarConfig actionBarConfig = new ReadingActionBar.ActionBarConfig(
                true,
                m_worksheetSectionId,
                true,
                () -> Unit.INSTANCE,
                () -> m_sectionBackNavigation.goBackInSectionAsync(),
                () -> {
                    onBackLongPressed();
                    return Unit.INSTANCE;
                },
                () -> m_sectionBackNavigation.goForwardInSectionAsync(),
                () -> {
                    openParallelBooksScreen();
                    return Unit.INSTANCE;
                },
                () -> {
                    openReadingPlanWizard();
                    return Unit.INSTANCE;
                });

        m_readingActionBar = new ReadingActionBar(
                actionBarConfig,
                searchAppCommandFactory,
                workspaceManager,
                aiCreditsRepository,
                licenseManager,
                accountsRepository,
                logosStoreRepository,
                readingPlansRepository,
                documentSyncChangeNotifier,
                screenNavigator,
                authenticationAuthority,
                m_sectionBackNavigation);

        // Two containers are taken from the layout: one for the action bar and the root of the
        // pane that the action bar works with.
        ViewGroup reading_panel_action_bar_container = rootView.findViewById(
                R.id.reading_pane_action_bar_container);
        ViewGroup reading_pane_root_view = rootView.findViewById(
                R.id.reading_pane_0);

        m_readingActionBar.onCreateView(
                this,
                inflater,
                reading_panel_action_bar_container,
                reading_pane_root_view,
                savedInstanceState);

        // Seeds the drag target with the action bar's view; because the flow is a
        // MutableStateFlow, tryEmit always succeeds.
        dragTouchTargetFlow.tryEmit(m_readingActionBar.getDragTouchTarget());

        return rootView;
    }

    /**
     * Returns without doing anything unless a resource display is active and reports an indexed
     * offset.
     */
    private void openParallelBooksScreen() {
        ResourcePanelDisplay panelDisplay = getActiveResourcePanelDisplay();
        if (panelDisplay == null)
            return;

        Integer offset = panelDisplay.getIndexedOffset();
        // The length may be null; in that case 1000 is passed to the picker instead.
        Integer length = panelDisplay.getIndexedLength();
        if (offset == null)
            return;

        Resource resource = panelDisplay.getResource();
        ResourcePosition resourcePosition = panelDisplay.getPosition();
        IDataTypeReference referenceInPassage;
        String initialStartRef;
        // The start reference is the first parallel-books reference among the visible milestones,
        // rendered as plain text; failing that, the current article name; otherwise null.
        referenceInPassage = Milestone.firstParallelBooksReference(panelDisplay.getVisibleMilestones());

        if (referenceInPassage != null) {
            initialStartRef = referenceInPassage.renderCurrentLocalePlainText();
        } else if (resourcePosition != null) {
            initialStartRef = resourcePosition.getArticleName();
        } else {
            initialStartRef = null;
        }

        // Only when a milestone reference was found is its serialized form passed alongside the
        // display text.
        screenNavigator.navigate(
                new ParallelBooksPickerScreen(
                        new ParallelBooksArguments(
                                resource.getResourceId(),
                                resource.getVersion(),
                                offset,
                                length != null ? length : 1000,
                                m_worksheetSectionId,
                                initialStartRef,
                                referenceInPassage != null ? referenceInPassage.saveToString() : null,
                                null,
                                null,
                                true,
                                false,
                                true,
                                false)));
    }

    private void openReadingPlanWizard() {
        // Passes the current resource id, which is null when no resource panel is active, and tags
        // the launch as coming from the resource toolbar reminder button.
        CreateReadingPlanWizardAppCommand appCommand = new CreateReadingPlanWizardAppCommand(screenNavigator, getResourceId(), ReadingPlanLaunchedCreationWizard.Context.RESOURCE_TOOLBAR_REMINDER_BUTTON, null, null);
        appCommand.execute();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so every pane reads the same content bottom inset source.
        ContentInsetsViewModel contentInsetsViewModel = new ViewModelProvider(requireActivity())
                .get(ContentInsetsViewModel.class);

        // The panel container must implement ISpyInterceptedTouchEventView, because it is cast to
        // that type in order to receive intercepted touches.
        m_panelViewRoot = view.findViewById(R.id.reading_panel);

        m_globalWorkingIndicator = new DelayedWorkingIndicator(view.findViewById(R.id.reading_pane_progress));

        ((ISpyInterceptedTouchEventView) m_panelViewRoot).setOnSpyInterceptedTouchEventCallback(this::onIncomingTouchEvent);

        // Threshold for onIncomingTouchEvent; touch-downs at or left of this x-coordinate leave
        // the omnibox alone.
        m_drawerLayoutEdgeSize = LengthUtility.scaleDipToPx(20);

        // The listener only fires on changes, so the padding is also computed once right away.
        m_settingsModel.addOnSettingChanged(m_onDigitalLibrarySettingChanged);
        updateReadingPanelTopPadding();

        // The effective bottom inset is collected only while the view lifecycle is at least
        // STARTED, and each value goes through updateReadingPanelBottomPadding, which stores it
        // and applies it.
        FlowUtilitiesKt.observeLatestInLifecycle(
                WorkspaceControlServiceKt.effectiveBottomInset(
                        workspaceControlService, contentInsetsViewModel.getContentBottomInset()),
                getViewLifecycleOwner(),
                Lifecycle.State.STARTED,
                (bottomInset, continuation) -> {
                    updateReadingPanelBottomPadding(bottomInset);
                    return Unit.INSTANCE;
                });

        // Only the back flag of the panel history is kept; it decides history options in
        // handleResourceNavigationRequest.
        FlowUtilitiesKt.collectLatestInLifecycle(
                HistoryRepositoryExtensions.hasPanelHistory(historyRepository, m_worksheetSectionId),
                getViewLifecycleOwner(),
                (HasPanelHistory panelHistory) -> {
                    m_hasHistoryForSection = panelHistory.getBack();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewStateRestored (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onViewStateRestored(savedInstanceState);

        // Set first, so that processPendingRequest, replacePanel and the indicator calls below are
        // allowed to run.
        m_viewsInteractive = true;

        // Run pending child transactions so the current panel fragment can be found.
        getChildFragmentManager().executePendingTransactions();

        // After the pending transactions have run, a restored child panel can be found by its
        // container id; on a fresh pane this is null, and the action bar then shows its no-panel
        // state.
        m_panelFragment = (IReadingPanelFragment) getChildFragmentManager().findFragmentById(R.id.reading_panel);
        updateActionBarUI();

        // The panel's drag target flow is forwarded into dragTouchTargetFlow only while this view
        // lifecycle lasts.
        if (m_panelFragment instanceof DragTarget) {
            JavaFlowExtKt.emitAll(
                    dragTouchTargetFlow,
                    getViewLifecycleOwner(),
                    ((DragTarget) m_panelFragment).getDragTouchTarget()
            );
        }

        if (savedInstanceState != null) {
            m_hasInitialNavigation = savedInstanceState.getBoolean(BUNDLE_HAS_INITIAL_NAVIGATION);
        }

        updateHeaderFooterOptions();

        // A request that arrived before the views existed is submitted now. A fresh pane with no
        // request still counts as having had its initial navigation.
        if (m_pendingRequest != null) {
            processPendingRequest();
        }
        else if (!m_hasInitialNavigation) {
            m_hasInitialNavigation = true;
        }
        // Work begun before the view was ready, such as a key link or a URI lookup, gets its
        // indicator now, shown with showWorking false.
        if (isGloballyWorking()) {
            onGlobalWorkStarted(false);
        }

        // Runs processPendingRequest once more; it returns at once when nothing is pending.
        processPendingRequest();
    }

    /**
     * With no panel, the action bar gets default omnibox icons, loses input focus, allows collapse
     * and refreshes its reading reminder. Otherwise each of these settings except the reminder
     * comes from the panel kind, and input is focusable for every kind except RESOURCE.
     */
    private void updateActionBarUI() {
        if (m_panelFragment == null) {
            m_readingActionBar.setOmniboxIcons(new OmniboxIcons(null));
            m_readingActionBar.setInputFocusable(false);
            m_readingActionBar.setPanelCollapseEnabled(true);
            m_readingActionBar.updateReadingReminder();
            return;
        }

        ReadingPanelKind panelKind = m_panelFragment.getReadingPanelKind();
        m_readingActionBar.setOmniboxIcons(ReadingPanelKindExtensionsKt.getOmniboxIcons(panelKind));
        m_readingActionBar.setInputFocusable(panelKind != ReadingPanelKind.RESOURCE);
        boolean allowCollapse = ReadingPanelKindExtensionsKt.getAllowsToolbarCollapse(panelKind);
        m_readingActionBar.setPanelCollapseEnabled(allowCollapse);
    }

    /**
     * Only touch-down events count, compared by raw screen x. For example, at a density of 2 the
     * threshold is 40 px: a touch at x=30 leaves the omnibox open, while one at x=100 resets it.
     */
    public void onIncomingTouchEvent(@NonNull MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN)
            return;

        final float xThreshold = m_drawerLayoutEdgeSize;
        float x = e.getRawX();
        if (x > xThreshold) {
            getReadingActionBar().resetOmniBox();
        }
    }

    public void launchVersePicker(String selectedTextTitle, Integer selectedTextWordCount) {
        // The first flag is true exactly when a selected text title was supplied.
        screenNavigator.navigateForResult(
                new VersePickerScreen(
                        !StringUtility.isNullOrEmpty(selectedTextTitle),
                        selectedTextTitle,
                        m_worksheetSectionId,
                        null,
                        selectedTextWordCount),
                (Object result) -> {
                    CrashUtility.logMessage(TAG, "launchversepicker_gotresult");
                    versePickerResult(result);
                    return null;
                });
    }

    /**
     * The result is expected to be a LogosResUri string and is applied only when the active panel
     * is a ResourcePanelFragment; a failed navigation is only logged.
     */
    private void versePickerResult(@Nullable Object result) {
        IReadingPanelFragment fragment = getActivePanelFragment();
        if (fragment instanceof ResourcePanelFragment) {
            ResourcePanelFragment resourceFragment = (ResourcePanelFragment) fragment;
            String data = (String) result;
            LogosResUri uri = LogosResUri.tryCreate(data);
            boolean success = resourceFragment.navigateToLogosResUri(uri);

            if (!success)
                Log.e(TAG, "Could not load result from LogosResUri: " + data);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results with request code 101 and RESULT_OK take the same path as media results
        // delivered through the screen navigator.
        if (resultCode == Activity.RESULT_OK && requestCode == 101)
            handleViewMediaResult(data);
    }

    /**
     * The result is dropped unless a resource panel is active, the Intent carries a URI that
     * parses as a LogosResUri, and that URI names the resource already shown; a URI for a
     * different resource does nothing.
     */
    private void handleViewMediaResult(Intent data) {
        IReadingPanelFragment panelFragment = getActivePanelFragment();

        if (!(panelFragment instanceof ResourcePanelFragment) || data == null)
            return;

        LogosResUri logosUri = LogosResUri.tryCreate(data.getData());
        String resourceId = (logosUri != null) ? logosUri.getResourceId() : null;

        if (logosUri == null || !Objects.equal(resourceId, getResourceId()))
            return;

        ResourcePanelFragment resourcePanelFragment = (ResourcePanelFragment) panelFragment;

        ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
        request.resource = getResource();
        request.reference = logosUri.getReference();
        request.sourceWorksheetSectionId = m_worksheetSectionId;
        request.position = LogosUriUtility.getLogosResResourcePosition(logosUri);

        // Only navigate if we have a reference/position
        if (request.reference != null || request.position != null) {
            // Navigation started from the media viewer links panes on navigation and is recorded
            // in history.
            ReadingPanelNavigationArguments args = new ReadingPanelNavigationArguments(
                    NavigationSource.OTHER,
                    PaneLinkOptions.LINK_ON_NAVIGATED,
                    HistoryOptions.INCLUDE);

            NavigateResourcePanelArguments resourceArgs =
                    ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                            args,
                            request,
                            ResourceLocationRequirement.REQUIRED,
                            null,
                            this.getResourceHeaderFooterOptionsForPane());

            // Handed to the resource panel's own pending-request path, not to this fragment's
            // navigation runner.
            resourcePanelFragment.makePendingRequest(resourceArgs);
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onStart();

        // A view is reported to the tracker on every start, including returns from the background.
        TrackerUtility.sendView("/read");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onResume();

        if (m_signalsModel != null)
            m_signalsModel.onResume();

        // The screen is kept on only when the setting asks for it; onPause always allows the
        // screen to turn off again.
        if (m_settingsModel.getKeepScreenOn()) {
            m_readingFragmentHost.setKeepScreenActive();
        }

        m_readingActionBar.onResume();

        // Moving the section can change whether it is visually on top, which changes
        // effectiveBottomPadding, so the padding is recomputed.
        m_worksheetSectionPositionChangeSubscription = new WorksheetSectionPositionChangeObserver().subscribe(
                m_worksheetSectionId,
                () -> {
                    updateReadingPanelBottomPadding(m_contentBottomInset);
                    return Unit.INSTANCE;
                });

        KeyboardChangeMonitor.INSTANCE.addKeyboardChangeListener(m_keyboardChangeListener);
        // Applied right away because the keyboard state or the section position may have changed
        // while the fragment was paused.
        updateReadingPanelBottomPadding(m_contentBottomInset);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onPause();

        if (m_signalsModel != null)
            m_signalsModel.onPause();

        m_readingFragmentHost.setAllowScreenOff();

        m_readingActionBar.onPause();

        // Cleared after unsubscribing, so that the next onResume creates a fresh subscription.
        if (m_worksheetSectionPositionChangeSubscription != null) {
            m_worksheetSectionPositionChangeSubscription.unsubscribe();
            m_worksheetSectionPositionChangeSubscription = null;
        }

        KeyboardChangeMonitor.INSTANCE.removeKeyboardChangeListener(m_keyboardChangeListener);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onDestroyView();

        // Cleared before teardown, so that posted settings callbacks, key link results and URI
        // post-execution return early from here on.
        m_viewsInteractive = false;

        m_settingsModel.removeOnAppSettingsChangedListener(m_appSettingsChangedListener);
        m_settingsModel.removeOnSettingChanged(m_onDigitalLibrarySettingChanged);
        m_appSettingsChangedListener = null;

        // Drops all queued and running navigation for this view; a new view starts with an empty
        // queue.
        m_navigationTaskRunner.cancelAll();

        if (m_signalsModel != null) {
            m_signalsModel.close();
            m_signalsModel = null;
        }

        // The action bar is destroyed and released here; methods that use it, such as
        // closeOverflowMenu or onLinkSetUpdated, must not be reached before onCreateView runs
        // again.
        m_readingActionBar.onDestroyView();
        m_readingActionBar = null;
        m_panelViewRoot = null;
        m_panelFragment = null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onDestroy();

        m_readingFragmentHost = null;

        // The key linker lives from onCreate to onDestroy, longer than any single view.
        m_keyLinker.close();
        m_keyLinker = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState (" + hashCode() + " " + m_worksheetSectionId + ")");

        super.onSaveInstanceState(outState);

        // The action bar may already be null here after onDestroyView, hence the check before
        // saving its state.
        saveState(outState);

        if (m_readingActionBar != null) {
            m_readingActionBar.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean createsResourceHistoryItems() {
        return true;
    }

    @Override
    public CompletableFuture<Boolean> onBackPressed() {
        // A section that is not shown does not consume the back press.
        if (!workspaceManager.isWorksheetSectionShown(m_worksheetSectionId))
            return CompletableFuture.completedFuture(false);

        // Each step consumes the press only when it actually closed something: the overflow menu
        // first, then the omnibox edit field, then an active selection.
        if (closeOverflowMenu())
            return CompletableFuture.completedFuture(true);
        if (closeEditField())
            return CompletableFuture.completedFuture(true);
        if (hasSelection() && endSelection())
            return CompletableFuture.completedFuture(true);

        boolean cancelled = m_keyLinker.cancel();
        // Queued navigation is cancelled only after the initial navigation and only when some work
        // is not already cancelled.
        if (m_hasInitialNavigation && hasUncancelledNavigationWork()) {
            m_navigationTaskRunner.cancelAll();
            cancelled = true;
        }

        // The compound assignment always calls cancelUserWork, even when an earlier cancellation
        // succeeded; any of the three cancellations consumes the press.
        if (cancelled |= cancelUserWork())
            return CompletableFuture.completedFuture(true);

        if (!isResourceDisplayReady()) {
            // Consume the back press until the resource display has started initializing.
            Log.d(TAG, "Ignoring back nav because display not initialized:");
            return CompletableFuture.completedFuture(true);
        }

        // Otherwise the press goes back through section history and completes true only when an
        // item with a history entry was returned.
        return m_sectionBackNavigation.goBackInSectionAsync()
                .thenApply((historyItem) -> historyItem != null && historyItem.getHistoryEntry() != null);
    }

    @Override
    public boolean onBackLongPressed() {
        if (!workspaceManager.isWorksheetSectionShown(m_worksheetSectionId))
            return false;

        // A long press opens the full history screen for this section.
        screenNavigator.navigate(new HistoryScreen(m_worksheetSectionId));
        return true;
    }

    @Override
    public void onCreatePaneOptionsMenu(@Nullable PaneMenu menu) {
        if (m_readingActionBar != null)
            m_readingActionBar.onCreatePaneOptionsMenu(menu);
    }

    @Override
    public void handleResourceNavigationRequest(final ResourcePanelNavigationRequest request) {
        // Set before any early return, so even a failed or redirected request counts as initial
        // navigation.
        m_hasInitialNavigation = true;

        // A resource that cannot be opened is reported to the workspace manager, and no navigation
        // happens.
        if (request != null && request.resourceIdIfNotOpenable != null) {
            String resourceId = request.resourceIdIfNotOpenable;
            Log.w(TAG, "Unable to access resource. resourceId=" + resourceId);
            workspaceManager.resourceUnableToOpen(resourceId, UILocation.resourceContent);
            return;
        }

        // A null or empty request only shows a short navigation-failed toast.
        if (request == null || request.isEmptyNavigation()) {
            Log.w(TAG, "Navigation request is empty");
            Toast.makeText(getActivity(), R.string.navigation_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a resource the request must carry a reference. The key link resolves it, and its
        // listener calls this method again with a request that has a resource.
        if (request.getPrimaryResource() == null) {
            Preconditions.checkNotNull(request.reference);
            Log.i(TAG, "Starting keylink for reference=" + request.reference.saveToString());
            startKeyLink(new KeyLinkRequest(request.reference, null, true, true), request.locationOptional);
            return;
        }

        // REPLACE_CURRENT goes straight to the active panel without linking and casts that panel,
        // so this branch expects a ResourcePanelFragment to be showing.
        if (request.openLocation == OpenLocation.REPLACE_CURRENT) {
            final ReadingPanelNavigationArguments panelNavigationArguments = new ReadingPanelNavigationArguments(
                    NavigationSource.OTHER,
                    PaneLinkOptions.DO_NOT_LINK,
                    HistoryOptions.INCLUDE);

            NavigateResourcePanelArguments resourceArgs =
                    ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                            panelNavigationArguments,
                            request,
                            ResourceLocationRequirement.REQUIRED,
                            null,
                            this.getResourceHeaderFooterOptionsForPane());

            ((ResourcePanelFragment) getActivePanelFragment()).makePendingRequest(resourceArgs);
            return;
        }

        // Default locations are captured now, from the pane's current location, before the
        // asynchronous routing below.
        final List<FeatureLocation> defaultLocations = getDefaultLocationsForNavigation(ReadingPanelKind.RESOURCE, request.getPrimaryResource().getResourceId());

        // False only when the request comes from this section and targets a different one. For
        // example, source A (this pane) with target B gives false; source B gives true; source A
        // with target A gives true.
        final boolean navigateWithinSection = m_worksheetSectionId.equals(request.sourceWorksheetSectionId) && !m_worksheetSectionId.equals(request.targetWorksheetSectionId) ? false : true;

        final boolean linkOnNavigate = navigateWithinSection && request.hasLocation();
        // History is included within the section, or when the section has no back history yet; a
        // cross-section request into a section that already has history is excluded.
        final boolean addToHistory = navigateWithinSection || !m_hasHistoryForSection ? true : false;

        final PaneLinkOptions paneLinkOptions = linkOnNavigate ? PaneLinkOptions.LINK_ON_NAVIGATED : PaneLinkOptions.DO_NOT_LINK;
        final HistoryOptions historyOptions = addToHistory ? HistoryOptions.INCLUDE : HistoryOptions.EXCLUDE;

        final ReadingPanelNavigationArguments navigationArgs = new ReadingPanelNavigationArguments(
                NavigationSource.OTHER,
                paneLinkOptions,
                historyOptions);

        // A new-tab request outside normal mode first opens the workspace editor; routing still
        // continues below.
        if (request.openLocation == OpenLocation.NEW_TAB && !workspaceManager.isNormalMode()) {
            screenNavigator.navigate(new WorkspaceEditorScreen());
        }
        // When the workspace manager does not handle the route, this pane loads the request
        // itself, as a media overview when the content displays as a list and as a resource
        // otherwise.
        workspaceManager.routeAsync(m_worksheetSectionId, request, request.openLocation).thenAccept((handled) -> {
            if (!handled) {
                ReadingPanelKind panelKind = request.isContentDisplayedAsList ?
                    ReadingPanelKind.MEDIA_OVERVIEW :
                    ReadingPanelKind.RESOURCE;

                NavigateResourcePanelArguments resourceArgs =
                        ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                                navigationArgs,
                                request,
                                ResourceLocationRequirement.REQUIRED,
                                defaultLocations,
                                this.getResourceHeaderFooterOptionsForPane());

                makePendingRequest(new ReadingFeatureArguments(panelKind, resourceArgs, m_worksheetSectionId));
            }
        });
    }

    public void startKeyLink(KeyLinkRequest keyLinkRequest, boolean optional) {
        // Throws when the views are not interactive. The working indicator starts visible, and the
        // key link listener reports when the work is finished.
        verifyViewsInteractive();

        m_keyLinker.startKeyLink(keyLinkRequest, optional);
        onWorkStarted(true);
    }

    @Override
    public boolean isGloballyWorking() {
        // Covers both sources of pane work: an active key link and a URI navigation work unit.
        return m_keyLinker.isWorking() || m_isNavigationWorking;
    }

    @Override
    public void onPanelLocationChanged(ReadingPanelNavigationArguments arguments, ReadingPaneLocation location) {
        verifyViewsInteractive();

        // An unparseable saved reference gives null, which skips the link-set update.
        IDataTypeReference savedReference = DataTypeUtility.getDataTypeManagerInstance().tryLoadReference(location.savedReference);

        // The link set follows this pane only for navigations that asked to link.
        if (savedReference != null && arguments.getPaneLinkOptions() == PaneLinkOptions.LINK_ON_NAVIGATED)
            workspaceManager.updateLinkSet(getWorksheetSectionId(), savedReference);

        // Unless history is excluded, the section's stored settings are rewritten with the new
        // location; nothing is written when the section is missing or the update returns null.
        if (arguments.getHistoryOptions() != HistoryOptions.EXCLUDE) {
            final WorksheetSection section = workspaceManager.getWorksheetSectionForId(m_worksheetSectionId);

            if (section != null) {
                ParametersDictionary params = new ParametersDictionary(section.getSettings());
                params = ResourcePanelUtility.updateLogos4AppCommandWithLocation(params, location);

                if (params != null)
                    workspaceManager.updateWorksheetSectionSettings(m_worksheetSectionId, params.toString(), null);
            }
        }

        m_readingPaneLocation = location;
        // The stored location feeds the default locations; after that, the host's active Bible
        // reference is refreshed.
        updateActiveBibleReference();
    }

    @Override
    public HeaderFooterOptions getResourceHeaderFooterOptionsForPane() {
        return m_headerFooterOptions;
    }

    @NonNull
    @Override
    public Flow<View> getDragTouchTarget() {
        return dragTouchTargetFlow;
    }

    @NonNull
    @Override
    public View getDragShadowView() {
        // The whole fragment view serves as the drag shadow.
        return this.getView();
    }

    public void onSignalsVisibilityChanged() {
        updateHeaderFooterOptions();
    }

    public void onResourcePanelDisplayOpened(ResourcePanelFragment resourcePanel) {
        updateHeaderFooterOptions();
        resourcePanel.setWorksheetSectionId(m_worksheetSectionId);
        String resourceId = workspaceManager.getResourceInSection(m_worksheetSectionId);
        // The resource id is the one the workspace manager records for this section.
        ReadingFragmentFlow.INSTANCE.emitResourcePanelOpened(resourceId, m_worksheetSectionId);
    }

    public void onLinkSetUpdated() {
        m_readingActionBar.updateLinkSet();
    }

    private void restoreState(Bundle state) {
    }

    private void saveState(Bundle state) {
        // Recreate args go in first and the flag after, so the current flag wins if a key clashes.
        if (m_recreateArgs != null)
            state.putAll(m_recreateArgs);

        state.putBoolean(BUNDLE_HAS_INITIAL_NAVIGATION, m_hasInitialNavigation);
    }

    private void updateActiveBibleReference() {
        IReadingPanelFragment panelFragment = getActivePanelFragment();
        // Only ReadingPanelFragment panels provide a reference; a null reference leaves the host's
        // active reference unchanged.
        if (panelFragment instanceof ReadingPanelFragment) {
            IBibleReference currentReference = ((ReadingPanelFragment) panelFragment).getReferenceForNavigation();

            if (currentReference != null)
                m_readingFragmentHost.setActiveBibleReference(currentReference);
        }
    }

    private void updateHeaderFooterOptions() {
        HeaderFooterOptions.Builder optionsBuilder = new HeaderFooterOptions.Builder();

        // The builder is used with no settings applied; the result is pushed to the active
        // resource display when one exists.
        m_headerFooterOptions = optionsBuilder.build();

        if (getActiveResourcePanelDisplay() != null)
            getActiveResourcePanelDisplay().setHeaderFooterOptions(m_headerFooterOptions);
    }

    private void onWorkStarted(boolean showWorking) {
        onGlobalWorkStarted(showWorking);
    }

    private void onWorkFinished() {
        // The indicator is hidden only when no work remains. For example, if a key link finishes
        // while a URI lookup is still running, the indicator stays.
        if (!isGloballyWorking())
            onGlobalWorkFinished();
    }

    private void verifyViewsInteractive() {
        // Thrown without a message; callers use it as a precondition that the view is live.
        if (!m_viewsInteractive)
            throw new IllegalStateException();
    }

    private ReadingKeyLinkModel.OnKeyLinkListener createKeyLinkListener() {
        return request -> {
            // A result that arrives after the view has been destroyed is dropped entirely.
            if (!m_viewsInteractive) {
                return;
            }
            onWorkFinished();
            if (request != null) {
                // A result must carry a resource, which keeps handleResourceNavigationRequest from
                // starting another key link; a null result only ends the working state.
                Preconditions.checkState(request.hasResource());
                handleResourceNavigationRequest(request);
            }
        };
    }

    private void updateReadingPanelTopPadding() {
        View rootView = getView();
        // Nothing happens before the view exists or after it has been destroyed.
        if (rootView == null) {
            return;
        }
        // Top padding applies only while no panel is set or the panel kind uses the reading action
        // bar.
        if (m_panelFragment == null || ReadingPanelKindExtensionsKt.getUsesReadingActionBar(m_panelFragment.getReadingPanelKind())) {
            View resourceTitleBar = rootView.findViewById(R.id.resource_title_bar);
            View dropShadow = rootView.findViewById(R.id.dropShadow);
            Function1<View, Unit> onLayout = (View view) -> {
                // The kind is checked again because the panel may have changed by the time layout
                // runs.
                if (m_panelFragment == null || ReadingPanelKindExtensionsKt.getUsesReadingActionBar(m_panelFragment.getReadingPanelKind())) {
                    // The top padding is the title bar height minus the drop shadow height, so the
                    // shadow overlaps the content; for example, a 168 px bar with an 8 px shadow
                    // gives 160 px.
                    m_panelViewRoot.setPadding(0, view.getHeight() - dropShadow.getHeight(), 0, effectiveBottomPadding());
                }
                return null;
            };
            // doOnLayout runs the callback once, right away if the title bar is already laid out
            // and otherwise after its next layout.
            ViewKt.doOnLayout(resourceTitleBar, onLayout);
        }
    }

    public void removeReadingPanelTopPadding() {
        // Clears only the top padding; the bottom padding is still computed from the inset rules.
        m_panelViewRoot.setPadding(0, 0, 0, effectiveBottomPadding());
    }

    private void updateReadingActionBarLayout(ReadingPanelKind panelKind) {
        // A visible action bar needs content pushed below it, and a hidden one needs no top
        // padding.
        if (ReadingPanelKindExtensionsKt.getUsesReadingActionBar(panelKind)) {
            m_readingActionBar.setVisibility(View.VISIBLE);
            updateReadingPanelTopPadding();
        } else {
            m_readingActionBar.setVisibility(View.GONE);
            removeReadingPanelTopPadding();
        }
    }

    private void updateReadingPanelBottomPadding(int pixels) {
        // The value is stored before the null check, so an inset that arrives without a view is
        // still applied later.
        m_contentBottomInset = pixels;
        if (m_panelViewRoot == null) return;

        // Left, right and top padding are kept; only the bottom padding changes.
        m_panelViewRoot.setPadding(
                m_panelViewRoot.getPaddingLeft(),
                m_panelViewRoot.getPaddingTop(),
                m_panelViewRoot.getPaddingRight(),
                effectiveBottomPadding());
    }

    private int effectiveBottomPadding() {
        final WorksheetSection section = workspaceManager.getWorksheetSectionForId(m_worksheetSectionId);
        final boolean isShownInWorkspace = section != null;
        final boolean isVisuallyOnTop = workspaceManager.isWorksheetSectionVisuallyOnTop(m_worksheetSectionId);

        // The keyboard wins over everything else. Otherwise the inset applies only to a section
        // that is in the workspace but not visually on top; with an inset of 120 such a section
        // gets 120, and a section on top gets 0.
        if (KeyboardChangeMonitor.INSTANCE.getKeyboardShowing()) {
            return 0;
        }
        if (isShownInWorkspace && !isVisuallyOnTop) {
            return m_contentBottomInset;
        }
        return 0;
    }

    private DefaultSettingsModel.OnAppSettingsChangedListener createAppSettingsChangedListener() {
        // Posted to the handler and ignored once the views are gone; only the study Bible and app
        // mode keys cause an update.
        return key -> m_handler.post(() -> {
            if (m_viewsInteractive) {

                if (key.equals("PREFERRED_STUDY_BIBLE")) {
                    updateHeaderFooterOptions();
                }

                if (key.equals("APP_MODE")) {
                    updateActionBarUI();
                }
            }
        });
    }

    /**
     * Gets feature locations that should be used when a new resource was requested, but a new location was not specified.
     */
    private List<FeatureLocation> getDefaultLocationsForNavigation(ReadingPanelKind panelKind, String requestingResourceId) {
        // The order sets priority: the saved position first, only when the requested resource is
        // the one already shown, then the saved reference, then the host's active Bible reference.
        // For example, a pane on resource X asked for X gets its saved position first, while a
        // request for Y gets only references.
        final List<FeatureLocation> locations = Lists.newArrayList();

        if (panelKind == ReadingPanelKind.RESOURCE && m_readingPaneLocation != null) {
            String savedPosition = m_readingPaneLocation.savedPosition;
            String paneResourceId = m_readingPaneLocation.resourceId;

            if (requestingResourceId != null && m_readingPaneLocation.savedPosition != null && requestingResourceId.equals(paneResourceId))
                locations.add(new ResourcePositionResourceLocation(requestingResourceId, savedPosition));

            if (m_readingPaneLocation.savedReference != null) {
                IDataTypeReference reference =
                        LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(m_readingPaneLocation.savedReference);

                if (reference != null)
                    locations.add(new ReferenceFeatureLocation(reference));
            }
        }

        // The host's active Bible reference is added for every panel kind, not only for resources.
        if (m_readingFragmentHost.getActiveBibleReference() != null)
            locations.add(new ReferenceFeatureLocation((IDataTypeReference) m_readingFragmentHost.getActiveBibleReference()));

        return locations;
    }

    /**
     * Only a resource panel whose display exists but has not started initializing counts as not
     * ready; other panels and a missing display count as ready.
     */
    private boolean isResourceDisplayReady() {
        IReadingPanelFragment activeFragment = getActivePanelFragment();
        if (activeFragment instanceof IResourcePanelFragment) {
            ResourcePanelDisplay panelDisplay = ((IResourcePanelFragment) activeFragment).getPanelDisplay();
            if (panelDisplay != null && !panelDisplay.hasStartedResourceDisplayInitialization()) {
                return false;
            }
        }
        return true;
    }

    private boolean hasUncancelledNavigationWork() {
        // Both the running unit and the queued units are checked; a single unit that is not
        // cancelled is enough.
        for (WorkUnit w : m_navigationTaskRunner.getCurrentAndQueuedWork()) {
            if (!w.getWorkState().isCancelled())
                return true;
        }
        return false;
    }

    @Override
    public ReadingActionBar getReadingActionBar() {
        return m_readingActionBar;
    }

    /**
     * Gets the top padding of the panel view.
     */
    public int getPanelTopPadding() {
        // Needs the view, because m_panelViewRoot is null outside the view lifecycle.
        return m_panelViewRoot.getPaddingTop();
    }

    @Override
    public IReadingPanelFragment getActivePanelFragment() {
        return m_panelFragment;
    }

    @Override
    public Resource getResource() {
        return getActiveResourcePanelDisplay() != null ? getActiveResourcePanelDisplay().getResource() : null;
    }

    public String getResourceId() {
        // Returns null without an active display; otherwise the display's resource is dereferenced
        // directly.
        return getActiveResourcePanelDisplay() != null ? getActiveResourcePanelDisplay().getResource().getResourceId() : null;
    }

    public ResourcePanelDisplay getActiveResourcePanelDisplay() {
        ResourcePanelFragment fragment = getActiveResourcePanelFragment();
        return fragment != null ? fragment.getPanelDisplay() : null;
    }

    public ResourcePanelFragment getActiveResourcePanelFragment() {
        // Null whenever the panel is not a resource panel, which makes every helper built on it
        // return null or false.
        return m_panelFragment instanceof ResourcePanelFragment ?
                (ResourcePanelFragment) m_panelFragment :
                null;
    }

    @Override
    public ReadingPanelKind getReadingPanelKind() {
        return m_panelFragment != null ? m_panelFragment.getReadingPanelKind() : null;
    }

    @Override
    public ActionBarPanelKind getActionBarPanelKind() {
        return ActionBarPanelKind.from(getReadingPanelKind());
    }

    @Override
    public boolean isPopupDisplay() {
        return false;
    }

    public boolean cancelUserWork() {
        // Returns false when no resource display is active, so onBackPressed moves on to its next
        // step.
        return getActiveResourcePanelDisplay() != null ? getActiveResourcePanelDisplay().cancelUserWork() : false;
    }

    public void onGlobalWorkStarted(boolean showWorking) {
        // Ignored once the views are gone. A panel that implements IShowGlobalPaneWork shows the
        // work itself; otherwise the pane's own indicator is used.
        if (!m_viewsInteractive)
            return;

        if (m_panelFragment instanceof IShowGlobalPaneWork) {
            ((IShowGlobalPaneWork) m_panelFragment).onGlobalWorkStarted(showWorking);
        } else {
            m_globalWorkingIndicator.show(showWorking);
        }
    }

    public void onGlobalWorkFinished() {
        if (!m_viewsInteractive)
            return;

        if (m_panelFragment instanceof IShowGlobalPaneWork) {
            ((IShowGlobalPaneWork) m_panelFragment).onGlobalWorkFinished();
        }

        // The pane indicator is always hidden, even when the panel handled the display, in case it
        // was shown before that panel arrived.
        m_globalWorkingIndicator.hide();
    }

    @Override
    public void attachViewToActionBar(View view) {
        m_readingActionBar.attachViewToCollapsableToolbar(view);
    }

    public boolean closeOverflowMenu() {
        // Returns true only when the menu was open and has been closed, which lets onBackPressed
        // use it as one link in its chain.
        if (m_readingActionBar.isOverflowMenuShowing()) {
            m_readingActionBar.closeOverflowMenu();
            return true;
        }

        return false;
    }

    public boolean closeEditField() {
        // Resetting the omnibox counts as handling the back press only when it was showing.
        if (m_readingActionBar.isOmniBoxShowing()) {
            m_readingActionBar.resetOmniBox();
            return true;
        }

        return false;
    }

    public boolean endSelection() {
        return getActiveResourcePanelDisplay() != null ? getActiveResourcePanelDisplay().endSelection() : false;
    }

    public boolean hasSelection() {
        return getActiveResourcePanelDisplay() != null ? getActiveResourcePanelDisplay().hasSelection() : false;
    }

    private void processPendingRequest() {
        // Requests wait here until the views are interactive; onViewStateRestored comes back to
        // them.
        if (!m_viewsInteractive || m_pendingRequest == null)
            return;

        Log.d(TAG, "processPendingRequest starting navigation, m_pendingRequest=" + m_pendingRequest);

        // Panel kind takes precedence over a URI; a request with neither is logged and dropped.
        if (m_pendingRequest.getPanelKind() != null)
            m_navigationTaskRunner.submit(new PanelKindRequestWorkUnit(m_pendingRequest));
        else if (m_pendingRequest.getRequestUri() != null)
            m_navigationTaskRunner.submit(new LogosUriRequestAsyncWorkUnit(m_pendingRequest.getRequestUri(), m_pendingRequest.getTargetWorksheetSectionId()));
        else
            Log.w(TAG, "No supported parameters " + m_pendingRequest);

        // Cleared in every case, so each request is submitted at most once.
        m_pendingRequest = null;
    }

    /**
     * Synchronous work unit run through the navigation queue; it chooses or reuses the child panel
     * for a panel kind and forwards the arguments to it.
     */
    private final class PanelKindRequestWorkUnit extends SynchronousWorkUnit {

        private final ReadingFeatureArguments m_panelKindRequest;

        public PanelKindRequestWorkUnit(ReadingFeatureArguments request) {
            m_panelKindRequest = request;
        }

        @Override
        public void execute() {
            // Throws if the unit runs after the views are gone.
            verifyViewsInteractive();

            // Only resource panel arguments carry a requested resource id; it lets the default
            // locations include the current saved position for that same resource.
            String requestedResourceId = m_panelKindRequest.getPanelArguments() instanceof ResourcePanelArguments ?
                ((ResourcePanelArguments) m_panelKindRequest.getPanelArguments()).getRequestedResourceId() :
                null;

            if (!m_hasInitialNavigation) {
                m_hasInitialNavigation = true;
            }

            ReadingPanelArguments arguments = m_panelKindRequest.getPanelArguments();

            List<FeatureLocation> defaultLocations = getDefaultLocationsForNavigation(m_panelKindRequest.getPanelKind(), requestedResourceId);
            // Default locations are written onto the shared arguments object before the object is
            // dispatched to a panel.
            arguments.defaultLocations = defaultLocations;

            ReadingPanelKind panelKind = m_panelKindRequest.getPanelKind();
            Log.i(TAG, "Processing pending request for panel kind " + panelKind);

            // Offline for a kind that needs a connection, the offline message panel is shown once,
            // without replacing an existing one, and no panel is switched.
            if (OfflineGuideMessage.showMessageFor(panelKind) && !ConnectivityUtility.isConnectedAndInternet()) {
                // stay on this one if that's what we're already showing
                if (!(m_panelFragment instanceof OfflineGuideMessage)) {
                    OfflineGuideMessage messagePanel =
                            OfflineGuideMessage.Companion.newInstance(panelKind, (GuidePanelArguments) arguments);

                    replacePanel(messagePanel);
                }
                return;
            }

            // Each case replaces the panel only when the current one has a different type, so a
            // panel of the right type keeps its state; replacePanel updates m_panelFragment at
            // once, which makes the cast that follows valid.
            switch (panelKind) {
                case FACTBOOK:
                    if (!(m_panelFragment instanceof ReportsFragment)) {
                        replacePanel(ReportsFragment.newInstance());
                    }

                    ((ReportsFragment) m_panelFragment).makePendingRequest((ReportsPanelArguments) arguments);
                    break;

                case PASSAGE_LIST_DOCUMENT:
                    if (!(m_panelFragment instanceof PassageListFragment)) {
                        replacePanel(PassageListFragment.newInstance());
                    }

                    ((PassageListFragment) m_panelFragment).makePendingRequest((DocumentPanelArguments) arguments);
                    break;

                case READING_PLAN_MANAGER:
                    if (!(m_panelFragment instanceof ReadingPlanManagerPanelFragment)) {
                        replacePanel(new ReadingPlanManagerPanelFragment());
                    }

                    ((ReadingPlanManagerPanelFragment) m_panelFragment).makePendingRequest((ReadingPlanManagerPanelArguments) arguments);
                    break;

                case SERMON_MANAGER:
                    if (!(m_panelFragment instanceof SermonManagerPanelFragment)) {
                        replacePanel(SermonManagerPanelFragment.newInstance());
                    }

                    ((SermonManagerPanelFragment) m_panelFragment).makePendingRequest((SermonManagerPanelArguments) arguments);
                    break;

                case BIBLE_STUDY_BUILDER:
                    if (!(m_panelFragment instanceof BibleStudyBuilderFragment)) {
                        replacePanel(new BibleStudyBuilderFragment());
                    }

                    ((BibleStudyBuilderFragment) m_panelFragment).makePendingRequest((DocumentPanelArguments) arguments);
                    break;

                case SERMON_DOCUMENT:
                    // The choice waits for the license check: an unlocked sermon builder gets the
                    // editor panel, otherwise the document panel. It runs after this work unit has
                    // returned.
                    licenseManager.isSermonBuilderUnlockedAsync().thenAccept(isSermonBuilderUnlocked -> {
                        if (isSermonBuilderUnlocked) {
                            if (!(m_panelFragment instanceof SermonEditorPanelFragment)) {
                                replacePanel(SermonEditorPanelFragment.newInstance());
                            }

                            ((SermonEditorPanelFragment) m_panelFragment).makePendingRequest((DocumentPanelArguments) arguments);
                        } else {
                            if (!(m_panelFragment instanceof SermonDocumentPanelFragment)) {
                                replacePanel(SermonDocumentPanelFragment.newInstance());
                            }

                            ((SermonDocumentPanelFragment) m_panelFragment).makePendingRequest((DocumentPanelArguments) arguments);
                        }
                    });

                    break;

                case CLIPPINGS_DOCUMENT:
                    if (!(m_panelFragment instanceof ClippingsDocumentPanelFragment)) {
                        replacePanel(ClippingsDocumentPanelFragment.Companion.newInstance());
                    }

                    ((ClippingsDocumentPanelFragment) m_panelFragment).makePendingRequest((DocumentPanelArguments) arguments);
                    break;

                case WORD_STUDY_GUIDE:
                    if (!(m_panelFragment instanceof WordStudyPanelFragment)) {
                        replacePanel(WordStudyPanelFragment.newInstance());
                    }

                    ((WordStudyPanelFragment) m_panelFragment).makePendingRequest((GuidePanelArguments) arguments);
                    break;

                case TOPIC_GUIDE:
                    if (!(m_panelFragment instanceof ReportsFragment)) {
                        replacePanel(ReportsFragment.newInstance());
                    }

                    // The topic guide is shown through the reports panel. The report id is built
                    // from the guide key with a "bk." prefix, or from a fixed key when there is no
                    // guide key.
                    GuidePanelArguments guideArguments = (GuidePanelArguments) arguments;
                    ReportsPanelArguments reportArguments = new ReportsPanelArguments(
                            ReportIdUtility.buildReferenceReportId(guideArguments.getGuideKey() != null ? "bk." + guideArguments.getGuideKey().render() : "lsto.KingdomOfGod"),
                            null,
                            null,
                            null,
                            "SourceGuideTopic");

                    ((ReportsFragment) m_panelFragment).makePendingRequest(reportArguments);
                    break;

                case TEXT_COMPARISON_GUIDE:
                    if (!(m_panelFragment instanceof TextComparison3Fragment)) {
                        replacePanel(TextComparison3Fragment.Companion.newInstance());
                    }

                    ((TextComparison3Fragment) m_panelFragment).makePendingRequest((GuidePanelArguments) arguments);
                    break;

                case EXEGETICAL_GUIDE:
                    if (!(m_panelFragment instanceof ExegeticalGuidePanelFragment)) {
                        replacePanel(ExegeticalGuidePanelFragment.newInstance());
                    }

                    ((ExegeticalGuidePanelFragment) m_panelFragment).makePendingRequest((GuidePanelArguments) arguments);
                    break;

                case PASSAGE_GUIDE:
                    if (!(m_panelFragment instanceof PassageGuidePanelFragment)) {
                        replacePanel(PassageGuidePanelFragment.newInstance());
                    }

                    ((PassageGuidePanelFragment) m_panelFragment).makePendingRequest((GuidePanelArguments) arguments);
                    break;

                case RESOURCE:
                    if (!(m_panelFragment instanceof ResourcePanelFragment)) {
                        replacePanel(ResourcePanelFragment.newInstance());
                    }

                    ((ResourcePanelFragment) m_panelFragment).makePendingRequest((ResourcePanelArguments) arguments);
                    break;

                case MEDIA_OVERVIEW:
                    if (!(m_panelFragment instanceof MediaResourceOverviewPanelFragment)) {
                        replacePanel(new MediaResourceOverviewPanelFragment());
                    }

                    ((MediaResourceOverviewPanelFragment) m_panelFragment).makePendingRequest((ResourcePanelArguments) arguments);
                    break;

                default:
                    // A panel kind without a case above throws, with the kind's name as the
                    // message.
                    throw new IllegalArgumentException(panelKind.name());
            }
        }
    }

    private void replacePanel(IReadingPanelFragment fragment) {
        Log.i(TAG, "Replacing existing fragment=" + m_panelFragment +
                " with " + fragment);
        // commitAllowingStateLoss lets the swap happen even after state has been saved; the commit
        // runs later, but m_panelFragment is updated immediately below.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.reading_panel, fragment.getFragment())
                .commitAllowingStateLoss();

        // The action bar is cleared of the previous panel's listeners, resource, titles and menu
        // before the new panel configures it.
        m_readingActionBar.setActionBarEditTextListener(null);
        m_readingActionBar.setOnReferenceBoxClicked(null);
        m_readingActionBar.setResource(null, null);
        m_readingActionBar.setTitle(null, null);
        m_readingActionBar.setSubtitle(null);
        m_readingActionBar.onCreatePaneOptionsMenu(null);
        m_readingActionBar.setActionVisibility(true);

        m_panelFragment = fragment;
        // Layout and action bar settings are recomputed for the new panel kind.
        updateReadingActionBarLayout(m_panelFragment.getReadingPanelKind());
        updateActionBarUI();

        if (m_panelFragment instanceof DragTarget) {
            JavaFlowExtKt.emitAll(
                    dragTouchTargetFlow,
                    getViewLifecycleOwner(),
                    ((DragTarget) m_panelFragment).getDragTouchTarget()
            );
        }

        // A panel that shows its own work state takes over from the pane indicator; otherwise the
        // indicator is shown again if work is still running.
        if (m_panelFragment instanceof IShowGlobalPaneWork) {
            m_globalWorkingIndicator.hide();
        } else {
            if (m_viewsInteractive && isGloballyWorking()) {
                m_globalWorkingIndicator.show(false);
            }
        }
    }

    /**
     * Runs a task to load and convert a Logos URI into a navigation request. This is async for the
     * case where the URI points to a resource or resource position.
     */
    private class LogosUriRequestAsyncWorkUnit extends AsyncWorkUnit<ResourcePanelNavigationRequest> {

        /**
         * Turns a Logos reference or resource URI into a navigation request off the main path,
         * with checks for cancellation between the steps.
         */
        private final Uri m_uri;
        private final String m_targetWorksheetSectionId;

        public LogosUriRequestAsyncWorkUnit(Uri uri, String targetSectionId) {
            m_uri = uri;
            m_targetWorksheetSectionId = targetSectionId;
        }

        @Override
        protected void onPreExecute() {
            // The flag is set before the background work begins, so isGloballyWorking covers the
            // whole lookup.
            m_isNavigationWorking = true;
            onWorkStarted(true);
        }

        @Override
        protected ResourcePanelNavigationRequest doInBackground() {
            // Reference URIs are tried first and give a request that holds only a reference, with
            // no resource.
            LogosRefUri refUri = LogosRefUri.tryCreate(m_uri);
            if (refUri != null) {
                ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
                request.reference = refUri.getReference();
                request.sourceWorksheetSectionId = m_worksheetSectionId;

                return request;
            }

            LogosResUri resUri = LogosResUri.tryCreate(m_uri);
            if (resUri != null) {
                ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
                request.sourceWorksheetSectionId = m_worksheetSectionId;

                String resourceId = resUri.getResourceId();
                // Cancellation is checked between steps; the null result is then ignored, because
                // onPostExecute returns when the unit is cancelled.
                if (getWorkState().isCancelled()) {
                    return null;
                }

                request.reference = resUri.getReference();
                request.position = LogosUriUtility.getLogosResResourcePosition(resUri);
                // The position is stored both as an object and in serialized form.
                request.savedPosition = (request.position != null) ? request.position.saveToString() : null;
                request.articleId = resUri.getArticle();
                request.resourceOffset = resUri.getOffset();
                request.headword = resUri.getHeadword();

                if (getWorkState().isCancelled()) {
                    return null;
                }

                // A blocking catalog lookup; when it finds the resource, media resource types are
                // flagged for display as a list.
                IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId, ResourceFieldSet.ALL_FIELDS);

                if (resourceInfo != null)
                    request.isContentDisplayedAsList = IResourceInfoUtility.isMediaResourceType(resourceInfo);

                // The resource is opened here only when no position was resolved and the id is
                // non-empty; a failed open is logged, and the request is still returned.
                if (request.position == null && !StringUtility.isNullOrEmpty(resourceId)) {
                    request.resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true);
                    if (request.resource == null) {
                        Log.w(TAG, "Resource could not be opened: " + resourceId);
                    }
                }

                return request;
            }

            // A URI of neither kind gives null, which handleResourceNavigationRequest answers with
            // the navigation-failed toast.
            return null;
        }

        @Override
        protected void onPostExecute(ResourcePanelNavigationRequest request) {
            // Nothing happens once the views are gone.
            if (!m_viewsInteractive) {
                return;
            }

            // The flag is cleared before onWorkFinished, so the indicator can hide when no key
            // link is running.
            m_isNavigationWorking = false;
            onWorkFinished();

            if (getWorkState().isCancelled()) {
                return;
            }

            if (request != null) {
                // The target section travels with the request and feeds the within-section
                // decision in handleResourceNavigationRequest.
                request.targetWorksheetSectionId = m_targetWorksheetSectionId;
            }

            handleResourceNavigationRequest(request);
        }
    }
}
