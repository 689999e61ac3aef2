package com.solvolio.digitallibrary.resource.picker.bible;

import android.content.Context;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardDialogPresenter_Factory implements Factory<OnboardDialogPresenter> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Network> networkProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<InstallManager> installManagerProvider;

  private final Provider<ISharedProductConfiguration> productConfigurationProvider;

  private final Provider<ReadingPlansApi> readingPlansApiProvider;

  public OnboardDialogPresenter_Factory(Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Context> contextProvider,
      Provider<Network> networkProvider, Provider<KeyValueStore> keyValueStoreProvider,
      Provider<InstallManager> installManagerProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<ReadingPlansApi> readingPlansApiProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.installManagerProvider = installManagerProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.readingPlansApiProvider = readingPlansApiProvider;
  }

  @Override
  public OnboardDialogPresenter get() {
    return newInstance(accountsRepositoryProvider.get(), settingsModelProvider.get(), ioDispatcherProvider.get(), contextProvider.get(), networkProvider.get(), keyValueStoreProvider.get(), installManagerProvider.get(), productConfigurationProvider.get(), readingPlansApiProvider.get());
  }

  public static OnboardDialogPresenter_Factory create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Context> contextProvider,
      Provider<Network> networkProvider, Provider<KeyValueStore> keyValueStoreProvider,
      Provider<InstallManager> installManagerProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<ReadingPlansApi> readingPlansApiProvider) {
    return new OnboardDialogPresenter_Factory(accountsRepositoryProvider, settingsModelProvider, ioDispatcherProvider, contextProvider, networkProvider, keyValueStoreProvider, installManagerProvider, productConfigurationProvider, readingPlansApiProvider);
  }

  public static OnboardDialogPresenter newInstance(AccountsRepository accountsRepository,
      SettingsModel settingsModel, CoroutineDispatcher ioDispatcher, Context context,
      Network network, KeyValueStore keyValueStore, InstallManager installManager,
      ISharedProductConfiguration productConfiguration, ReadingPlansApi readingPlansApi) {
    return new OnboardDialogPresenter(accountsRepository, settingsModel, ioDispatcher, context, network, keyValueStore, installManager, productConfiguration, readingPlansApi);
  }
}
