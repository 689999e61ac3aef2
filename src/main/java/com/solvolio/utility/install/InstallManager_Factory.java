/*
 * Builds an InstallManager from the Context that contextProvider supplies: get() resolves the
 * provider and passes the result to static newInstance, which callers can also use directly.
 */
package com.solvolio.utility.install;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InstallManager_Factory implements Factory<InstallManager> {
  private Provider<Context> contextProvider;

  @Override
  public InstallManager get() {
    return newInstance(contextProvider.get());
  }

  public static InstallManager newInstance(Context context) {
    return new InstallManager(context);
  }
}
