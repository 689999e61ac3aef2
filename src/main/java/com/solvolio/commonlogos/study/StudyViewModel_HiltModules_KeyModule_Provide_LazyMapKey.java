/*
 * Holds the same StudyViewModel class-name string as the BindsModule key holder.
 */
package com.solvolio.commonlogos.study;

public final class StudyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.study.StudyViewModel";
}
