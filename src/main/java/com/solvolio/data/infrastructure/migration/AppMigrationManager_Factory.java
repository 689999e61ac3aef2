package com.solvolio.data.infrastructure.migration;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppMigrationManager_Factory implements Factory<AppMigrationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Set<AppMigration>> migrationsProvider;

  public AppMigrationManager_Factory(Provider<Context> contextProvider,
      Provider<Set<AppMigration>> migrationsProvider) {
    this.contextProvider = contextProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public AppMigrationManager get() {
    return newInstance(contextProvider.get(), migrationsProvider.get());
  }

  public static AppMigrationManager_Factory create(Provider<Context> contextProvider,
      Provider<Set<AppMigration>> migrationsProvider) {
    return new AppMigrationManager_Factory(contextProvider, migrationsProvider);
  }

  public static AppMigrationManager newInstance(Context context, Set<AppMigration> migrations) {
    return new AppMigrationManager(context, migrations);
  }
}
