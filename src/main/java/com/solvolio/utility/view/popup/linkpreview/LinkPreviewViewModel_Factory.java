/*
 * Supplies LinkPreviewViewModel instances to Dagger. The constructor stores eight providers, one
 * for each constructor argument of the view model. Each get call reads every provider once, in a
 * fixed order, and passes the values to newInstance, which calls the view-model constructor with
 * the same argument order. Because newInstance is static, code that already holds the dependencies
 * can build a view model without any providers.
 */
package com.solvolio.utility.view.popup.linkpreview;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.richtext.RichTextPreviewProcessor;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LinkPreviewViewModel_Factory implements Factory<LinkPreviewViewModel> {
  private final Provider<IOpenResourceHelper> openResourceHelperProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<ResourceRichTextSerializer> richTextSerializerProvider;

  private final Provider<RichTextPreviewProcessor> richTextPreviewProcessorProvider;

  /**
   * Whatever CoroutineDispatcher the binding supplies is passed unchanged as the last constructor
   * argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The providers are only stored here, and none is called until get. Building the factory
   * therefore resolves no dependency and cannot fail because of a binding.
   */
  public LinkPreviewViewModel_Factory(
      Provider<IOpenResourceHelper> openResourceHelperProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ResourceRichTextSerializer> richTextSerializerProvider,
      Provider<RichTextPreviewProcessor> richTextPreviewProcessorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.openResourceHelperProvider = openResourceHelperProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.richTextSerializerProvider = richTextSerializerProvider;
    this.richTextPreviewProcessorProvider = richTextPreviewProcessorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LinkPreviewViewModel get() {
    // If any provider throws, the exception propagates out of get and no view model is built. The
    // argument order must match newInstance's parameter list.
    return newInstance(openResourceHelperProvider.get(), libraryCatalogProvider.get(), keyLinkManagerProvider.get(), workspaceManagerProvider.get(), screenNavigatorProvider.get(), richTextSerializerProvider.get(), richTextPreviewProcessorProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * It does no checking of its arguments. A null value is handed to the view-model constructor
   * exactly as given.
   */
  public static LinkPreviewViewModel newInstance(IOpenResourceHelper openResourceHelper,
      ILibraryCatalog libraryCatalog, IKeyLinkManager keyLinkManager,
      IWorkspaceManager workspaceManager, ScreenNavigator screenNavigator,
      ResourceRichTextSerializer richTextSerializer,
      RichTextPreviewProcessor richTextPreviewProcessor, CoroutineDispatcher ioDispatcher) {
    return new LinkPreviewViewModel(openResourceHelper, libraryCatalog, keyLinkManager, workspaceManager, screenNavigator, richTextSerializer, richTextPreviewProcessor, ioDispatcher);
  }
}
