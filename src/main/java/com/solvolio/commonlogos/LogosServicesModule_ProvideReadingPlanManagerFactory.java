/*
 * Supplies an IReadingPlanManager through Dagger. get() resolves a Context from contextProvider
 * and passes it with the module to the static provideReadingPlanManager, which calls the module's
 * provider method and throws if that method returns null.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.digitallibrary.IReadingPlanManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideReadingPlanManagerFactory implements Factory<IReadingPlanManager> {
  private Provider<Context> contextProvider;

  private LogosServicesModule module;

  @Override
  public IReadingPlanManager get() {
    return provideReadingPlanManager(module, contextProvider.get());
  }

  public static IReadingPlanManager provideReadingPlanManager(LogosServicesModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideReadingPlanManager(context));
  }
}
