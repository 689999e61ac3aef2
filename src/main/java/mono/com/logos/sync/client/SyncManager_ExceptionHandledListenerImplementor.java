/*
 * Routes SyncManager.ExceptionHandledListener callbacks into managed code. The static initializer
 * registers the native exceptionHandled entry with mono.android.Runtime before any instance
 * exists. The constructor activates a managed peer for direct instances, and exceptionHandled
 * passes the Exception object itself, not its message, to n_exceptionHandled.
 */
package mono.com.logos.sync.client;

public class SyncManager_ExceptionHandledListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvolio.sync.client.SyncManager.ExceptionHandledListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_exceptionHandled:(Ljava/lang/Exception;)V:GetExceptionHandled_Ljava_lang_Exception_Handler:Com.Logos.Sync.Client.SyncManager/IExceptionHandledListenerInvoker, Bindings.CommonLogos\n" +
			"";
		mono.android.Runtime.register ("Com.Logos.Sync.Client.SyncManager+IExceptionHandledListenerImplementor, Bindings.CommonLogos", SyncManager_ExceptionHandledListenerImplementor.class, __md_methods);
	}


	public SyncManager_ExceptionHandledListenerImplementor ()
	{
		super ();
		if (getClass () == SyncManager_ExceptionHandledListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Logos.Sync.Client.SyncManager+IExceptionHandledListenerImplementor, Bindings.CommonLogos", "", this, new java.lang.Object[] {  });
		}
	}


	public void exceptionHandled (java.lang.Exception p0)
	{
		n_exceptionHandled (p0);
	}

	private native void n_exceptionHandled (java.lang.Exception p0);

	private java.util.ArrayList refList;
	/**
	 * Added references stay strongly reachable until monodroidClearReferences empties the list,
	 * which stays allocated for reuse.
	 */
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
