/*
 * Binds a Libronix data type to a locale through a native format info handle. It reads the
 * localized title, parses reference strings and renders references as text at three detail levels.
 * The handle is built from the data type's native handle and a language-country string. It is
 * freed by close or finalize, and any call after that passes 0. Rendering unwraps the native
 * pointer from either Libronix reference class.
 */
package com.solvolio.datatypes;

import java.io.Closeable;
import java.util.Locale;

public final class LibronixDataTypeFormatInfo extends JavaDataTypeFormatInfo implements Closeable
{
	/**
	 * Detail flags handed to nativeRenderReference; renderPlainText uses the long form.
	 */
	private static final int PLAIN_TEXT_DETAIL_SHORT = 0x04;
	private static final int PLAIN_TEXT_DETAIL_LONG = 0x08;
	private static final int PLAIN_TEXT_DETAIL_MEDIUM = 0x02;

	private long m_nativeDataTypeFormatInfo;
	private String m_title;
	
	private LibronixDataType m_dataType;
	
	public LibronixDataTypeFormatInfo( LibronixDataType dataType, Locale locale)
    {
		super( dataType, locale);
		m_dataType = dataType;
		m_nativeDataTypeFormatInfo = nativeCreate( dataType.getNativeDataTypeInstance(),
				getLocaleString( locale));
	}

	@Override
	public String getTitle()
	{
		// The title is fetched once and cached; after close, a title that was never fetched stays
		// null.
		if( m_title == null && m_nativeDataTypeFormatInfo != 0)
		{
			m_title = nativeGetTitle( m_nativeDataTypeFormatInfo);
		}
			

		return m_title;
	}
	
	@Override
	public void close()
	{
		if( m_nativeDataTypeFormatInfo != 0)
		{
			nativeFree( m_nativeDataTypeFormatInfo);
			m_nativeDataTypeFormatInfo = 0;
		}
	}

	@Override
    protected void finalize() throws Throwable 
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
	protected JavaDataTypeReference parseReferenceCore(String referenceString) 
	{
		// The data type is passed along so the native parser can build reference wrappers that
		// belong to it.
		return nativeParseReference( m_dataType, m_nativeDataTypeFormatInfo, referenceString);
	}

	@Override
	public String renderPlainText( IDataTypeReference dataTypeReference) 
	{
		return nativeRenderReference( m_nativeDataTypeFormatInfo, PLAIN_TEXT_DETAIL_LONG, getNativePointer( dataTypeReference));
	}

	@Override
	public String renderPlainTextMedium( IDataTypeReference dataTypeReference)
	{
		return nativeRenderReference( m_nativeDataTypeFormatInfo, PLAIN_TEXT_DETAIL_MEDIUM, getNativePointer( dataTypeReference));
	}

	@Override
	public String renderPlainTextShort( IDataTypeReference dataTypeReference) 
	{
		return nativeRenderReference( m_nativeDataTypeFormatInfo, PLAIN_TEXT_DETAIL_SHORT, getNativePointer( dataTypeReference));
	}

	private native long nativeCreate(long nativeDataType, String langugage);
	private native void nativeFree( long nativeDataTypeFormatInfo);
	private native String nativeGetTitle( long nativeDataTypeFormatInfo);
	private native JavaDataTypeReference nativeParseReference( LibronixDataType dataType, long nativeDataTypeFormatInfo, String referenceString);
	private native String nativeRenderReference(long nativeDataTypeFormatInfo, int detail, long nativeReference);

	private static String getLocaleString( Locale locale)
	{
		// Example: Locale en_US gives "en-us", and a locale with no country gives "en-".
		return locale.getLanguage()
				+ "-" 
				+ locale.getCountry().toLowerCase( Locale.US);
	}

	private long getNativePointer( IDataTypeReference reference)
	{
		// Range is tested first; any other reference type maps to 0, which is passed to the native
		// renderer unchanged.
		if( reference instanceof LibronixReferenceRange)
			return ((LibronixReferenceRange) reference).getNativeDatatTypeReference();
		else if( reference instanceof LibronixReference)
			return ((LibronixReference) reference).getNativeDatatTypeReference();
		else
			return 0;
	}
}
