/*
 * Builds LibraryCatalogBroadcastReceiver instances for Dagger. Since there are no dependencies,
 * get and newInstance each return a new receiver.
 */
package com.solvolio.digitallibrary;

import dagger.internal.Factory;

public final class LibraryCatalogBroadcastReceiver_Factory implements Factory<LibraryCatalogBroadcastReceiver> {
  @Override
  public LibraryCatalogBroadcastReceiver get() {
    return newInstance();
  }

  public static LibraryCatalogBroadcastReceiver newInstance() {
    return new LibraryCatalogBroadcastReceiver();
  }
}
