/*
 * Exposes a DefaultMobileServicesClient as the MobileServicesClient interface. get resolves the
 * concrete client from its provider and passes it through the module's bindMobileServicesClient.
 */
package com.solvolio.data.network.mobileservicesapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Module_BindMobileServicesClientFactory implements Factory<MobileServicesClient> {
  private Module module;

  private Provider<DefaultMobileServicesClient> clientProvider;

  @Override
  public MobileServicesClient get() {
    return bindMobileServicesClient(module, clientProvider.get());
  }

  public static MobileServicesClient bindMobileServicesClient(Module instance,
      DefaultMobileServicesClient client) {
    // If the module method returns null, this fails here with an exception rather than handing
    // null to callers.
    return Preconditions.checkNotNullFromProvides(instance.bindMobileServicesClient(client));
  }
}
