/*
 * Lets Java code close a managed resource through java.io.Closeable, so it fits
 * try-with-resources. close forwards straight to a native method, and what a repeat call does is
 * decided there.
 */
package pririno;

public class DotNetDisposableWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		java.io.Closeable
{

	public DotNetDisposableWrapper ()
	{
		super ();
		if (getClass () == DotNetDisposableWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DotNetDisposableWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public void close ()
	{
		n_close ();
	}

	private native void n_close ();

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
