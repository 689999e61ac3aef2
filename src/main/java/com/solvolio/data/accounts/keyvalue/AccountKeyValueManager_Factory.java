/*
 * Dagger factory whose get() asks the Context provider for a value and wraps it in a new
 * AccountKeyValueManager through newInstance on every call.
 */
package com.solvolio.data.accounts.keyvalue;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountKeyValueManager_Factory implements Factory<AccountKeyValueManager> {
  private Provider<Context> contextProvider;

  @Override
  public AccountKeyValueManager get() {
    return newInstance(contextProvider.get());
  }

  public static AccountKeyValueManager newInstance(Context context) {
    return new AccountKeyValueManager(context);
  }
}
