/*
 * Dagger members injector for ClippingsDocumentPanelFragment that fills four fields. The
 * constructor stores one provider per field. injectMembers asks each provider for a value and
 * passes it to the matching static inject method, which assigns the fragment field directly. The
 * inject methods are public and static, so each can also be used alone. create is a static alias
 * for the constructor.
 */
package com.solvolio.commonlogos.clippings;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClippingsDocumentPanelFragment_MembersInjector implements MembersInjector<ClippingsDocumentPanelFragment> {
  @Override
  public void injectMembers(ClippingsDocumentPanelFragment instance) {
    // Sets the fields one at a time in this order. If a provider's get throws, the fields after it
    // stay unset.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectRichTextSerializer(instance, richTextSerializerProvider.get());
  }

  // Each provider is asked for a value on every injectMembers call. Whether that gives a new
  // object or a shared one depends on the binding's scope, which this class does not control.
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<WorkspaceController> controlServiceProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<ResourceRichTextSerializer> richTextSerializerProvider;

  // Only stores the providers and resolves none of them, so creating the injector builds no
  // dependency.
  public ClippingsDocumentPanelFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<WorkspaceController> controlServiceProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ResourceRichTextSerializer> richTextSerializerProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.controlServiceProvider = controlServiceProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.richTextSerializerProvider = richTextSerializerProvider;
  }

  // Same as calling the constructor, with the providers in the constructor's order. All four types
  // differ, so a misordered call does not compile.
  public static MembersInjector<ClippingsDocumentPanelFragment> create(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<WorkspaceController> controlServiceProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ResourceRichTextSerializer> richTextSerializerProvider) {
    return new ClippingsDocumentPanelFragment_MembersInjector(workspaceManagerProvider, controlServiceProvider, screenNavigatorProvider, richTextSerializerProvider);
  }

  // The annotation records the fully qualified name of the field this method writes. The method
  // does one direct assignment with no null check, like the other three inject methods.
  @InjectedFieldSignature("com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment.workspaceManager")
  public static void injectWorkspaceManager(ClippingsDocumentPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment.controlService")
  public static void injectControlService(ClippingsDocumentPanelFragment instance,
      WorkspaceController controlService) {
    // The WorkspaceController value is stored in a field named controlService.
    instance.controlService = controlService;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment.screenNavigator")
  public static void injectScreenNavigator(ClippingsDocumentPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment.richTextSerializer")
  public static void injectRichTextSerializer(ClippingsDocumentPanelFragment instance,
      ResourceRichTextSerializer richTextSerializer) {
    instance.richTextSerializer = richTextSerializer;
  }
}
