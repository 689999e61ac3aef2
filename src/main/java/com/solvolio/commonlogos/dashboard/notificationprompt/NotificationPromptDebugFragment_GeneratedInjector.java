/*
 * Declares the method through which a NotificationPromptDebugFragment receives its injected
 * dependencies.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt;

public interface NotificationPromptDebugFragment_GeneratedInjector {
  void injectNotificationPromptDebugFragment(NotificationPromptDebugFragment fragment);
}
