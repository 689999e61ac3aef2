/*
 * Creates a native font provider for a given dpi and holds its pointer, which other wrappers pass
 * to their own native constructors through getNative. The finalizer frees the native object, so it
 * lives only as long as this Java object.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class AndroidFontProvider {

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidFontProvider(float dpi) {
		m_nativeFontProvider = nativeInit(dpi);
	}

	////////////////////////////////////////////////////////////////
	// Finalizer

	@Override
	protected void finalize() throws Throwable {
		try {
			// Runs when the object is collected, so any native code still using this pointer needs
			// the Java wrapper kept reachable.
			nativeFree(m_nativeFontProvider);
		} finally {
			super.finalize();
		}
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public long getNative() {
		return m_nativeFontProvider;
	}

	////////////////////////////////////////////////////////////////
	// Private Instance Methods

	private native long nativeInit(float dpi);

	private native void nativeFree(long nativeFontProvider);

	////////////////////////////////////////////////////////////////
	// Fields

	// A pointer to the native font provider object.
	private long m_nativeFontProvider;
}
