/*
 * Supplies the IPreferredResourceListManager returned by PreferredResourceModule's
 * bindPreferredResourceListManager, calling it on the held module instance each time get runs.
 */
package com.solvolio.digitallibrary.resource.preferred;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferredResourceModule_BindPreferredResourceListManagerFactory implements Factory<IPreferredResourceListManager> {
  private PreferredResourceModule module;

  @Override
  public IPreferredResourceListManager get() {
    return bindPreferredResourceListManager(module);
  }

  public static IPreferredResourceListManager bindPreferredResourceListManager(
      PreferredResourceModule instance) {
    // A null result from the module method is rejected here rather than passed on, so consumers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.bindPreferredResourceListManager());
  }
}
