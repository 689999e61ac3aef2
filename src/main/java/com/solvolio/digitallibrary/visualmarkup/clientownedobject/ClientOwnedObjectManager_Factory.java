/*
 * Supplies ClientOwnedObjectManager instances to Dagger; get and newInstance each construct a new
 * manager with no dependencies, so nothing is cached here.
 */
package com.solvolio.digitallibrary.visualmarkup.clientownedobject;

import dagger.internal.Factory;

public final class ClientOwnedObjectManager_Factory implements Factory<ClientOwnedObjectManager> {
  @Override
  public ClientOwnedObjectManager get() {
    return newInstance();
  }

  public static ClientOwnedObjectManager newInstance() {
    return new ClientOwnedObjectManager();
  }
}
