/*
 * Builds, loads and renders Bible references and ranges for a data type named "bible" by default.
 * Every tryCreate overload ends in JavaBibleReference.create or JavaBibleReferenceRange.create,
 * and an IllegalArgumentException from either becomes a null result. Format info for a locale
 * comes from a locale-info class found by reflection, with an English fallback. Saved references
 * are dotted strings that loadReferenceCore splits back into book, chapter and verse.
 */
package com.solvolio.datatypes;

import android.util.Log;

import java.util.Locale;
import java.util.regex.Pattern;

public class JavaBibleDataType extends JavaDataType implements IBibleDataType {

  public JavaBibleDataType() {
    this("bible");

  }

  public JavaBibleDataType(String name) {
    super(name);
  }

  @Override
  public boolean canParse() {
    return true;
  }

  @Override
  public boolean isGeneric() {
    return false;
  }

  @Override
  public boolean isHidden() {
    return false;
  }

  @Override
  public boolean isVersified() {
    return true;
  }

  @Override
  public INamedBibleReferenceRangeData[] referenceRanges() {
    return new INamedBibleReferenceRangeData[0];
  }

  @Override
  public IBibleReference tryCreateReference(IBibleDataType dataType, int book) {
    // Each overload funnels into the four-argument String version. An absent chapter or verse is
    // passed as null.
    return tryCreateReference(dataType, book, (String)null, (String)null);

  }

  @Override
  public IBibleReference tryCreateReference(IBibleDataType dataType, int book, Integer chapter) {
    return tryCreateReference(dataType, book, chapter, null);

  }

  @Override
  public IBibleReference tryCreateReference(IBibleDataType dataType, int book, String chapter) {
    return tryCreateReference(dataType, book, chapter, (String)null);
  }

  @Override
  public IBibleReference tryCreateReference(IBibleDataType dataType, int book, Integer chapter, Integer verse) {
    // A null Integer stays null rather than becoming the text "null". For example, chapter 3 and
    // verse 16 become "3" and "16".
    String chapterString = (chapter == null) ? null : String.valueOf(chapter);
    String verseString = (verse == null) ? null : String.valueOf(verse);

    return tryCreateReference(dataType, book, chapterString, verseString);
  }

  @Override
  public JavaBibleReference tryCreateReference(IBibleDataType dataType, int book, String chapter, String verse) {
    try {
      // Uses the passed dataType, not this instance. A data type that is not a JavaBibleDataType
      // fails the cast with ClassCastException, which is not caught here.
      return JavaBibleReference.create((JavaBibleDataType)dataType, book, chapter, verse);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public IBibleReferenceRange tryCreateReferenceRangeWithConversion(IBibleReference startReference, IBibleReference endReference) {
    JavaBibleDataType dataType = (JavaBibleDataType)startReference.getDataType();
    // The end is moved into the start's data type first, so both ends of the range share one type
    // before the range is validated.
    IBibleReference convertedReference = endReference.convertToBibleDataType(dataType);
    return this.tryCreateReferenceRange(startReference, convertedReference);
  }

  @Override
  public IBibleReferenceRange tryCreateReferenceRange(IBibleReference startReference, IBibleReference endReference) {
    try {
      return JavaBibleReferenceRange.create((JavaBibleReference)startReference, (JavaBibleReference)endReference);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public IBibleReference tryCreateReferenceForText(IBibleReference reference) {
    return reference;
  }

  @Override
  public String toString() {
    return "BibleDataType[name=" + this.getName() + "]";
  }

  @Override
  protected JavaDataTypeFormatInfo createFormatInfoCore(Locale locale) {
    // The class name is the base locale-info class name plus the upper-cased language code. For
    // example, a "de" locale looks for com.solvolio.datatypes.JavaBibleDataTypeLocaleInfoDE.
    String localeInfoClassName = JavaBibleDataTypeLocaleInfo.class.getName() + locale.getLanguage().toUpperCase(Locale.US);

    Class localeInfoClass;
    try {
      localeInfoClass = Class.forName(localeInfoClassName);
    } catch (ClassNotFoundException localeInfoClassNotFound) {
      Log.w("BibleDataType", "Falling back to EN since we couldn't find " + localeInfoClassName);
      localeInfoClass = JavaBibleDataTypeLocaleInfoEN.class;
    }

    JavaBibleDataTypeLocaleInfo localeInfo;
    try {
      // The chosen class needs an accessible no-argument constructor. Otherwise the failure is
      // rethrown as IllegalStateException, so a missing class falls back to English but a broken
      // one does not.
      localeInfo = (JavaBibleDataTypeLocaleInfo)localeInfoClass.newInstance();
    } catch (InstantiationException | IllegalAccessException instantiationOrIllegalAccessException) {
      throw new IllegalStateException("Could not create instance of locale info class " + localeInfoClass.getName(), instantiationOrIllegalAccessException);
    }

    return new JavaBibleDataTypeFormatInfo(this, locale, localeInfo);
  }

  @Override
  protected JavaDataTypeReference loadReferenceCore(String type) {
    // Splits on a literal dot. For example, "bible.43.3.16" gives name "bible", book 43, chapter
    // "3" and verse "16". Pieces after the fourth are ignored, and a non-numeric book makes
    // parseInt throw NumberFormatException.
    String[] pieces = type.split(Pattern.quote("."));
    String dataTypeName = pieces[0];
    if (!this.getName().equals(dataTypeName)) {
      throw new IllegalArgumentException("Incorrect DataType name");
    } else if (pieces.length < 2) {
      throw new IllegalArgumentException("Invalid reference");
    } else {
      int book = Integer.parseInt(pieces[1]);
      String chapter = pieces.length > 2 ? pieces[2] : null;
      String verse = pieces.length > 3 ? pieces[3] : null;
      return new JavaBibleReference(this, book, chapter, verse);
    }
  }

  @Override
  protected String renderReferenceForUriCore(IDataTypeReference reference) {
    String initialString = super.renderReferenceForUriCore(reference);
    JavaDataTypeFormatInfo usFormatInfo = this.getFormatInfo(Locale.US);
    JavaBibleDataTypeFormatInfo bibleFormatInfo = (JavaBibleDataTypeFormatInfo)usFormatInfo;
    // Always uses the US separator, whatever the reference's own locale. With ":" as that
    // separator, every ":" becomes "." and all spaces are removed, so the output has no spaces.
    return initialString.replace(bibleFormatInfo.getLocaleInfo().getChapterVerseSeparator(), ".").replace(" ", "");
  }

  @Override
  protected JavaDataTypeReference createRangeCore(JavaDataTypeReference start, JavaDataTypeReference end) {
    return JavaBibleReferenceRange.create((JavaBibleReference)start, (JavaBibleReference)end);
  }
}
