// Stand-in for the .NET side of weltanex.PlatformMilestoneCacheCreator (its n_create native), part of the .NET core,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the
// notes tool milestone cache answers a new Java peer, weltanex.PlatformMilestoneCache. It holds nothing.
package standin.dotnet;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import weltanex.PlatformMilestoneCache;
import weltanex.PlatformMilestoneCacheCreator;

@Implements(value = PlatformMilestoneCacheCreator.class, isInAndroidSdk = false)
public class ShadowPlatformMilestoneCacheCreator {
    @Implementation
    protected Object n_create(Context context) {
        return new PlatformMilestoneCache();
    }
}
