package com.solvolio.commonlogos.readingplan.templates;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

public final class ReadingPlanTemplatesFragment_MembersInjector implements MembersInjector<ReadingPlanTemplatesFragment> {
  /**
   * Assigns Moshi directly, so the fragment's moshi field must stay non-private.
   */
  public static void injectMoshi(ReadingPlanTemplatesFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
