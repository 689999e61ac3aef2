/*
 * Draws reading progress as a circle (type 0) or a horizontal bar (type 1) from fractional ranges
 * that subclasses return through getPercentageRanges. Styled attributes supply the type, colors,
 * text sizes and label flag, and init then builds the paints and decodes the empty and filled
 * circle bitmaps. onSizeChanged computes the indicator and label rectangles and sets up the paints
 * for the current type. refreshBounds reruns it when the type or label flag changes after layout.
 * onDraw dispatches to drawCircle or drawBar, and both read the ranges again on every draw.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.List;
import java.util.Objects;

public class ProgressIndicatorBase extends View
{
    private String m_numberText;
    private String m_labelText;
    private int m_indicatorType;
    private float m_indicatorNumberSize;
    private float m_indicatorLabelSize;
    private int m_indicatorTextColor;
    private int m_indicatorUnreadColor;
    private int m_indicatorReadColor;
    private boolean m_indicatorShowLabelText;
    /**
     * Assigned only in bar mode with the label shown; it is the area below the bar where the label
     * is drawn.
     */
    private RectF m_labelBounds;
    /**
     * In circle mode this is a square at the origin, because drawCircle applies the padding by
     * translating. In bar mode it is already offset by the padding.
     */
    private RectF m_indicatorBounds;
    private TextPaint m_textPaint;
    private Paint m_indicatorPaint;
    /**
     * Decoded once in init; drawCircle draws nothing if either is null.
     */
    private Bitmap m_emptyCircle;
    private Bitmap m_filledCircle;

    public ProgressIndicatorBase(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.ReadingProgressIndicatorStyle);
    }

    public ProgressIndicatorBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Values come from the layout, then the theme attribute style, then the default style; the
        // array is recycled in finally even if a read throws.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.ReadingProgressIndicator,
                        defStyleAttr,
                        R.style.ReadingProgressIndicator);

        try
        {
            m_indicatorType = a.getInteger(R.styleable.ReadingProgressIndicator_indicatorType, 0);
            m_indicatorTextColor = a.getColor(R.styleable.ReadingProgressIndicator_indicatorTextColor, 0);
            m_indicatorNumberSize = a.getDimension(R.styleable.ReadingProgressIndicator_indicatorNumberSize, 0);
            m_indicatorLabelSize = a.getDimension(R.styleable.ReadingProgressIndicator_indicatorLabelSize, 0);
            m_indicatorUnreadColor = a.getColor(R.styleable.ReadingProgressIndicator_indicatorUnreadColor, 0);
            m_indicatorReadColor = a.getColor(R.styleable.ReadingProgressIndicator_indicatorReadColor, 0);
            m_indicatorShowLabelText = a.getBoolean(R.styleable.ReadingProgressIndicator_indicatorShowLabelText, false);
        }
        finally
        {
            a.recycle();
        }

        init();
    }

    public int getIndicatorType()
    {
        return m_indicatorType;
    }

    public void setIndicatorType(int indicatorType)
    {
        // Only 0 (circle) and 1 (bar) are accepted; Guava throws IllegalArgumentException for
        // anything else.
        Preconditions.checkArgument(indicatorType == 0 || indicatorType == 1);

        if (m_indicatorType != indicatorType)
        {
            m_indicatorType = indicatorType;
            // Bounds are recomputed first so the subclass hook and the next draw see the layout
            // for the new type.
            refreshBounds();
            onIndicatorTypeChanged(indicatorType);
            invalidate();
            requestLayout();
        }
    }

    public int getIndicatorTextColor()
    {
        return m_indicatorTextColor;
    }

    public void setIndicatorTextColor(int indicatorTextColor)
    {
        if (m_indicatorTextColor != indicatorTextColor)
        {
            m_indicatorTextColor = indicatorTextColor;
            m_textPaint.setColor(indicatorTextColor);
            invalidate();
        }
    }

    public float getIndicatorNumberTextSize()
    {
        return m_indicatorNumberSize;
    }

    public void setIndicatorNumberTextSize(float indicatorTextSize)
    {
        // Input is in SP, whereas getDimension already returns the styled value in pixels; this
        // size reaches the paint only when drawCircle draws the number.
        m_indicatorNumberSize = computeRawTextSize(indicatorTextSize);
        invalidate();
    }

    public float getIndicatorLabelTextSize()
    {
        return m_indicatorLabelSize;
    }

    public void setIndicatorLabelTextSize(float indicatorTextSize)
    {
        m_indicatorLabelSize = computeRawTextSize(indicatorTextSize);
        // Set on the paint at once because bar mode draws the label with whatever size the paint
        // holds.
        m_textPaint.setTextSize(m_indicatorLabelSize);
        invalidate();
    }

    public int getIndicatorUnreadColor()
    {
        return m_indicatorUnreadColor;
    }

    public void setIndicatorUnreadColor(int indicatorUnreadColor)
    {
        if (m_indicatorUnreadColor != indicatorUnreadColor)
        {
            m_indicatorUnreadColor = indicatorUnreadColor;
            invalidate();
        }
    }

    public int getIndicatorReadColor()
    {
        return m_indicatorReadColor;
    }

    public void setIndicatorReadColor(int indicatorReadColor)
    {
        if (m_indicatorReadColor != indicatorReadColor)
        {
            m_indicatorReadColor = indicatorReadColor;
            invalidate();
        }
    }

    public boolean getIndicatorShowLabelText()
    {
        return m_indicatorShowLabelText;
    }

    public void setIndicatorShowLabelText(boolean indicatorShowLabelText)
    {
        if (m_indicatorShowLabelText != indicatorShowLabelText)
        {
            m_indicatorShowLabelText = indicatorShowLabelText;
            refreshBounds();
            invalidate();
        }
    }

    public String getNumberText()
    {
        return m_numberText;
    }

    public void setNumberText(String text)
    {
        if (!Objects.equals(m_numberText, text))
        {
            m_numberText = text;
            invalidate();
        }
    }

    public String getLabelText()
    {
        return m_labelText;
    }

    public void setLabelText(String text)
    {
        if (m_labelText != text)
        {
            m_labelText = text;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Subclasses can return false to skip all drawing.
        if (!canDraw())
            return;

        // The circle is drawn only when at least one range exists; the bar is drawn even for an
        // empty list, as a full unread track.
        if (m_indicatorType == 0 && !getPercentageRanges().isEmpty())
        {
            drawCircle(canvas);
        }
        else if (m_indicatorType == 1)
        {
            drawBar(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        float paddingX = getPaddingLeft() + getPaddingRight();
        float paddingY = getPaddingTop() + getPaddingBottom();

        float contentWidth = w - paddingX;
        float contentHeight = h - paddingY;

        if (m_indicatorType == 0)
        {
            // Largest square that fits the content: 200x150 with 10px padding on every side gives
            // 180x130 content and a 130x130 circle.
            float drawableArea = Math.min(contentWidth, contentHeight);

            m_indicatorBounds = new RectF(0, 0, drawableArea, drawableArea);

            // The filled bitmap, scaled to the circle, becomes the paint's shader, so arcs drawn
            // with this paint show that image instead of a flat color.
            Bitmap bitmap = Bitmap.createScaledBitmap(m_filledCircle, (int) m_indicatorBounds.width(), (int) m_indicatorBounds.height(), false);

            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            m_indicatorPaint.setShader(shader);

            // SRC_IN keeps the bitmap's shape and replaces its color with the highlight color.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.highlight_color_primary), PorterDuff.Mode.SRC_IN);
            m_indicatorPaint.setColorFilter(colorFilter);

            m_textPaint.setTextAlign(Paint.Align.CENTER);
        }
        else
        {
            RectF maxDrawableArea = new RectF(0, 0, contentWidth, contentHeight);
            maxDrawableArea.offsetTo(getPaddingLeft(), getPaddingTop());

            if (m_indicatorShowLabelText)
            {
                // 0.6666666666667 / 4 is one sixth: a 120px content height gives a 20px bar with a
                // 100px label area below it.
                m_indicatorBounds = new RectF(
                        maxDrawableArea.left,
                        maxDrawableArea.top,
                        maxDrawableArea.right,
                        maxDrawableArea.top + maxDrawableArea.height() * 0.6666666666667f / 4);
                m_labelBounds = new RectF(
                        maxDrawableArea.left,
                        maxDrawableArea.top + maxDrawableArea.height() * 0.6666666666667f / 4,
                        maxDrawableArea.right,
                        maxDrawableArea.bottom);
            }
            else
            {
                m_indicatorBounds = new RectF(maxDrawableArea);
            }

            // Clears the circle-mode shader and filter so drawBar's setColor calls decide the
            // fill.
            m_indicatorPaint.setShader(null);
            m_indicatorPaint.setColorFilter(null);
            m_indicatorPaint.setStyle(Paint.Style.FILL);

            m_textPaint.setTextAlign(Paint.Align.LEFT);
            m_textPaint.setTextSize(m_indicatorLabelSize);
        }
    }

    /**
     * Converts the given value, interpreted as "Scale-independent Pixels", to pixels
     * using the current {@link android.util.DisplayMetrics}.
     *
     * @param value The base text size, in SP
     * @return The actual text size to be used, in PX
     */
    private float computeRawTextSize(float value)
    {
        Context context = getContext();
        // Falls back to system resources when there is no context.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();

        float rawTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.getDisplayMetrics());

        return rawTextSize;
    }

    /**
     * Draws the empty circle with the read percentage ranges as filled arcs,
     * and optionally the number and label text.
     */
    private void drawCircle(Canvas canvas)
    {
        if (m_emptyCircle == null || m_filledCircle == null)
            return;

        float startDegree;
        float endDegree;
        float angles;

        // Draw base circle
        canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
        // Canvas arcs start at three o'clock; rotating by -90 degrees about the center makes angle
        // 0 start at twelve o'clock and sweep clockwise.
        canvas.rotate(-90f, m_indicatorBounds.centerX(), m_indicatorBounds.centerY());

        canvas.drawBitmap(m_emptyCircle, new Rect(0, 0, m_emptyCircle.getWidth(), m_emptyCircle.getHeight()), m_indicatorBounds, null);

        List<Range<Float>> list = getPercentageRanges();

        if (list != null && !list.isEmpty())
        {
            for (Range<Float> range : list)
            {
                // Ranges are fractions of the whole: [0.25, 0.5] gives a start of 90 degrees and a
                // sweep of 90 degrees.
                startDegree = range.lowerEndpoint() * 360f;
                endDegree = (range.upperEndpoint() - range.lowerEndpoint()) * 360f;

                angles = endDegree;

                // Sweeps below 2 degrees are widened to 2 so very short ranges stay visible.
                if (angles < 2)
                    angles = 2;

                // useCenter true draws pie wedges, which the shader fills with the filled-circle
                // image over the empty one.
                canvas.drawArc(m_indicatorBounds, startDegree, angles, true, m_indicatorPaint);
            }
        }

        // Undoes the rotation so the text is upright; the padding translation stays in effect.
        canvas.rotate(90f, m_indicatorBounds.centerX(), m_indicatorBounds.centerY());

        if (m_indicatorShowLabelText)
        {
            // Label baseline when there is no number. The bounds start at 0, so centerY is half
            // the side and a 100px circle gives 57.5.
            float textY = m_indicatorBounds.centerY() * 1.15f;
            if (!StringUtility.isNullOrEmpty(m_numberText))
            {
                m_textPaint.setTextSize(m_indicatorNumberSize);
                canvas.drawText(m_numberText, m_indicatorBounds.centerX(), m_indicatorBounds.height() * 0.45f, m_textPaint);
                // When there is a number, its baseline is 45% of the height and the label moves to
                // 70%: 45 and 70 on a 100px circle.
                textY = m_indicatorBounds.height() * 0.7f;
            }

            if (!StringUtility.isNullOrEmpty(m_labelText))
            {
                m_textPaint.setTextSize(m_indicatorLabelSize);
                canvas.drawText(m_labelText, m_indicatorBounds.centerX(), textY, m_textPaint);
            }
        }
    }

    /**
     * Subclasses supply the read ranges as fractions of the whole. drawBar fills the gaps between
     * consecutive ranges, so it expects them in increasing order.
     */
    protected List<Range<Float>> getPercentageRanges()
    {
        // Override in subclasses
        return null;
    }

    private void drawBar(Canvas canvas)
    {
        float leftEdge = m_indicatorBounds.left;
        float availableWidth = m_indicatorBounds.width();

        float startPosition = m_indicatorBounds.left;

        List<Range<Float>> percentageRanges = getPercentageRanges();

        for (Range<Float> range : percentageRanges)
        {
            // With bounds starting at x=10, 200px wide, and the range [0.1, 0.3], percentStart is
            // 30 and the width is 40. Unread fills 10 to 30 and read fills 30 to 70.
            float percentStart = leftEdge + range.lowerEndpoint() * availableWidth;
            float percentWidth = range.upperEndpoint() * availableWidth + leftEdge - percentStart;

            // A read segment is never narrower than 1px, so very short ranges still show.
            if (percentWidth < 1f)
                percentWidth = 1f;

            m_indicatorPaint.setColor(m_indicatorUnreadColor);
            canvas.drawRect(startPosition, m_indicatorBounds.top, percentStart, m_indicatorBounds.bottom, m_indicatorPaint);

            m_indicatorPaint.setColor(m_indicatorReadColor);
            canvas.drawRect(percentStart, m_indicatorBounds.top, (percentStart + percentWidth), m_indicatorBounds.bottom, m_indicatorPaint);

            // The next unread gap starts where this read segment ends.
            startPosition = percentStart + percentWidth;
        }

        m_indicatorPaint.setColor(m_indicatorUnreadColor);
        // Unread track from the last read segment to the right edge; with no ranges it covers the
        // whole bar.
        canvas.drawRect(startPosition, m_indicatorBounds.top, m_indicatorBounds.right, m_indicatorBounds.bottom, m_indicatorPaint);

        if (m_indicatorShowLabelText && !StringUtility.isNullOrEmpty(m_labelText))
        {
            // Left-aligned, with the baseline at 1.1 times the label area's absolute center.
            canvas.drawText(m_labelText, m_labelBounds.left, m_labelBounds.centerY() * 1.1f, m_textPaint);
        }
    }

    private void refreshBounds()
    {
        // Before the first layout the size is 0, and the real onSizeChanged call will compute the
        // bounds then.
        if (getWidth() > 0 && getHeight() > 0)
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    private void init()
    {
        m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        m_textPaint.setColor(m_indicatorTextColor);
        m_textPaint.setTypeface(Typeface.DEFAULT);

        m_indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Decoded once per view; onSizeChanged scales a copy of the filled bitmap for the shader.
        m_emptyCircle = BitmapFactory.decodeResource(ProgressIndicatorBase.this.getResources(), R.drawable.reading_progress_indicator_circle_empty);
        m_filledCircle = BitmapFactory.decodeResource(ProgressIndicatorBase.this.getResources(), R.drawable.reading_progress_indicator_circle_filled);
    }

    /**
     * Base hook that always allows drawing.
     */
    protected boolean canDraw()
    {
        return true;
    }

    /**
     * Called from setIndicatorType after the bounds are refreshed and before the redraw and
     * relayout.
     */
    protected void onIndicatorTypeChanged(int type)
    {
    }
}
