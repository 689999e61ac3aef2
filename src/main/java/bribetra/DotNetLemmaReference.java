/*
 * Wraps a lemma reference and exposes its language and text. It also offers the comparison,
 * rendering and saving operations shared by data-type references. Each public method hands its
 * arguments to a private native counterpart and returns that result untouched, so the managed .NET
 * peer defines ordering and text formats. The constructor binds the peer, and the reference list
 * keeps Java objects supplied by the runtime reachable.
 */
package bribetra;

public class DotNetLemmaReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.ILemmaReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetLemmaReference ()
	{
		super ();
		if (getClass () == DotNetLemmaReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetLemmaReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.lang.String getLanguage ()
	{
		return n_getLanguage ();
	}

	private native java.lang.String n_getLanguage ();


	@Override
	public java.lang.String getText ()
	{
		return n_getText ();
	}

	private native java.lang.String n_getText ();


	@Override
	public com.solvolio.datatypes.IDataType getDataType ()
	{
		return n_getDataType ();
	}

	private native com.solvolio.datatypes.IDataType n_getDataType ();


	@Override
	public java.lang.String getDataTypeName ()
	{
		return n_getDataTypeName ();
	}

	private native java.lang.String n_getDataTypeName ();


	/**
	 * The result's sign and size are whatever the peer returns; nothing here normalises them to
	 * -1, 0 or 1.
	 */
	@Override
	public int compareTo (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_compareTo (reference);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * This forwards the same way compareTo does, with the extra boolean passed through unchanged.
	 */
	@Override
	public int compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag)
	{
		return n_compareToUnconvertedDataTypeReference (reference, flag);
	}

	private native int n_compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag);


	@Override
	public boolean intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_intersectsWithConversion (reference);
	}

	private native boolean n_intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * The three render variants differ only in which native method each one calls.
	 */
	@Override
	public java.lang.String renderCurrentLocalePlainText ()
	{
		return n_renderCurrentLocalePlainText ();
	}

	private native java.lang.String n_renderCurrentLocalePlainText ();


	@Override
	public java.lang.String renderCurrentLocalePlainTextMedium ()
	{
		return n_renderCurrentLocalePlainTextMedium ();
	}

	private native java.lang.String n_renderCurrentLocalePlainTextMedium ();


	@Override
	public java.lang.String renderCurrentLocalePlainTextShort ()
	{
		return n_renderCurrentLocalePlainTextShort ();
	}

	private native java.lang.String n_renderCurrentLocalePlainTextShort ();


	/**
	 * The string comes straight from the peer, and no encoding is applied on the Java side.
	 */
	@Override
	public java.lang.String saveToString ()
	{
		return n_saveToString ();
	}

	private native java.lang.String n_saveToString ();

	/**
	 * The list is created lazily, and each add appends, duplicates included.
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
