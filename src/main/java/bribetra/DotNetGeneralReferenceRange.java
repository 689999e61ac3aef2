/*
 * Represents a reference range whose start and end are both supplied by the managed .NET peer
 * through native methods. The constructor binds that peer, and the reference list keeps Java
 * objects supplied by the runtime reachable.
 */
package bribetra;

public class DotNetGeneralReferenceRange
	extends bribetra.DotNetDataTypeReference
	implements
		mono.android.IGCUserPeer,
		com.solvolio.datatypes.IDataTypeReferenceRange
{

	public DotNetGeneralReferenceRange ()
	{
		super ();
		// The empty type signature and the empty argument array call the managed parameterless
		// constructor.
		if (getClass () == DotNetGeneralReferenceRange.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DataTypes.DotNetGeneralReferenceRange, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The reference is returned exactly as the peer produces it, typed only as the general
	 * reference interface.
	 */
	@Override
	public com.solvolio.datatypes.IDataTypeReference getEndReference ()
	{
		return n_getEndReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getEndReference ();


	@Override
	public com.solvolio.datatypes.IDataTypeReference getStartReference ()
	{
		return n_getStartReference ();
	}

	private native com.solvolio.datatypes.IDataTypeReference n_getStartReference ();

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
