/*
 * Adds no behavior of its own. It inherits every Document method from DotNetDocumentWrapper and
 * only gives the instance its own managed type.
 */
package obralia;

public class DotNetSermonDocumentWrapper
	extends obralia.DotNetDocumentWrapper
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Empty because this class forwards no methods of its own. Register still binds the class
		// to its managed type when the class is loaded.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Lansavio.ReaderApp.Android.Documents.DotNetSermonDocumentWrapper, Lansavio.ReaderApp.Android", DotNetSermonDocumentWrapper.class, __md_methods);
	}


	public DotNetSermonDocumentWrapper ()
	{
		super ();
		if (getClass () == DotNetSermonDocumentWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetSermonDocumentWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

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
