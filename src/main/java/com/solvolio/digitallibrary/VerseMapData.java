package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.BibleReferencePointRange;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleDataType;
import com.solvolio.datatypes.IBibleReference;

import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;

public class VerseMapData
{
	public String resourceId;
	public String dataType;
	public VerseMapBookEntryData[] books;

	public IBibleReference loadReference(VerseMapBookEntryData book, VerseMapChapterEntryData chapter)
	{
		return loadReference(book, chapter, null);
	}

	public IBibleReference loadReference(VerseMapBookEntryData book, VerseMapChapterEntryData chapter, String verse)
	{

		if(book == null)
			throw new IllegalArgumentException("book");

		// A verse needs a chapter. With no chapter, a book-level reference is built.
		if(chapter == null && verse != null)
			throw new IllegalArgumentException("chapter");

		return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference((IBibleDataType)LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).getDataType(dataType), book.canonicalNumber, chapter == null ? null : chapter.number, verse);
	}

	public Set<BibleReferencePointRange> getGranularBibleReferenceRangeSet(BibleReferencePointRange referenceRange)
	{
		Set<BibleReferencePointRange> granularRangeSet = Sets.newHashSet();

		BibleReferencePointRange bestRange = getBestGranularRange(referenceRange);
		if(bestRange == null)
		{
			// The Throwable only adds a stack trace to the log. An empty set is returned, not
			// null.
			Log.w("VerseMapData", "Failed to getGranularBibleReferenceRangeSet on referenceRange s=" + DataTypeUtility.toDebugString(referenceRange.getStartReference()) + ", e=" + DataTypeUtility.toDebugString(referenceRange.getEndReference()), new Throwable());
			return granularRangeSet;
		}

		IBibleReference firstRef = bestRange.getStartReference();
		IBibleReference lastRef = bestRange.getEndReference();

		// If they are in the same book, we can deal with it easily.
		if(firstRef.getBook() == lastRef.getBook())
		{
			IBibleReference finalGranularRef = getFinalGranularReferenceWithin(lastRef);
			if(finalGranularRef != null)
				granularRangeSet.add(new BibleReferencePointRange(firstRef, finalGranularRef));
		}
		else
		{
			// Get the books in between firstRef and lastRef.
			Set<VerseMapBookEntryData> books = Sets.newHashSet();

			for(VerseMapBookEntryData book : this.books)
			{
				// This relies on lastRef's book number being at least firstRef's. Iteration order
				// of the HashSet does not matter because the results go into a set.
				if(book.canonicalNumber >= firstRef.getBook() && book.canonicalNumber <= lastRef.getBook())
					books.add(book);
			}


			// Go through books and chapters in between firstRef and lastRef and add ranges in between
			for(VerseMapBookEntryData book : books)
			{
				IBibleReference bookStartRef;
				IBibleReference bookFinalGranularRef;
				if(book.canonicalNumber == firstRef.getBook())
				{
					//  The first book is special: we should add the remaining chapters
					bookStartRef = firstRef;
					// The first book runs from firstRef to the last verse of its last chapter.
					bookFinalGranularRef = getFinalGranularReferenceWithin(CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(firstRef.getBibleDataType(), book.canonicalNumber));
				}
				else if(book.canonicalNumber == lastRef.getBook())
				{
					// The last book is special: we should stop at lastRef.
					// Since we've already validated the chapter, verse start and end range are optional, so let's just start from the beginning.
					bookStartRef = CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(firstRef.getBibleDataType(), book.canonicalNumber);
					bookFinalGranularRef = getFinalGranularReferenceWithin(lastRef);
				}
				else // Add all chapters for this book
				{
					// This reference is invalid since chapter is null. But getFinalGranularReferenceWithin() ignores everything but the book.
					bookStartRef = CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(firstRef.getBibleDataType(), book.canonicalNumber);
					bookFinalGranularRef = getFinalGranularReferenceWithin(bookStartRef);
				}

				// tryCreateReference can yield null, and such books are skipped rather than added
				// half-formed.
				if(bookStartRef != null && bookFinalGranularRef != null)
					granularRangeSet.add(new BibleReferencePointRange(bookStartRef, bookFinalGranularRef));
			}
		}
		return granularRangeSet;
	}

	public VerseMapBookEntryData getBookFromCanonicalBookNo(int bookNo)
	{
		for(VerseMapBookEntryData book : books)
		{
			// If book numbers repeat, the first match wins. Null means the book is not in the map.
			if(book.canonicalNumber == bookNo)
			{
				return book;
			}
		}
		return null;
	}

	private BibleReferencePointRange getBestGranularRange(BibleReferencePointRange referenceRange)
	{
		IBibleReference bestStart;
		if(containsReference(referenceRange.getStartReference()))
			bestStart = referenceRange.getStartReference();
		else
			bestStart = getClosestReferenceAfter(referenceRange.getStartReference());

		// An end that already has a verse is kept as is. Otherwise it grows to the last verse of
		// its chapter, or of its book's last chapter. If the book is not in the map, the end falls
		// back to the last verse of the nearest earlier book.
		IBibleReference bestEnd = getFinalGranularReferenceWithin(referenceRange.getEndReference());
		if(bestEnd == null)
			bestEnd = getClosestReferenceBefore(referenceRange.getEndReference());

		if(bestStart != null && bestEnd != null)
			return new BibleReferencePointRange(bestStart, bestEnd);
		else
			return null;
	}

	// A map contains a reference if it contains the chapter and the verse. A map cannot contain a chapter without containing the book.
	private boolean containsReference(IBibleReference reference)
	{
		// A null reference counts as contained, so a null start stays null and the whole range
		// comes back null.
		if(reference == null)
			return true;

		VerseMapBookEntryData book = getBookFromReference(reference);
		boolean hasBook = book != null;

		if(reference.getChapter() != null && hasBook)
		{
			VerseMapChapterEntryData chapterData = getChapterFromReference(reference, book);

			Integer verse;
			if(chapterData != null)
			{
				verse = chapterData.firstVerse;
				if(reference.getVerse() != null)
				{
					verse = StringsKt.toIntOrNull(reference.getVerse());
				}
			}
			else
			{
				return false;
			}

			// A reference without a verse is checked against the chapter's first verse. A verse
			// that is not a plain integer makes toIntOrNull return null, so the reference is not
			// contained.
			return hasBook && verse != null && chapterData.firstVerse <= verse && chapterData.lastVerse >= verse;
		}
		else
		{
			return hasBook;
		}
	}

	private VerseMapBookEntryData getBookFromReference(IBibleReference reference)
	{
		return getBookFromCanonicalBookNo(reference.getBook());
	}

	private VerseMapChapterEntryData getChapterFromReference(IBibleReference reference, VerseMapBookEntryData book)
	{
		Preconditions.checkArgument(reference.getChapter() != null, "reference.getChapter() must be non-null " + DataTypeUtility.toDebugString(reference));

		for(VerseMapChapterEntryData chapterData : book.chapters)
		{
			if(chapterData.number.equals(reference.getChapter()))
			{
				return chapterData;
			}
		}
		return null;
	}

	private IBibleReference getClosestReferenceAfter(IBibleReference reference)
	{
		VerseMapBookEntryData book = getBookFromReference(reference);
		int minDiff = 0;
		if(book != null && reference.getChapter() != null)
		{
			// The book is in the map but the chapter or verse is not, so look for a later start.
			VerseMapChapterEntryData[] chapters = book.chapters;
			Integer chapter = StringsKt.toIntOrNull(reference.getChapter());
			for(int i = 0; i < chapters.length; i++)
			{
				// A chapter missing from the map starts at the next chapter the map has.
				Integer number = StringsKt.toIntOrNull(chapters[i].number);
				if(chapter != null && number != null && number > chapter)
					return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(reference.getBibleDataType(), book.canonicalNumber, chapters[i].number, String.format(Locale.US, "%d", chapters[i].firstVerse));
				if(!chapters[i].number.equals(reference.getChapter()))
					continue;
				Integer verse = reference.getVerse() == null ? null : StringsKt.toIntOrNull(reference.getVerse());
				if(verse != null && verse < chapters[i].firstVerse)
					return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(reference.getBibleDataType(), book.canonicalNumber, chapters[i].number, String.format(Locale.US, "%d", chapters[i].firstVerse));
				if(i + 1 < chapters.length)
					return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(reference.getBibleDataType(), book.canonicalNumber, chapters[i + 1].number, String.format(Locale.US, "%d", chapters[i + 1].firstVerse));
				break;
			}
			book = null;
			minDiff = 1;
		}
		if(book == null)
		{
			// We couldn't find an exact match. Let's try to find the closest book.
			int closestBibleDistance = Integer.MAX_VALUE;
			for(VerseMapBookEntryData bookToCheck : books)
			{
				int diff = bookToCheck.canonicalNumber - reference.getBook();
				// Only books at or after the reference (strictly after, once its own book is used
				// up) are candidates, and the smallest gap wins.
				// For example, with reference book 5 and map books 3, 7 and 9, book 7 is picked.
				if(Math.abs(diff) >= closestBibleDistance || diff < minDiff)
					continue;

				book = bookToCheck;
				closestBibleDistance = diff;
			}
		}

		if(book != null)
			return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(reference.getBibleDataType(), book.canonicalNumber);

		return null;
	}

	// For instance, a granular reference would be 2 Corinthians 4:7, not 2 Corinthians.
	private IBibleReference getFinalGranularReferenceWithin(IBibleReference referenceRange)
	{
		if(referenceRange == null)
			return null;

		// A reference with a verse is returned unchanged, even if the map does not list that
		// verse.
		if(referenceRange.getVerse() != null)
			return referenceRange;

		VerseMapBookEntryData book = getBookFromReference(referenceRange);
		if(book == null)
			return null;

		VerseMapChapterEntryData lastChapterData = null;
		if(referenceRange.getChapter() != null)
		{
			lastChapterData = getChapterFromReference(referenceRange, book);
		}

		if(lastChapterData == null)
			lastChapterData = book.chapters[book.chapters.length - 1]; // Last chapter

		// Locale.US keeps the verse number in ASCII digits whatever the device locale is.
		String finalVerse = String.format(Locale.US, "%d", lastChapterData.lastVerse);

		return CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(referenceRange.getBibleDataType(), referenceRange.getBook(), lastChapterData.number, finalVerse);
	}

	private IBibleReference getClosestReferenceBefore(IBibleReference reference)
	{
		// Get the book closest to reference in the books array.

		VerseMapBookEntryData book = getBookFromReference(reference);
		if(book == null)
		{
			// We couldn't find an exact match.
			int closestBibleDistance = Integer.MAX_VALUE;
			for(VerseMapBookEntryData currentBook : books)
			{
				int diff = currentBook.canonicalNumber - reference.getBook();
				// This mirrors getClosestReferenceAfter but keeps only earlier books (diff <= 0).
				// With reference book 5 and map books 3 and 7, book 3 is picked.
				if(Math.abs(diff) >= Math.abs(closestBibleDistance) || diff > 0)
					continue;

				book = currentBook;
				closestBibleDistance = diff;
			}
		}

		IBibleReference bookRef = null;
		if(book != null)
			bookRef = CommonDataTypes.getInstance().getBibleDataType().tryCreateReference(reference.getBibleDataType(), book.canonicalNumber);

		return getFinalGranularReferenceWithin(bookRef);
	}
}
