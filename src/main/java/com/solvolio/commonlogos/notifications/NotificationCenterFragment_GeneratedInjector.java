/*
 * Declares the single method that injects members into a NotificationCenterFragment.
 */
package com.solvolio.commonlogos.notifications;

public interface NotificationCenterFragment_GeneratedInjector {
  void injectNotificationCenterFragment(NotificationCenterFragment notificationCenterFragment);
}
