// Stand-in for mono.android.IGCUserPeer, the Java side of the Xamarin.Android (Mono) runtime, which no registry
// serves. The interface the generated wrapper classes implement so the .NET garbage collector can keep their
// Java references; no .NET runtime is behind it here.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
