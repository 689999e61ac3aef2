// Stand-in for the .NET core's DotNetInitializer, which is part of the .NET core and is not rebuilt here. It puts
// the services the .NET core serves on the service locator's builder: the Java peers of the core's managers (their
// creators' n_create natives answer with the peers, see standin.dotnet) and the XamarinApi stand-in. Starting the
// core and setting its locale do nothing, as there is no core. It holds nothing.
package lansavio.readerapp.android.core;

import android.content.Context;

import com.solvolio.commonlogos.LogosServicesProviders;
import com.solvolio.dotnet.DotNetInitializer;

import java.util.Locale;

public final class CoreInitializer implements DotNetInitializer {
    @Override
    public void registerServices(LogosServicesProviders.Builder builder) {
        builder.putProvider("Logos.AuthenticationManager", context -> new soldavia.DotNetAuthenticationManagerWrapper())
                .putProvider("Logos.DataTypeManager", new bribetra.DotNetDataTypeManagerCreator())
                .putProvider("Logos.DocumentManager", new obralia.DotNetDocumentManagerWrapperCreator())
                .putProvider("Logos.NotesToolMilestoneCache", new weltanex.PlatformMilestoneCacheCreator())
                .putProvider("Logos.SyncManager", new renratia.DotNetSyncManagerWrapperCreator())
                .putProvider("XamarinApi", context -> new CoreXamarinApi());
    }

    @Override
    public void initializeCore(Context context) {
    }

    @Override
    public void forceLocale(Locale locale) {
    }
}
