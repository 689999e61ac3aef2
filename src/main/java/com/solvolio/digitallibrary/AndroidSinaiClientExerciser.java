/*
 * Drives a native exerciser built on an AndroidSinaiClient's native handle. Rendering, display
 * size, scroll positions and view size queries are all forwarded to it. Horizontal and vertical
 * scrollbar info objects start at position 0 and are handed out as held.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

public final class AndroidSinaiClientExerciser
{
	private long m_nativeExerciser;
	private ScrollbarInfo m_horizontalScrollbarInfo;
	private ScrollbarInfo m_verticalScrollbarInfo;
	
	public AndroidSinaiClientExerciser(AndroidSinaiClient client)
	{
		// The client's native handle must be valid here, and every later call uses the exerciser
		// handle returned.
		m_nativeExerciser = nativeInit( client.getNative());
		
		m_horizontalScrollbarInfo = new ScrollbarInfo();
		m_horizontalScrollbarInfo.setPosition( 0);
		m_verticalScrollbarInfo = new ScrollbarInfo();
		m_verticalScrollbarInfo.setPosition( 0);
	}
	
	public void render() 
	{
		render( m_nativeExerciser);
	}
	
	public void setDisplaySize(int width, int height)
	{
		Log.d( "AndroidSinaiClientExerciser", "setDisplaySize width="+width+", height="+height);
		setDisplaySize( m_nativeExerciser, width, height);
	}
	
	public void setHorizontalScrollPosition(int horizontalPosition)
	{
		// The int position is converted to float for the native call, and its boolean result is
		// ignored.
		setHorizontalScrollPosition( m_nativeExerciser, horizontalPosition);
	}

	public void setVerticalScrollPosition(int verticalPosition)
	{
		setVerticalScrollPosition( m_nativeExerciser, verticalPosition);
	}

	public void getViewSize( int[] viewSize)
	{
		// Native code writes the size into the array supplied by the caller.
		getViewSize( m_nativeExerciser, viewSize);
	}

	private native long nativeInit( long nativeClient);
	private native void render( long nativeExerciser);
	private native void setDisplaySize( long nativeExerciser, int width, int height);
	
	private native boolean setHorizontalScrollPosition( long nativeExerciser, float horizontalFraction);
	private native boolean setVerticalScrollPosition( long nativeExerciser, float verticalFraction);
	private native void getViewSize( long nativeExerciser, int[] viewSize);

	public ScrollbarInfo getHorizontalScrollbarInfo()
	{
		return m_horizontalScrollbarInfo;
	}
	
	public ScrollbarInfo getVerticalScrollbarInfo()
	{
		return m_verticalScrollbarInfo;
	}
}
