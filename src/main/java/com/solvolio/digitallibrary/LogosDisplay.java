package com.solvolio.digitallibrary;

/**
 * A natively rendered display that can be sized and measured.
 */
public interface LogosDisplay {
    boolean isInitialized();

    boolean setDisplaySize(int width, int height);

    boolean isMeasureSupported();

    /**
     * Measures the laid-out text into the given array.
     */
    void measureText(int maxWidth, int[] measurements);
}
