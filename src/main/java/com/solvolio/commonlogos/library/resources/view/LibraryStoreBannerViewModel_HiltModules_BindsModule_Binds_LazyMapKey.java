/*
 * Stores the view model's fully qualified class name as the key string for a lazy class-keyed map.
 */
package com.solvolio.commonlogos.library.resources.view;

public final class LibraryStoreBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel";
}
