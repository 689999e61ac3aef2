/*
 * Java-side peer of a managed, locale-specific formatter for Bible references. It parses text into
 * references, renders a reference as plain text at three lengths, and reports its locale, title,
 * owning data type and per-book titles. Each method other than the constructor and the
 * reference-list methods forwards to a private native method that the managed peer implements, so
 * the only state this class holds is the reference list.
 */
package bribetra;

public class DotNetBibleDataTypeFormatInfo
	extends bribetra.DotNetDataTypeFormatInfo
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IBibleDataTypeFormatInfo,
		com.solvolio.datatypes.IDataTypeFormatInfo
{

	public DotNetBibleDataTypeFormatInfo ()
	{
		super ();
		// Activation runs only for this exact class; a subclass's constructor activates its own
		// managed type after super() returns.
		if (getClass () == DotNetBibleDataTypeFormatInfo.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleDataTypeFormatInfo, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The returned interface is the one DotNetBibleBookFormatInfo implements, which supplies a
	 * book's long and short titles.
	 */
	public com.solvolio.datatypes.IBibleBookFormatInfo getBookFormatInfoForBookNumber (int bookNumber)
	{
		return n_getBookFormatInfoForBookNumber (bookNumber);
	}

	private native com.solvolio.datatypes.IBibleBookFormatInfo n_getBookFormatInfoForBookNumber (int bookNumber);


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
	 * The three render methods take the same argument and differ only in which native method they
	 * call.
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
