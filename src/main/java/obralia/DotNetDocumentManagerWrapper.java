/*
 * Extends DocumentManagerBase so that each document-store call goes to a native counterpart. Each
 * public method passes its arguments unchanged to a private native n_ method of the same name and
 * returns that result as is. Lookup, creation, saving, deletion and the active-document setting
 * therefore all happen outside this class, and they share whatever state the native side keeps.
 * The constructor links the instance to the managed type named in its Activate call, and refList
 * keeps added references reachable.
 */
package obralia;

public class DotNetDocumentManagerWrapper
	extends com.solvolio.commonlogos.documents.DocumentManagerBase
	implements
		mono.android.IGCUserPeer
{

	public DotNetDocumentManagerWrapper ()
	{
		super ();
		// The exact-class check means activation happens once per object. A subclass constructor
		// calling super() sees getClass() return the subclass, skips this branch and runs its own
		// Activate with its own type name. The string names the managed type and its assembly, and
		// the empty signature and argument array match this parameterless constructor.
		if (getClass () == DotNetDocumentManagerWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentManagerWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Returns the list exactly as the native call produced it; because the List is raw, its
	 * element type is not checked here.
	 */
	public java.util.List getAllDocumentInfos ()
	{
		return n_getAllDocumentInfos ();
	}

	private native java.util.List n_getAllDocumentInfos ();


	public void deleteDocument (com.solvolio.commonlogos.documents.IDocumentInfo documentInfo)
	{
		n_deleteDocument (documentInfo);
	}

	private native void n_deleteDocument (com.solvolio.commonlogos.documents.IDocumentInfo documentInfo);


	/**
	 * Takes the same arguments as findDocumentInfo below but goes to a different native method.
	 * Any difference in what happens when no match exists is decided there, not here.
	 */
	public com.solvolio.commonlogos.documents.IDocumentInfo findOrCreateDocumentInfo (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_findOrCreateDocumentInfo (id, title, kind);
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_findOrCreateDocumentInfo (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind);


	public com.solvolio.commonlogos.documents.IDocumentInfo findDocumentInfo (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_findDocumentInfo (id, title, kind);
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_findDocumentInfo (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind);


	public java.lang.String generateUniqueDocumentTitle (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_generateUniqueDocumentTitle (id, title, kind);
	}

	private native java.lang.String n_generateUniqueDocumentTitle (java.lang.String id, java.lang.String title, com.solvolio.commonlogos.documents.DocumentKind kind);


	public com.solvolio.commonlogos.documents.IDocumentInfo getActiveDocumentInfo (com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_getActiveDocumentInfo (kind);
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_getActiveDocumentInfo (com.solvolio.commonlogos.documents.DocumentKind kind);


	public java.util.List getDocumentInfos (com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_getDocumentInfos (kind);
	}

	private native java.util.List n_getDocumentInfos (com.solvolio.commonlogos.documents.DocumentKind kind);


	public com.solvolio.commonlogos.documents.Document makeNewDocument (com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		return n_makeNewDocument (kind);
	}

	private native com.solvolio.commonlogos.documents.Document n_makeNewDocument (com.solvolio.commonlogos.documents.DocumentKind kind);


	public com.solvolio.commonlogos.documents.DocumentKind getDocumentKind (java.lang.String name)
	{
		return n_getDocumentKind (name);
	}

	private native com.solvolio.commonlogos.documents.DocumentKind n_getDocumentKind (java.lang.String name);


	public com.solvolio.commonlogos.documents.IDocumentInfo getDocumentInfo (java.lang.String id)
	{
		return n_getDocumentInfo (id);
	}

	private native com.solvolio.commonlogos.documents.IDocumentInfo n_getDocumentInfo (java.lang.String id);


	/**
	 * Takes kind then id, the reverse of addOrActivateDocument below; each method forwards its
	 * arguments in the order it received them.
	 */
	public void setActiveDocumentInfo (com.solvolio.commonlogos.documents.DocumentKind kind, java.lang.String documentId)
	{
		n_setActiveDocumentInfo (kind, documentId);
	}

	private native void n_setActiveDocumentInfo (com.solvolio.commonlogos.documents.DocumentKind kind, java.lang.String documentId);


	public void saveDocument (com.solvolio.commonlogos.documents.Document document)
	{
		n_saveDocument (document);
	}

	private native void n_saveDocument (com.solvolio.commonlogos.documents.Document document);


	public void addOrActivateDocument (java.lang.String documentId, com.solvolio.commonlogos.documents.DocumentKind kind)
	{
		n_addOrActivateDocument (documentId, kind);
	}

	private native void n_addOrActivateDocument (java.lang.String documentId, com.solvolio.commonlogos.documents.DocumentKind kind);


	/**
	 * The raw Map is passed through as received, with no check of its keys or values here.
	 */
	public void addPreexistingDocuments (com.solvolio.commonlogos.documents.DocumentKind documentKind, java.util.Map groupIdToDocumentIdMap)
	{
		n_addPreexistingDocuments (documentKind, groupIdToDocumentIdMap);
	}

	private native void n_addPreexistingDocuments (com.solvolio.commonlogos.documents.DocumentKind documentKind, java.util.Map groupIdToDocumentIdMap);


	public void createOrUpdateDocument (com.solvolio.commonlogos.documents.DocumentKind documentKind, java.lang.String groupId, java.lang.String groupName, java.lang.String documentTitle)
	{
		n_createOrUpdateDocument (documentKind, groupId, groupName, documentTitle);
	}

	private native void n_createOrUpdateDocument (com.solvolio.commonlogos.documents.DocumentKind documentKind, java.lang.String groupId, java.lang.String groupName, java.lang.String documentTitle);


	public com.solvolio.commonlogos.documents.DocumentKindManager getDocumentKindManager (com.solvolio.commonlogos.documents.DocumentKind documentKind)
	{
		return n_getDocumentKindManager (documentKind);
	}

	private native com.solvolio.commonlogos.documents.DocumentKindManager n_getDocumentKindManager (com.solvolio.commonlogos.documents.DocumentKind documentKind);

	/**
	 * Created on the first monodroidAddReference call, so it stays null for instances that never
	 * receive a reference.
	 */
	private java.util.ArrayList refList;
	/**
	 * Holds a strong reference to obj so it stays reachable as long as this object is. Duplicates
	 * are kept, since the list does not check for them.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
