/*
 * Read-only document description for the Java library, answered entirely by a paired .NET object.
 * Every getter and isDeleted forwards to a private native method, so the values returned,
 * including the Date and List, are whatever the managed side supplies, and nothing is cached here.
 */
package obralia;

public class DotNetDocumentInfoWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.documents.IDocumentInfo
{


	public DotNetDocumentInfoWrapper ()
	{
		super ();
		// Activation uses an empty signature and no arguments; a subclass skips it and binds its
		// own managed type.
		if (getClass () == DotNetDocumentInfoWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentInfoWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public com.solvolio.commonlogos.documents.Document getDocument ()
	{
		return n_getDocument ();
	}

	private native com.solvolio.commonlogos.documents.Document n_getDocument ();


	public java.lang.String getDocumentId ()
	{
		return n_getDocumentId ();
	}

	private native java.lang.String n_getDocumentId ();


	public com.solvolio.commonlogos.documents.DocumentKind getDocumentKind ()
	{
		return n_getDocumentKind ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getDocumentKind ();


	public java.lang.String getGroupId ()
	{
		return n_getGroupId ();
	}

	private native java.lang.String n_getGroupId ();


	public java.util.Date getLastAccessed ()
	{
		return n_getLastAccessed ();
	}

	private native java.util.Date n_getLastAccessed ();


	public java.lang.String getOwnerId ()
	{
		return n_getOwnerId ();
	}

	private native java.lang.String n_getOwnerId ();


	/**
	 * Nothing is stored here, so each call asks the managed side again.
	 */
	public boolean isDeleted ()
	{
		return n_isDeleted ();
	}

	private native boolean n_isDeleted ();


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

	/**
	 * The list is created on first add; clearing empties it but keeps the list for reuse.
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
