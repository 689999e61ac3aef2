/*
 * Clipping object for the Java library whose state lives in a paired .NET object: each getter and
 * save method forwards to a private native method on the managed side, so this class keeps no
 * clipping fields of its own. The serialize and saveSerialized methods exchange title, content and
 * notes as strings, and getTags and setTags exchange a raw List. refList separately holds Java
 * objects the runtime attaches to this instance.
 */
package obralia;

public class DotNetClippingWrapper
	extends com.solvolio.commonlogos.clippings.ClippingBase
	implements
		mono.android.IGCUserPeer
{


	public DotNetClippingWrapper ()
	{
		super ();
		// The class check keeps a subclass from binding this managed type; activation passes no
		// arguments.
		if (getClass () == DotNetClippingWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Documents.DotNetClippingWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public long getClippingId ()
	{
		return n_getClippingId ();
	}

	private native long n_getClippingId ();


	public java.lang.String getResourceId ()
	{
		return n_getResourceId ();
	}

	private native java.lang.String n_getResourceId ();


	public java.lang.String getStartPosition ()
	{
		return n_getStartPosition ();
	}

	private native java.lang.String n_getStartPosition ();


	public java.lang.String getEndPosition ()
	{
		return n_getEndPosition ();
	}

	private native java.lang.String n_getEndPosition ();


	public java.lang.String getCreatedAtDate ()
	{
		return n_getCreatedAtDate ();
	}

	private native java.lang.String n_getCreatedAtDate ();


	public java.lang.String serializeRichTextTitle ()
	{
		return n_serializeRichTextTitle ();
	}

	private native java.lang.String n_serializeRichTextTitle ();


	/**
	 * The string goes straight to the managed side; this layer does no parsing or validation.
	 */
	public void saveSerializedRichTextTitle (java.lang.String p0)
	{
		n_saveSerializedRichTextTitle (p0);
	}

	private native void n_saveSerializedRichTextTitle (java.lang.String p0);


	public java.lang.String serializeRichTextContent ()
	{
		return n_serializeRichTextContent ();
	}

	private native java.lang.String n_serializeRichTextContent ();


	public void saveSerializedRichTextContent (java.lang.String p0)
	{
		n_saveSerializedRichTextContent (p0);
	}

	private native void n_saveSerializedRichTextContent (java.lang.String p0);


	public java.lang.String serializeRichTextNotes ()
	{
		return n_serializeRichTextNotes ();
	}

	private native java.lang.String n_serializeRichTextNotes ();


	public void saveSerializedRichTextNotes (java.lang.String p0)
	{
		n_saveSerializedRichTextNotes (p0);
	}

	private native void n_saveSerializedRichTextNotes (java.lang.String p0);


	public java.util.List getTags ()
	{
		return n_getTags ();
	}

	private native java.util.List n_getTags ();


	public void setTags (java.util.List p0)
	{
		n_setTags (p0);
	}

	private native void n_setTags (java.util.List p0);

	/**
	 * The list is created lazily, and because ArrayList keeps duplicates, an object added twice
	 * stays referenced twice until clear.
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
