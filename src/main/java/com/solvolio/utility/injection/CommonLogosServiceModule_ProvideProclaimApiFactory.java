/*
 * Supplies a ProclaimApi by calling the module's no-argument provideProclaimApi on each get(), and
 * rejects a null result with NullPointerException.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvideProclaimApiFactory implements Factory<ProclaimApi> {
  @Override
  public ProclaimApi get() {
    return provideProclaimApi();
  }

  public static ProclaimApi provideProclaimApi() {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideProclaimApi());
  }
}
