// Stand-in for the .NET side of obralia.DotNetDocumentKindWrapper (its n_... natives), part of the .NET core, which
// is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). With no core to
// localize them, the titles answer the kind's name; the kind has no document kind manager (null). It holds nothing.
package standin.dotnet;

import com.solvolio.commonlogos.documents.DocumentKindManager;

import obralia.DotNetDocumentKindWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = DotNetDocumentKindWrapper.class, isInAndroidSdk = false)
public class ShadowDotNetDocumentKindWrapper {
    @RealObject
    private DotNetDocumentKindWrapper realKind;

    @Implementation
    protected String n_getPluralTitle() {
        return realKind.getName();
    }

    @Implementation
    protected String n_getSingularTitle() {
        return realKind.getName();
    }

    @Implementation
    protected String n_getTitleForNewDocument() {
        return realKind.getName();
    }

    @Implementation
    protected DocumentKindManager n_getDocumentKindManager() {
        return null;
    }
}
