package com.solvolio.core.android.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Indents a paragraph by [leadingMargin] pixels and draws [bullet] (any text, such as "•" or "✓")
 * in [color] in that margin on the paragraph's first line. The bullet is centred on the line's
 * text, not counting the [lineSpacingExtra] the text view adds below each line.
 */
class CustomBulletSpan(
    private val bullet: String,
    private val leadingMargin: Int,
    private val color: Int,
    private val lineSpacingExtra: Float,
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = leadingMargin

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Only the line that starts the span gets the bullet.
        if ((text as? Spanned)?.getSpanStart(this) != start) {
            return
        }

        val oldColor = paint.color
        val oldStyle = paint.style
        paint.color = color
        paint.style = Paint.Style.FILL

        val bulletWidth = paint.measureText(bullet)
        // dir is 1 for left-to-right text, where x is the left edge, and -1 for right-to-left,
        // where x is the right edge.
        val bulletX = if (dir > 0) x.toFloat() else x - bulletWidth
        val fontMetrics = paint.fontMetrics
        val textCenter = (top + bottom - lineSpacingExtra) / 2f
        val bulletY = textCenter - (fontMetrics.ascent + fontMetrics.descent) / 2f
        canvas.drawText(bullet, bulletX, bulletY, paint)

        paint.color = oldColor
        paint.style = oldStyle
    }
}
