/*
 * Implements HelpCenterAppCommand.Factory by forwarding create() and its panel arguments to
 * HelpCenterAppCommand_Factory.get, which adds the injected workspace manager.
 */
package com.solvolio.utility.navigation;

import com.solvolio.helpcenter.HelpCenterPanelArguments;

public final class HelpCenterAppCommand_Factory_Impl implements HelpCenterAppCommand.Factory {
  private HelpCenterAppCommand_Factory delegateFactory;

  @Override
  public HelpCenterAppCommand create(HelpCenterPanelArguments helpCenterPanelArguments) {
    return delegateFactory.get(helpCenterPanelArguments);
  }
}
