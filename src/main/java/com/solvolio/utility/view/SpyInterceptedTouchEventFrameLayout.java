/*
 * Forwards every touch event that reaches onInterceptTouchEvent to a registered callback, then
 * intercepts exactly as a plain FrameLayout would. The callback must be set before the first touch
 * arrives, because it is called without a null check.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * a frame layout that reports intercepted touch events to a callback
 */

public final class SpyInterceptedTouchEventFrameLayout extends FrameLayout implements ISpyInterceptedTouchEventView {

    public SpyInterceptedTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpyInterceptedTouchEventFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ISpyInterceptedTouchEventCallback m_callback;
    
    @Override
    public void setOnSpyInterceptedTouchEventCallback(ISpyInterceptedTouchEventCallback callback) {
        m_callback = callback;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The callback only observes the event. The return value comes from the superclass, so
        // dispatch to children is unchanged.
        m_callback.onSpyInterceptedTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
