/*
 * Java-side peer through which AuthenticationManager calls reach a managed authentication object.
 * signIn and signOut forward to native methods that the managed peer implements, and activation
 * runs only when this exact class is constructed.
 */
package soldavia;

public class DotNetAuthenticationManagerWrapper
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.solvolio.data.accounts.auth.AuthenticationManager
{

	public DotNetAuthenticationManagerWrapper ()
	{
		super ();
		if (getClass () == DotNetAuthenticationManagerWrapper.class)
			mono.android.TypeManager.Activate ("Lansavio.ReaderApp.Android.Authentication.DotNetAuthenticationManagerWrapper, Lansavio.ReaderApp.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Returns void, so the outcome of signing in is not reported through a return value here.
	 */
	public void signIn (java.lang.String userName, java.lang.String password)
	{
		n_signIn (userName, password);
	}

	private native void n_signIn (java.lang.String userName, java.lang.String password);


	public void signOut ()
	{
		n_signOut ();
	}

	private native void n_signOut ();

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
