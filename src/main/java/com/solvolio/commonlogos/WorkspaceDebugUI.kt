/*
 * Shows a block of text in a scrollable, selectable view with case-insensitive literal search,
 * highlighting of every hit, previous/next navigation that scrolls to the current hit, and a
 * floating button that copies the whole text to the clipboard. WorkspaceDebugUI owns the query and
 * current-hit index, while SearchAndNavigationRow only renders those values and forwards events
 * back through callbacks. Match offsets are computed once per text and query pair, then feed both
 * the highlighted string and a scroll effect that reads line positions from the latest text
 * layout. Bottom padding follows an inset StateFlow so the content and the button clear whatever
 * sits at the bottom.
 */
package com.solvolio.commonlogos

import android.content.ClipData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import java.util.regex.Pattern
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Helper composable for the search and navigation row
@Composable
private fun SearchAndNavigationRow(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    onClearSearch: () -> Unit,
    matchCount: Int,
    currentMatchIndex: Int,
    onPreviousMatch: () -> Unit,
    onNextMatch: () -> Unit
) {
    // Holds no state of its own; every value comes from the caller and every change goes back
    // through the callbacks.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight lets the field take whatever width remains after the fixed-size buttons and the
        // counter.
        OutlinedTextField(
            value = searchText,
            onValueChange = onSearchTextChanged,
            modifier = Modifier.weight(1f), // Let TextField take available space
            textStyle = appTypography.inputEntry,
            label = { Text("Search") },
            trailingIcon = {
                if (searchText.isNotEmpty()) {
                    // The clear button appears only while there is text to clear.
                    IconButton(onClick = onClearSearch) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Clear Search",
                            tint = colors.interactivePrimary
                        )
                    }
                }
            }
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Both arrows use the same drawable, rotated -90 and 90 degrees; with no matches they are
        // disabled and tinted tertiary.
        IconButton(onClick = onPreviousMatch, enabled = matchCount > 0) {
            Icon(
                painter = painterResource(R.drawable.notes_arrow_right),
                contentDescription = "Previous",
                modifier = Modifier.graphicsLayer(rotationZ = -90f),
                tint = if (matchCount > 0) colors.interactivePrimary else colors.interactiveTertiary
            )
        }
        Spacer(modifier = Modifier.width(4.dp)) // Reduced spacing
        IconButton(onClick = onNextMatch, enabled = matchCount > 0) {
            Icon(
                painter = painterResource(R.drawable.notes_arrow_right),
                contentDescription = "Next",
                modifier = Modifier.graphicsLayer(rotationZ = 90f),
                tint = if (matchCount > 0) colors.interactivePrimary else colors.interactiveTertiary
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Shown one-based, so index 0 of 3 matches reads "1/3".
        Text(
            text = if (matchCount > 0) "${currentMatchIndex + 1}/${matchCount}" else "0/0",
            modifier = Modifier.padding(start = 8.dp),
            style = appTypography.genericText
        )
    }
}

/**
 * contentBottomInset is a pixel amount, converted to dp below and added to the bottom padding of
 * both the text column and the copy button.
 */
@Composable
fun WorkspaceDebugUI(
    jsonText: String,
    contentBottomInset: StateFlow<Int>
) {
    // Collected with the lifecycle, so updates are only taken while the owner is at least started.
    val contentBottomLogical = contentBottomInset.collectAsStateWithLifecycle().value
    var searchText by remember { mutableStateOf("") }
    // Index into matches; reset to 0 on every query change so it starts at the first hit of the
    // new list.
    var currentMatchIndex by remember { mutableIntStateOf(0) }

    // Recomputed only when the text or query changes. Pattern.quote makes the query literal, so
    // "." or "[" match themselves, and a query of only spaces gives no matches. find() resumes
    // after the previous hit, so hits never overlap: "aa" in "aaaa" gives offsets 0 and 2.
    val matches = remember(jsonText, searchText) {
        if (searchText.isBlank()) {
            emptyList<Int>()
        } else {
            val pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(jsonText)
            val results = mutableListOf<Int>()
            while (matcher.find()) {
                results.add(matcher.start())
            }
            results
        }
    }
    val matchCount = matches.size

    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    // Converts the pixel inset with the current density, e.g. 96 px at density 2 becomes 48 dp.
    val contentBottomDp = with(LocalDensity.current) { contentBottomLogical.toDp() }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp + contentBottomDp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start // Ensure content starts from left
        ) {
            SearchAndNavigationRow(
                searchText = searchText,
                onSearchTextChanged = {
                    searchText = it
                    currentMatchIndex = 0
                },
                onClearSearch = {
                    searchText = ""
                    currentMatchIndex = 0
                },
                matchCount = matchCount,
                currentMatchIndex = currentMatchIndex,
                onPreviousMatch = {
                    if (matchCount > 0) {
                        // Adding matchCount before the modulo keeps the result non-negative and
                        // wraps the first hit to the last: index 0 with 3 matches gives (0 - 1 +
                        // 3) % 3 = 2.
                        currentMatchIndex = (currentMatchIndex - 1 + matchCount) % matchCount
                    }
                },
                onNextMatch = {
                    if (matchCount > 0) {
                        // Wraps from the last hit back to the first: index 2 with 3 matches gives
                        // 0.
                        currentMatchIndex = (currentMatchIndex + 1) % matchCount
                    }
                }
            )

            Spacer(Modifier.height(16.dp))

            // Weight gives the text area all height left under the search row, so only the text
            // scrolls while the row stays put.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                val scrollState = rememberScrollState()
                // Null until the first layout, so the scroll effect does nothing before then;
                // because it is an effect key, the effect reruns once the layout arrives.
                var textLayoutResult by remember {
                    mutableStateOf<TextLayoutResult?>(null)
                }
                LaunchedEffect(currentMatchIndex, matches, searchText, textLayoutResult) {
                    // The bounds check keeps a stale index from reading past the end of matches.
                    if (matchCount > 0 && currentMatchIndex >= 0 && currentMatchIndex < matches.size) {
                        textLayoutResult?.let { layoutResult ->
                            val matchOffset = matches[currentMatchIndex]
                            // Offsets map to a line, and that line's top in pixels is the scroll
                            // target, leaving 32 pixels above so the hit is not flush with the
                            // edge; a line near the start such as top 20 gives -12, clamped to 0.
                            val line = layoutResult.getLineForOffset(matchOffset)
                            val lineTop = layoutResult.getLineTop(line)
                            val padding = 32
                            val targetScroll = (lineTop - padding).toInt().coerceAtLeast(0)
                            scrollState.animateScrollTo(targetScroll)
                        }
                    }
                }
                // Rebuilt when the index changes too, so the current hit gets its own colour. Text
                // between hits is appended unstyled, each hit gets a background, current in orange
                // and the rest in yellow, with black text for contrast.
                val annotatedJsonText = remember(jsonText, searchText, currentMatchIndex) {
                    if (searchText.isBlank() || matches.isEmpty()) {
                        AnnotatedString(jsonText)
                    } else {
                        buildAnnotatedString {
                            var lastIndex = 0
                            matches.forEachIndexed { index, startIndex ->
                                append(jsonText.substring(lastIndex, startIndex))
                                // A hit is as long as the query, since the pattern is the quoted
                                // query.
                                val endIndex = startIndex + searchText.length
                                val isCurrent = index == currentMatchIndex
                                withStyle(
                                    style = SpanStyle(
                                        background = if (isCurrent) Colors.orangeMedium else Colors.yellowMedium,
                                        color = Colors.black
                                    )
                                ) {
                                    append(jsonText.substring(startIndex, endIndex))
                                }
                                lastIndex = endIndex
                            }
                            // Appends whatever follows the last hit; with a hit at the very end
                            // this is empty.
                            append(jsonText.substring(lastIndex))
                        }
                    }
                }

                // Lets the user select and copy parts of the text.
                SelectionContainer {
                    // The scroll modifier sits on the Text itself, so layout line positions are in
                    // the same content coordinates as scrollState values; onTextLayout stores each
                    // new layout for the scroll effect.
                    Text(
                        text = annotatedJsonText,
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .fillMaxSize(),
                        style = appTypography.genericText.copy(
                            fontSize = 14.sp
                        ),
                        onTextLayout = { textLayoutResult = it }
                    )
                }
            }
        }
        // Always copies the whole text, whatever the search shows. setClipEntry is a suspend call,
        // so it runs in the composition's coroutine scope.
        FloatingActionButton(
            onClick = {
                scope.launch {
                    val clipEntry = ClipData.newPlainText("Workspace Layout", jsonText).toClipEntry()
                    clipboard.setClipEntry(clipEntry)
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = 24.dp,
                    bottom = 24.dp + contentBottomDp
                )
        ) {
            // Clipboard icon inside the copy button; its description names the copy action for
            // accessibility services.
            Icon(
                painter = painterResource(R.drawable.notes_clipboard),
                contentDescription = "Copy Layout to Clipboard",
            )
        }
    }
}
