/*
 * Draws a bottom navigation bar in Jetpack Compose, with one centred row of tabs on narrow screens
 * and a three-part row (leading, centre, trailing) on wide ones. NavBarUI measures its own width
 * to choose the layout, and each row passes every NavBarTab to NavBarTabItem, which dispatches the
 * Basic, Read and Action variants to their own item composables. The Read tab shows a thumbnail of
 * up to six covers or tool icons through ReadTabCoverImages and MultiCoverGrid, and cover files
 * load with Glide. Taps leave only through the callbacks; an Action item reports the screen rect
 * it recorded during layout when clicked. Internal helper functions build sample tab lists.
 */
package com.solvolio.main

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.sourceSansPro
import com.solvolio.core.android.ContextUtility
import java.io.File
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The bar switches to the tablet layout only at or above this width, measured by
 * BoxWithConstraints in NavBarUI, and only when centre and trailing tabs are also supplied.
 */
private val TABLET_MIN_WIDTH = 560.dp

/**
 * Caps the width of every tab item. The tablet row also uses it as the fixed width of leading and
 * trailing tabs, and subtracts it when sizing the centre row.
 */
private val NAV_BAR_TAB_MAX_WIDTH = 110.dp
/**
 * Width of the icon area above each label, which is also the width of the selected-state pill
 * background.
 */
private val NAV_BAR_TAB_CONTENT_WIDTH = 56.dp
private val NAV_BAR_TAB_VERTICAL_PADDING = 6.dp
private val NAV_BAR_LABEL_TOP_PADDING = 4.dp
/**
 * Label sizes are given in dp and converted with Density.toSp, which divides by the font scale, so
 * labels keep the same physical size whatever the user's font-size setting is.
 */
private val NAV_BAR_LABEL_FONT_SIZE = 10.dp
private val NAV_BAR_LABEL_LINE_HEIGHT = 12.dp

/**
 * The date drawn over a tab icon uses the smaller size for two or more characters and the larger
 * size for a single character, as chosen in todayDateFontSize.
 */
private val NAV_BAR_DATE_FONT_SIZE = 11.dp
private val NAV_BAR_DATE_SINGLE_DIGIT_FONT_SIZE = 14.dp

/**
 * Rounded pill drawn behind the icon of a selected tab and behind the Read tab content.
 */
private val pillShape = RoundedCornerShape(16.dp)

/**
 * The outer frame of the Read tab thumbnail uses the larger radius, and each cover image inside it
 * uses the smaller one.
 */
private val coverBorderShape = RoundedCornerShape(7.dp)
private val coverImageShape = RoundedCornerShape(3.dp)

/**
 * Converts these layout coordinates to a rect in screen coordinates.
 */
private fun LayoutCoordinates.toScreenRect(view: View): Rect {
    // positionInRoot is relative to the Compose root, so the host view's screen offset is added to
    // get screen coordinates. Each edge is rounded separately, e.g. a root position of (10.4,
    // 20.6) with the view at (0, 48) gives left 10 and top 69.
    val topLeft = positionInRoot()
    val loc = IntArray(2)
    view.getLocationOnScreen(loc)
    return Rect(
        (topLeft.x + loc[0]).roundToInt(),
        (topLeft.y + loc[1]).roundToInt(),
        (topLeft.x + size.width + loc[0]).roundToInt(),
        (topLeft.y + size.height + loc[1]).roundToInt()
    )
}

/**
 * The bar is a divider above a 60dp row. The row's content is chosen from its measured maxWidth,
 * so the same call site yields either the phone or the tablet arrangement.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NavBarUI(
    tabs: List<NavBarTab>,
    onTabSelected: (Tab) -> Unit,
    onActionClicked: (NavBarTab.Action) -> Unit,
    modifier: Modifier = Modifier,
    centerTabs: List<NavBarTab> = emptyList(),
    trailingTabs: List<NavBarTab> = emptyList(),
    leadingTabs: List<NavBarTab> = emptyList(),
    onReadTabLongClick: () -> Unit = {},
    onAdvancedActionRectChanged: ((Rect) -> Unit)? = null
) {
    // The caller's modifier applies to the outer column, so padding or insets passed in also
    // enclose the divider.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Thin border line separating the bar from the content above it.
        HorizontalDivider(color = colors.border)
        // The empty tap handler, with no indication, takes taps that land between tabs, so they
        // do not reach content under the bar. It adds no semantics, so each tab keeps its own.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(colors.backgroundPrimary)
                .pointerInput(Unit) { detectTapGestures { } },
            contentAlignment = Alignment.Center
        ) {
            // All three conditions must hold. For example, a 600dp-wide bar with no trailing tabs
            // still falls back to the phone row and shows only `tabs`, and the three tablet lists
            // are then ignored.
            val isTablet = trailingTabs.isNotEmpty() && centerTabs.isNotEmpty() && maxWidth >= TABLET_MIN_WIDTH

            // The two branches read different inputs: the tablet row reads centerTabs,
            // trailingTabs and leadingTabs, while the phone row reads only tabs.
            if (isTablet) {
                TabletNavBarRow(
                    centerTabs = centerTabs,
                    trailingTabs = trailingTabs,
                    leadingTabs = leadingTabs,
                    maxWidth = maxWidth,
                    onTabSelected = onTabSelected,
                    onActionClicked = onActionClicked,
                    onReadTabLongClick = onReadTabLongClick,
                    onAdvancedActionRectChanged = onAdvancedActionRectChanged
                )
            } else {
                PhoneNavBarRow(
                    tabs = tabs,
                    onTabSelected = onTabSelected,
                    onActionClicked = onActionClicked,
                    onReadTabLongClick = onReadTabLongClick,
                    onAdvancedActionRectChanged = onAdvancedActionRectChanged
                )
            }
        }
    }
}

/**
 * Overlays three rows in one Box. Leading tabs are pinned to the start edge, trailing tabs to the
 * end edge, and centre tabs sit in a width-limited row in the middle, so the centre group stays
 * centred whatever the side groups hold.
 */
@Composable
private fun TabletNavBarRow(
    centerTabs: List<NavBarTab>,
    trailingTabs: List<NavBarTab>,
    leadingTabs: List<NavBarTab> = emptyList(),
    maxWidth: Dp,
    onTabSelected: (Tab) -> Unit,
    onActionClicked: (NavBarTab.Action) -> Unit,
    onReadTabLongClick: () -> Unit,
    onAdvancedActionRectChanged: ((Rect) -> Unit)? = null
) {
    // Inset applied on both outer edges, and also counted in the room reserved for the side
    // groups.
    val horizontalPad = 12.dp
    // The centre width reserves one side tab plus the inset on each edge, then caps the result. At
    // 800dp this gives 800 - 2 × 122 = 556dp, capped to 412dp; at the 560dp threshold it gives
    // 316dp.
    val centerWidth = (maxWidth - (NAV_BAR_TAB_MAX_WIDTH + horizontalPad) * 2)
        .coerceAtMost(412.dp)
    // All three rows are children of this Box and are positioned only by align, so they can
    // overlap if a side group holds more tabs than the space reserved for it.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Leading tabs anchored to start
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = horizontalPad),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading items get a fixed width rather than a maximum, so each one takes exactly the
            // tab width reserved by centerWidth.
            leadingTabs.forEach { tab ->
                NavBarTabItem(
                    tab = tab,
                    onTabSelected = onTabSelected,
                    onActionClicked = onActionClicked,
                    onReadTabLongClick = onReadTabLongClick,
                    modifier = Modifier.width(NAV_BAR_TAB_MAX_WIDTH),
                    onAdvancedActionRectChanged = onAdvancedActionRectChanged
                )
            }
        }
        // SpaceEvenly spreads the centre tabs across centerWidth; each tab may shrink below the
        // maximum width but never grows past it.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .width(centerWidth),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same callbacks are threaded through to every item, so a tab's position in the
            // bar does not change how it reports taps.
            centerTabs.forEach { tab ->
                NavBarTabItem(
                    tab = tab,
                    onTabSelected = onTabSelected,
                    onActionClicked = onActionClicked,
                    onReadTabLongClick = onReadTabLongClick,
                    modifier = Modifier.widthIn(max = NAV_BAR_TAB_MAX_WIDTH),
                    onAdvancedActionRectChanged = onAdvancedActionRectChanged
                )
            }
        }
        // Trailing tabs mirror the leading group: pinned to the end edge with the same inset and
        // fixed tab width.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = horizontalPad),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            trailingTabs.forEach { tab ->
                NavBarTabItem(
                    tab = tab,
                    onTabSelected = onTabSelected,
                    onActionClicked = onActionClicked,
                    onReadTabLongClick = onReadTabLongClick,
                    modifier = Modifier.width(NAV_BAR_TAB_MAX_WIDTH),
                    onAdvancedActionRectChanged = onAdvancedActionRectChanged
                )
            }
        }
    }
}

/**
 * On narrow screens every tab in one list is laid out in a single row. The parent box centres this
 * row when the bar is wider than the cap.
 */
@Composable
private fun PhoneNavBarRow(
    tabs: List<NavBarTab>,
    onTabSelected: (Tab) -> Unit,
    onActionClicked: (NavBarTab.Action) -> Unit,
    onReadTabLongClick: () -> Unit,
    onAdvancedActionRectChanged: ((Rect) -> Unit)? = null
) {
    // widthIn comes before fillMaxWidth, so the row fills the bar up to 412dp and no further; on a
    // 600dp bar it stays 412dp wide and centred.
    Row(
        modifier = Modifier
            .widthIn(max = 412.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // No width modifier is passed, so each item sizes itself and is capped only by its own
        // widthIn.
        tabs.forEach { tab ->
            NavBarTabItem(
                tab = tab,
                onTabSelected = onTabSelected,
                onActionClicked = onActionClicked,
                onReadTabLongClick = onReadTabLongClick,
                onAdvancedActionRectChanged = onAdvancedActionRectChanged
            )
        }
    }
}

/**
 * Maps each NavBarTab variant to its composable. This is the only place where a tab's data is
 * unpacked into callbacks.
 */
@Composable
private fun NavBarTabItem(
    tab: NavBarTab,
    onTabSelected: (Tab) -> Unit,
    onActionClicked: (NavBarTab.Action) -> Unit,
    onReadTabLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    onAdvancedActionRectChanged: ((Rect) -> Unit)? = null
) {
    // A Read tab calls onTabSelected with its own tab value on tap and calls the shared
    // onReadTabLongClick on long press.
    when (tab) {
        is NavBarTab.Read -> ReadTabItem(
            mode = tab.contentMode,
            state = tab.readTabState,
            onClick = { onTabSelected(tab.tab) },
            onLongClick = onReadTabLongClick,
            modifier = modifier,
            openTabCount = tab.openTabCount
        )
        is NavBarTab.Basic -> NavTabItem(
            tab = tab.tab,
            selected = tab.isSelected,
            iconRes = tab.iconRes,
            labelRes = tab.labelRes,
            modifier = modifier,
            showNotificationDot = tab.showNotificationDot,
            dateOverlay = tab.dateOverlay,
            onClick = onTabSelected
        )
        is NavBarTab.Action -> ActionTabItem(
            iconRes = tab.iconRes,
            labelRes = tab.labelRes,
            onRectChanged = { rect ->
                if (tab.id == "layouts" && onAdvancedActionRectChanged != null) {
                    // Only the action with id "layouts" sends its screen rect out, and only when a
                    // rect listener was supplied.
                    onAdvancedActionRectChanged(rect)
                } else {
                    // Every other action, and "layouts" when no rect listener is supplied, reports
                    // the action itself and drops the measured rect.
                    onActionClicked(tab)
                }
            },
            modifier = modifier
        )
    }
}

/**
 * Chooses the date overlay size from the text length, e.g. "7" uses the 14dp size and "17" uses
 * the 11dp size. Both are converted to sp through the current density, so they ignore font scaling
 * like the labels do.
 */
@Composable
private fun todayDateFontSize(date: String): TextUnit {
    LocalConfiguration.current
    val density = LocalDensity.current
    // Strings of two or more characters share the smaller size, so any longer date text is not
    // reduced further.
    return if (date.length >= 2) {
        density.run { NAV_BAR_DATE_FONT_SIZE.toSp() }
    } else {
        density.run { NAV_BAR_DATE_SINGLE_DIGIT_FONT_SIZE.toSp() }
    }
}

/**
 * Basic tab: a 56dp icon area over a text label, tinted by selection, with an optional
 * notification dot and optional date text drawn over the icon.
 */
@Composable
private fun NavTabItem(
    tab: Tab,
    selected: Boolean,
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    showNotificationDot: Boolean = false,
    dateOverlay: String? = null,
    onClick: (Tab) -> Unit
) {
    // One tint value drives the icon, the label colour and the date overlay, so all three change
    // together on selection.
    val tintColor = if (selected) colors.appTintColor else colors.tabbarIcon
    val density = LocalDensity.current
    // Selected and unselected labels start from different typography styles, but both get the same
    // dp-fixed size and line height.
    val labelStyle = if (selected) {
        appTypography.navbarTabActive.copy(
            color = tintColor,
            fontSize = density.run { NAV_BAR_LABEL_FONT_SIZE.toSp() },
            lineHeight = density.run { NAV_BAR_LABEL_LINE_HEIGHT.toSp() }
        )
    } else {
        appTypography.navbarTabInactive.copy(
            color = tintColor,
            fontSize = density.run { NAV_BAR_LABEL_FONT_SIZE.toSp() },
            lineHeight = density.run { NAV_BAR_LABEL_LINE_HEIGHT.toSp() }
        )
    }

    // A remembered interaction source is paired with indication = null, so taps produce no ripple
    // or pressed highlight.
    val interactionSource = remember { MutableInteractionSource() }

    // clickable is applied before the vertical padding, so the padding is part of the touch area.
    Column(
        modifier = modifier
            .widthIn(max = NAV_BAR_TAB_MAX_WIDTH)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Passes this item's Tab value, so one shared callback can serve every Basic tab.
                onClick(tab)
            }
            .padding(vertical = NAV_BAR_TAB_VERTICAL_PADDING),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon area is always 56×32dp, so selecting a tab only adds the pill and never shifts
        // the layout.
        Box(
            modifier = Modifier
                .width(NAV_BAR_TAB_CONTENT_WIDTH)
                .height(32.dp)
                .then(
                    if (selected) Modifier.background(
                        colors.tabbarIconBackground,
                        pillShape
                    ) else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // The inner Box wraps the 24dp icon, so the dot's TopEnd alignment and the date's
            // Center alignment refer to the icon itself rather than the pill.
            Box(contentAlignment = Alignment.TopStart) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(labelRes),
                    modifier = Modifier.size(24.dp),
                    tint = tintColor
                )

                // The 12dp circle in the bar's background colour frames an 8dp red dot, leaving a
                // 2dp ring that separates the dot from the icon it overlaps.
                if (showNotificationDot) {
                    // Offsetting 4dp right and 4dp up places the dot half outside the icon's
                    // top-right corner.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 4.dp, y = (-4).dp)
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(colors.backgroundPrimary),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(Colors.redMedium)
                        )
                    }
                }

                // The date text is centred on the icon and shifted 2dp down. It uses the same tint
                // as the icon, so it changes colour with selection.
                if (dateOverlay != null) {
                    Text(
                        text = dateOverlay,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .offset(y = 2.dp),
                        style = TextStyle(
                            color = tintColor,
                            fontSize = todayDateFontSize(dateOverlay),
                            fontWeight = FontWeight.Bold,
                            fontFamily = sourceSansPro
                        )
                    )
                }
            }
        }
        // The same string resource supplies the visible label and the icon's content description.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.padding(top = NAV_BAR_LABEL_TOP_PADDING),
            style = labelStyle
        )
    }
}

/**
 * Action tab: styled like an unselected Basic tab. It records its screen bounds after each layout
 * and hands them to onRectChanged on click.
 */
@Composable
private fun ActionTabItem(
    iconRes: Int,
    labelRes: Int,
    onRectChanged: (Rect) -> Unit,
    modifier: Modifier = Modifier
) {
    // Actions never show a selected state, so the inactive icon colour is used throughout.
    val tabbarIcon = colors.tabbarIcon
    val view = LocalView.current
    val density = LocalDensity.current

    // The rect is read only inside the click handler, not during composition, so updating it on
    // every layout pass causes no recomposition.
    val boundsRef = remember { mutableStateOf(Rect()) }
    val interactionSource = remember { MutableInteractionSource() }

    // onGloballyPositioned sits before the padding modifier, so the recorded rect covers the whole
    // tab, including its vertical padding.
    Column(
        modifier = modifier
            .widthIn(max = NAV_BAR_TAB_MAX_WIDTH)
            .onGloballyPositioned { coords ->
                boundsRef.value = coords.toScreenRect(view)
            }
            .clickable(interactionSource = interactionSource, indication = null) {
                // Sends the most recently recorded bounds. The caller decides whether they are
                // used or the action is simply reported.
                onRectChanged(boundsRef.value)
            }
            .padding(vertical = NAV_BAR_TAB_VERTICAL_PADDING),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same 56×32dp icon box as Basic tabs, but with no pill, so action tabs line up with their
        // neighbours.
        Box(
            modifier = Modifier
                .width(NAV_BAR_TAB_CONTENT_WIDTH)
                .height(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(labelRes),
                modifier = Modifier.size(24.dp),
                tint = tabbarIcon
            )
        }
        // Label styling matches an inactive Basic tab, including the dp-fixed font size.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.padding(top = NAV_BAR_LABEL_TOP_PADDING),
            style = appTypography.navbarTabInactive.copy(
                color = tabbarIcon,
                fontSize = density.run { NAV_BAR_LABEL_FONT_SIZE.toSp() },
                lineHeight = density.run { NAV_BAR_LABEL_LINE_HEIGHT.toSp() }
            )
        )
    }
}

/**
 * Read tab: the whole column supports both tap and long press with no ripple. Its body is chosen
 * by the content mode.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReadTabItem(
    mode: ReadTabContentMode,
    state: ReadTabState?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    openTabCount: Int = 0
) {
    // Only the AdvancedSelected body gets outer vertical padding here; the other two modes apply
    // their own padding inside their content.
    val vPad = if (mode == ReadTabContentMode.AdvancedSelected) NAV_BAR_TAB_VERTICAL_PADDING else 0.dp
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .widthIn(max = NAV_BAR_TAB_MAX_WIDTH)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(vertical = vPad),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every ReadTabContentMode value has a branch, and each body emits its children directly
        // into this column.
        when (mode) {
            ReadTabContentMode.AdvancedSelected -> ReadTabAdvancedSelectedContent(openTabCount)
            ReadTabContentMode.AdvancedUnselected -> ReadTabAdvancedUnselectedContent(state)
            ReadTabContentMode.Normal -> ReadTabNormalContent(state)
        }
    }
}

/**
 * Emits two siblings into the caller's column: a pill holding a bordered square with the open-tab
 * count, then the "open tabs" label.
 */
@Composable
private fun ReadTabAdvancedSelectedContent(openTabCount: Int) {
    // Counts above 99 collapse to "99+". For example, 150 shows "99+" at 10dp, 42 shows "42" at
    // 12dp, and 5 shows "5" at 15dp, so the text fits the 20dp square.
    val countText = if (openTabCount > 99) "99+" else openTabCount.toString()
    val countFontSize = when {
        openTabCount > 99 -> LocalDensity.current.run { 10.dp.toSp() }
        openTabCount > 9 -> LocalDensity.current.run { 12.dp.toSp() }
        else -> LocalDensity.current.run { 15.dp.toSp() }
    }
    // Always drawn with the pill and the tint colour, because this mode is the selected state.
    Box(
        modifier = Modifier
            .width(NAV_BAR_TAB_CONTENT_WIDTH)
            .height(32.dp)
            .background(colors.tabbarIconBackground, pillShape),
        contentAlignment = Alignment.Center
    ) {
        // A 20dp square with a 2dp tint border and small rounded corners frames the count.
        Box(
            modifier = Modifier
                .size(20.dp)
                .border(2.dp, colors.appTintColor, RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = countText,
                style = appTypography.cardTitle.copy(
                    color = colors.appTintColor,
                    fontSize = countFontSize
                )
            )
        }
    }
    // The label is a fixed string resource here instead of the tab's labelRes.
    Text(
        text = stringResource(R.string.worksheet_picker_open_tabs),
        modifier = Modifier.padding(top = NAV_BAR_LABEL_TOP_PADDING),
        style = appTypography.navbarTabActive.copy(
            color = colors.appTintColor,
            fontSize = LocalDensity.current.run { NAV_BAR_LABEL_FONT_SIZE.toSp() },
            lineHeight = LocalDensity.current.run { NAV_BAR_LABEL_LINE_HEIGHT.toSp() }
        )
    )
}

/**
 * Shows the cover thumbnail without the pill or the tint border. The frame width depends on
 * whether there are several items.
 */
@Composable
private fun ReadTabAdvancedUnselectedContent(state: ReadTabState?) {
    // A Content state with more than one item uses the wider frame; a single item, Empty or null
    // uses the single-cover width. The extra 8dp covers the 4dp padding on each side.
    val coverW = if (state is ReadTabState.Content && state.items.size > 1)
        CoverLayout.innerW + 8.dp else CoverLayout.singleW + 8.dp
    Box(
        modifier = Modifier
            .width(NAV_BAR_TAB_CONTENT_WIDTH)
            .padding(vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        // Clip comes before padding, so the 4dp inset lies inside the rounded frame.
        Box(
            modifier = Modifier
                .size(coverW, CoverLayout.innerH + 8.dp)
                .clip(coverBorderShape)
                .padding(4.dp),
            contentAlignment = Alignment.Center
        ) {
            ReadTabCoverImages(state)
        }
    }
}

/**
 * Shows the cover thumbnail inside a pill with a 2dp tint border around the frame.
 */
@Composable
private fun ReadTabNormalContent(state: ReadTabState?) {
    // Same width rule as the unselected body, so the frame does not change size between modes.
    val coverW = if (state is ReadTabState.Content && state.items.size > 1)
        CoverLayout.innerW + 8.dp else CoverLayout.singleW + 8.dp
    Box(
        modifier = Modifier.padding(vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The pill is 56dp wide, and its 3dp vertical padding sets its height from the frame
        // inside it.
        Box(
            modifier = Modifier
                .width(NAV_BAR_TAB_CONTENT_WIDTH)
                .background(colors.tabbarIconBackground, pillShape)
                .padding(vertical = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            // Clipping and then drawing the border with the same shape keeps the border on the
            // rounded frame edge; the 4dp padding keeps covers clear of the 2dp border.
            Box(
                modifier = Modifier
                    .size(coverW, CoverLayout.innerH + 8.dp)
                    .clip(coverBorderShape)
                    .border(2.dp, colors.appTintColor, coverBorderShape)
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                ReadTabCoverImages(state)
            }
        }
    }
}

/**
 * Chooses the thumbnail contents: a single cropped cover, a grid of up to six items, an add icon
 * for an empty state, or a placeholder cover when there is no state.
 */
@Composable
private fun ReadTabCoverImages(readTabState: ReadTabState?) {
    // Single-cover size shared by the one-item and Empty cases.
    val placeholderModifier = Modifier
        .width(CoverLayout.singleW)
        .height(CoverLayout.innerH)
        .clip(coverImageShape)

    when (readTabState) {
        is ReadTabState.Content -> {
            // Anything beyond the first six items is ignored, so MultiCoverGrid receives at most
            // six.
            val items = readTabState.items.take(6)
            // A single item fills the cover slot with Crop and Center alignment, overriding the
            // Fit and BottomCenter defaults used inside the grid.
            if (items.size == 1) {
                ReadTabContentCell(
                    content = items[0],
                    modifier = placeholderModifier,
                    contentDescription = stringResource(R.string.read),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            } else {
                MultiCoverGrid(items)
            }
        }
        is ReadTabState.Empty -> {
            // An empty state draws a secondary-background cover-sized box with a small add icon
            // and no content description.
            Box(
                modifier = placeholderModifier
                    .background(colors.backgroundSecondary),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_add_rounded),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colors.textSecondary
                )
            }
        }
        // A null state renders a cover with no file, so only the image placeholder shows.
        null -> {
            ReadTabContentCell(
                content = ReadTabContent.Cover(file = null),
                modifier = Modifier
                    .width(CoverLayout.singleW)
                    .height(CoverLayout.innerH)
            )
        }
    }
}

/**
 * Draws one thumbnail cell: cover items load an image, and tool items draw their icon in white on
 * a tint-coloured tile. Both are clipped to 2dp corners.
 */
@Composable
private fun ReadTabContentCell(
    content: ReadTabContent,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.BottomCenter
) {
    when (content) {
        is ReadTabContent.Cover -> {
            // The 2dp clip is added to the caller's modifier, so cells in the grid get rounded
            // corners too.
            SingleCoverImage(
                file = content.file,
                modifier = modifier.clip(RoundedCornerShape(2.dp)),
                contentDescription = contentDescription,
                contentScale = contentScale,
                alignment = alignment
            )
        }
        is ReadTabContent.Tool -> {
            // BoxWithConstraints is used so the icon can be sized from the cell's actual width.
            BoxWithConstraints(
                modifier = modifier
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.appTintColor),
                contentAlignment = Alignment.Center
            ) {
                // The icon takes six sevenths of the cell width, e.g. a 14dp cell gets a 12dp
                // icon, leaving a small margin on the tile.
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(maxWidth * (6f / 7f)),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Renders a single cover image, using the themed cover placeholder while loading and on error.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun SingleCoverImage(
    file: File?,
    modifier: Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.BottomCenter
) {
    // The context is captured during composition because the request transform runs outside it.
    val context = LocalContext.current

    // In inspection mode a plain box is drawn instead of loading the image.
    if (LocalInspectionMode.current) {
        // The early return skips the Glide call, so no image request is made in that mode.
        Box(modifier = modifier.background(colors.tabbarIcon))
        return
    }

    // The file is the request model, so a null file still produces a request and never shows a
    // loaded image.
    GlideImage(
        model = file,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        requestBuilderTransform = { requestBuilder ->
            val placeholder = ContextUtility.obtainStyledDrawable(context, R.attr.coverImagePlaceholder)
            requestBuilder.placeholder(placeholder)
                .error(placeholder)
        }
    )
}

/**
 * Lays out two to six items inside the frame. Widths for two and six items are computed in whole
 * pixels; the three-item case is driven by height, and the four- and five-item cases use fixed
 * widths from CoverLayout.
 */
@Composable
private fun MultiCoverGrid(items: List<ReadTabContent>) {
    // The grid fills the padded frame; maxWidth is that inner width.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Work is done in pixels so that widths can be floored to whole pixels before converting
        // back to dp.
        val gapPx = density.run { CoverLayout.gap.toPx() }
        val availableWidthPx = density.run { maxWidth.toPx() }

        when (items.size) {
            // Two covers share the width minus one gap. With 100px and a 4px gap, each gets
            // floor(96 / 2) = 48px, which is 24dp at density 2; flooring keeps both plus the gap
            // within the width.
            2 -> {
                val coverW = ((availableWidthPx - gapPx) / 2f).let {
                    (floor(it) / density.density).dp
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                    verticalAlignment = Alignment.Bottom
                ) {
                    ReadTabContentCell(
                        content = items[0],
                        modifier = Modifier.width(coverW).aspectRatio(2f / 3f)
                    )
                    ReadTabContentCell(
                        content = items[1],
                        modifier = Modifier.width(coverW).aspectRatio(2f / 3f)
                    )
                }
            }
            // The first cover fills the full height, and its width follows from the 2:3 ratio
            // because matchHeightConstraintsFirst is true. The two smaller covers split the
            // remaining height equally and take their widths the same way.
            3 -> {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                    verticalAlignment = Alignment.Bottom
                ) {
                    ReadTabContentCell(
                        content = items[0],
                        modifier = Modifier.fillMaxHeight().aspectRatio(2f / 3f, true)
                    )
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                        horizontalAlignment = Alignment.Start
                    ) {
                        ReadTabContentCell(
                            content = items[1], modifier = Modifier.weight(1f).aspectRatio(2f / 3f, true)
                        )
                        ReadTabContentCell(
                            content = items[2], modifier = Modifier.weight(1f).aspectRatio(2f / 3f, true)
                        )
                    }
                }
            }
            // Two large covers followed by a column of two small ones, all widths fixed and
            // heights set by the 2:3 ratio, bottom-aligned in the row.
            4 -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                    verticalAlignment = Alignment.Bottom
                ) {
                    ReadTabContentCell(content = items[0], modifier = Modifier.width(CoverLayout.cover4BigW).aspectRatio(2f / 3f))
                    ReadTabContentCell(content = items[1], modifier = Modifier.width(CoverLayout.cover4BigW).aspectRatio(2f / 3f))
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(CoverLayout.gap)
                    ) {
                        ReadTabContentCell(content = items[2], modifier = Modifier.width(CoverLayout.cover4SmallW).aspectRatio(2f / 3f))
                        ReadTabContentCell(content = items[3], modifier = Modifier.width(CoverLayout.cover4SmallW).aspectRatio(2f / 3f))
                    }
                }
            }
            // One large cover beside a two-by-two block. The block is filled column by column:
            // items 1 and 2 form its left column, items 3 and 4 its right.
            5 -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                    verticalAlignment = Alignment.Bottom
                ) {
                    ReadTabContentCell(content = items[0], modifier = Modifier.width(CoverLayout.cover5BigW).aspectRatio(2f / 3f))
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(CoverLayout.gap)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                            verticalAlignment = Alignment.Top
                        ) {
                            ReadTabContentCell(content = items[1], modifier = Modifier.width(CoverLayout.cover5SmallW).aspectRatio(2f / 3f))
                            ReadTabContentCell(content = items[3], modifier = Modifier.width(CoverLayout.cover5SmallW).aspectRatio(2f / 3f))
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                            verticalAlignment = Alignment.Top
                        ) {
                            ReadTabContentCell(content = items[2], modifier = Modifier.width(CoverLayout.cover5SmallW).aspectRatio(2f / 3f))
                            ReadTabContentCell(content = items[4], modifier = Modifier.width(CoverLayout.cover5SmallW).aspectRatio(2f / 3f))
                        }
                    }
                }
            }
            else -> {
                // 6 items: 3-column grid
                val coverW = ((availableWidthPx - 2 * gapPx) / 3f).let {
                    (floor(it) / density.density).dp
                }
                // Six covers in three columns of two. The rows take items 0, 2, 4 and 1, 3, 5, so
                // each column holds consecutive items. Each width is floor((width - 2 gaps) / 3)
                // pixels, e.g. floor(92 / 3) = 30px for 100px with a 4px gap.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(CoverLayout.gap)
                ) {
                    // Top row: items 0, 2 and 4.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                        verticalAlignment = Alignment.Top
                    ) {
                        ReadTabContentCell(content = items[0], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                        ReadTabContentCell(content = items[2], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                        ReadTabContentCell(content = items[4], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                    }
                    // Bottom row: items 1, 3 and 5.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(CoverLayout.gap),
                        verticalAlignment = Alignment.Top
                    ) {
                        ReadTabContentCell(content = items[1], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                        ReadTabContentCell(content = items[3], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                        ReadTabContentCell(content = items[5], modifier = Modifier.width(coverW).aspectRatio(2f / 3f))
                    }
                }
            }
        }
    }
}

// Preview helpers
private fun previewTabs(
    selectedTab: Tab,
    readTabState: ReadTabState? = null,
    showNotificationDot: Boolean = false
): List<NavBarTab> = listOf(
    NavBarTab.Basic(
        tab = Tab.DASHBOARD,
        iconRes = R.drawable.ic_today,
        labelRes = R.string.today,
        isSelected = selectedTab == Tab.DASHBOARD,
        showNotificationDot = showNotificationDot
    ),
    NavBarTab.Basic(
        tab = Tab.ASK,
        iconRes = R.drawable.ic_menu_study_assistant,
        labelRes = R.string.study_assistant_short_name,
        isSelected = selectedTab == Tab.ASK
    ),
    NavBarTab.Read(
        tab = Tab.READ,
        labelRes = R.string.read,
        isSelected = selectedTab == Tab.READ,
        readTabState = readTabState
    ),
    NavBarTab.Basic(
        tab = Tab.STUDY,
        iconRes = R.drawable.ic_study,
        labelRes = R.string.study,
        isSelected = selectedTab == Tab.STUDY
    ),
    NavBarTab.Basic(
        tab = Tab.MORE,
        iconRes = R.drawable.workspace_control_drawer_icon,
        labelRes = R.string.workspace_drawer,
        isSelected = selectedTab == Tab.MORE
    )
)

/**
 * Builds a Content state with count cover items, all with no file, so each shows the image
 * placeholder. A count below 1 yields an empty list.
 */
internal fun previewReadTabCovers(count: Int): ReadTabState.Content {
    return ReadTabState.Content((1..count).map { ReadTabContent.Cover(file = null) })
}

/**
 * Five sample centre tabs for the tablet layout, with the Read tab in the middle; isSelected is
 * set only on the tab equal to selectedTab.
 */
internal fun previewTabletCenterTabs(
    selectedTab: Tab,
    readTabState: ReadTabState? = null
): List<NavBarTab> = listOf(
    NavBarTab.Basic(tab = Tab.DASHBOARD, iconRes = R.drawable.ic_today, labelRes = R.string.today, isSelected = selectedTab == Tab.DASHBOARD),
    NavBarTab.Basic(tab = Tab.ASK, iconRes = R.drawable.ic_menu_study_assistant, labelRes = R.string.study_assistant_short_name, isSelected = selectedTab == Tab.ASK),
    NavBarTab.Read(tab = Tab.READ, labelRes = R.string.read, isSelected = selectedTab == Tab.READ, readTabState = readTabState),
    NavBarTab.Basic(tab = Tab.STUDY, iconRes = R.drawable.ic_study, labelRes = R.string.study, isSelected = selectedTab == Tab.STUDY),
    NavBarTab.Basic(tab = Tab.STORE, iconRes = R.drawable.ic_store, labelRes = R.string.store, isSelected = selectedTab == Tab.STORE)
)

/**
 * One sample trailing tab, so the tablet layout's requirement for non-empty trailing tabs is met.
 */
internal fun previewTrailingTabs(selectedTab: Tab): List<NavBarTab.Basic> =
    listOf(
        NavBarTab.Basic(
            tab = Tab.MORE,
            iconRes = R.drawable.workspace_control_drawer_icon,
            labelRes = R.string.workspace_drawer,
            isSelected = selectedTab == Tab.MORE
        )
    )

/**
 * Returns the "layouts" action only when READ is selected. That id is the one NavBarTabItem routes
 * to the rect listener.
 */
internal fun previewLeadingTabs(selectedTab: Tab): List<NavBarTab.Action> =
    if (selectedTab == Tab.READ) {
        listOf(
            NavBarTab.Action(
                id = "layouts",
                iconRes = R.drawable.ic_tiles,
                labelRes = R.string.workspace_layouts
            )
        )
    } else emptyList()
