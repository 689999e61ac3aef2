/*
 * Supplies NotesToolManager instances to dependency injection, each built around an IO coroutine
 * dispatcher taken from its provider.
 */
package com.solvolio.notestool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NotesToolManager_Factory implements Factory<NotesToolManager> {
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public NotesToolManager get() {
    return newInstance(ioDispatcherProvider.get());
  }

  /**
   * Lets callers build the manager directly from a dispatcher they already hold.
   */
  public static NotesToolManager newInstance(CoroutineDispatcher ioDispatcher) {
    return new NotesToolManager(ioDispatcher);
  }
}
