/*
 * Dagger factory for ReferenceRangeFactory. get() reads a Context and an IDataTypeManager from
 * their providers and builds a new instance through newInstance.
 */
package com.solvolio.commonlogos.search.referencerange;

import android.content.Context;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ReferenceRangeFactory_Factory implements Factory<ReferenceRangeFactory> {
  private Provider<Context> contextProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  @Override
  public ReferenceRangeFactory get() {
    return newInstance(contextProvider.get(), dataTypeManagerProvider.get());
  }

  /**
   * Lets code that holds both dependencies build the factory directly.
   */
  public static ReferenceRangeFactory newInstance(Context context,
      IDataTypeManager dataTypeManager) {
    return new ReferenceRangeFactory(context, dataTypeManager);
  }
}
