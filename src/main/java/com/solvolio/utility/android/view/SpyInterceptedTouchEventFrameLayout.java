package com.solvolio.utility.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.solvolio.utility.view.ISpyInterceptedTouchEventCallback;
import com.solvolio.utility.view.ISpyInterceptedTouchEventView;

/** A FrameLayout that can spy on touch events intercepted by any of the descendants. */
public final class SpyInterceptedTouchEventFrameLayout
    extends FrameLayout
    implements ISpyInterceptedTouchEventView
{
    private ISpyInterceptedTouchEventCallback m_callback;


    public SpyInterceptedTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpyInterceptedTouchEventFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        m_callback.onSpyInterceptedTouchEvent(event);
        // Defer to the default behavior so Android continues its search for a touch event target.
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public void setOnSpyInterceptedTouchEventCallback(ISpyInterceptedTouchEventCallback callback) {
        m_callback = callback;
    }
}
