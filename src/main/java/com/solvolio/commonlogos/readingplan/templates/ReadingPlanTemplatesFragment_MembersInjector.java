/*
 * Sets the Moshi field of a ReadingPlanTemplatesFragment. The provider is given to the constructor
 * and read once per injectMembers call, and injectMoshi then writes the Moshi instance straight
 * into the fragment's field.
 */
package com.solvolio.commonlogos.readingplan.templates;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlanTemplatesFragment_MembersInjector implements MembersInjector<ReadingPlanTemplatesFragment> {
  private Provider<Moshi> moshiProvider;

  public ReadingPlanTemplatesFragment_MembersInjector(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public void injectMembers(ReadingPlanTemplatesFragment instance) {
    injectMoshi(instance, moshiProvider.get());
  }

  public static void injectMoshi(ReadingPlanTemplatesFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
