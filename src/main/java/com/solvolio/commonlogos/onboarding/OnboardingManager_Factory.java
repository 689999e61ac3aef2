/*
 * Builds an OnboardingManager from twelve dependencies. These cover account data, settings, an I/O
 * coroutine dispatcher, the Android context, network state, key-value storage, install tracking,
 * product configuration, the reading plans API, screen and tab navigation, and subscription
 * price-change notices. get asks every provider for its object and forwards all twelve to
 * newInstance, which calls the constructor in the same order.
 */
package com.solvolio.commonlogos.onboarding;

import android.content.Context;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.main.MainTabNavigator;
import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OnboardingManager_Factory implements Factory<OnboardingManager> {
  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  /**
   * This dispatcher is passed to the manager as its third argument, ioDispatcher.
   */
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Context> contextProvider;

  private Provider<Network> networkProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<InstallManager> installManagerProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<ReadingPlansApi> readingPlansApiProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * This is distinct from the ScreenNavigator above; the manager receives both.
   */
  private Provider<MainTabNavigator> mainTabNavigatorProvider;

  /**
   * This provider yields the SubscriptionPriceChangeNoticeProvider object itself, which is then
   * handed to the manager.
   */
  private Provider<SubscriptionPriceChangeNoticeProvider> subscriptionPriceChangeNoticeProvider;

  @Override
  public OnboardingManager get() {
    // All twelve providers are queried on every call, in constructor-parameter order. Each new
    // manager gets whatever instance each provider returns at that moment, whether shared or
    // fresh.
    return newInstance(accountsRepositoryProvider.get(), settingsModelProvider.get(), ioDispatcherProvider.get(), contextProvider.get(), networkProvider.get(), keyValueStoreProvider.get(), installManagerProvider.get(), productConfigurationProvider.get(), readingPlansApiProvider.get(), screenNavigatorProvider.get(), mainTabNavigatorProvider.get(), subscriptionPriceChangeNoticeProvider.get());
  }

  public static OnboardingManager newInstance(AccountsRepository accountsRepository,
      SettingsModel settingsModel, CoroutineDispatcher ioDispatcher, Context context,
      Network network, KeyValueStore keyValueStore, InstallManager installManager,
      ISharedProductConfiguration productConfiguration, ReadingPlansApi readingPlansApi,
      ScreenNavigator screenNavigator, MainTabNavigator mainTabNavigator,
      SubscriptionPriceChangeNoticeProvider subscriptionPriceChangeNoticeProvider) {
    // Each of the twelve parameter types is different, so two swapped arguments here would fail to
    // type-check rather than silently pass the wrong object.
    return new OnboardingManager(accountsRepository, settingsModel, ioDispatcher, context, network, keyValueStore, installManager, productConfiguration, readingPlansApi, screenNavigator, mainTabNavigator, subscriptionPriceChangeNoticeProvider);
  }
}
