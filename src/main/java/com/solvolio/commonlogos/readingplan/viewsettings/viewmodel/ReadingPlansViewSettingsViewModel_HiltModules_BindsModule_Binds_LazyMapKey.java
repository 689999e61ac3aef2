package com.solvolio.commonlogos.readingplan.viewsettings.viewmodel;

/**
 * Exposes the view-settings view model's fully qualified class name as a string key; the field is
 * public and static but not final.
 */
public final class ReadingPlansViewSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel";
}
