/*
 * Declares the method through which a NotificationPromptFragment receives its injected
 * dependencies.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt;

public interface NotificationPromptFragment_GeneratedInjector {
  void injectNotificationPromptFragment(NotificationPromptFragment fragment);
}
