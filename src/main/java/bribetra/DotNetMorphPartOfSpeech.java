/*
 * Holds a morphological part of speech whose code and name are read through native calls from the
 * managed .NET peer. It extends no class, so its constructor calls Object's constructor and then
 * binds the peer.
 */
package bribetra;

public class DotNetMorphPartOfSpeech
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IMorphPartOfSpeech
{

	public DotNetMorphPartOfSpeech ()
	{
		super ();
		if (getClass () == DotNetMorphPartOfSpeech.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetMorphPartOfSpeech, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The code and the name are fetched again on each call, and nothing is stored on the Java
	 * side.
	 */
	@Override
	public java.lang.String getCode ()
	{
		return n_getCode ();
	}

	private native java.lang.String n_getCode ();


	@Override
	public java.lang.String getName ()
	{
		return n_getName ();
	}

	private native java.lang.String n_getName ();

	/**
	 * The runtime pins objects here, and they remain reachable until it clears the list.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
