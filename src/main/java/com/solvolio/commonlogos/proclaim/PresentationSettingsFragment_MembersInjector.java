/*
 * Fills the injected fields of PresentationSettingsFragment from three Dagger providers. Each
 * injectMembers call runs get() once on each provider. It assigns the settings model, screen
 * navigator and accounts repository in that order, each through a static setter that can also be
 * called alone.
 */
package com.solvolio.commonlogos.proclaim;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.utility.navigation.ScreenNavigator;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PresentationSettingsFragment_MembersInjector implements MembersInjector<PresentationSettingsFragment> {
    /**
     * Providers are held rather than values, so each injection asks them again.
     */
    private final Provider<SettingsModel> m_settingsModelProvider;
    private final Provider<ScreenNavigator> m_screenNavigatorProvider;
    private final Provider<AccountsRepository> m_accountsRepositoryProvider;

    public PresentationSettingsFragment_MembersInjector(Provider<SettingsModel> m_settingsModelProvider,
            Provider<ScreenNavigator> m_screenNavigatorProvider,
            Provider<AccountsRepository> m_accountsRepositoryProvider) {
        this.m_settingsModelProvider = m_settingsModelProvider;
        this.m_screenNavigatorProvider = m_screenNavigatorProvider;
        this.m_accountsRepositoryProvider = m_accountsRepositoryProvider;
    }

    @Override
    public void injectMembers(PresentationSettingsFragment fragment) {
        injectM_settingsModel(fragment, m_settingsModelProvider.get());
        injectM_screenNavigator(fragment, m_screenNavigatorProvider.get());
        injectM_accountsRepository(fragment, m_accountsRepositoryProvider.get());
    }

    /**
     * Writes the fragment's field directly, which needs that field to be package-visible rather
     * than private.
     */
    public static void injectM_accountsRepository(PresentationSettingsFragment fragment,
            AccountsRepository m_accountsRepository) {
        fragment.m_accountsRepository = m_accountsRepository;
    }

    public static void injectM_screenNavigator(PresentationSettingsFragment fragment, ScreenNavigator m_screenNavigator) {
        fragment.m_screenNavigator = m_screenNavigator;
    }

    public static void injectM_settingsModel(PresentationSettingsFragment fragment, SettingsModel m_settingsModel) {
        fragment.m_settingsModel = m_settingsModel;
    }
}
