/*
 * Callback that receives a MotionEvent an ISpyInterceptedTouchEventView observed.
 */
package com.solvolio.utility.view;

import android.view.MotionEvent;

public interface ISpyInterceptedTouchEventCallback {
    void onSpyInterceptedTouchEvent(MotionEvent ev);
}
