/*
 * Dagger Factory that supplies IHistoryItemLoaderManager by passing the Context from
 * contextProvider to LogosServicesModule.provideReadingPanelHistoryItemLoaderManager.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideReadingPanelHistoryItemLoaderManagerFactory
		implements Factory<IHistoryItemLoaderManager> {
	private LogosServicesModule module;

	private Provider<Context> contextProvider;

	@Override
	public IHistoryItemLoaderManager get() {
		// Every get calls the module again with a freshly provided Context; no instance is kept.
		return provideReadingPanelHistoryItemLoaderManager(module,
				contextProvider.get());
	}

	public static IHistoryItemLoaderManager provideReadingPanelHistoryItemLoaderManager(
			LogosServicesModule instance,
			Context context) {
		// checkNotNullFromProvides turns a null module result into an exception at provision time.
		return Preconditions
				.checkNotNullFromProvides(instance.provideReadingPanelHistoryItemLoaderManager(context));
	}
}
