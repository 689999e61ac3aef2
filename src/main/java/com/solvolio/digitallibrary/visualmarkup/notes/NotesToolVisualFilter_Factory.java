/*
 * Builds NotesToolVisualFilter for Dagger from two providers that the constructor stores, one for
 * a notes manager and one for a NoteUpdateStream. Each get reads both providers at that moment, so
 * whether instances are shared depends on how the providers are scoped.
 */
package com.solvolio.digitallibrary.visualmarkup.notes;

import com.solvolio.documents.contracts.notes.INotesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotesToolVisualFilter_Factory implements Factory<NotesToolVisualFilter> {
  private Provider<INotesManager> notesManagerProvider;

  private Provider<NoteUpdateStream> noteUpdateStreamProvider;

  public NotesToolVisualFilter_Factory(Provider<INotesManager> notesManagerProvider,
      Provider<NoteUpdateStream> noteUpdateStreamProvider) {
    this.notesManagerProvider = notesManagerProvider;
    this.noteUpdateStreamProvider = noteUpdateStreamProvider;
  }

  @Override
  public NotesToolVisualFilter get() {
    // The notes manager is fetched before the update stream, and this argument order must match
    // the filter constructor.
    return newInstance(notesManagerProvider.get(), noteUpdateStreamProvider.get());
  }

  public static NotesToolVisualFilter newInstance(INotesManager notesManager,
      NoteUpdateStream noteUpdateStream) {
    return new NotesToolVisualFilter(notesManager, noteUpdateStream);
  }
}
