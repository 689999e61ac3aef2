// Stand-in for the .NET side of weltanex.PlatformMilestoneCache (its n_cache native), part of the .NET core, which
// is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Caching a milestone
// does nothing, as there is no core to keep it. It holds nothing.
package standin.dotnet;

import org.robolectric.annotation.Implements;

import weltanex.PlatformMilestoneCache;

@Implements(value = PlatformMilestoneCache.class, isInAndroidSdk = false)
public class ShadowPlatformMilestoneCache {
}
