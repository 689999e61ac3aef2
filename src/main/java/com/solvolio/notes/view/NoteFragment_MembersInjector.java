/*
 * Fills the nine dependency fields of a NoteFragment, the largest set in these notes views. It
 * keeps one Dagger provider per field. injectMembers reads them in a fixed order and passes each
 * value to a static setter that writes the fragment's field directly. Two of the injected values
 * are factory objects for link preview and navigation option popups, not popups themselves. The
 * static setters can be used alone to swap a single dependency.
 */
package com.solvolio.notes.view;

import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NoteFragment_MembersInjector implements MembersInjector<NoteFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<MobileMediaApiClient> mediaClientProvider;

  private final Provider<RichTextSerializer> richTextSerializerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<NewDocumentTracker> newDocumentTrackerProvider;

  /**
   * Provides the LinkPreviewPopup.Factory object. No popup is created in this class.
   */
  private final Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;

  /**
   * Provides the NavigationOptionsPopup.Factory object. As with the link preview factory, no popup
   * is built here.
   */
  private final Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;

  private final Provider<Display> displayProvider;

  public NoteFragment_MembersInjector(Provider<WorkspaceController> workspaceControllerProvider,
      Provider<MobileMediaApiClient> mediaClientProvider,
      Provider<RichTextSerializer> richTextSerializerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<NewDocumentTracker> newDocumentTrackerProvider,
      Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider,
      Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider,
      Provider<Display> displayProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.mediaClientProvider = mediaClientProvider;
    this.richTextSerializerProvider = richTextSerializerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.newDocumentTrackerProvider = newDocumentTrackerProvider;
    this.linkPreviewPopupFactoryProvider = linkPreviewPopupFactoryProvider;
    this.navigationOptionsPopupFactoryProvider = navigationOptionsPopupFactoryProvider;
    this.displayProvider = displayProvider;
  }

  /**
   * Order of provider calls: workspace controller, media client, rich text serializer, navigator,
   * workspace manager, document tracker, the two popup factories, then display. If one throws, for
   * example the media client provider, the seven fields after it stay unset while the workspace
   * controller is already set.
   */
  @Override
  public void injectMembers(NoteFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectMediaClient(instance, mediaClientProvider.get());
    injectRichTextSerializer(instance, richTextSerializerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectNewDocumentTracker(instance, newDocumentTrackerProvider.get());
    injectLinkPreviewPopupFactory(instance, linkPreviewPopupFactoryProvider.get());
    injectNavigationOptionsPopupFactory(instance, navigationOptionsPopupFactoryProvider.get());
    injectDisplay(instance, displayProvider.get());
  }

  public static void injectWorkspaceController(NoteFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectMediaClient(NoteFragment instance,
      MobileMediaApiClient mediaClient) {
    instance.mediaClient = mediaClient;
  }

  public static void injectRichTextSerializer(NoteFragment instance,
      RichTextSerializer richTextSerializer) {
    instance.richTextSerializer = richTextSerializer;
  }

  public static void injectScreenNavigator(NoteFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  /**
   * Sets the IWorkspaceManager field, which is separate from the WorkspaceController set by
   * injectWorkspaceController.
   */
  public static void injectWorkspaceManager(NoteFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectNewDocumentTracker(NoteFragment instance,
      NewDocumentTracker newDocumentTracker) {
    instance.newDocumentTracker = newDocumentTracker;
  }

  public static void injectLinkPreviewPopupFactory(NoteFragment instance,
      LinkPreviewPopup.Factory linkPreviewPopupFactory) {
    instance.linkPreviewPopupFactory = linkPreviewPopupFactory;
  }

  public static void injectNavigationOptionsPopupFactory(NoteFragment instance,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory) {
    instance.navigationOptionsPopupFactory = navigationOptionsPopupFactory;
  }

  /**
   * Last field written by injectMembers. Like every setter here it stores the value as given,
   * including null.
   */
  public static void injectDisplay(NoteFragment instance, Display display) {
    instance.display = display;
  }
}
