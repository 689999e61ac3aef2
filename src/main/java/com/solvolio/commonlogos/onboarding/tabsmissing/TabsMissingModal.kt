/*
 * Shows the tabs-missing screen only when its shown flag is unset, the install was marked as
 * existing before the V54 migration, and the app mode is NORMAL. A mutex serializes calls so that
 * concurrent callers cannot both pass the check.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TabsMissingModal(
    private val screenNavigator: ScreenNavigator,
    private val keyValueStore: KeyValueStore,
    private val settingsModel: SettingsModel
): ITabsMissingModal {

    private val mutex = Mutex()

    override suspend fun showIfNecessary(): Boolean = mutex.withLock {
        if (
            !keyValueStore.hasShownTabsMissingModal &&
            keyValueStore.wasExistingInstallBeforeV54Migration &&
            settingsModel.getAppMode() == AppMode.NORMAL
        ) {
            screenNavigator.navigate(TabsMissingScreen())
            // The flag is set inside the lock, so a waiting caller then sees it set and returns
            // false.
            keyValueStore.hasShownTabsMissingModal = true
            true
        } else {
            false
        }
    }

}
