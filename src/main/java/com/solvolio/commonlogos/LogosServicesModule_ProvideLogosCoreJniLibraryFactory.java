/*
 * Dagger Factory that supplies ILogosCoreJniLibrary from
 * LogosServicesModule.provideLogosCoreJniLibrary, which needs no inputs.
 */
package com.solvolio.commonlogos;

import com.solvolio.digitallibrary.ILogosCoreJniLibrary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogosServicesModule_ProvideLogosCoreJniLibraryFactory
		implements Factory<ILogosCoreJniLibrary> {
	private LogosServicesModule module;

	@Override
	public ILogosCoreJniLibrary get() {
		return provideLogosCoreJniLibrary(module);
	}

	public static ILogosCoreJniLibrary provideLogosCoreJniLibrary(LogosServicesModule instance) {
		// checkNotNullFromProvides makes a null module result throw at provision time.
		return Preconditions.checkNotNullFromProvides(instance.provideLogosCoreJniLibrary());
	}
}
