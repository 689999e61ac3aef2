/*
 * Gives Java code a reference holding a year, month and day, exposing each part as an int and the
 * following day as a new reference. It also offers the comparison, rendering and saving operations
 * shared by data type references. Every public method is a one-line bridge to a private native
 * counterpart implemented in the managed runtime, so this class holds no date fields of its own.
 * The constructor activates the managed peer, and the reference list keeps Java objects reachable
 * for that peer.
 */
package bribetra;

public class DotNetYearMonthDayReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IYearMonthDayReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetYearMonthDayReference ()
	{
		super ();
		// Activation is skipped while a subclass is being built, so only the most derived
		// constructor creates the managed peer. For this class itself the check holds and
		// activation runs.
		if (getClass () == DotNetYearMonthDayReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetYearMonthDayReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[]  {  });
	}


	public int getDay ()
	{
		return n_getDay ();
	}

	private native int n_getDay ();


	public int getMonth ()
	{
		return n_getMonth ();
	}

	private native int n_getMonth ();


	public int getYear ()
	{
		return n_getYear ();
	}

	private native int n_getYear ();


	/**
	 * The result comes entirely from the native side, so no day arithmetic happens in Java.
	 */
	public com.solvolio.datatypes.IYearMonthDayReference tomorrow ()
	{
		return n_tomorrow ();
	}

	private native com.solvolio.datatypes.IYearMonthDayReference n_tomorrow ();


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


	/**
	 * Passes both the reference and the flag through untouched; how the flag affects the
	 * comparison is decided natively.
	 */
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
