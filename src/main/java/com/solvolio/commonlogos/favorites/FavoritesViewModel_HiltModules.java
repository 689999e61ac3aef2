/*
 * Groups two holder classes tied to FavoritesViewModel; every constructor is private, so none is
 * instantiated, and KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.favorites;

public final class FavoritesViewModel_HiltModules {
  private FavoritesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the key for this view model.
     */
    public static boolean provide() {
      return true;
    }
  }
}
