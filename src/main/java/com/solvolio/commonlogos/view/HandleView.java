/*
 * Abstract base for a draggable selection handle that draws a drawable supplied by a subclass and
 * is shown by adding itself to the controller's parent view. m_shouldShow holds the request from
 * show and hide, and m_isVisible holds the visibility given by the last setPosition. The handle
 * sits in the container only when both are true, except that during a drag it stays attached but
 * invisible. Touches are passed to the controller as drag start, moves through the subclass's
 * onHandleMoved, and drag stop, all in container coordinates; removal always goes through dismiss,
 * which calls the onDetached hook.
 */
package com.solvolio.commonlogos.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

abstract class HandleView extends View {
    private final ViewGroup m_container;
    private ISelectionControllerView m_selectionControllerView;
    private int m_lineHeight;
    private boolean m_isVisible;
    private boolean m_shouldShow;
    private boolean m_isDragging;

    public HandleView(ISelectionControllerView controller) {
        super(controller.getContext());
        m_selectionControllerView = controller;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The container is fetched once; all adding and removing of this view happens there.
        m_container = m_selectionControllerView.getParentView();
    }

    public void show() {
        if (!m_shouldShow) {
            m_shouldShow = true;
            if (m_isVisible) {
                // Added only if the last setPosition marked it visible; otherwise a later
                // setPosition adds it.
                m_container.addView(this);
            }
        }
    }

    public void hide() {
        m_shouldShow = false;
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_isDragging = true;
                m_selectionControllerView.onHandleDraggingStarted(getTouchPositionX(motionEvent), getTouchPositionY(motionEvent));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                m_isDragging = false;
                m_selectionControllerView.onHandleDraggingStopped(getTouchPositionX(motionEvent), getTouchPositionY(motionEvent));
                // A handle left invisible during a drag is removed once the drag ends.
                if (isPopupShowing() && !m_isVisible){
                    dismiss();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                onHandleMoved(getTouchPositionX(motionEvent), getTouchPositionY(motionEvent));
                break;
        }
        // Every touch is consumed so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    public final void setPosition(int screenX, int screenY, int lineHeight, boolean handleVisible) {
        // Shifts left by the hotspot so the hotspot sits on screenX, e.g. screenX 200 with hotspot
        // 20 gives translation 180.
        int x = screenX - getDrawableHotspotX();
        int y = screenY;
        // Skips all work when position, line height and visibility are unchanged.
        if (getTranslationX() != x || getTranslationY() != y || m_lineHeight != lineHeight || m_isVisible != handleVisible) {
            m_lineHeight = lineHeight;
            m_isVisible = handleVisible;

            Log.d("HandleView", "New relative position: " + x + "," + y + ", vis=" + m_isVisible + " showing=" + isPopupShowing() + " reqShow=" + m_shouldShow);

            if (m_shouldShow) {
                // True when the view is not yet a child of the container.
                boolean needToShow = !isPopupShowing();
                if (m_isVisible) {
                    if (needToShow) {
                        m_container.addView(this);
                    }
                    setVisibility(View.VISIBLE);
                    setTranslationX(x);
                    setTranslationY(y);
                } else if (!needToShow) {
                    // The handle is no longer visible: while dragging, make it invisible; otherwise remove it.
                    if (m_isDragging) {
                        setVisibility(View.INVISIBLE);
                    } else {
                        dismiss();
                    }
                }
            }
        }
    }

    public final boolean shouldShow() {
        return m_shouldShow;
    }

    public final boolean isPopupShowing() {
        // Linear scan of the container's children for this view.
        for (int childIndex = 0; childIndex < m_container.getChildCount(); ++childIndex) {
            if (m_container.getChildAt(childIndex).equals(this)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDragging() {
        return m_isDragging;
    }

    protected final ISelectionControllerView getSelectionControllerView() {
        return m_selectionControllerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The handle is sized to the drawable's intrinsic size.
        setMeasuredDimension(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawable().setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
        getDrawable().draw(canvas);
    }

    protected abstract Drawable getDrawable();
    protected abstract int getDrawableHotspotX();
    protected abstract void onHandleMoved(float handlePositionX, float handlePositionY);

    protected  void onDetached() {
    }

    private void dismiss() {
        m_isDragging = false;
        m_container.removeView(this);
        onDetached();
    }

    private float getTouchPositionX(MotionEvent motionEvent) {
        // Adds the translation to turn a view-local x into a container x.
        return motionEvent.getX() + getTranslationX();
    }

    private float getTouchPositionY(MotionEvent motionEvent) {
        // Half a line height is subtracted so the reported point sits inside the text line above
        // the handle, e.g. touch y 10, translation 300 and line height 40 give 290.
        float lineHeightOffset = m_lineHeight / 2.0f;
        return motionEvent.getY() + getTranslationY() - lineHeightOffset;
    }
}
