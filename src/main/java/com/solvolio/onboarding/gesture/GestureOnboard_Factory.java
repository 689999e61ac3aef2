package com.solvolio.onboarding.gesture;

import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.IScreenNavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata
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
public final class GestureOnboard_Factory implements Factory<GestureOnboard> {
  private final Provider<IScreenNavigator> screenNavigatorProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<InstallManager> installManagerProvider;

  public GestureOnboard_Factory(Provider<IScreenNavigator> screenNavigatorProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<InstallManager> installManagerProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.installManagerProvider = installManagerProvider;
  }

  @Override
  public GestureOnboard get() {
    return newInstance(screenNavigatorProvider.get(), keyValueStoreProvider.get(), installManagerProvider.get());
  }

  public static GestureOnboard_Factory create(
      Provider<IScreenNavigator> screenNavigatorProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<InstallManager> installManagerProvider) {
    return new GestureOnboard_Factory(screenNavigatorProvider, keyValueStoreProvider, installManagerProvider);
  }

  public static GestureOnboard newInstance(IScreenNavigator screenNavigator,
      KeyValueStore keyValueStore, InstallManager installManager) {
    return new GestureOnboard(screenNavigator, keyValueStore, installManager);
  }
}
