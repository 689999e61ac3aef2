/*
 * Fills a TextComparison3Fragment's injectable fields. injectMembers takes one value from each
 * provider and assigns the data type manager, then the presenter factory, then the collections
 * client, through static setters. The setters write the fragment's fields directly, so those
 * fields must be visible to this package, and each setter can be called alone to set one field.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view;

import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TextComparison3Fragment_MembersInjector implements MembersInjector<TextComparison3Fragment> {
  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<TextComparison3Presenter.Factory> presenterFactoryProvider;

  private Provider<ResourceCollectionListClient> collectionsClientProvider;

  /**
   * Providers are read on every call; whether two fragments share objects depends on what each
   * provider returns.
   */
  @Override
  public void injectMembers(TextComparison3Fragment instance) {
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectCollectionsClient(instance, collectionsClientProvider.get());
  }

  public static void injectDataTypeManager(TextComparison3Fragment instance,
      IDataTypeManager dataTypeManager) {
    instance.dataTypeManager = dataTypeManager;
  }

  public static void injectCollectionsClient(TextComparison3Fragment instance,
      ResourceCollectionListClient collectionsClient) {
    instance.collectionsClient = collectionsClient;
  }

  public static void injectPresenterFactory(TextComparison3Fragment instance,
      TextComparison3Presenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
