/*
 * Supplies the EnumJsonAdapter that WorksheetPanelKindAdapterModule.INSTANCE provides. Both get()
 * and the static method pass the result through Dagger's Preconditions.checkNotNullFromProvides,
 * so a null from the module fails at once instead of reaching consumers.
 */
package com.solvolio.workspace.model.panel;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetPanelKindAdapterModule_ProvideWorksheetPanelKindAdapterFactory implements Factory<EnumJsonAdapter<?>> {
  @Override
  public EnumJsonAdapter<?> get() {
    return provideWorksheetPanelKindAdapter();
  }

  public static EnumJsonAdapter<?> provideWorksheetPanelKindAdapter() {
    return Preconditions.checkNotNullFromProvides(WorksheetPanelKindAdapterModule.INSTANCE.provideWorksheetPanelKindAdapter());
  }
}
