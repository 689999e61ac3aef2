/*
 * This must equal ReadingRemindersOnboardingViewModel's full class name, so moving or renaming
 * that class requires changing this string too.
 */
package com.solvolio.commonlogos.readingplan.notifications;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ClassNameShadowing"
})
public final class ReadingRemindersOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel";
}
