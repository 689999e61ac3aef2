/*
 * Implements Document by forwarding each call to a private native method and returning its result
 * unchanged: title reads and writes, the modified flag, the reference list, the document info and
 * saving. Subclasses reuse this constructor through super(), which skips activation for them.
 */
package obralia;

public class DotNetDocumentWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.documents.Document
{

	public DotNetDocumentWrapper ()
	{
		super ();
		// Passes only for a plain DotNetDocumentWrapper. A DotNetPassageListDocumentWrapper or
		// DotNetSermonDocumentWrapper fails this check and activates itself in its own
		// constructor.
		if (getClass () == DotNetDocumentWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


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
