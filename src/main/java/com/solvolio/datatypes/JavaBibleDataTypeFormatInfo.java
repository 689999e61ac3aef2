/*
 * Parses free text into Bible references or ranges, and renders them back as text, for one locale.
 * Parsing trims the input and splits it on hyphen-like range delimiters. The start point is
 * matched with the locale's scan pattern and book title patterns. The end point is parsed with the
 * start as context, so an end such as "18" can borrow the start's book and chapter. Rendering
 * picks the short, medium or long title and leaves out the book or chapter an end point shares
 * with its start.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.google.common.base.Objects;
import com.solvolio.core.utility.primitives.Characters;
import com.solvolio.utility.StringUtility;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class JavaBibleDataTypeFormatInfo extends JavaDataTypeFormatInfo implements IBibleDataTypeFormatInfo {
  public static final char[] RANGE_DELIMITERS;
  public static final char[] CHAPTER_VERSE_DELIMITERS = new char[]{':', ';', '.', ',', ' '};

  private final JavaBibleDataType m_dataType;
  private final JavaBibleDataTypeLocaleInfo m_localeInfo;
  private final Pattern m_splitPattern;

  static {
    RANGE_DELIMITERS = Characters.HYPHEN_LIKE_CHARACTERS;
  }

  public JavaBibleDataTypeFormatInfo(JavaBibleDataType dataType, Locale locale, JavaBibleDataTypeLocaleInfo localeInfo) {
    super(dataType, locale);
    this.m_dataType = dataType;
    this.m_localeInfo = localeInfo;
    char[] rangeDelimiters = RANGE_DELIMITERS;
    // builds an alternation of the escaped range delimiters, e.g. "(\-|\–)"
    String regexString = new String(rangeDelimiters).replaceAll("(.)", "\\\\$1|").replaceAll("\\|$", ")");
    // Built once per format info and reused for every parse.
    m_splitPattern = Pattern.compile("(" + regexString);
  }

  @Override
  protected JavaDataTypeReference parseReferenceCore(String input) {
    JavaBibleReference result = this.doParseReferenceCore(input);
    if (result != null) {
      Log.i("BibleDataTypeFormatInfo", "Bible reference: " + result + " parsed as " + result.saveToString());
    } else {
      Log.i("BibleDataTypeFormatInfo", "Not a reference: " + input);
    }

    return result;
  }

  private JavaBibleReference doParseReferenceCore(String input) {
    if (StringUtility.isNullOrEmpty(input)) {
      return null;
    } else {
      String trimmedInput = input.trim();
      if (StringUtility.isNullOrEmpty(trimmedInput)) {
        return null;
      } else {
        // The limit of 3 allows at most three pieces, and only the first two are used. For
        // example, "John 3:16-18" gives "John 3:16" and "18".
        String[] components = m_splitPattern.split(trimmedInput, 3);
        JavaBibleReference start = this.parseReferencePoint(null, components[0]);
        if (start == null) {
          return null;
        } else if (components.length == 1) {
          return start;
        } else {
          JavaBibleReference unvalidatedEnd = this.parseReferencePoint(start, components[1]);
          if (unvalidatedEnd != null) {
            IBibleReferenceRange range = m_dataType.tryCreateReferenceRange(start, unvalidatedEnd);
            if (range != null) {
              return (JavaBibleReferenceRange)range;
            }
          }

          // The start alone is returned, silently, when the end cannot be parsed or the two points
          // do not form a valid range.
          return start;
        }
      }
    }
  }

  private JavaBibleReference parseReferencePoint(JavaBibleReference referenceToTryMissingBookInfoFrom, String input) {
    String trimmedInput = input.trim();
    if (StringUtility.isNullOrEmpty(trimmedInput)) {
      return null;
    } else {
      // The text is first tried on its own, so a fully written end such as "Mark 2:1" keeps its
      // own book.
      JavaBibleReference result = this.parseReferencePoint(trimmedInput);
      if (result != null) {
        return result;
      } else if (referenceToTryMissingBookInfoFrom != null) {
        char[] delimiters = CHAPTER_VERSE_DELIMITERS;
        int delimiterCount = delimiters.length;

        for (int index = 0; index < delimiterCount; ++index) {
          char delim = delimiters[index];
          // Any one delimiter, including a space, means the text already carries a chapter. Only
          // the start's long title is prefixed, for example "4:2" becomes "<long title> 4:2". A
          // failed retry returns null without trying the other branches.
          if (trimmedInput.indexOf(delim) != -1) {
            JavaBibleBookInfo book = this.getBookFormatInfoForBookNumber(referenceToTryMissingBookInfoFrom.getBook());
            JavaBibleReference result1 = this.parseReferencePoint(book.getLongTitle() + " " + trimmedInput);
            if (result1 != null) {
              return result1;
            }

            return null;
          }
        }

        if (referenceToTryMissingBookInfoFrom.getVerse() != null) {
          int bookNumber = referenceToTryMissingBookInfoFrom.getBook();
          JavaBibleBookInfo book2 = getBookFormatInfoForBookNumber(bookNumber);
          // When the start has a verse, a bare number is read as a verse in the start's chapter.
          // For example, a start at 3:16 and end text "18" are retried as "<long title> 3" +
          // separator + "18".
          JavaBibleReference result2 = this.parseReferencePoint(book2.getLongTitle() + " " + (referenceToTryMissingBookInfoFrom.getChapter() == null ? "" : referenceToTryMissingBookInfoFrom.getChapter() + this.m_localeInfo.getChapterVerseSeparator()) + trimmedInput);
          if (result2 != null) {
            return result2;
          }

          return null;
        } else {
          JavaBibleBookInfo book3 = getBookFormatInfoForBookNumber(referenceToTryMissingBookInfoFrom.getBook());
          // When the start has no verse, a bare number is read as a chapter. For example, a start
          // at chapter 3 and end "5" are retried as "<long title> 5".
          JavaBibleReference result3 = this.parseReferencePoint(book3.getLongTitle() + " " + trimmedInput);
          if (result3 != null) {
            return result3;
          }

          return null;
        }
      } else {
        return null;
      }
    }
  }

  private JavaBibleReference parseReferencePoint(String input) {
    JavaBibleDataTypeScanPatternParseResult parseResult = null;
    boolean inputIsNullOrEmpty = StringUtility.isNullOrEmpty(input);
    if (!inputIsNullOrEmpty) {
      parseResult = this.m_localeInfo.parseWithScanPattern(input);
    }

    if (parseResult != null) {
      JavaBibleBookInfo bookFormatInfo = this.getBookInfoMatchingTitle(parseResult.getBookPartMatch());
      if (bookFormatInfo != null) {
        int book = bookFormatInfo.getCanonicalNumber();
        String verse;
        String chapter;
        if (bookFormatInfo.isSingleChapter()) {
          // single-chapter books treat the first number as the verse
          chapter = null;
          // The scan pattern's verse group is ignored here.
          verse = parseResult.getChapterPartMatch();
        } else {
          chapter = parseResult.getChapterPartMatch();
          verse = parseResult.getVersePartMatch();
        }

        return new JavaBibleReference(this.m_dataType, book, chapter, verse);
      }
    }

    return null;
  }

  @Override
  public JavaBibleDataType getDataType() {
    return this.m_dataType;
  }

  public JavaBibleDataTypeLocaleInfo getLocaleInfo() {
    return this.m_localeInfo;
  }

  @Override
  public String renderPlainText(IDataTypeReference reference) {
    return reference instanceof JavaBibleReferenceRange ? this.renderRangePlainText((JavaBibleReferenceRange)reference, BibleReferenceForm.LONG) : this.renderPlainTextWithContext((JavaBibleReference)reference, null, BibleReferenceForm.LONG);
  }

  @Override
  public String renderPlainTextShort(IDataTypeReference reference) {
    return reference instanceof JavaBibleReferenceRange ? this.renderRangePlainText((JavaBibleReferenceRange)reference, BibleReferenceForm.SHORT) : this.renderPlainTextWithContext((JavaBibleReference)reference, null, BibleReferenceForm.SHORT);
  }

  @Override
  public String renderPlainTextMedium(IDataTypeReference reference) {
    return reference instanceof JavaBibleReferenceRange ? this.renderRangePlainText((JavaBibleReferenceRange)reference, BibleReferenceForm.MEDIUM) : this.renderPlainTextWithContext((IBibleReference)reference, null, BibleReferenceForm.MEDIUM);
  }

  @Override
  public JavaBibleBookInfo getBookFormatInfoForBookNumber(int bookNumber) {
    int index = bookNumber - 1;
    List<JavaBibleBookInfo> bookInfos = m_localeInfo.getBookInfos();
    // Book numbers are 1-based, so book 1 reads index 0. Numbers past the end of the list give
    // null, which the renderer turns into saveToString() output.
    return index >= bookInfos.size() ? null : bookInfos.get(index);
  }

  String renderPlainTextShortWithContext(JavaBibleReference thisReference, JavaBibleReference thatReference) {
    return this.renderPlainTextWithContext(thisReference, thatReference, BibleReferenceForm.SHORT);
  }

  private String renderPlainTextWithContext(IBibleReference thisReference, IBibleReference thatReference, BibleReferenceForm bibleReferenceForm) {
    JavaBibleBookInfo bookFormatInfo = getBookFormatInfoForBookNumber(thisReference.getBook());
    if (bookFormatInfo == null) {
      return thisReference.saveToString();
    } else {
      // thatReference is the range start when an end point is rendered, and null otherwise.
      // sameChapter can be true only when the books match.
      boolean sameBook = thatReference != null && thisReference.getBook() == thatReference.getBook();
      boolean sameChapter = sameBook && thatReference != null && Objects.equal(thisReference.getChapter(), thatReference.getChapter());
      String title;
      if (bibleReferenceForm == BibleReferenceForm.SHORT) {
        title = bookFormatInfo.getShortTitle();
      } else if (bibleReferenceForm == BibleReferenceForm.MEDIUM) {
        title = bookFormatInfo.getMediumTitle();
      } else {
        title = bookFormatInfo.getLongTitle();
      }

      if (thisReference.getChapter() == null && thisReference.getVerse() == null) {
        // Null means the end adds nothing new, so renderRangePlainText leaves out the dash.
        return sameBook ? null : title;
      } else if (bookFormatInfo.isSingleChapter()) {
        if (thisReference.getVerse() != null) {
          return sameBook ? thisReference.getVerse() : title + " " + thisReference.getVerse();
        } else {
          return sameBook ? null : title;
        }
      } else {
        // Decision order: with no verse, print nothing if the chapter is shared, the bare chapter
        // if the start was a chapter-only reference in the same book, or else the title and
        // chapter. With a verse, print the verse, chapter:verse or the full form as context
        // allows. For example, ends after John 3:16 render as "18", "4:2" or "Acts 1:1".
        return thisReference.getVerse() == null ? (sameChapter ? null : (sameBook && thatReference != null && thatReference.getChapter() != null && thatReference.getVerse() == null ? thisReference.getChapter() : title + " " + thisReference.getChapter())) : (sameChapter ? thisReference.getVerse() : (sameBook ? thisReference.getChapter() + this.m_localeInfo.getChapterVerseSeparator() + thisReference.getVerse() : title + " " + thisReference.getChapter() + this.m_localeInfo.getChapterVerseSeparator() + thisReference.getVerse()));
      }
    }
  }

  private String renderRangePlainText(JavaBibleReferenceRange bibleRef, BibleReferenceForm bibleReferenceForm) {
    IBibleReference start = bibleRef.getStartReference();
    IBibleReference end = bibleRef.getEndReference();
    String startString = renderPlainTextWithContext(start, null, bibleReferenceForm);
    String endString = null;
    // An end equal to its start is not rendered, which gives a single point such as "John 3:16".
    if (!start.equals(end)) {
      endString = renderPlainTextWithContext(end, start, bibleReferenceForm);
    }

    // Joins with an en dash. For example, John 3:16 to 3:18 gives "John 3:16–18", and a null or
    // empty end leaves only the start.
    return !StringUtility.isNullOrEmpty(endString) ? startString + "–" + endString : startString;
  }

  private JavaBibleBookInfo getBookInfoMatchingTitle(String bookPartMatch) {
    if (bookPartMatch != null) {
      for (JavaBibleBookInfo bookInfo : m_localeInfo.getBookInfos()) {
        // The first book in list order whose pattern matches the whole text wins, so overlapping
        // patterns depend on the list order.
        if (bookInfo.getTitlePattern().matcher(bookPartMatch).matches()) {
          return bookInfo;
        }
      }
    }

    return null;
  }

  private enum BibleReferenceForm {
    SHORT,
    MEDIUM,
    LONG;
  }
}
