/*
 * Creates a RestoreReadingPlanDocumentInfoMigration for Dagger. get() resolves the reading plan
 * manager and then the document manager from their providers, and passes both to newInstance,
 * which only calls the constructor.
 */
package com.solvolio.documents;

import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.digitallibrary.IReadingPlanManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RestoreReadingPlanDocumentInfoMigration_Factory implements Factory<RestoreReadingPlanDocumentInfoMigration> {
  private Provider<IReadingPlanManager> readingPlanManagerProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  @Override
  public RestoreReadingPlanDocumentInfoMigration get() {
    return newInstance(readingPlanManagerProvider.get(), documentManagerProvider.get());
  }

  /**
   * Public and static, so the migration can be built from dependencies that are already resolved,
   * without a factory instance.
   */
  public static RestoreReadingPlanDocumentInfoMigration newInstance(
      IReadingPlanManager readingPlanManager, DocumentManagerBase documentManager) {
    return new RestoreReadingPlanDocumentInfoMigration(readingPlanManager, documentManager);
  }
}
