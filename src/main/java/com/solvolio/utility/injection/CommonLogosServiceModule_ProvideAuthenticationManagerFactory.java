/*
 * Supplies an AuthenticationManager with no dependencies by calling the module's
 * provideAuthenticationManager on each get(). Because that call sits in a static method, other
 * code can obtain the value without holding a factory.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.accounts.auth.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  @Override
  public AuthenticationManager get() {
    return provideAuthenticationManager();
  }

  public static AuthenticationManager provideAuthenticationManager() {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideAuthenticationManager());
  }
}
