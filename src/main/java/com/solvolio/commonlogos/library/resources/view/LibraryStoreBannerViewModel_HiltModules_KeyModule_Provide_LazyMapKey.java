/*
 * Gives the key module's binding the same class-name key string that the binds module uses.
 */
package com.solvolio.commonlogos.library.resources.view;

public final class LibraryStoreBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel";
}
