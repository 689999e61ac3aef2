/*
 * Wraps a native display object for one resource: the constructor creates it through NativeInit
 * and stores its handle, and close or finalize frees it once. Text and region queries pass that
 * handle to native methods, and most of them claim the inherited modifying flag for the length of
 * the call and clear it in a finally block. doDraw renders through the view renderer or falls back
 * to the default renderer, clears the modifying flag, and then rebuilds the visible milestone
 * list, trimming milestones that sit before the first visible line. Margin ribbon lanes are pushed
 * to native code only when the display is wide enough and the sorted lane set has changed.
 */
package com.solvolio.digitallibrary;

import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

@UsedByNative
public class LogosResourceDisplay extends ResourceDisplay {
    private final static String TAG = "LogosResourceDisplay";

    /** Minimum display width, in dip, at which margin ribbon markup is enabled. */
    private static final int MIN_WIDTH_DIP_FOR_RIBBON_MARKUP = 400;

    static {
        // This runs once, when the class is loaded; a false result throws, so the class fails to
        // initialize and no instance can ever be built.
        if (!NativeClassInit()) {
            throw new RuntimeException("native init failed");
        }
    }

    private final ResourceDisplaySettings m_settings;
    private final ResourcePreferences m_resourcePreferences;
    /**
     * This is read from the settings once, at construction; doDraw fills the background from it.
     */
    private final ColorMap m_currentColorMap;
    private AndroidSinaiClient m_sinaiClient;
    /**
     * A single list instance is kept for the object's life: updateVisibleMilestones clears and
     * refills it, and getVisibleMilestones hands it out directly, so callers see each refresh in
     * place.
     */
    private final List<Milestone> m_visibleMilestones;

    /**
     * This is set when a draw finishes with its state cancelled, so that
     * updateVisibleMilestonesIfStale can rebuild the list later.
     */
    private boolean m_visibleMilestonesStale = false;

    /**
     * Zero means the display was never created or has been closed, and getNativePointer refuses
     * zero.
     */
    private long m_nativePointer;

    /**
     * This mirrors the value given to native code so the getter needs no native call;
     * getFirstLineRange also uses it to place the top edge of the first line.
     */
    private int m_targetContentMinimumTopPadding;

    LogosResourceDisplay(LogosResource resource, ResourceDisplaySettings settings, ResourcePreferences resourcePreferences, boolean paginated, WorkState cancelState) {
        super(resource, resourcePreferences, cancelState);

        // The same device density is passed for both the horizontal and the vertical argument.
        int densityDpi = LengthUtility.getDeviceDensityDpi();
        m_sinaiClient = new AndroidSinaiClient(densityDpi, densityDpi, settings.getColorMap(), new ImageLoader(ResourceManager.getInstance(), resource.getResourceId(), resource.getVersion()));
        m_settings = settings;
        m_resourcePreferences = resourcePreferences;
        m_currentColorMap = settings.getColorMap();
        m_visibleMilestones = Lists.newArrayList();
        getRenderer();

        // The client given here is the one whose renderer doDraw sets up, with a view renderer and
        // a canvas, just before DrawNative.
        m_nativePointer = NativeInit(m_sinaiClient, resource, settings, cancelState, paginated);
        // A zero handle means native creation failed. Throwing here means every instance that is
        // built holds a non-zero handle until close.
        if (m_nativePointer == 0) {
            throw new IllegalStateException("Failed to create native resource display.");
        }
    }

    @Override
    public void close() {
        // The handle is freed at most once: zeroing it afterwards makes a second close a no-op and
        // makes getNativePointer throw from then on.
        if (m_nativePointer != 0) {
            NativeFree(m_nativePointer);
        }
        m_nativePointer = 0;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // This frees the native object when close was never called; close has already turned a
            // second free into a no-op.
            close();
        }
        finally {
            super.finalize();
        }
    }

    @Override
    public List<Milestone> getVisibleMilestones() {
        // This returns the live internal list, not a snapshot.
        return  m_visibleMilestones;
    }

    @Override
    public boolean setDynamicTranslationId(String dynamicTranslationId) {
        // getNativePointer throws IllegalStateException once the display has been closed.
        return SetDynamicTranslationId(getNativePointer(), dynamicTranslationId);
    }

    @Override
    public int findInputBoxOffset(String inputID) {
        return FindInputBoxOffsetNative(getNativePointer(), inputID);
    }

    @Override
    public ResourceTextRange getVisibleRange() {
        ResourceDisplayRegion region = GetRegionVisibleNative(getNativePointer());
        // With no visible region there is no range, so callers must handle null.
        if (region == null) {
            return null;
        }
        return region.getTextRange();
    }

    @Override
    public ResourceDisplayRegion getRegionAtRange(ResourceTextRange range) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            // The throw comes before the try, so a call that finds the flag already set leaves it
            // set for its holder; only a call that claimed the flag clears it in the finally
            // block.
            throw new IllegalStateException("Cannot call getRegionBetweenPoints while modifying data.");
        }
        try {
            Log.d(TAG, "getRegionForRange(range=" + range + ")");
            // The range is split into its start and end positions for the native call; a null
            // range throws before native code is reached.
            return GetRegionForRange(getNativePointer(), range.getStart(), range.getEnd());
        }
        finally {
            getModifying().set(false);
        }
    }

    @Override
    public ResourceDisplayRegion getRegionBetweenPoints(Point point1, Point point2, ResourceDisplaySettings.TextExpansionMode expansionMode, ResourceDisplaySettings.TextSelectionEndpoint lastEndpoint) {

        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if(getModifying().getAndSet(true))
            throw new IllegalStateException("Cannot call getRegionBetweenPoints while modifying data.");

        try {
            // The point coordinates are already integers, and each enum is turned into its native
            // constant through toConstant.
            return GetRegionBetweenPointsNative(getNativePointer(), point1.x, point1.y, point2.x, point2.y, expansionMode.toConstant(), lastEndpoint.toConstant());
        } finally {
            getModifying().set(false);
        }
    }

    @Override
    public boolean shouldSwapSelectionPoints(Point point1, Point point2) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call shouldSwapSelectionPoints while modifying data.");
        }
        try {
            // The native code decides whether the two points are in reverse reading order, which
            // tells the caller to swap the selection ends.
            return ShouldSwapSelectionPointsNative(getNativePointer(), point1.x, point1.y, point2.x, point2.y);
        } finally {
            getModifying().set(false);
        }
    }

    /**
     * Create a region that references the given datatype reference. Useful if you have a list of references (eg bookmarks) and you want to find which region of the resource that reference belongs to.
     * @param reference The reference to your object.
     * @return The region that reference belongs to.
     */
    @Override
    public ResourceDisplayRegion getRegionForReference(IDataTypeReference reference) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getRegionForReference while modifying data.");
        }
        try {
            // The reference reaches native code only in its saved string form.
            String referenceRaw = reference.saveToString();
            return GetRegionForReferenceNative(getNativePointer(), referenceRaw);
        } finally {
            getModifying().set(false);
        }
    }

    /**
     * Returns a region for the given unit (sentence or word) in the given direction relative to
     * the initial region, or null if none is found.
     */
    @Override
    public ResourceDisplayRegion getRegionForUnit(SelectionNavigation.Unit unit, ResourceDisplayRegion initialRegion, SelectionNavigation.Direction direction ) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().get()) {
            // This method only reads the flag, without claiming or clearing it, so it does not
            // block or release other callers.
            throw new IllegalStateException("Cannot call getRegionForSentence while modifying data.");
        }

        ResourceDisplayRegion region;
        long nativePointer = getNativePointer();
        // A closed initialRegion makes its getNativePointer throw IllegalStateException, and a
        // null one throws NullPointerException.
        long initialRegionNativePointer = initialRegion.getNativePointer();
        // SENTENCE and WORD each map NEXT, PREVIOUS and CURRENT to one native lookup, six in all.
        // BIBLE_REFERENCE throws, and any other unit or direction yields null.
        switch (unit) {
            case SENTENCE:
                switch (direction) {
                    case NEXT:
                        region = GetRegionForNextSentence(nativePointer, initialRegionNativePointer);
                        break;
                    case PREVIOUS:
                        region = GetRegionForPreviousSentence(nativePointer, initialRegionNativePointer);
                        break;
                    case CURRENT:
                        region = GetRegionForSentence(nativePointer, initialRegionNativePointer);
                        break;
                    default:
                        return null;
                }
                break;
            case WORD:
                switch( direction ) {
                    case NEXT:
                        region = GetRegionForNextWord( nativePointer, initialRegionNativePointer );
                        break;
                    case PREVIOUS:
                        region = GetRegionForPreviousWord( nativePointer, initialRegionNativePointer );
                        break;
                    case CURRENT:
                        region = GetRegionForWord( nativePointer, initialRegionNativePointer );
                        break;
                    default:
                        return null;
                }
                break;
            case BIBLE_REFERENCE:
                throw new IllegalStateException("Cannot use getRegionForUnit to find a relative reference range.");
            default:
                return null;
        }

        return region;
    }

    public ResourceTextRange getRangeBetweenPoints(double point1X, double point1Y, double point2X, double point2Y) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getRegionBetweenPoints while modifying data.");
        }

        try {
            // Adding 0.5 and then casting rounds non-negative coordinates to the nearest pixel:
            // 10.5 becomes 11 and 10.4 becomes 10. The cast truncates toward zero, so -0.7 becomes
            // (int) -0.2, which is 0.
            return GetRangeBetweenPointsNative(getNativePointer(), (int) (point1X +0.5), (int) (point1Y +0.5), (int) (point2X +0.5), (int) (point2Y +0.5));
        } finally {
            getModifying().set(false);
        }
    }

    @Override
    public String getSelectionPlainText(ResourceDisplayRegion region, boolean includePMassociatedInlineText) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getSelectionPlainText while modifying data.");
        }
        try {
            // The region does the native text extraction itself; this wrapper only adds the
            // modifying-flag guard around it.
            return region.getSelectionPlainText(includePMassociatedInlineText);
        } finally {
            getModifying().set(false);
        }
    }

    @Override
    public String getSelectionRichText(ResourceDisplayRegion region) {
        // Inline text associated with the region is left out by default.
        return getSelectionRichText(region, false);
    }

    @Override
    public String getSelectionRichText(ResourceDisplayRegion region, boolean includePMassociatedInlineText) {
        // Sanity check if modifying is false before we continue otherwise we wouldn't be worried about
        // threading.
        if (getModifying().getAndSet(true)) {
            throw new IllegalStateException("Cannot call getSelectionRichText while modifying data.");
        }
        try {
            return region.getSelectionRichText(includePMassociatedInlineText);
        } finally {
            getModifying().set(false);
        }
    }

    @Override
    public void setPaginated(boolean paginated) {
        SetPaginated(m_nativePointer, paginated);
    }

    @Override
    public void setTargetContentMinimumTopPadding(int padding) {
        // The field is set before the native call, so the getter and getFirstLineRange use the
        // same padding value that native code receives.
        m_targetContentMinimumTopPadding = padding;
        SetTargetContentMinimumTopPadding(m_nativePointer, padding);
    }

    @Override
    public int getTargetContentMinimumTopPadding() {
        return m_targetContentMinimumTopPadding;
    }

    @Override
    protected void doDraw(WorkState state, WorkState cancelState) {
        // A draw that is already cancelled returns before it touches the renderer, the modifying
        // flag or the milestones.
        if (cancelState.isCancelled())
            return;

        // The size is read before the lock is taken and is replaced if the method falls back to
        // the default renderer.
        ResourceDisplayRenderer renderer = getRenderer();
        int width = renderer.getDisplayWidth();
        int height = renderer.getDisplayHeight();
        // Drawing holds this renderer's monitor for the whole draw. The lock stays on the original
        // renderer object even after the method falls back to the default one.
        synchronized (renderer) {
            m_sinaiClient.getRenderer().setAndroidViewRenderer(renderer);

            Log.d(TAG, hashCode() + " Calling beginDraw");
            Canvas canvas = renderer.beginDraw();
            // A renderer with no size or no canvas cannot be drawn on. Its beginDraw is still
            // balanced by an endDraw, even with a null canvas, before the method switches
            // renderers.
            if (width <= 0 || height <= 0 || canvas == null) {
                renderer.endDraw(canvas);

                // The renderer can't draw yet. Draw using the default renderer.
                m_sinaiClient.getRenderer().setAndroidViewRenderer(null);
                Log.d(TAG, hashCode() + " Switching to default renderer");
                // Width and height are re-read from the default renderer so that DrawNative is
                // given the size of the surface it actually draws on.
                renderer = DefaultResourceDisplayRenderer.getInstance();
                width = renderer.getDisplayWidth();
                height = renderer.getDisplayHeight();

                m_sinaiClient.getRenderer().setAndroidViewRenderer(renderer);

                canvas = renderer.beginDraw();
            }
            // Cancellation is checked again because beginDraw may have taken time, and canDraw is
            // checked because the fallback renderer may also be unable to draw.
            if (!cancelState.isCancelled() && renderer.canDraw()) {
                Log.d(TAG, hashCode() + " Drawing background");
                // The background is filled first so that the native content is painted over it.
                canvas.drawColor(m_currentColorMap.getBackgroundColor());

                Log.d(TAG, hashCode() + " Calling drawNative");
                // The canvas and cancel state are given to the client's renderer, which is the
                // renderer NativeInit received, before DrawNative is called.
                m_sinaiClient.getRenderer().setCanvas(canvas, cancelState);
                DrawNative(getNativePointer(), width, height, state);
            }
            Log.d(TAG, hashCode() + " Calling endDraw");
            // endDraw runs whether or not anything was drawn, so every beginDraw is matched.
            renderer.endDraw(canvas);
        }

        // The flag must be cleared before updateVisibleMilestones, because that method reaches
        // getRangeBetweenPoints, which throws if the flag is still set.
        getModifying().set(false);

        // Cancellation here is checked on state, not cancelState. A cancelled draw postpones the
        // milestone rebuild by marking the list stale.
        if (!state.isCancelled()) {
            updateVisibleMilestones();
        } else {
            m_visibleMilestonesStale = true;
        }
    }

    @Override
    public void updateVisibleMilestonesIfStale() {
        if (m_visibleMilestonesStale) {
            updateVisibleMilestones();
        }

    }

    @Override
    public void updateVisibleMilestones() {
        // The stale mark is cleared first, so a refresh that throws midway is not retried by
        // updateVisibleMilestonesIfStale.
        m_visibleMilestonesStale = false;
        // The lock keyed by the resource id is held while milestones are read from native code and
        // the list is rebuilt, and it is released even if an exception is thrown.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
            List<Milestone> milestonesList = FindVisibleMilestonesNative(getNativePointer());
            m_visibleMilestones.clear();
            // A null result from native code leaves the list empty rather than keeping stale
            // entries.
            if (milestonesList != null) {
                m_visibleMilestones.addAll(filterMilestonesBeforeFirstLine(milestonesList));
            }
        }
    }

    /**
     * Filters out milestones that are before the current first line of display.
     * @param milestonesList List of milestones to filter.
     * @return A sublist of the input milestones list starting at the first milestone on the first
     * line of text, or the input list if no earlier milestones
     * were found.
     */
    private List<Milestone> filterMilestonesBeforeFirstLine(List<Milestone> milestonesList) {
        ResourceTextRange firstLineRange = getFirstLineRange();
        // Lists with zero or one milestone, a null list, and a missing first-line range are all
        // returned unchanged.
        if (milestonesList != null && milestonesList.size() > 1 && firstLineRange != null) {
            int firstTextOffset = firstLineRange.getIndexedOffset();
            int lastTextOffset = firstLineRange.getEnd().getIndexedOffset();
            // IntRange includes both ends: for a first line spanning offsets 120 to 185,
            // milestones at 120 and at 185 both count as on the line.
            IntRange textOnCurrentFirstLineRange = new IntRange(firstTextOffset, lastTextOffset);
            // This gives the index of the first milestone whose offset lies on the first line, or
            // -1 if none does.
            int indexOfFirstByReleasedCore =
                    CollectionsKt.indexOfFirst(milestonesList, milestone -> {
                        return textOnCurrentFirstLineRange.contains(
                                milestone.position.getIndexedOffset());
                    });

            // -1 (none on the line) and 0 (the first is already on the line) keep the whole list.
            // With 5 milestones and a match at index 2, the result is elements 2 through 4. The
            // result is a view backed by the input.
            if (indexOfFirstByReleasedCore > 0) {
                return milestonesList.subList(indexOfFirstByReleasedCore, milestonesList.size());
            }
        }

        return milestonesList;
    }

    private ResourceTextRange getFirstLineRange() {
        ResourceDisplayRenderer renderer = getRenderer();
        // The top edge is the target padding plus the renderer's bitmap top padding: 24 plus 8
        // gives y = 32.
        int topPadding = m_targetContentMinimumTopPadding + renderer.getBitmapPaddingTop();
        double x1 = renderer.getBitmapPaddingLeft();
        double y1 = topPadding;
        // The probe is a horizontal line across the text area at a single y. With a width of 1080
        // and 16 pixels of padding on each side, it runs from x = 16 to x = 1064.
        double x2 = renderer.getDisplayWidth() - renderer.getBitmapPaddingRight();
        double y2 = y1;
        // This claims the modifying flag, so it throws if called while another query or an
        // unfinished draw holds the flag.
        return getRangeBetweenPoints(x1, y1, x2, y2);
    }

    /**
     * This is called from JNI. Do not change or remove it.
     */
    @SuppressWarnings("unused")
    private boolean getToggleExpanded(String key) {
        // Expand state is stored per key in the resource preferences, so native code reads and
        // writes it through these two methods.
        return m_resourcePreferences.isToggleExpanded(key);
    }

    /**
     * This is called from JNI. Do not change or remove it.
     */
    @SuppressWarnings("unused")
    private void setToggleExpanded(String key, boolean isExpanded) {
        m_resourcePreferences.setToggleExpanded( key, isExpanded );
    }

    @SuppressWarnings("unused")
    private static int convertToCoreScale( float scale ) {
        // This turns a fractional scale into an integer percentage: 1.25 becomes 125 and 0.5
        // becomes 50.
        return Math.round( scale * 100 );
    }

    @Override
    protected long getNativePointer() {
        // Once the display is closed, or if it was never created, this throws
        // IllegalStateException rather than pass a zero handle to native code.
        Preconditions.checkState(m_nativePointer != 0);
        return m_nativePointer;
    }

    public void updateMarginRibbonLanes() {
        int width = getRenderer().getDisplayWidth();
        // Ribbon markup is turned on only when the display width, converted from pixels to dip,
        // reaches 400; a width that converts to 399 dip leaves it off.
        boolean markupEnabled = LengthUtility.INSTANCE.scalePxToDip(width) >= MIN_WIDTH_DIP_FOR_RIBBON_MARKUP;

        // Every filter is told the current enabled state, including when ribbon markup is off.
        for (VisualFilter visualFilter : getVisualFilters()) {
            visualFilter.setMarginRibbonEnabled(markupEnabled);
        }

        int[] lanes;
        if (markupEnabled) {
            // Filters without a lane are dropped, duplicates are kept, and the lanes are sorted
            // ascending, so the comparison below does not depend on the order of the filters.
            lanes = getVisualFilters().stream()
                    .map(VisualFilter::getMarginRibbonLane)
                    .filter(Objects::nonNull)
                    .mapToInt(Integer::intValue)
                    .sorted()
                    .toArray();
        } else {
            // The empty array matches the field's starting value, so a display that never enables
            // markup never calls SetMarginRibbonLanes.
            lanes = new int[0];
        }

        // Native code is updated and the display refreshed only when the lane set changes: [1, 3]
        // followed by [1, 3] does nothing, while [1, 3] followed by [] pushes the empty set and
        // refreshes.
        if (!Arrays.equals(m_currentMarginRibbonLanes, lanes)) {
            m_currentMarginRibbonLanes = lanes;
            SetMarginRibbonLanes(m_nativePointer, lanes);
            refreshDisplay();
        }
    }

    /**
     * The field starts empty, so the first update triggers native work only if it finds at least
     * one lane.
     */
    private int[] m_currentMarginRibbonLanes = new int[0];

    @Override
    public void updateMargins() {
        super.updateMargins();

        // Lanes are recomputed after every margin update, because markup depends on the renderer's
        // current width.
        updateMarginRibbonLanes();
    }

    @Override
    protected void onSetVisualFilters() {
        // A new set of visual filters can add, remove or move lanes, so the lanes are recomputed
        // here.
        updateMarginRibbonLanes();
    }

    // *** Native Methods ***
    private static native boolean NativeClassInit();
    /**
     * Every instance method below except NativeInit takes the handle explicitly rather than
     * reading it from this object.
     */
    private native long NativeInit(AndroidSinaiClient client, LogosResource resource, ResourceDisplaySettings settings, WorkState cancelState, boolean paginated);
    private static native boolean NativeFree(long nativePointer);
    private native ResourceDisplayRegion GetRegionBetweenPointsNative(long nativePointer, int x0, int y0, int x1, int y1, int expansionMode, int lastEndpoint);
    private native boolean ShouldSwapSelectionPointsNative(long nativePointer, int x0, int y0, int x1, int y1);
    private native ResourceTextRange GetRangeBetweenPointsNative(long nativePointer, int x0, int y0, int x1, int y1);
    private native ResourceDisplayRegion GetRegionForReferenceNative(long nativePointer, String referenceRaw);
    private native ResourceDisplayRegion GetRegionForRange(long nativePointer, ResourcePosition startPosition, ResourcePosition endPosition);
    private native ResourceDisplayRegion GetRegionVisibleNative(long nativePointer);

    private native ResourceDisplayRegion GetRegionForNextSentence(long nativePointer, long previousRegionPointer);
    private native ResourceDisplayRegion GetRegionForPreviousSentence(long nativePointer, long nextRegionPointer);
    private native ResourceDisplayRegion GetRegionForSentence(long nativePointer, long initialRegionPointer);
    private native ResourceDisplayRegion GetRegionForNextWord(long nativePointer, long initialRegionPointer);
    private native ResourceDisplayRegion GetRegionForPreviousWord(long nativePointer, long initialRegionPointer);
    private native ResourceDisplayRegion GetRegionForWord(long nativePointer, long initialRegionPointer);

    private native void SetMarginRibbonLanes(long nativePointer, int[] lanes);
    private native void SetReadColumnsNative(long nativePointer, int readColumns);
    private native boolean SetDynamicTranslationId(long nativePointer, String dynamicTranslationId);
    private native int FindInputBoxOffsetNative( long nativePointer, String inputID );
    private native void GetOptimumDisplaySizeNative(long nativePointer, int width, int[] wrappedBitmapSize);
    private native void SetScaleNative(long nativePointer, float scale);

    private native List<Milestone> FindVisibleMilestonesNative(long nativePointer);

    private native void SetTargetContentMinimumTopPadding(long nativePointer, int numPixels);
    private native void SetPaginated(long nativePointer, boolean paginated);
}
