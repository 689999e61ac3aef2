package com.solvolio.digitallibrary;

/**
 * One chapter of a {@link VerseMapBookEntryData}, with its first and last verse numbers.
 */
public class VerseMapChapterEntryData
{
	public String number;
	public int firstVerse;
	public int lastVerse;
	public float relativePosition;
}
