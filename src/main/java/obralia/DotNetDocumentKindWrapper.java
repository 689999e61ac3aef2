/*
 * Document kind whose titles and manager come from a paired .NET object, while the string given to
 * the constructor also goes to the Java base class. Each getter forwards to a private native
 * method.
 */
package obralia;

public class DotNetDocumentKindWrapper
	extends com.solvolio.commonlogos.documents.DocumentKind
	implements
		mono.android.IGCUserPeer
{


	public DotNetDocumentKindWrapper (java.lang.String p0)
	{
		// The base class receives the string first; activation then passes the same string to the
		// managed constructor, whose signature names System.String.
		super (p0);
		if (getClass () == DotNetDocumentKindWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetDocumentKindWrapper, Lansavio.ReaderApp.Android", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}


	public java.lang.String getPluralTitle ()
	{
		return n_getPluralTitle ();
	}

	private native java.lang.String n_getPluralTitle ();


	public java.lang.String getSingularTitle ()
	{
		return n_getSingularTitle ();
	}

	private native java.lang.String n_getSingularTitle ();


	public java.lang.String getTitleForNewDocument ()
	{
		return n_getTitleForNewDocument ();
	}

	private native java.lang.String n_getTitleForNewDocument ();


	/**
	 * Returns the manager object the managed side gives for this kind, with no caching here.
	 */
	public com.solvolio.commonlogos.documents.DocumentKindManager getDocumentKindManager ()
	{
		return n_getDocumentKindManager ();
	}

	private native com.solvolio.commonlogos.documents.DocumentKindManager n_getDocumentKindManager ();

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
