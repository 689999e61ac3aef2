/*
 * Milestone cache for the Java library whose storage lives in a paired .NET object; cache hands
 * two strings, two ints and a list to a native method.
 */
package weltanex;

public class PlatformMilestoneCache
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.notestool.INotesToolMilestoneCache
{


	public PlatformMilestoneCache ()
	{
		super ();
		if (getClass () == PlatformMilestoneCache.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.NotesTool.PlatformMilestoneCache, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * No checks happen on the Java side, so any int values or a null list reach the managed code
	 * unchanged.
	 */
	public void cache (java.lang.String p0, java.lang.String p1, int p2, int p3, java.util.List p4)
	{
		n_cache (p0, p1, p2, p3, p4);
	}

	private native void n_cache (java.lang.String p0, java.lang.String p1, int p2, int p3, java.util.List p4);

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
