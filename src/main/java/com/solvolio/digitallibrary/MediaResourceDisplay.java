/*
 * Shows a media resource by pairing a Java drawing client with a native display object whose
 * handle is kept in m_nativePointer. The constructor builds the client from the device density,
 * the color map and an image loader, then hands it to NativeInit along with the resource and
 * settings. Each doDraw picks a canvas, fills it with the background color, gives it to the
 * client's renderer and then asks the native side to draw. close frees the native object once, and
 * any later call that needs the pointer fails its state check.
 */
package com.solvolio.digitallibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

/**
 * An implementation of {@link ResourceDisplay} for media resources.
 */
@UsedByNative
public class MediaResourceDisplay extends ResourceDisplay {

    static {
        // Runs once, when the class loads; if native class setup reports failure, loading the
        // class fails, so no instance ever exists without it.
        if (!MediaResourceDisplay.NativeClassInit())
            throw new RuntimeException("native init failed");
    }

    /**
     * Zero means the native object has been freed; close resets it to zero and getNativePointer
     * refuses zero.
     */
    private long m_nativePointer;

    /**
     * Read once from the settings; both the drawing client and the background fill in doDraw use
     * this same map.
     */
    private final ColorMap m_currentColorMap;

	/**
	 * Built in the constructor and passed to the native object; doDraw gives its renderer a new
	 * canvas on every draw.
	 */
	@SuppressWarnings("checkinitialization")
	private AndroidSinaiClient m_sinaiClient;

	/**
	 * Construct a MediaResourceDisplay from a resource.
	 * @param resource LogosResource to be displayed.
	 * @param resourceDisplaySettings Display settings, including the color map
	 * @param resourcePreferences Resource preferences
	 */
	MediaResourceDisplay(LogosResource resource, ResourceDisplaySettings resourceDisplaySettings,
			ResourcePreferences resourcePreferences, boolean measureOnly, WorkState workState)
	{
		super(resource, resourcePreferences, workState);

		m_currentColorMap = resourceDisplaySettings.getColorMap();

		// The same density value serves as both the horizontal and the vertical dpi of the client.
		int dpi = LengthUtility.getDeviceDensityDpi();
		m_sinaiClient = new AndroidSinaiClient(dpi, dpi, m_currentColorMap, new ImageLoader(
				ResourceManager.getInstance(), resource.getResourceId(), resource.getVersion()));

		// Called only for its effect; the returned renderer is not kept.
		getRenderer();

		// The native object is given the client, the resource and the settings, and its pointer
		// stays valid until close.
		m_nativePointer = NativeInit(
    		m_sinaiClient,
    		resource,
    		resourceDisplaySettings,
			workState,
    		measureOnly,
    		LengthUtility.getDeviceDensity(),
    		ApplicationUtility.isLargeDisplay()
    	);
	}

	@Override
	protected long getNativePointer()
    {
    	// Throws IllegalStateException once close has zeroed the pointer.
    	Preconditions.checkState(m_nativePointer != 0L);
    	return m_nativePointer;
    }

	@Override
	public void close()
	{
		// The zero check makes close safe to repeat, so finalize after an explicit close does not
		// free the native object twice.
		if (m_nativePointer != 0L)
		{
			NativeFree(m_nativePointer);
			m_nativePointer = 0L;
		}
	}

	@Override
	public void finalize() throws Throwable
    {
    	try
    	{
    		close();
    	}
    	finally
    	{
    		super.finalize();
    	}
    }

	@Override
	protected void doDraw(WorkState workState, WorkState userWorkState)
	{
		ResourceDisplayRenderer renderer = getRenderer();
		int displayWidth = renderer.getDisplayWidth();
		int displayHeight = renderer.getDisplayHeight();
		Canvas canvas = renderer.beginDraw();
    	// A renderer with zero or negative size, or with no canvas, is released and the default
    	// renderer singleton is used instead, with its own size and canvas.
    	if (displayWidth <= 0 || displayHeight <= 0 || canvas == null)
    	{
    		renderer.endDraw(canvas);
    		renderer = DefaultResourceDisplayRenderer.getInstance();
    		displayWidth = renderer.getDisplayWidth();
    		displayHeight = renderer.getDisplayHeight();
    		canvas = renderer.beginDraw();
    	}

    	// The background is painted first, so any area the native draw leaves untouched shows the
    	// color map's background.
    	canvas.drawColor(m_currentColorMap.getBackgroundColor());
    	// The client renderer gets userWorkState, while the native draw below gets workState.
    	m_sinaiClient.getRenderer().setCanvas(canvas, userWorkState);

    	DrawNative(getNativePointer(), displayWidth, displayHeight, workState);

    	// Ends the draw on whichever renderer supplied the canvas, the original one or the
    	// fallback.
    	renderer.endDraw(canvas);
	}

	/**
	 * Loads the cover by resource id and version; returns null when no bitmap comes back,
	 * otherwise wraps it under the name "coverImage-" plus the id.
	 */
	private LogosBitmap getCoverImage()
    {
    	Bitmap bitmap = CoverImageUtility.loadBitmap(getResource().getResourceId()
    			, getResource().getVersion(), true, WorkState.NONE);
    	if (bitmap == null)
    	{
    		return null;
    	}
    	else
    	{
        	return new LogosBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(),
        			"coverImage-" + getResource().getResourceId());
    	}
    }

    /**
     * A null source is logged and gives null; otherwise the scaled bitmap is wrapped with an empty
     * name, and a null result also gives null.
     */
    @SuppressWarnings("unused")
    private LogosBitmap scaleAndCropImage(LogosBitmap sourceImage, int longestLengthMinimum,
			int shortestLengthMaximum, boolean landscapeFlag, boolean clipExtra,
			float cropToMajorMinorAspectRatio, int backgroundColor, boolean largeOnly)
    {
    	if (sourceImage == null) {
    		Log.e("MediaResourceDisplay", "scaleAndCropImage called with sourceImage=null");
    	}
    	Bitmap bitmap = sourceImage == null ? null : BitmapUtility.scaleAndCropImage(
    			sourceImage.getBitmap(), longestLengthMinimum, shortestLengthMaximum,
    			landscapeFlag, clipExtra, cropToMajorMinorAspectRatio, backgroundColor, largeOnly);
		return bitmap != null ? new LogosBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), "") : null;
    }

	@Override
	public ResourceTextRange getVisibleRange()
	{
		ResourcePosition startPosition = getPosition();
		// The start comes from the Java-side position and the end from the native object; both are
		// cast to the Logos position type.
		ResourcePosition endPosition = GetLastVisiblePosition(getNativePointer());
		return new LogosResourceTextRange((LogosResourcePosition)startPosition, (LogosResourcePosition)endPosition);
	}

	/**
	* Not implemented for media.
	*/
	@Override
	public void updateVisibleMilestones()
	{
	}

	/**
	* Not implemented for media.
	*/
	@Override
	public void updateVisibleMilestonesIfStale()
	{
	}

	/**
	 * -1 means no offset is found.
	 */
	@Override
	public int findInputBoxOffset(String inputBoxId)
	{
		// Media never shows an input box
		return -1;
	}

	private static native boolean NativeClassInit();

	/**
	 * The dpi argument receives the device density and largeOnly receives the large-display flag.
	 */
	private native long NativeInit(
        AndroidSinaiClient sinaiClient, LogosResource resource, ResourceDisplaySettings resourceDisplaySettings,
		WorkState workState,
        boolean measureOnly, float dpi, boolean largeOnly);

	private static native boolean NativeFree(long resourceDisplayPointer);

	private native ResourcePosition GetLastVisiblePosition(long resourceDisplayPointer);
	
}
