/*
 * Holds the fully qualified name of SermonManagerPanelViewModel as a string literal, which does
 * not change if that class is renamed or moved.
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
public final class SermonManagerPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel";
}
