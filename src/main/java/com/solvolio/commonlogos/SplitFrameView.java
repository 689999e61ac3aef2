package com.solvolio.commonlogos;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A composite view of two frames separated by a draggable splitter.
 */
public class SplitFrameView extends ViewGroup
{
	// Operating parameters
	/** The splitter's current distance from the bottom or right edge as a fraction, either initial or as moved by user. */
	private float m_splitterPercent;
	/** The minimum splitter percentage.  Should be between 0 and 1. */
	private float m_minSplitterPercent = 0f;
	/** The maximum splitter percentage.  Should be between 0 and 1. */
	private float m_maxSplitterPercent = 1f;
	/** If true, then the split frames must be stacked vertically, even in landscape. */
	private boolean m_verticalOnlySplit;
	
	/** Object to notify about splitter position changes */
	private SplitterPositionListener m_splitterPositionListener;
		
	// Splitter tracking
	private SplitterView m_splitterView;
	private int m_minimumSplitFramePixelWidth; // Minimum pixel size for a resizable split frame.
	private boolean m_tracking; // True if (and only if) the user has "grabbed" the splitter bar.
	/**
	 * Set once a drag passes the touch slop; after that, MOVE events are applied only if m_moving
	 * is also set.
	 */
	private boolean m_decided; // Valid only if m_tracking is true.
	private boolean m_moving; // Valid only if m_tracking and m_decided are both true.
	/**
	 * Snapshot taken on ACTION_DOWN. letGo compares the start percent with the final one, and the
	 * start size of the second frame keeps that frame's measurement frozen while the splitter
	 * moves.
	 */
	private float m_startPercent;
	private float m_startLocation;
	private float m_lastLocation;
	private int m_startSecondHeight, m_startSecondWidth;
	
	/**
	 * onDoneChangingSplitterPosition fires only after a drag that passed the touch slop and ended
	 * at a percentage different from where it started.
	 */
	public interface SplitterPositionListener
	{
		/**
		 * Called on each motion event while dragging the splitter
		 */
		void onSplitterPositionChanged(float oldPercent, float newPercent);
		
		/**
		 * Called when a drag is completed
		 */
		void onDoneChangingSplitterPosition(float oldPercent, float newPercent);
		
	}
	
	public SplitFrameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * The splitter is added after the inflated children, so indexes 0 and 1 are the two frames and
	 * the splitter is always the last child.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		m_splitterPercent = 0.5f;
		
		m_splitterView = new SplitterView(getContext());
		m_splitterView.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(final View view, final MotionEvent event)
			{
				final boolean vertical = isPortrait();
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						if (!m_tracking)
						{
							// Stops ancestors from intercepting the drag. It is released again on
							// ACTION_UP or ACTION_CANCEL.
							requestDisallowInterceptTouchEvent(true);
							m_splitterView.setSelected(true);
							m_tracking = true;
							m_startPercent = m_splitterPercent;
							// Raw screen coordinates are used because the splitter moves under the
							// finger, so coordinates relative to the view would shift during the
							// drag.
							m_startLocation = vertical ? event.getRawY() : event.getRawX();
							m_lastLocation = m_startLocation;
							m_startSecondHeight = getVirtualChildAt(1).getHeight();
							m_startSecondWidth = getVirtualChildAt(1).getWidth();
						}
						return true;
					case MotionEvent.ACTION_UP:
						m_splitterView.setSelected(false);
						if (m_tracking)
						{
							// letGo must run before clearState because it reads m_decided.
							letGo();
							clearState();
							requestDisallowInterceptTouchEvent(false);
						}
						return true;
					case MotionEvent.ACTION_MOVE:
						if (m_tracking && (m_moving || !m_decided))
						{
							// Delta is measured from the last applied location, not from the
							// start, so each accepted step applies only the new increment.
							float delta = (vertical ? event.getRawY() : event.getRawX()) - m_lastLocation;
							// Nothing moves until the finger passes the touch slop. Once it does,
							// the drag is committed for the rest of the gesture.
							if (!m_decided && Math.abs(delta) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
							{
								m_moving = true;
							}
							if (m_moving)
							{
								m_decided = true;
								
								float newPercent;
								if (vertical)
								{
									// The percent is the distance from the bottom edge, so
									// dragging down shrinks it. With height 1000, percent 0.5 and
									// delta +100, the result is (500 - 100) / 1000 = 0.4.
									newPercent = (m_splitterPercent * getHeight() - delta) / getHeight();		
								}
								else
								{
									newPercent = (m_splitterPercent * getWidth() - delta) / getWidth(); 
								}
								
								// m_lastLocation advances only when the position is accepted. A
								// value outside min/max leaves it unchanged, so the finger's
								// travel keeps adding to delta.
								float oldPercent = m_splitterPercent;
								if (trySetSplitterPosition(newPercent))
								{
									m_lastLocation = vertical ? event.getRawY() : event.getRawX();
									if (m_splitterPositionListener != null)
									{
										m_splitterPositionListener.onSplitterPositionChanged(oldPercent, m_splitterPercent);
									}
								}
							}
						}
						return true;
					case MotionEvent.ACTION_CANCEL:
						m_splitterView.setSelected(false);
						if (m_tracking)
						{
							m_tracking = false;
							clearState();
							requestDisallowInterceptTouchEvent(false);
						}
						return true;
				}
				return true;
			}
		});
		addView(m_splitterView);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
	
	/**
	 * Are the two child frames displayed top-to-bottom or left-to-right?
	 */
	public boolean isPortrait()
	{		
		// Any orientation other than landscape, including undefined, stacks the frames top to
		// bottom.
		return m_verticalOnlySplit || 
				getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public boolean isFirstVisible()
	{
		return getVirtualChildAt(0).getVisibility() == View.VISIBLE;
	}
	
	public void setFirstVisible(boolean visible)
	{
		// At least one frame must stay visible, and hiding both throws. The splitter is shown only
		// while both frames are visible.
		if (!visible && !isSecondVisible())
		{
			throw new IllegalStateException("First frame cannot be made invisible when second frame is also invisible");
		}
		
		getVirtualChildAt(0).setVisibility(visible ? View.VISIBLE : View.GONE);
		m_splitterView.setVisibility(isOnlyFirstVisible() || isOnlySecondVisible() ? View.GONE : View.VISIBLE);
	}
	
	public boolean isSecondVisible()
	{
		return getVirtualChildAt(1).getVisibility() == View.VISIBLE;
	}
	
	public void setSecondVisible(boolean visible)
	{
		if (!visible && !isFirstVisible())
		{
			throw new IllegalStateException("Second frame cannot be made invisible when first frame is also invisible");
		}

		getVirtualChildAt(1).setVisibility(visible ? View.VISIBLE : View.GONE);
		m_splitterView.setVisibility(isOnlyFirstVisible() || isOnlySecondVisible() ? View.GONE : View.VISIBLE);
	}
	
	public boolean isSplitterVisible()
	{
		return m_splitterView.getVisibility() == View.VISIBLE;
	}
	
	public boolean isOnlyFirstVisible()
	{
		return isFirstVisible() && !isSecondVisible();
	}
	
	public boolean isOnlySecondVisible()
	{
		return isSecondVisible() && !isFirstVisible();
	}
	
	public void setVerticalOnlySplit(boolean verticalOnlySplit)
	{
		m_verticalOnlySplit = verticalOnlySplit;
	}
	
	public void setSplitterPositionListener(SplitterPositionListener splitterPositionListener)
	{
		m_splitterPositionListener = splitterPositionListener;
	}
	
	public boolean trySetSplitterPosition(float splitterPercent)
	{
		// Out-of-range or unchanged values return false and request no layout. During a drag,
		// false also leaves the touch location where it was.
		if (splitterPercent < m_minSplitterPercent || splitterPercent > m_maxSplitterPercent
				|| m_splitterPercent == splitterPercent)
		{
			//edge of range reached, do not update
			return false;
		}
		
		m_splitterPercent = splitterPercent;
		requestLayout();
		return true;
	}
	
	public float getSplitterPosition()
	{
		return m_splitterPercent;
	}
	
	public void setSplitterToDefault()
	{
		// Resets the splitter to the middle.
		m_splitterPercent = 0.5f;
	}
	
	public void setSplitterColor(int color)
	{
		m_splitterView.setColor(color);
	}
	
	public void setSplitterSelectedColor(int color)
	{
		m_splitterView.setSelectedColor(color);
	}

	public void setSplitterThickness(int thickness)
	{
		m_splitterView.setThickness(thickness);
	}
	
	public void setSplitterSelectedThickness(int thickness)
	{
		m_splitterView.setSelectedThickness(thickness);
	}
	
	View getVirtualChildAt(int index)
	{
		return getChildAt(index);
	}
	
	int getVirtualChildCount()
	{
		// The splitter view, which is always the last child, is not counted.
		return getChildCount() - 1; 
	}
	
	public void setMinimumSplitFrameWidth(int width)
	{
		m_minimumSplitFramePixelWidth = width;
		// The layout will need to be refreshed if this is changed after the view is loaded.
		requestLayout();
	}
	
	void setMinSplitterPercent(int minSplitterPercent)
	{
		if (minSplitterPercent < 0 || minSplitterPercent > 1)
		{
			throw new IllegalArgumentException("Minimum splitter percent (" + minSplitterPercent + ") must be between 0 and 1.");
		}
		m_minSplitterPercent = minSplitterPercent;
	}
	
	public float getMinSplitterPercent()
	{
		return m_minSplitterPercent;
	}
	
	void setMaxSplitterPercent(int maxSplitterPercent)
	{
		if (maxSplitterPercent < 0 || maxSplitterPercent > 1)
		{
			throw new IllegalArgumentException("Maximum splitter percent (" + maxSplitterPercent + ") must be between 0 and 1.");
		}
		m_maxSplitterPercent = maxSplitterPercent;
	}
	
	public float getMaxSplitterPercent()
	{
		return m_maxSplitterPercent;
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		// Exactly two inflated frames are required besides the splitter.
		final int count = getVirtualChildCount();
		if (count != 2)
		{
			throw new IllegalStateException("count (" + count + ") != 2 ");
		}
		
		final boolean vertical = isPortrait();
		
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		m_splitterView.measure(widthSpec, heightSpec);
		
		measure(0, vertical, width, height);
		measure(1, vertical, width, height);
		
		setMeasuredDimension(width, height);
	}
	
	/**
	 * While a drag is moving, the second frame keeps its size from ACTION_DOWN. Otherwise each
	 * frame gets its share from getPercent. A lone visible frame gets the full size.
	 */
	private void measure(int index, boolean vertical, int width, int height)
	{
		final View v = getVirtualChildAt(index);
		if (v.getVisibility() != GONE)
		{
			int w = width;
			int h = height;
			if (isSplitterVisible())
			{
				if (m_moving)
				{
					if (index == 1)
					{
						// Freeze the child splitter view size for the duration of tracking.
						if (vertical)
						{
							h = m_startSecondHeight;
						}
						else
						{
							w = m_startSecondWidth;
						}
					}
				}
				else
				{
					if (vertical)
					{
						// Measure inner views for vertical layout. Must adjust measuredheight to splitter position.
						h = getPercent(index, h);
					}
					if (!vertical)
					{
						// Measure inner views for horizontal layout. Must adjust measuredwidth to splitter position.
						w = getPercent(index, w);
					}
				}
				
				// Need to adjust size when using splitter
				if (vertical)
				{
					// Each frame gives up half the splitter thickness. With height 1000, percent
					// 0.5 and thickness 10, each frame is 500 - 5 = 495.
					h = h - (m_splitterView.getThickness() / 2);
				}
				else
				{
					w = w - (m_splitterView.getThickness() / 2);
				}
			}
			v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		final boolean vertical = isPortrait();
		
		if (isSplitterVisible())
		{
			int thickness = m_splitterView.getThickness() / 2;
			// While moving, only the second frame is repositioned. The full relayout waits for
			// letGo's requestLayout.
			if (m_moving)
			{
				// Freeze the child position for the duration of tracking, whether we're tracking horizontally or vertically. Its measured size is already frozen as well.
				int y = 0, x = 0; 
				if (vertical)
				{
					y = getLocationY() + thickness;
				}
				else
				{
					x = getLocationX() + thickness;
				}
				int h = y + getMeasuredHeight();
				int w = x + getMeasuredWidth();
				getVirtualChildAt(1).layout(x, y, w, h);
			}
			else
			{
				// Layout. The measured width and height are set correctly in onMeasure.
				
				// Layout first inner view from x=0.
				final Pair<Integer, Integer> firstEndPosition = layout(0, vertical, 0, 0);
				// Layout second inner view from position specified by where first view ended.
				layout(1, vertical, firstEndPosition.first, firstEndPosition.second);
			}
			
			//layout the splitter view between the two inner views
			if (vertical)
			{
				// The splitter is centred on the boundary. With height 1000, percent 0.4 and
				// measured height 10, the boundary is round(1000 * 0.6) = 600 and the splitter
				// spans 595 to 605.
				int halfSplitterHeight = m_splitterView.getMeasuredHeight() / 2;
				int locationY = getLocationY();
				m_splitterView.layout(0, locationY - halfSplitterHeight, getWidth(), locationY + halfSplitterHeight);
			}
			else
			{
				int halfSplitterWidth = m_splitterView.getMeasuredWidth() / 2;
				int locationX = getLocationX();
				m_splitterView.layout(locationX - halfSplitterWidth, 0, locationX + halfSplitterWidth, getHeight());
			}
		}
		else if (isFirstVisible()) // splitter not visible: only one visible frame
		{
			// layout the active view to fill this window
			getVirtualChildAt(0).layout(0, 0, right - left, bottom - top);
		}
		else
		{
			// layout the active view to fill this window
			getVirtualChildAt(1).layout(0, 0, right - left, bottom - top);
		}
	}
	
	/**
	 * Lays out the view if it's not GONE and returns the position where it ends.
	 */
	private Pair<Integer, Integer> layout(final int index, final boolean vertical, final int x, final int y)
	{
		// Returns the end corner so the second frame starts where the first ended, plus the
		// splitter thickness. A GONE view adds zero size.
		final View v = getVirtualChildAt(index);
		int width = 0, height = 0;
		int w = x, h = y;

		// Only layout the view if it's not GONE
		if (v.getVisibility() != GONE)
		{
			width = v.getMeasuredWidth();
			height = v.getMeasuredHeight();
			if (index == 1)
			{
				// skip the width/height of the splitterview
				if (vertical)
				{
					h += m_splitterView.getThickness();
				}
				else
				{
					w += m_splitterView.getThickness();
				}
			}
			v.layout(w, h, w + width, h + height);
		}
		
		if (!vertical)
		{
			w += width;
		}
		if (vertical)
		{
			h += height;
		}
		return new Pair<Integer, Integer>(w, h);
	}
	
	private int getLocationX()
	{
		return isPortrait() ? 0 : getPercent(0, getWidth());
	}
	
	private int getLocationY()
	{
		return isPortrait() ? getPercent(0, getHeight()) : 0;
	}
	
	/**
	 * The first frame gets 1 - percent because percent measures from the bottom or right edge.
	 * With percent 0.3 of 1000, the first frame gets 700 and the second 300.
	 */
	private int getPercent(int index, int sizeToAdjust)
	{
		// Takes first inner view and gives it the correct width as a percentage of the splitter position
		// Takes second inner view and gives it the remaining width
		float percentage = index == 0 ? 1 - m_splitterPercent : m_splitterPercent;
		return Math.round(sizeToAdjust * percentage);
	}
	
	/**
	 * A relayout is requested only after a decided drag, which ends the frozen sizes and positions
	 * used while moving.
	 */
	private void letGo()
	{
		if (m_tracking)
		{
			m_tracking = false;
			if (m_decided)
			{
				if (m_splitterPercent != m_startPercent && m_splitterPositionListener != null)
				{
					m_splitterPositionListener.onDoneChangingSplitterPosition(m_startPercent, m_splitterPercent);
				}
				
				requestLayout();
			}
		}
	}
	
	/**
	 * Only the decision flags are reset here; m_tracking is cleared in letGo.
	 */
	private void clearState()
	{
		m_decided = false;
		m_moving = false;
	}
}
