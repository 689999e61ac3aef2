/*
 * Builds NotesUserVisualFilter for Dagger.
 */
package com.solvolio.digitallibrary.visualmarkup.notes;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotesUserVisualFilter_Factory implements Factory<NotesUserVisualFilter> {
  private Provider<NotesToolVisualFilter> notesVisualFilterProvider;

  @Override
  public NotesUserVisualFilter get() {
    // The provider itself is passed on rather than a fetched value, so a NotesToolVisualFilter is
    // obtained only when the user filter asks for one.
    return newInstance(notesVisualFilterProvider);
  }

  public static NotesUserVisualFilter newInstance(
      javax.inject.Provider<NotesToolVisualFilter> notesVisualFilterProvider) {
    return new NotesUserVisualFilter(notesVisualFilterProvider);
  }
}
