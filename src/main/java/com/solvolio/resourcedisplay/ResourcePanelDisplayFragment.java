/*
 * Hosts one resource reading pane inside a worksheet section: it turns navigation requests into a
 * ResourcePanelDisplay, and when no resource is given it opens a default one on a background task.
 * Title, subtitle, action bar, omnibox and notification calls are passed up to the parent
 * fragment. Requests go out through the parent's makePendingRequest and come back through
 * processPendingRequest, which parks them in m_pendingRequest until onViewStateRestored has made
 * the views interactive. The fragment also keeps the insights button, panel and popover in step
 * with the current selection, runs inline search through an InlineSearchPresenter, and reloads the
 * resource when the library catalog reports a change in its download state or version. Saved state
 * keeps the resource id, position and inline search arguments so the pane can be rebuilt after
 * recreation.
 */
package com.solvolio.resourcedisplay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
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
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadLayout;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.app.ResourceUtilKt;
import com.solvolio.commonlogos.databinding.ResourcePanelBinding;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.library.readlater.ReadLaterScreen;
import com.solvolio.commonlogos.onboarding.gesture.IGestureOnboard;
import com.solvolio.commonlogos.reading.ICanPanelLink;
import com.solvolio.commonlogos.reading.IShowGlobalPaneWork;
import com.solvolio.commonlogos.reading.ReadingPaneUtility;
import com.solvolio.commonlogos.reading.ReadingPanelLinker;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand;
import com.solvolio.commonlogos.resourcedisplay.IFindInputBoxOffset;
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayFragment;
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent;
import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments;
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.OpenDefaultResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.ReloadResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplayLinkListener;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.commonlogos.search.inline.IInlineSearchView;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationData;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationView;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.commonlogos.search.model.settings.SearchMode;
import com.solvolio.commonlogos.userinput.UserInputsModelSinai;
import com.solvolio.utility.android.PowerManagerUtility;
import com.solvolio.core.android.view.DelayedWorkingIndicator;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.subscription.Subscription;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard;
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
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.insights.InsightsControl;
import com.solvolio.insights.InsightsRegion;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.insights.popover.InsightsMenuVisibility;
import com.solvolio.richtext.linkpreview.LinkPreviewRequest;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommand;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.utility.view.messagebar.LogosMessageBar;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.WorkspaceSnapshotManager;
import com.solvolio.workspace.model.WorksheetSection;
import com.solvolio.workspace.model.WorksheetsObserverAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;

@AndroidEntryPoint
public final class ResourcePanelDisplayFragment extends Hilt_ResourcePanelDisplayFragment implements IInlineSearchView, IResourcePanelDisplayFragment, ICanPanelLink, IShowGlobalPaneWork {

    @Inject WorkspaceController workspaceController;

    @Inject HistoryRepository historyRepository;

    /**
     * Set in onAttach. OpenResourcePanelDefaultResourceTask reads it when it is constructed to get
     * the default read layout.
     */
    private ProductConfiguration m_productConfiguration;

    /**
     * Starts at 0, so the first onConfigurationChanged that carries a real orientation counts as a
     * change and updates the display and the notification.
     */
    private int m_orientation;

    @Inject IGestureOnboard m_gestureOnboard;

    /**
     * Taken from the history service in onAttach and handed to the inline search presenter in
     * onCreate, so onAttach must run first, as the fragment lifecycle guarantees.
     */
    private ReadingPanelBackHistoryManager m_panelHistoryManager;

    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that created the fragment. The catalog listener uses it to move display work back
     * onto that thread.
     */
    private Handler m_handler;

    /**
     * Exists from onCreateView until onDestroyView. onShowPanelWorkIndicator touches it only while
     * m_viewsInteractive is true, and that flag is set later and cleared earlier than this field's
     * lifetime, so the field is never null when used.
     */
    private DelayedWorkingIndicator m_workingIndicator;

    /**
     * Written in onStop and read in onStart. If the screen was off at the last stop, the display
     * is asked to redraw once the fragment starts again.
     */
    boolean m_wasScreenOffWhenStopped;      // false: Screen on. true: Screen off at last onStop.

    /**
     * Non-null only while a default-resource open is in flight. isWorkingIndicatorNeeded reads it,
     * and it is cancelled and cleared whenever another navigation starts or the view is destroyed.
     */
    private OpenResourcePanelDefaultResourceTask m_openResourcePanelDefaultResourceTask;

    // Request that was not processed yet because the views were not interactive.
    private ResourcePanelArguments m_pendingRequest;

    /**
     * Null until the first navigation builds a display. It is replaced when the requested
     * resource, its local flag or its version differs, and closed and nulled in onDestroyView.
     */
    private ResourcePanelDisplay m_resourcePanelDisplay;

    private InlineSearchPresenter m_inlineSearchPresenter;

    /**
     * Non-null while an inline search notification should be shown. The controls-animation
     * observer and onConfigurationChanged use it to decide visibility and to re-configure the
     * view.
     */
    private InlineSearchNotificationData notificationData;

    /**
     * True from onViewStateRestored until onDestroyView. It gates navigation of pending requests
     * and every working-indicator change.
     */
    private boolean m_viewsInteractive;

    /**
     * Read from the arguments in onCreate. It is the key used with the workspace manager, insights
     * control, snapshot manager and the popups.
     */
    private String m_worksheetSectionId;

    private ResourcePanelBinding m_binding;

    /**
     * Holds Class objects resolved from the class names in the arguments. The same list is passed
     * to every ResourcePanelDisplay this fragment creates.
     */
    private final List<Object> m_visualFilterIgnoreList = new ArrayList<>();

    private InsightsPanelDriver m_insightsPanelDriver;

    private InsightsButton m_insightsButton;

    @Inject InsightsControl m_insightsControl;

    @Inject @Nullable LinkPreviewPopup.Factory linkPreviewPopupFactory;

    @Inject @Nullable NavigationOptionsPopup.Factory navigationOptionsPopupFactory;

    @Inject InsightsButton.Factory m_insightsButtonFactory;

    @Inject InsightsPanelDriver.Factory m_insightsPanelDriverFactory;

    @Inject Display m_display;

    @Inject ScreenNavigator screenNavigator;

    @Inject SettingsModel m_settingsModel;

    @Inject SearchAppCommandFactory m_searchAppCommandFactory;

    @Inject InlineSearchPresenter.Factory m_inlineSearchPresenterFactory;

    @Inject VisualFilterManager visualFilterManager;

    @Inject IWorkspaceManager workspaceManager;

    @Inject WorkspaceSnapshotManager workspaceSnapshotManager;

    /* Catches updates to the catalog, to observe updates to the currently open resource. */
    private LibraryCatalogUpdateListener m_catalogUpdateListener;

    /**
     * The animator calls updateActionBarHeight back with whether a title is present. It is
     * re-initialized for each new display and registered only while inline search mode is active.
     */
    private final ReadingLayoutAnimator m_readingLayoutAnimator = new ReadingLayoutAnimator(this::updateActionBarHeight);

    @NonNull
    public static ResourcePanelDisplayFragment newInstance(String worksheetSectionId, List<String> visualFilterIgnoreList) {
        Bundle args = new Bundle();
        args.putString("WorkspaceSectionIdKey", worksheetSectionId);

        if (visualFilterIgnoreList != null) {
            args.putStringArrayList("VisualFilterIgnoreListKey", new ArrayList<>(visualFilterIgnoreList));
        }

        ResourcePanelDisplayFragment fragment = new ResourcePanelDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests are not handled here but given to the parent fragment; with no parent fragment the
     * request is dropped.
     */
    public void makePendingRequest(ResourcePanelArguments pendingRequest) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.makePendingRequest(pendingRequest);
    }

    public IBibleReference getReferenceForNavigation() {
        // Takes the first Bible reference among the milestones now visible, or returns null when
        // no display is open.
        return m_resourcePanelDisplay != null ? Milestone.firstBibleReference(m_resourcePanelDisplay.getVisibleMilestones()) : null;
    }

    /*
        This indicates whether a working indicator is needed based on local resource pane.
        However, the working indicator can also be caused by other notes/Bibles opening.
     */
    public boolean isWorkingIndicatorNeeded() {
        // True while the default-resource task runs, or while an open display reports that its
        // content still needs the indicator.
        return m_openResourcePanelDefaultResourceTask != null || (m_resourcePanelDisplay != null && m_resourcePanelDisplay.isContentWorkingIndicatorNeeded());
    }

    /**
     * Work in other panes shows this pane's indicator only once its views exist.
     * isResourceExpected is passed through as the delay flag, so expected work shows the indicator
     * after a delay rather than at once.
     */
    @Override
    public void onGlobalWorkStarted(boolean isResourceExpected) {
        if (m_viewsInteractive) {
            onShowPanelWorkIndicator(true, isResourceExpected);
        }
    }

    @Override
    public void onGlobalWorkFinished() {
        // Hides the indicator with a delay, using the same interactive guard as the start call.
        if (m_viewsInteractive) {
            onShowPanelWorkIndicator(false, true);
        }
    }

    @Override
    public void onShowPanelWorkIndicator(boolean show, boolean withDelay) {
        // Delayed show or hide is left to DelayedWorkingIndicator. When the views are not
        // interactive the call only logs and the indicator stays as it was.
        if (m_viewsInteractive) {
            Log.d("ResourcePanelDispFrag", "onShowPanelWorkIndicator showing: " + show + " with delay: " + withDelay);

            if (show) {
                m_workingIndicator.show(withDelay);
            } else {
                m_workingIndicator.hide(withDelay);
            }
        } else {
            Log.d("ResourcePanelDispFrag", "onPanelWorkIndicatorNeeded unchanged: views not interactive.");
        }
    }

    @Override
    public ResourcePanelDisplay getPanelDisplay() {
        return m_resourcePanelDisplay;
    }

    @Override
    public void setTitle(String title, String subtitle) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.setTitle(title, subtitle);
    }

    @Override
    public void setResource(String resourceId, String resourceUri) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.setResource(resourceId, resourceUri);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // The presenter records the position-based subtitle even when there is no parent fragment.
        // While inline search is active the parent shows the query instead, and
        // onResourceNavigated is not reported.
        m_inlineSearchPresenter.setPositionBasedSubtitle(subtitle);

        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        if (m_inlineSearchPresenter.isInInlineSearchMode()) {
            parent.setSubtitle(m_inlineSearchPresenter.getQuery());
        } else {
            parent.setSubtitle(subtitle);
            parent.onResourceNavigated();
        }
    }

    @Override
    public void setContextForMinimizedToolbar(String linkContext) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.setContextForMinimizedToolbar(linkContext);
    }

    @Override
    public void requestHideShowActionBar(boolean hidden) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.requestHideShowActionBar(hidden);
    }

    @Override
    public void requestHideShowActionBarActions() {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.requestHideShowActionBarActions();
    }

    @Override
    public int getAutoScrollExtraBottomMargin() {
        // Returns 0 when there is no parent fragment, which adds no extra bottom margin to
        // auto-scroll.
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return 0;
        }

        return parent.getAutoScrollExtraBottomMargin();
    }

    @Override
    public IUserInputsModel createUserInputsModel(IFindInputBoxOffset offset) {
        // A new model is built on every call, sharing only the given offset source and the screen
        // navigator.
        return new UserInputsModelSinai(offset, screenNavigator);
    }

    @Override
    public void onAttach(Activity activity) {
        // Reads the product configuration and the panel back-history manager. The history manager
        // is looked up through the activity's application context.
        super.onAttach(activity);

        m_productConfiguration = CommonLogosServices.getProductConfiguration();

        m_panelHistoryManager = LogosServices.getHistoryManager(getActivity().getApplicationContext())
            .getPanelBackHistoryManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("ResourcePanelDispFrag", "onCreate");
        super.onCreate(savedInstanceState);

        // Created here rather than at construction so it binds to the looper of the thread running
        // onCreate.
        m_handler = new Handler();

        // Read the worksheet section id.
        m_worksheetSectionId = getArguments().getString("WorkspaceSectionIdKey");

        // Each stored name is resolved with Class.forName. A name that fails is logged and
        // skipped, so the ignore list can come out shorter than the argument list.
        List<String> visualFilterIgnoreList =
            getArguments().getStringArrayList("VisualFilterIgnoreListKey");

        if (visualFilterIgnoreList != null) {
            for (int i = 0; i < visualFilterIgnoreList.size(); i++) {
                try {
                    m_visualFilterIgnoreList.add(Class.forName(visualFilterIgnoreList.get(i)));
                } catch (Exception e) {
                    Log.e(
                        "ResourcePanelDispFrag",
                        "onCreate: Failed to convert string to class for VisualFilter ignore list.");
                }
            }
        }

        // The presenter is created before any views exist, so setSubtitle, onResume and the inline
        // search callbacks can use it without a null check once onCreate has run.
        m_inlineSearchPresenter =
            m_inlineSearchPresenterFactory.create(this, m_panelHistoryManager, m_worksheetSectionId);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("ResourcePanelDispFrag", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, as onCreateView requires. The working indicator wraps
        // the progress bar inside this layout.
        View rootView = inflater.inflate(R.layout.resource_panel, container, false);
        m_workingIndicator =
            new DelayedWorkingIndicator((ProgressBar) rootView.findViewById(R.id.read_working_progress));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binding, insights driver and button are all created against this view. The flows
        // below are tied to the view lifecycle owner, so they stop collecting when the view is
        // destroyed.
        m_binding = ResourcePanelBinding.bind(view);

        m_insightsPanelDriver =
            m_insightsPanelDriverFactory.create(m_binding, getChildFragmentManager(), m_worksheetSectionId);
        m_insightsButton = m_insightsButtonFactory.create(
            new ViewModelProvider(this),
            m_binding,
            m_worksheetSectionId,
            getViewLifecycleOwner());
        // The insights side panel view is handed to the grandparent IResourcePanelDisplayParent so
        // it can sit with the action bar.
        attachViewToActionBar(m_binding.insightsPanelSide);

        // Collects only while the view is at least STARTED. Any change in the set of open insight
        // panels re-runs updateInsights, which shows or closes this section's panel.
        FlowUtilitiesKt.observeLatestInLifecycle(
            m_insightsControl.getOpenInsightPanels(), getViewLifecycleOwner(), Lifecycle.State.STARTED, (openPanels, c) -> {
                updateInsights();
                return Unit.INSTANCE;
            });

        FlowUtilitiesKt.observeLatestInLifecycle(
            m_insightsControl.getInsightsPopoverVisibility(), getViewLifecycleOwner(), Lifecycle.State.STARTED, (visibility, c) -> {
                onInsightsMenuVisibilityChange(visibility);
                return Unit.INSTANCE;
            });

        // When the workspace controls show or hide, the display adjusts its minimum top padding so
        // content is not covered.
        FlowUtilitiesKt.collectLatestInLifecycle(workspaceController.isShowingControls(), getViewLifecycleOwner(), isShowing -> {
            if (m_resourcePanelDisplay != null) {
                m_resourcePanelDisplay.updateTargetContentMinimumTopPadding(isShowing);
            }

            return Unit.INSTANCE;
        });

        // Acts only in inline search mode. While the controls animate in, the notification view is
        // hidden and the parent is told whether to show its own notification.
        FlowUtilitiesKt.collectLatestInLifecycle(workspaceController.isAnimatingToShowControls(), getViewLifecycleOwner(), isAnimating -> {

            if (m_inlineSearchPresenter.isInInlineSearchMode()) {
                IReadingPanelDisplayFragmentParent parent = getParent();
                if (parent == null) {
                    return Unit.INSTANCE;
                }

                // Hide the notification view while the controls are being shown
                final boolean visible = notificationData != null && !isAnimating;
                m_binding.notification.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
                parent.showNotification(isAnimating);
            }

            return Unit.INSTANCE;
        });

        // The close button only tells the presenter. The presenter then drives
        // hideInlineSearchNotification or closeInlineSearch.
        m_binding.notification.close.setOnClickListener(v -> m_inlineSearchPresenter.onCloseNotification());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.v("ResourcePanelDispFrag", "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);

        // The flag is set first so the indicator call just below and any navigation from here take
        // effect.
        m_viewsInteractive = true;

        // Covers work that started before the views existed, whether this pane's default-resource
        // task or global work in the parent. The indicator is shown without delay.
        if (isWorkingIndicatorNeeded() || getParent().isGloballyWorking()) {
            onShowPanelWorkIndicator(true, false);
        }

        // Added here and removed in onDestroyView, so the listener lives exactly as long as the
        // interactive views.
        m_catalogUpdateListener = createLibraryCatalogUpdateListener();
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_catalogUpdateListener);

        // Saved state takes precedence: when a bundle exists the panel is rebuilt from it, and any
        // m_pendingRequest is left stored rather than processed.
        if (savedInstanceState != null) {
            // Restore the state of the resource panel.
            String resourceId = savedInstanceState.getString("ResourceId");
            final String initialPosition = savedInstanceState.getString("ResourcePosition");

            if (resourceId != null) {

                // A resource id that can no longer be opened, or no saved id at all, falls back to
                // opening the default resource.
                final Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId);
                if (resource != null) {
                    // The saved position is optional. With no position the location is null and
                    // the requirement below is OPTIONAL, so the resource opens at its default
                    // place.
                    ResourcePositionResourceLocation resourcePositionResourceLocation = initialPosition != null ? new ResourcePositionResourceLocation(resourceId, initialPosition) : null;

                    // Restored navigation does not link other panes and is recorded in history,
                    // using the parent's current header and footer options.
                    ResourcePanelArguments args = new NavigateResourcePanelArguments(
                        new ReadingPanelNavigationArguments(
                            NavigationSource.OTHER,
                            PaneLinkOptions.DO_NOT_LINK,
                            HistoryOptions.INCLUDE),
                        resource,
                        resourcePositionResourceLocation,
                        ResourceLocationRequirement.OPTIONAL,
                        getHeaderFooterOptions()
                    );

                    // The inline search arguments were saved as the string form of a
                    // ParametersDictionary in onSaveInstanceState and are parsed back the same
                    // way.
                    if (savedInstanceState.containsKey("InlineSearchFeatureArguments")) {
                        ParametersDictionary featureArguments = new ParametersDictionary(savedInstanceState.getString("InlineSearchFeatureArguments"));
                        args.inlineSearchArgs = InlineSearchArguments.Companion.newInstance(featureArguments);
                    }

                    Log.d("ResourcePanelDispFrag",
                        "onViewStateRestored: Navigating to restored resourceId=" + resourceId + ", position=" + initialPosition);

                    // The request goes out through the parent and returns through
                    // processPendingRequest, which navigates now because the views are already
                    // interactive.
                    makePendingRequest(args);

                } else {
                    Log.e("ResourcePanelDispFrag",
                        "onViewStateRestored: Could not restore resource panel because cannot open resource " + resourceId);

                    // The resource id was saved but could not be opened, so the pane falls back to
                    // the default resource.
                    startOpeningDefaultResource(new OpenDefaultResourcePanelArguments(
                        new ReadingPanelNavigationArguments(
                            NavigationSource.OTHER,
                            PaneLinkOptions.DO_NOT_LINK,
                            HistoryOptions.INCLUDE),
                        null,
                        null,
                        getHeaderFooterOptions()));
                }
            } else {
                Log.e("ResourcePanelDispFrag",
                    "onViewStateRestored: Could not restore resource panel because no resource id -- opening default resource instead");

                // No resource id was saved, which happens when no display existed at save time, so
                // the pane opens the default resource.
                startOpeningDefaultResource(new OpenDefaultResourcePanelArguments(
                    new ReadingPanelNavigationArguments(
                        NavigationSource.OTHER,
                        PaneLinkOptions.DO_NOT_LINK,
                        HistoryOptions.INCLUDE),
                    null,
                    null,
                    getHeaderFooterOptions()));
            }
        } else if (m_pendingRequest != null) {
            // The field is cleared before processing so processPendingRequest can store the
            // request again if it cannot run it.
            ResourcePanelArguments pendingRequest = m_pendingRequest;
            m_pendingRequest = null;

            processPendingRequest(pendingRequest);
        } else {
            // Nothing to do
            Log.w("ResourcePanelDispFrag", "onViewStateRestored: no request and no saved state");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a view of the read screen with the resource open in this section.
        TrackerUtility.sendView("/read", workspaceManager.getResourceInSection(m_worksheetSectionId));

        Log.d("ResourcePanelDispFrag",
            "onStart() Screen on = "
                + PowerManagerUtility.isScreenOn()
                + ", m_wasScreenOffWhenStopped = "
                + m_wasScreenOffWhenStopped);

        // Redraws only when the screen was off at the last stop; a normal stop and start leaves
        // the display as it is.
        if (m_wasScreenOffWhenStopped) {
            if (m_resourcePanelDisplay != null) {
                m_resourcePanelDisplay.redrawAfterScreenTurnedOn();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Sampled at stop time so onStart can tell a screen-off pause from other stops.
        m_wasScreenOffWhenStopped = !PowerManagerUtility.isScreenOn();

        Log.d("ResourcePanelDispFrag", "onStop() Screen on = " + !m_wasScreenOffWhenStopped);
    }

    private Subscription worksheetObserverSubscription;

    @Override
    public void onResume() {
        super.onResume();
        resourceVersionUpgradeMessage();

        // Subscribed in onResume and unsubscribed in onPause. Each time a worksheet is selected,
        // the update-message check runs again for this pane.
        worksheetObserverSubscription = workspaceManager.observeWorksheets(new WorksheetsObserverAdapter() {
            @Override
            public void onSelected(int position) {
                resourceVersionUpgradeMessage();
            }
        });

        // The animator was unregistered in onPause, so it is registered again when resuming in
        // inline search mode.
        if (m_inlineSearchPresenter.isInInlineSearchMode()) {
            m_readingLayoutAnimator.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Relies on onResume having set the subscription, which the fragment lifecycle ensures
        // before any onPause.
        worksheetObserverSubscription.unsubscribe();
        worksheetObserverSubscription = null;

        m_readingLayoutAnimator.unregister();
    }

    private void resourceVersionUpgradeMessage() {
        // The check runs only when a display exists and this section is shown, so hidden panes
        // raise no update message.
        if (m_resourcePanelDisplay != null && isCurrentlyVisible()) {
            ResourceUpdateMessage.INSTANCE.checkForUpdate(getResourceId(), getContext());
        }
    }

    /**
     * Determines whether the panel is in a visible column.
     */
    private boolean isCurrentlyVisible() {
        return workspaceManager.isWorksheetSectionShown(m_worksheetSectionId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved only when a display exists. Otherwise the bundle has no ResourceId and
        // restoring falls back to the default resource.
        if (m_resourcePanelDisplay != null) {
            // Save the state of the resource panel.
            outState.putString("ResourceId", getResourceId());
            // The saved position string is later wrapped in a ResourcePositionResourceLocation
            // together with the resource id.
            outState.putString("ResourcePosition", m_resourcePanelDisplay.getSavedPosition());

            // The instanceof test also rejects null, so inline search arguments are written only
            // when a search is active.
            if (m_inlineSearchPresenter.getInlineSearchArgs() instanceof InlineSearchArguments) {
                ParametersDictionary featureArguments = new ParametersDictionary();
                m_inlineSearchPresenter.getInlineSearchArgs().save(featureArguments);
                outState.putString("InlineSearchFeatureArguments", featureArguments.toString());
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Log.v("ResourcePanelDispFrag", "onDestroyView");

        super.onDestroyView();

        // Cleared first so indicator and navigation calls made during teardown are ignored.
        m_viewsInteractive = false;

        // Pairs with the listener added in onViewStateRestored. Callbacks already posted to the
        // handler find a null display and return.
        CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_catalogUpdateListener);
        m_catalogUpdateListener = null;

        // The parent is notified before the display is closed, so it can still read from the
        // display.
        if (m_resourcePanelDisplay != null) {
            IReadingPanelDisplayFragmentParent parent = getParent();
            if (parent != null) {
                parent.onResourcePanelDisplayClosing(m_resourcePanelDisplay);
            }

            m_resourcePanelDisplay.close();
            m_resourcePanelDisplay = null;
        }

        if (m_openResourcePanelDefaultResourceTask != null) {
            // Cancelled without interrupting. onPostExecute also returns early when isCancelled()
            // is true, so a cancelled task never navigates.
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }

        if (m_workingIndicator != null) {
            m_workingIndicator.close();
            m_workingIndicator = null;
        }

        // Stops the presenter's running jobs. The presenter itself is kept because it belongs to
        // the fragment, not to the view.
        if (m_inlineSearchPresenter != null) {
            m_inlineSearchPresenter.cancelJobs();
        }

        m_insightsButton = null;
    }

    @Override
    public void onDestroy() {
        Log.v("ResourcePanelDispFrag", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.d("ResourcePanelDispFrag", "onConfigurationChanged()");

        super.onConfigurationChanged(newConfig);

        // Only an orientation change matters here; other configuration changes pass through to
        // super alone.
        if (newConfig.orientation != m_orientation) {
            Log.d(
                "ResourcePanelDispFrag",
                "Screen rotation from " + m_orientation + " to " + newConfig.orientation);

            m_orientation = newConfig.orientation;

            if (m_resourcePanelDisplay != null) {
                m_resourcePanelDisplay.onOrientationChanged();
            }

            // Update the text on the notification view when orientation is changes
            if (notificationData != null)
                m_binding.notification.getRoot().configure(notificationData);
        }
    }

    @Override
    public IDataTypeReference getBestReferenceForPanelLinking() {
        // Picks the best reference for linking other panes from the visible milestones, or returns
        // null when no display is open.
        return m_resourcePanelDisplay != null
            ? ReadingPanelLinker.getBestReferenceForPanelLinking(
                  Milestone.toReferences(m_resourcePanelDisplay.getVisibleMilestones()))
            : null;
    }

    @Override
    public String getBestReferenceForPaneLocation() {
        IDataTypeReference reference = getBestReferenceForPanelLinking();
        if (reference == null) {
            return null;
        }

        // Returns the string form of the linking reference, or null when there is none.
        return reference.saveToString();
    }

    @Override
    public HeaderFooterOptions getHeaderFooterOptions() {
        // Unlike most parent calls here, this does not check for a null parent.
        return getParent().getResourceHeaderFooterOptionsForPane();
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
        // Returns the onboarding component's answer, which tells the caller whether the gesture is
        // consumed by onboarding.
        return m_gestureOnboard.onboardIfNecessary();
    }

    public void processPendingRequest(ResourcePanelArguments pendingRequest) {
        // Navigates only when the views are interactive and the request is non-null. Otherwise the
        // request is stored, and a null request clears any earlier pending one.
        if (m_viewsInteractive && pendingRequest != null) {
            navigate(pendingRequest);
        } else {
            m_pendingRequest = pendingRequest;     // pendingRequest could be null
        }
    }

    private void navigate(ResourcePanelArguments request) {

        // A running default-resource open is cancelled first, so whichever request arrives later
        // wins.
        if (m_openResourcePanelDefaultResourceTask != null) {
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }

        // A default-resource request is ignored once any display is open, so it cannot replace
        // what the user is reading.
        if (request instanceof OpenDefaultResourcePanelArguments) {
            if (m_resourcePanelDisplay == null) {
                Log.i("ResourcePanelDispFrag", "Starting default resource request for pane");
                startOpeningDefaultResource((OpenDefaultResourcePanelArguments) request);
            } else {
                Log.i("ResourcePanelDispFrag", "Got default resource request, but resource already open");
            }
        } else if (request instanceof NavigateResourcePanelArguments) {
            NavigateResourcePanelArguments navigateRequest = (NavigateResourcePanelArguments) request;
            // Reading-plan navigation builds a new display even for the resource already open.
            boolean fromReadingPlan =
                navigateRequest.panelNavigationArguments.getNavigationSource()
                    == NavigationSource.READING_PLAN;

            // With inline search arguments and no filter applied yet, nothing is navigated here.
            // The presenter starts the search and later hands navigation back through
            // showInlineSearch or closeInlineSearch.
            if (navigateRequest.inlineSearchArgs != null && !navigateRequest.isFilterApplied) {
                m_inlineSearchPresenter.onStart(navigateRequest.getRequestedResourceId(), navigateRequest.inlineSearchArgs);
            } else {
                // A new display is built when none exists, when coming from a reading plan, or
                // when the resource, its local flag or its version differs. For example, the same
                // resource at version 2 followed by a request at version 3 closes the old display
                // and opens a new one.
                if (m_resourcePanelDisplay == null
                    || fromReadingPlan
                    || !navigateRequest.resource.equals(m_resourcePanelDisplay.getResource())
                    || navigateRequest.resource.isLocal()
                        != m_resourcePanelDisplay.getResource().isLocal()
                    || !navigateRequest.resource
                            .getVersion()
                            .equals(m_resourcePanelDisplay.getResource().getVersion())) {
                    // Creates a new panel display
                    if (m_resourcePanelDisplay != null) {
                        Log.i("ResourcePanelDispFrag", "Closing resource display=" + m_resourcePanelDisplay.getResource());

                        IReadingPanelDisplayFragmentParent parent = getParent();
                        if (parent != null) {
                            parent.onResourcePanelDisplayClosing(m_resourcePanelDisplay);
                        }

                        m_resourcePanelDisplay.close();
                    }

                    Log.i(
                        "ResourcePanelDispFrag",
                        "Opening resource display=" + navigateRequest.resource);

                    // The display draws into the resource_panel_display container. It also gets
                    // the window's decor view, this fragment as its callback, the grandparent, the
                    // link listener and the visual filter ignore list.
                    m_resourcePanelDisplay =
                        new ResourcePanelDisplay(
                            (ViewGroup) getView().findViewById(R.id.resource_panel_display),
                            getActivity().getWindow().getDecorView(),
                            this,
                            getParent().getParent(),
                            navigateRequest,
                            m_noteLinkListener,
                            m_worksheetSectionId,
                            historyRepository,
                            m_visualFilterIgnoreList);

                    updateInsightsButtonResource();
                    ConstraintLayout container = getView().findViewById(R.id.read_display_resource_container);

                    // The animator is bound to the new container and display, which resets its
                    // state, hence the registration step just below.
                    m_readingLayoutAnimator.initialize(requireActivity(), container, m_resourcePanelDisplay);

                    // The animator was just reinitialized, so it has to be registered again
                    if(m_inlineSearchPresenter.isInInlineSearchMode()) {
                        m_readingLayoutAnimator.register();
                    }

                    // Brings the insights panel in line with the new display's selection state.
                    updateInsights();

                    getParent().onResourcePanelDisplayOpened();

                } else {
                    // Same resource, local flag and version: the existing display only moves to
                    // the requested location.
                    Log.i("ResourcePanelDispFrag", "Navigating pane to location");
                    // Reuses the panel display
                    m_resourcePanelDisplay.startNavigatingToLocation(navigateRequest);
                }
            }
        } else if (request instanceof ReloadResourcePanelArguments) {
            // The current resource is reopened by its id. With no display the result is null and
            // the pane falls back to the default resource.
            Resource resource =
                m_resourcePanelDisplay != null
                    ? LogosServices.getOpenResourceHelper().openResource(getResourceId())
                    : null;

            // Fallback to default resource if unexpectedly cannot open the current resource.
            if (resource == null) {
                // The stale display is closed and dropped so the default-resource request is not
                // ignored by the already-open check.
                if (m_resourcePanelDisplay != null) {
                    m_resourcePanelDisplay.close();
                    m_resourcePanelDisplay = null;
                }
                if (m_openResourcePanelDefaultResourceTask != null) {
                    m_openResourcePanelDefaultResourceTask.cancel(false);
                    m_openResourcePanelDefaultResourceTask = null;
                }

                startOpeningDefaultResource(new OpenDefaultResourcePanelArguments(
                    new ReadingPanelNavigationArguments(
                        NavigationSource.OTHER,
                        PaneLinkOptions.DO_NOT_LINK,
                        HistoryOptions.INCLUDE),
                    null,
                    null,
                    getHeaderFooterOptions()));
            } else {
                // A request naming only the reopened resource, with no default locations, goes
                // back through makePendingRequest like any other navigation.
                ResourcePanelNavigationRequest resourcePanelNavigationRequest =
                    new ResourcePanelNavigationRequest();
                resourcePanelNavigationRequest.resource = resource;

                ResourcePanelArguments args =
                    ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                        new ReadingPanelNavigationArguments(
                            NavigationSource.OTHER,
                            PaneLinkOptions.DO_NOT_LINK,
                            HistoryOptions.INCLUDE),
                        resourcePanelNavigationRequest,
                        ResourceLocationRequirement.OPTIONAL,
                        /*defaultLocations=*/null,
                        getHeaderFooterOptions()
                    );

                makePendingRequest(args);
            }
        } else {
            // Any other kind of arguments is rejected.
            throw new IllegalArgumentException();
        }
    }

    private LibraryCatalogUpdateListener createLibraryCatalogUpdateListener() {
        // Of the three callbacks, only resource-info updates act. Catalog-wide updates and
        // removals are ignored.
        return new LibraryCatalogUpdateListener() {
            @Override
            public void onLibraryCatalogUpdated(
                    LibraryCatalogUpdateState state, LibraryCatalogUpdateProgress progress) {}

            @Override
            public void onResourceInfoUpdated(List<String> resourceIds) {
                // Work is posted to the handler's thread. The display may have been closed by the
                // time the post runs, hence the null check.
                m_handler.post(() -> {
                    if (m_resourcePanelDisplay == null) {
                        return;
                    }

                    Resource currentDisplayResource = m_resourcePanelDisplay.getResource();
                    // Updates that do not include the open resource's id are ignored.
                    if (!resourceIds.contains(currentDisplayResource.getResourceId())) {
                        // Our resource wasn't updated, so we have nothing to do.
                        return;
                    }

                    // We want to know if our resource was downloaded so we can upgrade it
                    // If the download state is now local but wasn't before, then we want to
                    // reload the model.

                    // We also need to know if the version changes so we can reload the model.
                    CommonLogosServices.getLibraryCatalog()
                        .getResourceAsync(
                            currentDisplayResource.getResourceId(),
                            new ResourceFieldSet(
                                ResourceField.DOWNLOAD_STATE, ResourceField.RESOURCE_FILE_URL))
                        .thenAccept(resourceInfo -> {
                            // If our resource was removed from the LibraryCatalog, then we should
                            // refresh so that it gets replaced with the default resource.
                            boolean shouldReloadResource = false;

                            // Null info means the resource left the catalog, which forces a
                            // reload. Otherwise a change in the local flag, or else in the version
                            // parsed from the file URL, forces one; for example, a local display
                            // whose catalog entry is no longer local reloads.
                            if (resourceInfo != null) {
                                shouldReloadResource =
                                    resourceInfo.getDownloadState().isLocal()
                                        != currentDisplayResource.isLocal();

                                if (shouldReloadResource) {
                                    Log.i(
                                        "ResourcePanelDispFrag",
                                        "Reloading resource model because local "
                                            + currentDisplayResource.isLocal()
                                            + " -> "
                                            + resourceInfo.getDownloadState().isLocal());
                                }

                                // Don't bother parsing the version if we already know we need to reload
                                if (!shouldReloadResource) {
                                    // The version is parsed only when the local flag did not
                                    // already decide on a reload.
                                    String resourceVersionUpdated =
                                            LibraryCatalog.parseResourceVersion(resourceInfo.getResourceFileUri());

                                    shouldReloadResource =
                                            !currentDisplayResource.getVersion().equals(resourceVersionUpdated);

                                    if (shouldReloadResource) {
                                        Log.i(
                                            "ResourcePanelDispFrag",
                                            "Reloading resource model because version "
                                                + currentDisplayResource.getVersion()
                                                + " -> "
                                                + resourceVersionUpdated);
                                    }
                                }
                            } else {
                                Log.i(
                                    "ResourcePanelDispFrag",
                                    "Reloading resource model because library info is now null");

                                shouldReloadResource = true;
                            }

                            if (shouldReloadResource) {
                                // The reload goes through the parent and returns to navigate,
                                // where the Reload branch reopens the resource by id.
                                makePendingRequest(new ReloadResourcePanelArguments());
                            }
                        });
                });
            }

            @Override
            public void onResourceRemoved(List<String> resourceIds) {}
        };
    }

    public InlineSearchPresenter getInlineSearchPresenter() {
        return m_inlineSearchPresenter;
    }

    @Override
    public InlineSearchArguments getInlineSearchArgs() {
        return m_inlineSearchPresenter.getInlineSearchArgs();
    }

    @Override
    public void closeInlineSearch(NavigateResourcePanelArguments shouldNavigateArguments) {
        // The notification is hidden even when there is no parent fragment. The layout reset and
        // navigation below need the parent.
        m_binding.notification.getRoot().setVisibility(View.GONE);

        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }
        m_readingLayoutAnimator.unregister();
        // The animator is unregistered before the layout is reset to non-search mode, so no
        // further animation updates follow.
        m_readingLayoutAnimator.updateLayout(false);
        parent.resetOmnibox();
        // Navigation to the arguments chosen by the presenter goes through the parent like any
        // other request.
        makePendingRequest(shouldNavigateArguments);
    }

    @Override
    public ResourcePosition getCurrentPosition() {
        if (m_resourcePanelDisplay != null) {
            // Returns the live position when the display has one, else the position it was asked
            // to open at, or null with no display.
            return m_resourcePanelDisplay.getPosition() != null
                ? m_resourcePanelDisplay.getPosition()
                : m_resourcePanelDisplay.getInitialPosition();
        } else {
            return null;
        }
    }

    @Override
    public void hideInlineSearchNotification() {
        // Clearing the data makes the controls-animation observer and orientation changes keep the
        // notification hidden.
        notificationData = null;
        m_binding.notification.getRoot().setVisibility(View.GONE);

        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent != null) {
            parent.hideInlineSearchNotification();
        }
    }

    @Override
    public void showInlineSearch(String searchQuery, @StringRes Integer textRes, String query, InlineSearchNotificationData data, NavigateResourcePanelArguments args) {
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return;
        }
        // The animator is registered so the reading layout follows the search-mode action bar.
        m_readingLayoutAnimator.register();
        parent.showInlineSearch(
            searchQuery,
            textRes != null ? getString(textRes) : null,
            query,
            data);

        InlineSearchNotificationView notification = m_binding.notification.getRoot();
        notificationData = data;
        if (notificationData != null) {
            // The view is configured only when there is data; with null data the view is just
            // hidden below.
            notification.configure(notificationData);
        }

        // Do not show the notification when the controls bar is shown
        final boolean visible = notificationData != null && !workspaceController.showingControls();
        notification.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Navigation happens only when the presenter supplies arguments.
        if (args != null) {
            makePendingRequest(args);
        }
    }

    @Override
    public void showInlineSearchErrorToast() {
        Toast.makeText(getActivity(), R.string.no_references_available, Toast.LENGTH_SHORT).show();
    }

    private void startOpeningDefaultResource(OpenDefaultResourcePanelArguments request) {
        // Only one default-resource task runs at a time: the previous one is cancelled before a
        // new one starts.
        if (m_openResourcePanelDefaultResourceTask != null) {
            m_openResourcePanelDefaultResourceTask.cancel(false);
            m_openResourcePanelDefaultResourceTask = null;
        }

        m_openResourcePanelDefaultResourceTask =
            OurAsyncTask.execute(new OpenResourcePanelDefaultResourceTask(request));
    }

    public void playAudioSelected() {
        // Nothing happens unless a display with a resource is open.
        if (m_resourcePanelDisplay == null || m_resourcePanelDisplay.getResource() == null) {
            return;
        }

        // The lock is keyed by resource id and released by try-with-resources. A position load
        // failure is logged and reported with a short toast.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourcePanelDisplay.getResource().getResourceId())) {
            ResourcePosition position = m_resourcePanelDisplay.getPosition();

            // Audio starts at the position's indexed offset; with no position yet nothing plays.
            if (position != null) {
                m_resourcePanelDisplay.playAudio(position.getIndexedOffset());
            }
        } catch (ResourcePositionLoadException e) {
            Log.w("ResourcePanelDispFrag", e);
            Toast.makeText(getActivity(), R.string.error_loading_audio, Toast.LENGTH_SHORT).show();
        }
    }

    public void inlineSearchItemSelected() {
        // Returns early only when the open resource's id is null.
        String resourceId = getResourceId();
        if (resourceId == null)
            return;

        String query = m_inlineSearchPresenter.getQuery();
        ReferenceRange referenceRange = m_inlineSearchPresenter.getReferenceRange();

        // Builds a lexical search for the current query and reference range, limited to this
        // resource.
        SearchAppCommand searchAppCommand =
            m_searchAppCommandFactory.createForResource(
                query, resourceId, referenceRange, SearchMode.LEXICAL);

        // Open the search in an existing search section, or in a new one
        openSearchTool(searchAppCommand);
    }

    private void openSearchTool(SearchAppCommand command) {

        // Reuses a similar existing Search section when one exists, otherwise adds a new one. Both
        // paths take the command in its saved string form and pass true.
        WorksheetSection searchSectionOptional = workspaceManager.findSimilarWorksheetSectionOfType("Search", null);
        if (searchSectionOptional != null) {
            workspaceManager.updateAndGoToSection(searchSectionOptional, command.save().toString(), true, null);
        } else {
            workspaceManager.addSection(command.save().toString(), true, null);
        }
    }

    public void newReadingPlanItemSelected() {
        // Starts the reading-plan wizard for the current resource, marked as launched from the
        // resource panel.
        new CreateReadingPlanWizardAppCommand(
            screenNavigator,
            getResourceId(),
            ReadingPlanLaunchedCreationWizard.Context.RESOURCE_PANEL,
            null,
            null)
            .execute();
    }

    public void addOrRemoveToReadLater() {
        // Reads only the type and user tags, then toggles read-later membership. Null info leaves
        // everything unchanged, including the options menu.
        String resourceId = getResourceId();

        LogosServices.getLibraryCatalog()
            .getResourceAsync(
                resourceId, new ResourceFieldSet(ResourceField.TYPE, ResourceField.USER_TAGS))
            .thenAccept(resourceInfo -> {
                if (resourceInfo != null) {
                    if (resourceInfo.isInReadLater()) {
                        ReadLaterHelper.INSTANCE.removeFromReadLaterAsync(resourceId);
                    } else {
                        TrackerUtility.sendEvent("Library", "Add to Read Later");
                        ReadLaterHelper.INSTANCE.addToReadLaterAsync(resourceId);

                        // The message uses the plural form for a quantity of 1, since exactly one
                        // resource was added.
                        SpannedString message = ResourceUtilKt.getHtmlQuantityText(R.plurals.read_later_added, 1);

                        ViewGroup container = getView().findViewById(R.id.resource_panel_display);
                        LogosMessageBar messageBar = LogosMessageBar.Companion.makeToast(container, requireContext(), message, m_worksheetSectionId);
                        // Tapping the message bar hides it and opens the read-later screen. The
                        // section id that screen returns is opened in the workspace.
                        messageBar.setOnClickListener(v -> {
                            messageBar.hide();
                            screenNavigator.navigateForResult(new ReadLaterScreen(), sectionId -> {
                                workspaceManager.updateOpenWorksheetSectionAsync((String)sectionId);
                                return null;
                            });
                        });

                        messageBar.show(false);
                    }

                    // The options menu is refreshed after either change so its read-later entry
                    // matches the new state.
                    getParent().updatePaneOptionsMenu();
                }
            });
    }

    @Override
    public void updateInsightsMilestone(Milestone milestone) {
        // The button only learns whether a milestone exists, not which one.
        m_insightsButton.updateHasMilestone(milestone != null);
    }

    /**
     * Shows the insights toolbar popover, or opens the insights panel instead.
     */
    @Override
    public void showInsights() {
        final boolean isImmersiveReading = m_settingsModel.getIsScrollingReadView();

        // Open the panel when reading immersively on a small display, or when the panel
        // is already open in this section.
        if ((!m_display.isLarge() && isImmersiveReading) ||
            (m_insightsControl.isInsightsPanelOpenInSection(m_worksheetSectionId))) {
            // Opening through the workspace manager updates the open-panels flow, which then shows
            // the panel through updateInsights.
            workspaceManager.openInsightsPanel(m_worksheetSectionId);
        } else {
            // Show the popover if possible
            InsightsRegion region = getActiveInsightsRegion();
            // No popover is shown when the display has no insights region yet.
            if (region != null) {
                m_insightsControl.showPopover(new InsightsMenuVisibility.Visible(region));
            }
        }
    }

    /**
     * Hides the insights popover if it is visible.
     */
    @Override
    public void hideInsightsPopover() {
        m_insightsControl.hideMenu();
    }

    /**
     * Closes the popover, and closes the insights panel if the current selection cannot be shown in it.
     */
    @Override
    public void onSelectionEnd() {
        // The popover is closed first. The check below then decides asynchronously whether the
        // panel can stay.
        m_insightsControl.closeMenu();

        if (m_resourcePanelDisplay != null) {
            m_resourcePanelDisplay.canShowInsightsPanel(canShow -> {
                if (!canShow) {
                    // Both the workspace's record and the local panel are closed, so the
                    // open-panels flow and the view stay in agreement.
                    workspaceManager.closeInsightsPanel(m_worksheetSectionId);
                    closeInsightsPanel();
                }
            });
        }
    }

    /**
     * Updates the panel's position and shows it.
     */
    private void showInsightsPanel() {
        ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
        InsightsPanelDriver panelDriver = m_insightsPanelDriver;

        // The panel is shown against the display's insights region, and only when both the driver
        // and a display exist.
        if (panelDriver != null && resourcePanelDisplay != null) {
            panelDriver.show(resourcePanelDisplay.getInsightsRegion());
        }
    }

    /**
     * Closes the panel, and ends the selection unless the insights popover is open in this section.
     */
    private void closeInsightsPanel() {
        if (m_insightsPanelDriver != null){
            m_insightsPanelDriver.closePanel();

            ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
            // The selection is kept when this section's popover is open, because the popover still
            // refers to it.
            if (resourcePanelDisplay != null && !m_insightsControl.isInsightsPopoverOpenInSection(m_worksheetSectionId)) {
                resourcePanelDisplay.endSelection();
            }
        }
    }

    /**
     * Returns Unit so it can be passed as a Kotlin function reference to the popup factories
     * below.
     */
    private Unit clearSelection() {
        ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
        if (resourcePanelDisplay != null) {
            resourcePanelDisplay.clearSelection();
        }

        return Unit.INSTANCE;
    }

    /**
     * Updates the insights panel:
     *
     * - If the current selection cannot be shown in it, ensures it is closed.
     * - Otherwise shows it if it is open in this section, and closes it if not.
     */
    private void updateInsights() {
        ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
        if (resourcePanelDisplay == null) {
            return;
        }

        // The answer comes through a callback. The fields it reads are read when the callback
        // runs, not when it is set up.
        resourcePanelDisplay.canShowInsightsPanel(canShow -> {
            if (!canShow) {
                workspaceManager.closeInsightsPanel(m_worksheetSectionId);
                closeInsightsPanel();
                return;
            }

            if (m_insightsControl.isInsightsPanelOpenInSection(m_worksheetSectionId)) {
                showInsightsPanel();
            } else {
                closeInsightsPanel();
            }
        });
    }

    private void updateInsightsButtonResource() {
        if (m_insightsButton != null && m_resourcePanelDisplay != null) {
            // The button is told only whether the open resource is a Bible.
            m_insightsButton.updateResource(m_resourcePanelDisplay.getResource().isBible());
        }
    }

    @Nullable
    private InsightsRegion getActiveInsightsRegion() {
        ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
        if (resourcePanelDisplay == null) {
            return null;
        }
        StateFlow<InsightsRegion> regionFlow = resourcePanelDisplay.getInsightsRegion();
        return regionFlow != null ? regionFlow.getValue() : null;
    }

    /**
     * Returns the id of the primary resource displayed by this resource panel.
     */
    private String getResourceId() {
        // Requires an open display, since m_resourcePanelDisplay is dereferenced directly.
        return m_resourcePanelDisplay.getResource().getResourceId();
    }

    private void onInsightsMenuVisibilityChange(InsightsMenuVisibility visibility) {
        ResourcePanelDisplay resourcePanelDisplay = m_resourcePanelDisplay;
        boolean isOpenInSection = m_insightsControl.isInsightsPanelOpenInSection(m_worksheetSectionId);

        if (resourcePanelDisplay != null) {
            // The selection is cleared when the popover closes, unless this section's insights
            // panel is open and still uses it.
            if ((visibility instanceof InsightsMenuVisibility.Closed)
                    && !isOpenInSection) {
                resourcePanelDisplay.clearSelection();
            }
        }
    }

    private IReadingPanelDisplayFragmentParent getParent() {
        // Returns null when the fragment is not nested in another fragment.
        return (IReadingPanelDisplayFragmentParent) getParentFragment();
    }

    @Override
    public void onLinkClicked(List<Rect> bounds, LinkPreviewRequest request) {
        // Popups need a host view; with no view the click is ignored.
        ViewGroup content = getPopupAreaView();
        if (content == null) {
            return;
        }
        LinkPreviewPopup linkPreviewPopup = linkPreviewPopupFactory.create(content, null, this::clearSelection);

        CrashUtility.logMessage("ResourcePanelDispFrag", "RPDF.onLinkClicked()");
        linkPreviewPopup.show(bounds, request, m_worksheetSectionId, this.getResourceId());
    }

    @Override
    public void onLinkLongClicked(List<Rect> bounds, ResourcePanelNavigationRequest request) {
        ViewGroup content = getPopupAreaView();
        if (content == null) {
            return;
        }
        // This overload has no resource id to show, so the popup is shown with the section id
        // alone.
        NavigationOptionsPopup popup = navigationOptionsPopupFactory.create(content, null, this::clearSelection);

        CrashUtility.logMessage("ResourcePanelDispFrag", "RPDF.onLinkLongClicked() (no resourceId)");
        popup.show(bounds, request, m_worksheetSectionId);
    }

    @Override
    public void onLinkLongClicked(List<Rect> bounds, LinkPreviewRequest request) {
        ViewGroup content = getPopupAreaView();
        if (content == null) {
            return;
        }
        NavigationOptionsPopup popup = navigationOptionsPopupFactory.create(content, null, this::clearSelection);

        CrashUtility.logMessage("ResourcePanelDispFrag", "RPDF.onLinkLongClicked()");
        // The popup also gets the current resource id, which requires an open display.
        popup.show(bounds, request, m_worksheetSectionId, this.getResourceId());
    }

    @Nullable
    private ViewGroup getPopupAreaView() {
        View view = getView();
        if (view == null) {
            return null;
        }

        // Searches from the window's root view, not this fragment's view, so popups can cover the
        // whole content area.
        return view.getRootView().findViewById(R.id.content);
    }

    @Override
    public boolean isSnapshotPending() {
        // Reports whether a snapshot is pending for this fragment's worksheet section.
        return workspaceSnapshotManager.isPending(m_worksheetSectionId);
    }

    // Note links listener
    private final ResourcePanelDisplayLinkListener m_noteLinkListener = new ResourcePanelDisplayLinkListener() {
        @Override
        public void onFactbookLinkClicked(String ref) {
            Map<String, String> map = new HashMap<>();
            map.put("ref", ref);

            // The reference goes into a Factbook URI with a custom scheme. The URI is set as data
            // on an intent for the main activity, which is then started.
            Uri uri = LogosUri.build("logos4", "Factbook", map.entrySet()).getUri();
            Intent intent = MainActivity.newIntent(requireContext()).setData(uri);
            requireContext().startActivity(intent);
        }
    };

    /**
     * Opens the default resource in the background and then navigates the pane to it.
     */
    private class OpenResourcePanelDefaultResourceTask extends OurAsyncTask<Void, Void, Resource> {

        private final OpenDefaultResourcePanelArguments m_args;
        private final ReadLayout m_defaultReadLayout;
        private final List<FeatureLocation> m_defaultLocations;

        public OpenResourcePanelDefaultResourceTask(OpenDefaultResourcePanelArguments request) {
            m_args = request;
            // The default layout is read when the task is constructed, before any background work
            // starts.
            m_defaultReadLayout = m_productConfiguration.getDefaultReadLayout();

            if (request.defaultLocations != null) {
                // Default locations are copied into a new list, empty when the request has none.
                m_defaultLocations = new ArrayList<FeatureLocation>(request.defaultLocations);
            } else {
                m_defaultLocations = new ArrayList<FeatureLocation>();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs before the background work and shows the indicator with a delay.
            onShowPanelWorkIndicator(true, true);
        }

        @Override
        protected Resource doInBackground(Void... params) {
            // Opens a resource in the background from the request's default and other-pane
            // resource ids, the default layout and this task's work state.
            return ReadingPaneUtility.openDefaultResourceForResourcePanel(m_args.defaultResourceId, m_args.otherPaneResourceId, m_defaultReadLayout, getWorkState());
        }

        @Override
        protected void onPostExecute(Resource resource) {
            // A cancelled task changes nothing, because a newer task may already be in the field.
            if (isCancelled()) {
                return;
            }

            // The field is cleared before the indicator is hidden, so isWorkingIndicatorNeeded no
            // longer counts this task.
            m_openResourcePanelDefaultResourceTask = null;
            onShowPanelWorkIndicator(false, true);

            ResourcePanelNavigationRequest request = new ResourcePanelNavigationRequest();
            request.resource = resource;
            // The opened resource goes out as a normal navigation, carrying the original
            // navigation arguments, header and footer options, and default locations.
            makePendingRequest(ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                m_args.panelNavigationArguments,
                request,
                ResourceLocationRequirement.OPTIONAL,
                m_defaultLocations,
                m_args.headerFooterOptions
            ));
        }
    }

    /**
     * This returns Unit so it can serve as the animator's callback. The height arrives
     * asynchronously from the parent.
     */
    private Unit updateActionBarHeight(Boolean hasTitle) {
        // Without a parent fragment the callback does nothing but still returns Unit.
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) {
            return Unit.INSTANCE;
        }

        // The height is delivered later through the parent's callback and passed to the animator
        // with the title flag.
        parent.getActionBarHeight(actionBarHeight -> m_readingLayoutAnimator.updateActionBarHeight(hasTitle, actionBarHeight.intValue()));

        return Unit.INSTANCE;
    }

    private void attachViewToActionBar(View view) {
        // The view is attached only when both the parent fragment and its own parent exist;
        // otherwise the call does nothing.
        IReadingPanelDisplayFragmentParent parent = getParent();
        if (parent == null) return;
        IResourcePanelDisplayParent resourcePanelDisplayParent = parent.getParent();
        if (resourcePanelDisplayParent == null) return;
        resourcePanelDisplayParent.attachViewToActionBar(view);
    }
}
