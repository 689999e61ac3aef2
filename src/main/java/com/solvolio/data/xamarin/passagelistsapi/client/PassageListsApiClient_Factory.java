/*
 * Dagger factory that builds a PassageListsApiClient from a XamarinApi, a Jackson ObjectMapper and
 * a CrashReportManager. create wraps the three providers in a new factory, and each get resolves
 * all three and passes them to newInstance, which constructs a fresh client. newInstance can also
 * be called directly with ready objects, bypassing the providers.
 */
package com.solvolio.data.xamarin.passagelistsapi.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.XamarinApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassageListsApiClient_Factory implements Factory<PassageListsApiClient> {

    private final Provider<XamarinApi> xamarinApiProvider;

    private final Provider<ObjectMapper> mapperProvider;

    private final Provider<CrashReportManager> crashReportManagerProvider;

    /**
     * Private, so instances come only through create.
     */
    private PassageListsApiClient_Factory(Provider<XamarinApi> xamarinApiProvider,
            Provider<ObjectMapper> mapperProvider,
            Provider<CrashReportManager> crashReportManagerProvider) {
        this.xamarinApiProvider = xamarinApiProvider;
        this.mapperProvider = mapperProvider;
        this.crashReportManagerProvider = crashReportManagerProvider;
    }

    @Override
    public PassageListsApiClient get() {
        // All three providers are resolved again on every call, in constructor-argument order;
        // whether they return shared objects depends on how those dependencies are bound.
        return newInstance(xamarinApiProvider.get(), mapperProvider.get(),
                crashReportManagerProvider.get());
    }

    public static PassageListsApiClient_Factory create(Provider<XamarinApi> xamarinApiProvider,
            Provider<ObjectMapper> mapperProvider,
            Provider<CrashReportManager> crashReportManagerProvider) {
        return new PassageListsApiClient_Factory(xamarinApiProvider, mapperProvider,
                crashReportManagerProvider);
    }

    /**
     * Performs no null checks; arguments go straight to the client constructor.
     */
    public static PassageListsApiClient newInstance(XamarinApi xamarinApi, ObjectMapper mapper,
            CrashReportManager crashReportManager) {
        return new PassageListsApiClient(xamarinApi, mapper, crashReportManager);
    }
}
