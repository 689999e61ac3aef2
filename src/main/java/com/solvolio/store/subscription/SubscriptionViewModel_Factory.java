/*
 * Builds SubscriptionViewModel instances by mixing caller-supplied arguments with dependencies
 * drawn from Dagger providers. get takes the tiers and source that vary per screen and fetches the
 * purchase authority and both store repositories. It passes everything to newInstance, which calls
 * the constructor in a fixed argument order.
 */
package com.solvolio.store.subscription;

import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.data.store.models.MarketingInfo;
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription;

import dagger.internal.Provider;

import java.util.List;

public final class SubscriptionViewModel_Factory {
  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  public SubscriptionViewModel_Factory(Provider<PurchaseAuthority> purchaseAuthorityProvider,
      Provider<AppStoreRepository> appStoreRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider) {
    this.purchaseAuthorityProvider = purchaseAuthorityProvider;
    this.appStoreRepositoryProvider = appStoreRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
  }

  /**
   * Queries every provider on each call, so whether two view models share dependency objects
   * depends on how those providers are scoped.
   */
  public SubscriptionViewModel get(List<MarketingInfo> tiers, StorefrontShowSubscription.Source source) {
    return newInstance(tiers, source, purchaseAuthorityProvider.get(), appStoreRepositoryProvider.get(), logosStoreRepositoryProvider.get());
  }

  /**
   * Argument order here must match the SubscriptionViewModel constructor.
   */
  public static SubscriptionViewModel newInstance(List<MarketingInfo> tiers, StorefrontShowSubscription.Source source,
      PurchaseAuthority purchaseAuthority, AppStoreRepository appStoreRepository,
      LogosStoreRepository logosStoreRepository) {
    return new SubscriptionViewModel(tiers, source, purchaseAuthority, appStoreRepository, logosStoreRepository);
  }
}
