package com.solvolio.utility.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvolio.commonlogos.R;

/** Text view that adjusts its measured size to maintain a specified width / height ratio. */
public class ProportionalTextView extends AppCompatTextView
{
    /**
     * Width divided by height. For example, proportions 16 and 9 give about 1.778.
     */
    private float m_ratio;
    private boolean m_allowWidthExpansion;
    private boolean m_allowHeightExpansion;

    public ProportionalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProportionalTextView, 0, 0);
        try
        {
            int widthProportion = attributes.getInteger(R.styleable.ProportionalTextView_widthProportion, 0);
            int heightProportion = attributes.getInteger(R.styleable.ProportionalTextView_heightProportion, 0);
            boolean allowWidthExpansion = attributes.getBoolean(R.styleable.ProportionalTextView_allowWidthExpansion, false);
            boolean allowHeightExpansion = attributes.getBoolean(R.styleable.ProportionalTextView_allowHeightExpansion, false);

            // Both proportions must be positive. A zero height would divide by zero, and a zero
            // width would collapse the view.
            if (widthProportion <= 0)
                throw new IllegalArgumentException("ProportionalTextView widthProportion must be greater than zero.");
            if (heightProportion <= 0)
                throw new IllegalArgumentException("ProportionalTextView heightProportion must be greater than zero.");

            m_ratio = widthProportion / (float)heightProportion;
            m_allowWidthExpansion = allowWidthExpansion;
            m_allowHeightExpansion = allowHeightExpansion;
        }
        finally
        {
            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int contentHeight = measuredHeight - getPaddingTop() - getPaddingBottom();

        // Determine how tall the content is that would represent the maximum proportional width
        int proportionalHeight = (int)(contentWidth / m_ratio);

        // Determine how wide the content is that would represent the maximum proportional height
        int proportionalWidth = (int)(contentHeight * m_ratio);

        // When allowHeightExpansion is set, content taller than the ratio keeps its measured size.
        // The same holds for allowWidthExpansion with content wider than the ratio.
        if (contentWidth < proportionalWidth)
        {
            // Our content is narrower than the proportion requires for its height
            if (!m_allowHeightExpansion)
            {
                // Widen the view as needed to maintain the proportion
                measuredWidth = proportionalWidth + getPaddingLeft() + getPaddingRight();
            }
        }
        else
        {
            // Our content is at least as wide as the proportion requires for its height
            if (!m_allowWidthExpansion)
            {
                // Resize the height as needed to maintain the proportion
                measuredHeight = proportionalHeight + getPaddingTop() + getPaddingBottom();
            }
        }

        // We may have chosen a width or height larger than the given measure spec size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
