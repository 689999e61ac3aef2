/*
 * Bridges OnSyncUploadListener upload requests from Java into managed code. Loading the class
 * registers its one native method with mono.android.Runtime, and constructing a direct instance
 * activates the managed implementor. Each syncUploadRequested call passes its SyncClient and boxed
 * Long through to n_syncUploadRequested unchanged, null included.
 */
package mono.com.logos.sync.client;

public class OnSyncUploadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvolio.sync.client.OnSyncUploadListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line is one descriptor: the native name, its JNI signature, the handler getter and
		// the managed invoker type. The trailing empty string only closes the concatenation.
		__md_methods = 
			"n_syncUploadRequested:(Lcom/solvolio/sync/client/SyncClient;Ljava/lang/Long;)V:GetSyncUploadRequested_Lcom_solvolio_sync_client_SyncClient_Ljava_lang_Long_Handler:Com.Logos.Sync.Client.IOnSyncUploadListenerInvoker, Bindings.CommonLogos\n" +
			"";
		mono.android.Runtime.register ("Com.Logos.Sync.Client.IOnSyncUploadListenerImplementor, Bindings.CommonLogos", OnSyncUploadListenerImplementor.class, __md_methods);
	}


	public OnSyncUploadListenerImplementor ()
	{
		super ();
		if (getClass () == OnSyncUploadListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Logos.Sync.Client.IOnSyncUploadListenerImplementor, Bindings.CommonLogos", "", this, new java.lang.Object[] {  });
		}
	}


	public void syncUploadRequested (com.solvolio.sync.client.SyncClient p0, java.lang.Long p1)
	{
		n_syncUploadRequested (p0, p1);
	}

	private native void n_syncUploadRequested (com.solvolio.sync.client.SyncClient p0, java.lang.Long p1);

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
