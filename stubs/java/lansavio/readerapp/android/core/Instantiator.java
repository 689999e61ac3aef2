// Stand-in for lansavio.readerapp.android.core.Instantiator, the .NET core's implementation of DotNetInstantiator,
// which is part of the .NET core and is not rebuilt here. It answers the two types the Java side asks for with
// their stand-ins (the initializer below and the document kind provider's Java peer) and holds nothing; any other
// type gets null, as from a core that has no such type. No .NET runtime is behind it.
package lansavio.readerapp.android.core;

import com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider;
import com.solvolio.dotnet.DotNetInitializer;
import com.solvolio.dotnet.DotNetInstantiator;

public final class Instantiator extends DotNetInstantiator {
    @Override
    protected Object doInstantiate(String className, Object... args) {
        if (DotNetInitializer.class.getCanonicalName().equals(className)) {
            return new CoreInitializer();
        }
        if (IDotNetDocumentKindProvider.class.getCanonicalName().equals(className)) {
            return new obralia.DotNetDocumentKindProvider();
        }
        return null;
    }
}
