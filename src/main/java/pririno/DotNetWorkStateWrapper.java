/*
 * Overrides WorkState's cancel and isCancelled so that both the cancel request and the flag read
 * go through native methods. These overrides keep no cancellation state in Java.
 */
package pririno;

public class DotNetWorkStateWrapper
	extends com.solvolio.utility.asyncwork.WorkState
	implements
		mono.android.IGCUserPeer
{

	public DotNetWorkStateWrapper ()
	{
		super ();
		if (getClass () == DotNetWorkStateWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.DotNetWorkStateWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public boolean isCancelled ()
	{
		return n_isCancelled ();
	}

	private native boolean n_isCancelled ();


	public void cancel ()
	{
		n_cancel ();
	}

	private native void n_cancel ();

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
