/*
 * Adapts DashboardInterop_Factory to the DashboardInterop.Factory interface. create passes its
 * five call-site arguments to the delegate's get, which adds the injected dependencies and builds
 * a new DashboardInterop.
 */
package com.solvolio.commonlogos.dashboard;

import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardInterop_Factory_Impl implements DashboardInterop.Factory {
  private final DashboardInterop_Factory delegateFactory;

  DashboardInterop_Factory_Impl(DashboardInterop_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DashboardInterop create(WebView webView, DashboardInteropHandler interopHandler,
      CoroutineScope viewModelScope, FragmentManager fragmentManager,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    return delegateFactory.get(webView, interopHandler, viewModelScope, fragmentManager, savedLayoutsViewModel);
  }

  // Wraps a new Impl in an InstanceFactory, whose get returns that same Impl each time. This
  // variant is typed as javax.inject.Provider and the next as Dagger's own Provider; otherwise the
  // two are the same.
  public static Provider<DashboardInterop.Factory> create(
      DashboardInterop_Factory delegateFactory) {
    return InstanceFactory.create(new DashboardInterop_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DashboardInterop.Factory> createFactoryProvider(
      DashboardInterop_Factory delegateFactory) {
    return InstanceFactory.create(new DashboardInterop_Factory_Impl(delegateFactory));
  }
}
