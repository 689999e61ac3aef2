/*
 * Supplies @Consumer-qualified credentials built from the product configuration's consumer token
 * and secret.
 */
package com.solvolio.utility.injection

import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import dagger.Module
import dagger.Provides

@Module
interface NetworkingModule {
    /**
     * The provider sits on the companion object so it is static while the module stays an
     * interface.
     */
    companion object {
        @Provides
        @Consumer
        fun oauthConsumer(
            productConfiguration: ISharedProductConfiguration,
        ) = Credentials(
            productConfiguration.consumerToken,
            productConfiguration.consumerSecret,
        )
    }
}
