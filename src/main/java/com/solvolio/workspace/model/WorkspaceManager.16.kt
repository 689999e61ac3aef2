package com.solvolio.workspace.model

import com.solvolio.workspace.IWorkspaceManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkspaceManager(private val coroutineScope: CoroutineScope) :
    IWorkspaceManager {

    /**
     * forEach on a CopyOnWriteArrayList walks the array as it was when the loop began, so
     * observers added or removed during a callback don't affect the current dispatch.
     */
    private val worksheetsObservers = CopyOnWriteArrayList<WorksheetsObserver>()

    /**
     * The lists here are plain mutable lists, which is why each dispatch copies one with toList()
     * before calling observers.
     */
    private val worksheetObservers = mutableMapOf<String, MutableList<WorksheetObserver>>()

    interface WorksheetsObserver {
        fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean)
        fun onSelected(index: Int)
        fun onNavigated(index: Int)
        fun onRemoved(index: Int)
        fun onSwapped(fromIndex: Int, toIndex: Int)
        // The empty default lets implementers leave this callback out.
        fun onContentReplaced() {}
    }

    interface WorksheetObserver {
        fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet)
        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)
        fun onColumnRemoved(columnIndex: Int)
        fun onLayoutChanged(worksheet: Worksheet)
        fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean)
        fun onSectionLinkSetChanged()
        fun onSectionSubtitleChanged()
        fun onSectionsSwapped()
        fun onSplitterPositionChanged()
        fun onInsightsPanelChanged()
    }

    // Observers are notified asynchronously on the coroutine scope.
    private fun dispatchWorksheetsOnSelected(worksheetIndex: Int) {
        // The call returns before any observer runs. The index is captured now and may no longer
        // match the worksheet list when the callback runs.
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onSelected(worksheetIndex)
            }
        }
    }

    internal fun dispatchWorksheetsOnNavigated(worksheetIndex: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onNavigated(worksheetIndex)
            }
        }
    }

    private fun dispatchWorksheetsOnSwapped(fromWorksheetIndex: Int, toWorksheetIndex: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach { worksheetsObserver ->
                worksheetsObserver.onSwapped(fromWorksheetIndex, toWorksheetIndex)
            }
        }
    }

    // Per-worksheet observers are iterated over a snapshot copy of the list.
    private fun dispatchWorksheetSectionOnAdded(
        worksheetId: String,
        columnIndex: Int,
        rowIndex: Int,
        worksheet: Worksheet
    ) {
        coroutineScope.launch {
            // An id with no registered observers makes the dispatch a no-op.
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionAdded(columnIndex, rowIndex, worksheet)
            }
        }
    }

    private fun dispatchWorksheetSectionOnRemoved(
        worksheetId: String,
        columnIndex: Int,
        rowIndex: Int
    ) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionRemoved(columnIndex, rowIndex)
            }
        }
    }

    internal fun dispatchWorksheetSectionOnChanged(
        worksheetId: String,
        worksheetSection: WorksheetSection,
        updateHistoryAndLinkset: Boolean? = true
    ) {
        // A null updateHistoryAndLinkset is treated as true, so passing null behaves the same as
        // leaving out the argument.
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionChanged(worksheetSection, updateHistoryAndLinkset ?: true)
            }
        }
    }

    private fun dispatchWorksheetColumnOnRemoved(worksheetId: String, columnIndex: Int) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onColumnRemoved(columnIndex)
            }
        }
    }

    private fun dispatchWorksheetLayoutChanged(worksheet: Worksheet) {
        coroutineScope.launch {
            // Observers are looked up by the worksheet's own id, so the key comes from the
            // worksheet argument.
            worksheetObservers[worksheet.id]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onLayoutChanged(worksheet)
            }
        }
    }

    private fun dispatchWorksheetOnSplitterPositionChanged(worksheetId: String) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSplitterPositionChanged()
            }
        }
    }

    private fun dispatchWorksheetSectionLinkSetChanged(worksheetId: String) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.forEach { worksheetObserver ->
                worksheetObserver.onSectionLinkSetChanged()
            }
        }
    }
}
