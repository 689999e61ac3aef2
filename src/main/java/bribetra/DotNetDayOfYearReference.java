/*
 * Exposes one day-of-year reference to Java. It carries a required month plus a day and a reading
 * that are boxed and may therefore be null, along with the comparison, rendering and saving
 * methods of a general reference. It extends DotNetDataTypeReference and redeclares each of that
 * class's methods apart from equals and hashCode against its own natives, so those two still run
 * through the base class bindings. The constructor activates the managed peer for exact instances
 * only.
 */
package bribetra;

public class DotNetDayOfYearReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDayOfYearReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetDayOfYearReference ()
	{
		super ();
		if (getClass () == DotNetDayOfYearReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDayOfYearReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This returns a boxed Integer, so callers that unbox the result must handle a null day.
	 * getReading has the same type, while getMonth returns a primitive int that cannot be null.
	 */
	public java.lang.Integer getDay ()
	{
		return n_getDay ();
	}

	private native java.lang.Integer n_getDay ();


	public int getMonth ()
	{
		return n_getMonth ();
	}

	private native int n_getMonth ();


	public java.lang.Integer getReading ()
	{
		return n_getReading ();
	}

	private native java.lang.Integer n_getReading ();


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
	 * This private list is separate from the base class's refList. Because monodroidAddReference
	 * is overridden here, references added to a day-of-year reference are kept in this list.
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
