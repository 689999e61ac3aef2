/*
 * Implements the EnvironmentSetupManager interface by sending ensureSetup to a native method. This
 * class keeps no flag of its own, so whether repeated calls redo any work is decided there. The
 * constructor links the instance to its managed type.
 */
package pririno;

public class EnvironmentSetupManager
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.EnvironmentSetupManager
{

	public EnvironmentSetupManager ()
	{
		super ();
		if (getClass () == EnvironmentSetupManager.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.EnvironmentSetupManager, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public void ensureSetup ()
	{
		n_ensureSetup ();
	}

	private native void n_ensureSetup ();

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
