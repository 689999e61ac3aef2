/*
 * Draws a resource-collection picker in Compose from a CollectionPickerViewModel's loading flag,
 * item list, drill-down level and search text, and turns row taps into view-model calls.
 * CollectionPickerUI collects the four flows and initializes the model with the incoming dto. It
 * picks the toolbar title and back action from the drill-down level, then hands everything to
 * CollectionPickerContent. That content shows a toolbar above either a centered spinner or an
 * optional author search field and a divided lazy list. Each row's label, secondary text and
 * trailing checkmark or arrow come from the item's concrete type.
 */
package com.solvolio.commonlogos.resourcecollections.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.SearchField
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind

/**
 * The model defaults to a Hilt-provided view model, so callers normally pass only the dto and the
 * three callbacks.
 */
@Composable
internal fun CollectionPickerUI(
    dto: ResourceCollectionDto?,
    onDismiss: () -> Unit,
    onShowBooksPicker: () -> Unit,
    modifier: Modifier = Modifier,
    model: CollectionPickerViewModel = hiltViewModel()
) {
    // Each flow is collected only while the lifecycle is at least started, and every new value
    // triggers recomposition of the screen.
    val isLoading by model.isLoading.collectAsStateWithLifecycle()
    val items by model.items.collectAsStateWithLifecycle()
    val drillDown by model.drillDown.collectAsStateWithLifecycle()
    val searchQuery by model.searchQuery.collectAsStateWithLifecycle()

    // Keyed on Unit, so initialize runs once when the picker enters composition; a different dto
    // on a later recomposition does not run it again.
    LaunchedEffect(Unit) {
        model.initialize(dto)
    }

    // At the top level drillDown is null, so the title is null and the toolbar shows only its back
    // button.
    val title = when (drillDown) {
        DrillDownType.COLLECTION -> stringResource(R.string.collections)
        DrillDownType.AUTHOR -> stringResource(R.string.authors)
        else -> null
    }

    // Inside a drill-down list, back returns to the top level; otherwise it dismisses the picker
    val handleBackClick = if (drillDown != null) {
        // Keyed on model, so the same lambda instance is reused across recompositions while a
        // drill-down list is open.
        remember(model) {
            { model.navigateBack() }
        }
    } else onDismiss

    // Rebuilt only when the model or the books callback changes; every item type is routed either
    // to a view-model call or to the caller.
    val handleItemClick = remember(model, onShowBooksPicker) {
        { item: CollectionPickerItem ->
            when (item) {
                is SystemCollectionItem -> {
                    model.selectSystemCollection(item.systemKind)
                }
                is DrillDownItem -> {
                    when (item.drillDownType) {
                        DrillDownType.COLLECTION -> model.showCollectionList()
                        DrillDownType.AUTHOR -> model.showAuthorList()
                        // Books has no list in this picker; the tap is handed to the caller and
                        // the view model is not touched.
                        DrillDownType.BOOKS -> onShowBooksPicker()
                    }
                }
                is UserCollectionItem -> {
                    model.selectUserCollection(item.collectionId, item.title)
                }
                is AuthorItem -> {
                    // The same authorName value fills both arguments of selectAuthor.
                    model.selectAuthor(item.authorName, item.authorName)
                }
            }
        }
    }

    CollectionPickerContent(
        list = items,
        isLoading = isLoading,
        title = title,
        showSearch = drillDown == DrillDownType.AUTHOR,
        searchQuery = searchQuery,
        onSearchQueryChange = model::updateSearchQuery,
        onBackClick = handleBackClick,
        onItemClick = handleItemClick,
        modifier = modifier,
    )
}

@Composable
private fun CollectionPickerContent(
    modifier: Modifier = Modifier,
    list: List<CollectionPickerItem>,
    isLoading: Boolean,
    title: String?,
    showSearch: Boolean = false,
    searchQuery: String = "",
    onSearchQueryChange: (String) -> Unit = {},
    onBackClick: () -> Unit,
    onItemClick: (CollectionPickerItem) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize().background(color = colors.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CollectionPickerToolbar(
            title = title,
            onBackClick = onBackClick
        )

        // While loading, both the search field and the list are replaced by a spinner that fills
        // the space under the toolbar.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.appTintColor)
            }
        } else {
            if (showSearch) {
                SearchField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChange,
                    placeholder = stringResource(R.string.find_author_hint),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Each row's click lambda is remembered per item, so an item that changes gets a
                // fresh lambda bound to the new value.
                itemsIndexed(list) { index, item ->
                    val onClick = remember(onItemClick, item) {
                        { onItemClick(item) }
                    }

                    CollectionPickerListItem(
                        item = item,
                        onClick = onClick
                    )

                    // A divider follows every row except the last; with three items, dividers
                    // follow index 0 and 1 only, inset 16dp to line up with the row text.
                    if (index < list.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 16.dp),
                            thickness = 1.dp,
                            color = colors.interactiveTertiary
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun CollectionPickerListItem(
    modifier: Modifier = Modifier,
    item: CollectionPickerItem,
    onClick: () -> Unit = {}
) {
    // System kinds other than allBooks and yourBooks get an empty label; drill-down rows use fixed
    // strings, and user collections and authors use their own text.
    val title = when (item) {
        is SystemCollectionItem -> {
            when (item.systemKind) {
                SystemCollectionKind.allBooks -> stringResource(R.string.all_books)
                SystemCollectionKind.yourBooks -> stringResource(R.string.your_books)
                else -> ""
            }
        }
        is DrillDownItem -> {
            when (item.drillDownType) {
                DrillDownType.COLLECTION -> stringResource(R.string.collections)
                DrillDownType.AUTHOR -> stringResource(R.string.authors)
                DrillDownType.BOOKS -> stringResource(R.string.books)
            }
        }
        is UserCollectionItem -> item.title
        is AuthorItem -> item.displayTitle
    }
    // Only drill-down rows can carry a secondary selected title; for every other item type this is
    // null.
    val selectedTitle = (item as? DrillDownItem)?.selectedTitle
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Without a secondary title the main label takes the spare width, which pushes the
        // trailing icon to the row's end; otherwise the secondary title takes that width.
        Text(
            text = title,
            color = colors.textPrimary,
            style = appTypography.listCellText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = if (selectedTitle.isNullOrBlank()) {
                Modifier.weight(1f)
            } else Modifier
        )

        // The cast cannot fail here, because a non-blank selectedTitle only comes from a
        // DrillDownItem; the secondary text also needs that row to be selected.
        if (!selectedTitle.isNullOrBlank() && (item as DrillDownItem).isSelected) {
            Text(
                text = selectedTitle,
                color = colors.textTertiary,
                style = appTypography.listCellText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f).padding(start = 16.dp)
            )
        }

        // The checkmark wins over the arrow, so a selected drill-down row shows a checkmark;
        // unselected rows of other types show no trailing icon.
        if (item.isSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.appTintColor
            )
        } else if (item is DrillDownItem) {
            Icon(
                painter = painterResource(R.drawable.arrow_right_normal),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.interactiveSecondary
            )
        }
    }
}

@Composable
private fun CollectionPickerToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    onBackClick: () -> Unit = {}
) {
    // A fixed 56dp bar; the back button is always present and runs whichever back action the
    // caller chose.
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).background(color = colors.backgroundPrimary),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(56.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.back_normal),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }

        // A null or blank title leaves the back button alone in the bar, as happens at the top
        // level.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = colors.textPrimary,
                style = appTypography.navbarTitle,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
