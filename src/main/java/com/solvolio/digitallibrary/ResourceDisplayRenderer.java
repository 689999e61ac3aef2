/*
 * Supplies a resource display with a drawing canvas, the display size and bitmap padding it lays
 * text out in, and an autonomous-redraw flag.
 */
package com.solvolio.digitallibrary;

import android.graphics.Canvas;

public interface ResourceDisplayRenderer extends AndroidViewRenderer {
    
    Canvas beginDraw();
    
    void endDraw(Canvas c);
    
    int getDisplayHeight();
    
    int getDisplayWidth();

    /**
     * @return the minimum width, in pixels, that this renderer needs to render.
     */
    int getMinimumDisplayWidth();

    /**
     * ResourceDisplay passes these paddings to native code together with the size in setRenderer,
     * and on their own in updateMargins.
     */
    int getBitmapPaddingLeft();
    
    int getBitmapPaddingRight();
    
    int getBitmapPaddingTop();
    
    int getBitmapPaddingBottom();
    
    boolean canDraw();

    public boolean getAutonomousRedraw();
    public void setAutonomousRedraw(boolean isAutonomousRedraw);
}
