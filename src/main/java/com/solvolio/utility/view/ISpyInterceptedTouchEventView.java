package com.solvolio.utility.view;

/** Defines a view which can spy on a MotionEvent before it is consumed by a child view. */
public interface ISpyInterceptedTouchEventView {
    /**
     * Sets the object to notify of MotionEvents received by this view, so that a child view can
     * learn of touch events without tighter coupling.
     */
    void setOnSpyInterceptedTouchEventCallback(ISpyInterceptedTouchEventCallback onSpyMotionEventCallback);
}
