/*
 * Supplies NoteUpdateStream to Dagger; each get builds a new stream with no dependencies.
 */
package com.solvolio.digitallibrary.visualmarkup.notes;

import dagger.internal.Factory;

public final class NoteUpdateStream_Factory implements Factory<NoteUpdateStream> {
  @Override
  public NoteUpdateStream get() {
    return newInstance();
  }

  public static NoteUpdateStream newInstance() {
    return new NoteUpdateStream();
  }
}
