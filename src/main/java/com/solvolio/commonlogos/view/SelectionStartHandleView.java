/*
 * Selection handle for the start of a text selection: it draws the left-hand handle image, anchors
 * it at the image's right edge, and passes drag positions to the selection controller's start
 * handle callback.
 */
package com.solvolio.commonlogos.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.solvolio.sharedresourcedisplay.R;

@SuppressLint("ViewConstructor")
class SelectionStartHandleView extends HandleView
{
    private final Drawable m_drawable;
    private final int m_drawableHotspotX;

    public SelectionStartHandleView(ISelectionControllerView selectionController)
    {
        super(selectionController);

        m_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.commonnormal_text_select_handle_left, null);
        // The hotspot equals the image's intrinsic width, placing the anchor at its right edge.
        m_drawableHotspotX = m_drawable.getIntrinsicWidth();
    }

    @Override
    protected Drawable getDrawable()
    {
        return m_drawable;
    }

    @Override
    protected int getDrawableHotspotX()
    {
        return m_drawableHotspotX;
    }

    @Override
    public void onHandleMoved(float x, float y)
    {
        getSelectionControllerView().onSelectionStartHandleMoved(x, y);
    }
}
