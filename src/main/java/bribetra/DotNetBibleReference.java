/*
 * Java-side peer of a managed Bible reference. It exposes the reference's book, chapter and verse,
 * steps to first, last, next or previous verses, compares and converts it against other references
 * and data types, and renders or saves it as text. Each method other than the constructor and the
 * reference-list methods forwards to a private native method whose body the managed peer supplies,
 * and the navigation methods return interface references that can be fed back into the same calls.
 */
package bribetra;

public class DotNetBibleReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IBibleReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetBibleReference ()
	{
		super ();
		// Guarded like the other peers: only the exact class activates its managed type, which
		// leaves subclasses to activate theirs.
		if (getClass () == DotNetBibleReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	public com.solvolio.datatypes.IBibleDataType getBibleDataType ()
	{
		return n_getBibleDataType ();
	}

	private native com.solvolio.datatypes.IBibleDataType n_getBibleDataType ();


	/**
	 * The four getBibleReferenceAt methods take no arguments, so the verse they start from is this
	 * reference itself.
	 */
	public com.solvolio.datatypes.IBibleReference getBibleReferenceAtFirstVerse ()
	{
		return n_getBibleReferenceAtFirstVerse ();
	}

	private native com.solvolio.datatypes.IBibleReference n_getBibleReferenceAtFirstVerse ();


	public com.solvolio.datatypes.IBibleReference getBibleReferenceAtLastVerse ()
	{
		return n_getBibleReferenceAtLastVerse ();
	}

	private native com.solvolio.datatypes.IBibleReference n_getBibleReferenceAtLastVerse ();


	public com.solvolio.datatypes.IBibleReference getBibleReferenceAtNextVerse ()
	{
		return n_getBibleReferenceAtNextVerse ();
	}

	private native com.solvolio.datatypes.IBibleReference n_getBibleReferenceAtNextVerse ();


	public com.solvolio.datatypes.IBibleReference getBibleReferenceAtPreviousVerse ()
	{
		return n_getBibleReferenceAtPreviousVerse ();
	}

	private native com.solvolio.datatypes.IBibleReference n_getBibleReferenceAtPreviousVerse ();


	/**
	 * Book is an int, while chapter and verse come back as Strings; String.compareTo on those
	 * would order "10" before "9".
	 */
	public int getBook ()
	{
		return n_getBook ();
	}

	private native int n_getBook ();


	public java.lang.String getChapter ()
	{
		return n_getChapter ();
	}

	private native java.lang.String n_getChapter ();


	public java.lang.String getShortLinkForm ()
	{
		return n_getShortLinkForm ();
	}

	private native java.lang.String n_getShortLinkForm ();


	public java.lang.String getVerse ()
	{
		return n_getVerse ();
	}

	private native java.lang.String n_getVerse ();


	/**
	 * Returns a boxed Integer, unlike compareTo's int, so the result can be null, and unboxing a
	 * null into an int throws NullPointerException.
	 */
	public java.lang.Integer comparePastEndTo (com.solvolio.datatypes.IBibleReference other)
	{
		return n_comparePastEndTo (other);
	}

	private native java.lang.Integer n_comparePastEndTo (com.solvolio.datatypes.IBibleReference other);


	public com.solvolio.datatypes.IBibleReference convertToBibleDataType (com.solvolio.datatypes.IBibleDataType bibleDataType)
	{
		return n_convertToBibleDataType (bibleDataType);
	}

	private native com.solvolio.datatypes.IBibleReference n_convertToBibleDataType (com.solvolio.datatypes.IBibleDataType bibleDataType);


	public com.solvolio.datatypes.IDataType getDataType ()
	{
		return n_getDataType ();
	}

	private native com.solvolio.datatypes.IDataType n_getDataType ();


	public java.lang.String getDataTypeName ()
	{
		return n_getDataTypeName ();
	}

	private native java.lang.String n_getDataTypeName ();


	/**
	 * Takes the general reference interface, so the other side can be a reference of any data
	 * type; the native call decides how unlike types compare.
	 */
	public int compareTo (com.solvolio.datatypes.IDataTypeReference other)
	{
		return n_compareTo (other);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference other);


	public int compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference other, boolean flag)
	{
		return n_compareToUnconvertedDataTypeReference (other, flag);
	}

	private native int n_compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference other, boolean flag);


	public boolean intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference other)
	{
		return n_intersectsWithConversion (other);
	}

	private native boolean n_intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference other);


	/**
	 * Unlike the format-info peer's renderPlainText methods, these three take no reference or
	 * locale argument; the reference rendered is this object.
	 */
	public java.lang.String renderCurrentLocalePlainText ()
	{
		return n_renderCurrentLocalePlainText ();
	}

	private native java.lang.String n_renderCurrentLocalePlainText ();


	public java.lang.String renderCurrentLocalePlainTextMedium ()
	{
		return n_renderCurrentLocalePlainTextMedium ();
	}

	private native java.lang.String n_renderCurrentLocalePlainTextMedium ();


	public java.lang.String renderCurrentLocalePlainTextShort ()
	{
		return n_renderCurrentLocalePlainTextShort ();
	}

	private native java.lang.String n_renderCurrentLocalePlainTextShort ();


	public java.lang.String saveToString ()
	{
		return n_saveToString ();
	}

	private native java.lang.String n_saveToString ();

	private java.util.ArrayList refList;
	/**
	 * Creates the list on the first add and keeps every object passed, duplicates included, until
	 * monodroidClearReferences empties it.
	 */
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
