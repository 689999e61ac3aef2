/*
 * Gives Java callers a morphology data type whose flags, names, format info, parsing and URI
 * rendering all come from the managed .NET peer. Every public method is a single call into a
 * private native method that takes the same arguments, so nulls and exceptions surface from the
 * peer unchanged. The constructor binds the peer for this exact class, and the reference list
 * holds Java objects for the runtime.
 */
package bribetra;

public class DotNetMorphDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IMorphDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetMorphDataType ()
	{
		super ();
		if (getClass () == DotNetMorphDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetMorphDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public com.solvolio.datatypes.IDataTypeFormatInfo getCurrentLocaleFormatInfo ()
	{
		return n_getCurrentLocaleFormatInfo ();
	}

	private native com.solvolio.datatypes.IDataTypeFormatInfo n_getCurrentLocaleFormatInfo ();


	/**
	 * Each of the three is-methods reads one boolean from the peer. None of them is cached, so
	 * every call reaches the peer again.
	 */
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


	/**
	 * The argument is typed as the general reference interface, so any reference is accepted; the
	 * peer decides how to handle a reference that is not a morph reference.
	 */
	@Override
	public java.lang.String renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderReferenceForUri (reference);
	}

	private native java.lang.String n_renderReferenceForUri (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * The result is typed as the general reference interface, and nothing here casts it to a morph
	 * reference.
	 */
	@Override
	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String text)
	{
		return n_tryLoadReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String text);

	/**
	 * The runtime appends to this list, and it stays null until the first add.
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
