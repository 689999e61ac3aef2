/*
 * Builds LibraryCatalog instances for Dagger from ten dependencies. These include its DAO, an IO
 * coroutine dispatcher, sync and license managers, network monitoring, the broadcast receiver, the
 * mobile reader API and authentication. get asks every provider for a value on each call and
 * passes the values to newInstance, which only forwards them to the LibraryCatalog constructor.
 */
package com.solvolio.digitallibrary;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LibraryCatalog_Factory implements Factory<LibraryCatalog> {
  private Provider<LibraryCatalogDao> daoProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<ILogosCoreJniLibrary> jniLibraryProvider;

  private Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  private Provider<ILibraryCatalogBroadcastReceiver> broadcastReceiverProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  @Override
  public LibraryCatalog get() {
    // Nothing is cached here, so each get call creates a new LibraryCatalog. Whether the
    // dependencies it receives are shared depends on the providers themselves.
    return newInstance(daoProvider.get(), ioDispatcherProvider.get(), syncManagerProvider.get(), jniLibraryProvider.get(), networkMonitorProvider.get(), broadcastReceiverProvider.get(), mobileReaderApiProvider.get(), dataTypeManagerProvider.get(), licenseManagerProvider.get(), authenticationAuthorityProvider.get());
  }

  /**
   * Static and callable without any providers. Its parameter order mirrors the constructor's, and
   * the call in get must follow the same order.
   */
  public static LibraryCatalog newInstance(LibraryCatalogDao dao, CoroutineDispatcher ioDispatcher,
      SyncManagerBase syncManager, ILogosCoreJniLibrary jniLibrary,
      INetworkConnectivityMonitor networkMonitor,
      ILibraryCatalogBroadcastReceiver broadcastReceiver, MobileReaderApi mobileReaderApi,
      IDataTypeManager dataTypeManager, ILicenseManager licenseManager,
      AuthenticationAuthority authenticationAuthority) {
    return new LibraryCatalog(dao, ioDispatcher, syncManager, jniLibrary, networkMonitor, broadcastReceiver, mobileReaderApi, dataTypeManager, licenseManager, authenticationAuthority);
  }
}
