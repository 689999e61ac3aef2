/*
 * A Bible reference range that is itself a JavaBibleReference carrying the start's book, chapter
 * and verse, while holding separate start and end references that most operations use. Ranges are
 * built by create, which requires both ends to share a data type and the start not to lie past the
 * end. convertToBibleDataType rebuilds both ends for another data type. Sorting uses only the
 * start, while persistence and short link forms join start and end with a hyphen.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.Locale;

public final class JavaBibleReferenceRange extends JavaBibleReference implements IBibleReferenceRange 
{
	@Override
	public int compareTo(IDataTypeReference other)
	{
		return m_start.compareTo(other);
	}

	@Override
	public String saveToString()
	{
		// Each end's saved form begins with the data type name and a dot, and cutting after the
		// first dot drops that prefix so the name appears once: for a type named bible,
		// "bible.1.2.3" and "bible.1.2.7" give "bible.1.2.3-1.2.7".
		String ends = m_start.saveToString();
		String starts = ends.substring(ends.indexOf(".") + 1);
		String ende = m_end.saveToString();
		String ende_ = ende.substring(ende.indexOf(".") + 1);
		return m_start.getDataType().getName() + "." + starts + "-" + ende_;
	}

	@Override
	public String getShortLinkForm()
	{
		String startShort = m_start.getShortLinkForm();
		// A range whose ends are equal collapses to the start's short form.
		if (m_end.equals(m_start))
		{
			return startShort;
		}

		JavaBibleDataTypeFormatInfo fi = (JavaBibleDataTypeFormatInfo)getDataType().getFormatInfo(Locale.US);
		JavaBibleDataTypeLocaleInfo li = fi.getLocaleInfo();

		// The end is rendered with the start as context, and the locale's chapter-verse separator
		// is swapped for the dot used in short link forms; an empty result leaves just the start.
		String endShort = fi.renderPlainTextShortWithContext(m_end, m_start);
		endShort = endShort.replace(li.getChapterVerseSeparator(), ".");
		if (endShort.length() != 0)
		{
			return startShort + "-" + endShort;
		}

		return startShort;
	}

	@Override
	public IBibleReference convertToBibleDataType(IBibleDataType dataType)
	{
		JavaBibleDataType javaBibleDataType = (JavaBibleDataType)dataType;
		if (javaBibleDataType == null)
		{
			return null;
		}

		if (javaBibleDataType.equals(getDataType()))
		{
			return this;
		}

		// Both ends are rebuilt through the constructors, so create's checks are not repeated
		// here.
		JavaBibleReference newStart = new JavaBibleReference(javaBibleDataType, m_start.getBook(), m_start.getChapter(), m_start.getVerse());
		JavaBibleReference newEnd = new JavaBibleReference(javaBibleDataType, m_end.getBook(), m_end.getChapter(), m_end.getVerse());
		return new JavaBibleReferenceRange(newStart, newEnd);
	}

	@Override
	public boolean equals(Object obj)
	{
		// super.equals first requires the exact same class and equal start fields, so the casts
		// run only on another range; the ends are then compared as well.
		return super.equals(obj) &&	(Objects.equal(m_start, ((JavaBibleReferenceRange)obj).m_start) && Objects.equal(m_end, ((JavaBibleReferenceRange)obj).m_end));
	}

	@Override
	public int hashCode()
	{
		int s = (m_start == null) ? 0 : m_start.hashCode();
		int e = (m_end == null) ? 0 : m_end.hashCode();
		return HashCodeUtility.combineHashCodes(s, e);
	}

	@Override
	public String toString()
	{
		return "BibleReferenceRange[s=" + m_start + ", e=" + m_end + "]";
	}

	/**
	 * Creates new BibleReferenceRange
	 * 
	 * @param start Start reference, must not be null.
	 * @param end End reference, must not be null.
	 */
	static JavaBibleReferenceRange create(JavaBibleReference start, JavaBibleReference end) throws IllegalArgumentException
	{
		// comparePastEndTo returns null when chapters or verses cannot be parsed as numbers, and
		// such pairs are accepted; only a positive result is rejected, e.g. start 1.3.5 and end
		// 1.3.2 give 5 - 2 = 3 and throw.
		boolean illegal = start == null || end == null || !start.getDataType().equals(end.getDataType());

		if (!illegal)
		{
			Integer comparison = start != null ? start.comparePastEndTo(end) : null;
			illegal = comparison != null && comparison > 0;
		}

		if (illegal)
		{
			throw new IllegalArgumentException("Invalid range: start = " + DataTypeUtility.toDebugString(start) + ", end = " + DataTypeUtility.toDebugString(end));
		}

		return new JavaBibleReferenceRange(start, end);
	}

	@Override
	public IBibleReference getEndReference()
	{
		return m_end;
	}

	@Override
	public IBibleReference getStartReference()
	{
		return m_start;
	}

	private final JavaBibleReference m_start;
	private final JavaBibleReference m_end;

	private JavaBibleReferenceRange(JavaBibleReference start, JavaBibleReference end)
	{
		// The inherited book, chapter and verse mirror the start, so inherited getters such as
		// getBook report the start.
		super((JavaBibleDataType)start.getDataType(), start.getBook(), start.getChapter(), start.getVerse());

		if (end == null)
		{
			throw new IllegalArgumentException("end");
		}

		m_start = start;
		m_end = end;
	}
}
