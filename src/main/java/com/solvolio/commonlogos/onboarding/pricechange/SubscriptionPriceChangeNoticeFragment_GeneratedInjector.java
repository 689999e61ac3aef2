/*
 * Dagger component contract that injects fields into a SubscriptionPriceChangeNoticeFragment.
 */
package com.solvolio.commonlogos.onboarding.pricechange;

public interface SubscriptionPriceChangeNoticeFragment_GeneratedInjector {
  void injectSubscriptionPriceChangeNoticeFragment(
      SubscriptionPriceChangeNoticeFragment subscriptionPriceChangeNoticeFragment);
}
