// Stand-in for the .NET side of renratia.DotNetSyncManagerWrapper (its n_... natives), part of the .NET core, which
// is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). A sync manager with
// no core behind it is inactive and has no sync clients; syncing does nothing and a synchronous sync answers false.
// The natives not written here answer Java's defaults. It holds nothing.
package standin.dotnet;

import com.solvolio.data.sync.client.SyncManagerState;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import renratia.DotNetSyncManagerWrapper;

@Implements(value = DotNetSyncManagerWrapper.class, isInAndroidSdk = false)
public class ShadowDotNetSyncManagerWrapper {
    @Implementation
    protected SyncManagerState n_getState() {
        return SyncManagerState.Inactive;
    }

    @Implementation
    protected List n_getSyncClientStates() {
        return new ArrayList<>();
    }
}
