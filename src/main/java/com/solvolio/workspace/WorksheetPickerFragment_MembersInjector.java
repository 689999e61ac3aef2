/*
 * Static helpers that write a key-value store and an accounts repository straight into
 * WorksheetPickerFragment fields, with no null check; a repeated call replaces the earlier value.
 */
package com.solvolio.workspace;

import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.data.accounts.AccountsRepository;

public final class WorksheetPickerFragment_MembersInjector {
    public static void injectKeyValueStore(WorksheetPickerFragment instance,
            KeyValueStore keyValueStore) {
        instance.keyValueStore = keyValueStore;
    }

    public static void injectAccountsRepository(WorksheetPickerFragment instance,
            AccountsRepository accountsRepository) {
        instance.accountsRepository = accountsRepository;
    }
}
