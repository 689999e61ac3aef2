/*
 * Creates KeyLinkDataFactory instances, which need no dependencies; each get() returns a new one.
 */
package com.solvolio.commonlogos.wordlookup.presenter;

import dagger.internal.Factory;

public final class KeyLinkDataFactory_Factory implements Factory<KeyLinkDataFactory> {
  @Override
  public KeyLinkDataFactory get() {
    return newInstance();
  }

  public static KeyLinkDataFactory newInstance() {
    return new KeyLinkDataFactory();
  }
}
