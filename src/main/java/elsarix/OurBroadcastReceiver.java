/*
 * Broadcast receiver whose onReceive work is done by a paired .NET object: the constructor binds
 * that object, onReceive hands the context and intent to a native method, and refList keeps Java
 * objects reachable for the runtime.
 */
package elsarix;

public class OurBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{


	public OurBroadcastReceiver ()
	{
		super ();
		// Only an exact instance activates here, so a subclass binds its own managed type instead.
		if (getClass () == OurBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Utility.OurBroadcastReceiver, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first add, so an instance that never holds references allocates
		// none.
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
