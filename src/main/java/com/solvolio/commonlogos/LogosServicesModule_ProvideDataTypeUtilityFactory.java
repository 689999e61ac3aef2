/*
 * Dagger Factory that supplies IDataTypeUtility from LogosServicesModule.provideDataTypeUtility,
 * which takes no dependencies.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IDataTypeUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogosServicesModule_ProvideDataTypeUtilityFactory
		implements Factory<IDataTypeUtility> {
	private LogosServicesModule module;

	@Override
	public IDataTypeUtility get() {
		return provideDataTypeUtility(module);
	}

	public static IDataTypeUtility provideDataTypeUtility(LogosServicesModule instance) {
		// A null from the module makes checkNotNullFromProvides throw rather than return.
		return Preconditions.checkNotNullFromProvides(instance.provideDataTypeUtility());
	}
}
