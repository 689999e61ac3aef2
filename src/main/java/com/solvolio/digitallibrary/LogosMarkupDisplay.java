/*
 * Lays out and draws marked-up text through a native display object built on an
 * AndroidSinaiClient. The constructor creates the client at the device density, then the native
 * object, and throws NullPointerException if either native handle is 0. Every later call except
 * close requires a non-zero native pointer. draw gives the canvas to the client's renderer before
 * the native draw runs.
 */
package com.solvolio.digitallibrary;

import android.graphics.Canvas;

import com.google.common.base.Preconditions;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;

@UsedByNative
public final class LogosMarkupDisplay implements LogosDisplay, Closeable
{
	private AndroidSinaiClient m_sinaiClient;
	private long m_nativePointer;

	@Override
	public boolean isMeasureSupported()
	{
		return true;
	}
	
	public LogosMarkupDisplay(ResourceDisplaySettings displaySettings)
	{
		int dpi = LengthUtility.getDeviceDensityDpi();
		m_sinaiClient = new AndroidSinaiClient(dpi, dpi, displaySettings.getColorMap(), null);

		// The native display is built on this client's handle, so a missing client stops
		// construction before nativeInit.
		if (m_sinaiClient.getNative() == 0)
			throw new NullPointerException("Failed to create Sinai client for markup display!");

		m_nativePointer = nativeInit(m_sinaiClient.getNative(), displaySettings.getTextScale());
		if (m_nativePointer == 0)
			throw new NullPointerException("Failed to initialize native component of markup display!");
	}

	
	@Override
	public void close()
	{
		if (m_nativePointer != 0)
			nativeFree(m_nativePointer);
		// Zeroing the pointer makes a second close do nothing, and later calls then fail the
		// checkState with IllegalStateException.
		m_nativePointer = 0;
	}

	
	@Override
	public boolean isInitialized()
	{
		Preconditions.checkState(m_nativePointer != 0);
		return nativeIsInitialized(m_nativePointer);
	}

	@Override
	public boolean setDisplaySize(int width, int height)
	{
		Preconditions.checkState(m_nativePointer != 0);
		// The returned flag tells the caller whether the text must be reflowed for the new size.
		boolean reflowNeeded = nativeSetDisplaySize(m_nativePointer, width, height);
		return reflowNeeded;
	}

	public boolean setText(String text, ResourceMarkup visualRepresentation)
	{
		Preconditions.checkState(m_nativePointer != 0);
		// Like setDisplaySize, this reports whether a reflow is needed after the text and markup
		// change.
		boolean reflowNeeded = nativeSetText(m_nativePointer, text, visualRepresentation);
		return reflowNeeded;
	}

	public void draw(Canvas canvas)
	{
		Preconditions.checkState(m_nativePointer != 0);
		m_sinaiClient.getRenderer().setCanvas(canvas, WorkState.NONE);

		nativeDraw(m_nativePointer);
	}

	
	@Override
	public void measureText(int maxWidth, int[] lineWidths)
	{
		Preconditions.checkState(m_nativePointer != 0);
		nativeMeasureText(m_nativePointer, maxWidth, lineWidths);
	}

	private native long nativeInit(long sinaiClientNative, float textScale);

	private native void nativeFree(long nativePointer);
	
	private native boolean nativeIsInitialized(long nativePointer);
	
	private native boolean nativeSetDisplaySize(long nativePointer, int width, int height);
	
	private native boolean nativeSetText(long nativePointer, String text, ResourceMarkup visualRepresentation);
	
	private native void nativeDraw(long nativePointer);
	
	private native void nativeMeasureText(long nativePointer, int maxWidth, int[] lineWidths);
}
