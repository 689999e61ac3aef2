/*
 * Builds a SessionCompleteViewModel from a reading-plans repository, a media-services repository
 * and a coroutine dispatcher. get draws one of each from its provider on every call and forwards
 * them to newInstance.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete;

import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SessionCompleteViewModel_Factory implements Factory<SessionCompleteViewModel> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<MediaServicesRepository> mediaServicesRepositoryProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public SessionCompleteViewModel get() {
    return newInstance(readingPlansRepositoryProvider.get(), mediaServicesRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * The dispatcher comes in as a plain CoroutineDispatcher, so which threads the view model uses
   * depends entirely on what the provider supplies. newInstance checks none of its arguments.
   */
  public static SessionCompleteViewModel newInstance(
      ReadingPlansRepository readingPlansRepository,
      MediaServicesRepository mediaServicesRepository, CoroutineDispatcher ioDispatcher) {
    return new SessionCompleteViewModel(readingPlansRepository, mediaServicesRepository, ioDispatcher);
  }
}
