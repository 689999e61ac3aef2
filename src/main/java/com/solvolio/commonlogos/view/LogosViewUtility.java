/*
 * Computes a view's measured size from its measure specs, padding and minimums, and asks the
 * display to measure its text when an axis is left open.
 */
package com.solvolio.commonlogos.view;

import android.view.View;

import com.solvolio.digitallibrary.LogosDisplay;

public final class LogosViewUtility {
    public static void measureView(View view, LogosDisplay display, int minWidth, int minHeight, int widthMeasureSpec, int heightMeasureSpec, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int[] outMeasuredDimension) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = paddingLeft + paddingRight;

        // An UNSPECIFIED axis starts at the larger of the minimum and the padding; a bounded axis
        // gets the spec size minus padding, so EXACTLY 500 with 20 + 20 padding gives 460.
        outMeasuredDimension[0] = Math.max(minWidth, horizontalPadding);

        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
            outMeasuredDimension[0] = Math.max(minWidth, View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int verticalPadding = paddingTop + paddingBottom;

        outMeasuredDimension[1] = Math.max(minHeight, verticalPadding);

        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.EXACTLY) {
            outMeasuredDimension[1] = Math.max(minHeight, View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);
        }

        // Measure the text with the requested width, using a huge display size if none was set yet.

        if (!display.isMeasureSupported()) {
            return;
        }

        // With both axes fixed the text never needs measuring.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            return;
        }

        if (!display.isInitialized()) {
            // A very large display size is set first so text can be measured before any real size
            // exists.
            display.setDisplaySize(100000, 100000);
        }

        // Remember the dimensions computed above.
        int outWidth = outMeasuredDimension[0];
        int outHeight = outMeasuredDimension[1];

        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // An UNSPECIFIED width lets the text lay out across 100000 pixels.
            outMeasuredDimension[0] = 100000;
        }

        display.measureText(outMeasuredDimension[0], outMeasuredDimension);

        // Reset the dimensions requested with EXACTLY or AT_MOST.

        if (widthMode == View.MeasureSpec.EXACTLY || widthMode == View.MeasureSpec.AT_MOST) {
            // Bounded axes keep their earlier values, so only UNSPECIFIED axes take the measured
            // result.
            outMeasuredDimension[0] = outWidth;
        }

        if (heightMode == View.MeasureSpec.EXACTLY || heightMode == View.MeasureSpec.AT_MOST) {
            outMeasuredDimension[1] = outHeight;
        }
    }

    private LogosViewUtility() {
    }
}
