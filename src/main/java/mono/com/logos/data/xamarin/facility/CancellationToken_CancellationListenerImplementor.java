/*
 * Bridges a Java cancellation callback to Mono: onCancelled forwards to a native method, and the
 * IGCUserPeer methods keep objects referenced from this peer until cleared.
 */
package mono.com.logos.data.xamarin.facility;

import com.solvolio.data.xamarin.facility.CancellationToken;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class CancellationToken_CancellationListenerImplementor implements IGCUserPeer, CancellationToken.CancellationListener {
    private ArrayList refList;

    private native void n_onCancelled();

    public CancellationToken_CancellationListenerImplementor() {
        // Only an exact instance of this class activates its managed peer here; subclasses skip
        // this call.
        if (getClass() == CancellationToken_CancellationListenerImplementor.class) {
            TypeManager.Activate("Com.Logos.Data.Xamarin.Facility.CancellationToken+ICancellationListenerImplementor, Bindings.Data.Xamarin", "", this, new Object[0]);
        }
    }

    @Override // com.solvolio.data.xamarin.facility.CancellationToken.CancellationListener
    public void onCancelled() {
        n_onCancelled();
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // The list is created on the first added reference, so clearing before any add does
        // nothing.
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        ArrayList arrayList = this.refList;
        if (arrayList != null) {
            arrayList.clear();
        }
    }
}
