/*
 * Stores the view model's fully qualified class name as a string key.
 */
package com.solvolio.commonlogos.sermons.view;

public final class SermonEditorPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel";
}
