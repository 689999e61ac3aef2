/*
 * Lays out child views as a table of equal-size cells with a fixed number of columns, so a grid
 * can sit inside a scrolling container. addView only collects children into m_population, and
 * nothing is placed until populateGrid runs. populateGrid picks the column count, derives the cell
 * width from the stored width, and fills TableRows in order, starting a new row once the last one
 * is full. The stored width starts as the screen width and can be replaced with setWidth before
 * populating.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.ApplicationUtility;

import java.util.Collection;

/**
 * A view that mimics GridView with the perks of TableLayout, so it can be used inside a ScrollView.
 */
public class LogosGridView extends TableLayout {
    /**
     * Computed when the class loads, so it uses whatever density LengthUtility holds at that
     * moment. It is also the height of every cell.
     */
    private static final int MIN_CELL_PIXELS = LengthUtility.scaleDipToPx(40);
    private int m_columns;
    private float m_cellWidth;
    private float m_totalWidth;
    private Context m_context;
    private final Collection<View> m_population;

    public LogosGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;

        setWillNotDraw(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        m_totalWidth = metrics.widthPixels;

        m_population = Lists.newArrayList();

        m_cellWidth = MIN_CELL_PIXELS;
    }

    @Override
    public void addView(View child) {
        // Children are only collected here; populateGrid() lays them out into rows.
        m_population.add(child);
    }

    private void setUpColumns() {
        // Small displays in landscape get twice as many columns.
        if (ApplicationUtility.isSmallDisplay()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            m_columns = 10;
        } else {
            m_columns = 5;
        }

        // For example, a 480 pixel width with 5 columns gives 96 pixel cells. The max keeps narrow
        // widths from shrinking cells below the 40 dp floor.
        m_cellWidth = Math.max(m_totalWidth / m_columns,MIN_CELL_PIXELS);
    }

    /**
     * Populates our grid with our children, assigning them to rows of m_columns cells.
     */
    public void populateGrid() {
        setUpColumns();

        // One params object is shared by every cell.
        TableRow.LayoutParams params = new TableRow.LayoutParams((int) m_cellWidth, MIN_CELL_PIXELS);

        for (View v : m_population) {
            // Detaching each child from its earlier row lets populateGrid run again, for example
            // after setWidth. Children with no parent skip this step.
            TableRow row = (TableRow) v.getParent();
            if(row != null) {
                row.removeView(v);
            }
            v.setLayoutParams(params);

            boolean shouldAddRow = false;

            if(getChildCount() == 0 ) {
                row = new TableRow(m_context);
                shouldAddRow = true;
            } else {
                row = (TableRow) getChildAt(getChildCount()-1);
            }

            // Once the last row holds m_columns children, a fresh row is started. For example, 12
            // children with 5 columns give rows of 5, 5 and 2.
            if(row.getChildCount() == m_columns) {
                row = new TableRow(m_context);
                shouldAddRow = true;
            }

            row.addView(v);

            if(shouldAddRow) {
                // super.addView is needed because this class's addView only collects views.
                super.addView(row);
            }
        }
    }

    public void setWidth(float totalWidth) {
        m_totalWidth = totalWidth;
    }
}
