/*
 * Builds DefaultUserManager objects for Dagger from a user key-value store. get() pulls the store
 * from its provider on each call and passes it to newInstance, which always constructs a new
 * manager.
 */
package com.solvolio.commonlogos;

import com.solvolio.data.accounts.keyvalue.UserKeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultUserManager_Factory implements Factory<DefaultUserManager> {
  private final Provider<UserKeyValueStore> keyValueStoreProvider;

  public DefaultUserManager_Factory(Provider<UserKeyValueStore> keyValueStoreProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public DefaultUserManager get() {
    return newInstance(keyValueStoreProvider.get());
  }

  public static DefaultUserManager newInstance(UserKeyValueStore keyValueStore) {
    return new DefaultUserManager(keyValueStore);
  }
}
