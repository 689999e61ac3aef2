/*
 * Builds a WorksheetSettingsMapper around one ISearchAppCommandFactory. get() takes a value from
 * the stored provider and passes it to newInstance, which calls the constructor.
 */
package com.solvolio.workspace.model;

import com.solvolio.utility.navigation.ISearchAppCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetSettingsMapper_Factory implements Factory<WorksheetSettingsMapper> {
  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  @Override
  public WorksheetSettingsMapper get() {
    // A new mapper is built on every call, and it receives whatever command factory the provider
    // returns that time.
    return newInstance(searchAppCommandFactoryProvider.get());
  }

  public static WorksheetSettingsMapper newInstance(
      ISearchAppCommandFactory searchAppCommandFactory) {
    return new WorksheetSettingsMapper(searchAppCommandFactory);
  }
}
