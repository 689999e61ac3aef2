package com.solvolio.commonlogos.resourcedisplay;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ViewFlipper;

import androidx.core.animation.AnimatorKt;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    private final IResourcePanelDisplayParent m_panelParent;
    private final Resource m_resource;
    private final VisualFilterManager m_visualFilterManager;
    private final DispatcherCaller m_savePositionDataCaller;
    /**
     * 60 dp is converted to pixels once. It sets the width of the touch zones along the left and
     * right edges.
     */
    private final double m_edgeDelta = LengthUtility.scaleDipToPx(60);

    private ResourceDisplay m_resourceDisplay;
    private InlineSearchMatchVisualFilter m_inlineSearchMatchVisualFilter;
    private List<UserVisualFilterModel> m_userVisualFilterModels;
    private List<InlineSearchMatchItem> m_inlineSearchMatches;
    private List<VisualFilter> m_visualFilters;
    private boolean m_finishedInitializingResourceDisplay;
    private boolean m_failedDisplay;
    private boolean m_closed;
    private ViewFlipper m_flipperView;
    private boolean m_hasPageMilestones;
    private EnumSet<ResourceDisplaySettings.DisplayFeature> m_displayFeatures;
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

    enum ReadAsyncWorkKind {
        Draw,
        Initialize,
        Navigate,
        Hit,
        Update,
        UpdatePosition,
        Reload,
        UpdateInsights,
        UpdateMargins,
        UpdatePadding,
        UpdateSelection,
        ShowInsights,
    }

    private void reloadUserVisualFilters() {
        Log.d("ResourcePanelDisplay", "reloadUserVisualFilters requested");
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing reloadUserVisualFilters");
                setWorking(true, false, false);
            }

            @Override
            protected Void doInBackground() {
                long timeStart = System.currentTimeMillis();
                // Close any existing models
                for (UserVisualFilterModel model : m_userVisualFilterModels) {
                    model.close();
                }
                // Create and update new models
                List<UserVisualFilter> userVisualFilters = m_visualFilterManager.getUserVisualFilters();
                // The list is replaced rather than cleared, so the contains check in
                // updateUserVisualFilter rejects models from before this reload.
                m_userVisualFilterModels = Lists.newArrayListWithCapacity(userVisualFilters.size());
                for (UserVisualFilter filter : userVisualFilters) {
                    UserVisualFilterModel model = new UserVisualFilterModel(filter, m_resource.getResourceId(), m_displayFeatures, m_userVisualFiltersChanged);
                    model.updateVisualFilter();
                    m_userVisualFilterModels.add(model);
                }
                // Update the inline search visual filter
                m_inlineSearchMatchVisualFilter = isInlineSearchActive() ? new InlineSearchMatchVisualFilter(m_inlineSearchMatches) : null;
                // Update the set of visual filters that are used by the resource display
                List<VisualFilter> updatedVisualFilters = getVisualFilters();
                // The display only receives a new filter list when the combined list differs from
                // the current one.
                if (!updatedVisualFilters.equals(m_visualFilters)) {
                    m_visualFilters = updatedVisualFilters;
                    if (m_resourceDisplay != null) {
                        // Set the filters while holding the resource lock.
                        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                            m_resourceDisplay.setVisualFilters(m_visualFilters);
                        }
                    }
                    // Filters may be new objects after their models update, so reading plan
                    // callbacks are attached again each time the list changes.
                    setupReadingPlanNavigation();
                }
                long timeEnd = System.currentTimeMillis();
                Log.d("ResourcePanelDisplay", "reloadUserVisualFilters took " + (timeEnd - timeStart) + "ms");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (!m_closed) {
                    setWorking(false);
                    // A cancelled reload skips the display refresh, but setWorking(false) has
                    // already run so the working state is cleared.
                    if (!getWorkState().isCancelled()) {
                        reloadDisplayContent();
                    }
                }
            }
        });
    }

    private void updateUserVisualFilter(UserVisualFilterModel model) {
        Log.d("ResourcePanelDisplay", "updateUserVisualFilter requested");
        run(new EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing updateUserVisualFilter model=" + model);
                setWorking(true, false, false);
            }

            @Override
            protected Boolean doInBackground() {
                long timeStart = System.currentTimeMillis();
                boolean changed = false;
                // The contains check drops an update for a model that a later reload has already
                // closed and replaced.
                if (m_userVisualFilterModels.contains(model) && model.updateVisualFilter()) {
                    // Update the filters that are used by the resource display
                    List<VisualFilter> updatedVisualFilters = getVisualFilters();
                    // Only set visual filters if the list of filters changed.
                    if (!updatedVisualFilters.equals(m_visualFilters)) {
                        m_visualFilters = updatedVisualFilters;
                        if (m_resourceDisplay != null) {
                            // Set the filters while holding the resource lock.
                            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                                m_resourceDisplay.setVisualFilters(m_visualFilters);
                            }
                        }
                        setupReadingPlanNavigation();
                        changed = true;
                    }
                }
                long timeEnd = System.currentTimeMillis();
                Log.d("ResourcePanelDisplay", "updateUserVisualFilter took " + (timeEnd - timeStart) + "ms changed = " + changed);
                return changed;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!m_closed) {
                    setWorking(false);
                    // result is a boxed Boolean, and the null check guards the unboxing.
                    if (!getWorkState().isCancelled() && (result != null) && result) {
                        reloadDisplayContent();
                    }
                }
            }
        });
    }

    private void setupReadingPlanNavigation() {
        for (UserVisualFilterModel model : m_userVisualFilterModels) {
            VisualFilter filter = model.getVisualFilter();
            if (filter instanceof ReadingPlanVisualFilter) {
                ReadingPlanVisualFilter readingPlanFilter = (ReadingPlanVisualFilter) filter;
                readingPlanFilter.setNavigationCallback(this::handleReadingPlanNavigation);
                readingPlanFilter.setOpenReadingPlanDetailsCallback(readingPlanId -> {
                    handleOpenReadingPlanDetails(readingPlanId);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private void handleReadingPlanNavigation(String resourceUri) {
        // Filter callbacks can still arrive after close, and they are ignored then.
        if (m_closed) {
            return;
        }
        Uri uri = Uri.parse(resourceUri);
        m_panelParent.makePendingRequest(new ReadingFeatureArguments(uri));
    }

    private void handleOpenReadingPlanDetails(String readingPlanId) {
        if (m_closed) {
            return;
        }
        m_panelParent.openReadingPlanDetails(readingPlanId);
    }

    private void onUserVisualFiltersChanged() {
        Log.d("ResourcePanelDisplay", "onUserVisualFiltersChanged");
        reloadUserVisualFilters();
    }

    private void reloadDisplayContent() {
        // Does nothing before initialization finishes or after the display failed, since
        // doInBackground uses m_resourceDisplay without a null check.
        if (!m_finishedInitializingResourceDisplay || m_failedDisplay) return;
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing reloadDisplayContent");
                setWorking(true, false, true);
            }

            @Override
            protected Void doInBackground() {
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    m_resourceDisplay.refreshDisplay();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (!m_closed) {
                    setWorking(false);
                    if (!getWorkState().isCancelled()) {
                        // Drawing restarts only after the refresh has completed under the resource
                        // lock.
                        startDrawing(false);
                    }
                }
            }
        });
    }

    private boolean getHasPageMilestones() {
        return m_hasPageMilestones;
    }

    private void setHasPageMilestones(boolean hasPageMilestones) {
        // The header and footer are updated only when the value actually changes, and never after
        // close.
        if (m_hasPageMilestones != hasPageMilestones) {
            m_hasPageMilestones = hasPageMilestones;
            if (!m_closed) {
                updateHeaderFooterVisibility();
            }
        }
    }

    private void uploadLastPositionSoon() {
        // With no caller set, the position is simply not uploaded.
        if (m_savePositionDataCaller != null) {
            m_savePositionDataCaller.callSoon();
        }
    }

    private void verifyNotClosed() {
        if (m_closed) {
            // Reports the misuse without throwing, so the caller carries on.
            CrashUtility.reportCaughtException(new IllegalStateException());
        }
    }

    // Cancels the queued work that the new work supersedes, then submits it.
    private void run(EnumAsyncWorkUnit<?, ReadAsyncWorkKind> work) {
        switch (work.getKind()) {
        case Draw:
            // A new draw supersedes earlier draws and any pending position update.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.UpdatePosition));
            break;

        case Navigate:
            // A new location makes earlier navigations, hit tests, selection updates and position
            // updates stale.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.UpdatePosition));
            break;

        case Hit:
            // A hit test cancels earlier navigations, hits and selection updates, but it leaves
            // position updates alone.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection));
            break;

        case Update:
            // Earlier Update work is not cancelled. Successive filter reloads and content
            // refreshes all stay queued.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection));
            break;

        case UpdateSelection:
            // Hits go through cancelWork, while earlier selection updates go only through
            // cancelPendingWork.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Hit));
            EnumAsyncWorkUnit.cancelPendingWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection));
            break;

        case Reload:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Reload));
            break;

        case UpdateInsights:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
            break;

        case UpdateMargins:
            // A margin change also cancels queued draws, along with earlier margin changes.
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateMargins, ReadAsyncWorkKind.Draw));
            break;

        // Initialize, UpdatePosition, UpdatePadding and ShowInsights cancel nothing.
        default:
            break;
        }

        // Superseded work is cancelled even after close. Only the submission itself is skipped.
        if (!m_closed) {
            m_runner.submit(work);
        }
    }

    /**
     * Hit, UpdateSelection, UpdatePosition, UpdateInsights, UpdatePadding and ShowInsights are not
     * counted here.
     */
    private boolean hasPendingDisplayModifyingWork() {
        return EnumAsyncWorkUnit.hasPendingWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Initialize, ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Update, ReadAsyncWorkKind.Reload, ReadAsyncWorkKind.UpdateMargins), false);
    }

    private boolean isLeftEdge(double x, double y, double width, double height) {
        // The point must lie inside the bounds and within m_edgeDelta of the left side. On a view
        // narrower than twice m_edgeDelta, a point can count as both left and right edge.
        return x >= 0 && y >= 0 && x < width && y < height && x <= m_edgeDelta;
    }

    private boolean isRightEdge(double x, double y, double width, double height) {
        return x >= 0 && y >= 0 && x < width && y < height && x >= width - m_edgeDelta;
    }

    @Override
    public Rect getResourceScreenRect() {
        int[] screenPos = new int[2];

        final ResourceView activeRenderer = (ResourceView) getActiveRenderer();

        // With no active renderer, an empty rect is returned.
        if (activeRenderer == null) {
            return new Rect();
        }

        activeRenderer.getLocationOnScreen(screenPos);

        Rect rect = new Rect(0, 0, activeRenderer.getDisplayWidth(), activeRenderer.getDisplayHeight());
        // Shifting by minus the scroll puts the rect's origin where content position 0,0 falls on
        // screen, not at the view's own corner.
        rect.offset(screenPos[0] - activeRenderer.getScrollX(),
                screenPos[1] - activeRenderer.getScrollY());

        return rect;
    }

    @Override
    public Point getResourcePoint(MotionEvent ev) {
        int[] screenPos = new int[2];

        final ResourceView activeRenderer = (ResourceView) getActiveRenderer();

        // With no active renderer, the origin point is returned.
        if (activeRenderer == null) {
            return new Point(0, 0);
        }

        activeRenderer.getLocationOnScreen(screenPos);

        // Converts raw screen coordinates into content coordinates by subtracting the view's
        // position on screen and adding its scroll offset. With the view at screen y 200, scrollY
        // 1200 and a touch at raw y 300, the resulting y is 1300.
        return new Point(Math.round(ev.getRawX() - screenPos[0] + activeRenderer.getScrollX()),
                Math.round(ev.getRawY() - screenPos[1] + activeRenderer.getScrollY()));
    }

    private Rect getFlipperScreenRect() {
        int[] screenPos = new int[2];
        m_flipperView.getLocationOnScreen(screenPos);
        Rect rect = new Rect(0, 0, m_flipperView.getWidth(), m_flipperView.getHeight());
        rect.offset(screenPos[0], screenPos[1]);

        return rect;
    }

    private Point getFlipperPoint(MotionEvent ev) {
        int[] screenPos = new int[2];
        m_flipperView.getLocationOnScreen(screenPos);
        // Unlike getResourcePoint, no scroll offset is added, so the point is relative to the
        // flipper's top-left corner on screen.
        return new Point(Math.round(ev.getRawX() - screenPos[0]),
                Math.round(ev.getRawY() - screenPos[1]));
    }

    /**
     * Animates scrolling by the given amount, returns the Animator that is created
     *
     * @param amount The amount to scroll by
     * @param onFrame The action that will be done on each animation frame.
     *                  First parameter passed is the animator
     *                  Second parameter is the value returned by navigating to the new scroll position
     *
     * @return The animator that is created and running
     */
    @Override
    public Animator smoothScrollBy(int amount, Function2<? super Animator, ? super Float, Unit> onFrame) {
        // An AtomicInteger is used as a holder that the listener lambda can update, because a
        // plain local would have to be effectively final.
        AtomicInteger lastValue = new AtomicInteger();
        // ValueAnimator reports the running total from 0 toward amount, but
        // navigateToScrollPosition takes a relative step. Each frame therefore passes only the
        // change since the last frame. For amount 100 with frames at 0, 30, 70 and 100, the deltas
        // are 0, 30, 40 and 30, which add up to 100.
        ValueAnimator animator = ValueAnimator.ofInt(0, amount);
        animator.addUpdateListener(animation -> {
            int nextScrollAmount = (int) animation.getAnimatedValue();
            int delta = nextScrollAmount - lastValue.get();
            lastValue.set(nextScrollAmount);

            // Each frame navigates while holding the same resource lock that the background work
            // takes before it touches the display.
            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                float scrollResult = m_resourceDisplay.navigateToScrollPosition(delta, WorkState.NONE, WorkState.NONE);
                onFrame.invoke(animation, scrollResult);
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        // Milestones, the saved position and the header are refreshed once when the animation
        // ends, not on every frame.
        AnimatorKt.doOnEnd(animator, animation -> {
            updateVisibleMilestones();
            uploadLastPositionSoon();
            updateHeader();
            getPageMilestoneText();
            return Unit.INSTANCE;
        });
        animator.start();
        return animator;
    }

    @Override
    public void scrollBy(int amount, boolean animated) {
        startNavigatingByScrolling(amount, false, animated);
    }
}
