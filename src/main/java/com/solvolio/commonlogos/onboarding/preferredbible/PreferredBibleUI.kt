/*
 * Renders an onboarding screen where the user picks one Bible from a searchable list and confirms
 * the choice. PreferredBibleUI narrows the incoming picker models to resources and keeps the
 * current choice in remembered local state. Each entry is drawn by PreferredBibleRow, which shows
 * a cover from BibleCoverImage, the title, and a checkmark when selected. The caller owns the
 * query: the search field reports edits through onQueryChange, and the caller supplies the new
 * list. Continue passes the selected resource back, and only when loading is false.
 */
package com.solvolio.commonlogos.onboarding.preferredbible

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.aiGradientBackground
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.components.SearchField
import com.solvolio.commonlogos.ui.compose.utility.imeAnimatedHeader
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PreferredBibleUI(
    bibles: List<ResourcePickerModel>,
    query: String,
    loading: Boolean,
    onQueryChange: (String) -> Unit,
    onContinueClicked: (resource: ResourcePickerModel.Resource) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only Resource entries are shown and selectable; any other kind of ResourcePickerModel in
    // bibles is dropped, so every index below refers to this filtered list.
    val resources = bibles.filterIsInstance<ResourcePickerModel.Resource>()
    // The choice stays local until Continue and survives recomposition and new lists, so a Bible
    // picked before a search stays selected even if the filtered list no longer contains it.
    var selectedBible by remember { mutableStateOf<ResourcePickerModel.Resource?>(null) }

    // Set initial selection:
    // Selected bible from resource picker
    // If none, the first in the list.
    LaunchedEffect(resources) {
        // This only seeds an empty selection, so a later list from a new query never overrides the
        // user's pick; if resources is empty the result is null, and the effect tries again when a
        // different list arrives.
        if (selectedBible == null) {
            selectedBible = resources.firstOrNull { it.isSelected } ?: resources.firstOrNull()
        }
    }

    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(modifier = Modifier.fillMaxWidth().imeAnimatedHeader(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.onboarding_preferred_bible_title),
                modifier = Modifier.padding(top = 24.dp),
                style = OnboardingUI.onboardingMediumTitle,
            )

            Text(
                text = stringResource(R.string.onboarding_preferred_bible_subtitle),
                modifier = Modifier.padding(top = 24.dp),
                style = OnboardingUI.onboardingTextSecondary,
            )
        }

        // The weight plus IME insets padding shrink this column while the keyboard is open, which
        // keeps the list and the Continue button above the keyboard.
        Column(modifier = Modifier.weight(1f).windowInsetsPadding(WindowInsets.ime), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SearchField(
                query,
                onQueryChange,
                stringResource(R.string.find),
                Modifier.padding(top = 24.dp)
            )

            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(top = 16.dp, bottom = 24.dp).aiGradientBackground()
            ) {
                if (loading) {
                    // While loading, ten empty item slots are emitted and draw nothing.
                    items(10) {
                    }
                } else if (resources.isEmpty()) {
                    // A single empty item stands for a list with no matching resources.
                    item {
                    }
                } else {
                    // Keying by resourceId ties each row, including the cover state held in
                    // BibleCoverImage, to its Bible when filtering shifts positions; LazyColumn
                    // throws if two resources share a resourceId.
                    items(
                        count = resources.size,
                        key = { resources[it].resourceId },
                        contentType = { null },
                    ) { index ->
                        val bible = resources[index]
                        PreferredBibleRow(
                            resource = bible,
                            selected = bible.resourceId == selectedBible?.resourceId,
                            onClick = { selectedBible = bible },
                        )
                    }
                }
            }
            OnboardingUI.OnboardingButton(
                text         = stringResource(R.string.button_continue),
                modifier     = Modifier.padding(bottom = 48.dp),
                enabled      = !loading,
                onClick      = {
                    if (!loading) {
                        // With nothing selected, for example on an empty list, the click does
                        // nothing; the loading check repeats the enabled flag.
                        selectedBible?.let(onContinueClicked)
                    }
                }
            )
        }
    }
}                       

@Composable
private fun BibleCoverImage(
    resourceId: String,
    resourceVersion: String,
    title: String,
) {
    // Previews run in inspection mode, so they show the placeholder cover and never call
    // CoverImageUtility.
    if (LocalInspectionMode.current) {
        Image(
            painter = painterResource(id = R.drawable.img_resource_nocover),
            contentDescription = title,
            modifier = Modifier.size(26.dp, 40.dp),
            contentScale = ContentScale.Fit,
        )
    } else {
        // The state is keyed on id and version, so a different resource starts at null and shows
        // the placeholder until its own bitmap arrives.
        val imageBitmap = remember(resourceId, resourceVersion) { mutableStateOf<Bitmap?>(null) }
        LaunchedEffect(resourceId, resourceVersion) {
            // The load runs on the IO dispatcher and is cancelled if the keys change or the row
            // leaves composition; a null result leaves the placeholder in place.
            imageBitmap.value = withContext(Dispatchers.IO) {
                CoverImageUtility.loadBitmap(resourceId, resourceVersion, true, WorkState.NONE)
            }
        }

        val bmp = imageBitmap.value
        if (bmp != null) {
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = title,
                modifier = Modifier.size(26.dp, 40.dp),
                contentScale = ContentScale.Fit,
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.img_resource_nocover),
                contentDescription = title,
                modifier = Modifier.size(26.dp, 40.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * The clickable modifier comes before the padding, so the whole padded row is the touch target.
 */
@Composable
internal fun PreferredBibleRow(
    resource: ResourcePickerModel.Resource,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BibleCoverImage(
            resourceId = resource.resourceId,
            resourceVersion = resource.resourceVersion,
            title = resource.title,
        )
        Spacer(modifier = Modifier.width(18.dp))
        // The weight gives the title all the remaining width, which pins the checkmark to the end
        // of the row.
        Text(
            text = resource.title,
            modifier = Modifier.weight(1f),
            color =  Colors.white,
            style = appTypography.listCellTitleCompact,
        )
        // The checkmark is the only visual sign of the selection; its null contentDescription
        // marks it as decorative.
        if (selected) {
            Icon(
                painter= painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(20.dp),
                tint = Colors.white,
            )
        }
    }
}
