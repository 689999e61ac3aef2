/*
 * Gives Java a central registry of data types. It looks types up by name or URI alias, classifies
 * names and lists as Bible, generic or versified, loads references from text, and converts
 * day-of-year references to and from year-month-day form. Every public method forwards its
 * argument unchanged to a private native method on a paired managed object, which produces every
 * result. The refList field and its two methods let the Mono runtime keep Java objects alive for
 * that peer.
 */
package bribetra;

public class DotNetDataTypeManager
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDataTypeManager
{

	public DotNetDataTypeManager ()
	{
		super ();
		// This class is concrete, so a direct new DotNetDataTypeManager() activates the managed
		// peer here. A subclass instance skips the branch and activates through its own
		// constructor instead.
		if (getClass () == DotNetDataTypeManager.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDataTypeManager, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.String BTOTryRenderReference (java.lang.String text)
	{
		return n_BTOTryRenderReference (text);
	}

	private native java.lang.String n_BTOTryRenderReference (java.lang.String text);


	/**
	 * Conversion runs entirely on the managed side. The Java layer adds no null or range check on
	 * the reference before the call.
	 */
	public com.solvolio.datatypes.IDayOfYearReference convertToDayOfYearReference (com.solvolio.datatypes.IYearMonthDayReference reference)
	{
		return n_convertToDayOfYearReference (reference);
	}

	private native com.solvolio.datatypes.IDayOfYearReference n_convertToDayOfYearReference (com.solvolio.datatypes.IYearMonthDayReference reference);


	public com.solvolio.datatypes.IYearMonthDayReference convertToYearMonthDayReference (com.solvolio.datatypes.IDayOfYearReference reference)
	{
		return n_convertToYearMonthDayReference (reference);
	}

	private native com.solvolio.datatypes.IYearMonthDayReference n_convertToYearMonthDayReference (com.solvolio.datatypes.IDayOfYearReference reference);


	public java.lang.String dataTypesVersion ()
	{
		return n_dataTypesVersion ();
	}

	private native java.lang.String n_dataTypesVersion ();


	public com.solvolio.datatypes.IDataType findDataTypeByAlias (java.lang.String alias)
	{
		return n_findDataTypeByAlias (alias);
	}

	private native com.solvolio.datatypes.IDataType n_findDataTypeByAlias (java.lang.String alias);


	public com.solvolio.datatypes.IDataType getDataType (java.lang.String name)
	{
		return n_getDataType (name);
	}

	private native com.solvolio.datatypes.IDataType n_getDataType (java.lang.String name);


	/**
	 * The list is a raw type, so Java checks none of its element types. The managed side decides
	 * how each element is examined.
	 */
	public boolean hasBibleDataType (java.util.List dataTypes)
	{
		return n_hasBibleDataType (dataTypes);
	}

	private native boolean n_hasBibleDataType (java.util.List dataTypes);


	public boolean hasGenericDataType (java.util.List dataTypes)
	{
		return n_hasGenericDataType (dataTypes);
	}

	private native boolean n_hasGenericDataType (java.util.List dataTypes);


	public boolean hasVersifiedDataType (java.util.List dataTypes)
	{
		return n_hasVersifiedDataType (dataTypes);
	}

	private native boolean n_hasVersifiedDataType (java.util.List dataTypes);


	public boolean isBibleDataType (java.lang.String name)
	{
		return n_isBibleDataType (name);
	}

	private native boolean n_isBibleDataType (java.lang.String name);


	public boolean isGenericDataType (java.lang.String name)
	{
		return n_isGenericDataType (name);
	}

	private native boolean n_isGenericDataType (java.lang.String name);


	public boolean isVersifiedDataType (java.lang.String name)
	{
		return n_isVersifiedDataType (name);
	}

	private native boolean n_isVersifiedDataType (java.lang.String name);


	public com.solvolio.datatypes.IDataTypeReference tryLoadReference (java.lang.String text)
	{
		return n_tryLoadReference (text);
	}

	private native com.solvolio.datatypes.IDataTypeReference n_tryLoadReference (java.lang.String text);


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
