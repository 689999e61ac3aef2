/*
 * Seek bar that draws evenly spaced vertical tick lines under the normal track and thumb. onDraw
 * divides the padded width into m_numTicks intervals. It draws full-height lines at zero, at the
 * end and at the default index, and shorter lines inset at top and bottom for the rest, then lets
 * the superclass draw over them. The setters only store values, so changes appear at the next
 * redraw.
 */
package com.solvolio.core.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.solvolio.core.android.LengthUtility;

/**
 * A variation of SeekBar which draws visible tick marks beneath the progress and thumb.
 */

public final class TickMarkSeekBar extends AppCompatSeekBar {

    private int m_numTicks; // does not include the virtual tick at 0
    private int m_defaultIndex; // 1-based
    private final Paint m_paint = new Paint();

    public TickMarkSeekBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public TickMarkSeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setNumTicks(int numTicks) {

        m_numTicks = numTicks;
    }

    public void setDefaultIndex(int defaultIndex) {

        m_defaultIndex = defaultIndex;
    }

    public void setTickColor(int color) {

        m_paint.setColor(color);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.save();
        m_paint.setStrokeWidth(2);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Distance between ticks. For example, a 420 px wide view with 10 px padding on each side
        // and 4 ticks gives 100 px, putting ticks at 100, 200, 300 and 400.
        float interval = (float) (getWidth() - getPaddingRight() - getPaddingLeft()) / m_numTicks;
        // How far short ticks are inset from the top and bottom, so the default tick stands out at
        // full height.
        float extraHeight = LengthUtility.scaleDipToPx(7);

        // draw zero tick
        canvas.drawLine(0, 0, 0, getHeight() - getPaddingTop() - getPaddingBottom(), m_paint);

        // draw other ticks
        for (int count = 1; count <= m_numTicks; count++) {
            if (count == m_defaultIndex) {
                canvas.drawLine(interval * count, 0, interval * count, getHeight() - getPaddingTop() -
                        getPaddingBottom(), m_paint);
            }
            else {
                canvas.drawLine(interval * count, extraHeight, interval * count,
                        getHeight() - getPaddingTop() - getPaddingBottom() - extraHeight, m_paint);
            }
        }

        // draw end tick
        canvas.drawLine(interval * m_numTicks, 0, interval * m_numTicks, getHeight() - getPaddingTop() - getPaddingBottom(),
                m_paint);
        canvas.restore();

        // The superclass draws last, so the track and thumb sit on top of the tick lines.
        super.onDraw(canvas);
    }
}
