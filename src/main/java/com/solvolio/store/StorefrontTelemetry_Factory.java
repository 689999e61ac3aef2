/*
 * Dagger factory that returns a new StorefrontTelemetry, built with no dependencies, on each get.
 */
package com.solvolio.store;

import dagger.internal.Factory;

public final class StorefrontTelemetry_Factory implements Factory<StorefrontTelemetry> {
  @Override
  public StorefrontTelemetry get() {
    return newInstance();
  }

  public static StorefrontTelemetry newInstance() {
    return new StorefrontTelemetry();
  }
}
