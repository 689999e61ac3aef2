/*
 * Supplies an IRegistrationManager. get() takes a RegistrationManager from its provider and passes
 * it to the module's providesRegistrationManager, which returns the value typed as the interface.
 */
package com.solvolio.utility.injection;

import com.solvolio.commonlogos.RegistrationManager;
import com.solvolio.core.utility.IRegistrationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The interface lives in com.solvolio.core.utility and the implementation in com.solvolio.commonlogos.
 * This binding connects the two.
 */
public final class CommonLogosServiceModule_ProvidesRegistrationManagerFactory implements Factory<IRegistrationManager> {
  /**
   * This provider supplies the implementation instance. It is read on each get(), so sharing
   * depends on its scope.
   */
  private Provider<RegistrationManager> registrationManagerProvider;

  @Override
  public IRegistrationManager get() {
    return providesRegistrationManager(registrationManagerProvider.get());
  }

  public static IRegistrationManager providesRegistrationManager(RegistrationManager registrationManager) {
    // The static form lets callers get the interface for an existing RegistrationManager without a
    // factory. A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesRegistrationManager(registrationManager));
  }
}
