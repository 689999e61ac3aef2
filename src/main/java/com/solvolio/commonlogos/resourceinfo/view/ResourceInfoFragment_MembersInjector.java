/*
 * Fills a ResourceInfoFragment's view model factory field and network monitor field from two
 * providers. injectMembers asks each provider for a value on every call and passes it to the
 * matching static setter, which writes the field directly. The static setters can also be called
 * on their own with a value in hand. Because the fields are set after construction, the fragment
 * cannot rely on them before injection has run.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResourceInfoFragment_MembersInjector implements MembersInjector<ResourceInfoFragment> {
  private final Provider<ResourceInfoViewModel.Factory> resourceInfoViewModelFactoryProvider;

  private final Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  public ResourceInfoFragment_MembersInjector(
      Provider<ResourceInfoViewModel.Factory> resourceInfoViewModelFactoryProvider,
      Provider<INetworkConnectivityMonitor> networkMonitorProvider) {
    this.resourceInfoViewModelFactoryProvider = resourceInfoViewModelFactoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public void injectMembers(ResourceInfoFragment instance) {
    injectResourceInfoViewModelFactory(instance, resourceInfoViewModelFactoryProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
  }

  public static void injectResourceInfoViewModelFactory(ResourceInfoFragment instance,
      ResourceInfoViewModel.Factory resourceInfoViewModelFactory) {
    instance.resourceInfoViewModelFactory = resourceInfoViewModelFactory;
  }

  public static void injectNetworkMonitor(ResourceInfoFragment instance,
      INetworkConnectivityMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
