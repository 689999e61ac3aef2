/*
 * Forwards OnSessionListener lifecycle callbacks from Java into managed code. Its three public
 * methods, onApplicationActivated, onApplicationDeactivated and onApplicationInactivity, each call
 * a matching private native method, and the static block registers all three with
 * mono.android.Runtime in one descriptor string. The constructor activates the managed implementor
 * only for direct instances. refList keeps any objects added through monodroidAddReference
 * strongly referenced.
 */
package mono.com.logos.utility.android;

public class OnSessionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvolio.core.android.OnSessionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are three descriptor lines, one per callback. The activation entry's signature
		// takes an Activity and a boolean (Z), the other two take a Context, and all three return
		// void.
		__md_methods = 
			"n_onApplicationActivated:(Landroid/app/Activity;Z)V:GetOnApplicationActivated_Landroid_app_Activity_ZHandler:Com.Logos.Utility.Android.IOnSessionListenerInvoker, Bindings.SharedResourceDisplay\n" +
			"n_onApplicationDeactivated:(Landroid/content/Context;)V:GetOnApplicationDeactivated_Landroid_content_Context_Handler:Com.Logos.Utility.Android.IOnSessionListenerInvoker, Bindings.SharedResourceDisplay\n" +
			"n_onApplicationInactivity:(Landroid/content/Context;)V:GetOnApplicationInactivity_Landroid_content_Context_Handler:Com.Logos.Utility.Android.IOnSessionListenerInvoker, Bindings.SharedResourceDisplay\n" +
			"";
		mono.android.Runtime.register ("Com.Logos.Utility.Android.IOnSessionListenerImplementor, Bindings.SharedResourceDisplay", OnSessionListenerImplementor.class, __md_methods);
	}


	public OnSessionListenerImplementor ()
	{
		super ();
		if (getClass () == OnSessionListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Logos.Utility.Android.IOnSessionListenerImplementor, Bindings.SharedResourceDisplay", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The boolean is passed through unchanged, and this peer gives it no meaning of its own.
	 */
	public void onApplicationActivated (android.app.Activity p0, boolean p1)
	{
		n_onApplicationActivated (p0, p1);
	}

	private native void n_onApplicationActivated (android.app.Activity p0, boolean p1);


	public void onApplicationDeactivated (android.content.Context p0)
	{
		n_onApplicationDeactivated (p0);
	}

	private native void n_onApplicationDeactivated (android.content.Context p0);


	public void onApplicationInactivity (android.content.Context p0)
	{
		n_onApplicationInactivity (p0);
	}

	private native void n_onApplicationInactivity (android.content.Context p0);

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
