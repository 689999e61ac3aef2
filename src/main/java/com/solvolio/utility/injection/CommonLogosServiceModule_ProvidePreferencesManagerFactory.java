/*
 * Supplies an IPreferencesManager with no inputs by calling the module's providePreferencesManager
 * on each get().
 */
package com.solvolio.utility.injection;

import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvidePreferencesManagerFactory implements Factory<IPreferencesManager> {
  @Override
  public IPreferencesManager get() {
    return providePreferencesManager();
  }

  public static IPreferencesManager providePreferencesManager() {
    // A null result throws NullPointerException, so consumers of this binding never receive null.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providePreferencesManager());
  }
}
