/*
 * Supplies BibleStudyBlankDocumentVerifier objects for Dagger. Each get() asks the provider for a
 * repository at that moment and passes it to newInstance(), which only calls the constructor, so
 * nothing is cached between calls.
 */
package com.solvolio.data.tracking.documents;

import com.solvolio.data.biblestudybuilder.BibleStudyBuilderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudyBlankDocumentVerifier_Factory implements Factory<BibleStudyBlankDocumentVerifier> {
  private Provider<BibleStudyBuilderRepository> bibleStudyBuilderRepositoryProvider;

  @Override
  public BibleStudyBlankDocumentVerifier get() {
    return newInstance(bibleStudyBuilderRepositoryProvider.get());
  }

  public static BibleStudyBlankDocumentVerifier newInstance(
      BibleStudyBuilderRepository bibleStudyBuilderRepository) {
    return new BibleStudyBlankDocumentVerifier(bibleStudyBuilderRepository);
  }
}
