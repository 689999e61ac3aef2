/*
 * Shows a filled or empty info icon depending on a resource's download state and draws download
 * progress over it as a clockwise pie wedge. While attached to a window, a receiver registered on
 * the application context listens for the download service's progress broadcasts, keeps only those
 * for the current resource id, clamps the value to 0 to 1 and redraws while the state is
 * downloading. The wedge is painted with the local-state icon as a bitmap shader tinted in the
 * highlight colour, so it takes the icon's shape.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.view.AppColorTintImageView;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService;

import javax.annotation.Nonnull;

public final class ResourceInfoButton extends AppColorTintImageView
{
	private Bitmap m_downloadCompleted;
	private Paint m_infoPaint;
	private String m_resourceId;
	private DownloadState m_resourceDownloadState;
	private float m_resourceDownloadProgress;
	private RectF m_infoBounds;
	private final BroadcastReceiver m_downloadProgressReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Broadcasts for other resources are ignored; a missing "progress" extra reads as 0.
			String resourceId = intent.getExtras().getString("ResourceId");
			if (resourceId != null && resourceId.equals(m_resourceId))
			{
				float percent = intent.getExtras().getFloat("progress");
				setDownloadProgress(percent);
			}
		}
	};

	public ResourceInfoButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ResourceInfoButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public String getResourceId()
	{
		return m_resourceId;
	}

	public void setResourceId(@Nonnull final String resourceId)
	{
		m_resourceId = resourceId;
		// Resetting progress stops a reused view from showing the previous resource's wedge.
		setDownloadProgress(0.0f);
	}

	public void setResourceDownloadState(@Nonnull final DownloadState resourceDownloadState)
	{
		m_resourceDownloadState = resourceDownloadState;
		setImageResource(getImageResourceForDownloadState(m_resourceDownloadState));
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		if(!isInEditMode())
		{
			IntentFilter intentFilter = new IntentFilter(ResourceDownloadService.getProgressAction());
			// Registration on the application context is paired with unregistration in
			// onDetachedFromWindow; both are skipped in the layout editor.
			ApplicationUtility.getApplicationContext().registerReceiver(m_downloadProgressReceiver, intentFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		if(!isInEditMode())
		{
			ApplicationUtility.getApplicationContext().unregisterReceiver(m_downloadProgressReceiver);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		float effectiveViewWidth = (w - (getPaddingLeft() + getPaddingRight()));
		float effectiveViewHeight = (h - (getPaddingTop() + getPaddingBottom()));
		// The wedge area is the largest square inside the padding: a 48 by 40 view with 4 padding
		// on each side gives 40 by 32, so size 32 and bounds (4, 4, 36, 36).
		float size = Math.min(effectiveViewWidth, effectiveViewHeight);
		m_infoBounds = new RectF(0, 0, size, size);
		m_infoBounds.offsetTo(getPaddingLeft(), getPaddingTop());

		// Create a shader from the bitmap
		BitmapShader bitmapShader = new BitmapShader(m_downloadCompleted, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		m_infoPaint.setShader(bitmapShader);
		// SRC_IN keeps the bitmap's alpha but replaces its colour with the highlight colour.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources().getColor(R.color.highlight_color_primary), PorterDuff.Mode.SRC_IN);
		m_infoPaint.setColorFilter(filter);
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		// The wedge is drawn only for progress from 0.5% up to but not including 100%; for 0.25
		// the sweep is 90 degrees, from twelve o'clock to three o'clock.
		if(Float.compare(m_resourceDownloadProgress, .5f/100.0f) >= 0 && Float.compare(m_resourceDownloadProgress, 1.0f) != 0)
		{
			float sweepAngle = m_resourceDownloadProgress * 360;

			if(m_downloadCompleted != null)
			{
				canvas.drawArc(m_infoBounds, -90.0f, sweepAngle, true, m_infoPaint);
			}
		}
	}

	private void init()
	{
		m_infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_downloadCompleted = BitmapFactory.decodeResource(getResources(),getImageResourceForDownloadState(DownloadState.LOCAL)); // The actual image resource does not matter, only the alpha mask.
		// Starts in the REMOTE look, the empty icon, until a state is set.
		setImageResource(getImageResourceForDownloadState(DownloadState.REMOTE));
	}

	private void setDownloadProgress(float percent)
	{
		// Out-of-range values are clamped, so 1.3 becomes 1.0, which hides the wedge in draw.
		if(percent < 0)
		{
			percent = 0.0f;
		}
		else if(percent > 1.0f)
		{
			percent = 1.0f;
		}

		m_resourceDownloadProgress = percent;
		// The value is always stored, but a redraw is requested only while the state is
		// downloading; with no state set yet, nothing is redrawn.
		if(m_resourceDownloadState != null && m_resourceDownloadState.isDownloading())
			invalidate();
	}

	private static int getImageResourceForDownloadState(DownloadState resourceDownloadState)
	{
		// Local and installing states share the filled icon; every other state gets the empty one.
		if(resourceDownloadState.isLocal() || resourceDownloadState.isInstalling())
			return R.drawable.ic_menu_info_filled;
		return R.drawable.ic_menu_info_empty;
	}
}
