/*
 * Draws the reading view's title bar as a Compose row that shows either a parallel-books button or
 * a cover thumbnail with a title, optionally followed by a link-set badge. ResourceTitleBarUI
 * reads everything from a ResourceTitleBarState and picks the branch. ParallelBooksButton and the
 * title branch both reuse CoverImage and TitleText, and LinkSetBadge is added in either branch
 * when showLinkSet is set. When the state switches to minimized, an animation from 0 to 1 widens a
 * clipped context-text box so the text slides into view. Cover bitmaps load off the main thread
 * per resource id and version, and a placeholder is drawn until a bitmap arrives.
 */
package com.solvolio.commonlogos.reading.actionbar

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

@Composable
fun ResourceTitleBarUI(
    state: ResourceTitleBarState,
    onParallelBooksPressed: () -> Unit,
    onLinkSetPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When there is neither a title to show nor a minimized state, an empty box of the bar's
    // height is drawn instead, so the space the bar takes up stays the same.
    if (!state.canShowTitle && !state.showMinimized) {
        Box(
            modifier
                .fillMaxWidth()
                .height(ROW_HEIGHT)
        )
        return
    }
    // anim records the minimized value that the last effect run settled on. Starting it at the
    // current value, with progress at 1 when already minimized, means a bar first composed as
    // minimized shows its context text fully without animating.
    val anim = remember { mutableStateOf(state.showMinimized) }
    val animationProgress = remember {
        Animatable(
            initialValue = if (state.showMinimized) 1f else 0f
        )
    }
    // Restarts whenever showMinimized changes, and only a change from expanded to minimized plays
    // the 250 ms reveal. anim is set only after animateTo returns, so if the effect is cancelled
    // midway anim stays false and the next minimize animates again from 0. Going back to expanded
    // snaps progress to 0 so the next minimize starts hidden.
    LaunchedEffect(state.showMinimized) {
        if (state.showMinimized && !anim.value) {
            animationProgress.snapTo(0f)
            animationProgress.animateTo(
                1f,
                animationSpec = tween(durationMillis = 250)
            )
            anim.value = state.showMinimized
        } else {
            if (!state.showMinimized) {
                animationProgress.snapTo(0f)
            }
            anim.value = state.showMinimized
        }
    }
    // When expanded, the bar is 36dp tall with 8dp of top padding, so the content area is
    // ROW_HEIGHT (28dp) in both states and only the space above it changes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (state.showMinimized) ROW_HEIGHT else ROW_HEIGHT + 8.dp)
            .padding(
                top = if (!state.showMinimized) 8.dp else 0.dp,
                start = 12.dp,
                end = 12.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The parallel-books button takes the place of the cover and title, and it is shown
        // without checking canShowTitle.
        if (state.showParallelButton) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(
                    weight = 1f,
                    // tells the row te shrink to fit the child
                    // and not take up available space
                    fill = false
                )
            ) {
                ParallelBooksButton(
                    state,
                    onParallelBooksPressed
                )
            }
            // The badge is a sibling of the weighted row, so it sits right after the button and
            // keeps its own width when the title shrinks.
            if (state.showLinkSet) {
                LinkSetBadge(
                    state.linkSetValue,
                    state.isFollowsOnly,
                    onLinkSetPressed,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        } else {
            // Reached only when showParallelButton is false. If canShowTitle is also false here,
            // which the early return allows only when minimized, the row stays empty.
            if (state.canShowTitle) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(
                        weight = 1f,
                        // tells the row te shrink to fit the child
                        // and not take up available space
                        fill = false
                    )
                ) {
                    if (state.resourceId != null) {
                        CoverImage(
                            state.resourceId,
                            state.resourceVersion,
                            Modifier.padding(end = 8.dp)
                        )
                    }
                    // A resource with an id gets the smaller dp-based resource style beside its
                    // cover; otherwise the larger toolbar style is used.
                    TitleText(state.title, state.shortTitle, style = if (state.resourceId != null) resourceTitleStyle() else toolbarTitleStyle())
                    if (state.showMinimized) {
                        // The caret and context text appear only when minimized and the text is
                        // non-blank; the null-safe comparison treats null as absent.
                        if (state.contextText?.isNotBlank() == true) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_resource_title_caret),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .height(8.dp),
                                tint = colors.interactiveSecondary
                            )
                            // The custom layout reports a width equal to the text's measured width
                            // times the animation progress while still placing the whole text, and
                            // clipToBounds hides whatever falls outside. The text is therefore
                            // revealed from its start edge: text measured at 200px with progress
                            // 0.5 takes 100px and shows its first half.
                            Box(
                                modifier = Modifier
                                    .clipToBounds()
                                    .layout { measurable, constraints ->
                                        val placeable = measurable.measure(constraints)
                                        layout(
                                            width = (placeable.width * animationProgress.value).roundToInt(),
                                            height = placeable.height
                                        ) {
                                            // Uses placeRelative so that correct alignment is provided
                                            // for RTL languages
                                            placeable.placeRelative(0, 0)
                                        }
                                    }
                            ) {
                                // The non-null assertion relies on the isNotBlank check above,
                                // which is true only for a non-null value.
                                Text(
                                    text = state.contextText!!,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = appTypography.genericDetail.copy(
                                        color = colors.textPrimary,
                                        fontSize = with(LocalDensity.current) { CONTEXT_TEXT_SIZE_DP.toSp() },
                                    ),
                                )
                            }
                        }
                    }
                }
                if (state.showLinkSet) {
                    LinkSetBadge(
                        state.linkSetValue,
                        state.isFollowsOnly,
                        onLinkSetPressed,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Converts 12dp to sp, so the text keeps the same physical size whatever the user's font scale is.
 */
@Composable
private fun resourceTitleStyle() =
    appTypography.genericDetail.copy(
        color = colors.textPrimary,
        fontSize = with(LocalDensity.current) { RESOURCE_TITLE_TEXT_SIZE_DP.toSp() }
    )

/**
 * Draws a pill-shaped, tappable button holding the cover, the title and a down caret. The border
 * comes before clip so its outline follows the 20dp rounded shape, and clickable comes after clip
 * so the ripple stays inside it. The caller's modifier is appended last, so it applies inside the
 * 10dp horizontal padding.
 */
@Composable
private fun ParallelBooksButton(
    state: ResourceTitleBarState,
    onParallelBooksPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val modifier = Modifier.height(ROW_HEIGHT)
        .border(
            width = 1.dp,
            shape = RoundedCornerShape(20.dp),
            color = colors.interactiveTertiary
        )
        .clip(RoundedCornerShape(20.dp))
        .clickable { onParallelBooksPressed() }
        .padding(horizontal = 10.dp)
        .then(modifier)
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state.resourceId != null) {
            CoverImage(state.resourceId, state.resourceVersion)
        }
        // Weight with fill = false lets the title shrink and ellipsize when space is short, so the
        // caret icon stays visible instead of being pushed out.
        TitleText(
            state.title,
            state.shortTitle,
            modifier = Modifier.weight(1f, fill = false),
            style = resourceTitleStyle()
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_parallel_books_button_caret_down),
            contentDescription = null,
            modifier = Modifier.height(8.dp),
            tint = colors.interactiveSecondary
        )
    }
}

/**
 * Draws a small coloured label for link set A, B or C, adding a follow-only icon when followsOnly
 * is set. For null or any other value it returns before drawing anything.
 */
@Composable
private fun LinkSetBadge(
    value: LinkSetValue?,
    followsOnly: Boolean,
    onLinkSetPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val tintAndLabel = when (value) {
        LinkSetValue.A -> colors.linksetA to stringResource(id = R.string.link_set_a)
        LinkSetValue.B -> colors.linksetB to stringResource(id = R.string.link_set_b)
        LinkSetValue.C -> colors.linksetC to stringResource(id = R.string.link_set_c)
        else -> return
    }
    // clip comes before background so the fill has 3dp rounded corners, and clickable comes before
    // padding so the whole badge, padding included, can be tapped.
    val modifier =
        modifier.height(16.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(tintAndLabel.first)
            .clickable { onLinkSetPressed() }
            .padding(horizontal = 4.dp)

    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 13dp label size is converted to sp, so it does not follow the font scale.
        Text(
            text = tintAndLabel.second,
            style = appTypography.genericDetail.copy(
                color = Color.White,
                fontSize = with(LocalDensity.current) { 13.dp.toSp() },
                fontWeight = FontWeight.Bold
            ),
        )
        if(followsOnly) {
            Icon(
                painter = painterResource(id = R.drawable.link_set_follow_only),
                contentDescription = stringResource(id = R.string.link_set_follow_only),
                modifier = Modifier
                    .padding(start = 2.dp)
                    .height(7.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * Shows a resource's cover thumbnail, falling back to the no-cover drawable whenever the bitmap is
 * null.
 */
@Composable
private fun CoverImage(
    resourceId:String,
    resourceVersion:String?,
    modifier: Modifier = Modifier
) {
    // Keyed on id and version, so a new resource starts again from null and shows the placeholder
    // until its own load finishes, not the previous cover.
    val bitmap = remember(resourceId, resourceVersion) { mutableStateOf<Bitmap?>(null) }
    // Loads on the IO dispatcher and writes the result into state, which triggers recomposition
    // with the bitmap. The effect is cancelled and restarted when the id or version changes.
    // Without a version nothing is loaded and the placeholder stays.
    LaunchedEffect(resourceId, resourceVersion) {
        bitmap.value = withContext(Dispatchers.IO) {
            if(resourceVersion != null) {
                CoverImageUtility.loadBitmap(
                    resourceId,
                    resourceVersion,
                    false,
                    WorkState.NONE
                )
            } else {
               null
            }
        }
    }
    // Fills the available height, insets 6dp top and bottom, then sets the width to two thirds of
    // the remaining height. In a 28dp row this gives an image 16dp tall and about 10.7dp wide.
    val modifier = modifier.fillMaxHeight()
        .padding(vertical=6.dp)
        .aspectRatio(2f/3f)
        .clip(RoundedCornerShape(2.dp))

    if(bitmap.value != null) {
        Image(
            modifier = modifier,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            bitmap = bitmap.value!!.asImageBitmap()
        )
    } else {
        Image(
            modifier = modifier,
            painter = painterResource(id = R.drawable.img_resource_nocover),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Shows the title, or the short title when the full one would take too much room, on one
 * ellipsized line. Empty strings count as absent, and when neither title is given nothing is
 * drawn.
 */
@Composable
private fun TitleText(
    _title:String?,
    _shortTitle:String?,
    modifier: Modifier = Modifier,
    style: TextStyle = toolbarTitleStyle()
) {
    val title = if(!_title.isNullOrEmpty()) _title else null
    val shortTitle = if(!_shortTitle.isNullOrEmpty()) _shortTitle else null
    val displayTitle = title ?: shortTitle ?: return
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(
        modifier = modifier
    ) {
        // Recomputed only when a title or the maximum width changes. With both titles present, the
        // full title is measured in the given style, and the short title is chosen if the full one
        // exceeds three quarters of the available width. At a maxWidth of 400px the limit is
        // 300px, so a title measuring 320px shows the short title and one measuring 280px shows
        // the full title. With only one title present, that one is used.
        val textToShow = remember(title, shortTitle, this.constraints.maxWidth) {
            if(title != null && shortTitle != null) {
                val width = textMeasurer.measure(title, style).size.width
                if(width > (this.constraints.maxWidth.toFloat() * 0.75f)) {
                    shortTitle
                } else {
                    title
                }
            } else {
                displayTitle
            }
        }
        Text(
            text = textToShow,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = style,
        )
    }
}

/**
 * Unlike the dp-based styles, the 15sp size follows the user's font scale.
 */
@Composable
private fun toolbarTitleStyle() = appTypography.genericDetail.copy(
    color = colors.textPrimary,
    fontSize = TITLE_TEXT_SIZE_SP,
    fontWeight = FontWeight.SemiBold
)

/**
 * The dp text sizes are converted with toSp where they are used, which gives sizes that ignore the
 * font scale.
 */
private val RESOURCE_TITLE_TEXT_SIZE_DP = 12.dp
private val CONTEXT_TEXT_SIZE_DP = 12.dp
private val TITLE_TEXT_SIZE_SP = 15.sp
/**
 * Content height shared by the empty placeholder, both bar states and the parallel-books button.
 */
private val ROW_HEIGHT = 28.dp
