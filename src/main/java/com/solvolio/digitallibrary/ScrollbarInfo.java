/*
 * Holds a scroll position, range and viewport size as floats, using positive infinity in any field
 * to mean unknown, and converts them to the rounded integers a scrollbar needs.
 */
package com.solvolio.digitallibrary;

public final class ScrollbarInfo
{
	private float m_position;
	private float m_range;
	private float m_viewportSize;

	public ScrollbarInfo()
	{
		this(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	}

	public ScrollbarInfo(float position, float range, float viewportSize)
	{
		m_position = position;
		m_range = range;
		m_viewportSize = viewportSize;
	}

	@Override
	public String toString()
	{
		return "ScrollbarInfo[position=" + m_position +
			", range=" + m_range +
			", viewPortSize=" + m_viewportSize +
			"]";
	}

	public boolean isValid()
	{
		// NaN is not infinite, so it counts as valid here.
		return !Float.isInfinite(m_position) &&
			!Float.isInfinite(m_range) &&
			!Float.isInfinite(m_viewportSize);
	}

	public float getPosition()
	{
		return m_position;
	}

	public void setPosition(float position)
	{
		m_position = position;
	}

	public float getRange()
	{
		return m_range;
	}

	public float getViewportSize()
	{
		return m_viewportSize;
	}

	public int computeScrollExtent()
	{
		// Invalid info yields 0. A negative viewport clamps to 0, and 12.6 rounds to 13.
		if (!isValid())
			return 0;
		return Math.round(Math.max(0, getViewportSize()));
	}

	public int computeScrollOffset()
	{
		if (!isValid())
			return 0;
		return Math.round(getPosition());
	}
}
