/*
 * A dependency-injection factory that builds a ReferenceDetector around the client taken from its
 * provider. The static newInstance method allows construction without a factory instance.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReferenceDetector_Factory implements Factory<ReferenceDetector>
{
    private Provider<MobileReaderApiClient> clientProvider;

    @Override
    public ReferenceDetector get()
    {
        return newInstance(this.clientProvider.get());
    }

    public static ReferenceDetector newInstance(MobileReaderApiClient client)
    {
        return new ReferenceDetector(client);
    }
}
