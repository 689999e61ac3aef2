/*
 * Groups two holders tied to SermonManagerPanelViewModel: KeyModule, whose provide always returns
 * true, and BindsModule, which declares nothing. Private constructors keep code outside this class
 * from instantiating any of the three.
 */
package com.solvolio.commonlogos.sermonmanager.view;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SermonManagerPanelViewModel_HiltModules {
  private SermonManagerPanelViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
