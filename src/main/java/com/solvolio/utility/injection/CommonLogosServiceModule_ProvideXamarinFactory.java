/*
 * Supplies a XamarinApi by calling the module's no-argument provideXamarin on each get(), and
 * rejects null with NullPointerException.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.xamarin.XamarinApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvideXamarinFactory implements Factory<XamarinApi> {
  @Override
  public XamarinApi get() {
    return provideXamarin();
  }

  public static XamarinApi provideXamarin() {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideXamarin());
  }
}
