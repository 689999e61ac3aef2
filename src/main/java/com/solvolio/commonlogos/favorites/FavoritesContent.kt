/*
 * Renders a favorites browser entirely from a FavoritesUiState and reports user actions through
 * callbacks, keeping no state of its own except each row's menu-open flag. FavoritesContent stacks
 * a toolbar, an animated folder back bar and one of three bodies, chosen in order: a spinner while
 * loading, an empty message, or a width-capped list of FavoriteListItem rows. Deletion takes two
 * steps: a row's overflow menu calls onDeleteRequest, and the confirmation dialog appears only
 * once the state's confirmDelete is non-null, routing its buttons to onDeleteConfirm or
 * onDeleteDismiss. previewFolder builds a FavoriteFolder from a UUID string.
 */
package com.solvolio.commonlogos.favorites

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.data.favorites.models.FavoriteElement
import com.solvolio.data.favorites.models.FavoriteFolder
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

/**
 * Content for the Favorites screen: toolbar, folder back navigation, folder/item list,
 * and delete confirmation.
 */
@Composable
fun FavoritesContent(
    uiState: FavoritesUiState,
    contentBottomInset: StateFlow<Int>,
    modifier: Modifier = Modifier,
    onItemClick: (FavoriteElement) -> Unit = {},
    onDeleteRequest: (FavoriteElement) -> Unit = {},
    onDeleteConfirm: () -> Unit = {},
    onDeleteDismiss: () -> Unit = {},
    onFolderBack: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // The inset arrives in pixels as a flow, and collecting it with the lifecycle pauses
    // collection while the screen is below the started state; each new value recomposes the list
    // padding.
    val bottomInset by contentBottomInset.collectAsStateWithLifecycle()
    // Pixels become dp at the current density, e.g. 96 px at density 2.0 gives 48.dp, used only as
    // bottom content padding so the last row can scroll clear of the inset.
    val bottomPadding = with(LocalDensity.current) { bottomInset.toDp() }
    Column(modifier = modifier
        .fillMaxSize()
        .background(colors.backgroundPrimary)) {
        Toolbar(
            titleRes = R.string.favorites_feature_title,
            onNavigationClick = onBack,
        )

        // weight(1f) gives this column only the height left under the toolbar, so fillMaxSize in
        // each body fills that remainder rather than the whole screen.
        Column(modifier = Modifier.weight(1f)) {
            // Navigation bar when navigating into folders
            AnimatedVisibility(visible = uiState.currentFolder != null && uiState.folderStack.isNotEmpty()) {
                // Shown only when there is a current folder and the folder stack is non-empty; the
                // empty-string fallback covers exit-animation frames where currentFolder may
                // already be null.
                FolderNavigationBar(
                    title = uiState.currentFolder?.title ?: "",
                    onClick = onFolderBack,
                )
            }

            // Content
            when {
                // Branch order matters: loading wins even when children are present, so old
                // children stay hidden until loading ends.
                uiState.isLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                // Reached only once loading is false, so an empty list during loading shows the
                // spinner, not the message.
                uiState.children.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        Text(
                            stringResource(R.string.no_favorites),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            style = appTypography.genericDetail,
                        )
                    }
                }

                else -> {
                    // Rows are centered and capped in width below, while the list itself spans the
                    // full area so scrolling works across the whole screen.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        contentPadding = PaddingValues(bottom = bottomPadding),
                    ) {
                        // Keys derived from each element's id keep per-row state, such as an open
                        // menu, attached to the same element when the list changes or reorders.
                        items(
                            uiState.children,
                            key = { element -> element.id.hashCode() },
                        ) { element ->
                            Column(modifier = Modifier.widthIn(max = dimensionResource(R.dimen.view_max_width))) {
                                // Each row's lambdas capture its own element, so the callbacks
                                // always receive the element this row displays.
                                FavoriteListItem(
                                    element = element,
                                    onClick = { onItemClick(element) },
                                    onDeleteClick = { onDeleteRequest(element) },
                                )
                                // The divider sits inside the width-capped column, so on wide
                                // screens it is exactly as wide as its row.
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }

    }

    // Delete confirmation dialog
    if (uiState.confirmDelete != null) {
        // The confirm callback takes no element, so the pending deletion lives in the state as
        // confirmDelete; hasChildren only chooses the wording.
        DeleteConfirmationDialog(
            hasChildren = uiState.confirmDeleteHasChildren,
            onConfirm = onDeleteConfirm,
            onDismiss = onDeleteDismiss,
        )
    }
}

@Composable
private fun FolderNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The bar's background is the primary color, which is why its icon and text use the button
    // text color for contrast.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colors.primary,
    ) {
        // clickable comes before padding, so taps anywhere in the padded bar, including its 16.dp
        // margins, trigger onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
                contentDescription = stringResource(R.string.favorites_feature_title),
                tint = colors.buttonTextPrimary,
            )
            // The 12.dp spacer plus the text's 16.dp start padding leave 28.dp between arrow and
            // title.
            Spacer(Modifier.width(12.dp))
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp),
                color = colors.buttonTextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.listCellText,
            )
        }
    }
}

@Composable
internal fun FavoriteListItem(
    element: FavoriteElement,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    // The flag is remembered per row, so opening one row's menu never opens another's.
    var menuExpanded by remember { mutableStateOf(false) }
    // As in the folder bar, clickable precedes padding so the whole row, margins included, is
    // tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 30.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = element.title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 14.dp),
            style = appTypography.listCellText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Overflow menu for quick actions (delete).
        Box(contentAlignment = Alignment.TopStart) {
            // The Box wraps both the button and the menu so the dropdown is anchored to the
            // button's position.
            IconButton(onClick = { menuExpanded = true }) {
                Icon(
                    painter = painterResource(R.drawable.ic_more_vert_black_24dp),
                    contentDescription = stringResource(R.string.overflow_menu),
                )
            }
            // Tapping outside or pressing back clears the flag through onDismissRequest; otherwise
            // the menu would stay expanded.
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                containerColor = colors.popupBackground,
            ) {
                // The menu closes before onDeleteClick runs, so it is not left open behind the
                // confirmation dialog.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.button_delete_text)) },
                    onClick = {
                        menuExpanded = false
                        onDeleteClick()
                    },
                )
            }
        }
    }
}

@Composable
private fun DeleteConfirmationDialog(
    hasChildren: Boolean,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same path as the cancel
    // button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.button_confirm_text))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.button_cancel_text))
            }
        },
        text = {
            Text(
                if (hasChildren) {
                    // hasChildren picks the folder message, which differs from the one for a
                    // single item.
                    stringResource(R.string.favorites_folder_confirm_delete)
                } else {
                    stringResource(R.string.favorites_item_confirm_delete)
                },
                style = com.solvolio.commonlogos.ui.compose.appTypography.listCellTextCompact,
            )
        },
    )
}

internal fun previewFolder(title: String, id: String): FavoriteFolder {
    // UUID.fromString throws IllegalArgumentException for a malformed string, so id must be in
    // standard UUID form.
    val uuid = UUID.fromString(id)
    // The folder has no parent and rank 0, with title and id taken as given.
    return FavoriteFolder(
        id = uuid,
        parentId = null,
        title = title,
        rank = 0,
    )
}
