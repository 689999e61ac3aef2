/*
 * Java-side peer of a managed Bible data type that answers questions about the type, builds
 * references and ranges, and hands out locale format info. Each method other than the constructor
 * and the two reference-list methods passes its arguments unchanged to a private native
 * counterpart, and the managed peer supplies that counterpart's body through JNI. Construction
 * activates the managed peer, and the reference list lets the managed side keep Java objects
 * reachable. Results are interface types, so callers can pass them back into this class or into
 * the format-info and reference peers.
 */
package bribetra;

public class DotNetBibleDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IBibleDataType,
		com.solvolio.datatypes.IDataType
{

	public DotNetBibleDataType ()
	{
		super ();
		// super() has already run; activating only when the runtime class is exactly this one
		// leaves activation to a subclass's own constructor, which names its own managed type.
		if (getClass () == DotNetBibleDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Returns whichever array the native call produces; this method adds no copying or filtering
	 * of its own.
	 */
	public com.solvolio.datatypes.INamedBibleReferenceRangeData[] referenceRanges ()
	{
		return n_referenceRanges ();
	}

	private native com.solvolio.datatypes.INamedBibleReferenceRangeData[] n_referenceRanges ();


	/**
	 * Four more overloads add a chapter, or a chapter and a verse, as boxed Integer or as String.
	 * Java picks the overload from the static argument types, so tryCreateReference(type, 1, null)
	 * does not compile: the Integer and String three-argument forms are equally specific, and a
	 * cast such as (Integer) null is needed.
	 */
	public com.solvolio.datatypes.IBibleReference tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book)
	{
		return n_tryCreateReference (bibleDataType, book);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book);


	/**
	 * Integer rather than int lets a caller pass null for the chapter; what a null means is
	 * decided on the managed side.
	 */
	public com.solvolio.datatypes.IBibleReference tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.Integer chapter)
	{
		return n_tryCreateReference (bibleDataType, book, chapter);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.Integer chapter);


	public com.solvolio.datatypes.IBibleReference tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.Integer chapter, java.lang.Integer verse)
	{
		return n_tryCreateReference (bibleDataType, book, chapter, verse);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.Integer chapter, java.lang.Integer verse);


	/**
	 * Takes the chapter as text, the same type getChapter returns on the reference peer.
	 */
	public com.solvolio.datatypes.IBibleReference tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.String chapter)
	{
		return n_tryCreateReference (bibleDataType, book, chapter);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.String chapter);


	public com.solvolio.datatypes.IBibleReference tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.String chapter, java.lang.String verse)
	{
		return n_tryCreateReference (bibleDataType, book, chapter, verse);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReference (com.solvolio.datatypes.IBibleDataType bibleDataType, int book, java.lang.String chapter, java.lang.String verse);


	public com.solvolio.datatypes.IBibleReference tryCreateReferenceForText (com.solvolio.datatypes.IBibleReference reference)
	{
		return n_tryCreateReferenceForText (reference);
	}

	private native com.solvolio.datatypes.IBibleReference n_tryCreateReferenceForText (com.solvolio.datatypes.IBibleReference reference);


	/**
	 * Both ends are passed as given; whether reversed or mismatched ends still produce a range is
	 * decided by the native call.
	 */
	public com.solvolio.datatypes.IBibleReferenceRange tryCreateReferenceRange (com.solvolio.datatypes.IBibleReference start, com.solvolio.datatypes.IBibleReference end)
	{
		return n_tryCreateReferenceRange (start, end);
	}

	private native com.solvolio.datatypes.IBibleReferenceRange n_tryCreateReferenceRange (com.solvolio.datatypes.IBibleReference start, com.solvolio.datatypes.IBibleReference end);


	public com.solvolio.datatypes.IBibleReferenceRange tryCreateReferenceRangeWithConversion (com.solvolio.datatypes.IBibleReference start, com.solvolio.datatypes.IBibleReference end)
	{
		return n_tryCreateReferenceRangeWithConversion (start, end);
	}

	private native com.solvolio.datatypes.IBibleReferenceRange n_tryCreateReferenceRangeWithConversion (com.solvolio.datatypes.IBibleReference start, com.solvolio.datatypes.IBibleReference end);


	/**
	 * Takes no Locale, unlike getFormatInfo below, so the locale is chosen on the managed side.
	 */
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

	private java.util.ArrayList refList;
	/**
	 * Creates the list on the first add, so a peer that never receives a reference allocates none;
	 * duplicates are kept because ArrayList does not check for them.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing on a peer whose list was never
	 * created.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
