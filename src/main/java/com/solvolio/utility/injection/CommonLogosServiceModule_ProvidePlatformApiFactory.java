/*
 * Exposes the concrete PlatformApi as the IPlatformApi interface. get() reads the implementation
 * from its provider, and the module's providePlatformApi returns the interface-typed value.
 */
package com.solvolio.utility.injection;

import com.solvolio.commonlogos.platform.PlatformApi;
import com.solvolio.data.xamarin.platformapi.service.IPlatformApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidePlatformApiFactory implements Factory<IPlatformApi> {
  /**
   * Holds the source of the concrete implementation that is handed to the module.
   */
  private Provider<PlatformApi> platformApiProvider;

  @Override
  public IPlatformApi get() {
    return providePlatformApi(platformApiProvider.get());
  }

  public static IPlatformApi providePlatformApi(PlatformApi implementation) {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providePlatformApi(implementation));
  }
}
