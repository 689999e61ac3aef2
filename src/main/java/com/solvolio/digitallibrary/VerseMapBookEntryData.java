package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.CanonInfo;

/**
 * One book of a {@link VerseMapData}. Books that share a grouping are listed next to each other.
 */
public class VerseMapBookEntryData
{
	public int canonicalNumber;
	public String grouping;
	public CanonInfo.Section canonSection;
	public VerseMapChapterEntryData[] chapters;
	private String longTitle;

	public String getLongTitle()
	{
		return longTitle;
	}
}
