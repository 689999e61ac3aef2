/*
 * Dagger Factory that turns the DefaultSettingsModel from settingsModelProvider into the
 * SettingsModel binding through LogosServicesModule.provideSettingsModel.
 */
package com.solvolio.commonlogos;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideSettingsModelFactory implements Factory<SettingsModel> {
	private LogosServicesModule module;

	private Provider<DefaultSettingsModel> settingsModelProvider;

	@Override
	public SettingsModel get() {
		return provideSettingsModel(module, settingsModelProvider.get());
	}

	public static SettingsModel provideSettingsModel(LogosServicesModule instance,
																	 DefaultSettingsModel impl) {
		// The module receives the default model as its implementation; a null result throws.
		return Preconditions.checkNotNullFromProvides(instance.provideSettingsModel(impl));
	}
}
