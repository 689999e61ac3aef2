// Stand-in for the .NET side of obralia.DotNetDocumentManagerWrapperCreator (its n_create native), part of the .NET
// core, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating
// the document manager answers a new Java peer, obralia.DotNetDocumentManagerWrapper. It holds nothing.
package standin.dotnet;

import android.content.Context;

import obralia.DotNetDocumentManagerWrapper;
import obralia.DotNetDocumentManagerWrapperCreator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DotNetDocumentManagerWrapperCreator.class, isInAndroidSdk = false)
public class ShadowDotNetDocumentManagerWrapperCreator {
    @Implementation
    protected Object n_create(Context context) {
        return new DotNetDocumentManagerWrapper();
    }
}
