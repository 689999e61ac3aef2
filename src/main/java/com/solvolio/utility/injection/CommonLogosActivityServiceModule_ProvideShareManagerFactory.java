/*
 * Supplies an IShareManager with no inputs, so each get() calls the module's provideShareManager
 * directly.
 */
package com.solvolio.utility.injection;

import com.solvolio.commonlogos.share.IShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosActivityServiceModule_ProvideShareManagerFactory implements Factory<IShareManager> {
  @Override
  public IShareManager get() {
    return provideShareManager();
  }

  public static IShareManager provideShareManager() {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CommonLogosActivityServiceModule.INSTANCE.provideShareManager());
  }
}
