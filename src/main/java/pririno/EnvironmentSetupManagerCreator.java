/*
 * Provides a ServiceCreator that passes the Android Context to a native create method and returns
 * the result as a plain Object, so callers must cast it to the type they expect. Its structure
 * matches DotNetDocumentManagerWrapperCreator except for the managed type it activates.
 */
package pririno;

public class EnvironmentSetupManagerCreator
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.commonlogos.LogosServices.ServiceCreator
{

	public EnvironmentSetupManagerCreator ()
	{
		super ();
		if (getClass () == EnvironmentSetupManagerCreator.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.EnvironmentSetupManagerCreator, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Object create (android.content.Context context)
	{
		return n_create (context);
	}

	private native java.lang.Object n_create (android.content.Context context);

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
