/*
 * Adapts the provider-backed factory to the SubscriptionViewModel.Factory interface, so callers
 * pass only the tiers and source.
 */
package com.solvolio.store.subscription;

import com.solvolio.data.store.models.MarketingInfo;
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription;

import java.util.List;

public final class SubscriptionViewModel_Factory_Impl implements SubscriptionViewModel.Factory {
  private SubscriptionViewModel_Factory delegateFactory;

  /**
   * Package-private, so instances come only from code in this package.
   */
  SubscriptionViewModel_Factory_Impl(SubscriptionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionViewModel create(List<MarketingInfo> tiers, StorefrontShowSubscription.Source source) {
    return delegateFactory.get(tiers, source);
  }
}
