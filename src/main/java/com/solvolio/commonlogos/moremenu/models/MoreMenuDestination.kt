/*
 * Lists the screens reachable from the More Menu, pairing each navigation destination id with the
 * string resource used as its title.
 */
package com.solvolio.commonlogos.moremenu.models

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.solvolio.commonlogos.R

enum class MoreMenuDestination(
    @IdRes val navDestinationId: Int,
    @StringRes val titleRes: Int,
) {
    ABOUT(R.id.about_screen, R.string.about),
    ACCOUNT(R.id.account_settings_screen, R.string.about_app_account),
    CITATION_SETTINGS(R.id.citation_settings_screen, R.string.more_citation_settings),
    HELP(R.id.help_settings_screen, R.string.more_help_support),
    /**
     * ROOT is the fallback when screen arguments carry no destination name.
     */
    ROOT(R.id.more_menu_screen, R.string.workspace_drawer),
    TRANSLATION_SETTINGS(R.id.translation_settings_screen, R.string.more_translation_settings),
}
