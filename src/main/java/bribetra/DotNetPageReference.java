/*
 * Exposes a page reference object to Java code while its behaviour lives in a managed runtime
 * peer. Every interface method forwards to a private native method of the same name prefixed with
 * n_, and it returns that method's result unchanged. The constructor binds the Java object to its
 * managed counterpart through TypeManager.Activate. The reference list keeps Java objects
 * reachable while the managed side holds them.
 */
package bribetra;

public class DotNetPageReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IPageReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetPageReference ()
	{
		super ();
		// The class check makes only the most derived class activate the peer. When a
		// DotNetPageReferenceRange is built, this super constructor sees getClass() as the
		// subclass and skips activation, so the managed object is created once, by the subclass
		// constructor.
		if (getClass () == DotNetPageReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetPageReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[]  {  });
	}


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
	 * Created lazily on the first added reference, so an object that never receives one carries no
	 * list; duplicates are kept.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; calling this before any add does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
