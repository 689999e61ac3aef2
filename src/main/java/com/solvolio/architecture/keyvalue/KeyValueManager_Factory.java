/*
 * Dagger factory building a KeyValueManager from a Context on get().
 */
package com.solvolio.architecture.keyvalue;

import android.content.Context;

import dagger.internal.Provider;

public final class KeyValueManager_Factory implements Provider {
  private javax.inject.Provider<Context> contextProvider;

  @Override
  public KeyValueManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Builds a new manager directly from a supplied Context, skipping the provider.
   */
  public static KeyValueManager newInstance(Context context) {
    return new KeyValueManager(context);
  }
}
