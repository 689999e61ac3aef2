/*
 * Item-modified callback for a sync client repository: onItemModified takes no arguments and only
 * signals a paired .NET object through a native method.
 */
package renratia;

public class JavaSyncClientRepositoryWrapper_OnItemModifiedCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.data.sync.client.ISyncClientRepository.ItemModifiedCallback
{


	public JavaSyncClientRepositoryWrapper_OnItemModifiedCallback ()
	{
		super ();
		// The managed type name joins the outer and nested class with a plus sign, the .NET form
		// for a nested type; activation passes no arguments.
		if (getClass () == JavaSyncClientRepositoryWrapper_OnItemModifiedCallback.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Sync.JavaSyncClientRepositoryWrapper+OnItemModifiedCallback, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public void onItemModified ()
	{
		n_onItemModified ();
	}

	private native void n_onItemModified ();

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
