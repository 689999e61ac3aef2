/*
 * Builds the native client from four Android-side services: a font provider, a renderer, a graphic
 * factory, and a text measurer that depends on the font provider. Their native pointers go to
 * nativeInit. This object keeps the Java wrappers in fields so their finalizers do not free
 * pointers the client still uses.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class AndroidSinaiClient {

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidSinaiClient(float dpiX, float dpiY, ColorMap colorMap, ImageLoader imageLoader) {
		// Uses only the vertical dpi, and must exist before the text measurer, which takes its
		// native pointer.
		m_fontProvider = new AndroidFontProvider(dpiY);
		m_renderer = new AndroidRenderer(dpiX, dpiY, colorMap);
		m_graphicFactory = new AndroidGraphicFactory(imageLoader);
		m_textMeasurer = new AndroidTextMeasurer(m_fontProvider);
		m_nativePointer = nativeInit(m_fontProvider.getNative(), m_graphicFactory.getNative(), m_renderer.getNative(), m_textMeasurer.getNative());
		LogosCoreJniLibrary.getInstance().initializeLogosLibrary();
	}

	////////////////////////////////////////////////////////////////
	// Finalizer

	@Override
	protected void finalize() throws Throwable {
		try {
			// Frees only the client; each wrapper frees its own native object in its own
			// finalizer.
			nativeFree(m_nativePointer);
		} finally {
			super.finalize();
		}
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public long getNative() {
		return m_nativePointer;
	}

	public AndroidRenderer getRenderer() {
		return m_renderer;
	}

	////////////////////////////////////////////////////////////////
	// Private Instance Methods

	private native void nativeFree(long nativePointer);

	private native long nativeInit(long nativeFontProvider, long nativeGraphicFactory, long nativeRenderer, long nativeTextMeasurer);

	////////////////////////////////////////////////////////////////
	// Fields

	private long m_nativePointer;
	private AndroidFontProvider m_fontProvider;
	private AndroidGraphicFactory m_graphicFactory;
	private AndroidRenderer m_renderer;
	private AndroidTextMeasurer m_textMeasurer;
}
