// Stand-in for the .NET side of renratia.DotNetSyncManagerWrapperCreator (its n_create native), part of the .NET
// core, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating
// the sync manager answers a new Java peer, renratia.DotNetSyncManagerWrapper. It holds nothing.
package standin.dotnet;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import renratia.DotNetSyncManagerWrapper;
import renratia.DotNetSyncManagerWrapperCreator;

@Implements(value = DotNetSyncManagerWrapperCreator.class, isInAndroidSdk = false)
public class ShadowDotNetSyncManagerWrapperCreator {
    @Implementation
    protected Object n_create(Context context) {
        return new DotNetSyncManagerWrapper();
    }
}
