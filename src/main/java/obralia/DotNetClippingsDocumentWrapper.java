/*
 * Clippings document exposed to the Java library through an interface, with every operation
 * carried out by a paired .NET object. Each public method forwards its arguments unchanged to a
 * private native counterpart. The clipping list, its order, index bounds and saving are therefore
 * all handled by managed code, not here. The class extends another document wrapper and adds the
 * clipping operations on top.
 */
package obralia;

public class DotNetClippingsDocumentWrapper
	extends obralia.DotNetDocumentWrapper
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.clippings.IClippingsDocument
{


	public DotNetClippingsDocumentWrapper ()
	{
		super ();
		// Only an exact instance activates this managed type, so a further subclass can bind its
		// own.
		if (getClass () == DotNetClippingsDocumentWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetClippingsDocumentWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.util.List getClippings ()
	{
		return n_getClippings ();
	}

	private native java.util.List n_getClippings ();


	public com.solvolio.commonlogos.documents.IDocumentInfo getDocumentInfo ()
	{
		return n_getDocumentInfo ();
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_getDocumentInfo ();


	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	public void setTitle (java.lang.String p0)
	{
		n_setTitle (p0);
	}

	private native void n_setTitle (java.lang.String p0);


	public void addClipping (com.solvolio.commonlogos.clippings.ClippingStateHolder p0)
	{
		n_addClipping (p0);
	}

	private native void n_addClipping (com.solvolio.commonlogos.clippings.ClippingStateHolder p0);


	public void deleteClipping (long p0)
	{
		n_deleteClipping (p0);
	}

	private native void n_deleteClipping (long p0);


	public com.solvolio.commonlogos.clippings.ClippingBase getClipping (long p0)
	{
		return n_getClipping (p0);
	}

	private native com.solvolio.commonlogos.clippings.ClippingBase n_getClipping (long p0);


	/**
	 * The int and long go to the managed side unchanged, with no range check at this layer;
	 * getClipping and deleteClipping take the same long type.
	 */
	public void insertClipping (int p0, long p1)
	{
		n_insertClipping (p0, p1);
	}

	private native void n_insertClipping (int p0, long p1);


	public void moveClipping (int p0, int p1)
	{
		n_moveClipping (p0, p1);
	}

	private native void n_moveClipping (int p0, int p1);


	public void save ()
	{
		n_save ();
	}

	private native void n_save ();


	public void updateClipping (com.solvolio.commonlogos.clippings.ClippingStateHolder p0)
	{
		n_updateClipping (p0);
	}

	private native void n_updateClipping (com.solvolio.commonlogos.clippings.ClippingStateHolder p0);


	public void updateLastModified ()
	{
		n_updateLastModified ();
	}

	private native void n_updateLastModified ();

	/**
	 * Holds Java objects the runtime attaches to this instance, keeping them reachable until
	 * monodroidClearReferences empties the list.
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
