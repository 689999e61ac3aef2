/*
 * Service creator that asks a paired .NET object for its service: create hands the Android context
 * to a native method and returns the managed side's object unchanged.
 */
package renratia;

public class DotNetSyncManagerWrapperCreator
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.LogosServices.ServiceCreator
{


	public DotNetSyncManagerWrapperCreator ()
	{
		super ();
		// Only an exact instance binds this managed type; a subclass binds its own.
		if (getClass () == DotNetSyncManagerWrapperCreator.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Sync.DotNetSyncManagerWrapperCreator, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Object create (android.content.Context p0)
	{
		return n_create (p0);
	}

	private native java.lang.Object n_create (android.content.Context p0);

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
