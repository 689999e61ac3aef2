/*
 * Exposes StudyViewModel's fully qualified class name as a string map key.
 */
package com.solvolio.commonlogos.study;

public final class StudyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.study.StudyViewModel";
}
