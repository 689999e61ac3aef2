/*
 * Lays out its children as a grid of equal-width cells in rows, and draws a top border plus
 * separator lines between rows and between cells. onMeasure splits the child count into rows with
 * getRowCounts, measures each child at its cell width and stores the per-row counts and tallest
 * heights. onLayout and dispatchDraw read those stored arrays, so they depend on a measure pass
 * having run first. Line thicknesses are given in dp and converted to pixels with the display
 * density.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MenuLayout extends ViewGroup {
    /**
     * Thickness in dp of the line along the top edge; converted to pixels at draw time.
     */
    public float borderThickness;
    public int lineColor;
    /**
     * Items per row in portrait; onMeasure doubles it in landscape.
     */
    public int maxItemsPerRow;
    /**
     * Number of leading rows that share the items evenly; any rows after these are filled to the
     * per-row maximum.
     */
    public int maxOverflowRows;
    /**
     * Children per row, written by onMeasure and read in order by onLayout and dispatchDraw to
     * walk the children row by row.
     */
    private int[] m_rowChildCounts;
    /**
     * Height of each row, taken from the tallest measured child in it.
     */
    private int[] m_rowChildHeights;
    public float separatorThickness;

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxItemsPerRow = 3;
        this.maxOverflowRows = 2;
        this.lineColor = -2136298838;
        this.borderThickness = 2.0f;
        this.separatorThickness = 1.0f;
        setWillNotDraw(false);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Accumulates the measured height: vertical padding plus each row's tallest child.
        int measuredHeight = getPaddingTop() + getPaddingBottom();
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        if (childCount > 0) {
            Configuration config = getResources().getConfiguration();
            // Landscape doubles the number of items allowed per row.
            int maxItemsPerRow = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? this.maxItemsPerRow * 2 : this.maxItemsPerRow;
            this.m_rowChildCounts = getRowCounts(childCount, maxItemsPerRow, this.maxOverflowRows);
            this.m_rowChildHeights = new int[this.m_rowChildCounts.length];
            int availableWidth = (parentWidth - getPaddingLeft()) - getPaddingRight();
            int index = 0;
            for (int row = 0; row < this.m_rowChildCounts.length; row++) {
                int rowChildCount = this.m_rowChildCounts[row];
                // Rounding spreads the width across the row, e.g. 100 px over 3 cells gives 33 px
                // each and leaves 1 px unused; onLayout and dispatchDraw compute the same width,
                // so cells, children and separators line up.
                int cellWidth = (int) Math.round(((double) availableWidth) / ((double) rowChildCount));
                int tallestRowChild = 0;
                for (int c = 0; c < rowChildCount; c++) {
                    View child = getChildAt(index);
                    // An unspecified height lets each child report its natural height, so the
                    // tallest one decides the row height.
                    child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    tallestRowChild = Math.max(tallestRowChild, child.getMeasuredHeight());
                    index++;
                }
                this.m_rowChildHeights[row] = tallestRowChild;
                measuredHeight += tallestRowChild;
            }
        }
        setMeasuredDimension(parentWidth, measuredHeight);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int availableWidth = ((r - l) - getPaddingLeft()) - getPaddingRight();
            int childIndex = 0;
            int currentY = getPaddingTop();
            for (int row = 0; row < this.m_rowChildCounts.length; row++) {
                int currentX = getPaddingLeft();
                int rowChildCount = this.m_rowChildCounts[row];
                int width = (int) Math.round(((double) availableWidth) / ((double) rowChildCount));
                int height = this.m_rowChildHeights[row];
                for (int c = 0; c < rowChildCount; c++) {
                    // Each child gets the full row height rather than its own measured height, so
                    // shorter children are stretched to match.
                    getChildAt(childIndex).layout(currentX, currentY, currentX + width, currentY + height);
                    childIndex++;
                    currentX += width;
                }
                currentY += height;
            }
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the lines appear on top of them.
        super.dispatchDraw(canvas);
        int borderThicknessPx = dipToPx(this.borderThickness);
        int separatorThicknessPx = dipToPx(this.separatorThickness);
        int availableWidth = (canvas.getWidth() - getPaddingLeft()) - getPaddingRight();
        int startX = getPaddingLeft();
        int stopX = canvas.getWidth() - getPaddingRight();
        Paint borderPaint = new Paint();
        borderPaint.setColor(this.lineColor);
        borderPaint.setStrokeWidth((float) borderThicknessPx);
        // Strokes are centred on the line, so placing it at half the thickness keeps the whole
        // border inside the top edge; 2 dp at density 2 gives 4 px drawn at y = 2, covering 0 to
        // 4.
        canvas.drawLine((float) startX, ((float) borderThicknessPx) / 2.0f, (float) stopX, ((float) borderThicknessPx) / 2.0f, borderPaint);
        if (getChildCount() > 0) {
            Paint separatorPaint = new Paint();
            separatorPaint.setColor(this.lineColor);
            separatorPaint.setStrokeWidth((float) separatorThicknessPx);
            int currentY = getPaddingTop();
            for (int row = 0; row < this.m_rowChildCounts.length; row++) {
                if (row > 0) {
                    // Drawn above each row after the first, offset by half a stroke so the line
                    // ends exactly at the row's top.
                    canvas.drawLine((float) startX, ((float) currentY) - (((float) separatorThicknessPx) / 2.0f), (float) stopX, ((float) currentY) - (((float) separatorThicknessPx) / 2.0f), separatorPaint);
                }
                int rowChildCount = this.m_rowChildCounts[row];
                int width = (int) Math.round(((double) availableWidth) / ((double) rowChildCount));
                int rowHeight = this.m_rowChildHeights[row];
                int currentX = startX;
                for (int c = 0; c < rowChildCount; c++) {
                    if (c > 0) {
                        // Vertical separators sit at each cell boundary after the first cell and
                        // span the row height.
                        canvas.drawLine(((float) currentX) - (((float) separatorThicknessPx) / 2.0f), (float) currentY, ((float) currentX) - (((float) separatorThicknessPx) / 2.0f), (float) (currentY + rowHeight), separatorPaint);
                    }
                    currentX += width;
                }
                currentY += rowHeight;
            }
        }
    }

    private int dipToPx(float dipValue) {
        // Example: 1.5 dp at density 2.0 becomes 3 px.
        return Math.round(getResources().getDisplayMetrics().density * dipValue);
    }

    /**
     * The first min(rows needed, maxRows) rows share whatever the later full rows leave, with the
     * larger shares going to the last of them. With 7 items, 3 per row and maxRows 2, three rows
     * are needed; the third takes 3, the remaining 4 split as 2 and 2, giving [2, 2, 3], while 5
     * items give [2, 3]. onMeasure only calls it with a positive item count.
     */
    private static int[] getRowCounts(int itemCount, int maxPerRow, int maxRows) {
        int evenSplitRowCount = (int) Math.ceil(((double) itemCount) / ((double) maxPerRow));
        int evenlySplitCount = itemCount - (Math.max(0, evenSplitRowCount - maxRows) * maxPerRow);
        int splitRowCount = Math.min(evenSplitRowCount, maxRows);
        int evenRowChildCount = evenlySplitCount / splitRowCount;
        int extraRowChildCount = evenlySplitCount % splitRowCount;
        int firstUnevenRowIndex = splitRowCount - extraRowChildCount;
        int[] rows = new int[evenSplitRowCount];
        for (int i = 0; i < evenSplitRowCount; i++) {
            if (i < firstUnevenRowIndex) {
                rows[i] = evenRowChildCount;
            } else if (i < splitRowCount) {
                rows[i] = evenRowChildCount + 1;
            } else {
                rows[i] = maxPerRow;
            }
        }
        return rows;
    }

    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default children fill the width and wrap their height.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
