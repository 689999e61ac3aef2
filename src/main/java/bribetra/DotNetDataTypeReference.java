/*
 * Abstract base that exposes a single data-type reference to Java. Comparison, intersection,
 * locale rendering at three lengths and saving to a string are each forwarded to a native method
 * on a paired managed object. equals and hashCode are delegated as well, so references behave in
 * hash collections as the managed side dictates. Subclasses such as DotNetDayOfYearReference
 * redeclare most of these methods against their own natives but inherit equals and hashCode from
 * here.
 */
package bribetra;

public abstract class DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetDataTypeReference ()
	{
		super ();
		if (getClass () == DotNetDataTypeReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDataTypeReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public boolean equals (java.lang.Object other)
	{
		return n_equals (other);
	}

	private native boolean n_equals (java.lang.Object other);


	public int hashCode ()
	{
		return n_hashCode ();
	}

	private native int n_hashCode ();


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
	 * The ordering is computed natively. The result is a primitive int, so unlike the boxed
	 * comparePastEndTo on Bible ranges it can never be null.
	 */
	public int compareTo (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_compareTo (reference);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference reference);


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
	 * This list is private to this class. For a subclass that declares its own refList and
	 * overrides the monodroid methods, added references land in the subclass's list.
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
