/*
 * Stores the fully qualified NotificationCenterViewModel class name as a string key.
 */
package com.solvolio.commonlogos.notifications;

public final class NotificationCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.notifications.NotificationCenterViewModel";
}
