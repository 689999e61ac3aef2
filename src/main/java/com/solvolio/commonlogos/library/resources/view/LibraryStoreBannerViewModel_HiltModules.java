/*
 * Groups the Hilt modules for LibraryStoreBannerViewModel; the private constructors keep the
 * holder and its nested modules from being instantiated.
 */
package com.solvolio.commonlogos.library.resources.view;

public final class LibraryStoreBannerViewModel_HiltModules {
  private LibraryStoreBannerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
