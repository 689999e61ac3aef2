/*
 * Shows an animated image cue in a popup window centred near a point inside a parent view.
 * showAtLocation converts the point to window coordinates and schedules the show 200 ms later on
 * the parent view; the delayed step checks that the parent is visible, still attached and that the
 * popup is not finished, then shows the popup and starts the animation. When the animation ends, a
 * main-looper handler dismisses the popup. m_displayed tracks whether it is on screen, and finish
 * marks it finished so any later show is refused.
 */
package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solvolio.utility.android.CrashUtility;
import com.solvolio.core.utility.ThreadUtility;

import javax.annotation.Nonnull;

@SuppressLint("ViewConstructor")
public final class VisualCuePopup extends PopupWindow
{
	private int m_width = 100;
	private int m_height = 100;
	private View m_parentView;
	private ImageView m_visualCueImageView;
	private Animation m_visualCueAnimation;
	private Handler m_handler;
	private boolean m_displayed;
	private boolean m_finished;
	private Runnable m_startShowVisualCue;

	public static VisualCuePopup createPopupWindow(@Nonnull Context context, int imageResId, int animationResId, int width, int height)
	{
		ImageView imageView = new ImageView(context);
		// The image is set as the view's background and wrapped in a FrameLayout that becomes the
		// popup content.
		imageView.setBackgroundResource(imageResId);
		Animation pulseAnimation = AnimationUtils.loadAnimation(context, animationResId);

		FrameLayout layout = new FrameLayout(context);
		layout.addView(imageView);

		return new VisualCuePopup(layout, imageView, pulseAnimation, width, height);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Clearing the flag lets a later show proceed without dismissing again.
		m_displayed = false;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		if (m_displayed)
		{
			dismiss();
		}

		// Don't use x, y, width or height directly in this method. Instead use these variables:
		// m_visualCueRealX, m_visualCueRealY, m_width and m_height.
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		// Example: a parent at (100, 300) in its window with x = 20 and y = 40 gives (120, 340);
		// with a 100 by 100 cue the popup is placed at (70, 315).
		int m_visualCueRealX = x + location[0];
		int m_visualCueRealY = y + location[1];

		// Center the visual cue on the upper left point that is passed in, and adjust y to occur lower by 1/4 of the cue size.
		startShowVisualCue(parent, gravity, m_visualCueRealX - (m_width / 2), m_visualCueRealY - (m_height / 4));
	}

	public void finish()
	{
		// m_finished stays set, so later showAtLocation calls still schedule a show but
		// showAtLocationDelayed refuses it.
		m_finished = true;
		cancelShowVisualCue();
		if (m_displayed)
		{
			dismiss();
		}
	}

	public void showAtLocation(View parent, int x, int y)
	{
		showAtLocation(parent, 0, x, y);
	}

	private VisualCuePopup(@Nonnull View cueLayout, @Nonnull ImageView imageView, @Nonnull Animation animation, int width, int height)
	{
		super(cueLayout, width, height);

		init(imageView, animation, width, height);
	}

	private void startDismissPopup()
	{
		// Posting defers the dismiss until after the animation callback returns, and the
		// main-looper handler keeps it on the UI thread.
		m_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismiss();
			}
		});
	}

	private void showAtLocationDelayed(int gravity, int x, int y)
	{
		ThreadUtility.verifyThreadIsUIThread();

		View parent = m_parentView;

		// An invisible parent ends the attempt silently, with no log and the flag left unset.
		if (parent.getVisibility() != View.VISIBLE)
		{
			// Do not show in an invisible view.
			return;
		}

		boolean isContextActivityFinishing = parent.getContext() instanceof Activity && ((Activity)parent.getContext()).isFinishing();
		boolean isWindowTokenAvailable = parent.getWindowToken() != null;
		String warningInformation = "Attempting to show VisualCuePopup, Context=" + parent.getContext()
			+ ", Context as Activity.IsFinishing=" + isContextActivityFinishing
			+ ", m_finished=" + m_finished
			+ ", isAttachedToWindow=" + isWindowTokenAvailable;

		// A finishing activity or a parent without a window token means the window cannot be
		// shown, so only a warning is recorded.
		if (m_finished || isContextActivityFinishing || !isWindowTokenAvailable)
		{
			CrashUtility.logMessage(android.util.Log.WARN, "VisualCuePopup", warningInformation);
			return;
		}
		else
		{
			android.util.Log.d("VisualCuePopup", warningInformation);
		}

		// The flag is set before showing so a repeat showAtLocation dismisses this one first.
		m_displayed = true;
		super.showAtLocation(parent, gravity, x, y);

		m_visualCueImageView.startAnimation(m_visualCueAnimation);
	}

	private void startShowVisualCue(final View parent, final int gravity, final int x, final int y)
	{
		// Only one show is pending at a time; a new request replaces any earlier one.
		cancelShowVisualCue();

		if (parent == null)
		{
			return;
		}

		m_parentView = parent;

		// Show the cue after a short delay.
		m_startShowVisualCue = new Runnable()
		{
			@Override
			public void run()
			{
				// Clearing the field first means a later cancel does not try to remove a callback
				// that has already run.
				m_startShowVisualCue = null;
				showAtLocationDelayed(gravity, x, y);
			}
		};
		m_parentView.postDelayed(m_startShowVisualCue, 200);
	}

	private void cancelShowVisualCue()
	{
		if (m_startShowVisualCue != null)
		{
			m_parentView.removeCallbacks(m_startShowVisualCue);
			m_startShowVisualCue = null;
			// The parent reference is cleared only when a show was pending; otherwise it keeps the
			// last parent.
			m_parentView = null;
		}
	}

	private void init(ImageView imageView, Animation animation, int width, int height)
	{
		m_width = width;
		m_height = height;
		m_visualCueImageView = imageView;
		m_visualCueAnimation = animation;
		m_handler = new Handler(Looper.getMainLooper());

		m_visualCueAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				android.util.Log.d("VisualCuePopup", "onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				android.util.Log.d("VisualCuePopup", "onAnimationRepeat");
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				android.util.Log.d("VisualCuePopup", "onAnimationEnd");
				startDismissPopup();
			}
		});

		// Disabling clipping lets the cue extend past the screen edges, since the centring offsets
		// can push it there.
		setClippingEnabled(false);
	}
}
