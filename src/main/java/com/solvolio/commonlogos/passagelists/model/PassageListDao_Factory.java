package com.solvolio.commonlogos.passagelists.model;

import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.passagelistsapi.client.PassageListsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates PassageListDao objects from a PassageListsApi and a NewDocumentTracker. get resolves
 * both from their providers on each call, and newInstance passes them to the constructor in that
 * order.
 */
public final class PassageListDao_Factory implements Factory<PassageListDao> {
  private Provider<PassageListsApi> passageListsApiProvider;

  private Provider<NewDocumentTracker> newDocumentTrackerProvider;

  @Override
  public PassageListDao get() {
    return newInstance(passageListsApiProvider.get(), newDocumentTrackerProvider.get());
  }

  public static PassageListDao newInstance(PassageListsApi passageListsApi,
      NewDocumentTracker newDocumentTracker) {
    return new PassageListDao(passageListsApi, newDocumentTracker);
  }
}
