package com.solvolio.digitallibrary;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation;
import com.solvolio.core.android.UIContextHolder;
import com.solvolio.core.utility.EnumSetUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.interlinear.InterlinearSet;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ResourceDisplay implements Closeable {

    static {
        if (!NativeClassInit()) {
            throw new RuntimeException("native init failed");
        }
    }

    /**
     * Value returned by the native scroll when the scroll failed.
     */
    public static final float SCROLL_FAILED = Float.MIN_VALUE;

    private static final String TAG = "ResourceDisplay";

    private final LogosResource m_resource;
    private ResourcePosition m_currentPosition;
    private final AtomicBoolean m_modifying = new AtomicBoolean();
    private final List<VisualFilter> m_visualFilters = Lists.newArrayList();
    private ResourceDisplayRenderer m_renderer;
    private boolean m_isDisplayFiltered;

    private final ResourcePreferences m_resourcePreferences;

    private MacroListener m_macroListener;

    private final DrmRestrictions m_drmRestrictions;

    private static final boolean LOG_DEBUG = false;

    public ResourceDisplay(LogosResource resource, ResourcePreferences preferences, WorkState state) {
        m_resource = resource;
        m_currentPosition = resource.getContentsPosition(state);
        m_resourcePreferences = preferences;

        m_renderer = DefaultResourceDisplayRenderer.getInstance();
        DrmRestrictions drmRestrictions = resource.getDrmRestrictions(state);
        m_drmRestrictions = drmRestrictions != null ? drmRestrictions : DrmRestrictions.getNoRestrictions();
    }

    @Override
    public abstract void close();

    public Resource getResource() {
        return m_resource;
    }

    public DrmRestrictions getDrmRestrictions() {
        return m_drmRestrictions;
    }

    public ResourceDisplayRenderer getRenderer() {
        return m_renderer != null ? m_renderer : DefaultResourceDisplayRenderer.getInstance();
    }

    protected abstract long getNativePointer();

    /**
     * Doesn't render anything to screen, just updates the layout so that IDL returns the correct response.
     *
     * @param workState         used to load data (possibly asynchronously)
     * @param currentFrameState returns if the next frame is required
     */
    protected abstract void doDraw(WorkState workState, WorkState currentFrameState);

    /**
     * Sets whether or not the resource should be displayed in paginated or continuous mode.
     *
     * @param isPaginated true for paginated, false for continuous
     */
    public void setPaginated(boolean isPaginated) {
    }

    /**
     * Accessor for the current position.
     *
     * @return the last position loaded or reported by native code.
     */
    public ResourcePosition getPosition() {
        return m_currentPosition;
    }

    public String getArticleTitle() {
        return getPosition().getArticleName();
    }

    protected void onSetVisualFilters() {
    }

    public List<Milestone> getVisibleMilestones() {
        return Collections.emptyList();
    }

    public List<VisualFilter> getVisualFilters() {
        return m_visualFilters;
    }

    public void setVisualFilters(List<VisualFilter> visualFilters) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call setVisualFilters while modifying data.");
        }
        m_visualFilters.clear();
        m_visualFilters.addAll(visualFilters);
        onSetVisualFilters();
        getModifying().set(false);
    }

    public abstract ResourceTextRange getVisibleRange();

    public void setRenderer(ResourceDisplayRenderer renderer) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call setRenderer while modifying data.");
        }
        renderer = renderer != null ? renderer : DefaultResourceDisplayRenderer.getInstance();
        m_renderer = renderer;
        SetDisplaySizeNative(getNativePointer(),
                renderer.getDisplayWidth(),
                renderer.getDisplayHeight(),
                renderer.getBitmapPaddingLeft(),
                renderer.getBitmapPaddingTop(),
                renderer.getBitmapPaddingRight(),
                renderer.getBitmapPaddingBottom());
        getModifying().set(false);
    }

    public void setTargetContentMinimumTopPadding(int minimumTopPaddingPx) {
    }

    public int getTargetContentMinimumTopPadding() {
        return 0;
    }

    public void updateMargins() {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call updateMargin while modifying data.");
        }
        ResourceDisplayRenderer renderer = getRenderer();
        UpdatePaddingNative(getNativePointer(),
                renderer.getBitmapPaddingLeft(),
                renderer.getBitmapPaddingTop(),
                renderer.getBitmapPaddingRight(),
                renderer.getBitmapPaddingBottom());
        getModifying().set(false);
    }

    public abstract void updateVisibleMilestones();
    public abstract void updateVisibleMilestonesIfStale();

    public void setMacroListener(MacroListener listener) {
        m_macroListener = listener;
    }

    public void draw(WorkState workState, WorkState currentFrameState) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call startDrawing while modifying data.");
        }
        ResourceDisplayRenderer renderer = getRenderer();
        int displayWidth = renderer.getDisplayWidth();
        int displayHeight = renderer.getDisplayHeight();
        if (displayWidth <= 0 || displayHeight <= 0) {
            CrashUtility.logMessage(TAG, "Illegal draw with size " + displayWidth + "x" + displayHeight +
                    "\nResource: " + m_resource.getResourceId() + "\nPosition: " + getPosition() +
                    "\nisPaginated: " + getPaginated());
        }

        doDraw(workState, currentFrameState);
        getModifying().set(false);
    }

    public boolean getPaginated() {
        return GetPaginated(getNativePointer());
    }

    /**
     * Navigates to the previous or next page in the resource.
     *
     * @param direction         Whether to render the next page or the previous page.
     * @param workState         Used to load data (possibly asynchronously).
     * @param currentFrameState Returns if the next frame is required.
     * @return true if the page was successfully navigated to
     */
    public boolean navigateToPage(DisplayDirection direction, WorkState workState, WorkState currentFrameState) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call navigateToPage while modifying data.");
        }
        int displayDirection = direction == DisplayDirection.FORWARD ? DISPLAYDIRECTION_FORWARD : DISPLAYDIRECTION_BACKWARD;
        boolean navigated = GotoPageNative(getNativePointer(), displayDirection, workState);
        if (navigated) {
            doDraw(workState, currentFrameState);
        }
        getModifying().set(false);
        return navigated;
    }

    /**
     * Navigates to the specified position in the resource.
     *
     * @param position          New resource position.
     * @param isAutonomousRedraw if true, then the resource will be rerendered immediately after navigation
     * @param workState         Used to load data (possibly asynchronously).
     * @param currentFrameState Returns if the next frame is required.
     * @return whether navigation was successful.
     */
    public boolean navigateToPosition(ResourcePosition position, boolean isAutonomousRedraw, WorkState workState, WorkState currentFrameState) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call startNavigatingToPosition while modifying data.");
        }
        Log.d(TAG, "Calling LoadResourcePositionNative");
        CrashUtility.logFunctionCaller();
        boolean navigated = LoadResourcePositionNative(getNativePointer(), position, workState);
        Log.d(TAG, "Calling doDraw");
        if (navigated && isAutonomousRedraw) {
            doDraw(workState, currentFrameState);
        }
        getModifying().set(false);
        return navigated;
    }

    /**
     * Navigates to the specified scroll position in continuous mode.
     *
     * @param deltaY            Number of lines to scroll.
     * @param workState         Used to load data (possibly asynchronously).
     * @param currentFrameState Returns if the next frame is required.
     * @return the position delta yielded by the scroll; 0 if nothing was scrolled, or SCROLL_FAILED if the scroll failed.
     */
    public float navigateToScrollPosition(float deltaY, WorkState workState, WorkState currentFrameState) {
        if (deltaY == 0) {
            return 0.0f;
        }
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call navigateToScrollPosition while modifying data.");
        }

        float result = ScrollNative(getNativePointer(), deltaY, workState);
        if (result != SCROLL_FAILED && result != 0) {
            doDraw(workState, currentFrameState);
        }
        getModifying().set(false);
        return result;
    }

    /**
     * Gets the resource position corresponding to the desktop point.
     *
     * @param x Desktop X coordinate.
     * @param y Desktop Y coordinate.
     * @param textExpansionMode How to respond if (x,y) points to white space after the last text, before the end of the page.
     */
    public ResourceDisplayRegion getRegionAtPoint(double x, double y, ResourceDisplaySettings.TextExpansionMode textExpansionMode) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getRegionAtPoint while modifying data.");
        }
        try {
            return GetRegionAtPointNative(getNativePointer(), (int)(x + 0.5), (int)(y + 0.5), textExpansionMode.toConstant());
        } finally {
            getModifying().set(false);
        }
    }

    /**
     * Gets the name of the inline image at the given desktop point, or null when there is none.
     */
    public String getImageNameAtPoint(int x, int y) {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getImageNameAtPoint while modifying data.");
        }
        try {
            return GetImageNameAtPointNative(getNativePointer(), x, y);
        } finally {
            getModifying().set(false);
        }
    }

    /**
     * Gets the resource region corresponding to the given range.
     * @param range The range to use for input.
     * @return A ResourceDisplayRegion for the range, or null if the range is not in the current display.
     */
    public ResourceDisplayRegion getRegionAtRange(ResourceTextRange range) {
        return null;
    }

    public ResourceDisplayRegion getRegionForUnit(SelectionNavigation.Unit unitType, ResourceDisplayRegion region, SelectionNavigation.Direction direction) {
        return null;
    }

    public ResourceDisplayRegion getRegionForReference(IDataTypeReference bibleReference) {
        return null;
    }

    /**
     * Get the region between the two given points.
     * @param pointA A point on the note view.
     * @param pointB A point on the note view.
     * @param textExpansionMode How to respond if location is white space after the last text on a page, before the end of the page.
     * @param preferredEndPointToMove If refPoint2 is unclear, this determines which end of the range to move.
     * @return A ResourceDisplayRegion spanning the region between the two points.
     */
    public ResourceDisplayRegion getRegionBetweenPoints(Point pointA, Point pointB,
                                                        ResourceDisplaySettings.TextExpansionMode textExpansionMode,
                                                        ResourceDisplaySettings.TextSelectionEndpoint preferredEndPointToMove) {
        return null;
    }

    /**
     * Determine whether the two points should be swapped. For example, if pointA is lower on the page and farther right than pointB,
     * they should be swapped for most resources.
     * @param pointA A point on the note view.
     * @param pointB A point on the note view.
     * @return true if the order of the points should be swapped, else false.
     */
    public boolean shouldSwapSelectionPoints(Point pointA, Point pointB) {
        return false;
    }
    /**
     * Updates desktop point to be the resource point corresponding to position.
     *
     * @param position Resource position to get desktop position for.
     * @param point Desktop point that gets updated with the resource position if it succeeds.
     * @return If the operation succeeded and the position was successfully copied.
     */
    public boolean getPointAtPosition(ResourcePosition position, Point point) {
        Preconditions.checkState(getNativePointer() != 0);
        Preconditions.checkNotNull(point);
        Preconditions.checkState(!getModifying().getAndSet(true), "Cannot call getPointAtPosition while modifying data.");
        try
        {
            int[] resultXY = new int[2];
            boolean success = GetPointAtPosition(getNativePointer(), position, resultXY);
            if (success) {
                point.set(resultXY[0], resultXY[1]);
            }
            return success;
        } finally {
            getModifying().set(false);
        }
    }

    
    /**
     * Get the selected text in the ResourceDisplay, in plain (unstyled) text.
     * 
     * @param expandHidden Whether to locate "hidden" text and paste it into the string (ie, strongs word).
     * @return The selected text, in plain text format.
     */
    public String getSelectionPlainText(ResourceDisplayRegion region, boolean expandHidden) {
        return null;
    }
    

    /**
     * Get the selection text as rich text.
     * 
     * @return The rich text representation of the selected text.
     */
    public String getSelectionRichText(ResourceDisplayRegion region) {
        return null;
    }

    /**
     * Get the selection text as rich text, optionally including "hidden" text.
     *
     * @return The rich text representation of the selected text.
     */
    public String getSelectionRichText(ResourceDisplayRegion region, boolean expandHidden) {
        return null;
    }
    
    
    /**
     * Finds the first character offset of the input box with the given name. 
     * 
     * @param inputBoxName name of the input box
     * @return the character offset of the input box
     */
    public abstract int findInputBoxOffset(String inputBoxName);

    
    /**
     * Sets the id of the resource used for dynamic translations.
     * 
     * @param dynamicTranslationId The id of the resource to use for rendering translations.
     * @return True if we successfully set the id, otherwise false.
     */
    public boolean setDynamicTranslationId(String dynamicTranslationId) {
        return false;
    }

    private void handleMacro(String data) {
        if (m_macroListener != null) {
            m_macroListener.handleMacro(data);
        }
    }

    protected void handleInputBox(String id, String value, boolean isCommand, int left, int top, int right, int bottom) {
        Rect rect = new Rect(left, top, right, bottom);
        m_renderer.addInputField(rect, id, value, isCommand);
    }

    private void preApplyVisualFilters() {
        for (VisualFilter filter : getVisualFilters()) {
            try {
                filter.preGenerateMarkupForTarget(this);
            } catch (Exception e) {
                Log.w(TAG, "Exception while pre-generating markup for " + filter, e);
                CrashUtility.reportCaughtException(e);
            }
        }
    }

    private ResourceMarkupTarget applyVisualFilters(ResourceDisplayRegion region) {
        ResourceMarkupTarget markupTarget = new ResourceMarkupTarget(region);
        for (VisualFilter filter : getVisualFilters()) {
            try {
                filter.generateMarkupForTarget(markupTarget);
            } catch (Exception e) {
                Log.w(TAG, "Exception while generating markup for " + filter, e);
                CrashUtility.reportCaughtException(e);
            }
        }
        return markupTarget;
    }

    // Method is used from native.
    @SuppressWarnings("unused")
    private String getInterlinearOptions() {
        InterlinearSet interlinearSet = m_resourcePreferences.getInterlinearPreferences();
        if (interlinearSet != null) {
            return interlinearSet.toOptionsString();
        }
        return null;
    }

    public EnumSet<ResourceDisplaySettings.DisplayFeature> getEnabledDisplayFeatures() {
        return EnumSetUtility.toEnumSet(GetEnabledDisplayFeaturesNative(getNativePointer()), ResourceDisplaySettings.DisplayFeature.class);
    }

    public void setEnabledDisplayFeatures(EnumSet<ResourceDisplaySettings.DisplayFeature> enabledDisplayFeatures) {
        SetEnabledDisplayFeaturesNative(getNativePointer(), EnumSetUtility.toInt(enabledDisplayFeatures));
    }

    public boolean refreshSetting(ResourceDisplaySettings.DigitalLibrarySettings setting)
    {
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot update setting while display is being modified.");
        }
        Preconditions.checkArgument(setting != ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME);
        boolean result = UpdateSettingNative(getNativePointer(), setting.toConstant());
        getModifying().set(false);
        return result;
    }

    public void refreshDisplay() {
        try {
            RefreshDisplayNative(getNativePointer());
        } catch (JniException e) {
            Log.e(TAG, "Exception in native: " + e.getMessage() + " m_currentPosition: " + (m_currentPosition != null ? m_currentPosition.saveToString() : "null") + ", m_renderer: " + (m_renderer != null ? "non-null" : "null"));
            CrashUtility.reportCaughtException(e);
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.error, Toast.LENGTH_SHORT).show());
        }
    }

    public boolean isResourceFiltered() {
        return m_isDisplayFiltered;
    }

    /**
     * Set the results to filter this display with. Display must be drawn if the view is updated.
     *
     * @param	resourceFilterData	the context ranges to show and whether to show the title.
     */
    public void filterResource(ResourceFilterData resourceFilterData) {
        try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            SetInlineSearchResults(
                getNativePointer(),
                resourceFilterData.getContextRanges().toArray(new ContextualizedRange[0]),
                resourceFilterData.getShowTitle());
            m_isDisplayFiltered = true;
        }
    }

    /**
     * Stop filtering this display.
     */
    public void clearResourceFilter() {
        if (m_isDisplayFiltered) {
            try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                SetInlineSearchResults(getNativePointer(),
                                       null,
                                       false);
                m_isDisplayFiltered = false;
            }
        }
    }

    protected AtomicBoolean getModifying() {
        return m_modifying;
    }

    /* Used by native */ private void setCurrentPosition(ResourcePosition position) {
        m_currentPosition = position;
    }

    /* Native interface: */
    private static native boolean NativeClassInit();
    protected native void DrawNative(long pointer, int firstLine, int lineCount, WorkState workState);
    private native boolean LoadResourcePositionNative(long pointer, ResourcePosition position, WorkState workState);
    private native boolean GotoPageNative(long pointer, int direction, WorkState workState);
    private native float ScrollNative(long pointer, float deltaY, WorkState workState);
    private native ResourceDisplayRegion GetRegionAtPointNative(long pointer, int x, int y, int type);
    private native void SetScriptToFont(long pointer, String scriptName, String fontName);
    private native void SetDefaultFont(long pointer, String fontName);
    private native void SetDefaultSansSerifFont(long pointer, String fontName);
    private native String GetImageNameAtPointNative(long pointer, int point_x, int point_y);
    private native void SetDisplaySizeNative(long pointer, int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);
    private native boolean UpdateSettingNative(long pointer, int setting);
    private native void RefreshDisplayNative(long pointer);
    private native boolean GetPaginated(long pointer);
    private native void SetInlineSearchResults(long pointer, ContextualizedRange[] contexts, boolean showTitle);
    private native boolean GetPointAtPosition(long pointer, ResourcePosition position, int[] resultXY);
    private native void UpdatePaddingNative(long pointer, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);
    private native void SetEnabledDisplayFeaturesNative(long pointer, int displayFeatures);
    private native int GetEnabledDisplayFeaturesNative(long pointer);

    private static final int DISPLAYDIRECTION_FORWARD = 0;
    private static final int DISPLAYDIRECTION_BACKWARD = DISPLAYDIRECTION_FORWARD + 1;

}
