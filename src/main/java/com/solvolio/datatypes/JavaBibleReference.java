package com.solvolio.datatypes;

import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.utility.IntegerUtility;
import com.solvolio.utility.StringUtility;

import java.util.Locale;

/**
 * A reference to a whole book, a chapter, or one verse in a Bible data type. The chapter and verse
 * are kept as strings because a verse may carry a suffix such as "16b" or be the word "title".
 */
public class JavaBibleReference extends JavaDataTypeReference implements IBibleReference
{
	/**
	 * Saves this reference to string persistent format
	 * 
	 * @return string persistent format
	 */
	@Override
	public String saveToString()
	{
		// The persistent form is name.book[.chapter[.verse]], for example "name.43.3.16".
		String dataTypeName = getDataType().getName();
		if (m_verse != null)
		{
			return dataTypeName + "." + this.m_book + "." + this.m_chapter + "." + this.m_verse;
		}
		else if (m_chapter != null)
		{
			return dataTypeName + "." + this.m_book + "." + this.m_chapter;
		}
		else
		{
			return dataTypeName + "." + this.m_book;
		}
	}

	/**
	 * Compares with another data type reference
	 * 
	 * @param other The other data type reference for comparison.
	 * @return Integer for sorting.
	 */
	@Override
	public int compareTo(IDataTypeReference other)
	{
		// Ranges are JavaBibleReference subclasses, so they pass this check. Other data types are
		// ordered by class name only.
		if (!(other instanceof JavaBibleReference))
		{
			Log.w(TAG, "Attempting to compare reference of two different data types: "
				+ getClass() + " - " + other.getClass());
			return getClass().toString().compareTo(other.getClass().toString());
		}

		// A range is compared by its start reference.
		JavaBibleReference otherReference = (other instanceof IBibleReferenceRange)
			? (JavaBibleReference)(((IBibleReferenceRange)other).getStartReference())
			: (JavaBibleReference)other;

		int ret = ComparisonChain.start()
			.compare(m_book, otherReference.m_book)
			.result();
		if (ret != 0)
		{
			return ret;
		}

		// Both sides are parsed lazily and only once per instance; the cached numbers are needed
		// by compareBibleValues.
		scanForNumbers();
		otherReference.scanForNumbers();

		ret = compareBibleValues(m_chapter, m_chapterNumber, otherReference.m_chapter, otherReference.m_chapterNumber);
		return (ret == 0)
			? compareBibleValues(m_verse, m_verseNumber, otherReference.m_verse, otherReference.m_verseNumber)
			: ret;
	}

	/**
	 * Returns a short form of this reference, a short form here is one that uses the Refly abbreviations
	 * 
	 * @return short form link of this reference using the Refly short form
	 */
	@Override
	public String getShortLinkForm()
	{
		// Abbreviations come from the US format info, so the link form does not vary with the
		// device locale. An unknown book yields null.
		JavaBibleBookInfo bookInfo = ((JavaBibleDataTypeFormatInfo)m_dataType.getFormatInfo(Locale.US)).getBookFormatInfoForBookNumber(m_book);
		if (bookInfo == null)
		{
			return null;
		}

		if (m_chapter == null && m_verse == null)
		{
			return getReflyBookName();
		}

		// Single-chapter books leave the chapter out, giving the book abbreviation followed by the
		// verse.
		if (bookInfo.isSingleChapter())
		{
			return (m_verse == null) ? getReflyBookName() : getReflyBookName() + m_verse;
		}

		if (m_verse == null)
		{
			return getReflyBookName() + m_chapter;
		}
		else
		{
			return getReflyBookName() + m_chapter + "." + m_verse;
		}
	}

	/**
	 * Book numbers are 1-based, so book n maps to entry n - 1. A book past the end of the table
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getReflyBookName()
	{
		return s_reflyBookNames[m_book - 1];
	}

	@Override
	public IBibleReference convertToBibleDataType(IBibleDataType dataType)
	{
		// A null argument casts without error and yields null.
		JavaBibleDataType javaBibleDataType = (JavaBibleDataType)dataType;
		if (javaBibleDataType == null)
		{
			return null;
		}

		if (javaBibleDataType.equals(m_dataType))
		{
			return this;
		}

		return new JavaBibleReference(javaBibleDataType, m_book, m_chapter, m_verse);
	}

	@Override
	public JavaBibleReference getBibleReferenceAtFirstVerse()
	{
		return m_chapter != null ? new JavaBibleReference(m_dataType, m_book, m_chapter, "1") : null;
	}

	/**
	 * The Java data type has no verse counts, so the last verse cannot be created: returns null.
	 */
	@Override
	public JavaBibleReference getBibleReferenceAtLastVerse()
	{
		return null;
	}

	/**
	 * Attempts to return the IBibleReference at the previous verse.
	 * 
	 * @return The IBibleReference at the previous verse, or null if a reference
	 *         to the previous verse cannot be created.
	 */
	@Override
	public JavaBibleReference getBibleReferenceAtPreviousVerse()
	{
		if (this.m_chapter != null && m_verse != null)
		{
			// A suffixed verse parses negative: "3a" gives -3, which becomes 4 here, so the
			// previous verse is "3". Verse 1 and unparsable verses yield null.
			int verse = parseVerse(m_verse);
			if (verse < 0)
			{
				verse = 1 - verse;
			}

			if (verse > 1 && verse != Integer.MAX_VALUE)
			{
				return new JavaBibleReference(m_dataType, m_book, m_chapter, String.valueOf(verse - 1));
			}
			else
			{
				return null;
			}
		}
		return null;
	}

	/**
	 * Attempts to return the IBibleReference at the next verse.
	 * 
	 * @return The IBibleReference at the next verse, or null if a reference
	 *         to the next verse cannot be created.
	 */
	@Override
	public JavaBibleReference getBibleReferenceAtNextVerse()
	{
		if (this.m_chapter != null && m_verse != null)
		{
			// "3a" gives -3, which becomes 3, so the next verse is "4". An unparsable verse parses
			// to 0, so the next verse is "1".
			int verse = parseVerse(m_verse);
			if (verse < 0)
			{
				verse = 0 - verse;
			}

			if (verse >= 0 && verse != Integer.MAX_VALUE)
			{
				return new JavaBibleReference(m_dataType, m_book, m_chapter, String.valueOf(verse + 1));
			}
			else 
			{
				return null;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
		{
			return true;
		}
		else if (obj == null || !this.getClass().equals(obj.getClass()))
		{
			return false;
		}

		JavaBibleReference castObj = (JavaBibleReference)obj;
		if (!this.m_dataType.equals(castObj.m_dataType) ||
			this.m_book != castObj.m_book ||
			!Objects.equal(this.m_chapter, castObj.m_chapter) ||
			!Objects.equal(this.m_verse, castObj.m_verse))
		{
			return false;
		}

		return true;
	}

	/**
	 * Checks if this IBibleReference lies past the end of the target IBibleReference.
	 * 
	 * @param other The target IBibleReference
	 * @return a negative number if this Bible Reference is before the end of the target IBibleReference,
	 *         zero if it ends at the same place (verses differing only by suffix included),
	 *         a positive number otherwise,
	 *         null if the two references are incomparable.
	 */
	public Integer comparePastEndTo(IBibleReference other)
	{
		if (other == null)
		{
			throw new IllegalArgumentException("otherInterface");
		}

		// Other IBibleReference implementations throw ClassCastException here.
		JavaBibleReference otherBibleReference = (JavaBibleReference)other;
		if (!Objects.equal(this.m_dataType, otherBibleReference.m_dataType))
		{
			throw new IllegalArgumentException("Cannot compare different datatypes - "
				+ "ours: " + this.m_dataType.getName() + ", theirs: " + otherBibleReference.m_dataType.getName());
		}

		if (this.m_book != otherBibleReference.m_book)
		{
			return this.m_book - otherBibleReference.m_book;
		}

		if (!Objects.equal(this.m_chapter, otherBibleReference.m_chapter))
		{
			if (this.m_chapter != null && otherBibleReference.m_chapter != null)
			{
				Integer chapter = IntegerUtility.tryParseInt(this.m_chapter);
				Integer otherChapter = IntegerUtility.tryParseInt(otherBibleReference.m_chapter);

				if (chapter == null || otherChapter == null)
				{
					return null;
				}
				else if (chapter.intValue() != otherChapter.intValue())
				{
					return chapter - otherChapter;
				}
			}
			else
			{
				return 1;
			}
		}

		if (!Objects.equal(this.m_verse, otherBibleReference.m_verse))
		{
			if (this.m_verse != null && otherBibleReference.m_verse != null)
			{
				// Suffixed verses compare by their number only, so "3a" and "3" fall through as
				// equal.
				int verse = parseVerse(m_verse);
				if (verse < 0)
				{
					verse = 0 - verse;
				}
				int otherVerse = parseVerse(otherBibleReference.m_verse);
				if (otherVerse < 0)
				{
					otherVerse = 0 - otherVerse;
				}

				if (verse == 0 || otherVerse == 0)
				{
					return null;
				}
				else if (verse != otherVerse)
				{
					return verse - otherVerse;
				}
			}
			else
			{
				return 1;
			}
		}

		return 0;
	}

	@Override
	public int hashCode() 
	{
		return HashCodeUtility.combineHashCodes(m_dataType.hashCode(), 
			HashCodeUtility.getHashCode(m_book), 
			HashCodeUtility.getHashCode(m_chapter), 
			HashCodeUtility.getHashCode(m_verse));
	}

	@Override
	public String toString() 
	{
		return "BibleReference[dt=" + m_dataType + ", b=" + m_book + ", c=" + m_chapter + ", v=" + m_verse + "]";
	}

	/**
	 * Creates new JavaBibleReference
	 * 
	 * @param dataType Data type, must not be null.
	 * @param book Book number, must be greater than 0.
	 * @param chapter Chapter name or null. If null and verse not null then chapter 1. If null and verse null
	 * that reference refers to whole book.
	 * @param verse Verse name or null. If null, refers to whole chapter.
	 */
	static JavaBibleReference create(JavaBibleDataType dataType, int book, String chapter, String verse) throws IllegalArgumentException 
	{
		if (dataType == null)
		{
			throw new IllegalArgumentException("dataType");
		}
		if (book < 1)
		{
			throw new IllegalArgumentException("book");
		}

		JavaBibleReference result = new JavaBibleReference(dataType, book, chapter, verse);

		return result;
	}

	protected JavaBibleReference(JavaBibleDataType dataType, int book, String chapter, String verse) 
	{
		super(dataType);
		m_dataType = dataType;
		m_book = book;

		// Empty string can be seen as null as they refer to the exact same thing
		chapter = Strings.emptyToNull(chapter);
		verse = Strings.emptyToNull(verse);

		// Chapter defaults to 1 when only a verse is given
		if (chapter == null && verse != null)
		{
			chapter = String.valueOf(1);
		}

		m_chapter = chapter;
		m_verse = verse;
	}

	private static final String TAG = JavaBibleReference.class.getCanonicalName();
	private final JavaBibleDataType m_dataType;
	private final int m_book;
	private final String m_chapter;
	private final String m_verse;
	private int m_chapterNumber;
	private int m_verseNumber;
	private boolean m_valuesScanned;

	/**
	 * Returns 0 for null, empty or unparsable input. A value with a trimmed non-digit suffix comes
	 * back negated, for example "16b" gives -16.
	 */
	private int parseVerse(String verseString)
	{
		if (StringUtility.isNullOrEmpty(verseString))
		{
			return 0;
		}

		String verseNumberString = StringUtility.trimNonDigitSuffix(verseString);
		Integer verseNumber = IntegerUtility.tryParseInt(verseNumberString);
		if (verseNumber != null)
		{
			return verseString.equals(verseNumberString) ? verseNumber : 0 - verseNumber;
		}
		else
		{
			Log.i(TAG, "Failed to parse verse: " + verseString);
		}

		return 0;
	}

	private void scanForNumbers()
	{
		if (m_valuesScanned)
		{
			return;
		}

		m_valuesScanned = true;

		m_chapterNumber = tryParseBibleNumber(m_chapter);
		m_verseNumber = tryParseBibleNumber(m_verse);
		// "title" gets -1 so that, in numeric comparison, it sorts before numbered verses.
		if (m_verse != null && m_verseNumber == -2)
		{
			if (m_verse.equals("title"))
			{
				m_verseNumber = -1;
			}
		}
	}

	/**
	 * -2 marks a value that is not a plain integer, including null.
	 */
	private int tryParseBibleNumber(String val)
	{
		try
		{
			if (val == null)
			{
				return -2;
			}

			return Integer.parseInt(val);
		}
		catch (NumberFormatException ignored)
		{
		}

		return -2;
	}

	/**
	 * Strings that are equal compare as 0. When both sides are plain integers they compare
	 * numerically, so "9" sorts before "10"; otherwise they fall back to string order. Null sorts
	 * before non-null.
	 */
	private int compareBibleValues(String left, int leftNumber, String right, int rightNumber)
	{
		if (left != null && right != null)
		{
			int ret = left.compareTo(right);
			return (ret == 0)
						? 0
						: (leftNumber == -2 || rightNumber == -2)
							? ret
							: ComparisonChain.start()
								.compare(leftNumber, rightNumber)
								.result();
		}
		else if (left == null && right == null)
		{
			return 0;
		}
		else if (left == null)
		{
			return -1;
		}

		return 1;
	}

	/**
	 * Returns the shared array, not a copy, so writes to it affect every later getReflyBookName
	 * call.
	 */
	public static String[] getReflyBookNames()
	{
		return s_reflyBookNames;
	}

    /**
     * Gets the Bible data type for this instance.
     *
     * @return The bible data type.
     */
	@Override
    public IBibleDataType getBibleDataType()
    {
        return m_dataType;
    }

    /**
     * Gets a one-based number representing the specific book for this instance,
     * relative to the book ordering for the specific data type.
     *
     * @return The book.
     */
	@Override
    public int getBook()
    {
        return m_book;
    }

    /**
     * Gets the chapter value of this reference.
     *
     * @return The chapter.
     */
	@Override
    public String getChapter()
    {
        return m_chapter;
    }

    /**
     * Gets the verse value of this reference.
     *
     * @return The verse.
     */
	@Override
    public String getVerse()
    {
        return m_verse;
    }

	private static final String[] s_reflyBookNames = new String[]
	{
		"Ge",   "Ex",  "Le",  "Nu",  "Dt",  "Jos", "Jg",  "Ru",  "1S",  "2S",
		"1K",   "2K", "1Ch", "2Ch", "Ezr", "Ne",  "Es",  "Jb",  "Ps",  "Pr",
		"Ec",   "So", "Is",  "Je",  "La",  "Eze", "Da",  "Ho",  "Jl",  "Am",
		"Ob",  "Jon", "Mc",  "Na", "Hb",  "Zp",  "Hg",  "Zc",  "Ml",

		"Tb", "Jdt", "AEs", "Wis", "Sir", "Bar", "LJ",  "ST",  "Su",  "Bl",
		"1M",  "2M",  "1E",  "PMa", "APs",  "3M", "2E",  "4M",  "Od",  "PsSo",
		"Ld", 

		"Mt",  "Mk",  "Lk",  "Jn",  "Ac",  "Ro", "1Co", "2Co",  "Ga", "Ep",
		"Pp",   "Co", "1Th", "2Th", "1Ti", "2Ti", "Tt",  "Pm",  "He", "Jm",
		"1P",  "2P",  "1J",  "2J",  "3J", "Jd", "Re", "En",

	};
}
