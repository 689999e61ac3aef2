package com.solvolio.workspace

import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal
import com.solvolio.utility.navigation.SearchAppCommandFactory

/**
 * A swipe where tabs cannot be paged (normal app mode) explains, once, where the tabs went.
 */
internal suspend fun handleSwipeAttempted(
    tabsMissingModal: ITabsMissingModal,
    searchAppCommandFactory: SearchAppCommandFactory,
) {
    tabsMissingModal.showIfNecessary()
}
