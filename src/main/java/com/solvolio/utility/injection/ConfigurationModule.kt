package com.solvolio.utility.injection

import android.content.Context
import com.solvolio.commonlogos.LogosProductConfiguration
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.store.StoreConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale

/**
 * The product's configuration and what is derived from it. None of these is scoped, so each
 * injection reads a fresh configuration.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConfigurationModule {
    @Provides
    fun provideProductConfiguration(@ApplicationContext context: Context): ProductConfiguration {
        return LogosProductConfiguration(context)
    }

    @Provides
    fun provideSharedProductConfiguration(config: ProductConfiguration): ISharedProductConfiguration {
        return config
    }

    /**
     * The store is asked in the device language, for the product's storefront. External product
     * links and product-led growth stay off.
     */
    @Provides
    fun provideStoreConfiguration(productConfiguration: ISharedProductConfiguration): StoreConfiguration {
        return object : StoreConfiguration {
            override val language: String
                get() = Locale.getDefault().language

            override val storeFront: String
                get() = productConfiguration.productStoreFront ?: ""

            override val isExternalLinkEnabled: Boolean = false

            override val isPLGEnabled: Boolean = false
        }
    }
}
