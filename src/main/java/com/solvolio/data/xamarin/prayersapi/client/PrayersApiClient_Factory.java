/*
 * Dagger factory for PrayersApiClient, wired the same way as the passage-lists factory: create
 * stores providers for a XamarinApi, an ObjectMapper and a CrashReportManager, and each get
 * resolves them and hands the results to newInstance, which constructs a new client. Calling
 * newInstance directly builds a client from already-resolved objects.
 */
package com.solvolio.data.xamarin.prayersapi.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.XamarinApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrayersApiClient_Factory implements Factory<PrayersApiClient> {

    private final Provider<XamarinApi> xamarinApiProvider;

    private final Provider<ObjectMapper> mapperProvider;

    private final Provider<CrashReportManager> crashReportManagerProvider;

    /**
     * Reachable only through create.
     */
    private PrayersApiClient_Factory(Provider<XamarinApi> xamarinApiProvider,
            Provider<ObjectMapper> mapperProvider,
            Provider<CrashReportManager> crashReportManagerProvider) {
        this.xamarinApiProvider = xamarinApiProvider;
        this.mapperProvider = mapperProvider;
        this.crashReportManagerProvider = crashReportManagerProvider;
    }

    @Override
    public PrayersApiClient get() {
        // Each call resolves the three providers afresh and returns a distinct client, so any
        // sharing must come from the component's scoping.
        return newInstance(xamarinApiProvider.get(), mapperProvider.get(),
                crashReportManagerProvider.get());
    }

    public static PrayersApiClient_Factory create(Provider<XamarinApi> xamarinApiProvider,
            Provider<ObjectMapper> mapperProvider,
            Provider<CrashReportManager> crashReportManagerProvider) {
        return new PrayersApiClient_Factory(xamarinApiProvider, mapperProvider,
                crashReportManagerProvider);
    }

    /**
     * Arguments are forwarded unchecked to the PrayersApiClient constructor.
     */
    public static PrayersApiClient newInstance(XamarinApi xamarinApi, ObjectMapper mapper,
            CrashReportManager crashReportManager) {
        return new PrayersApiClient(xamarinApi, mapper, crashReportManager);
    }
}
