// Stand-in for the .NET side of bribetra.DotNetDataTypeManagerCreator (its n_create native), part of the .NET core,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the
// data type manager answers a new Java peer, bribetra.DotNetDataTypeManager. It holds nothing.
package standin.dotnet;

import android.content.Context;

import bribetra.DotNetDataTypeManager;
import bribetra.DotNetDataTypeManagerCreator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DotNetDataTypeManagerCreator.class, isInAndroidSdk = false)
public class ShadowDotNetDataTypeManagerCreator {
    @Implementation
    protected Object n_create(Context context) {
        return new DotNetDataTypeManager();
    }
}
