/*
 * Builds KeyLinkManager instances for Dagger. get reads the library catalog and account key-value
 * store providers on each call and passes the values to newInstance, which calls the constructor
 * directly.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KeyLinkManager_Factory implements Factory<KeyLinkManager> {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<AccountKeyValueStore> accountKeyValueStoreProvider;

  @Override
  public KeyLinkManager get() {
    return newInstance(libraryCatalogProvider.get(), accountKeyValueStoreProvider.get());
  }

  public static KeyLinkManager newInstance(ILibraryCatalog libraryCatalog,
      AccountKeyValueStore accountKeyValueStore) {
    return new KeyLinkManager(libraryCatalog, accountKeyValueStore);
  }
}
