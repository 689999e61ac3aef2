/*
 * Java peer through which managed code receives SyncRequestedListener callbacks. When the class
 * loads, the static block registers its native method table with mono.android.Runtime. The
 * constructor activates the matching managed object, and syncRequested hands each call straight to
 * the native n_syncRequested. refList holds strong references to objects passed to
 * monodroidAddReference until monodroidClearReferences empties it.
 */
package mono.com.logos.sync;

public class SyncRequestedListenerManager_SyncRequestedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvolio.sync.SyncRequestedListenerManager.SyncRequestedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_syncRequested:(Ljava/lang/Object;)V:GetSyncRequested_Ljava_lang_Object_Handler:Com.Logos.Sync.SyncRequestedListenerManager/ISyncRequestedListenerInvoker, Bindings.CommonLogos\n" +
			"";
		mono.android.Runtime.register ("Com.Logos.Sync.SyncRequestedListenerManager+ISyncRequestedListenerImplementor, Bindings.CommonLogos", SyncRequestedListenerManager_SyncRequestedListenerImplementor.class, __md_methods);
	}


	public SyncRequestedListenerManager_SyncRequestedListenerImplementor ()
	{
		super ();
		// Subclasses skip this activation, so a managed counterpart is built here only for an
		// instance whose class is exactly this one.
		if (getClass () == SyncRequestedListenerManager_SyncRequestedListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Logos.Sync.SyncRequestedListenerManager+ISyncRequestedListenerImplementor, Bindings.CommonLogos", "", this, new java.lang.Object[] {  });
		}
	}


	public void syncRequested (java.lang.Object p0)
	{
		n_syncRequested (p0);
	}

	private native void n_syncRequested (java.lang.Object p0);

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
