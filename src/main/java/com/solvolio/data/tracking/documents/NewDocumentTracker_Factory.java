/*
 * Builds a NewDocumentTracker from the whole set of blank-document verifiers that the provider
 * supplies, fetching that set again on every get().
 */
package com.solvolio.data.tracking.documents;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class NewDocumentTracker_Factory implements Factory<NewDocumentTracker> {
  /**
   * The wildcard lets verifiers for different document types share one set.
   */
  private Provider<Set<BlankDocumentVerifier<?>>> trackersProvider;

  @Override
  public NewDocumentTracker get() {
    return newInstance(trackersProvider.get());
  }

  public static NewDocumentTracker newInstance(Set<BlankDocumentVerifier<?>> trackers) {
    return new NewDocumentTracker(trackers);
  }
}
