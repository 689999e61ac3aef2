/*
 * Dagger Factory that supplies IHistoryManager by passing the Context from contextProvider to
 * LogosServicesModule.provideHistoryManager.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.commonlogos.history.IHistoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideHistoryManagerFactory implements Factory<IHistoryManager> {
	private LogosServicesModule module;

	private Provider<Context> contextProvider;

	@Override
	public IHistoryManager get() {
		// Each get reads the provider again and calls the module again, with no caching here.
		return provideHistoryManager(module, contextProvider.get());
	}

	public static IHistoryManager provideHistoryManager(LogosServicesModule instance,
																				Context context) {
		// A null from the module throws here instead of being injected.
		return Preconditions.checkNotNullFromProvides(instance.provideHistoryManager(context));
	}
}
