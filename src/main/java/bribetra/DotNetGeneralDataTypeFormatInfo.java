/*
 * Binds a general format-info object to its managed .NET counterpart. Beyond its superclass it
 * adds only runtime registration, activation and reference keeping.
 */
package bribetra;

public class DotNetGeneralDataTypeFormatInfo
	extends bribetra.DotNetDataTypeFormatInfo
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration happens in the static initializer, once per class load, before any instance
		// exists.
		mono.android.Runtime.register ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralDataTypeFormatInfo, Lansavio.ReaderApp.Android", DotNetGeneralDataTypeFormatInfo.class, __md_methods);
	}


	public DotNetGeneralDataTypeFormatInfo ()
	{
		super ();
		// Subclass instances skip this, so the managed type named here is activated only for this
		// exact class.
		if (getClass () == DotNetGeneralDataTypeFormatInfo.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralDataTypeFormatInfo, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
