/*
 * Has no dependencies, so get() and newInstance() both just construct a new
 * NoteBlankDocumentVerifier each time.
 */
package com.solvolio.data.tracking.documents;

import dagger.internal.Factory;

public final class NoteBlankDocumentVerifier_Factory implements Factory<NoteBlankDocumentVerifier> {
  @Override
  public NoteBlankDocumentVerifier get() {
    return newInstance();
  }

  public static NoteBlankDocumentVerifier newInstance() {
    return new NoteBlankDocumentVerifier();
  }
}
