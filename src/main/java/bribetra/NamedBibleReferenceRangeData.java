/*
 * Exposes named data for a range of Bible references to Java: a name, a title, a hidden flag and
 * an array of references. Each value is fetched through a private native method implemented by the
 * managed peer that the constructor activates.
 */
package bribetra;

public class NamedBibleReferenceRangeData
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.INamedBibleReferenceRangeData
{

	public NamedBibleReferenceRangeData ()
	{
		super ();
		if (getClass () == NamedBibleReferenceRangeData.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.NamedBibleReferenceRangeData, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[]  {  });
	}


	public boolean isHidden ()
	{
		return n_isHidden ();
	}

	private native boolean n_isHidden ();


	public java.lang.String getName ()
	{
		return n_getName ();
	}

	private native java.lang.String n_getName ();


	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	public com.solvolio.datatypes.IBibleReference[] getReferences ()
	{
		return n_getReferences ();
	}

	private native com.solvolio.datatypes.IBibleReference[] n_getReferences ();

	/**
	 * Allocated lazily on the first add, and emptied but not discarded by
	 * monodroidClearReferences.
	 */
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
