/*
 * Selection handle for the end of a text selection: it draws the right-hand handle image and
 * passes its drag positions to the selection controller's end handle callback.
 */
package com.solvolio.commonlogos.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.solvolio.sharedresourcedisplay.R;

@SuppressLint("ViewConstructor")
class SelectionEndHandleView extends HandleView
{
    private final Drawable m_drawable;
    /**
     * A hotspot of 0 puts the anchor at the left edge of the image.
     */
    private final int m_drawableHotspotX = 0;

    public SelectionEndHandleView(ISelectionControllerView selectionController)
    {
        super(selectionController);

        m_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.commonnormal_text_select_handle_right, null);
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
        getSelectionControllerView().onSelectionEndHandleMoved(x, y);
    }
}
