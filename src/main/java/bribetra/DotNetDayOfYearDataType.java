/*
 * Binds the day-of-year data type to Java. It adds factory methods that build a single reference
 * from a month, an optional day and an optional reading, and a range from two such references. It
 * extends DotNetDataType and redeclares every one of that class's methods except equals and
 * hashCode, each against its own private native. Calls on this class therefore reach its own
 * bindings, while equality still goes through the base class's natives.
 */
package bribetra;

public class DotNetDayOfYearDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDayOfYearDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetDayOfYearDataType ()
	{
		super ();
		// This runs after DotNetDataType's constructor, whose own check fails for this class. As a
		// result the peer is activated exactly once, here, under this type's name.
		if (getClass () == DotNetDayOfYearDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDayOfYearDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * month is a primitive int and must always be supplied, while day and reading are boxed and
	 * may be null. All three reach the managed side unchanged, with no Java-side range check, and
	 * dataType is passed alongside rather than taken from this object.
	 */
	public com.solvolio.datatypes.IDayOfYearReference tryCreateReference (com.solvolio.datatypes.IDayOfYearDataType dataType, int month, java.lang.Integer day, java.lang.Integer reading)
	{
		return n_tryCreateReference (dataType, month, day, reading);
	}

	private native com.solvolio.datatypes.IDayOfYearReference n_tryCreateReference (com.solvolio.datatypes.IDayOfYearDataType dataType, int month, java.lang.Integer day, java.lang.Integer reading);


	/**
	 * The range is built only on the managed side. start and end are neither compared nor
	 * null-checked in Java before the call.
	 */
	public com.solvolio.datatypes.IDayOfYearReferenceRange tryCreateReferenceRange (com.solvolio.datatypes.IDayOfYearReference start, com.solvolio.datatypes.IDayOfYearReference end)
	{
		return n_tryCreateReferenceRange (start, end);
	}

	private native com.solvolio.datatypes.IDayOfYearReferenceRange n_tryCreateReferenceRange (com.solvolio.datatypes.IDayOfYearReference start, com.solvolio.datatypes.IDayOfYearReference end);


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


	public com.solvolio.datatypes.IDataTypeFormatInfo getFormatInfo (java.util.Locale locale)
	{
		return n_getFormatInfo (locale);
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getFormatInfo (java.util.Locale locale);


	public java.lang.String renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderReferenceForUri (reference);
	}

	private native java.lang.String n_renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference);


	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String text)
	{
		return n_tryLoadReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String text);


	/**
	 * This is separate from DotNetDataType's private list. Because monodroidAddReference is
	 * overridden here, references added to this type are kept in this list.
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
