/*
 * Presents a lemma data type to Java code, with its flags, names, format info, parsing and URI
 * rendering all computed by the managed .NET peer. Each public interface method is a one-line
 * forward to the private native method of the same name with an n_ prefix. Arguments and return
 * values therefore pass through unchanged. The constructor binds the peer, and the reference list
 * keeps Java objects supplied by the runtime alive.
 */
package bribetra;

public class DotNetLemmaDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.ILemmaDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetLemmaDataType ()
	{
		super ();
		if (getClass () == DotNetLemmaDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetLemmaDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This differs from getFormatInfo only in that no locale is passed; the peer decides which
	 * locale applies.
	 */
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


	@Override
	public boolean canParse ()
	{
		return n_canParse ();
	}

	private native boolean n_canParse ();


	/**
	 * The Locale reaches the peer exactly as the caller gives it, null included.
	 */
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
	 * The text is not checked here, and both success and failure outcomes come from the peer.
	 */
	@Override
	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String text)
	{
		return n_tryLoadReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String text);

	/**
	 * The list is allocated only on the first add.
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
