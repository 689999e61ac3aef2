package com.solvolio.commonlogos;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.core.view.ViewConfigurationCompat;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.data.infrastructure.DisplaySize;
import com.solvolio.utility.android.DeviceSpecificParameters;

/**
 * Hosts a center view plus optional left and right panels. m_panelOffset positive slides the
 * center view right to reveal the left panel; negative slides the right panel in over the center.
 * Child order is left panel, center content, center overlay, right panel.
 */
public class SidePanelView extends ViewGroup
{
	private static final int SHADOW_WIDTH = 12;

	private static final int ANIMATION_DURATION = 250;

	private static final float LOW_RES_PANEL_RATIO = 0.9f;

	private static final float HI_RES_PANEL_RATIO = 0.4f;

	private SidePanelStateChangeListener m_listener;

	private View m_leftPanel;

	private View m_rightPanel;

	/**
	 * Horizontal offset of the panels - 0 means closed, positive shows the
	 * left panel, negative shows the right panel
	 */
	private int m_panelOffset;

	/**
	 * Value of m_panelOffset at time of last onLayout call - used for drop
	 * shadow position during drawing
	 */
	private int m_layoutPanelOffset;

	private int m_lastState;

	private Drawable m_dropShadow;

	private int m_TouchSlop;

	private int m_minimumFling;

	/**
	 * The fraction of the smaller screen dimension that a side panel should
	 * occupy.
	 */
	private float m_panelPercent;

	/**
	 * Overlay over the center view that captures touches while a panel is
	 * open so that they drag or close the panels.
	 */
	private View m_centerOverlay;

	/**
	 * The configuration of the device when the panels were last laid out - we
	 * need to check if it has changed since then.
	 */
	private Configuration m_configAtLastLayout;

	/**
	 * Whether a layout pass has happened since a panel was last set
	 */
	boolean m_hasLayoutSinceSettingPanel;

	private Handler m_handler;

	private class PanelOffsetAnimation extends Animation
	{
		private int m_startOffset;

		private int m_offsetDelta;

		/**
		 * Example: moving 400 px gives a default speed of 400 / 250 = 1.6 px/ms. A 3000 px/s fling
		 * is 3 px/ms, which is faster, so it decelerates over round(400 / 3) = 133 ms instead of
		 * 250 ms.
		 */
		public PanelOffsetAnimation(int startOffset, int newOffset,
				float initialVelocity)
		{
			m_startOffset = startOffset;
			m_offsetDelta = newOffset - startOffset;
			final float initialVelocityPerMillisecond = Math
					.abs(initialVelocity / 1000.0f);
			final float defaultVelocity = Math.abs(m_offsetDelta
					/ (float) ANIMATION_DURATION);
			if (initialVelocityPerMillisecond > defaultVelocity)
			{
				// If the existing drag velocity is faster than the default
				// animation, keep that velocity and decelerate into position so
				// that the transition is smooth.
				this.setInterpolator(new DecelerateInterpolator());
				this.setDuration(Math
						.round(Math.abs(m_offsetDelta)
								/ initialVelocityPerMillisecond));
			} else
			{
				this.setInterpolator(new AccelerateDecelerateInterpolator());
				this.setDuration(ANIMATION_DURATION);
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t)
		{
			// setPanelOffset clamps each frame to the existing panels. Only the final frame
			// reports the settled state.
			setPanelOffset(m_startOffset
					+ Math.round(interpolatedTime * m_offsetDelta));
			if (interpolatedTime == 1.0f)
			{
				checkStateChanged();
			}
		}

	}

	public SidePanelView(Context context, AttributeSet atts)
	{
		super(context, atts);
		init();
	}

	/**
	 * Set the view to be displayed to the left of the panel. Note that the view
	 * will be drawn under the panel.
	 * 
	 * @param panel
	 */
	public void setLeftPanel(View panel)
	{
		if (m_leftPanel == panel)
		{
			return;
		}
		m_hasLayoutSinceSettingPanel = false;
		if (m_leftPanel != null)
		{
			removeView(m_leftPanel);
		}

		m_leftPanel = panel;
		// Panels start invisible; updatePanelVisibility shows one only while the offset is on its
		// side. Index 0 draws the left panel beneath the center view.
		m_leftPanel.setVisibility(View.INVISIBLE);
		addView(m_leftPanel, 0);
		adjustHeaderFooterViews(m_leftPanel);
		loadDropShadow();

		requestLayout();
	}

	/**
	 * Set the view to be displayed under the the panel. Note that the view will
	 * be drawn to the right of the panel.
	 * 
	 * @param panel
	 */
	public void setRightPanel(View panel)
	{
		if (m_rightPanel == panel)
		{
			return;
		}
		m_hasLayoutSinceSettingPanel = false;
		if (m_rightPanel != null)
		{
			removeView(m_rightPanel);
		}

		m_rightPanel = panel;
		m_rightPanel.setVisibility(View.INVISIBLE);
		// Added last so the right panel draws over the center view as it slides in.
		addView(m_rightPanel);
		adjustHeaderFooterViews(m_rightPanel);
		loadDropShadow();

		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Uses the offset from the last layout, not the current one, so the shadow lines up with
		// where the children were actually placed.
		super.dispatchDraw(canvas);

		// Draw the shadow last so that it is over all the child views during
		// drawing
		if (m_dropShadow != null)
		{
			if (m_layoutPanelOffset > 0 && m_leftPanel != null)
			{
				m_dropShadow.setBounds(m_layoutPanelOffset - SHADOW_WIDTH, 0,
						m_layoutPanelOffset, canvas.getHeight());
				m_dropShadow.draw(canvas);
			} else if (m_layoutPanelOffset < 0 && m_rightPanel != null)
			{
				// Example: canvas 1000 wide, offset -400. The right panel's left edge is at 600,
				// so the shadow covers 588 to 600.
				final int right = canvas.getWidth() + m_layoutPanelOffset;
				m_dropShadow.setBounds(right - SHADOW_WIDTH, 0, right,
						canvas.getHeight());
				m_dropShadow.draw(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int count = getChildCount();
		if (count == 0)
		{
			throw new IllegalStateException("no children specified");
		}

		// The spec sizes are used whatever the mode, so the parent must pass bounded sizes.
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		for (int i = 0; i < count; i++)
		{
			measure(i, width, height);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4)
	{
		final int count = getChildCount();
		if (count == 0)
		{
			throw new IllegalStateException("no children specified");
		}

		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		for (int i = 0; i < count; i++)
		{
			layout(i, width, height);
		}

		final Configuration config = getResources().getConfiguration();
		// A configuration change such as rotation can change the panel width. The stored copy lets
		// the next layout compare against this one. A null stored value always counts as changed.
		if (!Objects.equal(m_configAtLastLayout, config))
		{
			m_configAtLastLayout = new Configuration(config);
			checkStateChanging(true);
			// If the panel was expanded, expand it to the new panel size
			if (m_panelOffset > 0)
			{
				// layout() has just run, so getWidth() is the new panel width and an open panel
				// stays fully open.
				m_panelOffset = m_leftPanel.getWidth();
			} else if (m_panelOffset < 0)
			{
				m_panelOffset = -m_rightPanel.getWidth();
			}
			repositionCenterOverlay();
			updatePanelVisibility();
			checkStateChanged();
		}

		m_layoutPanelOffset = m_panelOffset;
		if (m_panelOffset == 0)
		{
			m_centerOverlay.setVisibility(GONE);
		} else
		{
			int alpha = 0;
			if (m_panelOffset < 0 && m_rightPanel != null)
			{
				final int maxAlpha = 34;
				// The shade darkens with how far the right panel is open. Example: panel 400 wide,
				// offset -200 gives 200 * 34 / 400 = 17. With the left panel open the overlay is
				// clear but still catches touches.
				alpha = -m_panelOffset * maxAlpha / m_rightPanel.getWidth();
			}
			m_centerOverlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
			m_centerOverlay.setVisibility(VISIBLE);
		}
		m_hasLayoutSinceSettingPanel = true;
	}

	private void measure(int index, int width, int height)
	{
		final View c = getChildAt(index);
		if (c.getVisibility() == GONE)
		{
			return;
		}

		final int panelWidth;
		if (c == m_leftPanel || c == m_rightPanel)
		{
			// Panels take a fraction of the smaller dimension, so their width is the same in both
			// orientations. Example: 0.4 * min(1280, 800) = 320.
			panelWidth = Math.round(m_panelPercent * Math.min(width, height));
		} else
		{
			panelWidth = width;
		}

		final int childWidthSpec = MeasureSpec.makeMeasureSpec(panelWidth,
				MeasureSpec.EXACTLY);
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);

		c.measure(childWidthSpec, childHeightSpec);
	}

	private void layout(int index, int width, int height)
	{
		final View c = getChildAt(index);
		if (c.getVisibility() == GONE)
		{
			return;
		}

		final int childLeft, childWidth;
		if (c == m_leftPanel)
		{
			childWidth = Math.round(m_panelPercent * Math.min(width, height));
			childLeft = 0;
		} else if (c == m_rightPanel)
		{
			childWidth = Math.round(m_panelPercent * Math.min(width, height));
			// At offset 0 the right panel sits just past the right edge and slides in by |offset|.
			childLeft = width + m_panelOffset;
		} else
		{
			childWidth = width;
			// Only the left panel pushes the center content; the right panel slides over it.
			childLeft = m_panelOffset <= 0 ? 0 : m_panelOffset;
		}

		c.layout(childLeft, 0, childLeft + childWidth, height);
	}

	private void init()
	{
		m_handler = new Handler();

		createCenterOverlay();

		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		m_TouchSlop = ViewConfigurationCompat
			.getScaledPagingTouchSlop(configuration);
		m_minimumFling = configuration.getScaledMinimumFlingVelocity();

		DisplaySize size = ApplicationUtility.getDisplaySize();
		// SMALL uses the 0.9 ratio; every other size uses 0.4.
		if (size == DisplaySize.SMALL)
		{
			m_panelPercent = LOW_RES_PANEL_RATIO;
		} else if (size == DisplaySize.LARGE)
		{
			m_panelPercent = HI_RES_PANEL_RATIO;
		} else
		{
			m_panelPercent = HI_RES_PANEL_RATIO;
		}

		setAnimationCacheEnabled(false);
	}

	/**
	 * One drawable is loaded once and used for the shadow on either side.
	 */
	private void loadDropShadow()
	{
		if (m_dropShadow == null)
		{
			final Drawable dropShadow;
			final Context context = getContext();
			dropShadow = context.getResources().getDrawable(
					R.drawable.left_edge_drop_shadow);
			m_dropShadow = dropShadow;
		}
	}

	private void createCenterOverlay()
	{
		m_centerOverlay = new View(getContext());
		m_centerOverlay.setVisibility(GONE);
		m_centerOverlay
				.setOnTouchListener(createPanelDragOnTouchListener(SidePanelView.SIDE_PANEL_NO_VISIBLE_PANEL));
		addView(m_centerOverlay);
	}

	/**
	 * Keeps the overlay directly beneath the right panel, or last when there is none. It then
	 * covers the center content without hiding the right panel.
	 */
	private void repositionCenterOverlay()
	{
		if (getChildCount() <= 1)
		{
			return;
		}

		final boolean shouldBeLast = m_rightPanel == null;
		if (shouldBeLast ? getChildAt(getChildCount() - 1) != m_centerOverlay
				: getChildAt(getChildCount() - 2) != m_centerOverlay)
		{
			removeView(m_centerOverlay);
			if (shouldBeLast)
			{
				addView(m_centerOverlay);
			} else
			{
				addView(m_centerOverlay, getChildCount() - 1);
			}
		}
	}

	private void showLeftPanel(float velocity)
	{
		if (m_leftPanel == null)
		{
			return;
		}
		final int panelWidth = m_leftPanel.getWidth();
		// A width of 0 means the panel has not been laid out yet. Offset 1 marks the left side as
		// open, and the null configuration makes the next onLayout snap the offset to the real
		// width.
		if (panelWidth == 0)
		{
			// Set this to null so we don't stop the onLayout() method from
			// doing what we want. It will get re-set on the next layout.
			m_configAtLastLayout = null;
			m_panelOffset = panelWidth + 1;
		} else if (m_panelOffset != panelWidth)
		{
			repositionCenterOverlay();
			startPanelAnimation(panelWidth, velocity);
		}
		else
		{
			checkStateChanged();
		}
	}

	private void showRightPanel(float velocity)
	{
		if (m_rightPanel == null)
		{
			return;
		}
		final int negativePanelWidth = -m_rightPanel.getWidth();
		if (negativePanelWidth == 0)
		{
			m_configAtLastLayout = null;
			// Same as the left panel: -1 marks the right side open until layout supplies the real
			// width.
			m_panelOffset = negativePanelWidth - 1;
		} else if (m_panelOffset != negativePanelWidth)
		{
			repositionCenterOverlay();
			startPanelAnimation(negativePanelWidth, velocity);
		}
		else
		{
			checkStateChanged();
		}
	}

	private void hidePanels(float velocity)
	{
		if (m_panelOffset != 0)
		{
			startPanelAnimation(0, velocity);
		}
		else
		{
			checkStateChanged();
		}
	}

	/**
	 * Clamps the offset: at most the left panel width, at least minus the right panel width, and 0
	 * on a side with no panel. Returns true only when the value changed, which also triggers a
	 * visibility update and relayout.
	 */
	private boolean setPanelOffset(int offset)
	{
		boolean changed = false;
		if (m_leftPanel == null)
		{
			if (offset > 0)
			{
				offset = 0;
			}
		} else if (offset > 0 && offset > m_leftPanel.getWidth())
		{
			offset = m_leftPanel.getWidth();
		}

		if (m_rightPanel == null)
		{
			if (offset < 0)
			{
				offset = 0;
			}
		} else if (offset < 0 && offset < -m_rightPanel.getWidth())
		{
			offset = -m_rightPanel.getWidth();
		}

		if (m_panelOffset != offset)
		{
			m_panelOffset = offset;
			updatePanelVisibility();
			requestLayout();
			changed = true;
		}
		return changed;
	}

	/**
	 * Relies on the panel on the offset's side being non-null, which the clamping in
	 * setPanelOffset and the null checks in the show methods ensure.
	 */
	private void updatePanelVisibility()
	{
		if (m_panelOffset > 0)
		{
			m_leftPanel.setVisibility(VISIBLE);
		} else if (m_panelOffset < 0)
		{
			m_rightPanel.setVisibility(VISIBLE);
		} else
		{
			if (m_leftPanel != null)
			{
				m_leftPanel.setVisibility(INVISIBLE);
			}
			if (m_rightPanel != null)
			{
				m_rightPanel.setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Swap in any custom header and footer views correctly.
	 * 
	 * @param panel the panel in which to find the header/footer views, if any
	 */
	private void adjustHeaderFooterViews(View panel)
	{
		DeviceSpecificParameters.setDecorationOffsets(
				panel.findViewById(R.id.header),
				panel.findViewById(R.id.footer),
				null);
	}

	private final static int SIDE_PANEL_LEFT_PANEL = 1;

	private final static int SIDE_PANEL_RIGHT_PANEL = 2;

	private final static int SIDE_PANEL_NO_VISIBLE_PANEL = 0;

	/**
	 * controlledPanel limits which way a drag may open panels, and each listener keeps its own
	 * gesture state. It always returns true, so the touched view receives no further handling of
	 * the gesture.
	 */
	public View.OnTouchListener createPanelDragOnTouchListener(
			final int controlledPanel)
	{
		return new OnTouchListener()
		{
			private float m_initialMotionX;

			private float m_lastMotionX;

			private long m_lastEventTime;

			private long m_initialEventTime;

			private boolean m_isDragging;

			private float m_lastVelocity;

			private int m_initialOffset;

			private View m_sidePanelButtonView;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
				{
					// Raw screen X is used because the touched view itself moves during a drag,
					// which would shift view-relative coordinates.
					m_lastMotionX = m_initialMotionX = event.getRawX();
					m_lastEventTime = m_initialEventTime = event
							.getEventTime();
					m_initialOffset = m_panelOffset;
					m_lastVelocity = 0;
					repositionCenterOverlay();
					break;
				}

				case MotionEvent.ACTION_MOVE:
				{
					final float x = event.getRawX();
					final long time = event.getEventTime();
					float dx = x - m_lastMotionX;
					m_lastMotionX = x;
					if (!m_isDragging)
					{
						if (Math.abs(x - m_initialMotionX) > m_TouchSlop)
						{
							m_isDragging = true;
							checkStateChanging(false);
						}
						// Measure the motion and velocity from the initial
						// values, otherwise the stuttered initial motion
						// throws off the animation.
						dx = x - m_initialMotionX;
						m_lastEventTime = m_initialEventTime;
					}
					// Velocity in px/s. Example: 30 px over 10 ms gives 3000 px/s.
					m_lastVelocity = 1000.0f * dx / (time - m_lastEventTime);
					m_lastEventTime = time;

					if (m_isDragging)
					{
						// Clamped so a left-panel drag can only open left, a right-panel drag only
						// right, and an overlay drag never crosses 0.
						int newOffset = Math.round(m_panelOffset + dx);
						if (controlledPanel == SIDE_PANEL_LEFT_PANEL)
						{
							if (newOffset < 0)
							{
								newOffset = 0;
							}
						} else if (controlledPanel == SIDE_PANEL_RIGHT_PANEL)
						{
							if (newOffset > 0)
							{
								newOffset = 0;
							}
						} else if ((m_initialOffset < 0 && newOffset > 0)
								|| (m_initialOffset > 0 && newOffset < 0))
						{
							// Don't let a drag from one open panel cross over
							// to the other side
							newOffset = 0;
						}
						if (setPanelOffset(newOffset))
						{
							invalidate();
						}
					}
					break;
				}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					// A fling decides by direction alone. It only opens a panel when the drag did
					// not start with the opposite one open.
					if (Math.abs(m_lastVelocity) > m_minimumFling)
					{
						// Use the velocity to decide which panel should be
						// displayed. Don't average this with the offset, for
						// the case that we were moving slowly in wrong
						// direction when we let go.
						if (m_lastVelocity > 0
								&& m_initialOffset >= 0
								&& controlledPanel != SIDE_PANEL_RIGHT_PANEL)
						{
							showLeftPanel(m_lastVelocity);
						} else if (m_lastVelocity < 0
								&& m_initialOffset <= 0
								&& controlledPanel != SIDE_PANEL_LEFT_PANEL)
						{
							showRightPanel(m_lastVelocity);
						} else
						{
							hidePanels(m_lastVelocity);
						}
					} else if (m_isDragging)
					{
						// Show whichever panel is more than half exposed
						if (m_leftPanel != null
								&& m_panelOffset > m_leftPanel.getWidth() / 2)
						{
							showLeftPanel(0);
						} else if (m_rightPanel != null
								&& m_panelOffset < -m_rightPanel.getWidth() / 2)
						{
							showRightPanel(0);
						} else
						{
							hidePanels(0);
						}
					} else
					{
						// A tap while a panel is open closes it, unless the listener's onTap
						// returns true. A tap on the same button that opened the left panel always
						// closes it.
						if (getVisiblePanel() != SIDE_PANEL_NO_VISIBLE_PANEL)
						{
							if (m_sidePanelButtonView != null
									&& v.getId() == m_sidePanelButtonView
											.getId())
							{
								hidePanels(0);
								m_sidePanelButtonView = null;
							} else if (m_listener == null
									|| !m_listener.onTap(event))
							{
								hidePanels(0);
							}
						} else if (controlledPanel == SIDE_PANEL_LEFT_PANEL)
						{
							showLeftPanel(0);
							// Remembered so the next tap on this button closes the panel.
							m_sidePanelButtonView = v;
						} else if (controlledPanel == SIDE_PANEL_RIGHT_PANEL)
						{
							showRightPanel(0);
						}
					}
					// Cleared so the next gesture begins outside the dragging state.
					m_isDragging = false;
				}
				}

				return true;
			}
		};
	}

	private void startPanelAnimation(int newOffset, float velocity)
	{
		checkStateChanging(false);
		// Clear the previous animation first so that we don't get flicker
		// from the left and right panels jumping around.
		clearAnimation();
		startAnimation(new PanelOffsetAnimation(m_panelOffset, newOffset,
				velocity));
	}

	/**
	 * Reports only settled states (-1 means part-open), and only when the state differs from the
	 * last one reported.
	 */
	private void checkStateChanged()
	{
		final int state = getChangingState();
		if (state != -1 && state != m_lastState)
		{
			if (m_listener != null)
			{
				m_listener.onStateChanged(state);
			}
			m_lastState = state;
		}
	}

	/**
	 * Fires at drag start, animation start and configuration change, even if the final state turns
	 * out unchanged.
	 */
	private void checkStateChanging(final boolean isConfigChange)
	{
		final int state = getChangingState();
		if (state != -1)
		{
			if (m_listener != null)
			{
				m_listener.onStateChanging(state, isConfigChange);
			}
		}
	}

	private int getChangingState()
	{
		final int state;
		if (m_panelOffset == 0)
		{
			state = SIDE_PANEL_NO_VISIBLE_PANEL;
		} else if (m_leftPanel != null && m_panelOffset == m_leftPanel.getWidth())
		{
			state = SIDE_PANEL_LEFT_PANEL;
		} else if (m_rightPanel != null
				&& m_panelOffset == -m_rightPanel.getWidth())
		{
			state = SIDE_PANEL_RIGHT_PANEL;
		} else
		{
			state = -1;
		}
		return state;
	}

	public View getLeftPanel()
	{
		return m_leftPanel;
	}

	public View getRightPanel()
	{
		return m_rightPanel;
	}

	/**
	 * Any nonzero offset counts, including a partly open panel.
	 */
	public int getVisiblePanel()
	{
		if (m_panelOffset > 0)
		{
			return SIDE_PANEL_LEFT_PANEL;
		}
		if (m_panelOffset < 0)
		{
			return SIDE_PANEL_RIGHT_PANEL;
		}
		return SIDE_PANEL_NO_VISIBLE_PANEL;
	}

	public void setStateChangeListener(SidePanelStateChangeListener listener)
	{
		m_listener = listener;
	}

}
