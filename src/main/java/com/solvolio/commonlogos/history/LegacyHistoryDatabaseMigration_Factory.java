/*
 * Dagger factory for LegacyHistoryDatabaseMigration, which has no dependencies; each get() call
 * constructs a new instance.
 */
package com.solvolio.commonlogos.history;

import dagger.internal.Factory;

public final class LegacyHistoryDatabaseMigration_Factory implements Factory<LegacyHistoryDatabaseMigration> {
  @Override
  public LegacyHistoryDatabaseMigration get() {
    return newInstance();
  }

  public static LegacyHistoryDatabaseMigration newInstance() {
    return new LegacyHistoryDatabaseMigration();
  }
}
