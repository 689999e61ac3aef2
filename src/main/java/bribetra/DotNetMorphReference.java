/*
 * Exposes a morphology reference and adds its part of speech to the comparison, rendering and
 * saving operations common to data-type references. All of these forward straight to private
 * native methods, so the managed .NET peer decides ordering, intersection and text output. The
 * constructor binds that peer, and the reference list keeps objects given by the runtime
 * reachable.
 */
package bribetra;

public class DotNetMorphReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IMorphReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetMorphReference ()
	{
		super ();
		if (getClass () == DotNetMorphReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetMorphReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The value is returned as the part-of-speech interface. Each call goes to the peer again,
	 * with no caching.
	 */
	@Override
	public com.solvolio.datatypes.IMorphPartOfSpeech getPartOfSpeech ()
	{
		return n_getPartOfSpeech ();
	}

	private native com.solvolio.datatypes.IMorphPartOfSpeech n_getPartOfSpeech ();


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
	 * The peer decides the ordering, including how references of another data type compare.
	 */
	@Override
	public int compareTo (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_compareTo (reference);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference reference);


	@Override
	public int compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag)
	{
		return n_compareToUnconvertedDataTypeReference (reference, flag);
	}

	private native int n_compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag);


	/**
	 * The peer's boolean is returned directly, and the other reference is not inspected on the
	 * Java side.
	 */
	@Override
	public boolean intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_intersectsWithConversion (reference);
	}

	private native boolean n_intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference);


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
	 * No encoding is applied on the Java side to the saved string.
	 */
	@Override
	public java.lang.String saveToString ()
	{
		return n_saveToString ();
	}

	private native java.lang.String n_saveToString ();

	/**
	 * The list stays null until the runtime first adds an object, and clearing leaves it
	 * allocated.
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
