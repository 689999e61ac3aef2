package com.solvolio.utility.android;

import android.view.View;

/**
 * Told when a view's size changes, with the view, its new size and its old size.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(View view, int width, int height, int oldWidth, int oldHeight);
}
