/*
 * Service-creator callback backed by a .NET object: create passes the Android context to a native
 * method and returns whatever object the managed side builds.
 */
package norvinex;

public class InlineServiceCreator
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.LogosServices.ServiceCreator
{


	public InlineServiceCreator ()
	{
		super ();
		// Activation runs only for this exact class, and no constructor arguments are passed to
		// the managed peer.
		if (getClass () == InlineServiceCreator.class)
			mono.android.TypeManager.Activate ("CommonLogosBinding.Additions.InlineServiceCreator, Bindings.SharedResourceDisplay", "", this, new java.lang.Object[] {  });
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
