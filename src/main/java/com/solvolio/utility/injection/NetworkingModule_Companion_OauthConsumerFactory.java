/*
 * Supplies the OAuth consumer Credentials by passing the ISharedProductConfiguration from its
 * provider to NetworkingModule's companion oauthConsumer. The result depends on the configuration
 * available when get() runs.
 */
package com.solvolio.utility.injection;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.models.Credentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkingModule_Companion_OauthConsumerFactory implements Factory<Credentials> {
  /**
   * This provider supplies the same ISharedProductConfiguration type that the store configuration
   * factory in this package consumes.
   */
  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public Credentials get() {
    // Each get() asks the companion again, using whatever configuration the provider returns at
    // that moment.
    return oauthConsumer(productConfigurationProvider.get());
  }

  public static Credentials oauthConsumer(
      ISharedProductConfiguration productConfiguration) {
    // This calls the module's companion object rather than an INSTANCE field. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.Companion.oauthConsumer(productConfiguration));
  }
}
