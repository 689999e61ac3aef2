/*
 * Declares one method that injects dependencies into a subscription fragment.
 */
package com.solvolio.store.subscription;

public interface SubscriptionFragment_GeneratedInjector {
  void injectSubscriptionFragment(SubscriptionFragment subscriptionFragment);
}
