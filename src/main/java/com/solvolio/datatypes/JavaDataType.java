/*
 * Base for data types whose name and URI alias alone decide equality and hashing. One format info
 * per locale is created lazily by the subclass and cached. Saved reference strings are loaded in
 * one of three ways. A subclass may first build the whole reference or range itself. Otherwise the
 * string is split at the first hyphen into two recursively loaded ends joined by createRangeCore.
 * Failing both, the string goes to loadReferenceCore. tryLoadReference turns an
 * IllegalArgumentException from loading into null.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.data.infrastructure.KeepForProguard;

import java.util.HashMap;
import java.util.Locale;

@KeepForProguard
public abstract class JavaDataType implements IDataType
{    
	@Override
	public String getName()
	{
		return m_name;
	}

	@Override
	public String getTitle()
	{
		return getCurrentLocaleFormatInfo().getTitle();
	}

	@Override
	public IDataTypeFormatInfo getCurrentLocaleFormatInfo()
	{
		return getFormatInfo(Locale.getDefault());
	}

	@Override
	public synchronized JavaDataTypeFormatInfo getFormatInfo(Locale locale)
	{
		// The method is synchronized so two callers asking for the same locale cannot both create
		// and store an entry; entries are keyed by Locale equality and are never evicted.
		JavaDataTypeFormatInfo ret = m_localeFormatInfos.get(locale);
		if (ret == null)
		{
			Log.i(TAG, "Format info not in cache; creating new format info for locale " + locale);
			ret = createFormatInfoCore(locale);
			m_localeFormatInfos.put(locale, ret);
		}

		return ret;
	}

	@Override
	public JavaDataTypeReference tryLoadReference(String reference)
	{
		try
		{
			// Only IllegalArgumentException is caught, so any other exception from loading still
			// propagates.
			return loadReference(reference);
		}
		catch (IllegalArgumentException e)
		{
			// swallow exceptions if refs can't be loaded, just return null
		}

		return null;
	}

	@Override
	public String renderReferenceForUri(IDataTypeReference dataTypeReference)
	{
		return renderReferenceForUriCore(dataTypeReference);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
		{
			return true;
		}
		else if (!(obj instanceof JavaDataType))
		{
			return false;
		}

		JavaDataType other = (JavaDataType)obj;
		// Any two JavaDataType instances with the same name and alias are equal, even across
		// subclasses, and the cached format infos are ignored.
		if (!Objects.equal(m_name, other.m_name) ||
			!Objects.equal(m_uriAlias, other.m_uriAlias))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// The constructor rejects null name and alias, so neither hashCode call can hit null.
		return HashCodeUtility.combineHashCodes(m_name.hashCode(), m_uriAlias.hashCode());
	}

	@Override
	public String getUriAlias() {
		return m_uriAlias;
	}

	protected abstract JavaDataTypeFormatInfo createFormatInfoCore(Locale locale);
	protected abstract JavaDataTypeReference createRangeCore(JavaDataTypeReference startReference, JavaDataTypeReference endReference);
	protected abstract JavaDataTypeReference loadReferenceCore(String reference);

	@Override
	public abstract boolean isHidden();

	@Override
	public abstract boolean isVersified();

	@Override
	public abstract boolean isGeneric();

	@Override
	public boolean canParse()
	{
		return false;
	}

	protected String renderReferenceForUriCore(IDataTypeReference dataTypeReference)
	{
		// The rendering always uses the US locale, and \p{Pd} matches any Unicode dash
		// punctuation, so an en dash in "1–3" becomes the ASCII "1-3".
		return getFormatInfo(Locale.US).renderPlainTextShort(dataTypeReference)
			.replaceAll("\\p{Pd}", "-");
	}

	/**
	 * Certain datatypes may choose to override createRangeOrReferenceCore to create a range or reference directly.
	 */
	protected JavaDataTypeReference createRangeOrReferenceCore(String reference)
	{
		// Returning null makes loadReference fall back to hyphen splitting.
		return null;
	}

	protected JavaDataType(String name)
	{
		this(name, name);
	}

	protected JavaDataType(String name, String uriAlias) {
		if (name == null)
		{
			throw new IllegalArgumentException("name");
		}
		if (uriAlias == null)
		{
			throw new IllegalArgumentException("uriAlias");
		}
		
		m_name = name;
		m_uriAlias = uriAlias;
		m_localeFormatInfos = Maps.newHashMap();
	}

	private JavaDataTypeReference loadReference(String referenceStr)
	{
		// Null or empty input throws here, which tryLoadReference turns into null.
		if (referenceStr == null)
		{
			throw new IllegalArgumentException("reference");
		}
		else if (referenceStr.length() == 0)
		{
			throw new IllegalArgumentException("reference empty");
		}

		JavaDataTypeReference ret;

		/**
		 * Try to create a range or a single reference first from the string.
		 */
		ret = createRangeOrReferenceCore(referenceStr);
		if (ret != null)
		{
			return ret;
		}

		// The part before the first hyphen keeps its data type prefix, but the part after it does
		// not, so the begin reference's type name is put in front of it: "x.1.2.3-1.2.7" loads
		// "x.1.2.3" and "x.1.2.7".
		int index = referenceStr.indexOf('-');
		if (index != -1)
		{
			JavaDataTypeReference begin = loadReference(referenceStr.substring(0, index));
			String endStr = begin.getDataType().getName() + "." + referenceStr.substring(index + 1);
			JavaDataTypeReference end = loadReference(endStr);
			ret = createRangeCore(begin, end);
		}
		else
		{
			ret = loadReferenceCore(referenceStr);
		}

		return ret;
	}

	private static final String TAG = JavaDataType.class.getCanonicalName();

	private final String m_name;
	private final String m_uriAlias;
	/**
	 * Only read and written inside the synchronized getFormatInfo.
	 */
	private HashMap<Locale, JavaDataTypeFormatInfo> m_localeFormatInfos;
}
