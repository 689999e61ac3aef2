/*
 * Supplies an INotesToolMilestoneCache by calling the module's no-argument
 * provideNotesToolMilestoneCache on each get().
 */
package com.solvolio.utility.injection;

import com.solvolio.notestool.INotesToolMilestoneCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvideNotesToolMilestoneCacheFactory implements Factory<INotesToolMilestoneCache> {
  @Override
  public INotesToolMilestoneCache get() {
    return provideNotesToolMilestoneCache();
  }

  public static INotesToolMilestoneCache provideNotesToolMilestoneCache() {
    // A null cache from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideNotesToolMilestoneCache());
  }
}
