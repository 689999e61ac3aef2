/*
 * Supplies a FeedbackLevel that the module's providesFeedbackLevel derives from an
 * IPreferencesManager. The level is requested again on every get() instead of being held by this
 * factory.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesFeedbackLevelFactory implements Factory<FeedbackLevel> {
  /**
   * This provider supplies an IPreferencesManager, such as the one returned by the no-argument
   * preferences factory in this package.
   */
  private Provider<IPreferencesManager> preferencesManagerProvider;

  @Override
  public FeedbackLevel get() {
    return providesFeedbackLevel(preferencesManagerProvider.get());
  }

  public static FeedbackLevel providesFeedbackLevel(IPreferencesManager preferencesManager) {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesFeedbackLevel(preferencesManager));
  }
}
