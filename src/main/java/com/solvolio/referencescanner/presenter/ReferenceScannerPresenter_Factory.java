/*
 * Builds a ReferenceScannerPresenter from a view supplied by the caller plus four provided values:
 * an Android Context, the app command factory, the scanner client and a screen navigator. get()
 * fetches those four values, and newInstance passes all five to the constructor.
 * ReferenceScannerPresenter_Factory_Impl forwards create() here.
 */
package com.solvolio.referencescanner.presenter;

import android.content.Context;

import com.solvolio.referencescanner.ReferenceScannerAppCommand;
import com.solvolio.referencescanner.model.ReferenceScannerClient;
import com.solvolio.referencescanner.viewinterface.IReferenceScannerView;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Provider;

public final class ReferenceScannerPresenter_Factory {
  /**
   * Provides a factory rather than a command, because each command also needs a title and a
   * reference list when it is created.
   */
  private Provider<ReferenceScannerAppCommand.Factory> appCommandFactoryProvider;

  private Provider<ReferenceScannerClient> referenceScannerClientProvider;

  private Provider<Context> contextProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * The view comes first in the constructor, ahead of the provided values, and the context is read
   * before the others even though its field is declared third.
   */
  public ReferenceScannerPresenter get(IReferenceScannerView view) {
    return newInstance(view, contextProvider.get(), appCommandFactoryProvider.get(), referenceScannerClientProvider.get(), screenNavigatorProvider.get());
  }

  public static ReferenceScannerPresenter newInstance(IReferenceScannerView view, Context context,
      ReferenceScannerAppCommand.Factory appCommandFactory,
      ReferenceScannerClient referenceScannerClient, ScreenNavigator screenNavigator) {
    return new ReferenceScannerPresenter(view, context, appCommandFactory, referenceScannerClient, screenNavigator);
  }
}
