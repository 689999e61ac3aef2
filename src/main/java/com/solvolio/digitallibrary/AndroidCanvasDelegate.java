package com.solvolio.digitallibrary;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

/**
 * Owns one native canvas delegate that draws on the given canvas. The native object lives until
 * deleteNative is called.
 */
@UsedByNative
public final class AndroidCanvasDelegate {

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidCanvasDelegate(Canvas canvas, Paint paint, ColorMap colorMap, WorkState closedCancellationState) {
		m_canvas = canvas;
		m_paint = paint;
		m_colorMap = colorMap;
		m_closedCancellationState = closedCancellationState;
		m_nativeCanvasDelegate = nativeInit();
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public Canvas getCanvas() {
		return m_canvas;
	}

	public long getNative() {
		return m_nativeCanvasDelegate;
	}

	public void deleteNative() {
		if (m_nativeCanvasDelegate != 0) {
			nativeFree(m_nativeCanvasDelegate);
			m_nativeCanvasDelegate = 0;
		}
	}

	////////////////////////////////////////////////////////////////
	// Private Instance Methods

	private native long nativeInit();

	private native void nativeFree(long nativeCanvasDelegate);

	////////////////////////////////////////////////////////////////
	// Fields

	private final Canvas m_canvas;
	private final Paint m_paint;
	private final ColorMap m_colorMap;
	private final WorkState m_closedCancellationState;
	// A pointer to the native canvas delegate object.
	private long m_nativeCanvasDelegate;
}
