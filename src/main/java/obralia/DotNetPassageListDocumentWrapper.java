/*
 * Extends DotNetDocumentWrapper with a passage item list and an item count, and redeclares every
 * inherited Document method with its own private native counterpart. Those counterparts are
 * private to this class, so calls on an instance of this class reach these n_ methods and not the
 * parent's. The parent's constructor still runs first through super().
 */
package obralia;

public class DotNetPassageListDocumentWrapper
	extends obralia.DotNetDocumentWrapper
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.documents.PassageListDocument,
		com.solvolio.commonlogos.documents.Document
{

	public DotNetPassageListDocumentWrapper ()
	{
		super ();
		if (getClass () == DotNetPassageListDocumentWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetPassageListDocumentWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.util.List getItems ()
	{
		return n_getItems ();
	}

	private native java.util.List n_getItems ();


	/**
	 * Returns the native count directly; nothing here ties it to the size of the list from
	 * getItems.
	 */
	public int itemCount ()
	{
		return n_itemCount ();
	}

	private native int n_itemCount ();


	public com.solvolio.commonlogos.documents.IDocumentInfo getDocumentInfo ()
	{
		return n_getDocumentInfo ();
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_getDocumentInfo ();


	public boolean isModified ()
	{
		return n_isModified ();
	}

	private native boolean n_isModified ();


	public java.util.List getReferences ()
	{
		return n_getReferences ();
	}

	private native java.util.List n_getReferences ();


	public java.lang.String getTitle ()
	{
		return n_getTitle ();
	}

	private native java.lang.String n_getTitle ();


	public void setTitle (java.lang.String title)
	{
		n_setTitle (title);
	}

	private native void n_setTitle (java.lang.String title);


	public void saveDocument ()
	{
		n_saveDocument ();
	}

	private native void n_saveDocument ();

	/**
	 * Separate from the parent's private refList, so references added through this class's
	 * monodroidAddReference are stored only here.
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
