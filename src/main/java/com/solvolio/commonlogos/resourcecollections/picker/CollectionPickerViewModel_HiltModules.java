/*
 * Holds two nested holders that cannot be instantiated: BindsModule declares no members, and
 * KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.resourcecollections.picker;

public final class CollectionPickerViewModel_HiltModules  {
  private CollectionPickerViewModel_HiltModules() {
  }

  public abstract static class BindsModule  {
    private BindsModule() {
    }
  }

  public static final class KeyModule  {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
