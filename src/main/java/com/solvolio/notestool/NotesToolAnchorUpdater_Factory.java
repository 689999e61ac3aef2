/*
 * Produces NotesToolAnchorUpdater instances for dependency injection. Each get call draws a
 * library catalog, an IO coroutine dispatcher and a note DAO from their providers.
 */
package com.solvolio.notestool;

import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.notes.model.NoteDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NotesToolAnchorUpdater_Factory implements Factory<NotesToolAnchorUpdater> {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<NoteDao> noteDaoProvider;

  @Override
  public NotesToolAnchorUpdater get() {
    // The providers are called in constructor-argument order (catalog, dispatcher, then DAO),
    // which is also the order newInstance expects.
    return newInstance(libraryCatalogProvider.get(), ioDispatcherProvider.get(), noteDaoProvider.get());
  }

  public static NotesToolAnchorUpdater newInstance(ILibraryCatalog libraryCatalog,
      CoroutineDispatcher ioDispatcher, NoteDao noteDao) {
    return new NotesToolAnchorUpdater(libraryCatalog, ioDispatcher, noteDao);
  }
}
