/*
 * Exposes a DefaultUserManager as an IUserManager. get() reads the concrete manager from its
 * provider and returns whatever the module's provideUserManager gives back for it.
 */
package com.solvolio.utility.injection;

import com.solvolio.commonlogos.DefaultUserManager;
import com.solvolio.commonlogos.IUserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvideUserManagerFactory implements Factory<IUserManager> {
  private Provider<DefaultUserManager> userManagerProvider;

  @Override
  public IUserManager get() {
    return provideUserManager(userManagerProvider.get());
  }

  public static IUserManager provideUserManager(DefaultUserManager userManager) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideUserManager(userManager));
  }
}
