/*
 * Dagger factory that builds an AutoResourceDownloader from five injected dependencies. get pulls
 * a value from each provider and hands them to newInstance, which calls the constructor in the
 * fixed order: catalog, product configuration, key-link manager, resource download manager, I/O
 * dispatcher.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AutoResourceDownloader_Factory implements Factory<AutoResourceDownloader> {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ProductConfiguration> productConfigurationProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<ResourceDownloadManager> resourceDownloadManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public AutoResourceDownloader get() {
    // Each get() call asks every provider again, so provider scoping decides whether instances
    // built this way share dependencies.
    return newInstance(libraryCatalogProvider.get(), productConfigurationProvider.get(), keyLinkManagerProvider.get(), resourceDownloadManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static, so a downloader can be built from given dependencies without any providers.
   */
  public static AutoResourceDownloader newInstance(ILibraryCatalog libraryCatalog,
      ProductConfiguration productConfiguration, IKeyLinkManager keyLinkManager,
      ResourceDownloadManager resourceDownloadManager, CoroutineDispatcher ioDispatcher) {
    return new AutoResourceDownloader(libraryCatalog, productConfiguration, keyLinkManager, resourceDownloadManager, ioDispatcher);
  }
}
