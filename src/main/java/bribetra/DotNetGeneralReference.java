/*
 * Acts as the Java peer of a general data-type reference. It is registered with the Mono runtime
 * at class load and bound to its managed object on construction, and it inherits all other
 * behaviour from its superclass.
 */
package bribetra;

public class DotNetGeneralReference
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralReference, Lansavio.ReaderApp.Android", DotNetGeneralReference.class, __md_methods);
	}


	public DotNetGeneralReference ()
	{
		super ();
		if (getClass () == DotNetGeneralReference.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralReference, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Holds objects added by the runtime, so they stay reachable as long as this instance does,
	 * until they are cleared.
	 */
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
