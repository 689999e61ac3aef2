package com.solvolio.commonlogos;

import androidx.annotation.NonNull;

import com.solvolio.datatypes.IBibleReference;

/**
 * A Bible reference range structure when only the start and end points are known (perhaps applied to open-ended
 * references).
 */
public final class BibleReferencePointRange
{
	/**
	 * Initializes this bible reference point range with start and end points.
	 */
	public BibleReferencePointRange(@NonNull IBibleReference start, @NonNull IBibleReference end)
	{
		// Both points are stored as given, with no copy and no check that start precedes end, so
		// the range keeps whatever order the caller supplies.
		m_start = start;
		m_end = end;
	}

	/**
	 * Gets the start reference.
	 */
	public @NonNull IBibleReference getStartReference()
	{
		return m_start;
	}

	private final @NonNull IBibleReference m_start;

	/**
	 * Gets the end reference.
	 */
	public @NonNull IBibleReference getEndReference()
	{
		return m_end;
	}

	private final @NonNull IBibleReference m_end;
}
