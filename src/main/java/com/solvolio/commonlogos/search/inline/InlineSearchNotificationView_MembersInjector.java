/*
 * Dagger members injector for four fields of an InlineSearchNotificationView. injectMembers reads
 * each provider once and hands the value to a static setter, which assigns the matching field
 * directly. The setters can also be called on their own to set a single field.
 */
package com.solvolio.commonlogos.search.inline;

import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InlineSearchNotificationView_MembersInjector implements MembersInjector<InlineSearchNotificationView> {
    private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

    private Provider<IWorkspaceManager> workspaceManagerProvider;

    /**
     * Injects in a fixed order: store repository, screen navigator, search command factory,
     * workspace manager. A provider that throws leaves the later fields unset.
     */
    @Override
    public void injectMembers(InlineSearchNotificationView instance) {
        injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
        injectWorkspaceManager(instance, workspaceManagerProvider.get());
    }

    /**
     * Writes the view's field directly, so that field must not be private; the value is stored as
     * given, null included.
     */
    public static void injectLogosStoreRepository(
            InlineSearchNotificationView instance, LogosStoreRepository logosStoreRepository) {
        instance.logosStoreRepository = logosStoreRepository;
    }

    public static void injectScreenNavigator(InlineSearchNotificationView instance,
            ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectSearchAppCommandFactory(InlineSearchNotificationView instance,
            SearchAppCommandFactory searchAppCommandFactory) {
        instance.searchAppCommandFactory = searchAppCommandFactory;
    }

    public static void injectWorkspaceManager(InlineSearchNotificationView instance,
            IWorkspaceManager workspaceManager) {
        instance.workspaceManager = workspaceManager;
    }
}
