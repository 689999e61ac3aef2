/*
 * Creates a native text measurer bound to an AndroidFontProvider's native pointer and frees it
 * when collected; getNative exposes the pointer.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class AndroidTextMeasurer {

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidTextMeasurer(AndroidFontProvider fontProvider) {
		// Only the pointer is kept, so the font provider wrapper must stay reachable while this
		// measurer is used, or its finalizer frees the provider first.
		m_nativeTextMeasurer = nativeInit(fontProvider.getNative());
	}

	////////////////////////////////////////////////////////////////
	// Finalizer

	@Override
	protected void finalize() throws Throwable {
		try {
			nativeFree(m_nativeTextMeasurer);
		} finally {
			super.finalize();
		}
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public long getNative() {
		return m_nativeTextMeasurer;
	}

	////////////////////////////////////////////////////////////////
	// Private instance Methods

	private native long nativeInit(long nativeFontProvider);

	private native void nativeFree(long nativeTextMeasurer);

	////////////////////////////////////////////////////////////////
	// Fields

	// A pointer to the native text measurer object.
	private long m_nativeTextMeasurer;
}
