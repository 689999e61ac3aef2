package com.solvolio.utility.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class TickMarkSeekBar extends AppCompatSeekBar {

	//region Fields

	private final Paint m_paint = new Paint();
	private int m_numTicks;
	private int m_defaultIndex;

	//endregion

	//region Constructors

	public TickMarkSeekBar(Context context) {
		super(context);
	}

	public TickMarkSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TickMarkSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	//endregion

	//region Public Methods

	public void setTickColor(int color) {
		m_paint.setColor(color);
	}

	//endregion

	//region Overridden Members

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		m_paint.setStrokeWidth(2.0f);

		canvas.translate(getPaddingLeft(), getPaddingTop());

		int usableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
		float increment = (float)usableWidth / (float)m_numTicks;

		float protrudeSizeInPx = LengthUtility.scaleDipToPx(7);

		// Redraw the line since the default one on a normal SeekBar is inset a little.
		canvas.drawLine(
				0f,
				0f,
				0f,
				getHeight() - getPaddingTop() - getPaddingBottom(),
				m_paint);

		for (int i = 1; i <= m_numTicks; i++) {

			if (i == m_defaultIndex) {
				canvas.drawLine(
					i * increment,
					0,
					i * increment,
					getHeight() - getPaddingTop() - getPaddingBottom(),
					m_paint);
			}
			else {
				canvas.drawLine(
						i * increment,
						protrudeSizeInPx,
						i * increment,
						getHeight() - getPaddingTop() - getPaddingBottom() - protrudeSizeInPx,
						m_paint);
			}
		}

		// Redraw the line since the default one on a normal SeekBar is inset a little.
		canvas.drawLine(
				m_numTicks * increment,
				0f,
				m_numTicks * increment,
				getHeight() - getPaddingTop() - getPaddingBottom(),
				m_paint);

		canvas.restore();

		super.onDraw(canvas);
	}

	//endregion

	//region


	public void setDefaultIndex(int defaultIndex) {
		m_defaultIndex = defaultIndex;
	}
	public void setNumTicks(int numTicks) {
		m_numTicks = numTicks;
	}

	//endregion
}
