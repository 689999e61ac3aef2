/*
 * Acts as the Java-side peer of a general data type and adds no methods beyond its superclass. It
 * registers with the Mono runtime, binds its managed counterpart on construction and keeps Java
 * references alive on the runtime's behalf.
 */
package bribetra;

public class DotNetGeneralDataType
	extends bribetra.DotNetDataType
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// This runs once when the class is initialised, so registration always comes before the
		// first constructor call.
		mono.android.Runtime.register ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralDataType, Lansavio.ReaderApp.Android", DotNetGeneralDataType.class, __md_methods);
	}


	public DotNetGeneralDataType ()
	{
		super ();
		if (getClass () == DotNetGeneralDataType.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralDataType, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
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
