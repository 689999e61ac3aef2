/*
 * Document-kind manager backed by a .NET object: createDocument passes the document info to a
 * native method and returns the Document the managed side builds.
 */
package obralia;

public class DotNetDocumentKindManagerWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.documents.DocumentKindManager
{


	public DotNetDocumentKindManagerWrapper ()
	{
		super ();
		// Runs only for this exact class; activation passes no constructor arguments to the
		// managed peer.
		if (getClass () == DotNetDocumentKindManagerWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentKindManagerWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public com.solvolio.commonlogos.documents.Document createDocument (com.solvolio.commonlogos.documents.IDocumentInfo p0)
	{
		return n_createDocument (p0);
	}

	private native com.solvolio.commonlogos.documents.Document n_createDocument (com.solvolio.commonlogos.documents.IDocumentInfo p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing if no reference was ever added, since the list exists only after the first add.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
