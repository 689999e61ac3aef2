/*
 * Provides one shared renderer whose drawing surface is a fixed 400 by 200 RGB_565 bitmap. Its
 * reported display sizes match that bitmap, it reports 11-pixel padding on every side, and its
 * callbacks for client objects, input fields and end of drawing do nothing.
 */
package com.solvolio.digitallibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class DefaultResourceDisplayRenderer implements ResourceDisplayRenderer
{
    private static final DefaultResourceDisplayRenderer s_instance = new DefaultResourceDisplayRenderer();

    public static DefaultResourceDisplayRenderer getInstance()
    {
        return s_instance;
    }

    private DefaultResourceDisplayRenderer()
    {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565);
        // The bitmap is reachable only through this canvas, and beginDraw returns this same canvas
        // on every call, so successive draws paint over one another.
        m_defaultCanvas = new Canvas(bitmap);
    }

    @Override
    public Canvas beginDraw()
    {
        return m_defaultCanvas;
    }

    @Override public void addClientOwnedObject(int page, Rect boundingRect){}
    @Override public void addInputField(Rect boundingRect, String contentType, String password, boolean hideText) {}
    @Override public boolean canDraw() { return true; }
    @Override public void endDraw(Canvas canvas) {}
    @Override public boolean getAutonomousRedraw() { return true; }
    @Override public int getBitmapPaddingLeft() { return 11; }
    @Override public int getBitmapPaddingRight() { return 11; }
    @Override public int getBitmapPaddingTop() { return 11; }
    @Override public int getBitmapPaddingBottom() { return 11; }
    /**
     * Reports zero height for every client-owned object, so none of them take up layout space.
     */
    @Override public int getClientOwnedObjectHeight(int page, int width) { return 0; }
    @Override public int getDisplayHeight() { return 200; }
    @Override public int getDisplayWidth() { return 400; }
    @Override public int getMinimumDisplayWidth() { return 400; }
    @Override public void setAutonomousRedraw(boolean autonomous) {}

    private Canvas m_defaultCanvas;


}
