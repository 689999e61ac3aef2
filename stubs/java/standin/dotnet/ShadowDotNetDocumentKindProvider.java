// Stand-in for the .NET side of obralia.DotNetDocumentKindProvider (its n_... natives), part of the .NET core, which
// is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Each kind answers a
// new Java peer, obralia.DotNetDocumentKindWrapper, named with the kind names that DocumentKind declares; kinds are
// equal by name. It holds nothing.
package standin.dotnet;

import com.solvolio.commonlogos.documents.DocumentKind;

import obralia.DotNetDocumentKindProvider;
import obralia.DotNetDocumentKindWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DotNetDocumentKindProvider.class, isInAndroidSdk = false)
public class ShadowDotNetDocumentKindProvider {
    @Implementation
    protected DocumentKind n_getBibleStudyDocumentKind() {
        return new DotNetDocumentKindWrapper(DocumentKind.BIBLE_STUDY_KIND_NAME);
    }

    @Implementation
    protected DocumentKind n_getClippingsDocumentKind() {
        return new DotNetDocumentKindWrapper(DocumentKind.CLIPPINGS_KIND_NAME);
    }

    @Implementation
    protected DocumentKind n_getPassageListDocumentKind() {
        return new DotNetDocumentKindWrapper(DocumentKind.PASSAGE_LIST_KIND_NAME);
    }

    @Implementation
    protected DocumentKind n_getReadingPlanDocumentKind() {
        return new DotNetDocumentKindWrapper(DocumentKind.READING_PLAN_KIND_NAME);
    }

    @Implementation
    protected DocumentKind n_getSermonDocumentKind() {
        return new DotNetDocumentKindWrapper(DocumentKind.SERMON_KIND_NAME);
    }
}
