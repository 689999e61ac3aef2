/*
 * Supplies a page data type to Java code. Beyond the metadata, format and parsing methods shared
 * by data types, it can create page references and page ranges. Each public method calls straight
 * into a private native method with the same arguments, so validation, nulls and exceptions come
 * from the managed .NET peer. The constructor binds that peer only for this exact class, and the
 * reference list holds Java objects on the runtime's behalf.
 */
package bribetra;

public class DotNetPageDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IPageDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetPageDataType ()
	{
		super ();
		if (getClass () == DotNetPageDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetPageDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This takes the page data type as an explicit argument instead of using this instance. Both
	 * the data type and the text reach the peer unchanged.
	 */
	public com.solvolio.datatypes.IPageReference tryCreateReference (com.solvolio.datatypes.IPageDataType dataType, java.lang.String text)
	{
		return n_tryCreateReference (dataType, text);
	}

	private native com.solvolio.datatypes.IPageReference n_tryCreateReference (com.solvolio.datatypes.IPageDataType dataType, java.lang.String text);


	/**
	 * Start and end are passed in the order given, and the peer decides whether a reversed or null
	 * pair yields a range.
	 */
	@Override
	public com.solvolio.datatypes.IPageReferenceRange tryCreateReferenceRange (com.solvolio.datatypes.IPageReference start, com.solvolio.datatypes.IPageReference end)
	{
		return n_tryCreateReferenceRange (start, end);
	}

	private native com.solvolio.datatypes.IPageReferenceRange n_tryCreateReferenceRange (com.solvolio.datatypes.IPageReference start, com.solvolio.datatypes.IPageReference end);


	@Override
	public com.solvolio.datatypes.IDataTypeFormatInfo getCurrentLocaleFormatInfo ()
	{
		return n_getCurrentLocaleFormatInfo ();
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getCurrentLocaleFormatInfo ();


	@Override
	public boolean isGeneric ()
	{
		return n_isGeneric ();
	}

	private native boolean n_isGeneric ();


	@Override
	public boolean isHidden ()
	{
		return n_isHidden ();
	}

	private native boolean n_isHidden ();


	@Override
	public boolean isVersified ()
	{
		return n_isVersified ();
	}

	private native boolean n_isVersified ();


	@Override
	public java.lang.String getName ()
	{
		return n_getName ();
	}

	private native java.lang.String n_getName ();


	@Override
	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	@Override
	public java.lang.String getUriAlias ()
	{
		return n_getUriAlias ();
	}

	private native java.lang.String n_getUriAlias ();


	/**
	 * The value is read from the peer on every call, and the Java side keeps no copy.
	 */
	@Override
	public boolean canParse ()
	{
		return n_canParse ();
	}

	private native boolean n_canParse ();


	@Override
	public com.solvolio.datatypes.IDataTypeFormatInfo getFormatInfo (java.util.Locale locale)
	{
		return n_getFormatInfo (locale);
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getFormatInfo (java.util.Locale locale);


	@Override
	public java.lang.String renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderReferenceForUri (reference);
	}

	private native java.lang.String n_renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * This returns the general reference interface, whereas tryCreateReference returns a page
	 * reference; both results come straight from the peer.
	 */
	@Override
	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String text)
	{
		return n_tryLoadReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String text);

	/**
	 * The list is created on the first add and reused after clearing, and duplicates are kept.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
