/*
 * Renders the "more" settings menu in Jetpack Compose from a MoreMenuScreen model. MoreMenuUI is
 * the entry point: it turns a pixel bottom inset from a StateFlow into dp and enables back
 * handling away from the root destination. It then hands off to SettingsScaffold, which puts a
 * toolbar above a LazyColumn holding one item per section. SectionContent lays out each section,
 * and RowItem maps each MoreMenuRow variant to a composable, resolving string resources along the
 * way. Most rows share SettingRowContainer, so padding, minimum height, dimming and click handling
 * stay consistent.
 */
package com.solvolio.commonlogos.moremenu

import android.util.TypedValue
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuRow
import com.solvolio.commonlogos.moremenu.models.MoreMenuScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuSection
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toggle
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.sync.client.SyncManagerState
import kotlinx.coroutines.flow.StateFlow

/**
 * Horizontal inset shared by headers, rows, cards and the AI usage card, so their content edges
 * line up down the screen.
 */
private val ScreenHorizontalPadding = 16.dp
/**
 * Vertical gap before a section. It is used as the header's top padding, as the top padding of
 * header-less sections that ask for spacing, and as vertical padding around the product logo.
 */
private val SectionSpacing = 20.dp
internal val MoreMenuMaxWidth = 800.dp

/**
 * Header text is inset 4dp more than row content (16 + 4 = 20dp at the start). Its top padding
 * supplies the section gap, which is why SectionContent skips its own spacing when a header is
 * present.
 */
@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ScreenHorizontalPadding + 4.dp,
                top = SectionSpacing,
                end = ScreenHorizontalPadding,
                bottom = 6.dp,
            ),
        style = appTypography.listCellTitle.copy(color = colors.textTertiary),
    )
}

/**
 * Common shell for menu rows. A disabled row is drawn at half opacity and gets no click handler
 * even when onClick is given. Modifier order matters here: clickable comes before heightIn and
 * padding, so the touch target and ripple cover the padded area. The 56dp minimum height is
 * measured before padding is applied, so it includes the padding.
 */
@Composable
private fun SettingRowContainer(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    verticalPadding: Dp = 12.dp,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .then(if (onClick != null && enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = 56.dp)
            .padding(horizontal = ScreenHorizontalPadding, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * Title with an optional subtitle and an optional trailing slot. A null or empty subtitle is
 * treated the same and draws no second line.
 */
@Composable
private fun InfoRow(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    SettingRowContainer(onClick = onClick, modifier = modifier) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = appTypography.listCellText)
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    style = appTypography.listCellTextCompact,
                    color = colors.textSecondary,
                )
            }
        }
        // The 8dp spacer is added only with trailing content, so the title column can otherwise
        // reach the row's end padding.
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}

/**
 * A tap anywhere on the row calls onCheckedChange with the negated current value, which is the
 * same callback the Toggle uses, so both report the new state. The indent is applied as start
 * padding before the container's modifiers, which keeps the indented strip outside the dimming and
 * the click area.
 */
@Composable
private fun SwitchRow(
    title: String,
    checked: Boolean,
    enabled: Boolean,
    indentStart: Dp,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    SettingRowContainer(
        onClick = { onCheckedChange(!checked) },
        modifier = modifier.padding(start = indentStart),
        enabled = enabled,
        verticalPadding = if (subtitle.isNullOrEmpty()) 4.dp else 12.dp,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = appTypography.listCellText)
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    style = appTypography.listCellTextCompact,
                    color = colors.textSecondary,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        Toggle(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/**
 * Padding is applied before clip and background, so the card is inset from the screen edges and
 * its rounded corners sit inside that inset.
 */
@Composable
private fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenHorizontalPadding)
            .clip(MaterialTheme.shapes.large)
            .background(colors.backgroundPrimary),
    ) {
        content()
    }
}

/**
 * RoundedCornerShape(50) means 50 percent corners, so the badge is a capsule at any width. Its
 * star icon uses a fixed light tint rather than a theme color.
 */
@Composable
private fun SubscriptionBadge(title: String) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colors.subscriptionBadge)
            .sizeIn(minHeight = 22.dp)
            .padding(start = 7.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_subscription_star_small),
            contentDescription = null,
            tint = Colors.skyBlueExtraLight,
            modifier = Modifier.size(13.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = title,
            style = appTypography.subscriptionBadge,
            maxLines = 1,
        )
    }
}

/**
 * The main line shows the name, falls back to the email when the name is null, and otherwise shows
 * an empty string. The email appears as a second line only when both name and email are non-empty,
 * so it is never shown twice.
 */
@Composable
private fun AccountSummaryRow(
    name: String?,
    email: String?,
    avatarUrl: String?,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    SettingRowContainer(onClick = onClick, modifier = modifier) {
        Avatar(name = name, email = email, avatarUrl = avatarUrl)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name ?: email ?: "",
                style = appTypography.listCellText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (!name.isNullOrEmpty() && !email.isNullOrEmpty()) {
                Text(
                    text = email,
                    style = appTypography.listCellTextCompact,
                    color = colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // The trailing slot is optional, but the 8dp spacer before it is always added.
        trailing?.invoke()
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Avatar(name: String?, email: String?, avatarUrl: String?) {
    if (avatarUrl != null) {
        GlideImage(
            model = if (avatarUrl.startsWith("//")) "https:$avatarUrl" else avatarUrl,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
        )
    } else {
        val initial = (name?.trim()?.firstOrNull() ?: email?.trim()?.firstOrNull())?.uppercaseChar()?.toString().orEmpty()
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(colors.appTintColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = initial,
                style = appTypography.listCellTitle.copy(color = Colors.white),
            )
        }
    }
}

/**
 * The toolbar stays fixed while only the list scrolls. The list's bottom content padding is 24dp
 * plus the caller's inset, so an inset of 56dp gives 80dp and the last row can scroll clear of
 * whatever covers the bottom edge.
 */
@Composable
private fun SettingsScaffold(
    titleRes: Int,
    showBack: Boolean,
    bottomInset: Dp,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    onBack: () -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    Column(modifier = modifier
        .fillMaxSize()
        .background(colors.backgroundSecondary)) {
        Toolbar(
            titleRes = titleRes,
            showNavigation = showBack,
            onNavigationClick = onBack,
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = state,
                contentPadding = PaddingValues(bottom = 24.dp + bottomInset),
                content = content,
            )
        }
    }
}

/**
 * Extra top spacing is applied only when the section asks for it and has no header, because
 * SectionHeader already pads its own top. Card sections draw their rows inside a rounded
 * SettingsCard.
 */
@Composable
internal fun SectionContent(section: MoreMenuSection, modifier: Modifier = Modifier) {
    val spacingModifier = if (section.hasTopSpacing && section.headerRes == null) {
        Modifier.padding(top = SectionSpacing)
    } else {
        Modifier
    }

    Column(modifier = modifier.fillMaxWidth()) {
        section.headerRes?.let { SectionHeader(stringResource(it)) }
        if (section.isCard) {
            SettingsCard(modifier = spacingModifier) {
                section.rows.forEachIndexed { index, row ->
                    if (index > 0) HorizontalDivider(color = colors.border)
                    RowItem(row)
                }
            }
        } else {
            Box(modifier = spacingModifier, contentAlignment = Alignment.TopStart) {
                section.rows.forEach { row -> RowItem(row) }
            }
        }
    }
}

/**
 * Translates each row model into a concrete row composable and resolves string resources here, so
 * the row composables receive plain strings. For Navigation rows an explicit subtitle takes
 * priority over valueRes.
 */
@Composable
private fun RowItem(row: MoreMenuRow) {
    when (row) {
        is MoreMenuRow.AccountSummary -> AccountSummaryRow(
            name = row.name,
            email = row.email,
            avatarUrl = row.avatarUrl,
            onClick = row.onClick,
            trailing = row.trailingTextRes?.let {
                {
                    Text(
                        text = stringResource(it),
                        style = appTypography.listCellText.copy(color = colors.appTintColor),
                    )
                }
            },
        )

        is MoreMenuRow.SyncData -> SyncDataRow(row.syncState, row.onClick)
        is MoreMenuRow.ProductLogo -> ProductLogo(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SectionSpacing),
        )

        is MoreMenuRow.Subscription -> InfoRow(
            title = stringResource(row.titleRes),
            onClick = row.onClick,
            trailing = row.subscriptionTitle?.let { { SubscriptionBadge(it) } },
        )

        is MoreMenuRow.AiUsage -> AiUsageCard(row.usage, row.onClick)
        is MoreMenuRow.Navigation -> InfoRow(
            title = stringResource(row.titleRes),
            onClick = row.onClick,
            subtitle = row.subtitle ?: row.valueRes?.let { stringResource(it) },
        )

        is MoreMenuRow.AuthenticationPrompt -> AuthenticationPromptRow(
            title = stringResource(row.titleRes),
            onClick = row.onClick,
        )

        is MoreMenuRow.Info -> InfoRow(
            title = stringResource(row.titleRes),
            onClick = row.onClick,
            subtitle = row.subtitle,
        )

        is MoreMenuRow.Toggle -> SwitchRow(
            title = stringResource(row.titleRes),
            checked = row.checked,
            enabled = row.enabled,
            indentStart = row.indentStart,
            onCheckedChange = row.onCheckedChange,
            subtitle = row.subtitleRes?.let { stringResource(it) },
        )
    }
}

/**
 * Prompt row with the default avatar image inside a 32dp tinted circle, followed by a title that
 * takes the remaining width.
 */
@Composable
private fun AuthenticationPromptRow(
    title: String,
    onClick: () -> Unit,
) {
    SettingRowContainer(onClick = onClick) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Colors.blueMediumLight),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_default_avatar),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(title, modifier = Modifier.weight(1f), style = appTypography.listCellText)
    }
}

/**
 * Picks the usage phrase in priority order: the all-used text first, then the minimal-used text
 * formatted with 1, and otherwise the percentage. The phrase and the link text are then formatted
 * into one sentence, and their positions are found again later for styling. The whole card is
 * clickable, and the inner 16dp padding comes after clickable, so the ripple covers the padded
 * area.
 */
@Composable
private fun AiUsageCard(usage: AiUsage, onClick: () -> Unit) {
    val contentSpacing = 12.dp
    // The value is read on a 0–100 scale and mapped to degrees when drawn. For example, 25 becomes
    // a 90-degree sweep, starting from -90 (twelve o'clock) and running clockwise.
    val progressPercent = usage.progressBarPercent
    val trackColor = colors.interactiveTertiary
    val usedText = when {
        usage.allUsed() -> stringResource(R.string.ai_credits_used_all)
        usage.minimalUsed() -> stringResource(R.string.ai_credits_used_minimal, 1)
        else -> stringResource(R.string.ai_credits_used_some, usage.percentageUsedDisplay())
    }
    val linkText = stringResource(R.string.ai_credits_link_text)
    val creditsText = stringResource(R.string.ai_credits_used, usedText, linkText)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = ScreenHorizontalPadding, end = ScreenHorizontalPadding, top = contentSpacing)
            .clip(MaterialTheme.shapes.large)
            .background(colors.backgroundPrimary)
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val strokeWidth = 3.dp.toPx()

                    // The full 360-degree track ring is drawn first, and the progress arc is drawn
                    // over it with the same stroke.
                    drawArc(
                        color = trackColor,
                        startAngle = -90f,
                        sweepAngle = 360f,
                        useCenter = false,
                        style = Stroke(
                            width = strokeWidth,
                            cap = StrokeCap.Round,
                        ),
                    )
                    drawArc(
                        color = Colors.blueLight,
                        startAngle = -90f,
                        sweepAngle = progressPercent / 100f * 360f,
                        useCenter = false,
                        style = Stroke(
                            width = strokeWidth,
                            cap = StrokeCap.Round,
                        ),
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.ai_sparkles),
                    contentDescription = null,
                    tint = colors.interactivePrimary,
                    modifier = Modifier.size(contentSpacing),
                )
            }
            Spacer(Modifier.width(contentSpacing))
            Column {
                // Bold the usage phrase and tint the link phrase inside the combined sentence
                val start = creditsText.indexOf(usedText)
                val linkStart = creditsText.indexOf(linkText)
                val text = buildAnnotatedString {
                    var cursor = 0
                    // Walks the sentence with a cursor. Example: creditsText "A B", usedText "A",
                    // linkText "B". Then start is 0, so an empty prefix is appended, "A" is added
                    // in bold and cursor becomes 1. Next, linkStart is 2, so " " is appended, "B"
                    // is added in the tint color and cursor becomes 3, which equals the length, so
                    // no tail is added.
                    if (start >= 0) {
                        append(creditsText.substring(cursor, start))
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(usedText) }
                        cursor = start + usedText.length
                    }
                    // If the usage phrase was not found, cursor stays 0 and the link can still be
                    // styled. If a translation places the link before the usage phrase, linkStart
                    // is less than cursor and the link is left in the plain tail.
                    if (linkStart >= cursor) {
                        append(creditsText.substring(cursor, linkStart))
                        withStyle(SpanStyle(color = colors.appTintColor)) { append(linkText) }
                        cursor = linkStart + linkText.length
                    }
                    // Whatever follows the last styled phrase is appended unstyled.
                    if (cursor < creditsText.length) append(creditsText.substring(cursor))
                }
                Text(text, style = appTypography.genericDetail.copy(color = colors.textPrimary))
                // The reset date is skipped in inspection (preview) mode and when the usage says
                // not to show it. A null friendlyDate is formatted as an empty string.
                if (!LocalInspectionMode.current && usage.shouldShowResetDate()) {
                    Text(
                        text = stringResource(R.string.ai_credits_reset_date, usage.friendlyDate ?: ""),
                        style = appTypography.listCellTextCompact,
                        color = colors.textSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Only the Syncing and Error states change the row's look: the icon spins while syncing, and an
 * error swaps in a red warning icon. Any other state shows the static sync icon.
 */
@Composable
private fun SyncDataRow(state: SyncManagerState, onClick: () -> Unit) {
    val isSyncing = state == SyncManagerState.Syncing
    val hasError = state == SyncManagerState.Error
    val rotation = remember { Animatable(0f) }

    // Spin the sync icon one full turn per second for as long as syncing is in progress
    LaunchedEffect(isSyncing) {
        rotation.snapTo(0f)
        if (isSyncing) {
            while (true) {
                rotation.animateTo(
                    targetValue = rotation.value + 360f,
                    animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
                )
            }
        }
    }

    SettingRowContainer(onClick = onClick) {
        Text(
            text = stringResource(R.string.sync_your_data),
            modifier = Modifier.weight(1f),
            style = appTypography.listCellText,
        )
        Spacer(Modifier.width(8.dp))
        // The rotation layer is attached only while syncing, so the icon is drawn unrotated in
        // every other state.
        Icon(
            painter = painterResource(
                if (hasError) R.drawable.ic_menu_note_exclamation_white
                else R.drawable.ic_menu_sync,
            ),
            contentDescription = null,
            tint = if (hasError) Colors.redDark else colors.interactivePrimary,
            modifier = Modifier
                .size(24.dp)
                .then(if (isSyncing) Modifier.graphicsLayer { rotationZ = rotation.value % 360f } else Modifier),
        )
    }
}

/**
 * Public entry point. The inset arrives in pixels and is collected in a lifecycle-aware way, then
 * converted with the current density; for example, 168px at density 3 becomes 56dp. The back
 * handler is enabled only away from the ROOT destination, so at the root a system back press is
 * left to other handlers. The same destination check controls whether the toolbar shows back
 * navigation.
 */
@Composable
fun MoreMenuUI(
    screenState: MoreMenuScreen,
    contentBottomInset: StateFlow<Int>,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val contentBottomInsetPx by contentBottomInset.collectAsStateWithLifecycle()
    val bottomInset = with(LocalDensity.current) { contentBottomInsetPx.toDp() }
    val showBack = screenState.destination != MoreMenuDestination.ROOT
    BackHandler(enabled = showBack, onBack = onBack)
    MoreMenuScreenContent(
        screen = screenState,
        bottomInset = bottomInset,
        state = rememberLazyListState(),
        onBack = onBack,
        modifier = modifier,
    )
}

/**
 * Each section becomes a single lazy item, so the list composes and recycles whole sections rather
 * than individual rows. The toolbar title comes from the current destination.
 */
@Composable
private fun MoreMenuScreenContent(
    screen: MoreMenuScreen,
    bottomInset: Dp,
    state: LazyListState,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsScaffold(
        titleRes = screen.destination.titleRes,
        showBack = screen.destination != MoreMenuDestination.ROOT,
        bottomInset = bottomInset,
        modifier = modifier,
        state = state,
        onBack = onBack,
    ) {
        val sections = screen.sections
        items(sections.size) { index ->
            val section = sections[index]
            SectionContent(section = section)
        }
    }
}

/**
 * Looks up the logo drawable through the productLogo theme attribute, remembered per Context. When
 * the theme does not resolve the attribute, the id stays 0 and nothing is drawn. The image is 45dp
 * tall, and its width follows the drawable's aspect ratio.
 */
@Composable
private fun ProductLogo(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val logoResId = remember(context) {
        val typedValue = TypedValue()
        // Passing true to resolveAttribute follows attribute references, so typedValue.resourceId
        // holds the final drawable id.
        if (context.theme.resolveAttribute(R.attr.productLogo, typedValue, true)) {
            typedValue.resourceId
        } else {
            0
        }
    }
    if (logoResId == 0) return
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(logoResId),
            contentDescription = null,
            modifier = Modifier
                .height(45.dp)
                .wrapContentWidth(),
        )
    }
}
