/*
 * Abstract base that binds a locale-specific formatter for one data type to Java. It forwards
 * parsing from text to a reference, and plain-text rendering at full, medium and short lengths, to
 * native methods on a paired managed object. Activation of that peer is left to concrete
 * subclasses. The refList field keeps Java objects reachable on the peer's behalf.
 */
package bribetra;

public abstract class DotNetDataTypeFormatInfo
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDataTypeFormatInfo
{

	public DotNetDataTypeFormatInfo ()
	{
		super ();
		// The class is abstract, so getClass() always names a subclass. Activation therefore
		// happens in that subclass's constructor.
		if (getClass () == DotNetDataTypeFormatInfo.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDataTypeFormatInfo, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public com.solvolio.datatypes.IDataType getDataType ()
	{
		return n_getDataType ();
	}

	private native com.solvolio.datatypes.IDataType n_getDataType ();


	public java.util.Locale getLocale ()
	{
		return n_getLocale ();
	}

	private native java.util.Locale n_getLocale ();


	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	public com.solvolio.datatypes.IDataTypeReference parseReference (java.lang.String text)
	{
		return n_parseReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_parseReference (java.lang.String text);


	/**
	 * Full, medium and short renderings are three separate native calls. The reference is passed
	 * through without any Java-side null or type check.
	 */
	public java.lang.String renderPlainText (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderPlainText (reference);
	}

	private native java.lang.String n_renderPlainText (com.solvolio.datatypes.IDataTypeReference reference);


	public java.lang.String renderPlainTextMedium (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderPlainTextMedium (reference);
	}

	private native java.lang.String n_renderPlainTextMedium (com.solvolio.datatypes.IDataTypeReference reference);


	public java.lang.String renderPlainTextShort (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_renderPlainTextShort (reference);
	}

	private native java.lang.String n_renderPlainTextShort (com.solvolio.datatypes.IDataTypeReference reference);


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
