/*
 * Renders the reading-plans view settings screen with Jetpack Compose. ReadingPlansUI collects the
 * view model's uiState and draws one of four state composables inside the toolbar frame from
 * ReadingPlansScreen. User actions go back out as lambdas that call view model methods, and these
 * composables keep no state of their own, so every toggle position and highlight shown comes from
 * the latest uiState. The Success and Empty states build their rows from the same
 * ReadingPlanListEnabledItem and ReadingPlanActionButton pieces.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlanViewSettingsItem
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlansViewSettingsUiState
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toggle
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource

@Composable
fun ReadingPlansUI(
    viewModel: ReadingPlansViewSettingsViewModel,
    onGoBack: () -> Unit
) {
    // Collecting with lifecycle awareness stops collection while the owner is below STARTED. Each
    // new state value triggers recomposition of the block below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    ReadingPlansScreen(onGoBack = onGoBack) {
        // The delegated uiState property cannot be smart cast, so it is copied into a local val
        // first. That lets each branch read the fields of its own subtype.
        when (val state = uiState) {
            is ReadingPlansViewSettingsUiState.Loading -> ReadingPlansLoadingState()
            is ReadingPlansViewSettingsUiState.Success -> {
                // The toggle lambdas forward the new Boolean unchanged. The screen shows a new
                // position only after the view model emits a state that carries it.
                ReadingPlansSuccessState(
                    readingPlans = state.readingPlans,
                    resourceReadingPlansEnabled = state.isResourceReadingPlansEnabled,
                    ribbonEnabled = state.isRibbonEnabled,
                    onPlanSelectionEnabledChanged = { viewModel.onPlanSelectionEnabledChanged(it) },
                    onRibbonEnabledChanged = { viewModel.onRibbonEnabledChanged(it) },
                    onPlanClicked = { viewModel.onPlanClicked(it) },
                    onStartReadingPlan = { viewModel.onStartReadingPlan() },
                    onManageReadingPlans = { viewModel.onManageReadingPlans() }
                )
            }

            is ReadingPlansViewSettingsUiState.Empty -> {
                // Unlike Success, this branch gets no plan list and no manage action, and the plan
                // toggle may be left out entirely.
                ReadingPlansEmptyState(
                    showPlanSelectionToggle = state.showPlanSelectionToggle,
                    resourceReadingPlansEnabled = state.isResourceReadingPlansEnabled,
                    ribbonEnabled = state.isRibbonEnabled,
                    onPlanSelectionEnabledChanged = { viewModel.onPlanSelectionEnabledChanged(it) },
                    onRibbonEnabledChanged = { viewModel.onRibbonEnabledChanged(it) },
                    onStartReadingPlan = { viewModel.onStartReadingPlan() }
                )
            }

            is ReadingPlansViewSettingsUiState.Error -> {
                ReadingPlansErrorState(onReload = { viewModel.reload() })
            }
        }
    }
}

@Composable
fun ReadingPlansScreen(
    onGoBack: () -> Unit,
    content: @Composable () -> Unit
) {
    // The background is applied before the inset padding, so the colour fills the whole window,
    // including behind system bars. The toolbar and content still sit inside the safe drawing
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.contentBackground)
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        Toolbar(
            modifier = Modifier.fillMaxWidth(),
            titleRes = R.string.reading_plans_title,
            onNavigationClick = onGoBack
        )

        content()
    }
}

@Composable
fun ReadingPlansLoadingState(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = colors.appTintColor)
    }
}

@Composable
fun ReadingPlansSuccessState(
    readingPlans: List<ReadingPlanViewSettingsItem>,
    resourceReadingPlansEnabled: Boolean,
    ribbonEnabled: Boolean,
    onPlanSelectionEnabledChanged: (Boolean) -> Unit,
    onRibbonEnabledChanged: (Boolean) -> Unit,
    onPlanClicked: (String) -> Unit,
    onStartReadingPlan: () -> Unit,
    onManageReadingPlans: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxSize()
    ) {
        // The first lazy item is the toggle that turns the plan list on or off. Its divider is
        // inset only at the start.
        item {
            ReadingPlanListEnabledItem(
                checked = resourceReadingPlansEnabled,
                onCheckedChanged = onPlanSelectionEnabledChanged
            )
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp), color = colors.border)
        }

        // Plans are emitted by index, not with items(list), so each row can check its position. No
        // key is given, so rows are identified by position. With 3 plans, indexes 0 and 1 (both
        // below size − 1 = 2) get a divider and index 2 does not. An empty list emits nothing
        // here.
        items(readingPlans.size) { index ->
            val readingPlan = readingPlans[index]
            ReadingPlanListItem(
                plan = readingPlan,
                enabled = resourceReadingPlansEnabled,
                onClick = { onPlanClicked(readingPlan.id) }
            )
            if (index < readingPlans.size - 1) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = colors.border)
            }
        }

        // The ribbon toggle and both actions share one item, so they scroll as a single block with
        // their dividers.
        item {
            Column {
                HorizontalDivider(color = colors.border)
                ReadingPlanListEnabledItem(
                    checked = ribbonEnabled,
                    onCheckedChanged = onRibbonEnabledChanged,
                    textRes = R.string.reading_plan_show_margin_ribbon_for_all_plans
                )
                HorizontalDivider(color = colors.border)
                ReadingPlanActionButton(
                    iconRes = R.drawable.ic_menu_reading_plan,
                    text = stringResource(R.string.reading_plan_make_a_new_reading_plan),
                    onClick = onStartReadingPlan,
                    modifier = Modifier.fillMaxWidth()
                )
                HorizontalDivider(color = colors.border)
                ReadingPlanActionButton(
                    iconRes = R.drawable.ic_edit,
                    text = stringResource(R.string.reading_plans_manage),
                    onClick = onManageReadingPlans,
                    modifier = Modifier.fillMaxWidth()
                )
                HorizontalDivider(color = colors.border)
            }
        }
    }
}

@Composable
fun ReadingPlansEmptyState(
    showPlanSelectionToggle: Boolean,
    resourceReadingPlansEnabled: Boolean,
    ribbonEnabled: Boolean,
    onPlanSelectionEnabledChanged: (Boolean) -> Unit,
    onRibbonEnabledChanged: (Boolean) -> Unit,
    onStartReadingPlan: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the flag is false, the plan toggle is not emitted at all, and the ribbon toggle
        // becomes the first row.
        if (showPlanSelectionToggle) {
            item {
                ReadingPlanListEnabledItem(
                    checked = resourceReadingPlansEnabled,
                    onCheckedChanged = onPlanSelectionEnabledChanged
                )
            }
        }

        item {
            Column {
                // This divider separates the plan toggle from the ribbon toggle. It is drawn only
                // when that toggle exists, so the list never starts with a bare line.
                if (showPlanSelectionToggle) {
                    HorizontalDivider(color = colors.border)
                }
                ReadingPlanListEnabledItem(
                    checked = ribbonEnabled,
                    onCheckedChanged = onRibbonEnabledChanged,
                    textRes = R.string.reading_plan_show_margin_ribbon_for_all_plans
                )
                HorizontalDivider(color = colors.border)
                ReadingPlanActionButton(
                    iconRes = R.drawable.ic_menu_reading_plan,
                    text = stringResource(R.string.reading_plan_make_a_new_reading_plan),
                    onClick = onStartReadingPlan,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun ReadingPlansErrorState(
    onReload: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole error area is the tap target for reload. There is no separate button.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { onReload() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = annotatedResource(R.string.generic_error_network_anchored),
            modifier = Modifier.padding(horizontal = 32.dp),
            style = appTypography.genericText,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Tapping the row sends the negation of the current checked value, while the Toggle sends its own
 * new value. Both go through the same callback, so the caller cannot tell which was used. The
 * default textRes is the label for showing reading plans. The ribbon rows pass their own label.
 */
@Composable
fun ReadingPlanListEnabledItem(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    @StringRes textRes: Int = R.string.reading_plan_show_reading_plans
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChanged(!checked) }
            .background(colors.contentBackground)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(textRes),
            modifier = Modifier.weight(1f),
            style = appTypography.listCellText
        )

        Spacer(Modifier.width(12.dp))

        Toggle(
            checked = checked,
            onCheckedChange = onCheckedChanged
        )
    }
}

@Composable
fun ReadingPlanListItem(
    plan: ReadingPlanViewSettingsItem,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // A disabled row is drawn at 45% opacity, and clickable(enabled = enabled) drops its taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1.0f else 0.45f)
            .clickable(enabled = enabled, onClick = onClick)
            .background(colors.contentBackground)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The status dot is a 12dp box with 1dp padding, which leaves a 10dp circle. For
        // unscheduled plans the alpha is 0 instead of removing the box, so titles in every row
        // start at the same offset. A scheduled plan shows red when behind schedule and the
        // literal green otherwise.
        Box(
            modifier = Modifier
                .size(12.dp)
                .padding(1.dp)
                .clip(CircleShape)
                .alpha(if (plan.isScheduled) 1.0f else 0.0f)
                .background(if (plan.isBehindSchedule) Colors.redMedium else Color(0xFF55B155))
        )

        Spacer(Modifier.width(24.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The title is cut to one line with an ellipsis. The subtitle below is also limited to
            // one line but uses the default clipping overflow.
            Text(
                text = plan.title,
                style = appTypography.listCellText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = plan.subtitle,
                style = appTypography.genericDetail.copy(fontSize = 15.sp),
                maxLines = 1
            )
        }

        Spacer(Modifier.width(12.dp))

        // The checkmark slot always takes 20dp and is hidden with alpha for inactive plans. This
        // keeps the text column the same width whether or not a plan is active.
        Box(
            modifier = Modifier
                .size(20.dp)
                .alpha(if (plan.isActive) 1.0f else 0.0f),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                tint = colors.appTintColor
            )
        }
    }
}

/**
 * The icon has no content description because the label beside it carries the meaning. Padding
 * comes after clickable, so the padded area is part of the tap target. Callers pass fillMaxWidth
 * so the whole row responds to taps.
 */
@Composable
fun ReadingPlanActionButton(
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colors.interactivePrimary
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            style = appTypography.listCellText
        )
    }
}
