/*
 * Sets ReferenceRangeBuilderFragment's dataTypeManager field from its provider when injectMembers
 * runs. The static injector also works on its own with a value that is ready.
 */
package com.solvolio.commonlogos.search.referencerange;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReferenceRangeBuilderFragment_MembersInjector implements MembersInjector<ReferenceRangeBuilderFragment> {
  @Override
  public void injectMembers(ReferenceRangeBuilderFragment instance) {
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
  }

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  public static void injectDataTypeManager(ReferenceRangeBuilderFragment instance,
      IDataTypeManager dataTypeManager) {
    // A plain field write, so the fragment has this manager only after injection has run.
    instance.dataTypeManager = dataTypeManager;
  }
}
