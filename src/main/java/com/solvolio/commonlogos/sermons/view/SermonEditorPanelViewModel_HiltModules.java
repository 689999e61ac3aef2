/*
 * Groups Hilt modules for the sermon editor panel view model; every constructor is private, so
 * none is instantiated.
 */
package com.solvolio.commonlogos.sermons.view;

public final class SermonEditorPanelViewModel_HiltModules {
  private SermonEditorPanelViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, independent of any input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
