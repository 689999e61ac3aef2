/*
 * Supplies DefaultNoteDao objects with no dependencies; get() delegates to newInstance, so each
 * call returns a new instance.
 */
package com.solvolio.notes.model;

import dagger.internal.Factory;

public final class DefaultNoteDao_Factory implements Factory<DefaultNoteDao> {
  @Override
  public DefaultNoteDao get() {
    return newInstance();
  }

  public static DefaultNoteDao newInstance() {
    return new DefaultNoteDao();
  }
}
