/*
 * Dagger factory that builds a new UserKeyValueManager on each get(), passing the Context from its
 * provider through newInstance.
 */
package com.solvolio.data.accounts.keyvalue;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserKeyValueManager_Factory implements Factory<UserKeyValueManager> {
  private Provider<Context> contextProvider;

  @Override
  public UserKeyValueManager get() {
    return newInstance(contextProvider.get());
  }

  public static UserKeyValueManager newInstance(Context context) {
    return new UserKeyValueManager(context);
  }
}
