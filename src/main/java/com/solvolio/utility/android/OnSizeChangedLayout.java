package com.solvolio.utility.android;

/**
 * A layout that reports its size changes to one listener; null removes the listener.
 */
public interface OnSizeChangedLayout {
    void setOnSizeChangedListener(OnSizeChangedListener listener);
}
