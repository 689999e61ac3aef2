/*
 * Serves as a service creator: create passes the Android context to a native method on a paired
 * managed object and returns the object built there, typed only as Object so callers must cast it,
 * and the peer is activated in the constructor when this exact class is instantiated.
 */
package bribetra;

public class DotNetDataTypeManagerCreator
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.LogosServices.ServiceCreator
{

	public DotNetDataTypeManagerCreator ()
	{
		super ();
		if (getClass () == DotNetDataTypeManagerCreator.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetDataTypeManagerCreator, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Object create (android.content.Context context)
	{
		return n_create (context);
	}

	private native java.lang.Object n_create (android.content.Context context);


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
