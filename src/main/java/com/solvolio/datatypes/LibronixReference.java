/*
 * Holds one native reference handle and exposes its saved string form, which equality and hashing
 * are based on. The string is fetched from native code once and cached, and the handle is freed by
 * close or finalize.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.data.infrastructure.HashCodeUtility;

import java.io.Closeable;

public final class LibronixReference extends JavaDataTypeReference implements Closeable
{
	private long m_nativeDatatTypeReference;
	/**
	 * Cache of the native string; it stays set after close.
	 */
	private String m_saveToString;
	
	LibronixReference( LibronixDataType dataType, long nativeReference)
	{
		super( dataType);
		m_nativeDatatTypeReference = nativeReference;
	}

	@Override
	public void close()
	{
		if( m_nativeDatatTypeReference != 0)
		{
			LibronixDataType.freeNativeLibronixReference( m_nativeDatatTypeReference);
			m_nativeDatatTypeReference = 0;
		}
	}

	@Override
	public String toString() 
	{
		// Skips saveToString so that printing a closed reference does not throw.
		if( m_nativeDatatTypeReference == 0)
			return getDataTypeName() + " reference is closed";
		return saveToString();
	}

	@Override
	public boolean equals( Object obj)
	{
		if( ! ( obj instanceof LibronixReference))
			return false;
		
		return Objects.equal( saveToString(), ((LibronixReference) obj).saveToString());
    }

	@Override
	public int hashCode()
	{
        return HashCodeUtility.getHashCode( saveToString());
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
	public String saveToString()
	{
		// Throws IllegalStateException after close, even when the string is already cached, so
		// equals and hashCode also throw on a closed reference.
		Preconditions.checkState( m_nativeDatatTypeReference != 0);
		if( m_saveToString == null)
			m_saveToString = nativeSaveToString(  m_nativeDatatTypeReference);
		return m_saveToString;
	}

	private native String nativeSaveToString( long nativeDatatTypeReference);

	long getNativeDatatTypeReference()
	{
		return m_nativeDatatTypeReference;
	}
}
