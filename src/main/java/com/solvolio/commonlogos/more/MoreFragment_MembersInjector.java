/*
 * Sets the authPortal field of a MoreFragment. The provider passed to the constructor is queried
 * once per injectMembers call, and the static injectAuthPortal performs the actual field
 * assignment.
 */
package com.solvolio.commonlogos.more;

import com.solvolio.account.authportal.AuthPortal;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  public MoreFragment_MembersInjector(Provider<AuthPortal> authPortalProvider) {
    this.authPortalProvider = authPortalProvider;
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    injectAuthPortal(instance, authPortalProvider.get());
  }

  public static void injectAuthPortal(MoreFragment instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }

  private Provider<AuthPortal> authPortalProvider;
}
