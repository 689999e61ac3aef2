/*
 * Wraps a native renderer and gives it Android canvases to draw on through AndroidCanvasDelegate
 * objects, while native code calls back into this class. setCanvas installs the main delegate.
 * Native code then asks for offscreen tiles, each a bitmap with its own delegate, kept in a table
 * keyed by the delegate's native address. It later has a tile copied into the main canvas and
 * releases it. Input boxes and client-owned objects go to the AndroidViewRenderer set by
 * setAndroidViewRenderer. setCanvas must come first, since drawAndroidTile draws into the main
 * canvas and new tiles reuse the cancellation state setCanvas stored.
 */
package com.solvolio.digitallibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.Hashtable;

@UsedByNative
public final class AndroidRenderer {

	////////////////////////////////////////////////////////////////
	// Constants

	private static boolean LOG_DEBUG = false;

	private static String TAG = "AndroidRenderer";

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidRenderer(float dpiX, float dpiY, ColorMap colorMap) {
		m_nativeRenderer = nativeInit(dpiX, dpiY, colorMap.getColorScheme().toConstant());
		m_colorMap = colorMap;
	}

	////////////////////////////////////////////////////////////////
	// Finalizer

	@Override
	protected void finalize() throws Throwable {
		try {
			// Only the main delegate is freed here; it is null if setCanvas never ran.
			if (m_canvasDelegate != null) {
				m_canvasDelegate.deleteNative();
			}
			nativeFree(m_nativeRenderer);
		} finally {
			super.finalize();
		}
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public long getNative() {
		return m_nativeRenderer;
	}

	public void setCanvas(Canvas canvas, WorkState closedCancellationState) {
		// A delegate is made only when there is none or the canvas object changed. The same canvas
		// returns early with no native call, even if a different cancellation state is passed.
		if (m_canvasDelegate == null) {
			m_canvasDelegate = new AndroidCanvasDelegate(canvas, m_resourcePaint, m_colorMap, closedCancellationState);
			m_closedCancellationState = closedCancellationState;
		} else if (m_canvasDelegate.getCanvas() != canvas) {
			// The replaced delegate's native side is freed here, because nothing else holds it
			// once the field is overwritten.
			m_canvasDelegate.deleteNative();
			m_canvasDelegate = new AndroidCanvasDelegate(canvas, m_resourcePaint, m_colorMap, closedCancellationState);
			m_closedCancellationState = closedCancellationState;
		} else {
			return;
		}
		setCanvasDelegate(m_nativeRenderer, m_canvasDelegate.getNative());
	}

	public Canvas getCanvas() {
		return m_canvasDelegate != null ? m_canvasDelegate.getCanvas() : null;
	}

	public void setView(View view) {
		m_view = view;
	}

	public void setAndroidViewRenderer(AndroidViewRenderer androidViewRenderer) {
		m_androidViewRenderer = androidViewRenderer;
	}

	@UsedByNative
	public long createAndroidTileCanvasDelegate(int width, int height) {
		AndroidTileRenderContext tileContext = new AndroidTileRenderContext();
		try {
			tileContext.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (IllegalArgumentException e) {
			CrashUtility.logMessage(TAG, "Failed to create bitmap with size " + width + "x" + height);
			CrashUtility.reportCaughtException(e);
			// Sizes such as 0 or negative make createBitmap throw. The error is reported and a 1
			// by 1 bitmap is used so native code still gets a delegate; drawAndroidTile later
			// stretches it over the requested rectangle.
			width = height = 1;
			tileContext.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(tileContext.bitmap);
		// Each tile gets its own Paint rather than the shared m_resourcePaint.
		Paint resourcePaint = new Paint();

		tileContext.canvasDelegate = new AndroidCanvasDelegate(canvas, resourcePaint, m_colorMap, m_closedCancellationState);

		// The native address is the key that native code passes back to drawAndroidTile and
		// releaseAndroidTileCanvasDelegate.
		m_androidTileRenderContexts.put(tileContext.canvasDelegate.getNative(), tileContext);

		return tileContext.canvasDelegate.getNative();
	}

	@UsedByNative
	public void releaseAndroidTileCanvasDelegate(long tileCanvasDelegateAddress) {
		AndroidTileRenderContext tileContext = m_androidTileRenderContexts.get(tileCanvasDelegateAddress);
		if (tileContext == null) {
			Log.e(TAG, "releaseAndroidTileCanvasDelegate: Failed to retrieve render context for tile canvas delegate with address: " + Long.valueOf(tileCanvasDelegateAddress).toString());
			return;
		}

		// Frees the native delegate before dropping the entry; an unknown or already released
		// address only logs.
		tileContext.canvasDelegate.deleteNative();
		m_androidTileRenderContexts.remove(tileCanvasDelegateAddress);
	}

	@UsedByNative
	public void drawAndroidTile(long tileCanvasDelegateAddress, int x, int y, int width, int height) {
		AndroidTileRenderContext tileContext = m_androidTileRenderContexts.get(tileCanvasDelegateAddress);
		if (tileContext == null) {
			Log.e(TAG, "drawAndroidTile: Failed to retrieve render context for tile canvas delegate with address: " + Long.valueOf(tileCanvasDelegateAddress).toString());
			return;
		}

		// A null source means the whole tile bitmap, scaled into the destination. For x=100, y=50,
		// width=256, height=256 the destination is left 100, top 50, right 356, bottom 306.
		m_canvasDelegate.getCanvas().drawBitmap(tileContext.bitmap, null, new Rect(x, y, width + x, height + y), m_resourcePaint);
	}

	////////////////////////////////////////////////////////////////
	// Private Instance Methods

	private native long nativeInit(float dpiX, float dpiY, int colorScheme);

	private native void nativeFree(long nativeRenderer);

	private native void setCanvasDelegate(long nativeRenderer, long nativeCanvasDelegate);

	@UsedByNative
	private void drawInputBox(String id, String hint, boolean isMultiline, Rect editText_position) {
		if (LOG_DEBUG) {
			Log.d(TAG, "drawInputBox id=" + id + ", hint=" + hint + ", isMultiline=" + isMultiline + ", rect=" + editText_position);
		}
		if (m_androidViewRenderer != null) {
			m_androidViewRenderer.addInputField(editText_position, id, hint, isMultiline);
		} else {
			Log.e(TAG, "drawInputBox has no renderer");
		}
	}

	@UsedByNative
	private void drawClientOwnedObject(int objectId, Rect position) {
		if (m_androidViewRenderer != null) {
			m_androidViewRenderer.addClientOwnedObject(objectId, position);
		} else {
			Log.e(TAG, "drawClientOwnedObject has no renderer");
		}
	}

	@UsedByNative
	private int getClientOwnedObjectHeightForWidth(int objectId, int width) {
		// Without a view renderer the native caller receives 0 as the object's height.
		if (m_androidViewRenderer != null) {
			return m_androidViewRenderer.getClientOwnedObjectHeight(objectId, width);
		}
		Log.e(TAG, "getClientOwnedObjectHeightForWidth has no renderer");
		return 0;
	}

	////////////////////////////////////////////////////////////////
	// Static Initializer

	private static native void nativeClassInit();

	static {
		nativeClassInit();
	}

	////////////////////////////////////////////////////////////////
	// Private Classes

	private class AndroidTileRenderContext {
		public Bitmap bitmap;
		public AndroidCanvasDelegate canvasDelegate;
	}

	////////////////////////////////////////////////////////////////
	// Fields

	// A pointer to the native C++ AndroidRenderer object.
	private long m_nativeRenderer;

	private AndroidCanvasDelegate m_canvasDelegate;

	private WorkState m_closedCancellationState;

	private View m_view;

	private AndroidViewRenderer m_androidViewRenderer;

	private Hashtable<Long, AndroidTileRenderContext> m_androidTileRenderContexts = new Hashtable<>();

	/**
	 * Shared by the main delegate and by drawAndroidTile.
	 */
	private final Paint m_resourcePaint = new Paint();
	private final ColorMap m_colorMap;
}
