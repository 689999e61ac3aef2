// Stand-in for the .NET side of obralia.DotNetDocumentManagerWrapper (its n_... natives), part of the .NET core,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). With no core
// there are no documents: the lists are empty, and a document looked up, created or made answers null. The natives
// not written here answer Java's defaults. It holds nothing.
package standin.dotnet;

import com.solvolio.commonlogos.documents.DocumentKind;

import java.util.ArrayList;
import java.util.List;

import obralia.DotNetDocumentManagerWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DotNetDocumentManagerWrapper.class, isInAndroidSdk = false)
public class ShadowDotNetDocumentManagerWrapper {
    @Implementation
    protected List n_getAllDocumentInfos() {
        return new ArrayList<>();
    }

    @Implementation
    protected List n_getDocumentInfos(DocumentKind kind) {
        return new ArrayList<>();
    }
}
