/*
 * Wraps a native data type handle, created from the type name, behind the JavaDataType interface.
 * Its boolean properties and reference parsing each query the native object through the stored
 * handle. Parsed references come back as LibronixReference or LibronixReferenceRange objects,
 * built by createLibronixReference. The handle is freed by close, or by finalize if close was not
 * called, and after that every native call here receives 0. Format info objects, one per locale,
 * read the handle through getNativeDataTypeInstance, and a lazily built, shared extractor unpacks
 * type data from a bundled zip into the external data directory.
 */
package com.solvolio.datatypes;

import android.content.Context;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.android.AssetZipContentExtractor;
import com.solvolio.utility.android.DirectoryUtility;

import java.io.Closeable;
import java.io.File;
import java.util.Locale;

@UsedByNative
public class LibronixDataType extends JavaDataType implements Closeable
{
	/**
	 * Codes passed to getNativeProperty to choose which flag the native type reports; each
	 * is-method below sends exactly one.
	 */
	private static final int PROPERTY_TYPE_GENERIC = 0;
	private static final int PROPERTY_TYPE_HIDDEN = 1;
	private static final int PROPERTY_TYPE_VERSIFIED = 2;
	private static final int PROPERTY_TYPE_PARSEABLE = 3;
	
	private static final String TAG = "LibronixDataType";
	/**
	 * Native handle owned by this object; 0 means it has been freed by close.
	 */
	private long m_nativeDatatType;
 
	private static AssetZipContentExtractor s_assetCache;
	
	private static native boolean nativeClassInit();
	
	/**
	 * Runs once when the class loads, so the native side is ready before any constructor calls
	 * nativeCreate; if it fails, the class cannot be used.
	 */
	static
	{
		if(!nativeClassInit())
			throw new RuntimeException( "native init failed");
	}

    protected LibronixDataType( String name)
    {
    	// The title defaults to the name.
    	this( name, name);
	}

    protected LibronixDataType( String name, String title)
    {
    	super( name, title);
    	// The native object is looked up by the same name, and this instance owns the returned
    	// handle until close.
    	m_nativeDatatType = nativeCreate( name);
	}

	@Override
	public void close()
	{
		// Checking and then zeroing the handle lets close run more than once, so the later
		// finalize call does not free it a second time.
		if( m_nativeDatatType != 0)
		{
			nativeFree( m_nativeDatatType);
			m_nativeDatatType = 0;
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
	public boolean isGeneric()
	{
		return getNativeProperty( m_nativeDatatType, PROPERTY_TYPE_GENERIC);
	}

	@Override
	public boolean isHidden()
	{
		return getNativeProperty( m_nativeDatatType, PROPERTY_TYPE_HIDDEN);
	}

	@Override
	public boolean isVersified()
	{
		return getNativeProperty( m_nativeDatatType, PROPERTY_TYPE_VERSIFIED);
	}

	@Override
	public boolean canParse()
	{
		return getNativeProperty( m_nativeDatatType, PROPERTY_TYPE_PARSEABLE);
	}

	@Override
	protected JavaDataTypeFormatInfo createFormatInfoCore( Locale locale)
	{
		return new LibronixDataTypeFormatInfo( this, locale);
	}

	@Override
	protected JavaDataTypeReference loadReferenceCore( String referenceString)
	{
		// Libronix references come only from createRangeOrReferenceCore, where the native parser
		// decides between a single reference and a range.
		throw new IllegalArgumentException( "LibronixDataType should be loaded from call to createRangeOrReferenceCore");
	}

	@Override
	protected JavaDataTypeReference createRangeOrReferenceCore( String referenceString)
	{
		// The native side returns null when the string cannot be parsed; that becomes an
		// exception, so callers never receive null.
		JavaDataTypeReference nativeReference = nativeCreateRangeOrReference( m_nativeDatatType, referenceString);
		if( nativeReference == null)
			throw new IllegalArgumentException( "Failed to parse reference");
		return nativeReference;
	}

	@Override
	protected JavaDataTypeReference createRangeCore(JavaDataTypeReference rangeStart, JavaDataTypeReference rangeEnd)
	{
		throw new IllegalArgumentException( "LibronixDataType should be loaded from call to createRangeOrReferenceCore");
	}

	JavaDataTypeReference createLibronixReference( boolean range, long nativeReference)
	{
		// Range picks the wrapper class, and the wrapper takes ownership of the handle and frees
		// it in its own close.
		if( nativeReference == 0)
			throw new IllegalArgumentException("nativePointer must be initialized");

		if( range)
			return new LibronixReferenceRange( this, nativeReference);
		else
			return new LibronixReference( this, nativeReference);
	}

	private static String getLocalXmlPath( String splashPage)
	{
		// Returns the absolute path of the extracted entry, or null when the extractor gives no
		// file for that name.
		File localZipEntry = getAssetCache().getLocalZipEntry( splashPage);
		return localZipEntry == null ? null : localZipEntry.getAbsolutePath();
	}

	/**
	 * Synchronized so that concurrent first calls build only one extractor; the application
	 * context must already be available.
	 */
	private synchronized static AssetZipContentExtractor getAssetCache()
	{
		if( s_assetCache == null)
		{
			Context applicationContext = ApplicationUtility.getApplicationContext();
			s_assetCache = new AssetZipContentExtractor( applicationContext.getAssets(), 
				"DataTypeInfo.zip", new File( DirectoryUtility.getExternalDataDirectory(), "install/DataType"));
		}
		
		return s_assetCache;
	}

	private native long nativeCreate( String typeName);
	private native void nativeFree( long nativeDatatType);
	private native JavaDataTypeReference nativeCreateRangeOrReference( long nativeDatatType, String referenceString);
	private native boolean getNativeProperty( long nativeDatatType, int code);

	/**
	 * Release function shared by the close methods of both reference wrappers.
	 */
	static native void freeNativeLibronixReference( long nativeReference);

	long getNativeDataTypeInstance()
	{
		return m_nativeDatatType;
	}

}
