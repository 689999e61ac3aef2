package com.solvolio.utility.servicelocation

import android.content.Context
import com.solvolio.commonlogos.LogosServicesProviders
import com.solvolio.core.utility.ServiceLocator
import com.solvolio.dotnet.DotNetInitializer
import java.util.concurrent.ConcurrentHashMap

/**
 * [ServiceLocator] implementation for this Android application to fetch services when need be.
 */
class ApplicationServiceLocator(
    // Context of this Android applications lifecycle needed to construct service instances.
    private val applicationContext: Context,
    // Builder for service providers that live in the Android app.
    logosServiceProviderBuilder: LogosServicesProviders.Builder,
    // Registers its services with the builder.
    dotNetInitializer: DotNetInitializer,
) : ServiceLocator {
    private val logosServiceCache: ConcurrentHashMap<String, Any>
    private val logosServicesProvider: LogosServicesProviders

    init {
        // Services must be registered before build(), which builds the provider from the builder.
        dotNetInitializer.registerServices(logosServiceProviderBuilder)
        logosServicesProvider = logosServiceProviderBuilder.build()

        // Sized to the provider count, since at most one instance per name is cached.
        logosServiceCache = ConcurrentHashMap(logosServicesProvider.size())
    }

    /**
     * Instances are created on first request; concurrent first requests may each create one, and
     * the last write stays cached.
     */
    override fun <T> getService(name: String): T {
        val service: T? = logosServiceCache[name] as T?
        return service
            ?: logosServicesProvider.getProvider(name)?.let {
                val newService = it.create(applicationContext) as T
                // Null results are not cached, so create runs again next time; unknown names
                // return null cast to T.
                newService?.let { service ->
                    logosServiceCache[name] = service
                }

                return@getService newService
            } ?: service as T
    }
}
