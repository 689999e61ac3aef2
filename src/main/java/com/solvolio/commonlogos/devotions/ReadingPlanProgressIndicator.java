/*
 * Draws reading plan progress as a pie slice of a tinted filled-circle bitmap laid over an
 * empty-circle bitmap, with an optional percent label. The constructor reads colors, text size,
 * alignment and visibility from style attributes, and init decodes both bitmaps. onSizeChanged
 * fits a square into the padded area and builds the slice shader. setReadingPlanSummary supplies
 * the fraction and label that onDraw renders. In the layout editor, fixed sample data is shown.
 */
package com.solvolio.commonlogos.devotions;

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

import com.google.common.collect.Sets;
import com.solvolio.commonlogos.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

public class ReadingPlanProgressIndicator extends View {
    /**
     * Sample data for edit mode: sessions 0 to 6 read out of 18, marked overdue, so the preview
     * uses the behind-text color.
     */
    private static final ReadingPlanSummary DUMMY_DATA;

    static {
        Set<Integer> sessions = Sets.newHashSet();
        sessions.add(0);
        sessions.add(1);
        sessions.add(2);
        sessions.add(3);
        sessions.add(4);
        sessions.add(5);
        sessions.add(6);
        DUMMY_DATA = new ReadingPlanSummary(null);
        DUMMY_DATA.totalSessionCount = 18;
        DUMMY_DATA.readSessions = sessions;
        DUMMY_DATA.isPlanOverdue = true;
    }

    /**
     * The drawn bounds of the filled ellipse.
     */
    private RectF m_indicatorBounds;
    /**
     * The source bounds of the empty bitmap.
     */
    private Rect m_bitmapBounds;

    private Paint m_indicatorPaint;

    /**
     * Color of the text to show on the circle to indicate the progress.
     */
    private int m_textColor;
    /**
     * Color of the text if the reading plan is set to be behind in reading.
     */
    private int m_behindTextColor;

    /**
     * Size of the text to show on the circle to indicate the progress.
     */
    private float m_textSize;

    private TextPaint m_textPaint;

    /**
     * Text displayed on the view in order to indicate percent.
     */
    private String m_labelText;

    /**
     * Determines whether text is right-aligned instead of centered.
     */
    private boolean m_textOnRight;

    /**
     * The horizontal position of the text: the circle's center or the right edge of the content.
     */
    private float m_textPosition;

    /**
     * Treated as a fraction: onDraw multiplies it by 360 degrees and the percent formatter
     * multiplies it by 100.
     */
    private float m_percentCompleted;
    private ReadingPlanSummary m_readingPlanSummary;

    private Bitmap m_emptyCircle;
    private Bitmap m_filledCircle;

    private boolean m_textShown;

    public ReadingPlanProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ReadingPlanProgressIndicatorStyle);
    }

    public ReadingPlanProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes fall back to the default style attribute and then to the
        // ReadingPlanProgressIndicator style. recycle runs in the finally block even if reading
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ReadingPlanProgressIndicator, defStyleAttr, R.style.ReadingPlanProgressIndicator);
        try{
            m_textColor = a.getColor(R.styleable.ReadingPlanProgressIndicator_readingPlanIndicatorTextColor, 0);
            m_behindTextColor = a.getColor(R.styleable.ReadingPlanProgressIndicator_readingPlanIndicatorBehindTextColor, 0);
            // getDimension already returns pixels, whereas setTextSize takes sp and converts them.
            m_textSize = a.getDimension(R.styleable.ReadingPlanProgressIndicator_readingPlanIndicatorTextSize, 0);
            m_textOnRight = a.getBoolean(R.styleable.ReadingPlanProgressIndicator_readingPlanIndicatorTextOnRight, false);
            m_textShown = a.getBoolean(R.styleable.ReadingPlanProgressIndicator_readingPlanIndicatorTextShown, true);
        } finally {
            a.recycle();
        }

        init();

        if (isInEditMode()) {
            setReadingPlanSummary(DUMMY_DATA);
        }
    }

    public void setTextColor(int textColor) {
        if (m_textColor != textColor) {
            m_textColor = textColor;
            invalidate();
        }
    }

    public void setBehindTextColor(int behindTextColor) {
        if (m_behindTextColor != behindTextColor) {
            m_behindTextColor = behindTextColor;
            invalidate();
        }
    }

    /**
     * Sets the text size.
     *
     * @param textSize the text size in sp.
     */
    public void setTextSize(float textSize) {
        // With a scaledDensity of 2.0, an argument of 14 is stored as 28 pixels.
        m_textSize = computeRawTextSize(textSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both bitmaps are decoded in init. If either failed to decode, nothing is drawn.
        if (m_emptyCircle != null && m_filledCircle != null) {

            // First, rotate the canvas so the filled part starts from the top
            canvas.rotate(-90, m_indicatorBounds.centerX(), m_indicatorBounds.centerY());

            // Draw the empty circle bitmap.
            m_bitmapBounds.set(0, 0, m_emptyCircle.getWidth(), m_emptyCircle.getHeight());
            canvas.drawBitmap(m_emptyCircle, m_bitmapBounds, m_indicatorBounds, null);

            // A percentage that rounds to 0% draws no filled part.
            if (Float.compare(m_percentCompleted, 0.005f) >= 0) {
                // Draw the filled part as a slice of the circle.
                float drawnArcLength = m_percentCompleted * 360;
                // useCenter true closes the arc into a wedge. The paint's shader is the scaled
                // filled bitmap, so the wedge shows the filled image. For example, 0.25 sweeps 90
                // degrees.
                canvas.drawArc(m_indicatorBounds, 0, drawnArcLength, true, m_indicatorPaint);
            }

            // Undoes the rotation before drawing text, so the label stays upright.
            canvas.rotate(90, m_indicatorBounds.centerX(), m_indicatorBounds.centerY());

            // Lastly draw the text in the center of the circle, perhaps past it a little.
            if (m_textShown && m_readingPlanSummary != null) {
                // The baseline is 1.2 times the center's y, which includes the top padding. For
                // example, a center y of 50 puts the baseline at 60.
                float y = 1.2f * m_indicatorBounds.centerY();
                m_textPaint.setTextSize(m_textSize);
                m_textPaint.setColor(m_readingPlanSummary.isPlanOverdue ? m_behindTextColor : m_textColor);
                canvas.drawText(m_labelText, m_textPosition, y, m_textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float paddingWidth = getPaddingLeft() + getPaddingRight();
        float paddingHeight = getPaddingTop() + getPaddingBottom();

        float width = w - paddingWidth;
        float height = h - paddingHeight;
        // The indicator is a square sized by the smaller content dimension. For example, a 200×120
        // view with 10 pixels of padding on each side gives a 180×100 content area, so a 100-pixel
        // square placed at (10, 10).
        float potentialWidth = Math.min(width, height);
        m_indicatorBounds = new RectF(0, 0,
                potentialWidth, potentialWidth);
        m_indicatorBounds.offsetTo(getPaddingLeft(), getPaddingTop());

        // The shader bitmap is scaled to the indicator bounds, so the slice samples the whole
        // filled image at the circle's size.
        Bitmap filledCircleScaled = Bitmap.createScaledBitmap(m_filledCircle, (int)m_indicatorBounds.width(), (int)m_indicatorBounds.height(), false);
        BitmapShader shader = new BitmapShader (filledCircleScaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        m_indicatorPaint.setShader(shader);

        // SRC_IN keeps the bitmap's alpha shape but replaces its colors with the highlight color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.highlight_color_primary), PorterDuff.Mode.SRC_IN);
        m_indicatorPaint.setColorFilter(colorFilter);

        if (m_textShown) {
            if (m_textOnRight) {
                m_textPaint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned text ends at the content width.
                m_textPosition = width;
            } else {
                m_textPaint.setTextAlign(Paint.Align.CENTER);
                m_textPosition = m_indicatorBounds.centerX();
            }
        }
    }

    public void setReadingPlanSummary(ReadingPlanSummary readingPlanSummary) {
        if (readingPlanSummary != null) {
            m_percentCompleted = readingPlanSummary.getPercentCompleted();
            // The fixed US locale keeps the label format stable. For example, 0.375 is formatted
            // as "38%". A null summary resets the fraction to 0 and clears the label, and onDraw
            // then skips the text.
            m_labelText = NumberFormat.getPercentInstance(Locale.US).format(m_percentCompleted);
        } else {
            m_percentCompleted = 0;
            m_labelText = null;
        }
        m_readingPlanSummary = readingPlanSummary;
        invalidate();
    }

    private float computeRawTextSize(float textSize) {
        final Context context = getContext();
        final Resources r;

        // Falls back to system resources when there is no context.
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics());
    }

    private void init() {
        m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // onDraw sets the text size again before each draw, so later setTextSize calls still take
        // effect.
        m_textPaint.setTextSize(m_textSize);
        m_textPaint.setTypeface(Typeface.DEFAULT);

        m_indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        m_bitmapBounds = new Rect();

        m_emptyCircle = BitmapFactory.decodeResource(getResources(), R.drawable.reading_progress_indicator_circle_empty);
        m_filledCircle = BitmapFactory.decodeResource(getResources(), R.drawable.reading_progress_indicator_circle_filled);
    }

    public int getBehindTextColor() {
        return m_behindTextColor;
    }

    public int getTextColor() {
        return m_textColor;
    }

    public float getTextSize() {
        return m_textSize;
    }
}
