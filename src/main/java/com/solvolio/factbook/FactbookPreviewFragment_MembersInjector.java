/*
 * Writes a presenter factory straight into the fragment's presenterFactory field, so that field
 * has to stay visible within this package.
 */
package com.solvolio.factbook;

public final class FactbookPreviewFragment_MembersInjector {
    public static void injectPresenterFactory(
        FactbookPreviewFragment instance,
        FactbookPreviewPresenter.Factory presenterFactory
    ) {
        instance.presenterFactory = presenterFactory;
    }
}
