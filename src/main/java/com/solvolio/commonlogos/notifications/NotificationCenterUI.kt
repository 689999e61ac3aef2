/*
 * Renders a notification center screen in Compose: a toolbar with a mark-all-read action above
 * either a shimmer placeholder list, an empty state, the notification list or a tappable network
 * error. NotificationCenterUI collects the view model's result and loading flag as lifecycle-aware
 * state. It passes them, with callbacks that call back into the view model, to
 * NotificationCenterContent, which keeps no state of its own and only chooses what to draw. Real
 * rows and placeholder rows share one layout of a 12dp badge, a 38dp icon and a text column, so
 * the shimmer lines up with the loaded list.
 */
package com.solvolio.commonlogos.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.components.DisabledText
import com.solvolio.commonlogos.ui.compose.components.ShimmerBox
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource
import com.solvolio.data.notifications.NotificationModel
import com.solvolio.utility.navigation.ScreenNavigator
import java.time.format.DateTimeFormatter
import kotlin.random.Random

/**
 * Binds the view model to the stateless content. The model defaults to a Hilt-provided instance,
 * but a caller may pass its own.
 */
@Composable
fun NotificationCenterUI(
    navigator: ScreenNavigator,
    onNotificationClick: (NotificationModel) -> Unit,
    modifier: Modifier = Modifier,
    model: NotificationCenterViewModel = hiltViewModel(),
) {
    val result by model.notificationsResult.collectAsStateWithLifecycle()
    val isLoading by model.isLoading().collectAsStateWithLifecycle()
    Surface(modifier = modifier.fillMaxSize()) {
        // On a click the item is first marked read in the view model, and only then does the
        // caller's handler receive the same model. Retry reruns loadNotifications, and back
        // delegates to the navigator.
        NotificationCenterContent(
            notifications = result,
            isLoading = isLoading,
            onBack = { navigator.goBack() },
            onMarkAllRead = { model.markAllRead() },
            onNotificationClick = {
                model.markRead(it.id)
                onNotificationClick(it) },
            onRetry = { model.loadNotifications() }
        )
    }
}

/**
 * Shown only when a load succeeded with an empty list; the icon and text are centered in whatever
 * space the toolbar leaves.
 */
@Composable
private fun NotificationEmptyState(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(R.drawable.ic_notification),
                contentDescription = null,
                modifier = Modifier.size(64.dp))
            Text(
                text = stringResource(R.string.no_messages),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                style = appTypography.genericText,
            )
        }
    }
}

/**
 * The body is chosen in a fixed order: loading wins over any result, then a successful list (empty
 * or not), then a failure. For example, isLoading false with Result.success(emptyList()) shows the
 * empty state, and the mark-all-read action is not enabled.
 */
@Composable
internal fun NotificationCenterContent(
    modifier: Modifier = Modifier,
    notifications: Result<List<NotificationModel>>,
    isLoading: Boolean,
    onBack: () -> Unit = {},
    onMarkAllRead: () -> Unit = {},
    onNotificationClick: (NotificationModel) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    Column(modifier = modifier) {
        Toolbar(
            titleRes = R.string.messages,
            actions = {
                DisabledText(
                    text = stringResource(R.string.mark_all_read),
                    style = appTypography.genericButton,
                    modifier = Modifier
                        .clickable(onClick = onMarkAllRead)
                        .padding(16.dp),
                    // Stays enabled after a failed load; otherwise only when loaded notifications exist
                    enabled = notifications.isFailure || (!isLoading && notifications.isSuccess && notifications.getOrThrow().isNotEmpty()))
            },
            onNavigationClick = onBack
        )
        // Because loading is checked first, a previous success or failure stays hidden while a
        // reload runs.
        if (isLoading) {
            LoadingList()
        } else if (notifications.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was just checked.
            val list = notifications.getOrThrow()
            if (list.isEmpty()) {
                NotificationEmptyState()
            } else {
                NotificationList(
                    list = list,
                    onNotificationClick = onNotificationClick
                )
            }
        } else if (notifications.isFailure) {
            // Clickable comes before padding in the chain, so the padded area also triggers
            // onRetry.
            Text(
                text = annotatedResource(R.string.generic_error_network_anchored),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onRetry)
                    .padding(top = 16.dp)
                    .padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
                style = appTypography.genericText,
            )
        }
    }
}

@Composable
private fun NotificationListItem(model: NotificationModel, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge always takes its 12dp, even when read, which keeps titles aligned across read
        // and unread rows.
        UnreadBadge(
            modifier = Modifier.padding(start = 16.dp),
            isRead = model.isRead,
        )
        NotificationIcon(model.thumbnailUrl, modifier = Modifier.padding(start = 8.dp))
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                // weight(1f) gives the title only the width left after the date, and a single
                // ellipsized line stops a long title from pushing the date off the row.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.cardTitle
                )
                // Uses the default locale and omits the year. A date of 5 March formats as "Mar
                // 5", so dates from different years look the same.
                Text(text = model.startDate.format(DateTimeFormatter.ofPattern("MMM d")),
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = appTypography.genericDetail)
            }
            // Copied to a local so the null check below smart-casts it to a non-null String.
            val description = model.description
            // Null, empty and whitespace-only descriptions add no Text at all, so such rows show
            // only the title line.
            if (!description.isNullOrBlank()) {
                Text(description,
                    modifier = Modifier.fillMaxWidth(),
                    style = appTypography.cardText)
            }
        }
    }
}

/**
 * Loads a remote thumbnail through Glide, cropped to fill the square. A null url falls back to the
 * bundled app icon, and both paths share the same sized and clipped modifier.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun NotificationIcon(url: String?, modifier: Modifier = Modifier) {
    // Size is applied before clip, so the clip shape fits the 38dp box.
    val styledModifier = modifier
        .size(38.dp)
        .clip(MaterialTheme.shapes.extraSmall)
    if (url != null) {
        GlideImage(
            model = url,
            contentDescription = null,
            modifier = styledModifier,
            contentScale = ContentScale.Crop
        )
    } else {
        Image(
            painter = painterResource(R.drawable.ic_app),
            contentDescription = null,
            modifier = styledModifier)
    }
}

/**
 * A 12dp circle, red for unread and transparent for read, so it never changes the row's layout.
 */
@Composable
private fun UnreadBadge(modifier: Modifier = Modifier, isRead: Boolean) {
    Box(modifier = modifier
        .size(12.dp)
        .clip(CircleShape)
        .background(if (isRead) Color.Transparent else Colors.redMedium))
}

@Composable
private fun NotificationList(
    modifier: Modifier = Modifier,
    list: List<NotificationModel>,
    onNotificationClick: (NotificationModel) -> Unit = {}) {
    // Navigation-bar insets become content padding, letting the last row scroll clear of the
    // system bar instead of sitting under it.
    LazyColumn(modifier = modifier.fillMaxSize(), contentPadding = WindowInsets.navigationBars.asPaddingValues(), horizontalAlignment = Alignment.CenterHorizontally) {
        itemsIndexed(list) { index, item ->
            Column(modifier = Modifier.widthIn(max = dimensionResource(R.dimen.view_max_width)), horizontalAlignment = Alignment.Start) {
                // A divider goes above every row except the first, so n rows get n - 1 dividers.
                if (index > 0) {
                    HorizontalDivider(modifier = Modifier.fillMaxWidth())
                }
                NotificationListItem(
                    item,
                    onClick = { onNotificationClick(item) }
                )
            }
        }
    }
}

/**
 * Placeholder row mirroring NotificationListItem's layout, with shimmer boxes in place of the
 * icon, title, date and description.
 */
@Composable
internal fun LoadingNotification() {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Passing true (read) makes the badge transparent while keeping its spacing.
        UnreadBadge(modifier = Modifier.padding(start = 16.dp), true)
        ShimmerBox(modifier= Modifier
            .padding(start = 8.dp)
            .size(38.dp)
            .clip(MaterialTheme.shapes.extraSmall))
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                // nextInt's upper bound is exclusive, so the title bar's end padding is 30 to
                // 99dp. The values are not remembered, so each recomposition draws new widths.
                ShimmerBox(modifier = Modifier
                    .weight(1f)
                    .height(16.dp)
                    .padding(end = Random.nextInt(30, 100).dp))
                ShimmerBox(modifier = Modifier
                    .height(14.dp)
                    .width(32.dp))
            }
            // Draws 2 or 3 description lines, because the upper bound 4 is exclusive.
            repeat(Random.nextInt(2, 4)) {
                ShimmerBox(
                    modifier = Modifier
                        .padding(top = 8.dp, end = Random.nextInt(40).dp)
                        .height(12.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Always shows exactly five placeholder rows, whatever the number of notifications.
 */
@Composable
private fun LoadingList(modifier: Modifier = Modifier) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        items(5) {
            LoadingNotification()
        }
    }}
