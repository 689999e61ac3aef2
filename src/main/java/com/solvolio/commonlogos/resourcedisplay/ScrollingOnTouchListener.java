package com.solvolio.commonlogos.resourcedisplay;

import android.view.MotionEvent;
import android.view.View;

import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;

/**
 * Reports vertical scroll gestures made with exactly m_fingerCount pointers. Gestures with any
 * other pointer count are reset and passed on.
 */
final class ScrollingOnTouchListener extends SelectionOnTouchListener
{
    public interface OnScrollingGestureCallback
    {
        /**
         * @param source The ScrollingOnTouchListener which detected the gesture.
         * @param adjustedScrollingDelta The adjusted change in y between the start location and the latest touch event y.
         * @param previousTouchEventLocationY The y position of the latest touch event.
         */
        void onScrollGesture(ScrollingOnTouchListener source, float adjustedScrollingDelta, float previousTouchEventLocationY);
    }

    private final int m_fingerCount;

    private float m_touchCurrentPositionY = 0;
    private float m_touchCurrentPositionX = 0;
    private float m_startLocationY = 0;
    private float m_startLocationX = 0;
    private boolean m_hasStartLocation = false;

    /**
     * The amount by which scrolling gestures are adjusted.
     */
    private float m_scrollAdjustment = 0;
    private OnScrollingGestureCallback m_callback= null;

    public ScrollingOnTouchListener(View.OnTouchListener parentTouchListener, SelectionModel model, int fingerCount)
    {
        super(parentTouchListener, model, "ScrollingOnTouchListener");

        m_fingerCount = fingerCount;
    }

    public void setOnScrollingGestureCallback(final OnScrollingGestureCallback callback)
    {
        m_callback = callback;
    }

    @Override
    public boolean onTouchCore(View v, MotionEvent event)
    {
        // Without a callback, nothing is consumed and events go to the parent.
        if (m_callback == null)
        {
            return false;
        }

        final int pointerFingerCount = event.getPointerCount();

        if (pointerFingerCount == m_fingerCount)
        {
            final int action = event.getActionMasked();

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Tracks the pointer at index m_fingerCount - 1, so m_fingerCount must be at
                    // least 1. POINTER_DOWN restarts tracking when the extra finger lands.
                    m_startLocationY = event.getY(m_fingerCount - 1);
                    m_startLocationX = event.getX(m_fingerCount - 1);
                    m_hasStartLocation = true;
                    m_scrollAdjustment = 0;
                    m_touchCurrentPositionY = 0;
                    m_touchCurrentPositionX = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float location = event.getY(m_fingerCount - 1);
                    final float locationX = event.getX(m_fingerCount - 1);

                    if (!m_hasStartLocation)
                    {
                        m_startLocationY = location;
                        m_startLocationX = locationX;
                        m_hasStartLocation = true;
                    }

                    // Moves with an unchanged Y are skipped. X is only sampled together with a Y
                    // change.
                    if (location != m_touchCurrentPositionY)
                    {
                        m_touchCurrentPositionY = location;
                        m_touchCurrentPositionX = locationX;

                        final float deltaY = m_startLocationY - m_touchCurrentPositionY;
                        final float deltaX = m_startLocationX - m_touchCurrentPositionX;

                        // Returning false passes mostly horizontal moves to the parent listener.
                        if (Math.abs(deltaX) > Math.abs(deltaY))
                        {
                            // This is mostly a left/right motion, not two-finger scrolling.
                            return false;
                        }

                        // Positive when the finger moves up. For example, start 400, now 380,
                        // adjustment -12 gives 8, which exceeds 5 and is reported. Values within
                        // ±5 are ignored.
                        final float scrollingInput = deltaY + m_scrollAdjustment;

                        final float scrollLimit = 5;

                        if (scrollingInput > scrollLimit || scrollingInput < (-scrollLimit))
                        {
                            m_callback.onScrollGesture(this, scrollingInput, m_touchCurrentPositionY);
                        }
                    }
                    break;
            }
        }
        else
        {
            // Clears the Y tracking and the adjustment. The next DOWN, POINTER_DOWN or MOVE with
            // the right count sets fresh start points.
            m_startLocationY = 0;
            m_hasStartLocation = false;
            m_touchCurrentPositionY = 0;
            m_touchCurrentPositionX = 0;
            m_scrollAdjustment = 0;
        }

        // Every event with the exact pointer count is consumed, including ignored ones.
        return pointerFingerCount == m_fingerCount;
    }

    /**
     * Subtracts scroll that has already been applied. For example, after reporting 20,
     * additionalScroll(20) makes a later delta of 25 count as 5, which is not reported.
     */
    public void additionalScroll(float scrollingInput)
    {
        // This acts as if the past input already would have generated the input given.
        m_scrollAdjustment -= scrollingInput;
    }

    public float getStartLocationY()
    {
        return m_startLocationY;
    }
}
