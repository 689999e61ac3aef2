/*
 * Creates InsightsButton objects by combining two provider-supplied services with four values the
 * caller passes at creation time. get() reads a fresh value from each provider on every call and
 * places those values ahead of the caller's arguments. newInstance performs only the constructor
 * call. InsightsButton_Factory_Impl reaches this class by forwarding to get().
 */
package com.solvolio.insights.button;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvolio.commonlogos.databinding.ResourcePanelBinding;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

public final class InsightsButton_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  public InsightsButton get(ViewModelProvider viewModelProvider, ResourcePanelBinding panelBinding,
      String title, LifecycleOwner lifecycleOwner) {
    // Caller arguments pass through untouched, so an empty or null title reaches the constructor
    // as is.
    return newInstance(workspaceManagerProvider.get(), navBarInsetStateProvider.get(), viewModelProvider, panelBinding, title, lifecycleOwner);
  }

  public static InsightsButton newInstance(IWorkspaceManager workspaceManager,
      NavBarInsetState navBarInsetState, ViewModelProvider viewModelProvider,
      ResourcePanelBinding panelBinding, String title, LifecycleOwner lifecycleOwner) {
    return new InsightsButton(workspaceManager, navBarInsetState, viewModelProvider, panelBinding, title, lifecycleOwner);
  }
}
