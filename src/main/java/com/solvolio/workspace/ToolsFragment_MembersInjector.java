/*
 * Static helpers that write a search command factory, a screen navigator and an accounts
 * repository straight into ToolsFragment fields. The calls are independent, so their order does
 * not matter. None checks for null, and a repeated call replaces the earlier value.
 */
package com.solvolio.workspace;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.navigation.SearchAppCommandFactory;

public final class ToolsFragment_MembersInjector {
    public static void injectSearchAppCommandFactory(ToolsFragment instance,
            SearchAppCommandFactory searchAppCommandFactory) {
        instance.searchAppCommandFactory = searchAppCommandFactory;
    }

    public static void injectScreenNavigator(ToolsFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectAccountsRepository(ToolsFragment instance,
            AccountsRepository accountsRepository) {
        instance.accountsRepository = accountsRepository;
    }
}
