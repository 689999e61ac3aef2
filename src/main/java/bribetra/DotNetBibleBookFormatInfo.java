/*
 * Java-side peer for a managed object that holds a Bible book's long and short titles; both
 * getters forward to native methods the managed peer implements, and the reference list keeps Java
 * objects reachable for that peer.
 */
package bribetra;

public class DotNetBibleBookFormatInfo
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IBibleBookFormatInfo
{

	public DotNetBibleBookFormatInfo ()
	{
		super ();
		// Activates the managed type only when the object is exactly this class, so a subclass's
		// own constructor can activate its type instead.
		if (getClass () == DotNetBibleBookFormatInfo.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleBookFormatInfo, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public DotNetBibleBookFormatInfo (java.lang.String longTitle, java.lang.String shortTitle)
	{
		super ();
		// The second string names the managed constructor's parameter types, two strings, which
		// match the two titles passed in the array.
		if (getClass () == DotNetBibleBookFormatInfo.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetBibleBookFormatInfo, Lansavio.ReaderApp.Android", "System.String, System.Private.CoreLib:System.String, System.Private.CoreLib", this, new java.lang.Object[] { longTitle, shortTitle });
	}

	public java.lang.String getLongTitle ()
	{
		return n_getLongTitle ();
	}

	private native java.lang.String n_getLongTitle ();


	public java.lang.String getShortTitle ()
	{
		return n_getShortTitle ();
	}

	private native java.lang.String n_getShortTitle ();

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
