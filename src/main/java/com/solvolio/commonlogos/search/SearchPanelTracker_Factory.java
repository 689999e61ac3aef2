/*
 * Dagger factory for SearchPanelTracker. get asks the provider for an IWorkspaceManager on each
 * call and passes it to newInstance, which builds a new tracker each time, so sharing one tracker
 * depends on scoping.
 */
package com.solvolio.commonlogos.search;

import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchPanelTracker_Factory implements Factory<SearchPanelTracker> {
    private final Provider<IWorkspaceManager> workspaceManagerProvider;

    public SearchPanelTracker_Factory(Provider<IWorkspaceManager> workspaceManagerProvider) {
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    @Override
    public SearchPanelTracker get() {
        return newInstance(workspaceManagerProvider.get());
    }

    public static SearchPanelTracker newInstance(IWorkspaceManager workspaceManager) {
        return new SearchPanelTracker(workspaceManager);
    }
}
