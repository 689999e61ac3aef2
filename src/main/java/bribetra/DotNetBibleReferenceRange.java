/*
 * Exposes a range of Bible references to Java. Each public method forwards to a private native
 * method on a paired managed (.NET) object, and that object computes every result. The constructor
 * activates the managed peer only when this exact class is instantiated. The refList field and its
 * two monodroid methods let the Mono runtime keep Java objects reachable for as long as the peer
 * needs them. Range calls that return the start and end references sit beside single-reference
 * calls such as verse navigation and rendering, so one object can serve wherever either kind of
 * interface is expected.
 */
package bribetra;

public class DotNetBibleReferenceRange
	extends bribetra.DotNetBibleReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IBibleReferenceRange,
		com.solvolio.datatypes.IBibleReference,
		com.solvolio.datatypes.IDataTypeReference,
		com.solvolio.datatypes.IDataTypeReferenceRange
{

	public DotNetBibleReferenceRange ()
	{
		super ();
		// A subclass instance has getClass() equal to that subclass, so this branch is skipped and
		// activation is left to the subclass's own constructor. The empty argument array matches
		// this parameterless constructor.
		if (getClass () == DotNetBibleReferenceRange.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleReferenceRange, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public com.solvolio.datatypes.IBibleDataType getBibleDataType ()
	{
		return n_getBibleDataType ();
	}

	private native com.solvolio.datatypes.IBibleDataType n_getBibleDataType ();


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
	 * The book comes back as a primitive int, while chapter and verse below come back as strings.
	 * Callers must not assume all three parts share one numeric form.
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
	 * Unlike compareTo, this returns a boxed Integer, so a null result can reach Java. A caller
	 * that unboxes it must check for null first.
	 */
	public java.lang.Integer comparePastEndTo (com.solvolio.datatypes.IBibleReference reference)
	{
		return n_comparePastEndTo (reference);
	}

	private native java.lang.Integer n_comparePastEndTo (com.solvolio.datatypes.IBibleReference reference);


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


	public int compareTo (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_compareTo (reference);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * The flag is handed to the managed side unchanged, and that side decides what it means. No
	 * Java-side check is made on either argument.
	 */
	public int compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag)
	{
		return n_compareToUnconvertedDataTypeReference (reference, flag);
	}

	private native int n_compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference reference, boolean flag);


	public boolean intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_intersectsWithConversion (reference);
	}

	private native boolean n_intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference reference);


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


	/**
	 * The start and end of the range are typed only as IDataTypeReference. To use Bible-specific
	 * members such as getBook, a caller has to cast the result.
	 */
	public com.solvolio.datatypes.IDataTypeReference getEndReference ()
	{
		return n_getEndReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getEndReference ();


	public com.solvolio.datatypes.IDataTypeReference getStartReference ()
	{
		return n_getStartReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getStartReference ();


	/**
	 * Holds strong Java references that the Mono runtime adds on the peer's behalf, keeping those
	 * objects reachable while this object lives. The list is created lazily on the first add, so a
	 * peer that never holds references allocates nothing.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps it allocated. Calling this before any add does nothing,
	 * because the list is still null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
