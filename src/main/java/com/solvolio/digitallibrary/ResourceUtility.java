/*
 * Resolves display titles for library resources, builds file names from a resource id and version,
 * and parses a verse-map XML stream into a VerseMapData of books and chapters. Each title method
 * asks the library catalog, through LogosServices, for just the title fields it needs and lets
 * IResourceInfoUtility choose among them. When no full title results, the resource id is used
 * instead. The verse-map parser walks the document with a pull parser, while the private helpers
 * read attributes at the current start tag and leave advancing to loadVerseMap. Parse failures are
 * logged and produce null rather than an exception.
 */
package com.solvolio.digitallibrary;

import android.util.Log;
import android.util.Pair;

import com.solvolio.commonlogos.CanonInfo;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.utility.CrashUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Provides various common resource-related functionality.
 */
public final class ResourceUtility
{
	private static final String TAG = ResourceUtility.class.getName();

	/**
	 * Replaces colons with underscores to create a filename formatted "&lt;resourceId&gt;-&lt;version&gt;".
	 */
	public static String formatResourceIdAndVersionForFilename(String resourceId, String version)
	{
		// Only colons are replaced, so id "a:b" and version "1:0" give "a_b-1_0". A null argument
		// throws NullPointerException from replace.
		String sanitizedResourceId = resourceId.replace(':', '_');
		String sanitizedVersion = version.replace(':', '_');
		return sanitizedResourceId + "-" + sanitizedVersion;
	}

	/**
	 * Gets the best resource title.
	 *
	 * If custom or actual title is not available then resource identifier is a fallback.
	 */
	public static String getBestResourceTitle(String resourceId)
	{
		ResourceFieldSet resourceInfoFields = new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE);
		IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId, resourceInfoFields);

		// A null catalog result leaves title null, and the empty check below turns that into the
		// resource id.
		String title = null;
		if (resourceInfo != null)
			title = IResourceInfoUtility.getBestTitle(resourceInfo);

		if (StringUtility.isNullOrEmpty(title))
		{
			title = resourceId;
		}

		return title;
	}

	/**
	 * Gets the best resource title and abbreviated title.
	 *
	 * If custom or actual title is not available then resource identifier is a fallback.
	 */
	@SuppressWarnings("ConstantConditions")
	public static Pair<String, String> getBestResourceTitles(String resourceId)
	{
		// This check comes first because the catalog lookup below goes through
		// getResourceBlocking.
		ThreadUtility.verifyThreadIsInBackground();

		ResourceFieldSet resourceInfoFields = new ResourceFieldSet(ResourceField.TITLE, ResourceField.ABBREVIATED_TITLE,
			ResourceField.CUSTOM_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE);
		IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId, resourceInfoFields);

		String title = null;
		String abbreviatedTitle = null;
		if (resourceInfo != null)
		{
			title = IResourceInfoUtility.getBestTitle(resourceInfo);
			abbreviatedTitle = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo);
		}

		// Only the full title falls back to the id. The abbreviated title stays null when the
		// catalog returns no entry, so the second value of the Pair may be null.
		if (StringUtility.isNullOrEmpty(title))
		{
			title = resourceId;
		}

		return Pair.create(title, abbreviatedTitle);
	}

	/**
	 * Gets the best sub-resource title.
	 *
	 * The sub-resource abbreviated title and a main resource title are used as a fallback.
	 */
	@SuppressWarnings("ConstantConditions")
	public static String getBestResourceTitle(String resourceId, String parentResourceId)
	{
		ThreadUtility.verifyThreadIsInBackground();

		ResourceFieldSet abbreviatedTitleFields = new ResourceFieldSet(ResourceField.ABBREVIATED_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE);
		IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId, abbreviatedTitleFields);

		// The parent title comes from the single-argument overload, so it is already the parent id
		// when the catalog has no title for it.
		String mainResourceTitle = getBestResourceTitle(parentResourceId);
		String resourceAbbreviatedTitle = null;

		if (resourceInfo != null)
			resourceAbbreviatedTitle = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo);

		// Because of that fallback, the parent title is empty only when parentResourceId itself is
		// null or empty, and only then does the sub-resource id replace its abbreviated title.
		if (StringUtility.isNullOrEmpty(mainResourceTitle))
			resourceAbbreviatedTitle = resourceId;

		// For example, parent title "Main" and abbreviated title "Part 2" give "Main: Part 2".
		return mainResourceTitle + ": " + resourceAbbreviatedTitle;
	}

	/**
	 * Loads verse map from given stream.
	 */
	public static VerseMapData loadVerseMap(String resourceId, InputStream inputStream, boolean isVipIndex)
	{
		try
		{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

			parser.setInput(inputStream, null);

			VerseMapData verseMapData = new VerseMapData();
			verseMapData.resourceId = resourceId;

			List<VerseMapBookEntryData> books = new ArrayList<>();

			// The root must be verseMap and its first child element must be books. Otherwise
			// require throws XmlPullParserException, which the catch below turns into a null
			// result.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "verseMap");
			verseMapData.dataType = XmlUtility.readRequiredAttribute(parser, "dataType");

			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "books");

			// The outer loop walks the children of books. Each book start tag becomes an entry,
			// other elements are skipped with their subtrees, and other events just advance. It
			// stops at the books end tag, or at end of document if the stream ends early.
			int parserEventType = parser.nextTag();
			do
			{
				if (parserEventType == XmlPullParser.START_TAG)
				{
					if (parser.getName().equals("book"))
					{
						VerseMapBookEntryData book = readVerseMapBookEntryData(parser);
						book.canonSection = CanonInfo.getCanonicalSectionFromCanonicalBookNumber(book.canonicalNumber);

						// This moves to the first tag after the book start tag. A non-empty start
						// tag there is taken as the chapter container, without checking its name,
						// and a book with none gets an empty chapters array.
						parserEventType = parser.nextTag();

						List<VerseMapChapterEntryData> chapters = new ArrayList<>();

						if (parserEventType == XmlPullParser.START_TAG && !parser.isEmptyElementTag())
						{
							// After a chapter is read, nextTag moves to that chapter's end tag, so
							// the else branch steps to the next sibling on the following pass. The
							// loop stops at the chapters end tag.
							parserEventType = parser.nextTag();
							do
							{
								if (parserEventType == XmlPullParser.START_TAG)
								{
									if (parser.getName().equals("chapter"))
									{
										VerseMapChapterEntryData chapter = readVerseMapChapterEntryData(parser, isVipIndex);
										chapters.add(chapter);

										parser.nextTag();
									}
									else
									{
										XmlUtility.skipNodeAndChildren(parser);
									}
								}
								else
								{
									parser.nextTag();
								}

								parserEventType = parser.getEventType();
							}
							while (parserEventType != XmlPullParser.END_DOCUMENT && (parserEventType != XmlPullParser.END_TAG || !parser.getName().equals("chapters")));
						}

						book.chapters = chapters.toArray(new VerseMapChapterEntryData[0]);

						books.add(book);
					}
					else
					{
						XmlUtility.skipNodeAndChildren(parser);
					}
				}
				else
				{
					// The parser reaches this branch at a chapters or book end tag, and advancing
					// brings it to the next book or to the books end tag.
					parser.nextTag();
				}

				parserEventType = parser.getEventType();
			}
			while (parserEventType != XmlPullParser.END_DOCUMENT && (parserEventType != XmlPullParser.END_TAG || !parser.getName().equals("books")));

			verseMapData.books = books.toArray(new VerseMapBookEntryData[books.size()]);

			return verseMapData;
		}
		catch (IOException | XmlPullParserException e)
		{
			Log.w(TAG, e);
		}
		catch (NumberFormatException e)
		{
			// A non-numeric attribute value is also reported to crash reporting with the resource
			// id, and then null is returned.
			Log.w(TAG, e);
			CrashUtility.reportCaughtException(new RuntimeException("Caught NFE for ResourceId=" + resourceId, e));
		}

		return  null;
	}

	/**
	 * Expects the parser at a book start tag and does not move it. A non-integer canonicalNumber
	 * throws NumberFormatException, which loadVerseMap catches.
	 */
	private static VerseMapBookEntryData readVerseMapBookEntryData(XmlPullParser parser) throws XmlPullParserException
	{
		VerseMapBookEntryData book = new VerseMapBookEntryData();

		String canonicalNumberStr = XmlUtility.readRequiredAttribute(parser, "canonicalNumber");
		book.canonicalNumber = Integer.parseInt(canonicalNumberStr);
		book.grouping = XmlUtility.readRequiredAttribute(parser, "grouping");

		return book;
	}

	/**
	 * Expects the parser at a chapter start tag and leaves it there. The chapter number is kept as
	 * a string, while the verse bounds are parsed as integers. relativePosition is parsed only
	 * when readAttribute, given isVipIndex, returns non-null; otherwise it keeps its default.
	 */
	private static VerseMapChapterEntryData readVerseMapChapterEntryData(XmlPullParser parser, boolean isVipIndex) throws XmlPullParserException
	{
		VerseMapChapterEntryData chapter = new VerseMapChapterEntryData();
		chapter.number = XmlUtility.readRequiredAttribute(parser, "number");
		String firstVerseStr = XmlUtility.readRequiredAttribute(parser, "firstVerse");
		chapter.firstVerse = Integer.parseInt(firstVerseStr);
		String lastVerseStr = XmlUtility.readRequiredAttribute(parser, "lastVerse");
		chapter.lastVerse = Integer.parseInt(lastVerseStr);

		String position = XmlUtility.readAttribute(parser, "relativePosition", isVipIndex);
		if (position != null)
			chapter.relativePosition = Float.parseFloat(position);

		return chapter;
	}

	/**
	 * Prevents creation of utility class.
	 */
	private ResourceUtility() { }
}
