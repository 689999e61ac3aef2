package com.solvolio.utility.view;

import android.graphics.Point;
import android.view.View;

/**
 * A DragShadowBuilder which doesn't display any visible shadow or image. Use this class to do a drag-and-drop without
 * displaying the item being dragged.
 */
public class NoDragShadowBuilder extends View.DragShadowBuilder {
    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // 1x1 rather than 0x0: Android rejects drag shadows whose dimensions are not positive.
        outShadowSize.set(1, 1);
        outShadowTouchPoint.set(0, 0);
    }
}
