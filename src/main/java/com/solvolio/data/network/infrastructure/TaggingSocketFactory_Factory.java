/*
 * Dagger factory that builds a new TaggingSocketFactory on each get call; it has no dependencies,
 * so get just delegates to newInstance.
 */
package com.solvolio.data.network.infrastructure;

import dagger.internal.Factory;

public final class TaggingSocketFactory_Factory implements Factory<TaggingSocketFactory> {
  @Override
  public TaggingSocketFactory get() {
    return newInstance();
  }

  public static TaggingSocketFactory newInstance() {
    return new TaggingSocketFactory();
  }
}
