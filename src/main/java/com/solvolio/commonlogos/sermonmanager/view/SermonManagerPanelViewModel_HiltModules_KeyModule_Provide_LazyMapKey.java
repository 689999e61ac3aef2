/*
 * Stores the same fully qualified SermonManagerPanelViewModel name as the BindsModule key holder,
 * so both literals must be edited together if that class is renamed or moved.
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
public final class SermonManagerPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel";
}
