/*
 * Dagger Factory that supplies IDataTypeManager by passing the current Context from
 * contextProvider to LogosServicesModule.provideDataTypeManager.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideDataTypeManagerFactory implements Factory<IDataTypeManager>
{
	private LogosServicesModule module;

	private Provider<Context> contextProvider;

	@Override
	public IDataTypeManager get()
	{
		// A Context is drawn from the provider on every get, and nothing is cached here.
		return provideDataTypeManager(module, contextProvider.get());
	}

	public static IDataTypeManager provideDataTypeManager(LogosServicesModule instance,
																			  Context context)
	{
		// checkNotNullFromProvides throws if the module method returns null.
		return Preconditions.checkNotNullFromProvides(instance.provideDataTypeManager(context));
	}
}
