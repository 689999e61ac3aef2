/*
 * Exposes a KeyLinkManager as an IKeyLinkManager. get() pulls a KeyLinkManager from its provider
 * and hands it to the module's bindsKeyLinkManager, whose return value becomes the interface-typed
 * result.
 */
package com.solvolio.utility.injection;

import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.KeyLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_BindsKeyLinkManagerFactory implements Factory<IKeyLinkManager> {
  private Provider<KeyLinkManager> managerProvider;

  @Override
  public IKeyLinkManager get() {
    return bindsKeyLinkManager(managerProvider.get());
  }

  public static IKeyLinkManager bindsKeyLinkManager(KeyLinkManager manager) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.bindsKeyLinkManager(manager));
  }
}
