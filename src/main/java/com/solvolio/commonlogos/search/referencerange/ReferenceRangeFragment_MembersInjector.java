/*
 * Assigns ReferenceRangeFragment's referenceRangeFactory field from the provider when
 * injectMembers runs. injectReferenceRangeFactory also works on its own with a given value.
 */
package com.solvolio.commonlogos.search.referencerange;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReferenceRangeFragment_MembersInjector implements MembersInjector<ReferenceRangeFragment> {
  @Override
  public void injectMembers(ReferenceRangeFragment instance) {
    injectReferenceRangeFactory(instance, referenceRangeFactoryProvider.get());
  }

  private Provider<ReferenceRangeFactory> referenceRangeFactoryProvider;

  public static void injectReferenceRangeFactory(ReferenceRangeFragment instance,
      ReferenceRangeFactory referenceRangeFactory) {
    // A direct field write, so the fragment sees the factory only after this call.
    instance.referenceRangeFactory = referenceRangeFactory;
  }
}
