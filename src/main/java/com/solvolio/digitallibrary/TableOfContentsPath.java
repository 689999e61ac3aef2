/*
 * Identifies a table-of-contents entry by its path of integer indices, optionally marked as a
 * group with an offset and size. A path is a group exactly when its offset is set.
 */
package com.solvolio.digitallibrary;

import com.solvolio.core.utility.primitives.StringUtility;

import kotlin.collections.ArraysKt;

public final class TableOfContentsPath
{
	private final int[] m_path;
	private final Integer m_groupOffset;
	private final Integer m_groupSize;

	public TableOfContentsPath(int[] path)
	{
		this(path, null, null);
	}

	public TableOfContentsPath(int[] path, int groupOffset, int groupSize)
	{
		this(path, Integer.valueOf(groupOffset), Integer.valueOf(groupSize));
	}

	private TableOfContentsPath(int[] path, Integer groupOffset, Integer groupSize)
	{
		if (path == null)
			throw new IllegalArgumentException("path");
		m_path = path;
		m_groupOffset = groupOffset;
		m_groupSize = groupSize;
	}

	public int[] getPath()
	{
		return m_path;
	}

	public boolean isEmpty()
	{
		// A group whose path has no elements still counts as non-empty.
		return m_path.length == 0 && !isGroup();
	}

	public boolean isGroup()
	{
		return m_groupOffset != null;
	}

	public int getGroupOffset()
	{
		// This unboxes the stored Integer, so it throws NullPointerException on a path that is not
		// a group; check isGroup first. getGroupSize behaves the same way.
		return m_groupOffset;
	}

	public int getGroupSize()
	{
		return m_groupSize;
	}

	@Override
	public String toString()
	{
		StringBuilder title = new StringBuilder("path=" + StringUtility.join(ArraysKt.toList(m_path), "->"));
		if (isGroup())
			title.append(", groupOffset=" + m_groupOffset + ", groupSize=" + m_groupSize);
		return title.toString();
	}
}
