/*
 * Wraps an Android Bitmap with its decoded size, a name and an optional tinting Paint for drawing
 * onto a Canvas. The factory methods decode from a drawable id, a byte array or an asset name
 * carrying the android_asset: prefix, and return null when decoding fails. setTint prepares the
 * paint that drawBitmap passes to Canvas.drawBitmap, so a tint only affects draws made after it is
 * set.
 */
package com.solvolio.digitallibrary;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.UsedByNative;

import java.io.IOException;
import java.io.InputStream;

@UsedByNative
public class LogosBitmap
{		
	/**
	 * True only when the name is null, as for byte-decoded bitmaps. It selects MULTIPLY instead of
	 * SRC_IN in setTint.
	 */
	final boolean m_isCreatedFromBytes; // No resource name
	
	final int m_width;
	final int m_height;
	
	final String m_name;
	
	@Override
	public String toString()
	{
		return "LogosBitmap[name=" + m_name + "]";	
	}
	
	public LogosBitmap(Bitmap bitmap, int width, int height, String name)
	{
		m_bitmap = bitmap;
		m_paint = null;
		m_width = width;
		m_height = height;
		m_name = name;
		m_isCreatedFromBytes = (name == null);
	}
	
	public Bitmap getBitmap()
	{
		return m_bitmap;
	}

	public void setTint(int tint)
	{
		// A tint of -1 is ignored and leaves any earlier filter in place.
		if (tint == -1)
		{
			return;
		}
		
		if (m_paint == null)
		{
			m_paint = new Paint();
		}
		// SRC_IN paints the tint colour wherever the bitmap has alpha, while MULTIPLY scales each
		// pixel's colour by the tint and keeps the image detail.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(tint, m_isCreatedFromBytes ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SRC_IN);
		m_paint.setColorFilter(filter);
	}

	public boolean isRecycled()
	{
		// A null bitmap counts as not recycled.
		return m_bitmap != null && m_bitmap.isRecycled();
	}

	private final Bitmap m_bitmap;
	
	private Paint m_paint;
	
	private static final String TAG = "LogosBitmap";

	public static LogosBitmap createBitmap(int drawableId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapUtility.createFromResource(ApplicationUtility.getApplicationContext().getResources(), drawableId, options);
		if (bitmap != null)
		{
			// The drawable prefix gives a non-null name, so these bitmaps are tinted with SRC_IN.
			return new LogosBitmap(bitmap, options.outWidth, options.outHeight, ANDROID_DRAWABLE_PREFIX + drawableId);
		}

		return null;

	}

    @UsedByNative
    public static LogosBitmap createBitmap(byte[] bytes)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapUtility.createFromBytes(bytes, options);
        if (bitmap != null)
        {
            // A null name marks this bitmap as created from bytes.
            return new LogosBitmap(bitmap, options.outWidth, options.outHeight, null);
        }

        Log.w(TAG, "Unable to load bitmap");
        return null;
    }

	public static final String ANDROID_ASSET_PREFIX = "android_asset:";
	private static final String ANDROID_DRAWABLE_PREFIX = "android_drawable:";

	public static LogosBitmap createBitmap(String bitmapName)
	{
		Log.v(TAG, "createBitmap " + bitmapName);
		LogosBitmap result = null;

		// Names without the asset prefix are not handled and yield null.
		if (bitmapName.startsWith(ANDROID_ASSET_PREFIX))
		{
			String assetName = bitmapName.substring(ANDROID_ASSET_PREFIX.length());
			InputStream assetIs = null;
			try
			{
				Resources resources = ApplicationUtility.getApplicationContext().getResources();
				assetIs = resources.getAssets().open(assetName, AssetManager.ACCESS_STREAMING);
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inPurgeable = true;

				Bitmap bitmap = BitmapFactory.decodeStream(assetIs, null, options);

				if (bitmap != null)
				{	
					result = new LogosBitmap(bitmap, options.outWidth, options.outHeight, ANDROID_ASSET_PREFIX + bitmapName);
				}
				else
				{
					result = null;
				}
			}
			catch(IOException e)
			{
				Log.e(TAG, "Failed to decode bitmap asset " + bitmapName, e);
			}
			finally
			{
				// The stream is closed whether decoding succeeded, returned null or threw an
				// IOException.
				StreamUtility.closeQuietly(assetIs);
			}
		}

		return result;
	}


	void drawBitmap(Canvas canvas, int x, int y, int width, int height)
	{
		Rect destRect = new Rect(x, y, x + width, y + height);
		// The bitmap is scaled into the destination rectangle. A null or recycled bitmap is
		// reported as a warning instead of being drawn.
		if (m_bitmap != null && !m_bitmap.isRecycled())
		{
			canvas.drawBitmap(m_bitmap, null, destRect, m_paint);
		}
		else if (m_bitmap == null)
		{
			CrashUtility.reportWarning(TAG, "Attempt to draw NULL bitmap! - " + this);
		}
		else
		{
			CrashUtility.reportWarning(TAG, "Bug ID: 91479 - Attempting to draw recycled bitmap - " + this);
		}
	}
}
