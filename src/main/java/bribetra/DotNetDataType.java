/*
 * Abstract base that presents a data type to Java: its name, title, URI alias, flags, locale
 * format info and the loading of references from text. Each method delegates to a native method on
 * a paired managed object. Concrete subclasses such as DotNetDayOfYearDataType run their own
 * activation and may redeclare these methods against their own natives. equals and hashCode are
 * delegated too, so behaviour in sets and maps follows the managed implementation.
 */
package bribetra;

public abstract class DotNetDataType
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDataType
{

	public DotNetDataType ()
	{
		super ();
		// The class is abstract, so getClass() always names a subclass and this branch is skipped.
		// Activation is left to the subclass's constructor.
		if (getClass () == DotNetDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Equality is decided by the managed peer, and hashCode below must agree with it for
	 * hash-based collections to work. Neither value is computed in Java.
	 */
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


	/**
	 * Each class keeps its own private list. A subclass that declares its own refList and
	 * overrides monodroidAddReference stores added references there instead of here.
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
