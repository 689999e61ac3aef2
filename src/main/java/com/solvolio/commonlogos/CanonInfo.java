/*
 * Classifies a canonical Bible book number into a canon section using fixed numeric ranges.
 * Numbers 1–39 fall into Old Testament sections, 40–60 into APOCRYPHA, and 61–87 into New
 * Testament sections. Any other number yields NONE.
 */
package com.solvolio.commonlogos;

public class CanonInfo
{
	public enum Section
	{
		PENTATEUCH,
		HISTORYOT,
		POETRY,
		MAJORPROPHETS,
		MINORPROPHETS,
		APOCRYPHA,
		GOSPELS,
		HISTORYNT,
		PAULINELETTERS,
		GENERALEPISTLES,
		APOCALYPSE,
		NONE
	}

	// ensure the bible book numbers are probably canonical before using this method
	public static Section getCanonicalSectionFromCanonicalBookNumber(int canonicalBookNumber)
	{
		// The ranges do not overlap, so their order does not change the result. Number 25 is
		// POETRY even though it sits between the MAJORPROPHETS ranges 23–24 and 26–27; for
		// example, 24 gives MAJORPROPHETS and 25 gives POETRY.
		if (1 <= canonicalBookNumber && canonicalBookNumber <= 5)
			return Section.PENTATEUCH;
		if (6 <= canonicalBookNumber && canonicalBookNumber <= 17)
			return Section.HISTORYOT;
		if (18 <= canonicalBookNumber && canonicalBookNumber <= 22)
			return Section.POETRY;
		if (canonicalBookNumber == 25)
			return Section.POETRY;
		if (23 <= canonicalBookNumber && canonicalBookNumber <= 24)
			return Section.MAJORPROPHETS;
		if (26 <= canonicalBookNumber && canonicalBookNumber <= 27)
			return Section.MAJORPROPHETS;
		if (28 <= canonicalBookNumber && canonicalBookNumber <= 39)
			return Section.MINORPROPHETS;

		if (40 <= canonicalBookNumber && canonicalBookNumber <= 60)
			return Section.APOCRYPHA;

		if (61 <= canonicalBookNumber && canonicalBookNumber <= 64)
			return Section.GOSPELS;
		if (canonicalBookNumber == 65)
			return Section.HISTORYNT;
		if (66 <= canonicalBookNumber && canonicalBookNumber <= 78)
			return Section.PAULINELETTERS;
		if (79 <= canonicalBookNumber && canonicalBookNumber <= 86)
			return Section.GENERALEPISTLES;
		if (canonicalBookNumber == 87)
			return Section.APOCALYPSE;

		// Zero, negative numbers and numbers above 87 all reach this line.
		return Section.NONE;
	}
}
