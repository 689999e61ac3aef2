package com.solvolio.dotnet;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvolio.commonlogos.LogosServicesProviders;

import java.util.Locale;

/**
 * Starts the .NET core and hands out the services it serves. Implemented on the .NET side and
 * obtained through DotNetInstantiator.
 */
@Keep
public interface DotNetInitializer
{
    /**
     * Puts the .NET services on the builder before the service locator is built from it.
     */
    void registerServices(LogosServicesProviders.Builder builder);

    /**
     * Starts the core; called once from the application's onCreate, after the service locator
     * exists.
     */
    void initializeCore(Context context);

    /**
     * Makes the core use the given locale.
     */
    void forceLocale(Locale locale);
}
