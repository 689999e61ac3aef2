/*
 * Creates AiAssistantAppCommand objects from a mix of injected and caller-given inputs. On each
 * call, get() resolves the workspace manager and screen navigator from their providers and pairs
 * them with the panel arguments the caller passes. It implements no factory interface itself.
 */
package com.solvolio.utility.navigation;

import com.solvolio.aiassistant.AiAssistantPanelArguments;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

public final class AiAssistantAppCommand_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  public AiAssistantAppCommand get(AiAssistantPanelArguments aiAssistantPanelArguments) {
    return newInstance(workspaceManagerProvider.get(), screenNavigatorProvider.get(), aiAssistantPanelArguments);
  }

  public static AiAssistantAppCommand newInstance(IWorkspaceManager workspaceManager,
      ScreenNavigator screenNavigator,
      AiAssistantPanelArguments aiAssistantPanelArguments) {
    return new AiAssistantAppCommand(workspaceManager, screenNavigator, aiAssistantPanelArguments);
  }
}
