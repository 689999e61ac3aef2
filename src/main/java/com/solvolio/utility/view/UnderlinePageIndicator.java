/*
 * Binds to a ViewPager as that pager's page-change listener and draws a filled rectangle one page
 * wide, sliding with the scroll offset. Pager callbacks update m_currentPage and m_positionOffset,
 * trigger redraws and are forwarded to an optional second listener. Touches on the indicator
 * either fake-drag the pager or, for a tap, step one page left or right. When fading is on,
 * m_fadeRunnable lowers the paint alpha step by step once scrolling settles, and scrolling
 * restores full opacity. setViewPager must be called before setCurrentItem.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

import com.solvolio.commonlogos.R;

/**
 * Draws an underline beneath the current page that follows the pager while scrolling and can
 * fade out when idle.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager m_viewPager;
    private ViewPager.OnPageChangeListener m_listener;
    /**
     * Stores the last state reported by the pager. It decides whether a fade is scheduled and
     * whether onPageSelected moves the underline.
     */
    private int m_scrollState;

    private int m_currentPage;
    /**
     * The fraction, from 0 up to 1, of the way the pager has scrolled from m_currentPage toward
     * the next page.
     */
    private float m_positionOffset;

    private int m_fadeDelay;
    private int m_fadeLength;
    private boolean m_fades;
    /**
     * The alpha drop applied on each 30 ms fade step, derived in setFadeLength.
     */
    private int m_fadeBy;

    /**
     * The horizontal distance, in pixels, a pointer must move before the gesture counts as a drag
     * instead of a tap.
     */
    private int m_touchSlop;
    private float m_lastMotionX = -1;
    private int m_activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean m_isDragging;

    /**
     * Each run lowers alpha by m_fadeBy, clamps it at 0, redraws and reposts itself after 30 ms
     * until alpha reaches 0. For example, with m_fadeBy 25 starting from 255, alpha reaches 5
     * after ten runs and 0 on the eleventh. When fading is off, a run does nothing.
     */
    private final Runnable m_fadeRunnable = new Runnable() {
        
        @Override
        public void run() {
            if (m_fades) {
                final int alpha = Math.max(m_paint.getAlpha() - m_fadeBy, 0);
                m_paint.setAlpha(alpha);
                invalidate();
                if (alpha > 0) {
                    postDelayed(this, 30);
                }
            }
        }
    };

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor, no resources or attributes are read, and every field keeps its
        // default.
        if (isInEditMode())
            return;

        final Resources res = getResources();

        boolean fades = res.getBoolean(R.bool.default_underline_indicator_fades);
        int delay = res.getInteger(R.integer.default_underline_indicator_fade_delay);
        int length = res.getInteger(R.integer.default_underline_indicator_fade_length);
        int selectedColor = res.getColor(R.color.default_underline_indicator_selected_color);

        // Styled attributes override the resource defaults. A fade posted by setFades runs only
        // after construction, by which point setFadeLength has set m_fadeBy.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinePageIndicator, defStyle, 0);
        setFades(typedArray.getBoolean(R.styleable.UnderlinePageIndicator_fades, fades));
        setSelectedColor(typedArray.getColor(R.styleable.UnderlinePageIndicator_selectedColor, selectedColor));
        setFadeDelay(typedArray.getInteger(R.styleable.UnderlinePageIndicator_fadeDelay, delay));
        setFadeLength(typedArray.getInteger(R.styleable.UnderlinePageIndicator_fadeLength, length));
        
        Drawable background = typedArray.getDrawable(R.styleable.UnderlinePageIndicator_android_background);
        if (background != null) {
            setBackground(background);
        }
        
        typedArray.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Uses the paging slop, scaled for screen density, as the drag threshold.
        m_touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.underlinePageIndicatorStyle);
    }


    /**
     * @return whether the indicator fades when idle
     */
    public boolean getFades() {
        return m_fades;
    }

    /**
     * Set whether the indicator should fade when idle
     * */
    public void setFades(boolean fades) {
        // Turning fading on starts it at once, without m_fadeDelay. Turning it off cancels pending
        // steps and restores full opacity.
        if (fades != m_fades) {
            m_fades = fades;
            if (fades) {
                post(m_fadeRunnable);
            } else {
                removeCallbacks(m_fadeRunnable);
                m_paint.setAlpha(0xFF);
                invalidate();
            }
        }
    }

    /**
     * Get the set delay before fading after the indicator is idle
     */
    public int getFadeDelay() {
        return m_fadeDelay;
    }

    /**
     * Set the delay before fading after the indicator is idle
     */
    public void setFadeDelay(int fadeDelay) {
        m_fadeDelay = fadeDelay;
    }

    /**
     * Get the length of time the indicator will occur fading
     */
    public int getFadeLength() {
        return m_fadeLength;
    }

    /**
     * @param fadeLength in millis
     */
    public void setFadeLength(int fadeLength) {
        m_fadeLength = fadeLength;
        // Integer arithmetic is used: a length of 400 gives 400/30 = 13 steps and 255/13 = 19 per
        // step. The length must be at least 30, or the inner division yields 0 and throws
        // ArithmeticException.
        m_fadeBy = 0xFF / (m_fadeLength / 30);
    }

    /**
     * @return the color used to draw the current page item
     */
    @ColorInt
    public int getSelectedColor() {
        return m_paint.getColor();
    }

    /**
     * Set color of the current page item
     */
    public void setSelectedColor(@ColorInt int selectedColor) {
        m_paint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (m_viewPager == null) {
            return;
        }
        

        // The adapter is non-null here because setViewPager rejects pagers without one.
        final int count = m_viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // If the adapter has shrunk below the stored page, the indicator moves to the last page
        // and skips this frame; setCurrentItem invalidates, so a correct frame follows.
        if (m_currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        
        final int paddingLeft = getPaddingLeft();
        // The padded width is split evenly between pages. With a width of 300, no padding and 3
        // pages, each page is 100 wide; page 1 at offset 0.5 gives a rectangle from 150 to 250.
        final float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
        final float left = paddingLeft + (m_currentPage + m_positionOffset) * pageWidth;
        final float right = left + pageWidth;
        final float top = getPaddingTop();
        final float bottom = getHeight() - getPaddingBottom();

        canvas.drawRect(left, top, right, bottom, m_paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the base View consumes the event, its handling takes priority.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // With no pager or no pages, the event is left for other views.
        if ((m_viewPager == null) || (m_viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                m_activePointerId = MotionEventCompat.getPointerId(ev, 0);
                m_lastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                // m_lastMotionX changes only once dragging has begun, so before the slop is
                // crossed, deltaX measures the total distance from the down point.
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, m_activePointerId);
                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                final float deltaX = x - m_lastMotionX;

                if (!m_isDragging) {
                    if (Math.abs(deltaX) > m_touchSlop) {
                        m_isDragging = true;
                    }
                }

                if (m_isDragging) {
                    m_lastMotionX = x;
                    // A fake drag is started once and then fed each delta, so the pager follows
                    // the finger.
                    if (m_viewPager.isFakeDragging() || m_viewPager.beginFakeDrag()) {
                        m_viewPager.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A gesture that never became a drag is a tap: below one third of the width moves
                // back a page, and beyond two thirds moves forward a page. With a width of 600,
                // that is x < 200 or x > 400. A cancel is consumed without changing the page.
                if (!m_isDragging) {
                    final int count = m_viewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;

                    if ((m_currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            m_viewPager.setCurrentItem(m_currentPage - 1);
                        }
                        return true;
                    }
                    else if ((m_currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            m_viewPager.setCurrentItem(m_currentPage + 1);
                        }
                        return true;
                    }
                }

                // Ending the fake drag lets the pager settle on a page.
                m_isDragging = false;
                m_activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (m_viewPager.isFakeDragging())
                    m_viewPager.endFakeDrag();
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                m_lastMotionX = MotionEventCompat.getX(ev, index);
                // A newly added pointer becomes the one tracked for dragging.
                m_activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == m_activePointerId) {
                    // When the tracked pointer lifts, tracking passes to whichever of the first
                    // two pointers remains.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    m_activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                m_lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, m_activePointerId));
                break;
        }

        // Every other handled event is reported as consumed, so the indicator keeps receiving the
        // rest of the gesture.
        return true;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing. Otherwise the old pager's listener is cleared,
        // and a pager without an adapter throws IllegalStateException. Registering this view
        // replaces any listener already on the pager, which is why others must use
        // setOnPageChangeListener here to be forwarded.
        if (m_viewPager == view) {
            return;
        }
        if (m_viewPager != null) {
            m_viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        m_viewPager = view;
        m_viewPager.setOnPageChangeListener(this);
        
        invalidate();
        // The fade check is deferred by one post, and the fade then starts immediately rather than
        // after m_fadeDelay.
        post(() -> {
            if (m_fades) {
                post(m_fadeRunnable);
            }
        });
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (m_viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The page is also recorded locally, so the underline moves even before the pager reports
        // any scroll.
        m_viewPager.setCurrentItem(item);
        m_currentPage = item;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        m_scrollState = state;

        if (m_listener != null) {
            m_listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        m_currentPage = position;
        m_positionOffset = positionOffset;
        if (m_fades) {
            // A positive pixel offset means the pager is mid-scroll, so pending fades are
            // cancelled and the underline is shown fully. Once it settles, and the user is not
            // dragging, a fade is scheduled after m_fadeDelay.
            if (positionOffsetPixels > 0) {
                removeCallbacks(m_fadeRunnable);
                m_paint.setAlpha(0xFF);
            } else if (m_scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                postDelayed(m_fadeRunnable, m_fadeDelay);
            }
        }
        invalidate();

        if (m_listener != null) {
            m_listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll, onPageScrolled already tracks the position, so only selections made
        // while idle move the underline here. Running the fade runnable directly applies one fade
        // step at once when fading is on.
        if (m_scrollState == ViewPager.SCROLL_STATE_IDLE) {
            m_currentPage = position;
            m_positionOffset = 0;
            invalidate();
            m_fadeRunnable.run();
        }

        if (m_listener != null) {
            m_listener.onPageSelected(position);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        m_listener = listener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState; any other Parcelable
        // throws ClassCastException.
        final SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        m_currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.currentPage = m_currentPage;
        return savedState;
    }

    /**
     * Carries the current page across save and restore. writeToParcel writes the superclass state
     * and then the page, in the same order the Parcel constructor reads them.
     */
    static class SavedState extends BaseSavedState {
        
        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * Parcelable requires this creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
