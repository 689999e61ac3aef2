/*
 * Exposes a day-of-year reference range to Java callers, while all of its behaviour lives in a
 * managed .NET peer. The constructor binds that peer through the Mono for Android type manager.
 * Every interface method then forwards its arguments unchanged to a private native method, so
 * results, nulls and exceptions come from the peer alone. The refList field and its two methods
 * let the runtime pin Java objects to this instance until it clears them.
 */
package bribetra;

public class DotNetDayOfYearReferenceRange
	extends bribetra.DotNetDayOfYearReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDayOfYearReferenceRange,
		com.solvolio.datatypes.IDataTypeReferenceRange,
		com.solvolio.datatypes.IDayOfYearReference,
		com.solvolio.datatypes.IDataTypeReference
{

	public DotNetDayOfYearReferenceRange ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, and an instance of a
		// subclass skips it. The empty signature and the empty argument array select the managed
		// type's parameterless constructor.
		if (getClass () == DotNetDayOfYearReferenceRange.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDayOfYearReferenceRange, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Start and end are typed only as the general reference interface, so callers who need
	 * day-of-year fields must cast them.
	 */
	@Override
	public com.solvolio.datatypes.IDataTypeReference getEndReference ()
	{
		return n_getEndReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getEndReference ();


	@Override
	public com.solvolio.datatypes.IDataTypeReference getStartReference ()
	{
		return n_getStartReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getStartReference ();


	@Override
	public java.lang.Integer getDay ()
	{
		// The boxed Integer may be null, and unboxing null into an int at a call site throws
		// NullPointerException. getMonth cannot return null because it returns a primitive int.
		return n_getDay ();
	}

	private native java.lang.Integer n_getDay ();


	@Override
	public int getMonth ()
	{
		return n_getMonth ();
	}

	private native int n_getMonth ();


	@Override
	public java.lang.Integer getReading ()
	{
		return n_getReading ();
	}

	private native java.lang.Integer n_getReading ();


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


	@Override
	public int compareTo (com.solvolio.datatypes.IDataTypeReference reference)
	{
		return n_compareTo (reference);
	}

	private native int n_compareTo (com.solvolio.datatypes.IDataTypeReference reference);


	/**
	 * The boolean is passed through unchanged, and the peer alone decides its effect.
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


	@Override
	public java.lang.String saveToString ()
	{
		return n_saveToString ();
	}

	private native java.lang.String n_saveToString ();

	/**
	 * The list is created lazily on the first add, so an instance that is never given a reference
	 * allocates none.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Duplicates are kept, so adding the same object twice stores it twice.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing. After a clear, later adds reuse the emptied list.
		if (refList != null)
			refList.clear ();
	}
}
