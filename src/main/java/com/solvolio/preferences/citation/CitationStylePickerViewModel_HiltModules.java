/*
 * Hilt module wiring for CitationStylePickerViewModel, split into two nested modules whose private
 * constructors keep them from being instantiated. BindsModule is installed in the view-model
 * component and declares nothing here. KeyModule is installed in the singleton component and adds
 * one entry to the view-model key set.
 */
package com.solvolio.preferences.citation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ViewModelComponent.class)
@OriginatingElement(
    topLevelClass = CitationStylePickerViewModel.class
)
public final class CitationStylePickerViewModel_HiltModules {
  private CitationStylePickerViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @OriginatingElement(
      topLevelClass = CitationStylePickerViewModel.class
  )
  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(SingletonComponent.class)
  @OriginatingElement(
      topLevelClass = CitationStylePickerViewModel.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; what registers the view model is the presence of this entry in the
     * HiltViewModelMap key set.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
