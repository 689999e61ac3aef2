package com.solvolio.commonlogos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.ResourceViewTextInputFieldBase;
import com.solvolio.digitallibrary.AndroidSinaiClient;
import com.solvolio.digitallibrary.AndroidSinaiClientExerciser;
import com.solvolio.digitallibrary.ColorMap;
import com.solvolio.digitallibrary.InputFieldRenderer;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ScrollbarInfo;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.android.view.NonEditableEditText;

import java.util.List;

/**
 * Test view that drives the native Sinai client through its exerciser: it paints the native
 * output, scrolls it, and mirrors the native input fields as child EditText views.
 */
public final class AndroidSinaiClientExerciserView extends ViewGroup implements Flinger.HorizontalScrollProvider, Flinger.VerticalScrollProvider, Flinger.OnScrollByCallback {

    private static final String TAG = "AndroidSinaiClientExcerciser" + "View";

    private final AndroidSinaiClient m_sinaiClient;
    private final AndroidSinaiClientExerciser m_exerciser;

    private final ViewSizeOutParam m_viewSize = new ViewSizeOutParam();

    private List<ResourceViewTextInputFieldBase> m_textInputFields;
    private List<ResourceViewTextInputFieldBase> m_pendingTextInputFields;

    /**
     * Collects the fields the native renderer reports during render; they are reconciled with the
     * child views after the draw.
     */
    private final InputFieldRenderer m_inputFieldRenderer = new InputFieldRenderer() {
        @Override
        public void addInputField(Rect boundingBox, String fieldId, String placeholderText, boolean isMultiline) {
            // remove any existing one
            StockTextInputField field = new StockTextInputField(boundingBox, fieldId, placeholderText, isMultiline);
            // Fields are equal by id, so a second report of the same id replaces the first and
            // moves it to the end of the list.
            if (m_pendingTextInputFields.remove(field)) {
                Log.d(TAG, "removed existing field from pendingTextInputUpdate field=" + field);
            }
            m_pendingTextInputFields.add(field);
            Log.d(TAG, "Adding field to pendingTextInputUpdate field=" + field);
        }
    };

    private Flinger m_flinger;
    private GestureDetector m_gestureDetector;

    public AndroidSinaiClientExerciserView(Context context) {
        this(context, null);
    }

    public AndroidSinaiClientExerciserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AndroidSinaiClientExerciserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroup skips onDraw by default; without this the native output would never be
        // rendered.
        setWillNotDraw(false);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        m_sinaiClient = new AndroidSinaiClient(dm.xdpi, dm.ydpi, ColorMap.createColorMap(ResourceDisplaySettings.ColorScheme.NORMAL), null);
        // The renderer must know this view and the field callback before the exerciser starts
        // using the client.
        m_sinaiClient.getRenderer().setView(this);
        m_sinaiClient.getRenderer().setInputFieldRenderer(m_inputFieldRenderer);
        m_exerciser = new AndroidSinaiClientExerciser(m_sinaiClient);

        m_flinger = new Flinger(getContext(), this, this, this);
        m_gestureDetector = new GestureDetector(context, new OurGestureListener());

        m_textInputFields = Lists.newArrayList();
        m_pendingTextInputFields = Lists.newArrayList();
    }

    /**
     * Determine the size of the view from the framework's measure specs and the size suggested by the native library.
     * @param widthMeasureSpec used to determine the horizontal space the framework has set aside for the view.
     * @param heightMeasureSpec used to determine the vertical space the framework has set aside for the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int paddingY = getPaddingBottom() + getPaddingTop();
        int paddingX = getPaddingLeft() + getPaddingRight();

        // Ask the native library for its preferred size unless both dimensions are fixed and both
        // scrollbars are already valid.
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY
                || !m_exerciser.getHorizontalScrollbarInfo().isValid() || !m_exerciser.getVerticalScrollbarInfo().isValid()) {
            m_exerciser.getViewSize(m_viewSize.getSizeParams());
            m_viewSize.updateFromSizeParams();
        }

        // Each if statement tries to honor the specifications from the framework. When the framework gives us an exact size, we'll use that. When the
        // framework gives us an upper bound, we'll use our native library's suggestion, limited to that bound. If the framework asks us for an
        // unspecified size, then we'll use our native library's suggestion.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            // constrain to what the framework says
            m_viewSize.setWidth(Math.max(0, Math.min(m_viewSize.getWidth(), View.MeasureSpec.getSize(widthMeasureSpec) - paddingX)));
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            // honor the exact size
            m_viewSize.setWidth(Math.max(0, View.MeasureSpec.getSize(widthMeasureSpec) - paddingX));
        } else { // UNSPECIFIED
            // use what we think
            m_viewSize.setWidth(Math.max(getSuggestedMinimumWidth() + paddingX, m_viewSize.getWidth()));
        }

        // Height follows the same three rules as width.
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // constrain to what the framework says
            m_viewSize.setHeight(Math.max(0, Math.min(m_viewSize.getHeight(), View.MeasureSpec.getSize(heightMeasureSpec) - paddingY)));
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            // honor the exact size
            m_viewSize.setHeight(Math.max(0, View.MeasureSpec.getSize(heightMeasureSpec) - paddingY));
        } else { // UNSPECIFIED
            // use what we think
            m_viewSize.setHeight(Math.max(getSuggestedMinimumHeight() + paddingY, m_viewSize.getHeight()));
        }

        // Measure each child view to exactly the size of its input field rectangle.
        for (ResourceViewTextInputFieldBase inputField : m_textInputFields) {
            int targetWidth = inputField.rect.width();
            int targetHeight = inputField.rect.height();
            // Children get exactly their field rectangle, whatever room the parent offers.
            inputField.textView.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY));
        }

        // Padding is added back here. For example, AT_MOST 500 wide with 10 padding on each side
        // and a native width of 600 gives an inner width of 480 and a measured width of 500.
        setMeasuredDimension(m_viewSize.getWidth() + paddingX, m_viewSize.getHeight() + paddingY);
    }

    @Override
    protected void onLayout(boolean changed, int min_l, int min_t, int max_r, int max_b) {
        int minX = getPaddingLeft();
        int minY = getPaddingTop();

        // The inner size is recomputed only when the bounds changed, and the native side is told
        // only if the value differs from the last one sent. onMeasure can also set the changed
        // flag.
        if (changed) {
            // honor the exact size
            m_viewSize.setHeight(max_b - min_t - getPaddingBottom() - minY);
            m_viewSize.setWidth(max_r - min_l - getPaddingRight() - minX);
            // The view size has changed, notify the native library.
            if (m_viewSize.hasChanged()) {
                m_viewSize.clearChanged();
                m_exerciser.setDisplaySize(m_viewSize.getWidth(), m_viewSize.getHeight());
            }
        }

        int l;
        int t;
        int r;
        int b;

        // Position each input field's view at its rectangle.
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Only children whose tag is an input field are placed; createEditText sets that tag.
            if (child.getTag() instanceof ResourceViewTextInputFieldBase) {
                ResourceViewTextInputFieldBase inputField = (ResourceViewTextInputFieldBase)child.getTag();
                Rect rect = inputField.rect;
                // Left and top are added to account for the padding
                l = rect.left + minX;
                t = rect.top + minY;
                r = rect.right + minX;
                b = rect.bottom + minY;
                child.layout(l, t, r, b);
            }
        }
    }

    /**
     * Draw the view on the given canvas.
     * @param canvas the canvas to draw on.
     */
     @Override
     protected void onDraw(Canvas canvas) {
         // The list is cleared here and then refilled by addInputField while render runs.
         m_pendingTextInputFields.clear();
         m_sinaiClient.getRenderer().setCanvas(canvas, WorkState.NONE);
         m_exerciser.render();
         m_sinaiClient.getRenderer().setCanvas(null, WorkState.NONE);

         // This is the same list object, not a copy, so the posted reconciliation reads whatever
         // the list holds when it runs.
         List<ResourceViewTextInputFieldBase> pendingFields = m_pendingTextInputFields;
         post (new Runnable() {
             @Override
             public void run() {
                 onNativeDrawCompleted(false, pendingFields);
             }
         });
     }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        // Only claim the gesture when there is something to scroll, so a static view leaves
        // scrolling to its container.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (canScroll()) {
                // keep the container from stealing our scroll events
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        super.onTouchEvent(event);
        // The view returns the gesture detector's result. onDown always returns true, so every
        // ACTION_DOWN is consumed.
        boolean eventHandled = m_gestureDetector.onTouchEvent(event);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // allow the container to steal our scroll events
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return eventHandled;
    }

    /**
     * Scroll to a location, clamped to the scrollable range.
     * @param x the x-axis position to scroll to.
     * @param y the y-axis position to scroll to.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Each position is clamped to [0, max]. With a max of 0, every request lands at 0.
        super.scrollTo(
                Math.max(0, Math.min(getMaxScrollX(), x)),
                Math.max(0, Math.min(getMaxScrollY(), y)));
    }

    /**
     * Forward the new scroll position to the exerciser.
     * @param l the new scroll position on the x-axis.
     * @param t the new scroll position on the y-axis.
     * @param oldl the old scroll position on the x-axis before scrolling.
     * @param oldt the old scroll position on the y-axis before scrolling.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int hScroll = l;
        int vScroll = t;
        Log.d(TAG, "onScrollChanged hScroll=" + hScroll + ", vScroll=" + vScroll);
        m_exerciser.setHorizontalScrollPosition(hScroll);
        m_exerciser.setVerticalScrollPosition(vScroll);
    }

    private int getMaxScrollX() {
        return computeMaxScroll(m_exerciser.getHorizontalScrollbarInfo());
    }

    private int getMaxScrollY() {
        return computeMaxScroll(m_exerciser.getVerticalScrollbarInfo());
    }

    private int computeMaxScroll(ScrollbarInfo scrollbarInfo) {
        return scrollbarInfo.isValid() ? Math.round(Math.max(0, scrollbarInfo.getRange())) : 0;
    }

    /**
     * The range is range plus viewport, with negative values treated as 0 and the sum rounded. For
     * example, a range of 1200.4 and a viewport of 800 give 2000. Invalid info gives 0.
     */
    private int computeScrollRange(ScrollbarInfo scrollbarInfo) {
        if (!scrollbarInfo.isValid()) {
            // There is nothing to scroll
            return 0;
        }
        return Math.round(Math.max(0, scrollbarInfo.getRange()) + Math.max(0, scrollbarInfo.getViewportSize()));
    }

    @Override
    public int computeHorizontalScrollRange() {
        ScrollbarInfo scrollbarInfo = m_exerciser.getHorizontalScrollbarInfo();
        return computeScrollRange(scrollbarInfo);
    }

    @Override
    public int computeVerticalScrollRange() {
        ScrollbarInfo scrollbarInfo = m_exerciser.getVerticalScrollbarInfo();
        return computeScrollRange(scrollbarInfo);
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return m_exerciser.getHorizontalScrollbarInfo().computeScrollExtent();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return m_exerciser.getVerticalScrollbarInfo().computeScrollExtent();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return m_exerciser.getHorizontalScrollbarInfo().computeScrollOffset();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return m_exerciser.getVerticalScrollbarInfo().computeScrollOffset();
    }

    @Override
    public float getVelocityThreshold() {
        return 0;
    }

    /**
     * The flinger's steps go through View.scrollBy and then the clamped scrollTo, so flings stay
     * within range too. The flag arguments are not used here.
     */
    @Override
    public void scrollBy(int dx, int dy, boolean mustStop, boolean smoothly) {
        scrollBy(dx, dy);
    }

    @Override
    public void completeScroll() {

    }

    /**
     * Can this view be scrolled?
     */
    private boolean canScroll() {
        // Used to decide both gesture handling and whether the parent may intercept touches.
        return computeHorizontalScrollRange() > 0 || computeVerticalScrollRange() > 0;
    }

    private void startFling(int vx, int vy) {
        m_flinger.startFling(getHandler(), vx, vy);
    }

    private void stopFling() {
        m_flinger.forceStopFling();
    }

    /**
     * Holds the measured inner size. The changed flag stays set until clearChanged, so several
     * updates count as one notification.
     */
    private static class ViewSizeOutParam {
        private int m_height;
        private int m_width;
        private int[] m_sizeParams = new int[2];
        private boolean m_changed;

        public void setHeight(int height) {
            int newHeight = saturatedMeasureSpecSize(height);
            // The flag only ever turns on here, so setting the same value again cannot clear an
            // earlier change.
            m_changed = m_changed || newHeight != m_height;
            m_height = newHeight;
        }

        public void setWidth(int width) {
            int newWidth = saturatedMeasureSpecSize(width);
            m_changed = m_changed || newWidth != m_width;
            m_width = newWidth;
        }

        @Override
        public String toString() {
            return "ViewSizeOutParam[width=" + m_width + ", height=" + m_height + ", changed=" + m_changed + "]";
        }

        public void updateFromSizeParams() {
            setWidth(m_sizeParams[0]);
            setHeight(m_sizeParams[1]);
        }

        /**
         * Only the upper end is capped. For example, 2000000 becomes 1048575, while negative
         * values pass through unchanged.
         */
        private static int saturatedMeasureSpecSize(int size) {
            return size > 1048575 ? 1048575 : size;
        }

        // Accessors

        public void clearChanged() {
            m_changed = false;
        }

        public int getHeight() {
            return m_height;
        }

        public int[] getSizeParams() {
            return m_sizeParams;
        }

        public int getWidth() {
            return m_width;
        }

        public boolean hasChanged() {
            return m_changed;
        }

    };

    /**
     * Makes the child views match the fields from the last render. Fields are matched by inputId,
     * existing ones are kept and updated, new ones get a view, and unmatched ones are removed.
     */
    private void onNativeDrawCompleted(boolean needsInvalidate, List<ResourceViewTextInputFieldBase> newFields) {
        // Ensure that the text fields we have on the view match what the native renderer wants.
        if (!m_pendingTextInputFields.isEmpty() || !m_textInputFields.isEmpty()) {
            // Builds the new list in the order of the incoming fields.
            List<ResourceViewTextInputFieldBase> localInputFields = Lists.newArrayListWithCapacity(newFields.size());
            boolean layoutRequestRequired = false;
            for (ResourceViewTextInputFieldBase newField : newFields) {
                // check if newInputField is already in m_textInputFields
                ResourceViewTextInputFieldBase localField = null;
                for (ResourceViewTextInputFieldBase existingField : m_textInputFields) {
                    if (existingField.inputId.equals(newField.inputId)) {
                        localField = existingField; // Found it
                        break;
                    }
                }
                // Now deal with the case when localField is null
                if (localField == null) {
                    // Not found in m_textInputFields
                    localInputFields.add(newField); // Add it to the new ones
                    // The new field's EditText is created and added right away, so layout must run
                    // to place it.
                    newField.createEditText(getContext());
                    addView(newField.textView);
                    layoutRequestRequired = true;
                } else {
                    // An existing view is reused. Layout is needed only if its rectangle moved.
                    boolean localFieldUpdated = localField.update(newField);
                    layoutRequestRequired |= localFieldUpdated;
                    // Move the field in a new location in the list
                    localInputFields.remove(localField);
                    localInputFields.add(localField);
                    // Removing the match here leaves only stale fields in m_textInputFields for
                    // the loop below.
                    m_textInputFields.remove(localField);
                }
            }
            // Each field that was not reported in this render loses its view.
            for (ResourceViewTextInputFieldBase localField : m_textInputFields) {
                // Remove all the fields not found in the incoming list
                removeView(localField.textView);
                layoutRequestRequired |= true;
            }
            // The reconciled list replaces the old one; onMeasure and onLayout read it next.
            m_textInputFields = localInputFields;
            // Perform the layout request
            if (layoutRequestRequired) {
                requestLayout();
            }
        }
        if (needsInvalidate) {
            invalidate();
        }
    }

    /**
     * Field with a fixed id, hint and line mode. Only its rectangle can change between renders.
     */
    private static class StockTextInputField extends ResourceViewTextInputFieldBase {

        private String hintText;
        private boolean isMultiline;

        StockTextInputField(Rect rect, String id, String hintText, boolean isMultiline) {
            this.inputId = id;
            this.rect = rect;
            this.hintText = hintText;
            this.isMultiline = isMultiline;
        }

        @Override
        public boolean update(ResourceViewTextInputFieldBase newTextInput) {
            // Only the rect can change, so just compare the rect
            boolean updated = false;
            // Returns true only when the rectangle differs; the caller uses that to request
            // layout.
            if (!rect.equals(newTextInput.rect)) {
                rect = newTextInput.rect;
                updated = true;
            }
            return updated;
        }

        @Override
        public void createEditText(Context context) {
            NonEditableEditText editText = new NonEditableEditText(context);
            editText.setHint(hintText);
            // The tag links the child view back to this field, which onLayout relies on.
            editText.setTag(this);
            editText.setSingleLine(!isMultiline);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            textView = editText;
        }

        @Override
        public void close() {
            // Nothing to do here
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode use inputId alone, so two reports of the same id are treated
            // as one field.
            return obj instanceof StockTextInputField && inputId.equals(((StockTextInputField)obj).inputId);
        }

        @Override
        public int hashCode() {
            return inputId.hashCode();
        }

        @Override
        public String toString() {
            return "StockTextInputField(id=" + inputId + ", rect=" + rect + ")";
        }
    }

    /**
     * Turns drags into scrollBy and flings into flinger runs, only while there is something to
     * scroll.
     */
    public class OurGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (canScroll()) {
                // Stop the fling
                stopFling();
                // Any fling still running is stopped first so it does not fight the drag. The
                // distances are rounded to whole pixels.
                AndroidSinaiClientExerciserView.this.scrollBy(Math.round(distanceX), Math.round(distanceY));
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (canScroll()) {
                startFling(Math.round(velocityX), Math.round(velocityY));
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // In order for additional callbacks to be made, we have to claim we handled this event so we will get subsequent events, such as onScroll.
            return true;
        }
    }

}
