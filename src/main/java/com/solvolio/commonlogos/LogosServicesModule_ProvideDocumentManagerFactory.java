/*
 * Dagger Factory that supplies DocumentManagerBase by giving the current Context to
 * LogosServicesModule.provideDocumentManager.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.commonlogos.documents.DocumentManagerBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogosServicesModule_ProvideDocumentManagerFactory implements Factory<DocumentManagerBase> {
	private LogosServicesModule module;

	private Provider<Context> contextProvider;

	@Override
	public DocumentManagerBase get() {
		return provideDocumentManager(module, contextProvider.get());
	}

	public static DocumentManagerBase provideDocumentManager(LogosServicesModule instance,
																			 Context context) {
		// This result is not passed through checkNotNullFromProvides, so a null from the module
		// reaches the caller unchanged.
		return instance.provideDocumentManager(context);
	}
}
