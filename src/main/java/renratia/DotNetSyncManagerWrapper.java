/*
 * Sync manager for the Java library whose work is done by a paired .NET object. Each method,
 * whether it starts syncing, reports state or updates clients, forwards to a private native
 * counterpart. How syncing runs and whether a call blocks is decided by the managed side.
 */
package renratia;

public class DotNetSyncManagerWrapper
	extends com.solvolio.data.sync.client.SyncManagerBase
	implements
		mono.android.IGCUserPeer
{


	public DotNetSyncManagerWrapper ()
	{
		super ();
		// Activation runs only for this exact class, with no arguments passed.
		if (getClass () == DotNetSyncManagerWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Sync.DotNetSyncManagerWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public void syncNow ()
	{
		n_syncNow ();
	}

	private native void n_syncNow ();


	/**
	 * The list and the boolean result pass between Java and managed code unchanged; their meaning
	 * is set by the managed implementation.
	 */
	public boolean syncNowSynchronous (java.util.List p0)
	{
		return n_syncNowSynchronous (p0);
	}

	private native boolean n_syncNowSynchronous (java.util.List p0);


	public com.solvolio.data.sync.client.SyncManagerState getState ()
	{
		return n_getState ();
	}

	private native com.solvolio.data.sync.client.SyncManagerState n_getState ();


	public java.util.List getSyncClientStates ()
	{
		return n_getSyncClientStates ();
	}

	private native java.util.List n_getSyncClientStates ();


	public void updateLicensedSyncClients ()
	{
		n_updateLicensedSyncClients ();
	}

	private native void n_updateLicensedSyncClients ();


	public void updateUserEventsAndSyncDown ()
	{
		n_updateUserEventsAndSyncDown ();
	}

	private native void n_updateUserEventsAndSyncDown ();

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
