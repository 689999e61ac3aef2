/*
 * Builds TextSelectionMenu objects from seven dependencies held behind providers, plus two values
 * only the caller knows: a WorkspaceBinding and a FragmentManager. get asks each provider once per
 * call and passes the results, followed by the caller's two arguments, to newInstance. newInstance
 * only calls the constructor, so each call yields a new menu.
 */
package com.solvolio.workspace.textselection;

import androidx.fragment.app.FragmentManager;

import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.commonlogos.ISharedProductConfiguration;
import com.solvolio.commonlogos.databinding.WorkspaceBinding;
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;
import com.solvolio.commonlogos.share.IShareManager;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.navigation.ScreenNavigator;

import javax.inject.Provider;

public final class TextSelectionMenu_Factory {
    private Provider<TextSelectionViewModel> viewModelProvider;

    private Provider<IShareManager> shareManagerProvider;

    private Provider<ISharedProductConfiguration> productConfigurationProvider;

    private Provider<KeyValueStore> keyValueStoreProvider;

    private Provider<IReportTypoManager> reportTypoManagerProvider;

    private Provider<AccountsRepository> accountsRepositoryProvider;

    private Provider<ScreenNavigator> screenNavigatorProvider;

    /**
     * Reached through TextSelectionMenu_Factory_Impl.create; the binding and fragment manager pass
     * through unchanged as the last two constructor arguments.
     */
    public TextSelectionMenu get(WorkspaceBinding workspaceBinding,
            FragmentManager supportFragmentManager) {
        return newInstance(viewModelProvider.get(), shareManagerProvider.get(), productConfigurationProvider.get(), keyValueStoreProvider.get(), reportTypoManagerProvider.get(), accountsRepositoryProvider.get(), screenNavigatorProvider.get(), workspaceBinding, supportFragmentManager);
    }

    /**
     * Can be used directly with ready-made values; no argument is checked for null before the
     * constructor receives it.
     */
    public static TextSelectionMenu newInstance(TextSelectionViewModel viewModel,
            IShareManager shareManager, ISharedProductConfiguration productConfiguration,
            KeyValueStore keyValueStore, IReportTypoManager reportTypoManager,
            AccountsRepository accountsRepository, ScreenNavigator screenNavigator,
            WorkspaceBinding workspaceBinding, FragmentManager supportFragmentManager) {
        return new TextSelectionMenu(viewModel, shareManager, productConfiguration, keyValueStore, reportTypoManager, accountsRepository, screenNavigator, workspaceBinding, supportFragmentManager);
    }
}
