package com.solvolio.utility.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.common.collect.Lists;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;

import java.util.Collection;

/**
 * Simple auto-populating grid view.
 * Builds the grid by dynamically adding table rows.
 *
 * Use addView to add content, setWidth to set the expected total width of the content,
 * and populateGrid to lay the content out.
 */
public class LogosGridView extends TableLayout
{
	/**
	 * Evaluated once, at class initialization. It serves as both the minimum cell width and every
	 * cell's height.
	 */
	private static final int MIN_CELL_PIXELS = LengthUtility.scaleDipToPx(40);

	private int m_columns;
	private float m_totalWidth;
	private float m_cellWidth;
	private final Collection<View> m_population;

	private Context m_context;

	public LogosGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_context = context;
		setWillNotDraw(false);

		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Defaults to the full display width; call setWidth before populateGrid when the grid is
		// narrower.
		m_totalWidth = displayMetrics.widthPixels;

		m_population = Lists.newArrayList();
		m_cellWidth = MIN_CELL_PIXELS; // Default is small.
	}

	public void setWidth(float totalWidth)
	{
		m_totalWidth = totalWidth;
	}

	@Override
	public void addView(View child)
	{
		// Only records the child. It is attached to a row when populateGrid runs, not here.
		m_population.add(child);
	}

	private void setUpColumns()
	{
		boolean tablet = ApplicationUtility.isSmallDisplay();

		//
		// Set up columns
		//
		int orientation = getResources().getConfiguration().orientation;

		if (!tablet)
		{
			// Not a small display: show five columns.
			m_columns = 5;
		}

		else if (tablet && orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Small display in landscape: show ten columns.
			m_columns = 10;
		}

		else
		{
			// Small display in portrait: show five columns.
			m_columns = 5;
		}

		// Example: 1080 px over 5 columns gives 216 px cells. When the share falls below the
		// minimum, the minimum wins and the row becomes wider than m_totalWidth.
		float cellWidth = m_totalWidth / (float)m_columns;
		m_cellWidth = Math.max(cellWidth, MIN_CELL_PIXELS);
	}

	public void populateGrid()
	{
		setUpColumns();
		final float cellWidth = m_cellWidth;

		// This single LayoutParams instance is shared by every child.
		TableRow.LayoutParams params = new TableRow.LayoutParams((int)cellWidth, MIN_CELL_PIXELS);
		for (View child : m_population)
		{
			// Detaches a child left in a row by an earlier run so it can be added again. Any
			// parent other than a TableRow makes this cast throw.
			TableRow populationParent = (TableRow)child.getParent();
			if (populationParent != null)
			{
				populationParent.removeView(child);
			}

			child.setLayoutParams(params);

			// Create a new TableRow if needed, or get the last one.
			boolean addRow = false;
			TableRow currentRow;
			if (getChildCount() == 0)
			{
				currentRow = new TableRow(m_context);
				addRow = true;
			}
			else
			{
				currentRow = (TableRow)getChildAt(getChildCount() - 1);

				// If we are at complete-row capacity, we need a new row.
				if (currentRow.getChildCount() == m_columns)
				{
					currentRow = new TableRow(m_context);
					addRow = true;
				}
			}

			// Add this child to the current row.
			currentRow.addView(child);
			// Uses super.addView because this class's addView only queues children.
			if (addRow)
			{
				// Add the new row to the grid.
				super.addView(currentRow);
			}
		}
	}
}
