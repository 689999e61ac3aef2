/*
 * Sync mismatch reporter for the Java library, implemented by a paired .NET object to which both
 * methods forward their strings.
 */
package renratia;

public class DotNetSyncMismatchReporterWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.data.sync.client.ISyncMismatchReporter
{


	public DotNetSyncMismatchReporterWrapper ()
	{
		super ();
		if (getClass () == DotNetSyncMismatchReporterWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Sync.DotNetSyncMismatchReporterWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Closeable comes from managed code, so what closing it does is defined there.
	 */
	public java.io.Closeable beginScopedReporting (java.lang.String p0)
	{
		return n_beginScopedReporting (p0);
	}

	private native java.io.Closeable n_beginScopedReporting (java.lang.String p0);


	public void onMismatch (java.lang.String p0, java.lang.String p1)
	{
		n_onMismatch (p0, p1);
	}

	private native void n_onMismatch (java.lang.String p0, java.lang.String p1);

	/**
	 * Holds Java objects the runtime attaches to this instance until monodroidClearReferences is
	 * called.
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
