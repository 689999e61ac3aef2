/*
 * Must equal ReadingPlanShareViewModel's full class name, so moving or renaming that class
 * requires updating this string.
 */
package com.solvolio.commonlogos.readingplan.share;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ClassNameShadowing"
})
public final class ReadingPlanShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel";
}
