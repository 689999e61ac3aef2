/*
 * Builds ParallelBooksPickerViewModel instances that combine one caller-supplied
 * ParallelBooksArguments with eight dependencies drawn from providers. The class has no
 * no-argument get. Instead, get(navArgs) pulls each provider's current value and hands everything
 * to newInstance, which calls the constructor with navArgs first.
 * ParallelBooksPickerViewModel_Factory_Impl wraps this class to satisfy
 * ParallelBooksPickerViewModel.Factory, so callers reach it through create.
 */
package com.solvolio.digitallibrary.resource.picker.parallel;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.library.LibraryRepository;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.resource.preferred.IPreferredResourceListManager;
import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ParallelBooksPickerViewModel_Factory {
  private Provider<LibraryRepository> libraryRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ResourceTypeLocalizer> resourceTypeLocalizerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<Network> networkProvider;

  private Provider<IPreferredResourceListManager> preferredResourceListManagerProvider;

  private Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Each call queries all eight providers again and returns a new view model. navArgs is forwarded
   * unchanged, so a null value reaches the constructor as is.
   */
  public ParallelBooksPickerViewModel get(ParallelBooksArguments navArgs) {
    return newInstance(navArgs, libraryRepositoryProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), resourceTypeLocalizerProvider.get(), dataTypeManagerProvider.get(), networkProvider.get(), preferredResourceListManagerProvider.get(), defaultDispatcherProvider.get());
  }

  /**
   * Being static, this can construct the view model directly when every dependency is already at
   * hand.
   */
  public static ParallelBooksPickerViewModel newInstance(ParallelBooksArguments navArgs,
      LibraryRepository libraryRepository, ILibraryCatalog libraryCatalog,
      IWorkspaceManager workspaceManager, ResourceTypeLocalizer resourceTypeLocalizer,
      IDataTypeManager dataTypeManager, Network network,
      IPreferredResourceListManager preferredResourceListManager,
      CoroutineDispatcher defaultDispatcher) {
    return new ParallelBooksPickerViewModel(navArgs, libraryRepository, libraryCatalog, workspaceManager, resourceTypeLocalizer, dataTypeManager, network, preferredResourceListManager, defaultDispatcher);
  }
}
