/*
 * Dagger Factory that supplies IOpenResourceHelper by handing the current Context to
 * LogosServicesModule.provideOpenResourceHelper.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.digitallibrary.IOpenResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideOpenResourceHelperFactory implements Factory<IOpenResourceHelper> {
	private LogosServicesModule module;

	private Provider<Context> contextProvider;

	@Override
	public IOpenResourceHelper get() {
		// The Context is fetched on each call, so each get sees whatever the provider returns at
		// that moment.
		return provideOpenResourceHelper(module, contextProvider.get());
	}

	public static IOpenResourceHelper provideOpenResourceHelper(LogosServicesModule instance,
																					Context context) {
		// A null from the module throws here rather than reaching the caller.
		return Preconditions
				.checkNotNullFromProvides(instance.provideOpenResourceHelper(context));
	}
}
