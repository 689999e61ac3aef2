/*
 * Builds the "more" screen: a toolbar above a lazy list that can start with a sign-in card and an
 * AI credit usage card, followed by feature groups, each with a header, its rows and a divider
 * between groups. MoreUI collects the incoming StateFlows in a lifecycle-aware way, converts the
 * bottom inset from pixels to dp, and works out once whether Google Play services are present. It
 * then passes plain values to MoreContent, so the list itself can be driven without flows. MoreUI
 * and MoreContent share one LazyListState, which scroll-to-top events animate back to the first
 * item. Every row is drawn by FeatureRowBase; the sync and ISBN rows change the icon, tint, title
 * or rotation according to the sync state or scanner availability.
 */
package com.solvolio.commonlogos.more

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.DrawerFeatureGroup
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.sync.client.SyncManagerState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Stateful entry point that turns flows into values and owns the list state and the scroll-to-top
 * collector, then delegates all layout to MoreContent.
 */
@Composable
fun MoreUI(
    featureGroups: StateFlow<List<DrawerFeatureGroup>>,
    contentBottomInset: StateFlow<Int>,
    isAuthenticated: StateFlow<Boolean>,
    aiUsage: StateFlow<AiUsage?>,
    syncState: StateFlow<SyncManagerState>,
    scrollToTopEvents: SharedFlow<Unit>,
    onFeatureSelected: (AppFeature) -> Unit,
    onSignIn: () -> Unit,
    onAiUsageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val density = androidx.compose.ui.platform.LocalDensity.current
    val contentBottomInsetPx by contentBottomInset.collectAsStateWithLifecycle()
    // The inset arrives in pixels and is converted with the current density; for example, 168 px
    // at a density of 2.0 gives 84 dp of bottom content padding.
    val contentBottomInsetDp = with(density) { contentBottomInsetPx.toDp() }
    val featureGroupsValue by featureGroups.collectAsStateWithLifecycle()
    val isAuthenticatedValue by isAuthenticated.collectAsStateWithLifecycle()
    val aiUsageValue by aiUsage.collectAsStateWithLifecycle()
    val syncStateValue by syncState.collectAsStateWithLifecycle()
    val inspectionMode = LocalInspectionMode.current
    // Keyed on context and inspection mode, so the Play services query runs only when one of those
    // changes, not on every recomposition. In previews the scanner is treated as available without
    // calling Play services.
    val isScannerAvailable = remember(context, inspectionMode) {
        inspectionMode ||
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
    val listState = rememberLazyListState()

    // The Unit key starts a single collector that lives as long as MoreUI is composed and is
    // cancelled when it leaves. Each scroll animation suspends until it finishes, so events are
    // handled one after another.
    LaunchedEffect(Unit) {
        scrollToTopEvents.collect {
            listState.animateScrollToItem(0)
        }
    }

    MoreContent(
        featureGroups = featureGroupsValue,
        isAuthenticated = isAuthenticatedValue,
        aiUsage = aiUsageValue,
        syncState = syncStateValue,
        isScannerAvailable = isScannerAvailable,
        contentBottomInset = contentBottomInsetDp,
        listState = listState,
        onFeatureSelected = onFeatureSelected,
        onSignIn = onSignIn,
        onAiUsageClick = onAiUsageClick,
        modifier = modifier,
    )
}

/**
 * Stateless layout that takes values which have already been collected, which keeps it usable with
 * fixed inputs.
 */
@Composable
internal fun MoreContent(
    featureGroups: List<DrawerFeatureGroup>,
    isAuthenticated: Boolean,
    aiUsage: AiUsage?,
    syncState: SyncManagerState,
    isScannerAvailable: Boolean,
    contentBottomInset: androidx.compose.ui.unit.Dp,
    listState: LazyListState,
    onFeatureSelected: (AppFeature) -> Unit,
    onSignIn: () -> Unit,
    onAiUsageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    Column(
        modifier
            .fillMaxSize()
            .background(colors.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbar(
            titleRes = R.string.workspace_drawer,
        )

        // Caps the list width on wide screens and keeps it centered horizontally.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            LazyColumn(
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(bottom = contentBottomInset),
            ) {
                // The sign-in card appears only for signed-out users and always sits above every
                // other item.
                if (!isAuthenticated) {
                    item(key = "sign_in") {
                        SignInCard(onSignIn = onSignIn)
                    }
                }
                // A null usage makes the comparison false, so the card is hidden both when no
                // usage is known and when shouldShow returns false.
                if (aiUsage?.shouldShow() == true) {
                    item(key = "ai_usage") {
                        AiUsageCard(usage = aiUsage, onClick = onAiUsageClick)
                    }
                }
                // Groups that resolve to no features for this context are dropped entirely, so
                // they get neither a header nor a divider. Each visible group's features are
                // resolved again on the next line.
                val visibleGroups = featureGroups.filter { it.getAppFeatures(context).isNotEmpty() }
                visibleGroups.forEachIndexed { index, group ->
                    val features = group.getAppFeatures(context)
                    // Lazy list keys must be unique across the whole list. Group titles therefore
                    // have to differ between groups, and because feature keys use the enum name, a
                    // feature may appear in only one group.
                    item(key = "header_${group.groupTitle}") {
                        FeatureGroupHeader(group.groupTitle)
                    }
                    // SYNC_DATA and ISBN_SCANNER get dedicated rows that react to state; every
                    // other feature uses the plain row. All three rows report the same feature
                    // back through onFeatureSelected.
                    items(features, key = { it.name }) { feature ->
                        when (feature) {
                            AppFeature.SYNC_DATA -> SyncDataFeatureRow(syncState, onClick = { onFeatureSelected(feature) })
                            AppFeature.ISBN_SCANNER -> IsbnFeatureRow(isScannerAvailable, onClick = { onFeatureSelected(feature) })
                            else -> FeatureRow(feature, onClick = { onFeatureSelected(feature) })
                        }
                    }
                    // Dividers go only between groups. With three visible groups, lastIndex is 2,
                    // so dividers follow the groups at index 0 and 1 and nothing follows the last
                    // one.
                    if (index < visibleGroups.lastIndex) {
                        item(key = "divider_${group.groupTitle}") {
                            HorizontalDivider(
                                Modifier.padding(start = 16.dp),
                                color = colors.dividersDrawerGroup,
                                thickness = 0.5.dp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared row layout with an icon and a title. The modifier parameter is applied to the icon only,
 * not to the row, which lets callers rotate just the icon. The icon has no content description
 * because the title text carries the meaning.
 */
@Composable
private fun FeatureRowBase(
    @DrawableRes iconId: Int,
    @StringRes titleId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = drawerIconTint(),
) {
    // Because clickable comes before padding, the touch target includes the padded area and covers
    // the full row width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundPrimary)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .then(modifier),
            tint = tint,
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = stringResource(titleId),
            style = appTypography.listCellTitleCompact,
        )
    }
}

/**
 * Card showing a ring of credits used around a sparkle icon, next to a sentence with the
 * percentage in bold and a tinted link phrase.
 */
@Composable
private fun AiUsageCard(usage: AiUsage, onClick: () -> Unit) {
    val ringBaseColor = Colors.blueLight
    val ringTrackColor = colors.interactiveTertiary
    val sparkleColor = colors.interactivePrimary
    // The percent is scaled to a fraction for the arc sweep; for example, 45 becomes 0.45, which
    // gives a sweep of 162 degrees.
    val progress = usage.progressBarPercent / 100f
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
        colors = CardDefaults.cardColors(containerColor = colors.backgroundPrimary),
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val strokeWidth = 3.dp.toPx()
                    // The full-circle track is drawn first and the progress arc on top of it. A
                    // start angle of -90 begins at twelve o'clock, and positive sweeps run
                    // clockwise.
                    drawArc(
                        color = ringTrackColor,
                        startAngle = -90f,
                        sweepAngle = 360f,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                    drawArc(
                        color = ringBaseColor,
                        startAngle = -90f,
                        sweepAngle = 360f * progress,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.ai_sparkles),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = sparkleColor,
                )
            }
            Spacer(Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The branches are checked in order, so allUsed wins over minimalUsed. The minimal
                // case passes a fixed 1 to its string instead of the computed percentage.
                val percentDisplay = when {
                    usage.allUsed() -> stringResource(R.string.ai_credits_used_all)
                    usage.minimalUsed() -> stringResource(R.string.ai_credits_used_minimal, 1)
                    else -> stringResource(R.string.ai_credits_used_some, usage.percentageUsedDisplay())
                }
                val learnMore = stringResource(R.string.ai_credits_link_text)
                // The whole sentence comes from one formatted resource, so word order follows the
                // translation. The embedded pieces are then located inside it for styling.
                val full = stringResource(R.string.ai_credits_used, percentDisplay, learnMore)
                val annotated = buildAnnotatedString {
                    // Only first occurrences are found. Take a 30-character sentence with the
                    // percent at index 10 (length 3) and the link at 20 (length 10): this appends
                    // 0–10 plain, 10–13 bold, 13–20 plain and 20–30 tinted, leaving cursor at 30
                    // so there is no tail.
                    val percentStart = full.indexOf(percentDisplay)
                    val learnStart = full.indexOf(learnMore)
                    var cursor = 0
                    if (percentStart >= 0) {
                        append(full.substring(cursor, percentStart))
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        append(percentDisplay)
                        pop()
                        cursor = percentStart + percentDisplay.length
                    }
                    // The link is styled only if it starts at or after the end of the bold part.
                    // If it is missing (-1) or comes earlier, it stays plain and is included in
                    // the tail appended below.
                    if (learnStart >= cursor) {
                        append(full.substring(cursor, learnStart))
                        pushStyle(SpanStyle(color = colors.appTintColor))
                        append(learnMore)
                        pop()
                        cursor = learnStart + learnMore.length
                    }
                    // Appends whatever follows the last styled piece, or the whole sentence when
                    // neither piece was found.
                    if (cursor < full.length) {
                        append(full.substring(cursor))
                    }
                }
                Text(
                    text = annotated,
                    style = appTypography.genericDetail.copy(color = colors.textPrimary),
                )
                val inspectionMode = LocalInspectionMode.current
                // The reset date is skipped in previews. A null friendlyDate is formatted as an
                // empty string rather than hiding the line.
                if (!inspectionMode && usage.shouldShowResetDate()) {
                    Text(
                        text = stringResource(R.string.ai_credits_reset_date, usage.friendlyDate ?: ""),
                        style = appTypography.listCellDetail,
                    )
                }
            }
        }
    }
}

/**
 * Group titles are shown uppercased, with extra top padding that separates them from the previous
 * group's divider.
 */
@Composable
private fun FeatureGroupHeader(title: String) {
    Text(
        text = title.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundPrimary)
            .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 4.dp),
        style = appTypography.listHeadingTitle.copy(
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold
        ),
    )
}

/**
 * Flat card with zero elevation that shows only the sign-in label, centered and tinted with the
 * primary color.
 */
@Composable
private fun SignInCard(onSignIn: () -> Unit) {
    Card(
        onClick = onSignIn,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 4.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        colors = CardDefaults.cardColors(containerColor = colors.backgroundPrimary),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.sign_in),
                modifier = Modifier.padding(vertical = 12.dp),
                style = appTypography.listCellTitle.copy(color = colors.appPrimaryColor),
            )
        }
    }
}

/**
 * Follows the system dark theme setting, choosing the lighter slate on dark backgrounds and the
 * darker slate otherwise.
 */
@Composable
private fun drawerIconTint(): Color {
    return if (isSystemInDarkTheme()) Colors.slateMediumLight else Colors.slateMediumDark
}

/**
 * Plain row that takes its icon and title straight from the feature.
 */
@Composable
internal fun FeatureRow(feature: AppFeature, onClick: () -> Unit) {
    FeatureRowBase(
        iconId = feature.iconId,
        titleId = feature.titleId,
        onClick = onClick,
    )
}

/**
 * While syncing, the sync icon spins; on error, it switches to an exclamation icon with a red
 * tint. Because state is compared against single values, the two cases never apply at the same
 * time.
 */
@Composable
internal fun SyncDataFeatureRow(state: SyncManagerState, onClick: () -> Unit) {
    val isSyncing = state == SyncManagerState.Syncing
    val isError = state == SyncManagerState.Error

    // Animation for rotation
    val infiniteTransition = rememberInfiniteTransition(label = "sync_rotation")
    // Completes one turn per second with linear easing and restarts from 0. The animation runs
    // whenever the row is composed, but the angle is read only inside graphicsLayer and only while
    // syncing, so it affects just the icon's draw layer.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // Only the icon and tint change on error; the title stays the sync feature's title.
    val iconId = if (isError) R.drawable.ic_menu_note_exclamation_white else AppFeature.SYNC_DATA.iconId
    val titleId = AppFeature.SYNC_DATA.titleId
    val tint = if (isError) colorResource(R.color.home_page_red) else drawerIconTint()

    FeatureRowBase(
        iconId = iconId,
        titleId = titleId,
        onClick = onClick,
        modifier = if (isSyncing) Modifier.graphicsLayer { rotationZ = rotation } else Modifier,
        tint = tint
    )
}

/**
 * Without Play services, the row shows the manual entry icon and title, but it still reports
 * ISBN_SCANNER when clicked.
 */
@Composable
internal fun IsbnFeatureRow(isScannerAvailable: Boolean, onClick: () -> Unit) {
    FeatureRowBase(
        iconId = if (isScannerAvailable) AppFeature.ISBN_SCANNER.iconId else R.drawable.ic_menu_isbn_entry,
        titleId = if (isScannerAvailable) AppFeature.ISBN_SCANNER.titleId else R.string.isbn_manual_entry,
        onClick = onClick,
    )
}
