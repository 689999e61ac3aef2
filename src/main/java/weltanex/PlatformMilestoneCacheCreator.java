/*
 * Service creator for the milestone cache: create passes the Android context to a native method
 * and returns whatever object the managed side constructs.
 */
package weltanex;

public class PlatformMilestoneCacheCreator
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.LogosServices.ServiceCreator
{


	public PlatformMilestoneCacheCreator ()
	{
		super ();
		// Activation binds this exact class to its managed type; subclasses skip it and bind their
		// own.
		if (getClass () == PlatformMilestoneCacheCreator.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.NotesTool.PlatformMilestoneCacheCreator, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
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
