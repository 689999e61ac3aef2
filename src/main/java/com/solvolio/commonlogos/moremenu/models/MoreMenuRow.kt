/*
 * Defines the closed set of row kinds a more-menu section can hold, each carrying its display data
 * plus the callbacks to run on interaction. Text comes as Android string resource ids or plain
 * strings, while the account, usage and sync rows wrap their data objects.
 */
package com.solvolio.commonlogos.moremenu.models

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvolio.data.sync.client.SyncManagerState

/**
 * Being sealed, all nine row kinds are declared here, so a when over a row can cover every case
 * without an else branch.
 */
sealed interface MoreMenuRow {
    data class AccountSummary(
        val name: String?,
        val email: String?,
        val avatarUrl: String? = null,
        val trailingTextRes: Int? = null,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    data class AiUsage(
        val usage: com.solvolio.data.ai.usage.AiUsage,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    data class SyncData(
        val syncState: SyncManagerState,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    /**
     * Unlike the other clickable rows, onClick is nullable here, so an Info row may carry no
     * action.
     */
    data class Info(
        @param:StringRes val titleRes: Int,
        val subtitle: String?,
        val onClick: (() -> Unit)?,
    ) : MoreMenuRow

    data class Toggle(
        @param:StringRes val titleRes: Int,
        @param:StringRes val subtitleRes: Int? = null,
        val checked: Boolean,
        val enabled: Boolean = true,
        val indentStart: Dp = 0.dp,
        val onCheckedChange: (Boolean) -> Unit,
    ) : MoreMenuRow

    data class Navigation(
        @param:StringRes val titleRes: Int,
        val subtitle: String? = null,
        @param:StringRes val valueRes: Int? = null,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    data class Subscription(
        @param:StringRes val titleRes: Int,
        val subscriptionTitle: String?,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    data class AuthenticationPrompt(
        @param:StringRes val titleRes: Int,
        val onClick: () -> Unit,
    ) : MoreMenuRow

    /**
     * A plain class with no fields, so equality between two instances falls back to identity.
     */
    class ProductLogo : MoreMenuRow
}
