/*
 * Wraps a page reference range for Java callers, adding start and end accessors to the page
 * reference it extends. Every public method, including those DotNetPageReference already declares,
 * is redeclared here and forwards to this class's own private native n_ method. Calls on a range
 * therefore reach the range's managed bindings rather than the parent's. The constructor activates
 * the managed peer after the parent constructor returns, and the reference list keeps Java objects
 * reachable while the managed side still uses them.
 */
package bribetra;

public class DotNetPageReferenceRange
	extends bribetra.DotNetPageReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IPageReferenceRange,
		com.solvolio.datatypes.IDataTypeReferenceRange,
		com.solvolio.datatypes.IPageReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetPageReferenceRange ()
	{
		super ();
		// Here getClass() equals this class, so activation happens in this constructor, because
		// the parent's identical check failed just before. A further subclass would skip this
		// activation as well.
		if (getClass () == DotNetPageReferenceRange.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetPageReferenceRange, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[]  {  });
	}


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


	public int compareTo (com.solvolio.datatypes.IDataTypeReference p0)
	{
		return n_compareTo (p0);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference p0);


	public int compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference p0, boolean p1)
	{
		return n_compareToUnconvertedDataTypeReference (p0, p1);
	}

	private native int n_compareToUnconvertedDataTypeReference (com.solvolio.datatypes.IDataTypeReference p0, boolean p1);


	public boolean intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference p0)
	{
		return n_intersectsWithConversion (p0);
	}

	private native boolean n_intersectsWithConversion (com.solvolio.datatypes.IDataTypeReference p0);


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
	 * Shadows the parent's private list of the same name. Because the two methods below override
	 * the parent's, a range stores its references here and the parent's list is never allocated.
	 */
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
