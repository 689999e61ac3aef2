/*
 * Holds a native range handle, freed by close or finalize, and compares ranges by their native
 * string form. Unlike LibronixReference, saveToString asks the native side on every call, with no
 * cache and no closed check. Start and end references are returned as stored.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

import java.io.Closeable;

public final class LibronixReferenceRange extends JavaDataTypeReference implements JavaDataTypeReferenceRange, Closeable
{
	/**
	 * Native handle owned by this range; it is 0 once closed.
	 */
	private long m_nativeDataTypeReferenceRange;
	private LibronixReference m_startReference;
	private LibronixReference m_endReference;   // can be null
	
	LibronixReferenceRange( LibronixDataType dataType, long nativeArgument)
	{
		super( dataType);
		m_nativeDataTypeReferenceRange = nativeArgument;
	}

	@Override
	public void close()
	{
		if( m_nativeDataTypeReferenceRange != 0)
		{
			// Ranges are released through the same function as single references.
			LibronixDataType.freeNativeLibronixReference(m_nativeDataTypeReferenceRange);
			m_nativeDataTypeReferenceRange = 0;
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
	public String toString()
	{
		// Checked here because saveToString has no closed check of its own.
		if( m_nativeDataTypeReferenceRange == 0)
			return getDataTypeName() + " reference range is closed";
		return saveToString();
	}

	@Override
	public boolean equals( Object obj)
	{

		if( ! ( obj instanceof LibronixReferenceRange))
			return false;
		
		// Equality and hashCode both go through the uncached native string, so each call crosses
		// into native code.
		return Objects.equal( saveToString(), ((LibronixReferenceRange) obj).saveToString());
    }

	@Override
	public int hashCode()
	{
        return HashCodeUtility.getHashCode( saveToString());
    }

	@Override
	public String saveToString()
	{
		return nativeSaveToString( m_nativeDataTypeReferenceRange);
	}
	private native String nativeSaveToString( long nativeDatatTypeReference);

	@Override
	public LibronixReference getEndReference() 
	{
		return m_endReference;
	}

	@Override
	public LibronixReference getStartReference() 
	{
		return m_startReference;
	}

	long getNativeDatatTypeReference()
	{
		return m_nativeDataTypeReferenceRange;
	}
}
