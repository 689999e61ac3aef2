/*
 * Draws a full-screen Compose screen that asks about reading plan notifications, and picks its
 * illustration, texts and buttons from a ReadingPlanNotificationsStatus.
 * ReadingPlanNotificationsUI measures the content block and the action buttons separately with a
 * SubcomposeLayout. It pins the actions near the bottom and centers the content while keeping it
 * above them. The content uses the title and subtitle helpers, and the actions are built from
 * ActionButton. No state is held here: status, the optional plan title and both callbacks are
 * passed straight down on each recomposition.
 */
package com.solvolio.commonlogos.readingplan.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography

/**
 * Entry point; onAllowClicked can only fire when status is not Success, because that button is
 * hidden then, while onDismissClicked is reachable in every status.
 */
@Composable
fun ReadingPlanNotificationsUI(
    status: ReadingPlanNotificationsStatus,
    readingPlanTitle: String?,
    onAllowClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Background comes before windowInsetsPadding, so the dark color fills behind the system bars
    // while the children stay inside the safe drawing area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.blueExtraDark)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopStart
    ) {
        // A SubcomposeLayout is used because where the content goes depends on the measured height
        // of the actions, which a plain Column arrangement cannot express.
        SubcomposeLayout(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 32.dp)
                .align(Alignment.Center)
        ) { constraints ->
            val maxContentWidth = 500.dp
            // Zeroing the min constraints lets each block measure at its natural size instead of
            // being forced to the full area by fillMaxSize, which the centering math below relies
            // on; single() throws unless the slot emits exactly one root, which the wrapping Box
            // ensures.
            val contentPlaceable = subcompose("content") {
                Box(modifier = Modifier.widthIn(max = maxContentWidth)) {
                    ReadingPlanNotificationsContent(
                        status = status,
                        readingPlanTitle = readingPlanTitle
                    )
                }
            }.single().measure(constraints.copy(minWidth = 0, minHeight = 0))

            // The slot keys "content" and "actions" must differ so each block keeps its own
            // composition across remeasures.
            val actionsPlaceable = subcompose("actions") {
                Box(modifier = Modifier.widthIn(max = maxContentWidth)) {
                    ReadingPlanNotificationsActions(
                        status = status,
                        onAllowClicked = onAllowClicked,
                        onDismissClicked = onDismissClicked
                    )
                }
            }.single().measure(constraints.copy(minWidth = 0, minHeight = 0))

            // Spacing is converted to pixels with the current density, because all placement math
            // below works in pixels.
            val bottomPadding = 40.dp.roundToPx()
            val contentGap = 48.dp.roundToPx()

            // Actions sit near the bottom; content is centered but kept above the actions.
            val actionsY = (constraints.maxHeight - actionsPlaceable.height - bottomPadding).coerceAtLeast(0)
            // Example, in pixels: maxHeight 2000, content 600, actions 200, bottomPadding 100, gap
            // 120 gives actionsY 1700, centered 700, max 980, so contentY is 700. With content
            // 1500, centered is 250 and max is 80, so the gap rule wins and contentY is 80.
            val centeredContentY = (constraints.maxHeight - contentPlaceable.height) / 2
            val maxContentY = actionsY - contentGap - contentPlaceable.height

            // When the content is too tall even for the gap rule, it is clamped to the top. The
            // top clamp takes priority over keeping the gap, so content can then reach into the
            // actions area.
            val contentY = minOf(centeredContentY, maxContentY).coerceAtLeast(0)
            // Both blocks are centered horizontally by their own measured width, which is at most
            // 500dp, and clamped at 0 if they fill the width.
            val contentX = ((constraints.maxWidth - contentPlaceable.width) / 2).coerceAtLeast(0)

            val actionsX = ((constraints.maxWidth - actionsPlaceable.width) / 2).coerceAtLeast(0)

            // The layout claims the whole available area; placeRelative mirrors the x positions in
            // right-to-left layouts.
            layout(constraints.maxWidth, constraints.maxHeight) {
                contentPlaceable.placeRelative(x = contentX, y = contentY)
                actionsPlaceable.placeRelative(x = actionsX, y = actionsY)
            }
        }
    }
}

/**
 * Static mock of a system notification card shown only in the Prompt status. It takes no
 * parameters, so everything it shows comes from fixed resources.
 */
@Composable
private fun NotificationsView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(25.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.drawable.ic_app_notification),
                null,
                Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary)),
            )
            // weight(1f) gives the app name and time all remaining row width, pushing the expander
            // icon to the end; maxLines 1 keeps the row one line tall.
            Text(
                modifier = Modifier.weight(1f).padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                text = stringResource(R.string.notification_prompt_example_app_name_time),
                color = colorResource(R.color.primary_foreground_light),
                maxLines = 1,
                style = appTypography.cardTitle,
            )
            Image(
                painterResource(R.drawable.notification_expander),
                null,
                Modifier.size(24.dp)
            )
        }
        // The 32dp start inset equals the 24dp icon plus the 8dp text padding, so the subtitle
        // lines up under the header text rather than under the icon.
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 32.dp, end = 8.dp),
            text = stringResource(R.string.reading_plan_notifications_preview_subtitle),
            color = colorResource(R.color.secondary_foreground_light),
            maxLines = 2,
            style = appTypography.cardText,
        )

    }
}


@Composable
private fun ReadingPlanNotificationsActions(
    status: ReadingPlanNotificationsStatus,
    onAllowClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // In Success the allow button is left out entirely, leaving the dismiss button as the
        // only, primary-colored action.
        if (status != ReadingPlanNotificationsStatus.Success) {
            // The else branch covers Disabled and ChannelBlocked, which both get the system
            // settings label; Success never reaches this when because of the enclosing check.
            val allowButtonTextRes = when (status) {
                ReadingPlanNotificationsStatus.Prompt -> R.string.reading_plan_notifications_allow_button
                ReadingPlanNotificationsStatus.ExactAlarmRequired -> R.string.reading_plan_notifications_open_alarm_settings_button
                else -> R.string.reading_plan_notifications_open_system_settings_button
            }

            ActionButton(
                text = stringResource(allowButtonTextRes),
                color = Colors.blueMediumLight,
                onClick = onAllowClicked
            )
        }

        // The dismiss button is always shown. It reads as "got it" in the primary color for
        // Success, otherwise as "not now" in the darker color.
        ActionButton(
            text = stringResource(
                if (status == ReadingPlanNotificationsStatus.Success) {
                    R.string.reading_plan_notifications_got_it_button
                } else {
                    R.string.reading_plan_notifications_not_now_button
                }
            ),
            color = if (status == ReadingPlanNotificationsStatus.Success) {
                Colors.blueMediumLight
            } else {
                Colors.blueDark
            },
            onClick = onDismissClicked
        )
    }
}

/**
 * Stacks the status illustration, title and subtitle; Success centers everything, while every
 * other status aligns to the start.
 */
@Composable
private fun ReadingPlanNotificationsContent(
    status: ReadingPlanNotificationsStatus,
    readingPlanTitle: String?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = if (status == ReadingPlanNotificationsStatus.Success) {
            Alignment.CenterHorizontally
        } else {
            Alignment.Start
        }
    ) {
        // Prompt shows the mock notification card instead of an illustration.
        when (status) {
            ReadingPlanNotificationsStatus.Prompt -> {
                NotificationsView()
            }
            ReadingPlanNotificationsStatus.Success ->
                Image(
                    painter = painterResource(R.drawable.success),
                    contentDescription = null
                )
            // These three statuses share one illustration and differ here only by title and
            // subtitle; ExactAlarmRequired also changes the allow button label.
            ReadingPlanNotificationsStatus.Disabled,
            ReadingPlanNotificationsStatus.ChannelBlocked,
            ReadingPlanNotificationsStatus.ExactAlarmRequired ->
                Image(
                    painter = painterResource(R.drawable.notifications_disabled),
                    contentDescription = null
                )
        }

        // Text alignment mirrors the Column's horizontal alignment, so multi-line text follows the
        // same centered-or-start rule as the image above it.
        Text(
            text = title(status),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            style = appTypography.largeTitle,
            textAlign = if (status == ReadingPlanNotificationsStatus.Success) {
                TextAlign.Center
            } else {
                TextAlign.Start
            }
        )

        Text(
            text = subtitle(status, readingPlanTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            color = Color.White,
            style = appTypography.genericText,
            textAlign = if (status == ReadingPlanNotificationsStatus.Success) {
                TextAlign.Center
            } else {
                TextAlign.Start
            }
        )
    }
}

/**
 * Full-width 52dp button; RoundedCornerShape(100) is in percent, giving fully rounded pill ends.
 */
@Composable
private fun ActionButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(100),
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Text(
            text = text,
            style = appTypography.filledButtonPrimary
        )
    }
}

/**
 * A when expression with no else branch, so adding a status value stops compilation here until it
 * gets a title.
 */
@Composable
private fun title(status: ReadingPlanNotificationsStatus): String {
    return when (status) {
        ReadingPlanNotificationsStatus.Prompt -> stringResource(R.string.reading_plan_notifications_prompt_title)
        ReadingPlanNotificationsStatus.Success -> stringResource(R.string.reading_plan_notifications_success_title)
        ReadingPlanNotificationsStatus.Disabled -> stringResource(R.string.reading_plan_notifications_disabled_title)
        ReadingPlanNotificationsStatus.ChannelBlocked -> stringResource(R.string.reading_plan_notifications_channel_blocked_title)
        ReadingPlanNotificationsStatus.ExactAlarmRequired -> stringResource(R.string.reading_plan_notifications_exact_alarm_title)
    }
}

/**
 * Only Prompt uses readingPlanTitle. A null title picks the variant without a plan name; any
 * non-null value, even an empty one, is formatted into the other string.
 */
@Composable
private fun subtitle(status: ReadingPlanNotificationsStatus, readingPlanTitle: String?): String {
    return when (status) {
        ReadingPlanNotificationsStatus.Prompt ->
            if (readingPlanTitle == null) {
                stringResource(R.string.reading_plan_notifications_prompt_subtitle_no_plan_name)
            } else {
                stringResource(R.string.reading_plan_notifications_prompt_subtitle, readingPlanTitle)
            }
        ReadingPlanNotificationsStatus.Success -> stringResource(R.string.reading_plan_notifications_success_subtitle)
        ReadingPlanNotificationsStatus.Disabled -> stringResource(R.string.reading_plan_notifications_disabled_subtitle)
        ReadingPlanNotificationsStatus.ChannelBlocked -> stringResource(R.string.reading_plan_notifications_channel_blocked_subtitle)
        ReadingPlanNotificationsStatus.ExactAlarmRequired -> stringResource(R.string.reading_plan_notifications_exact_alarm_subtitle)
    }
}
