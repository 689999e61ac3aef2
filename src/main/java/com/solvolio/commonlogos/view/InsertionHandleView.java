/*
 * Cursor handle that draws the middle selection drawable with its hotspot at half its width and
 * passes moves to the controller's onCursorHandleMoved. It hides itself 5000 ms after show or
 * after a touch ends; the timer is cancelled when a touch starts and when the handle is detached.
 */
package com.solvolio.commonlogos.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import com.solvolio.sharedresourcedisplay.R;

@SuppressLint("ViewConstructor")
class InsertionHandleView extends HandleView {
    private final Drawable m_drawable;
    private final int m_drawableHotspotX;
    private Runnable m_hider;

    public InsertionHandleView(ISelectionControllerView controller) {
        super(controller);
        m_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.commonnormal_text_select_handle_middle, null);
        // Hotspot at the horizontal center, e.g. a 44-pixel drawable gives 22.
        m_drawableHotspotX = m_drawable.getIntrinsicWidth() / 2;
    }

    @Override
    public void show() {
        super.show();
        hideAfterDelay();
    }

    @Override
    public void onHandleMoved(float handlePositionX, float handlePositionY) {
        getSelectionControllerView().onCursorHandleMoved(handlePositionX, handlePositionY);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        removeHiderCallback();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The base class handles drag state first; the hide timer is then adjusted for the same
        // event.
        boolean result = super.onTouchEvent(motionEvent);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeHiderCallback();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                hideAfterDelay();
                break;
        }

        return result;
    }

    @Override
    protected Drawable getDrawable() {
        return m_drawable;
    }

    @Override
    protected int getDrawableHotspotX() {
        return m_drawableHotspotX;
    }

    private void hideAfterDelay() {
        // One Runnable is reused so removeCallbacks can find it; each call cancels any pending
        // hide and restarts the 5000 ms delay.
        if (m_hider == null) {
            m_hider = () -> hide();
        }
        else {
            removeHiderCallback();
        }
        // Hide the insert handle view after a delay
        getSelectionControllerView().getParentView().postDelayed(m_hider, 5000);
    }

    /**
     * Nothing to remove before the first hideAfterDelay has created the Runnable.
     */
    private void removeHiderCallback() {
        if (m_hider != null) {
            getSelectionControllerView().getParentView().removeCallbacks(m_hider);
        }
    }
}
