/*
 * Builds fixed sample More menu screens for display. Two lambdas each assemble a MoreMenuScreen
 * from literal sections and rows and pass it to MoreMenuScreenContent: one for the root
 * destination and one for the account destination. Two more lambdas wrap those in a Material3
 * Surface so the content draws on a themed background. Every callback is an empty lambda,
 * bottomInset is zero and the list state comes from rememberLazyListState, so all four lambdas
 * must run inside a composition. Data flows one way: literal models, then MoreMenuScreen, then
 * MoreMenuScreenContent.
 */
package com.solvolio.commonlogos.moremenu

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuRow
import com.solvolio.commonlogos.moremenu.models.MoreMenuScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuSection
import com.solvolio.data.sync.client.SyncManagerState

/**
 * The sample rows cover each row type the screen can show: account summary, toggles, navigation
 * with a subtitle or value resource, subscription and sync state. Sections without a header or the
 * positional flag fall back to the constructor's defaults.
 */
object ComposableSingletonsMoreMenuUIKt {

  // Sample content for the root destination.
  internal val lambda_1808738900: @Composable () -> Unit = {
    MoreMenuScreenContent(
      screen = MoreMenuScreen(
        destination = MoreMenuDestination.ROOT,
        sections = listOf(
          MoreMenuSection(
            headerRes = R.string.about_app_account,
            rows = listOf(
              MoreMenuRow.AccountSummary(
                name = "Jane Smith",
                email = "jane.smith@example.com",
                onClick = {},
              ),
            ),
            false,
          ),
          MoreMenuSection(
            headerRes = R.string.preferences,
            rows = listOf(
              MoreMenuRow.Toggle(
                titleRes = R.string.more_advanced_mode,
                subtitleRes = R.string.more_advanced_mode_subtitle,
                checked = false,
                onCheckedChange = {},
              ),
              MoreMenuRow.Navigation(
                titleRes = R.string.more_preferred_bible,
                subtitle = "ESV",
                onClick = {},
              ),
              MoreMenuRow.Navigation(
                titleRes = R.string.more_citation_settings,
                onClick = {},
              ),
              MoreMenuRow.Navigation(
                titleRes = R.string.presentations,
                valueRes = R.string.view_settings_bible_text_only_off,
                onClick = {},
              ),
            ),
            false,
          ),
          MoreMenuSection(
            headerRes = R.string.more_section_notifications,
            rows = listOf(
              MoreMenuRow.Toggle(
                titleRes = R.string.more_promotional_notifications,
                checked = true,
                onCheckedChange = {},
              ),
            ),
            false,
          ),
          MoreMenuSection(
            rows = listOf(
              MoreMenuRow.Navigation(
                titleRes = R.string.more_help_support,
                onClick = {},
              ),
              MoreMenuRow.Navigation(
                titleRes = R.string.about,
                onClick = {},
              ),
            ),
          ),
        ),
      ),
      bottomInset = 0.dp,
      state = rememberLazyListState(),
      onBack = {},
    )
  }

  /**
   * Object properties are initialized in declaration order, so lambda_1808738900 must stay above
   * this line; if it were moved below, it would still be null when Surface receives it here.
   */
  internal val lambda1567540177: @Composable () -> Unit = {
    Surface(content = lambda_1808738900)
  }

  // Sample content for the account destination.
  internal val lambda_1513879311: @Composable () -> Unit = {
    MoreMenuScreenContent(
      screen = MoreMenuScreen(
        destination = MoreMenuDestination.ACCOUNT,
        sections = listOf(
          MoreMenuSection(
            rows = listOf(
              MoreMenuRow.AccountSummary(
                name = "Jane Smith",
                email = "jane.smith@example.com",
                trailingTextRes = R.string.more_manage,
                onClick = {},
              ),
            ),
          ),
          MoreMenuSection(
            rows = listOf(
              MoreMenuRow.Subscription(
                titleRes = R.string.manage_subscription,
                subscriptionTitle = "Logos Max",
                onClick = {},
              ),
            ),
          ),
          MoreMenuSection(
            rows = listOf(
              MoreMenuRow.SyncData(
                syncState = SyncManagerState.Idle,
                onClick = {},
              ),
            ),
          ),
        ),
      ),
      bottomInset = 0.dp,
      state = rememberLazyListState(),
      onBack = {},
    )
  }

  /**
   * The same ordering rule applies here: lambda_1513879311 has to be declared earlier in the
   * object, or this Surface would be handed an uninitialized value.
   */
  internal val lambda1671965868: @Composable () -> Unit = {
    Surface(content = lambda_1513879311)
  }
}
