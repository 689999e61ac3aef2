package com.solvolio.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class MainTabController_Factory implements Factory<MainTabController> {
  @Override
  public MainTabController get() {
    return newInstance();
  }

  public static MainTabController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainTabController newInstance() {
    return new MainTabController();
  }

  private static final class InstanceHolder {
    static final MainTabController_Factory INSTANCE = new MainTabController_Factory();
  }
}
