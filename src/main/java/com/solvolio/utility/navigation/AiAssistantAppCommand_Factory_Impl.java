/*
 * Implements AiAssistantAppCommand.Factory by forwarding create() to
 * AiAssistantAppCommand_Factory.get with the same panel arguments, so callers depend only on the
 * interface.
 */
package com.solvolio.utility.navigation;

import com.solvolio.aiassistant.AiAssistantPanelArguments;

public final class AiAssistantAppCommand_Factory_Impl implements AiAssistantAppCommand.Factory {
  private AiAssistantAppCommand_Factory delegateFactory;

  @Override
  public AiAssistantAppCommand create(AiAssistantPanelArguments aiAssistantPanelArguments) {
    return delegateFactory.get(aiAssistantPanelArguments);
  }
}
