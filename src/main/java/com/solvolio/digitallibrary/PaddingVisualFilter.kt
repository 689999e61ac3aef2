/*
 * Adds padding markup at stored resource positions that fall inside a markup target's text range.
 * Positions must be supplied through setPositions before markup generation; until then,
 * generateMarkupForTarget adds nothing. Only the first list entry gets PaddingMarkup with true.
 */
package com.solvolio.digitallibrary

import com.solvolio.digitallibrary.visualmarkup.PaddingMarkup
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange
import com.solvolio.digitallibrary.visualmarkup.VisualFilter

class PaddingVisualFilter : VisualFilter() {
    private var positions: List<LogosResourcePosition>? = null

    override fun close() {
        // Closing an already closed filter throws IllegalStateException.
        check(!isClosed())
        super.close()
    }

    override fun generateMarkupForTarget(target: ResourceMarkupTarget) {
        val targetRange = target.targetRegion.getTextRange()

        positions?.let { posList ->
            posList.forEachIndexed { index, position ->
                val baseAnnotation = position.normalizeOffset()
                // Skips positions that fail to normalize, belong to another resource, or lie
                // outside the target range.
                if (baseAnnotation != null &&
                    targetRange.resource == baseAnnotation.resource &&
                    targetRange.contains(baseAnnotation)
                ) {
                    // The flag follows list order, not match order: with [p0, p1], p0 gets true
                    // and p1 false, and if p0 is skipped no markup gets true.
                    val markup = PaddingMarkup(index == 0)
                    // The range is zero-length, starting and ending at the normalized position.
                    target.addMarkupRange(
                        ResourceMarkupTextRange(
                            LogosResourceTextRange(baseAnnotation, baseAnnotation),
                            markup
                        )
                    )
                }
            }
        }
    }

    fun setPositions(positions: List<LogosResourcePosition>) {
        this.positions = positions
    }
}
