/*
 * Supplies ResourceListProviderFactory instances from four providers. get() resolves the key link
 * manager, library catalog and mobile services client at call time. It passes the workspace
 * manager provider itself, so when the workspace manager is obtained is left to
 * ResourceListProviderFactory. newInstance is static and calls the constructor directly. It takes
 * the workspace manager as a javax.inject.Provider, and the dagger provider field is accepted
 * there. Each get() call builds a new factory.
 */
package com.solvolio.commonlogos.resourcelistprovider;

import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResourceListProviderFactory_Factory implements Factory<ResourceListProviderFactory> {
  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<MobileServicesClient> mobileServicesClientProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public ResourceListProviderFactory_Factory(
      Provider<IKeyLinkManager> keyLinkManagerProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<MobileServicesClient> mobileServicesClientProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.mobileServicesClientProvider = mobileServicesClientProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  @Override
  public ResourceListProviderFactory get() {
    return newInstance(keyLinkManagerProvider.get(), libraryCatalogProvider.get(), mobileServicesClientProvider.get(), workspaceManagerProvider);
  }

  public static ResourceListProviderFactory newInstance(IKeyLinkManager keyLinkManager,
      ILibraryCatalog libraryCatalog, MobileServicesClient mobileServicesClient,
      javax.inject.Provider<IWorkspaceManager> workspaceManagerProvider) {
    return new ResourceListProviderFactory(keyLinkManager, libraryCatalog, mobileServicesClient, workspaceManagerProvider);
  }
}
