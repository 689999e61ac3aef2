/*
 * Delivers StateChangedListener notifications to managed code. Class loading registers
 * n_stateChanged with mono.android.Runtime, the constructor activates the managed peer for direct
 * instances, and stateChanged forwards each SyncManagerState to that native method.
 */
package mono.com.logos.sync.client;

public class StateChangedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvolio.sync.client.StateChangedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_stateChanged:(Lcom/solvolio/sync/client/SyncManagerState;)V:GetStateChanged_Lcom_solvolio_sync_client_SyncManagerState_Handler:Com.Logos.Sync.Client.IStateChangedListenerInvoker, Bindings.CommonLogos\n" +
			"";
		mono.android.Runtime.register ("Com.Logos.Sync.Client.IStateChangedListenerImplementor, Bindings.CommonLogos", StateChangedListenerImplementor.class, __md_methods);
	}


	public StateChangedListenerImplementor ()
	{
		super ();
		if (getClass () == StateChangedListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Logos.Sync.Client.IStateChangedListenerImplementor, Bindings.CommonLogos", "", this, new java.lang.Object[] {  });
		}
	}


	public void stateChanged (com.solvolio.sync.client.SyncManagerState p0)
	{
		n_stateChanged (p0);
	}

	private native void n_stateChanged (com.solvolio.sync.client.SyncManagerState p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so calling monodroidClearReferences before any add
		// does nothing. An object added twice is held twice.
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
