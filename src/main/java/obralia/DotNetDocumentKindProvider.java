/*
 * Supplies the document kinds the Java library asks for, each obtained from a paired .NET object.
 * Every getter forwards to its own private native method and returns the managed side's
 * DocumentKind without caching it. Whether repeated calls return one shared instance is decided by
 * the managed code.
 */
package obralia;

public class DotNetDocumentKindProvider
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider
{


	public DotNetDocumentKindProvider ()
	{
		super ();
		// Activation runs only for this exact class and binds the managed provider with no
		// arguments.
		if (getClass () == DotNetDocumentKindProvider.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentKindProvider, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public com.solvolio.commonlogos.documents.DocumentKind getBibleStudyDocumentKind ()
	{
		return n_getBibleStudyDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getBibleStudyDocumentKind ();


	public com.solvolio.commonlogos.documents.DocumentKind getClippingsDocumentKind ()
	{
		return n_getClippingsDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getClippingsDocumentKind ();


	public com.solvolio.commonlogos.documents.DocumentKind getPassageListDocumentKind ()
	{
		return n_getPassageListDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getPassageListDocumentKind ();


	public com.solvolio.commonlogos.documents.DocumentKind getReadingPlanDocumentKind ()
	{
		return n_getReadingPlanDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getReadingPlanDocumentKind ();


	/**
	 * Like the other getters, this one has no fallback here; a null from the managed side reaches
	 * the caller as is.
	 */
	public com.solvolio.commonlogos.documents.DocumentKind getSermonDocumentKind ()
	{
		return n_getSermonDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getSermonDocumentKind ();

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
