/*
 * Presents a year-month-day data type to Java callers. It answers questions about its name, title,
 * URI alias, flags and locale format information, and it turns references into strings and back.
 * Each public method passes its arguments straight to a private native method that the managed
 * runtime implements and returns whatever that method gives back. Construction binds the Java
 * object to its managed peer, and the reference list keeps Java objects alive while the peer uses
 * them.
 */
package bribetra;

public class DotNetYearMonthDayDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IYearMonthDayDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetYearMonthDayDataType ()
	{
		super ();
		if (getClass () == DotNetYearMonthDayDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetYearMonthDayDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[]  {  });
	}


	public com.solvolio.datatypes.IDataTypeFormatInfo getCurrentLocaleFormatInfo ()
	{
		return n_getCurrentLocaleFormatInfo ();
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getCurrentLocaleFormatInfo ();


	public boolean isGeneric ()
	{
		return n_isGeneric ();
	}

	private native boolean n_isGeneric ();


	public boolean isHidden ()
	{
		return n_isHidden ();
	}

	private native boolean n_isHidden ();


	public boolean isVersified ()
	{
		return n_isVersified ();
	}

	private native boolean n_isVersified ();


	public java.lang.String getName ()
	{
		return n_getName ();
	}

	private native java.lang.String n_getName ();


	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	public java.lang.String getUriAlias ()
	{
		return n_getUriAlias ();
	}

	private native java.lang.String n_getUriAlias ();


	public boolean canParse ()
	{
		return n_canParse ();
	}

	private native boolean n_canParse ();


	public com.solvolio.datatypes.IDataTypeFormatInfo getFormatInfo (java.util.Locale p0)
	{
		return n_getFormatInfo (p0);
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getFormatInfo (java.util.Locale p0);


	public java.lang.String renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference p0)
	{
		return n_renderReferenceForUri (p0);
	}

	private native java.lang.String n_renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference p0);


	/**
	 * The string is handed over as given, so any parsing, and what comes back when the string
	 * cannot be loaded, is decided by the native implementation.
	 */
	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String p0)
	{
		return n_tryLoadReference (p0);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String p0);

	/**
	 * Allocated only on the first monodroidAddReference call. Duplicates are kept, as ArrayList
	 * allows them, and clearing leaves the empty list in place for reuse.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
