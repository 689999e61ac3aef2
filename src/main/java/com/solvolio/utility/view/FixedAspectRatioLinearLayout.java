/*
 * Linear layout that sizes itself to the largest box that fits the offered space and has the
 * width-to-height ratio set by its weightWidth and weightHeight attributes. onMeasure reads only
 * the sizes of the measure specs, not their modes, and then measures its children with EXACTLY
 * specs of that box.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvolio.commonlogos.R;

public class FixedAspectRatioLinearLayout extends LinearLayout
{
	private float m_weightHeight;
	private float m_weightWidth;

	public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioLinearLayout);
		// Both weights default to 0 when the attribute is absent, and onMeasure throws on 0, so
		// every use must set both weights.
		m_weightHeight = attributes.getFloat(R.styleable.FixedAspectRatioLinearLayout_weightHeight, 0);
		m_weightWidth = attributes.getFloat(R.styleable.FixedAspectRatioLinearLayout_weightWidth, 0);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (m_weightHeight == 0 || m_weightWidth == 0)
		{
			throw new IllegalStateException("weightWidth and weightHeight must be non-zero");
		}

		float ratio = m_weightWidth / m_weightHeight;
		float maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		float maxHeight = MeasureSpec.getSize(heightMeasureSpec);

		final float width, height;
		// With a zero height size the ratio is not applied: the width stays as offered and the
		// height becomes 0.
		if (maxHeight != 0)
		{
			float heightToFit = maxHeight; // calculate width assuming height is correct
			float widthToFit = heightToFit * ratio;

			float widthToFitWidth = maxWidth; // calculate height assuming width is correct
			float heightToFitWidth = widthToFitWidth / ratio;

			// Example with weights 2:1 (ratio 2): an offered 500x200 gives widthToFit 400 ≤ 500,
			// so the box is 400x200. An offered 300x200 gives widthToFit 400 > 300, so the next
			// branch yields 300x150.
			if (widthToFit <= maxWidth)
			{
				// height was correct; width needed padding
				width = widthToFit;
				height = width / ratio;
			}
			else if (heightToFitWidth <= maxHeight)
			{
				// width was correct; height needed padding
				height = heightToFitWidth;
				width = height * ratio;
			}
			else
			{
				width = maxWidth;
				height = maxHeight;
			}
		}
		else
		{
			width = maxWidth;
			height = maxHeight;
		}

		// call super with the measured size
		super.onMeasure(MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY));
	}
}
