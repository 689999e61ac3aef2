/*
 * Lists border styles with the integer codes used for them, and builds an Android stroke Paint to
 * draw a border in a given style. fromValue maps a code back to its constant. createPaint applies
 * shared stroke settings and then picks anti-aliasing and a dash pattern scaled to the border
 * width.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public enum BorderStyle {
    None(0),
    Normal(1),
    Dash(2),
    Dot(3),
    DashDot(4),
    DashDotDot(5),
    WavySmooth(6),
    WavyTight(7),
    WavyLoose(8),
    Informal(9);

    private int m_nativeValue;

    BorderStyle(int nativeValue) {
        m_nativeValue = nativeValue;
    }

    public int getValue() {
        return m_nativeValue;
    }

    /**
     * Linear search over all constants; an unknown code throws instead of returning null.
     */
    public static BorderStyle fromValue(int value) {
        for (BorderStyle borderStyle : values()) {
            if (borderStyle.getValue() == value) {
                return borderStyle;
            }
        }

        throw new IllegalStateException("Unknown value " + value);
    }

    public Paint createPaint(int color, double borderWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(2.0f);
        paint.setStrokeWidth((float) borderWidth);

        switch (this) {
            case Normal:
            case Dash:
            case Dot:
            case DashDot:
            case DashDotDot:
                // Solid and dashed styles are drawn without anti-aliasing; wavy styles, Informal
                // and None keep anti-aliasing on.
                paint.setAntiAlias(false);
                break;
            default:
                paint.setAntiAlias(true);
                break;
        }

        // Dash lengths scale with the width. For width 2, long is 6 and short is 2, so Dash draws
        // 6 on, 2 off.
        float strokeLong = 3.0f * (float)borderWidth;
        float strokeShort = 1.0f * (float)borderWidth;

        switch (this) {
            case Dot:
                paint.setPathEffect(new DashPathEffect(new float[]{
                        strokeShort, strokeShort
                }, 0));
                break;
            case Dash:
                paint.setPathEffect(new DashPathEffect(new float[]{
                        strokeLong, strokeShort
                }, 0));
                break;
            case DashDot:
                paint.setPathEffect(new DashPathEffect(new float[]{
                        strokeLong, strokeShort, strokeShort, strokeShort
                }, 0));
                break;
            case DashDotDot:
                // The pattern is long dash, gap, dot, gap, dot, gap, each gap and dot being short.
                paint.setPathEffect(new DashPathEffect(new float[]{
                        strokeLong, strokeShort, strokeShort, strokeShort, strokeShort, strokeShort
                }, 0));
                break;
            default:
                // Normal, the wavy styles, Informal and None all draw a continuous stroke with no
                // dash effect.
                paint.setPathEffect(null);
                break;
        }
        return paint;
    }
}
