/*
 * Dagger Factory that takes a DevelopmentToolsUtility from implProvider and lets
 * LogosServicesModule expose it as DevelopmentTools.
 */
package com.solvolio.commonlogos;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideDevelopmentToolsFactory implements Factory<DevelopmentTools> {
	private LogosServicesModule module;

	private Provider<DevelopmentToolsUtility> implProvider;

	@Override
	public DevelopmentTools get() {
		return provideDevelopmentTools(module, implProvider.get());
	}

	public static DevelopmentTools provideDevelopmentTools(LogosServicesModule instance,
														   DevelopmentToolsUtility impl) {
		// The module method receives the implementation; checkNotNullFromProvides rejects a null
		// result.
		return Preconditions.checkNotNullFromProvides(instance.provideDevelopmentTools(impl));
	}
}
